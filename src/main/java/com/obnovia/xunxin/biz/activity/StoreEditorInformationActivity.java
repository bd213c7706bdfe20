/*
 * Edits a store's logo, phone, address and map location, starting from the StoreBean passed as
 * "storeData" and the "gotype" value kept as editType. The mark text shows whether the coordinates
 * are set, and both initViews and the map result update it with the same rule. Results come back
 * through onActivityResult: request 0 picks an image, request 1 re-decodes imagePath, and request
 * 2 writes the location into storeBean. showSuccessDialog makes its dialog non-cancelable when
 * editType is 1.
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
import android.view.View;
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

import java.util.ArrayList;

public class StoreEditorInformationActivity extends BaseTitleBarActivity {
	private TextView markStatusText;
    private TextView markAddressText;
	StoreBean storeBean = null;
	/**
	 * Path of the chosen logo. Request 0 sets it, and request 1 decodes it as it stands.
	 */
	String imagePath = "";
	public AlertDialog progressDialog = null;
	private ImageView logoImage;
	private TextView storeTitle;
	private ImageView telDeleteButton;
	private ImageView addressDeleteButton;
	EditText telEdit;
	EditText addressEdit;
	private ImageView addressIcon;
	StoreCenterService uploadService;
	/**
	 * Taken from "gotype", defaulting to 0. A value of 1 makes the success dialog non-cancelable.
	 */
	int editType = 0;
	LinearLayout rootLayout;
	
	Handler handler = new StoreInfoUpdateHandler(StoreEditorInformationActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_editorinformation_activity);
		TitleBarHelper titleBar = this.getTitleBar();
		titleBar.setAppName("编辑门店资料",Color.rgb(255, 255, 255));

		titleBar.setBackButton(R.drawable.back_btn, new StoreEditorInformationFinishClickListener(this));
		titleBar.setRightText("完成", new StoreInfoSubmitClickListener(this));
				
		initViews();
		
	}

	private void initViews() {
		addressIcon = (ImageView) findViewById(R.id.type_address);
		rootLayout = this.getWaitingLayout();
		
	     
/*
 * 获取参数
 */
		Intent intent = getIntent();
		// The extra must be present, because storeBean is dereferenced immediately below.
		storeBean = (StoreBean) intent.getSerializableExtra("storeData");
		editType = intent.getIntExtra("gotype", 0);
        markStatusText=(TextView) findViewById(R.id.biaozhi_tv);//标注
        markAddressText=(TextView) findViewById(R.id.biaozhi_address_tv);
      
        // Marked means at least one coordinate is nonzero. Example: (0, 0) shows 未标注 and hides the
        // address line, while (30.5, 0) shows 已标注 with the position.
        if(storeBean.latitude==0&&storeBean.longitude==0)
        {
        	 markStatusText.setText("未标注");
     	    markAddressText.setVisibility(View.GONE);

        }else
        {
       	 markStatusText.setText("已标注");
         markAddressText.setVisibility(View.VISIBLE);
     	 markAddressText.setText("标注地址:"+storeBean.position);
        }
        
		logoImage = (ImageView) findViewById(R.id.store_logo_iv);
		storeTitle = (TextView) findViewById(R.id.store_title_tv);
		telEdit = (EditText) findViewById(R.id.store_tel_et);
		addressEdit = (EditText) findViewById(R.id.store_address_et);
		addressDeleteButton =  (ImageView) findViewById(R.id.store_adress_delete);
		telDeleteButton =  (ImageView) findViewById(R.id.store_tel_delete);
		
        // The logo is loaded only when label is not the empty string. label is used directly as
        // the image URI.
        if (storeBean != null && !"".equals(storeBean.label)) {
            ImageLoader.getInstance().displayImage(storeBean.label, logoImage, XunXinBizApplication.getInstance().storeImageOptions);
        }
		
		storeTitle.setText(storeBean.storeName);		
		addressEdit.setText(storeBean.address);
		telEdit.setText(storeBean.tel);
		// Each listener gets this activity. The logo, clear buttons, address icon and mark text
		// each start their own action.
		logoImage.setOnClickListener(new StorePhotoPickClickListener(this));
		telDeleteButton.setOnClickListener(new ClearContactClickListener(this));
		addressDeleteButton.setOnClickListener(new ClearAddressClickListener(this));
		addressIcon.setOnClickListener(new MapLocationPickClickListener(this));
		markStatusText.setOnClickListener(new MapLocationEditClickListener(this));
	}
	
	
	final void showSuccessDialog() {
		CommonDialog dialog = new CommonDialog(this, "", 1);
		dialog.setTitle("恭喜您修改成功!");
		dialog.setMessage("");
		dialog.setConfirmButton(new StoreEditorInformationDialogCallback(this, dialog), "确定");
		// With editType 1, back press cannot close the dialog, so only the confirm callback can.
		if(editType == 1) {
			dialog.setCancelable(false);
		}
		dialog.showNext();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 returns picked image paths in EXTRA_STREAM, and only the
		// first is used. Request 1 decodes the imagePath set before. Request 2 returns the map
		// location.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				ArrayList<String> list1 = data.getStringArrayListExtra(Intent.EXTRA_STREAM);
				if (null != list1 && list1.size() > 0) {
					imagePath = list1.get(0);
					// decodeFile returns null when it cannot decode the path. setImageBitmap(null)
					// then clears the logo.
					Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
					logoImage.setImageBitmap(bitmap);
				}
				break;
			case 1:
				Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
				logoImage.setImageBitmap(bitmap);
				break;
			case 2:
				//获取地图页面中的各项参数
				storeBean.latitude = data.getExtras().getDouble("latitude");
				storeBean.longitude = data.getExtras().getDouble("longitude");
				storeBean.position = data.getExtras().getString("address");
				
				// The map address fills the address field only when it is empty, so text the user
				// typed is kept.
				if(TextUtils.isEmpty(addressEdit.getText().toString())) {
					addressEdit.setText(data.getExtras().getString("address"));
				}
				
				  // Same rule as in initViews. Both coordinates at zero counts as unmarked.
				  if(storeBean.latitude==0&&storeBean.longitude==0)
		            {
		            	 markStatusText.setText("未标注");
		         	    markAddressText.setVisibility(View.GONE);
		         	    
		             
		            }else
		            {
		           	 markStatusText.setText("已标注");
		             markAddressText.setVisibility(View.VISIBLE);
		             markAddressText.setText("标注地址:"+storeBean.position);
		            }
				
				break;
			}
		}
	}
	

}
