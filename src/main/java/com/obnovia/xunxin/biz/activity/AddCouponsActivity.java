/*
 * Runs the screen that creates a coupon. It collects an amount, an optional time limit, an
 * optional minimum spend, and a set of restricted categories chosen from a slide-in panel.
 * onCreate binds the views, attaches listeners and then fills the panel from ClassDao. The panel's
 * confirm button writes the chosen categories into couponRequest, which the listener and handler
 * objects also receive through this activity. isInputValid checks the fields and shows a toast for
 * the first problem it finds. The back key closes the panel if it is open and otherwise asks
 * whether to discard the coupon.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.Coupon;
import com.obnovia.lib.xxbiz.bean.TypeItem;
import com.obnovia.lib.xxbiz.dao.ClassDao;
import com.obnovia.xunxin.biz.adapter.GoodsTypeAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class AddCouponsActivity extends BaseTitleBarActivity implements View.OnClickListener{
	Context context;
	EditText couponMoneyEdit;
	EditText limitTimeEdit;
	EditText limitMoneyEdit;
	RelativeLayout limitTimeLayout;
	RelativeLayout limitMoneyLayout;
	TextView limitTimeText;
	TextView noLimitTimeText;
	TextView limitMoneyText;
	TextView noLimitMoneyText;
	Coupon couponRequest;
	private TextView createText;
	private TextView cancelText;
	LinearLayout loadingLayout;
	private ImageView  typeImage;
	private  ListView   categoryList;
	private  TextView classText;
	RelativeLayout  goodsLayout;
	View  goodsBackground;
	GoodsTypeAdapter   categoryAdapter;
	/**
	 * loadCategories overwrites this with the DAO result, and a null result is treated the same as
	 * an empty one.
	 */
	private List   categories = new ArrayList();
	private TextView  startAddClassButton, startAddClassText, classCancelText, classSureText;
	Handler handler = new CouponResultHandler(this);
	
	private void  initTitleBar(){
    	TitleBarHelper  titleBar = this.getTitleBar();
		titleBar.setAppName("新增优惠券", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn,new CloseActivityClickListener(this));
	}
	
	private void showDiscardDialog(){
		CommonDialog dialog = new CommonDialog(this, "AddPresentActivity", 1);
		dialog.setTitle("确定要放弃添加优惠券?");
		dialog.setConfirmButton(new CouponsDialogFinishListener(this, dialog),"确定");
		dialog.setCancelButton(new DismissDialogListener(this, dialog), "取消");
		dialog.showNext();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back never reaches super here: it either animates the category panel away or asks
		// whether to discard the coupon, and then returns false.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(goodsLayout.isShown())
				hideCategoryPanel();
			else{
				showDiscardDialog();
				
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	};
	
    final void showSuccessDialog(){
    	
    	CommonDialog dialog = new CommonDialog(this, "", 1);
		dialog.setTitle("恭喜您添加优惠券成功！");
		dialog.setMessage("");
		dialog.setConfirmButton(new DismissFinishDialogListener(this, dialog), "确定");
		// A non-cancelable dialog ignores back and outside touches, so the confirm button is the
		// only way to leave it.
		dialog.getDialog().setCancelable(false);
		dialog.showNext();
    }
    //加载分类数据  
    private void loadCategories(){
    	categories =  ClassDao.getInstance().getChildClasses(0);
    	// The adapter and item listener are created only when there is at least one category.
    	if(categories != null && categories.size() > 0 ){
    		categoryList.setVisibility(View.VISIBLE);
    		startAddClassText.setVisibility(View.GONE);
        	startAddClassButton.setVisibility(View.GONE);
    		categoryAdapter = new GoodsTypeAdapter(context, categories);
    		categoryList.setAdapter(categoryAdapter);
    		categoryList.setOnItemClickListener(new AddCouponsItemClickListener(this));
    	}else{
    		startAddClassText.setVisibility(View.VISIBLE);
    		startAddClassButton.setVisibility(View.VISIBLE);
    		startAddClassButton.setOnClickListener(new GoodsClassOpenListener(this));
    	}
    }
    
    //校验用户输入
	public  boolean  isInputValid(){
		boolean  result = false;
		// Checks run in order and stop at the first failure. For example, an amount of "0" shows
		// the zero-amount toast and returns false before the limit fields are looked at.
		if(TextUtils.isEmpty(couponMoneyEdit.getText().toString().trim())){
			Toast.makeText(context, "优惠券使用金额不能为空", Toast.LENGTH_SHORT).show();
		}else if( Integer.valueOf(couponMoneyEdit.getText().toString().trim()) + 0 == 0){
			Toast.makeText(context, "使用金额不能等于0", Toast.LENGTH_SHORT).show();
		}else{
			// The time limit is required only while its input row is visible; when the row is
			// hidden, the limit field is not checked at all.
			if(limitTimeLayout.getVisibility() == View.VISIBLE){
				if(TextUtils.isEmpty(limitTimeEdit.getText().toString().trim())){
					Toast.makeText(context, "使用期限不能为空", Toast.LENGTH_SHORT).show();
					return result;
				}
				if(Integer.valueOf(limitTimeEdit.getText().toString()) + 0== 0){
					Toast.makeText(context, "使用期限不能等于0", Toast.LENGTH_SHORT).show();
					return result;
				}
			}
			// The minimum spend is only checked for emptiness, and only while its row is visible.
			// For example, amount "5" with the time row hidden and an empty visible spend row
			// still fails.
			if(limitMoneyLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(limitMoneyEdit.getText().toString().trim())){
				Toast.makeText(context, "消费金额不能为空", Toast.LENGTH_SHORT).show();
			}else{
				result = true;
			}
		}
		
		return result;
	}
	 
	public  void hideCategoryPanel(){
		// This only starts the hide animation; what happens when it ends is left to
		// AddCouponsHideAnimListener.
		Animation  anim = AnimationUtils.loadAnimation(context, R.anim.catslist_hide);
		anim.setAnimationListener(new AddCouponsHideAnimListener(this));
		goodsLayout.startAnimation(anim);
	}
	
	@Override
	public void onClick(View  v){
		Animation  anim = null;
		switch (v.getId()) {
		case R.id.goods_rl_bg:
			if(goodsLayout.isShown()){
				hideCategoryPanel();
			}
			break;
		case R.id.type_image:
			if(goodsLayout.isShown()){
				hideCategoryPanel();
			}
			break;
		case R.id.class_tv:
			// The layout and its dimmed background are made visible before the show animation
			// starts, so the slide-in has a visible view to run on.
			if(goodsLayout.getVisibility() == View.GONE){
				goodsLayout.setVisibility(View.VISIBLE);
				goodsBackground.setVisibility(View.VISIBLE);
				anim = AnimationUtils.loadAnimation(context, R.anim.catslist_show);
				anim.setAnimationListener(new AddCouponsShowAnimationListener(this));
				
			}else{
				anim = AnimationUtils.loadAnimation(context, R.anim.catslist_hide);
				anim.setAnimationListener(new AddCouponsHideAnimListenerAlt(this));
			}
			goodsLayout.startAnimation(anim);
			break;
		case R.id.class_cancel_tv:
			hideCategoryPanel();
			//重置列表所有的选择状态
			if(categoryAdapter != null){
				categoryAdapter.clearSelection();
			}
			break;
		case R.id.class_sure_tv:
			hideCategoryPanel();
			if(categoryAdapter == null){
				break;
			}
			// Selecting every category is rejected and couponRequest is left unchanged. Because
			// the panel is hidden first, the toast appears after the panel starts closing.
			if(categoryAdapter.selectedItems.size() == categoryAdapter.flatItems.size()){
				Toast.makeText(context, "不能限制所有的分类", Toast.LENGTH_LONG).show();
			}else{
				if(categoryAdapter.selectedItems.size() > 0){
					//计算选择的分类的结果
					String  className = "";
					List  cids = new ArrayList();
					// Builds the label and the id list in one pass: each item's code goes into the
					// label, joined by "、", and its text goes into cids. Two items with codes A
					// and B give "A、B".
					for(int i = 0; i < categoryAdapter.selectedItems.size(); i ++){
						TypeItem  item = (TypeItem)categoryAdapter.selectedItems.get(i);
						className += item.code;
						if(i != categoryAdapter.selectedItems.size() - 1){
							className += "、";
						}
						cids.add(item.text);
					}
					
					classText.setText("限制以下分类："+className);
					couponRequest.setLimitClasses(cids, className);
				}else{
					// An empty selection resets both the label and the request's limitClass, which
					// clears any earlier restriction.
					classText.setText("选择限制分类");
					couponRequest.limitClass = "";
				}
			}
			
			break;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_coupons_activity);
		context = this;
		couponRequest = new Coupon();
		initTitleBar();
		couponMoneyEdit = (EditText) findViewById(R.id.coupons_money_et);
		limitTimeText = (TextView) findViewById(R.id.limittime_tv);
		noLimitTimeText = (TextView) findViewById(R.id.no_limittime_tv);
		limitTimeEdit = (EditText) findViewById(R.id.limittime_et);
		limitTimeLayout = (RelativeLayout) findViewById(R.id.rl3);
		limitMoneyText = (TextView) findViewById(R.id.limitmoney_tv);
		noLimitMoneyText = (TextView) findViewById(R.id.no_limitmoney_tv);
		limitMoneyLayout = (RelativeLayout) findViewById(R.id.rl5);
		limitMoneyEdit = (EditText) findViewById(R.id.limitmoney_et);
		cancelText = (TextView) findViewById(R.id.cancel_tv);
		createText = (TextView) findViewById(R.id.create_tv);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_ly);
		// The "no limit" options start selected, matching the limit rows that isInputValid skips
		// while they are hidden.
		noLimitTimeText.setSelected(true);
		noLimitMoneyText.setSelected(true);
		limitTimeText.setOnClickListener(new ShowPanelListener(this));
		noLimitTimeText.setOnClickListener(new HidePanelListener(this));
		limitMoneyText.setOnClickListener(new ShowSecondPanelListener(this));
		noLimitMoneyText.setOnClickListener(new CouponsTabClickListener(this));
		createText.setOnClickListener(new CouponsSubmitClickListener(this));
		cancelText.setOnClickListener(new FinishActivityClickListener(this));
		classText = (TextView) findViewById(R.id.class_tv);
		classText.setOnClickListener(this);
		categoryList = (ListView) findViewById(R.id.list_type);
		goodsLayout = (RelativeLayout) findViewById(R.id.goods_rl);
		goodsBackground = findViewById(R.id.goods_rl_bg);
		goodsBackground.setOnClickListener(this);
		typeImage = (ImageView) findViewById(R.id.type_image);
		typeImage.setOnClickListener(this);
		startAddClassButton = (TextView) findViewById(R.id.start_add_class_bt);
		startAddClassText = (TextView) findViewById(R.id.start_add_class_tv);
		classCancelText = (TextView) findViewById(R.id.class_cancel_tv);
		classCancelText.setOnClickListener(this);
		classSureText = (TextView) findViewById(R.id.class_sure_tv);
		classSureText.setOnClickListener(this);
		// Runs last because it needs categoryList and the add-class views already bound.
		loadCategories();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
