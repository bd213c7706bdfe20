/*
 * Edits the store's "about us" details: image, working time, delivery time, minimum order amount
 * and description. The StoreBean arrives in the launching intent under "data", and initViews must
 * run before bindData, which reads it into the fields. A picked or captured image comes back
 * through onActivityResult and is kept in picPath. Saving goes through
 * StoreXunxinEditorSaveListener and StoreXunxinEditorSaveHandler, and showSuccessDialog confirms
 * the change.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.service.StoreCenterService;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**编辑关于我们**/
public class StoreXunxinEditorInfoActivity extends BaseTitleBarActivity {

	StoreCenterService storeCenterService;
	LinearLayout waitingLayout;
	
	private TextView putPicText;
	private ImageView picImage;
	EditText timeEdit;
	EditText sotimeEdit;
	EditText workEdit;
	StoreBean storeBean;
	EditText sendMoneyEdit;


	private float density=0.0f;
	 private int imageWidth=0;
	 private int imageHeight=0;	
	 /**
	  * Path of the image chosen for upload; empty until an image result arrives.
	  */
	 String picPath = "";
	 
public AlertDialog alertDialog=null;

	private void initViews() {
		waitingLayout = getWaitingLayout();
		// The StoreBean comes from the intent extra "data"; bindData reads it without a null
		// check.
		storeBean = (StoreBean) getIntent().getSerializableExtra("data");
		putPicText = (TextView) findViewById(R.id.put_pic_tv);
		picImage = (ImageView) findViewById(R.id.put_pic_iv);
		timeEdit = (EditText) findViewById(R.id.store_time_et);
		sotimeEdit = (EditText) findViewById(R.id.store_sotime_et);
		workEdit = (EditText) findViewById(R.id.store_work_et);
		sendMoneyEdit= (EditText)findViewById(R.id.store_sendmoney_et);
		
	}

	private void bindData(){
		density=getResources().getDisplayMetrics().density;
	    // Converts the 206x286dp image size to pixels, rounding by adding 0.5: at density 2.0,
	    // 412.5 becomes 412 and 572.5 becomes 572.
	    imageWidth= (int) (206*density+0.5f);
	    imageHeight= (int) (286*density+0.5f);

		if(TextUtils.isEmpty(storeBean.imageUrl)){
			picImage.setImageResource(R.drawable.commom_goods);
		}else{
			ImageLoader.getInstance().displayImage(storeBean.imageUrl, picImage, XunXinBizApplication.getInstance().goodsImageOptions);
		}
		
		timeEdit.setText(storeBean.workingTime);
		sotimeEdit.setText(storeBean.sendTime);
		// "0.00" always shows two decimals: 5 becomes "5.00" and 12.5 becomes "12.50".
		DecimalFormat df=new DecimalFormat("0.00");
		String sendMoney=df.format(storeBean.sendMoney);
		sendMoneyEdit.setText(sendMoney);
		workEdit.setText(storeBean.description);
		// The time fields open their own click listeners rather than relying only on direct
		// typing.
		timeEdit.setOnClickListener(new StoreNameEditListener(this));
		sotimeEdit.setOnClickListener(new StoreContactEditListener(this));
		putPicText.setOnClickListener(new StoreImagePickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_xunxineditor_activity);

		TitleBarHelper titleBarHelper = getTitleBar();
		titleBarHelper.setAppName("编辑关于我们", Color.rgb(255, 255, 255));
		titleBarHelper.setBackButton(R.drawable.back_btn, new StoreXunxinEditorCloseListener(this));
		titleBarHelper.setRightText("完成", new StoreXunxinEditorSaveListener(this));

		initViews();
		bindData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so picPath and the preview keep their previous
		// values.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 0 returns a list of paths under the standard STREAM extra; only the first is
			// used, and an empty or missing list changes nothing.
			case 0:
				ArrayList<String> pathList = data.getStringArrayListExtra("android.intent.extra.STREAM");
				if (pathList != null && pathList.size() > 0) {
					picPath = pathList.get(0);
					
					Bitmap bm = BitmapFactory.decodeFile(picPath);
					picImage.setImageBitmap(bm);
				}
				break;

			// Request 1 carries no path in the result; it decodes whatever path picPath already
			// holds.
			case 1:
				// 手机照片获取
				Bitmap bm = BitmapFactory.decodeFile(picPath);
				picImage.setImageBitmap(bm);
				break;
			default:
				break;
			}
		}
	}

	final void showSuccessDialog() {
		CommonDialog dialog = new CommonDialog(StoreXunxinEditorInfoActivity.this, StoreXunxinEditorInfoActivity.class.getSimpleName(), 1);
		dialog.setTitle("恭喜您修改成功！");
		dialog.setMessage("");
		// The confirm listener receives the dialog, so it can close it when the user confirms.
		dialog.setConfirmButton(new StoreEditorExitListener(this,dialog), "确定");
		dialog.showNext();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	Handler handler = new StoreXunxinEditorSaveHandler(this);
}
