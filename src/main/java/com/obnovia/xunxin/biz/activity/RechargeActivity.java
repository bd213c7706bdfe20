/*
 * Runs the package-upgrade screen for a store. It shows the store's name, picture and a set of VIP
 * grade buttons, loads a recharge page in a WebView, and lets the user pay for the target grade by
 * WeChat or Alipay. onCreate reads the current grade from StorePrefs and forces the target grade
 * above it. It then starts two StoreCenterService calls and registers a receiver for the WeChat
 * pay broadcast. Those services and the IncomeHttp requests are given orderHandler, which is built
 * from this activity. onDestroy unregisters the receiver and removes queued messages of several
 * codes from that handler.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obnovia.lib.config.ServerConfig;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.service.StoreCenterService;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.IncomeHttp;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.pay.AlipayConfig;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;
import com.obnovia.xunxin.biz.ysx.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RechargeActivity extends BaseTitleBarActivity {

	private TextView storeName;//商家名
	ImageView vipIcon;//VIP等级图标
	TextView endTime;//到期时间
	
	private LinearLayout gradeLayout2;
	private LinearLayout gradeLayout3;
	// 套餐等级
	private LinearLayout[] gradeLayouts = new LinearLayout[10];
	private TextView[] gradeTexts = new TextView[10];
	
	TextView price;//需支付金额
	TextView newTime;//续时间
	private LinearLayout wxPayLayout;//微信支付box
	private View bottomView;//底部分割线
	private LinearLayout alipayLayout;// 支付宝支付box
	private ImageView storeImage;
	private TextView payTag;
	
	/**
	 * Number of grade buttons refreshGradeViews shows; gradeLayout2 appears only when this exceeds
	 * 4, and gradeLayout3 only when it exceeds 8.
	 */
	int gradeCount = 5;
	/**
	 * Replaced in onCreate by the stored storeGrade, after which the target grade is forced above
	 * it.
	 */
	int currentGrade = 1;//默认新开通商户
	int targetGrade = 1;
	
	int pendingCount = 0;
	int retryCount = 0;
	boolean payInProgress = false;
	long lastTime = 0;
	long startTime = 0;
	
	int[] vipIconIds = new int[]{
			R.drawable.vip1, R.drawable.vip2, R.drawable.vip3, R.drawable.vip4, R.drawable.vip5,
			R.drawable.vip6, R.drawable.vip7, R.drawable.vip8, R.drawable.vip9, R.drawable.vip10
	};

    
	String storeId;
	private WebView webView;
	private ImageView weixinIcon;// 微信支付图片
	private ImageView alipayIcon;// 支付宝支付图片
	double amount;
	
	LinearLayout waitingLayout;
	IWXAPI wxApi;
	Context context;
	String orderId = null;
	
	/**
	 * Message codes used with orderHandler; WEIXINPAY_ID and ALIPAYPAY_ID also tag the IncomeHttp
	 * requests made by payByWeixin and payByAlipay.
	 */
	private final static int PAY_PROCESS    = 0;
	private final static int PAY_REFRESH    = 1;
	private final static int PAY_SUCCESS    = 2;
	private final static int GETID_PROCESS  = 3;
	private final static int WEIXINPAY_ID   = 4;
	private final static int ALIPAYPAY_ID   = 6;
	
	Handler orderHandler = new RechargeHandler(this);
	private BroadcastReceiver payReceiver = new RechargeReceiver(this);
	
	/**
	 * A value of 1 marks the method as offered; updatePayMethodViews hides a method for any other
	 * value.
	 */
	int wxPayAvailable = 1;
	int alipayAvailable = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
	    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
	    wxApi.registerApp("YOUR_WECHAT_APP_ID");
		setContentView(R.layout.recharge_activity);
		waitingLayout = (LinearLayout)findViewById(R.id.xunxin_waiting);
		// Shown before the service calls start; within this class, only the two failure branches
		// of payByWeixin hide it.
		waitingLayout.setVisibility(View.VISIBLE);
		
		currentGrade = StorePrefs.getInstance().loadStoreInfo().storeGrade;
		targetGrade =getIntent().getIntExtra("tograde", 1);
     	// Keeps the target above the grade the store already holds. With storeGrade 3, a missing
     	// "tograde" extra (default 1) or a "tograde" of 2 both become 4, while a "tograde" of 5
     	// stays 5.
     	if (targetGrade <= currentGrade) targetGrade = currentGrade + 1;
		String title = StorePrefs.getInstance().loadStoreInfo().storeName;
		
		TitleBarHelper titleBar = getTitleBar();//标题
		titleBar.setAppName(title + "套餐服务", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new RechargeClickListener(this));
		
		initViews();
		new StoreCenterService(context, orderHandler, 1).start();
		new StoreCenterService(context, orderHandler, 0).setMode(targetGrade);
		// A static field on WXPayEntryActivity, set before any WeChat payment can start from this
		// screen.
		WXPayEntryActivity.payMode = 0;
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.wechat_pay");
		// Must stay paired with the unregisterReceiver call in onDestroy.
		registerReceiver(payReceiver, filter);
		
	}
	
	private void initViews(){
		storeImage = (ImageView) findViewById(R.id.store_img);
		vipIcon = (ImageView)findViewById(R.id.vip_iv);
		storeName = (TextView)findViewById(R.id.store_name);
		endTime = (TextView)findViewById(R.id.endtime);
		gradeLayout2 = (LinearLayout) findViewById(R.id.grade_ll2);
		gradeLayout3 = (LinearLayout) findViewById(R.id.grade_ll3);
		gradeLayouts[0] = (LinearLayout)findViewById(R.id.gradell1);
		gradeLayouts[1] = (LinearLayout)findViewById(R.id.gradell2);
		gradeLayouts[2] = (LinearLayout)findViewById(R.id.gradell3);
		gradeLayouts[3] = (LinearLayout)findViewById(R.id.gradell4);
		gradeLayouts[4] = (LinearLayout)findViewById(R.id.gradell5);
		gradeLayouts[5] = (LinearLayout)findViewById(R.id.gradell6);
		gradeLayouts[6] = (LinearLayout)findViewById(R.id.gradell7);
		gradeLayouts[7] = (LinearLayout)findViewById(R.id.gradell8);
		gradeLayouts[8] = (LinearLayout)findViewById(R.id.gradell9);
		gradeLayouts[9] = (LinearLayout)findViewById(R.id.gradell10);
		gradeTexts[0] = (TextView)findViewById(R.id.grade1);
		gradeTexts[1] = (TextView)findViewById(R.id.grade2);
		gradeTexts[2] = (TextView)findViewById(R.id.grade3);
		gradeTexts[3] = (TextView)findViewById(R.id.grade4);
		gradeTexts[4] = (TextView)findViewById(R.id.grade5);
		gradeTexts[5] = (TextView)findViewById(R.id.grade6);
		gradeTexts[6] = (TextView)findViewById(R.id.grade7);
		gradeTexts[7] = (TextView)findViewById(R.id.grade8);
		gradeTexts[8] = (TextView)findViewById(R.id.grade9);
		gradeTexts[9] = (TextView)findViewById(R.id.grade10);
		price = (TextView)findViewById(R.id.price);
		newTime = (TextView)findViewById(R.id.newtime);
		
		wxPayLayout = (LinearLayout)findViewById(R.id.wxpay_ll);//微信box
		bottomView = findViewById(R.id.bview);//微信支付底部分割线
		alipayLayout = (LinearLayout)findViewById(R.id.alipay_ll);//支付宝box
		payTag = (TextView)findViewById(R.id.paytag);
		weixinIcon = (ImageView)findViewById(R.id.weixin);// 微信支付图片
		alipayIcon = (ImageView)findViewById(R.id.alipay);
		webView = (WebView)findViewById(R.id.webview);
		
		String imgUrl = StorePrefs.getInstance().loadStoreInfo().imageUrl;
		ImageLoader.getInstance().displayImage(imgUrl, storeImage, XunXinBizApplication.getInstance().goodsImageOptions);
		
		storeName.setText(StorePrefs.getInstance().loadStoreInfo().storeName);
		
		
		weixinIcon.setOnClickListener(new RechargeSubmitListener(this));
		alipayIcon.setOnClickListener(new RechargeAlipayConfirmListener(this));

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		
		// recharge_url is a format string that receives the server base URL. The query then adds
		// the user id as f, a fixed cl value, and the store id as se.
		String baseUrl = String.format(getResources().getString(R.string.recharge_url), ServerConfig.getBaseUrl());
		String url = baseUrl + "/?f=" + AccountSettings.getInstance().getUserId()  + "&cl=" 
				+ "30" + "&se=" + StorePrefs.getInstance().getStoreId() ;
		webView.loadUrl(url);
		
		webView.setWebViewClient(new RechargeWebViewClient(this));  
	}
	

	@Override
	protected void onDestroy() {
		unregisterReceiver(payReceiver);
		// The receiver is unregistered first, so no new pay broadcast arrives during teardown. The
		// queued messages with these codes are then dropped, so none of them reaches orderHandler
		// after the activity is gone.
		orderHandler.removeMessages(PAY_PROCESS);
		orderHandler.removeMessages(PAY_REFRESH);
		orderHandler.removeMessages(PAY_SUCCESS);
		orderHandler.removeMessages(GETID_PROCESS);
		orderHandler.removeMessages(WEIXINPAY_ID);
		orderHandler.removeMessages(5);
		super.onDestroy();
	}
	
	/**
	 * Builds an Alipay order string from orderId, a VIP-grade title, the "upgrade" tag, storeId
	 * and the given amount. It signs that string, then appends the URL-encoded signature in quotes
	 * and the sign-type pair. It runs AlipayPaymentTask on a new thread so the payment call stays
	 * off the UI thread. orderId is read as it stands, so it should already hold the id that
	 * payByAlipay generates.
	 */
	void startPay(String totalValue) {
		String totalFee = totalValue;
		// totalFee is reused: from here on it holds the full order info, not the amount.
		totalFee = AlipayConfig.buildOrderInfo(orderId, "升级套餐（VIP" + targetGrade + "）", "upgrade", storeId, totalFee);
		
		String signedOrderInfo = AlipayConfig.sign(totalFee);

		String encodedSigned;
		try {
			encodedSigned = URLEncoder.encode(signedOrderInfo, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java runtime must support UTF-8, so this fallback to the raw signature is not
			// expected to run.
			encodedSigned = signedOrderInfo;
			e.printStackTrace();
		}

		String orderInfoToPay = totalFee + "&sign=\"" + encodedSigned + "\"&" + AlipayConfig.getSignType();

		AlipayPaymentTask po = new AlipayPaymentTask(RechargeActivity.this, orderInfoToPay);
		Thread thread = new Thread(po);
		thread.start();

	}
	/**
	 * 支付方式布局刷新
	 */

	final void updatePayMethodViews() {
		// Both methods available shows both boxes and the divider between them. When only one is
		// available, that box shows without the divider. When none is available, both boxes are
		// hidden and payTag is shown instead.
		if (wxPayAvailable == 1 && alipayAvailable == 1) {
			wxPayLayout.setVisibility(View.VISIBLE);
			alipayLayout.setVisibility(View.VISIBLE);
			bottomView.setVisibility(View.VISIBLE);
		} else if (wxPayAvailable == 1) {
			wxPayLayout.setVisibility(View.VISIBLE);
			alipayLayout.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
		} else if (alipayAvailable == 1) {
			alipayLayout.setVisibility(View.VISIBLE);
			wxPayLayout.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
		} else {
			alipayLayout.setVisibility(View.GONE);
			wxPayLayout.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
			payTag.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 调用微信支付接口
	 */
	final void payByWeixin() {
		// 判断当前是否已安装微信客户端
		if (!wxApi.isWXAppInstalled()) {
			// Neither failure branch sends a request; each only shows a toast and hides the
			// waiting layout.
			Toast.makeText(context, "您还没有安装微信,暂不支持此功能!", Toast.LENGTH_SHORT).show();
			waitingLayout.setVisibility(View.GONE);
		} else {
			// 判断当前安装的微信客户端版本是否支持支付功能
			if (!wxApi.isWXAppSupportAPI()) {
				Toast.makeText(context, "你安装的微信版本不支持当前支付!", Toast.LENGTH_SHORT).show();
				waitingLayout.setVisibility(View.GONE);
			} else {
				// A fresh trace id with the "upgrade" prefix is made for each attempt and kept in
				// orderId. This branch leaves the waiting layout visible while the request is
				// sent.
				orderId = AppUtils.generateTraceId("upgrade");
				String name = "升级套餐（VIP" + targetGrade + "）";
				IncomeHttp httpSender = new IncomeHttp(context, orderHandler, WEIXINPAY_ID);
				httpSender.incomeWxPay(name, orderId, storeId, targetGrade);
			}

		}

	}
	
	/**
	 * 支付宝支付
	 */
	final void payByAlipay() {
		// No client check is made here; a fresh orderId is generated and sent with the target
		// grade to IncomeHttp.incomeAliPay under ALIPAYPAY_ID.
		orderId = AppUtils.generateTraceId("upgrade");
		String name = "升级套餐（VIP" + targetGrade + "）";
		IncomeHttp httpSender = new IncomeHttp(context, orderHandler, ALIPAYPAY_ID);
		httpSender.incomeAliPay(name, orderId, storeId, targetGrade);
	}
	
	public void refreshGradeViews(){
		// Every slot and both extra rows are hidden first, so a smaller gradeCount than before
		// leaves no stale buttons.
		for(int i=0; i<10; i++){
			gradeLayouts[i].setVisibility(View.GONE);
			gradeLayout2.setVisibility(View.GONE);
			gradeLayout3.setVisibility(View.GONE);
		}

		if(gradeCount > 4) {
			gradeLayout2.setVisibility(View.VISIBLE);
		}
		if(gradeCount > 8) {
			gradeLayout3.setVisibility(View.VISIBLE);
		}
		
		// Example with gradeCount 5, currentGrade 2 and targetGrade 3. Slots i=0 and 1 get
		// grade_bg1 (already held), i=2 gets grade_bg2 (the grade to pay for), and i=3 and 4 get
		// grade_bg3 (still upgradable). The target test comes first, so it decides the style of
		// that slot before the current-grade test.
		for(int i=0; i<gradeCount; i++){
			gradeLayouts[i].setVisibility(View.VISIBLE);
			
			// grade: 1~gradeNum -> i: 0~gradeNum-1
			if (i == targetGrade - 1) { // 即将交费的商户套餐
				gradeTexts[i].setBackgroundResource(R.drawable.grade_bg2);
				gradeTexts[i].setTextColor(getResources().getColor(R.color.color_white));
			} else if (i > currentGrade-1) {   // 接下来可升级的商户套餐
				gradeTexts[i].setBackgroundResource(R.drawable.grade_bg3);
				gradeTexts[i].setTextColor(getResources().getColor(R.color.vip_color));
				
			} else {                           // 已开通套餐等级
				gradeTexts[i].setBackgroundResource(R.drawable.grade_bg1);
				gradeTexts[i].setTextColor(getResources().getColor(R.color.mvip_color));
	            
			}
			
    		// The tag is the zero-based index, i.e. the grade minus one; each text gets a new
    		// PackageUpgradeListener bound to this activity.
    		gradeTexts[i].setTag(i);
    		
			gradeTexts[i].setOnClickListener(new PackageUpgradeListener(this));
		}
	}
	
	/**
	 * Shows a CommonDialog with a single "确定" button; RechargeDialogCallback receives the dialog
	 * and the finishActivity flag.
	 */
	protected void showConfirmDialog(String title, boolean finishActivity) {
		CommonDialog dialog = new CommonDialog(this, "RechargeActivity", 1);
		dialog.setTitle(title);
		dialog.setCancelButton(new RechargeDialogCallback(this, dialog, finishActivity), "确定");
		dialog.showNext();
    }

}
