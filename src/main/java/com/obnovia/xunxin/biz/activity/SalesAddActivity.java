/*
 * Builds a new promotion for one product. onCreate loads the layout and connects the title bar's
 * back and 完成 actions to listener objects. initViews then binds the widgets, and initData fills a
 * fresh SalesBean from the GoodsBean passed in the intent. initViews must run first, because
 * initData writes into the views it found. The fields are package-visible, and the separate
 * listener, handler and dialog classes all receive this activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.SalesBean;
import com.obnovia.lib.xxbiz.service.SalesSyncHelper;
import com.obnovia.lib.xxbiz.store.SalesBroadcaster;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 新建促销活动
 */
public class SalesAddActivity extends BaseTitleBarActivity {

	/**
	 * Shared instance fetched in initViews; its context is set to this activity each time the
	 * screen is created.
	 */
	SalesBroadcaster dataManager;
	SalesSyncHelper syncService;
	
	EditText startTimeEdit; //开始时间
	EditText endTimeEdit; //结束时间
	ImageButton octimeSwitch;
	private TextView nameView; //商品名称
	LinearLayout settimeLayout; //时间布局
	View lineView;
	private TextView oldPriceView; //原价
	EditText nowPriceEdit; //特价
	EditText numEdit; //每人限购
	LinearLayout headerLayout; //进度布局

	
	/**
	 * Promotion being built; initData seeds its product id, original price, name and long-term
	 * flag from the intent's product.
	 */
	SalesBean sales;
	GoodsBean goods;
	
	/**
	 * Created when the activity object is constructed, before onCreate, so no view is bound yet at
	 * that point.
	 */
	Handler handler = new SalesAddHandler(this);

	/**
	 * 初始化view
	 */
	private void initViews() {
		dataManager = SalesBroadcaster.getInstance();
		dataManager.setContext(this);
		syncService = new SalesSyncHelper(this, null);
	
		startTimeEdit = (EditText) findViewById(R.id.saleseditor_starttime_et);
		endTimeEdit = (EditText) findViewById(R.id.saleseditor_endtime_et);
		octimeSwitch = (ImageButton) findViewById(R.id.saleseditor_octime_iv);
		nameView = (TextView) findViewById(R.id.saleseditor_name_tv);
		settimeLayout = (LinearLayout) findViewById(R.id.sales_settime_ll);
		lineView = findViewById(R.id.sales_line_view_big);
		
		oldPriceView = (TextView) findViewById(R.id.saleseditor_oldprice_tv);
		// The original price is drawn struck through, beside the editable special price.
		oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  
		
		nowPriceEdit = (EditText) findViewById(R.id.saleseditor_nowprice_et);
		numEdit = (EditText) findViewById(R.id.saleseditor_num_et);	
		
		headerLayout = getWaitingLayout();
	}
	

	/**
	 * 初始化数据
	 * 或者接收上一个页面传过来的数据,设置给view
	 */
	private void initData() {
		sales = new SalesBean();
		goods = new GoodsBean();
		
		// The caller must put a GoodsBean under goodsBean, or goods is null and the next line
		// throws. This replaces the empty GoodsBean created just above.
		goods = (GoodsBean)getIntent().getSerializableExtra("goodsBean");
		// The product id is cast to int, and the product's current price becomes discount, the
		// original price shown on screen.
		sales.goodsId  = (int)goods.goodsId;
		sales.discount = goods.price;
		sales.remark = goods.goodsName;
		// Because this is set to 1 just before the check, a new promotion always opens as
		// long-term, with the date section and its divider hidden.
		sales.isLongTime = 1;
		
		nameView.setText(sales.remark);
		oldPriceView.setText(String.valueOf(sales.discount));
		
		//开启--关闭 操作 初始化
		if(sales.isLongTime == 1){
			octimeSwitch.setBackgroundResource(R.drawable.xunxin_close);
			settimeLayout.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
		}else{
			settimeLayout.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
			startTimeEdit.setHint("请填写活动开始日期");
			endTimeEdit.setHint("请填写活动结束日期");
		}

		// Each listener is given this activity so it can work with the fields declared above.
		startTimeEdit.setOnClickListener(new SalesAddStartDatePickerListener(this));
		endTimeEdit.setOnClickListener(new SalesAddEndDatePickerListener(this));
		octimeSwitch.setOnClickListener(new SalesAddToggleListener(this));
	}
	
	
	/**
	 * 返回提醒
	 */
	final void showCancelDialog(){
		// Confirm and cancel each get a listener holding this activity and the dialog.
		CommonDialog dialog = new CommonDialog(SalesAddActivity.this,
				"SalesAddActivity", 1);
		dialog.setTitle("确定要放弃添加促销?");
		dialog.setMessage("");
		dialog.setConfirmButton(new SalesAddExitDialogListener(this, dialog),
				"确定");
		dialog.setCancelButton(new SalesAddCancelDialogListener(this, dialog),
				"取消");
		dialog.showNext();
	}
	
	
	/**
	 * 成功提醒
	 */
	final void showSuccessDialog(){
		CommonDialog dialog = new CommonDialog(SalesAddActivity.this,
				"SalesAddActivity", 1);
		dialog.setTitle("恭喜您添加促销成功!");
		dialog.setMessage("");
		dialog.setConfirmButton(new SalesAddExitConfirmListener(this, dialog),
				"确定");
		dialog.showNext();
	}

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	setContentView(R.layout.saleseditor_layout_activity);
    	TitleBarHelper titleBar = getTitleBar();
    	titleBar.setAppName("新增促销", Color.rgb(255, 255, 255));
    	// Both title-bar actions are handled by listener objects that hold this activity.
    	titleBar.setBackButton(R.drawable.back_btn, new SalesAddConfirmListener(this));
    	titleBar.setRightText("完成", new SalesAddSaveListener(this));
    	initViews();
    	initData();
    }
	 
    
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Back always shows the discard dialog and is consumed here, not passed to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showCancelDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
