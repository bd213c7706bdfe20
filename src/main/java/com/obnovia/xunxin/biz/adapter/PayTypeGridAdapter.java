/*
 * Shows payment methods in a grid, one icon per WorkSpaceBean, choosing a drawable from the bean's
 * typeName. The list is handed to BaseGridAdapter together with the number 4. It is also kept here
 * for getCount and getView. Cells are reused through a PayTypeViewHolder.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnovia.lib.view.dsgv.BaseGridAdapter;
import com.obnovia.lib.xxbiz.bean.WorkSpaceBean;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class PayTypeGridAdapter extends BaseGridAdapter {
	private Context context;
	private List items = null;
	private LayoutInflater inflater = null;
	private PayTypeCallback callback = null;
	
	public PayTypeGridAdapter(Context context, List items, PayTypeCallback callback) {
		super(context, items, 4);
		this.context = context;
		this.items = items;
		this.callback = callback;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// A null list gives an empty grid.
		return items != null ? items.size() : 0;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		PayTypeViewHolder holder = null;
		if(view == null) {
			
			// Passing the parent with false lets the cell's layout params come from the grid
			// without attaching the view to it here.
			view = inflater.inflate(R.layout.paytype_gridview_item, parent, false);
			
			holder = new PayTypeViewHolder();
			holder.icon = (ImageView)view.findViewById(R.id.pay_iv);
			view.setTag(holder);
		} else {
			holder = (PayTypeViewHolder) view.getTag();
		}
		
		WorkSpaceBean bean = (WorkSpaceBean)this.items.get(position);
		// typeName is matched by exact, case-sensitive comparison, with the constant first so a
		// null typeName simply matches nothing. Any typeName not listed sets no image, leaving the
		// icon as it is.
		if ("wxpay".equals(bean.typeName)) {
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.store_wx_pay));
		} else if ("cashpay".equals(bean.typeName)) {
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.store_nopay));
		} else if ("unionpay".equals(bean.typeName)) {
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.unionpay));
		} else if ("balancepay".equals(bean.typeName)) {
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.store_balancepay));
		} else if ("alipay".equals(bean.typeName)) {
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.store_alipay));
		}
		
		return view;
	}

}
