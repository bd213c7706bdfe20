/*
 * Lets the logged-in user edit their own seller profile: avatar, nickname, true name, sex,
 * birthday, gdTel and tel. onCreate looks the seller up by the "username" extra and falls back to
 * a blank SellerBean when none is found. initTitleBar and initViews then fill the form and attach
 * listener objects that hold this activity. A picked avatar comes back through onActivityResult
 * into avatarPath, and onDestroy deletes that file. The title-bar "提交" action goes to
 * SellerNicknameSaveListener, and replies arrive at UpdateSellerMemberHandler. The back key asks
 * for confirmation only when hasChanges finds an edit.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.util.FileUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.Calendar;

public class UpdateSellerMemberActivity extends BaseTitleBarActivity {

	private ImageView avatarImage;
	private RelativeLayout changeLayout,avatarLayout;
	EditText nicknameEdit,trueNameEdit,telEdit,gdTelEdit;
	TextView sexText,birthdayText;
	LinearLayout waitingLayout;
	Context context;
	/**
	 * Stays "" until the chooser returns a picture; hasChanges treats a non-empty value as a
	 * change.
	 */
	String avatarPath = "";
	/**
	 * Set in onCreate before initViews reads it; never null after onCreate.
	 */
	SellerBean seller;
	/**
	 * Same settings as the seller editor: seller_member_icon for loading, empty and failed images,
	 * memory and disk cache, corner radius 10.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.seller_member_icon)
			.showImageForEmptyUri(R.drawable.seller_member_icon)
			.showImageOnFail(R.drawable.seller_member_icon).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(10)).build();
	@SuppressLint("HandlerLeak")
	Handler handler = new UpdateSellerMemberHandler(this);
	
	private void initViews() {
		avatarImage = (ImageView) findViewById(R.id.seller_iv);
		ImageLoader.getInstance().displayImage(seller.avatar,avatarImage, imageOptions);
		nicknameEdit=(EditText) findViewById(R.id.seller_nick);
		// The literal text "null" counts as no nickname, and the field is left blank.
		if(!seller.nickname.equals("null")){
		nicknameEdit.setText(seller.nickname);}
		trueNameEdit=(EditText) findViewById(R.id.seller_name);
		trueNameEdit.setText(seller.trueName);
		birthdayText=(TextView) findViewById(R.id.seller_birthday);
		birthdayText.setText(seller.birthday);
		birthdayText.setOnClickListener(new UpdateSellerMemberSaveListener(this));
		gdTelEdit=(EditText) findViewById(R.id.seller_gdtel);
		gdTelEdit.setText(seller.gdTel);
		telEdit=(EditText) findViewById(R.id.seller_tel);
		telEdit.setText(seller.tel);
		sexText=(TextView) findViewById(R.id.seller_sex);
		if(seller.sex==0){
			sexText.setText("男");
		}else{
			sexText.setText("女");
		}
		changeLayout=(RelativeLayout) findViewById(R.id.seller_rl4);
		avatarLayout = (RelativeLayout) findViewById(R.id.seller_rl1);
		waitingLayout=(LinearLayout) findViewById(R.id.xunxin_waiting);
		avatarLayout.setOnClickListener(new UpdateSellerMemberSubmitListener(this));
		changeLayout.setOnClickListener(new UpdateSellerMemberLoadListener(this));
	}

	/**
	 * The date dialog opens on today's date, not on seller.birthday. Calendar.MONTH is zero-based,
	 * which DatePickerDialog expects, and DateSetListener receives the picked date.
	 */
	final void showBirthdayPicker() {
		final Calendar calendar = Calendar.getInstance();
		ContextThemeWrapper custom = new ContextThemeWrapper(this,R.style.AppBaseTheme);
		new DatePickerDialog(custom, new DateSetListener(this), calendar.get(Calendar.YEAR),
			calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
	}

	private void initTitleBar() {
		TitleBarHelper titleHelper = getTitleBar();
		titleHelper.setAppName("修改个人资料", Color.rgb(255, 255, 255));
		titleHelper.setBackButton(R.drawable.back_btn,new UpdateSellerMemberBackListener(this));
		titleHelper.setRightText("提交", new SellerNicknameSaveListener(this));
		
	}
	/**
	 * Reports no change only when the trimmed nickname, true name, birthday, gdTel and tel texts
	 * equal seller.nickname, trueName, birthday, gdTel and tel. The sex must also match seller.sex and no avatar may have been
	 * picked. When nickname is the text "null", the nickname field starts blank, so this reports a
	 * change. equals is called on those fields, so they must be non-null.
	 */
	final boolean hasChanges() {
		boolean changes = false;
		// Every field here is trimmed before comparing, so a tel field holding " 123" still
		// matches seller.tel "123".
		if(seller.nickname.equals(nicknameEdit.getText().toString().trim())&&seller.trueName.equals(trueNameEdit.getText().toString().trim())&&seller.birthday.equals(birthdayText.getText().toString().trim())&&seller.gdTel.equals(gdTelEdit.getText().toString().trim())&&seller.tel.equals(telEdit.getText().toString().trim())){
			int sex;
			if(sexText.getText().toString().equals("男")){
				sex=0;
			}else{
				sex=1;
			}
			if(seller.sex==sex&&TextUtils.isEmpty(avatarPath)){
				changes=false;
			}else{
				changes=true;
			}
		}else{
			changes=true;
		}
		return changes;
	}
	final void confirmDiscard() {
		CommonDialog dialog = new CommonDialog(this, "UpdateSellerMemberActivity",1);
		dialog.setTitle("确定要放弃修改个人资料吗？");
		dialog.setConfirmButton(new UpdateSellerMemberExitConfirmListener(this,dialog), "确定");
		dialog.setCancelButton(new UpdateSellerMemberExitCancelListener(this,dialog), "取消");
		dialog.showNext();
	}
	final void chooseAvatar() {
		Intent intent = new Intent(context, MultiBucketChooserActivity.class);
		intent.putExtra("key_bucket_type", 1);
		intent.putExtra("key_activity_type", "activity_start_for_result");
		intent.putExtra("title", "我的头像");
		intent.putExtra("MaxPic", 1);
		intent.putExtra("PhotoZoom", true);
		startActivityForResult(intent, 0);
	}
	/**
	 * setCancelable(false) means the dialog can only be closed through its confirm button.
	 */
	final void showSuccessDialog() {
		CommonDialog dialog = new CommonDialog(this, "", 1);
		dialog.setTitle("恭喜您修改成功!");
		dialog.setMessage("");
		dialog.setConfirmButton(new UpdateSellerMemberCloseConfirmListener(this,dialog), "确定");
		dialog.setCancelable(false);
		dialog.showNext();
	}
	protected void showSexDialog() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.sex_item, null);
		RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.sex_man_rl);
		RelativeLayout layout2 = (RelativeLayout) view.findViewById(R.id.sex_woman_rl);
		ImageView selected1=(ImageView) view.findViewById(R.id.selected1);
		ImageView selected2=(ImageView) view.findViewById(R.id.selected2);
		if(sexText.getText().toString().trim().equals("男")){
			selected1.setVisibility(View.VISIBLE);
			selected2.setVisibility(View.GONE);
		}else{
			selected1.setVisibility(View.GONE);
			selected2.setVisibility(View.VISIBLE);
		}
		ContextThemeWrapper custom = new ContextThemeWrapper(this,R.style.AppBaseTheme);
		AlertDialog dialog = new AlertDialog.Builder(custom).setView(view).show();
		layout1.setOnClickListener(new UpdateSellerMemberMaleListener(this,dialog));
		layout2.setOnClickListener(new UpdateSellerMemberFemaleListener(this,dialog));
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent returnedData) {
		super.onActivityResult(requestCode, resultCode, returnedData);
		if (resultCode == RESULT_OK) {
			ArrayList<String> list = null;
			switch (requestCode) {
			case 0:
				// A missing result Intent is skipped, so avatarPath keeps its earlier value.
				if(null!=returnedData){
					list = returnedData.getStringArrayListExtra("android.intent.extra.STREAM");
					if (list != null && list.size()>0) {
						avatarPath = list.get(0);
						ImageLoader.getInstance().displayImage("file:///" + avatarPath,avatarImage, imageOptions);
					}
				}
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_sellermember_activity);
		context = this;
		Intent intent=getIntent();
		String name=intent.getStringExtra("username");
		// If findByName returns null, a new SellerBean is used, and initViews reads that bean's
		// default values.
		seller=SellerDao.getInstance().findByName(name);
		if(seller==null){
			seller=new SellerBean();
		}
		initTitleBar();
		initViews();
	}

	@Override
	protected void onDestroy() {
		FileUtils.deleteFile(avatarPath);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unlike the seller editor, there is no create mode here, so an unchanged form closes
			// without asking.
			if (hasChanges()) {
				confirmDiscard();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
