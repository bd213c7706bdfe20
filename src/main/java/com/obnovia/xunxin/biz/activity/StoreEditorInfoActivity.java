/*
 * Edits a store's phone, address, working time, delivery time and description. The StoreBean
 * arrives in the "mStorebean" intent extra, and its fields fill the EditTexts. Listener objects
 * built with this activity handle clearing the two fields, clicks on the two time fields, saving
 * and leaving. uploadService is built with this activity's handler, so its replies are delivered
 * to StoreInfoSaveHandler. showLoadingDialog and showSuccessDialog provide the progress and
 * outcome dialogs.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.service.StoreCenterService;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 店铺信息编辑
 */
public class StoreEditorInfoActivity extends BaseTitleBarActivity {

	EditText telEdit;
	EditText addressEdit;
	EditText timeEdit;
	EditText soTimeEdit;
	EditText workEdit;
	private ImageView telDeleteButton;
	private ImageView addressDeleteButton;
	StoreBean storeBean ;
	
	private String tag = "StoreEditorInfoActivity";

	StoreCenterService uploadService;
	/**
	 * Holds the dialog from the most recent showLoadingDialog call. It is null until the first
	 * call.
	 */
	public AlertDialog progressDialog = null;

	/**
	 * Field initialisers run before onCreate, so the handler exists when initViews passes it to
	 * StoreCenterService.
	 */
	private Handler handler = new StoreInfoSaveHandler(StoreEditorInfoActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_editorinfo_activity);

		TitleBarHelper titleBar = this.getTitleBar();
		titleBar.setAppName("编辑资料",Color.rgb(255, 255, 255));

		titleBar.setBackButton(R.drawable.back_btn, new StoreEditorFinishClickListener(this));
		titleBar.setRightText("保存", new StoreEditorSaveClickListener(this));
				
		// initViews must run first, because fillData reads storeBean and the views it assigns.
		initViews();
		fillData();
	}

	private void initViews() {
		storeBean=new StoreBean();
		// The new StoreBean is replaced by the extra. The extra must be present, since fillData
		// dereferences storeBean.
		storeBean=(StoreBean) getIntent().getSerializableExtra("mStorebean");
		telEdit = (EditText) findViewById(R.id.store_tel_et);
		addressEdit = (EditText) findViewById(R.id.store_address_et);
		timeEdit = (EditText) findViewById(R.id.store_time_et);
		soTimeEdit = (EditText) findViewById(R.id.store_sotime_et);
		telDeleteButton = (ImageView) findViewById(R.id.store_tel_delete);
		addressDeleteButton = (ImageView) findViewById(R.id.store_adress_delete);
		workEdit = (EditText) findViewById(R.id.store_work_et);
        uploadService = new StoreCenterService(StoreEditorInfoActivity.this, handler, 0);
	}

	
	/*
	 * 填充数据
	 */
	private void fillData() {
		telEdit.setText(this.storeBean.tel);
		addressEdit.setText(this.storeBean.address);
		timeEdit.setText(this.storeBean.workingTime);
		soTimeEdit.setText(this.storeBean.sendTime);
		workEdit.setText(this.storeBean.description);
		telDeleteButton.setOnClickListener(new ClearNameClickListener(this));
		addressDeleteButton.setOnClickListener(new ClearPhoneClickListener(this));
		timeEdit.setOnClickListener(new EditFieldOneClickListener(this));
		soTimeEdit.setOnClickListener(new EditFieldTwoClickListener(this));
	}

	

	/**
	 * 提示框的显示
	 * */
	final void showLoadingDialog() {
		ContextThemeWrapper themeContext = new ContextThemeWrapper(this,
				R.style.AppBaseTheme);
		AlertDialog.Builder dialog = new AlertDialog.Builder(themeContext);
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.dialogvprogressbar, null);
		dialog.setView(textEntryView);
		// Built with create() so setCanceledOnTouchOutside(false) can apply. A tap outside does
		// not close the progress dialog.
		progressDialog = dialog.create();
		progressDialog.setCanceledOnTouchOutside(false);

		progressDialog.show();
	}

	final void showSuccessDialog() {
		ContextThemeWrapper themeContext = new ContextThemeWrapper(this,
				R.style.AppBaseTheme);
		AlertDialog.Builder dialog = new AlertDialog.Builder(themeContext);
		dialog.setMessage("恭喜您修改成功?");
		// 设置确定按钮的点击事件
		dialog.setPositiveButton("确定", new ExitConfirmDialogListener(this));
		// A tap outside cannot dismiss this dialog either. Only the confirm button, handled by
		// ExitConfirmDialogListener, acts on it.
		AlertDialog alartdialog = dialog.create();
		alartdialog.setCanceledOnTouchOutside(false);
		alartdialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
