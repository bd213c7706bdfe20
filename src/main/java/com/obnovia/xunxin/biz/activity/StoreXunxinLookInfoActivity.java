/*
 * Shows the store's "about" details, read from StorePrefs: image, working time, delivery time,
 * minimum order amount and description. initViews loads the StoreBean and finds the views, and
 * bindData then fills them, so the two must run in that order. The title bar's edit button opens
 * editing through StoreXunxinLookInfoEditListener.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

/**查看关于我们**/
public class StoreXunxinLookInfoActivity extends BaseTitleBarActivity {

	private ImageView storeImage;
	private TextView workingTimeText;
	private TextView outsourceTimeText;
	StoreBean storeBean;
	private TextView contentText;
	private TextView sendMoneyText;
	
	private void initViews() {
		storeBean = new StoreBean();
	    // Overwrites the empty StoreBean created on the line above; bindData uses this loaded
	    // object.
	    storeBean = StorePrefs.getInstance().loadStoreInfo();
		storeImage = (ImageView) findViewById(R.id.store_img);
		workingTimeText = (TextView) findViewById(R.id.time_yingye_tv);
		outsourceTimeText = (TextView) findViewById(R.id.waisong_yingye_tv);
		contentText = (TextView) findViewById(R.id.xunxin_content_tv);
		sendMoneyText = (TextView)findViewById(R.id.waisong_sendmoney_tv);
	}

	private void bindData(){
		// Without an image URL, a bundled placeholder is shown instead of loading over the
		// network.
		if(TextUtils.isEmpty(storeBean.imageUrl)){
			storeImage.setImageResource(R.drawable.commom_goods);
		}else{
			ImageLoader.getInstance().displayImage(storeBean.imageUrl, storeImage, XunXinBizApplication.getInstance().goodsImageOptions);
		}
		workingTimeText.setText("营业时间  "+storeBean.workingTime);
		outsourceTimeText.setText("外送时间  "+storeBean.sendTime);
		// sendMoney is joined to the label as it stands, without the two-decimal formatting used
		// on the edit screen.
		sendMoneyText.setText("起送价格  "+storeBean.sendMoney);
		contentText.setText(storeBean.description);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_xunxininfo_activity);

		
		TitleBarHelper titleBarHelper = getTitleBar();
		titleBarHelper.setAppName("关于商家", Color.rgb(255, 255, 255));
		titleBarHelper.setBackButton(R.drawable.back_btn, new StoreXunxinLookInfoCloseListener(this));
		titleBarHelper.setRightText("编辑", new StoreXunxinLookInfoEditListener(this));
		
		initViews();
		bindData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private Handler handler = new StoreXunxinLookInfoHandler(this);
}
