/*
 * Edits an existing promotion passed in the intent as a SalesBean under salesone. It uses the same
 * layout as the add screen. initData copies the promotion's name, prices, limit and, for dated
 * promotions, its start and end times into the views. salesStatus keeps the long-term flag apart
 * from sales.isLongTime, so isUnchanged can tell whether it moved. On back, the inputs are
 * compared with the loaded promotion, and the screen either asks before discarding or finishes at
 * once.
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

import com.obnovia.lib.util.DateFormatUtil;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.SalesBean;
import com.obnovia.lib.xxbiz.service.SalesSyncHelper;
import com.obnovia.lib.xxbiz.store.SalesBroadcaster;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 编辑促销
 */
public class SalesEditorActivity extends BaseTitleBarActivity {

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
	 * 0开启,1关闭
	 * */
	int salesStatus = 0;
	
	SalesBean sales;
	
	/**
	 * Created with the activity object, before onCreate binds any view.
	 */
	Handler handler = new SalesEditorHandler(this);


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
		
		oldPriceView = (TextView) findViewById(R.id.saleseditor_oldprice_tv);
		oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  
		
		nowPriceEdit = (EditText) findViewById(R.id.saleseditor_nowprice_et);
		numEdit = (EditText) findViewById(R.id.saleseditor_num_et);
		lineView = findViewById(R.id.sales_line_view_big);
		
		headerLayout = getWaitingLayout();
	}

	
	/**
	 * 初始化数据
	 * 获取上一页面传递过来的促销信息,设置到view上
	 */
	private void initData() {
		sales = new SalesBean();
		// Replaces the blank SalesBean above; the intent must carry salesone, or the next line
		// throws on null.
		sales = (SalesBean)getIntent().getSerializableExtra("salesone");
		salesStatus = sales.isLongTime;
		
		nameView.setText(sales.remark);
		oldPriceView.setText(String.valueOf(sales.discount));
		// Price and limit are written with String.valueOf, the same form isUnchanged compares them
		// against.
		nowPriceEdit.setText(String.valueOf(sales.newPrice));
		numEdit.setText(String.valueOf(sales.num));
		
		//开启--关闭 操作 初始化
		if(sales.isLongTime == 1){
			// A value of 1 hides the date section and its divider; any other value shows them,
			// filled with the stored times.
			octimeSwitch.setBackgroundResource(R.drawable.xunxin_close);
			settimeLayout.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
		}else{
			octimeSwitch.setBackgroundResource(R.drawable.xunxin_open);
			settimeLayout.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
			// Times are formatted in the same pattern that isUnchanged parses back, so an
			// untouched date field parses to the same minute.
			String sTime = DateFormatUtil.format(sales.startTime,"yyyy年MM月dd日 HH:mm");
			String eTime = DateFormatUtil.format(sales.endTime,"yyyy年MM月dd日 HH:mm");
			startTimeEdit.setText(sTime);
			endTimeEdit.setText(eTime);
		}

		startTimeEdit.setOnClickListener(new SalesEditorStartDatePickerListener(this));
		endTimeEdit.setOnClickListener(new SalesEditorEndDatePickerListener(this));
		octimeSwitch.setOnClickListener(new SalesEditorToggleListener(this));
	}

	
	
	/**
	 * 放弃修改的提示
	 */
	final void showCancelDialog(){
		CommonDialog dialog = new CommonDialog(SalesEditorActivity.this,
				"SalesEditorActivity", 1);
		dialog.setTitle("确定要放弃修改?");
		dialog.setMessage("");
		dialog.setConfirmButton(new SalesEditorExitDialogListener(this, dialog),
				"确定");
		dialog.setCancelButton(new SalesEditorCancelDialogListener(this, dialog),
				"取消");
		dialog.showNext();
	}
	
	/**
	 * 修改成功提醒
	 */
	final void showSuccessDialog(){
		CommonDialog dialog = new CommonDialog(SalesEditorActivity.this,
				"SalesEditorActivity", 1);
		dialog.setTitle("恭喜您修改促销成功!");
		dialog.setMessage("");
		// The only button goes to a listener holding this activity and the dialog.
		dialog.setConfirmButton(new SalesEditorRefreshDialogListener(this, dialog),
				"确定");
		dialog.showNext();
	}
	
	/**
	 * 判断是否做了修改
	 * 
	 * @return 修改 :true 没有修改:false
	 */
	final boolean isUnchanged() {
		// The price, limit and flag comparisons come first, and the date fields are checked only
		// when all three match.
		boolean wasSalesEdited = false;

		// Comparison is by text, so the same amount written differently counts as a change; the
		// limit field's own text is not trimmed, so a trailing space there counts too.
		if ((!String.valueOf(sales.newPrice)
				.trim().equals(nowPriceEdit.getText().toString().trim()))
				|| (!String.valueOf(sales.num).trim().equals(numEdit.getText().toString()))
				|| (!String.valueOf(sales.isLongTime).trim()
						.equals(String.valueOf(salesStatus).trim()))) {
			wasSalesEdited = true;
		} else {
			String startTime = startTimeEdit.getText().toString();
			String endTime = endTimeEdit.getText().toString();
			
			SimpleDateFormat   formatter   =   new  SimpleDateFormat("yyyy年MM月dd日 HH:mm");    

			try {
				// Milliseconds are divided by 1000 into whole seconds, e.g. 1420072200123 becomes
				// 1420072200, and then compared with the stored startTime and endTime.
				long tmSTime = new Timestamp(formatter.parse(startTime).getTime())
						.getTime()/1000;
				long tmETime = new Timestamp(formatter.parse(endTime).getTime())
						.getTime()/1000;
				if(tmSTime - sales.startTime != 0){
					wasSalesEdited = true;
				}
				if(tmETime - sales.endTime != 0){
					wasSalesEdited = true;
				}
			} catch (ParseException e) {
				// An empty or unparseable date field, as when the date section is hidden, ends up
				// here and leaves the result false.
				e.printStackTrace();
			}
		}


		return wasSalesEdited;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	setContentView(R.layout.saleseditor_layout_activity);
    	TitleBarHelper titleBar = getTitleBar();
    	titleBar.setAppName("编辑促销", Color.rgb(255, 255, 255));
    	titleBar.setBackButton(R.drawable.back_btn, new SalesEditorBackListener(this));
    	titleBar.setRightText("完成", new SalesEditorSaveListener(this));
    	initViews();
    	initData();
    }
    
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: an edited form asks through the dialog, and an unedited one
		// closes the screen without asking.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		 if (isUnchanged()) {
			 showCancelDialog();
		 }else{
			 finish();
		 }
		 return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
