/*
 * Adapter for a batch goods editor where each row has editable price, promotion price, stock and
 * cost fields. A row shows the pending edited copy of a goods item from editedGoods when one
 * exists, and otherwise the original from goods. getEditedGoods hands those pending copies to the
 * caller. Each field gets a PriceEditWatcher carrying its field index 0 to 3. FocusTouchListener
 * records the touched row and field in focusedPosition and focusedField and messages the handler,
 * so that after a redraw getView can put focus back into that same field.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class BatchGoodsAdapter extends BaseAdapter {
	Context context;
	Handler handler;
	private int screenWidth;
	
	List goods = new ArrayList();         // all goods
	/**
	 * Pending edits are keyed by the goods id as a string, the same ""+goodsId form getView uses
	 * to look them up, so each goods item has at most one entry.
	 */
	Hashtable editedGoods = new Hashtable();   // goods that have been edited
	
	/**
	 * Holds the row index of the last touched field, or -1 when no field has been touched. getView
	 * uses it together with focusedField to restore focus after a redraw.
	 */
	int focusedPosition = -1;
	int focusedField = -1; // 0 price, 1 promotion price, 2 stock, 3 cost

	
	private float density;
	static DecimalFormat priceFormat;
	
	
	
	
	public BatchGoodsAdapter(Context context,Handler handler){
		this.context = context;
		this.handler = handler;
		
		// priceFormat is static, so each new adapter replaces the shared instance. US symbols keep
		// the decimal separator a dot, so 3.5 formats as "3.50" even on a locale that writes a
		// comma.
		priceFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		density = context.getResources().getDisplayMetrics().density;
		screenWidth = AppUtils.getScreenSize(this.context).x;
	
	}
	
	/**
	 * Returns a new list holding the pending edited copies. Their order follows Hashtable
	 * iteration, not the row order.
	 */
	public List getEditedGoods() {
		List changedItems = new ArrayList();
		for (Iterator i = editedGoods.values().iterator(); i.hasNext(); ) {
			GoodsBean item = (GoodsBean) i.next();
			changedItems.add(item);
		}
		
		return changedItems;
	}
	
	
	/**
	 * Keeps a reference to the caller's list and sorts it in place with EditedFirstComparator, so
	 * the caller's list is reordered too and clearGoods later empties that same list. This method
	 * does not call notifyDataSetChanged.
	 */
	public void setGoods(List goods){
		this.goods = goods;
		Collections.sort(this.goods, new EditedFirstComparator(this));
	}
	
	
	public int getEditedCount() {
		return editedGoods.size();
	}
	
	/**
	 * Drops every pending edit and redraws, so rows show the original values again.
	 */
	public void clearEdits() {
		editedGoods.clear();
		
		notifyDataSetChanged();
	}
	
	public void clearGoods() {
		goods.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row and holder are inflated on every call, so each row gets fresh listeners rather
		// than reusing convertView.
		convertView = LayoutInflater.from(context).inflate(R.layout.batch_edit_goods_listitem, null);
	
		EditRowHolder holder = new EditRowHolder(this);
		
		holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.litem);
		
		holder.icon = (ImageView)convertView.findViewById(R.id.goods_image);
		holder.label = (TextView)convertView.findViewById(R.id.goods_name);
		holder.priceEdit = (EditText)convertView.findViewById(R.id.goods_price);
		holder.promoEdit = (EditText)convertView.findViewById(R.id.sales_price);
		holder.stockEdit = (EditText)convertView.findViewById(R.id.goods_storage);
		holder.labelText = (TextView)convertView.findViewById(R.id.goods_pv_tv);
		holder.costEdit = (EditText)convertView.findViewById(R.id.goods_pv);
		
		
		// The cost column is shown when either the rate switch or the supplier switch is 1, and
		// the row is then made 134 dp tall (268 px at density 2.0). Its label text changes only in
		// supplier mode.
		if(StorePrefs.getInstance().getRateSwitch() == 1 || StorePrefs.getInstance().getSupplierSwitch() == 1){
			if(StorePrefs.getInstance().getSupplierSwitch() == 1){
				holder.labelText.setText("成本 ¥");
			}
			
			holder.labelText.setVisibility(View.VISIBLE);
			holder.costEdit.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams itemlp = holder.rowLayout.getLayoutParams();
			itemlp.height = (int)(134*density);
			holder.rowLayout.setLayoutParams(itemlp);	
		}

	
		
		GoodsBean item = (GoodsBean) goods.get(position);
		// The key matches the editedGoods form, so goodsId 42 looks up "42".
		if (editedGoods.containsKey(""+item.goodsId)) {	
			// This goods contains information that was edited
			item = (GoodsBean) editedGoods.get(""+item.goodsId);
		}
	
		// Set item price
		holder.priceEdit.setText(String.valueOf(item.price));
		// Storing the row position in the tag lets the touch listener tell which row was touched.
		holder.priceEdit.setTag(position);
		holder.priceEdit.setOnTouchListener(new FocusTouchListener(this));

		// Set promotion price, if a promotion was enabled
		if (item.stateFlag > 0 && item.promotion != null && item.promotion.newPrice != -1) {
			holder.promoEdit.setText(String.valueOf(item.promotion.newPrice));
		} else {
			// When no promotion price applies, newPrice is reset to -1 on the bean itself, which
			// may be the pending edited copy, and the field is left empty.
			if (item.promotion != null) {
				item.promotion.newPrice = -1;
			}
			holder.promoEdit.setText("");
		}
		holder.promoEdit.setTag(position);
		holder.promoEdit.setOnTouchListener(new PromoFieldTouchListener(this));
	
		// Set stock amount
		if(item.storage==-1){
			// A storage of -1 is shown as an empty field.
			holder.stockEdit.setText("");
		}else{
			holder.stockEdit.setText(String.valueOf(item.storage));
		}
		
		holder.stockEdit.setTag(position);
		holder.stockEdit.setOnTouchListener(new StockFieldTouchListener(this));
		//成本
		if(StorePrefs.getInstance().getSupplierSwitch() == 1){
			// In supplier mode the cost field shows price minus goodsPv, so price 20 and goodsPv 5
			// show 15. Otherwise it shows goodsPv itself.
			holder.costEdit.setText(String.valueOf(item.price-item.goodsPv));
		}else{
			holder.costEdit.setText(String.valueOf(item.goodsPv));
		}
		
		holder.costEdit.setTag(position);
		holder.costEdit.setOnTouchListener(new CostFieldTouchListener(this));
		
		// Watchers are added only after every field has been filled, so setting the initial text
		// does not fire them. The last argument is the field index, using the same codes as
		// focusedField.
		holder.priceEdit.addTextChangedListener(new PriceEditWatcher(this, holder, 0));
		holder.promoEdit.addTextChangedListener(new PriceEditWatcher(this, holder, 1));
		holder.stockEdit.addTextChangedListener(new PriceEditWatcher(this, holder, 2));
		holder.costEdit.addTextChangedListener(new PriceEditWatcher(this, holder, 3));
		
		List images = new ArrayList();
		// A JSON error in the figure data leaves images empty, and the row then falls back to the
		// default goods image. Only the first image is ever displayed.
		try {
			images = item.parseFigure();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(images!=null && images.size()>0){
			ImageLoader.getInstance().displayImage((String)images.get(0), holder.icon, XunXinBizApplication.getInstance().goodsImageOptions);
		}
		else{
			holder.icon.setImageResource(R.drawable.commom_goods);
		}
		holder.label.setText(item.goodsName);
       

		// Restore focus to the field last touched in this row
		if (focusedPosition != -1 && focusedPosition == position) {
			// Only the row matching focusedPosition requests focus, on the field named by
			// focusedField. Any other focusedField value leaves focus alone.
			if (focusedField == 0) {
				holder.priceEdit.requestFocus();
			} else if (focusedField == 1) {
				holder.promoEdit.requestFocus();
			} else if (focusedField == 2) {
				holder.stockEdit.requestFocus();
			}else if (focusedField == 3) {
				holder.costEdit.requestFocus();
			}
		}

		return convertView;
	}
	

}
