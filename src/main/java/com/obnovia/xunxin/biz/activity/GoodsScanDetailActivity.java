/*
 * Shows the details of a scanned product and sets how its send button behaves, using product
 * fields passed in as intent extras. onCreate sets the layout, takes the shared image options from
 * the application and sets up the title bar. It then calls initViews, which finds the views and
 * copies the extras into fields, and then showData, which fills the views from those fields.
 * showData also looks up a stored product by barcode, and what it finds decides whether the button
 * gets a click listener or is shown as already added.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GoodsScanDetailActivity extends BaseTitleBarActivity {
	private ImageView imageView;
	private TextView nameView,priceView,companyView,addressView,descView,address2View,barcodeView;
	private LinearLayout addressLayout;
	private TextView sendButton;
	/**
	 * Shared image options from the application object; onCreate assigns them before showData
	 * runs, so each displayImage call below gets a non-uninitialised value.
	 */
	private DisplayImageOptions displayOptions;
	
	
	/**
	 * Filled from intent extras in initViews; any of them is null when its extra is absent, and
	 * showData checks each with TextUtils.isEmpty before use.
	 */
	String imgUrl,price,desc,barcode;
	private String goodsName,company,address;
	
	private void initViews(){
		imageView = (ImageView) findViewById(R.id.img);
		nameView = (TextView) findViewById(R.id.name);
		priceView = (TextView) findViewById(R.id.price);
		companyView = (TextView) findViewById(R.id.company);
		addressView = (TextView) findViewById(R.id.address);
		descView = (TextView) findViewById(R.id.desc);
		barcodeView = (TextView) findViewById(R.id.barcode);
		addressLayout = (LinearLayout) findViewById(R.id.goods_address);
		address2View = (TextView) findViewById(R.id.address2);
		sendButton = (TextView) findViewById(R.id.send_to_biz);
		
		// Extras are read after the views are found, and showData must run after this so every
		// field it reads is set.
		Intent intent = getIntent();
		imgUrl = intent.getStringExtra("img");
		goodsName = intent.getStringExtra("name");
		price = intent.getStringExtra("price");
		company = intent.getStringExtra("company");
		address = intent.getStringExtra("address");
		desc = intent.getStringExtra("desc");
		barcode = intent.getStringExtra("barcode");
	}
	
	private void showData(){
		JSONArray imgArray = null;
		// imgUrl may hold JSON array text or a single image address. Array text is re-serialized
		// into a GoodsBean figure so getImageUrls can give the first url. An empty list, or text
		// that fails to parse (JSONException), falls back to showing imgUrl itself. With no image,
		// the view keeps its layout default.
		if (!TextUtils.isEmpty(imgUrl)) {
			try {
				imgArray = new JSONArray(imgUrl);
				GoodsBean goodsBean = new GoodsBean();
				goodsBean.figure = imgArray.toString();
				
				List<String> imageUrls = goodsBean.getImageUrls();
				if (imageUrls.size() > 0) {
					ImageLoader.getInstance().displayImage(imageUrls.get(0), imageView, displayOptions);
				}else {
					ImageLoader.getInstance().displayImage(imgUrl, imageView, displayOptions);
				}
				
			} catch (JSONException e) {
				ImageLoader.getInstance().displayImage(imgUrl, imageView, displayOptions);
			}
			
		}
		if (!TextUtils.isEmpty(goodsName)) {
			nameView.setText(goodsName);
		}else {
			nameView.setText("  ");
		}
		if (!TextUtils.isEmpty(price)) {
			priceView.setText(price);
		}else{
			// A missing price shows "无" ("none") rather than leaving the view blank.
			priceView.setText("无");
		}
		if (!TextUtils.isEmpty(address)) {
			addressView.setText("产地:"+address);
			address2View.setText(address);
		}else{
			// With no address, the whole address row is hidden and neither address view gets text;
			// with one, the first view prefixes it with "产地:" and the second shows it bare.
			addressLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(company)) {
			// Company and barcode views keep their layout text when the extra is empty.
			companyView.setText(company);
		}
		if (!TextUtils.isEmpty(desc)) {
			descView.setText(desc);
		}else {
			descView.setText("  ");
		}
		if (!TextUtils.isEmpty(barcode)) {
			barcodeView.setText(barcode);
		}
		
		//已添加则将按钮按修改为已添加样式
		GoodsBean bean = GoodsDao.getInstance().getGoodsByCode(barcode);
		// No stored bean, or a bean whose reserved is 1 or state is 0, gets a click listener.
		// Every other case leaves the button without a click
		// listener.
		if (bean == null || bean.reserved == 1 || bean.state == 0) {
			//如果是下架商品
			if (bean != null && bean.state == 0) {
				// The stored bean is attached as the button's tag before its listener is set, for
				// an off-shelf product (state 0).
				sendButton.setTag(bean);
				sendButton.setOnClickListener(new OffShelfClickListener(this));
			}else {
				sendButton.setOnClickListener(new ScanGoodsAddListener(this));
			}
		}else {
			// A stored product that matches none of the cases above shows "已添加到商品列表" on a grey
			// background.
			sendButton.setText("已添加到商品列表");
			sendButton.setBackgroundColor(Color.rgb(163, 163, 163));
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Layout must be set before initViews looks up views, and displayOptions before showData
		// loads the image.
		setContentView(R.layout.goods_scan_detail_activity);
		displayOptions = XunXinBizApplication.getInstance().goodsImageOptions;
		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("商品详情",Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new GoodsScanDetailCloseClickListener(this));
		
		initViews();
		showData();
		
	}
}
