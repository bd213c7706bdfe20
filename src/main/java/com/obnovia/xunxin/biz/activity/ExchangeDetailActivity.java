/*
 * Lists the store's gift exchange records from ExchangeDao in a refreshable list, with a search
 * box and a way to open one record from a scanned or passed-in exchange code. loadData starts a
 * background task, and paging reveals the records 50 rows at a time through pageIndex and
 * adapter.count. The detail dialog shows one exchange's state and, for undelivered ones, a confirm
 * button whose listener gets the whole record. sendExchangeMessage builds an IM message telling
 * the member the gift was delivered and, once it is sent, queues a delayed handler message. A
 * receiver for downloaded exchange data is registered in onCreate and unregistered in onDestroy.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxbiz.bean.GiftExchange;
import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.dao.ExchangeDao;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.srv.im.model.Exchange;
import com.obnovia.srv.im.model.SenderType;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.ExchangeDetailAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.LoadStateListener;
import com.obnovia.xunxin.biz.view.SearchTextWatcher;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.view.XListView;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * Refresh and load-more events from the list arrive through LoadStateListener.
 */
@SuppressLint("InflateParams") 
public class ExchangeDetailActivity extends BaseTitleBarActivity implements LoadStateListener{

	XListView listView;
	TextView emptyView;
	ExchangeDetailAdapter adapter;
	private EditText searchEdit4;
	Context context;

	/**
	 * Holds every record from the last load or search; refreshListCount caps how many of them the
	 * adapter counts.
	 */
	List<GiftExchange> dataList;

	/**
	 * Delay in milliseconds, 30 seconds, before the follow-up message for a sent notification is
	 * delivered.
	 */
	private int messageDelay = 30 * 1000;

	/**
	 * 1-based count of 50-row pages revealed so far; loadData resets it to 1.
	 */
	private int pageIndex = 1;

	/**
	 * Replaced each time showExchangeDialog opens a new dialog.
	 */
	AlertDialog dialog;

	@SuppressLint("HandlerLeak")
	public Handler handler = new ExchangeDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchangedetail_activity);

		XunXinBizApplication.getInstance().startSyncService();
		context = this;

		initTitleBar();
		// Views and adapter must exist before the scanned-code check below, which may open a
		// dialog at once.
		initViews();

		loadData();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownExchangeData");
		registerReceiver(exchangeReceiver, filter);

		// A code passed in the launching intent opens its record as soon as the screen is created.
		String qrcode = getIntent().getStringExtra("giftCode");
		if(!TextUtils.isEmpty(qrcode)) handleExchangeCode(qrcode);
		
		// The sync command is posted only when the network is available.
		if(NetworkUtil.isNetworkAvailable(context)) XunXinBizApplication.postSyncCommand(4);
	}

	/**
	 * 重置页码并加载兑换记录
	 */
	final void loadData(){
		pageIndex=1;
		new LoadRecordsTask(this).execute(new Integer[] { 0 });
	}

	@Override
	public void onLoadStarted() {
		// When online, a sync (command 4) is posted. Online or offline, the refresh indicator is
		// stopped at once, without waiting for the sync.
		if(NetworkUtil.isNetworkAvailable(context)) {
			XunXinBizApplication.postSyncCommand(4);
		}
		finishLoading();
	}

	/**
	 * 显示下一页数据
	 */
	@Override
	public void onLoadFinished() {
		finishLoading();
		// Example with 120 records: pageIndex 1 gives 50 < 120, so it becomes 2 and shows 100; the
		// next call gives 100 < 120, so it becomes 3 and shows all 120 with load-more turned off.
		if(pageIndex*50<dataList.size()){
			pageIndex++;

			refreshListCount();
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * 根据页码更新列表显示数量
	 */
	public void refreshListCount(){
		// Shows every row when the pages cover the whole list, otherwise exactly pageIndex*50 rows
		// with load-more still enabled.
		if(pageIndex*50>=dataList.size()){
			adapter.count=dataList.size();
			listView.setPullLoadEnable(false);
		}else{
			adapter.count=pageIndex*50;
			listView.setPullLoadEnable(true);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 停止刷新，设置更新时间
	 */
	public void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Both indicators are stopped so the call is correct after either a refresh or a
		// load-more.
		listView.setRefreshTime(DateUtil.formatNow("yy-MM-dd  HH:mm:ss"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 0, the code scan, is handled, and only when the result is OK; a missing
		// intent or empty result shows the invalid code toast.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				if(data != null) 
				{
					String qrcode = data.getStringExtra("result");

					if(!TextUtils.isEmpty(qrcode)) handleExchangeCode(qrcode);
					else
					{
						Toast.makeText(context, "无效兑换码！", Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					Toast.makeText(context, "无效兑换码！", Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

	@Override
	public void onDestroy()
	{     
		super.onDestroy();

		handler.removeMessages(26);
		handler.removeMessages(27);

		// Must pair with registerReceiver in onCreate, since the receiver is registered on every
		// create.
		context.unregisterReceiver(exchangeReceiver);
	}

	private BroadcastReceiver exchangeReceiver = new ExchangeDataReceiver(this);

	void sendExchangeMessage(int exchangeid) {
		// 发送消息
		GiftExchange exchange = ExchangeDao.getInstance().getExchangeById(exchangeid);

		// The delivery time in the message text is the current time, not the record's finish time.
		String doneTime = DateUtil.formatNow("yyyy-MM-dd HH:mm");

		MessageBean msgBean = new MessageBean();
		Exchange exchangeObj = new Exchange();
		exchangeObj.setId(exchangeid);	
		exchangeObj.setPresentName(exchange.presentName);
		exchangeObj.setState(exchange.exchangeType);
		exchangeObj.setDesc("您的礼品( "+exchange.presentName+" )我们于 "+doneTime+" 已发放，请注意查收！");

		msgBean.setExternalData(exchangeObj.toString());

		msgBean.setType(7);
		msgBean.setState(1); 

		msgBean.setTimestamp(System.currentTimeMillis());
		msgBean.setStatus(4); 
		// The recipient JID is the member name joined with the configured server domain.
		msgBean.setToJid(exchange.memberName + "@" + com.obnovia.lib.config.ServerConfig.getDomain());
		msgBean.setFromJid(DeviceInfo.getClientId());

		msgBean.setText("[礼品兑换]");

		msgBean.setSenderType(SenderType.seller);

		SellerBean sellerBean = SellerDao.getInstance().findByName(AccountSettings.getInstance().getUsername());
		// find sender name
		String senderNickname = AccountSettings.getInstance().getNickname();
		// A missing nickname, or one stored as the text "null", falls back to the account
		// username.
		if (TextUtils.isEmpty(senderNickname) || senderNickname.equals("null") ) {
			senderNickname = AccountSettings.getInstance().getUsername();
		}

		// Example: seller name "Shop" and nickname "Ann" give "Shop-Ann"; with no seller record or
		// an empty seller name it is just "Ann".
		String senderName = (sellerBean != null && !TextUtils.isEmpty(sellerBean.sellerName)) ? (sellerBean.sellerName + "-" + senderNickname) : senderNickname;

		msgBean.setStoreId(String.valueOf(StorePrefs.getInstance().getStoreId()));
		msgBean.setSenderName(senderName);

		msgBean.setStoreName(StorePrefs.getInstance().getStoreName());

		try {
			if(XunXinBizApplication.getInstance().getImService() != null){
				String pubMsgId = XunXinBizApplication.getInstance().getImService().sendMessage(msgBean);
				// Only a non-empty published id schedules the follow-up; without the IM service or
				// on any exception, a toast asks the user to contact the buyer.
				if (!TextUtils.isEmpty(pubMsgId)) {
					Message sendMsg = new Message();
					sendMsg.what = 1;
					sendMsg.obj = pubMsgId;

					handler.sendMessageDelayed(sendMsg, messageDelay);	
				}
			}
			else
				Toast.makeText(context, "兑换提醒失败，请联系买家", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "兑换提醒失败，请联系买家", Toast.LENGTH_LONG).show();
		}
	}

	void showExchangeDialog(GiftExchange giftexchange) {
		View view = LayoutInflater.from(context).inflate(R.layout.present_dialog, null);
		ContextThemeWrapper styledContext = new ContextThemeWrapper(context, R.style.AppBaseTheme);
		dialog = new AlertDialog.Builder(styledContext)
		.setView(view)
		.show();

		TextView name = (TextView) view.findViewById(R.id.dname);
		TextView dtime = (TextView) view.findViewById(R.id.dtime);

		TextView number = (TextView) view.findViewById(R.id.dcode);
		RelativeLayout rl1 = (RelativeLayout) view.findViewById(R.id.rl1);

		TextView gname = (TextView) view.findViewById(R.id.dpanme);
		ImageView pimg = (ImageView) view.findViewById(R.id.pimg);
		TextView dstate = (TextView) view.findViewById(R.id.dstate);

		TextView dsend = (TextView) view.findViewById(R.id.dsend);

		TextView finished = (TextView) view.findViewById(R.id.finished);
		TextView tv2 = (TextView) view.findViewById(R.id.tv2);
		TextView tv3 = (TextView) view.findViewById(R.id.tv3);
		TextView tv4 = (TextView) view.findViewById(R.id.tv4);

		// 奇数类型为中奖礼品，更换标签文字
		if(giftexchange.type % 2 == 1)
		{
			tv2.setText("中奖时间：");
			tv3.setText("礼  品  码：");
			tv4.setText("奖品名称：");
		}

		// The copy listener reads the code from this tag, and the present listener below reads the
		// present id from rl1's tag.
		number.setTag(giftexchange.exchangeCode);
		number.setOnClickListener( new CopyExchangeCodeClickListener(this));

		// Types 0 and 1 load the present's image from its URL; any other type shows the coupon
		// picture.
		if(giftexchange.type < 2) 
			ImageLoader.getInstance().displayImage(giftexchange.presentUrl, pimg, XunXinBizApplication.getInstance().goodsImageOptions);
		else pimg.setImageResource(R.drawable.coupons);

		rl1.setTag(giftexchange.presentId);
		rl1.setOnClickListener(new ViewPresentClickListener(this));

		RelativeLayout dclose = (RelativeLayout) view.findViewById(R.id.dclose);
		dclose.setOnClickListener(new ExchangeDetailDismissClickListener(this));

		dtime.setText(DateUtil.format(giftexchange.exchangeTime,"MM-dd  HH:mm"));
		gname.setText(giftexchange.presentName);
		name.setText(giftexchange.memberName);
		number.setText(giftexchange.exchangeCode);

		// 0未发放,1已发放 ,2已过期
		int exchange_state = giftexchange.exchangeType;
		// Only state 0 shows the confirm button, tagged with the whole record for the redeem
		// listener; states outside 0 to 2 keep the layout's default visibility.
		if (exchange_state == 0) {
			finished.setVisibility(View.GONE);
			dstate.setVisibility(View.VISIBLE);
			dstate.setText("未发放");
			dsend.setVisibility(View.VISIBLE);
			dsend.setText("确认发放");
			dsend.setTag(giftexchange);
			dsend.setOnClickListener(new ExchangeDetailRedeemClickListener(this));
		}
		else if (exchange_state == 1) {
			finished.setVisibility(View.VISIBLE);
			dsend.setVisibility(View.GONE);
			dstate.setVisibility(View.GONE);
			// Types below 2 read as delivered by staff, the others as delivered automatically.
			if(giftexchange.type < 2)
				finished.setText(DateUtil.format(giftexchange.finishedTime,"MM-dd  HH:mm") + "  已发放成功");
			else 
				finished.setText(DateUtil.format(giftexchange.finishedTime,"MM-dd  HH:mm") + "  自动发放成功");
		}
		else if (exchange_state == 2) {
			finished.setVisibility(View.VISIBLE);
			dsend.setVisibility(View.GONE);
			dstate.setVisibility(View.GONE);
			// The expiry shown is exchangeTime plus a fixed 1296000, in the same units
			// exchangeTime uses.
			finished.setText(DateUtil.format(giftexchange.exchangeTime+1296000,"MM-dd  HH:mm") + "  已过期");
		}
	}

	private void handleExchangeCode(String qrcode) {
		String giftCode = qrcode;
		// A scanned link keeps only the text after "code="; example "x?code=AB12" gives "AB12".
		if(qrcode.contains("code="))
		{
			// The -1 limit keeps trailing empty strings, so index 1 always exists and a link
			// ending in "code=" yields an empty code.
			String[] splitstr = qrcode.split("code=", -1);
			giftCode = splitstr[1];
		}
		if(!TextUtils.isEmpty(giftCode))
		{
			GiftExchange exchange = ExchangeDao.getInstance().getExchangeByCode(giftCode);

			// A record whose exchangeId is 0 counts as no match for the code.
			if (exchange.exchangeId == 0) {
				Toast.makeText(context, "无效兑换码！", Toast.LENGTH_LONG).show();
			}
			else showExchangeDialog(exchange);
		}
		else
		{
			Toast.makeText(context, "无效兑换码！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sent on every resume, telling listeners the system_exchange conversation was read.
		Intent intent = new Intent();
		intent.putExtra("newjid","system_exchange");
		intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.exchange.read");
		sendBroadcast(intent);
	}

	/**
	 * The search box filters the records as the text changes.
	 */
	@Override
	public void onSearchTextChanged(Editable s) {
		searchExchange(s.toString());
	}

	private void searchExchange(String editStr) {
		// The search result replaces dataList, so later paging works on the filtered records.
		dataList = ExchangeDao.getInstance().searchExchanges(editStr);
		if (dataList == null || dataList.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.setText("无搜索结果");
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		// The list is handed to the adapter even when empty or null, so the old rows are replaced.
		adapter.setDetailList(dataList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化头部导航
	 */
	private void initTitleBar() {
		TitleBarHelper titleBarHelper = getTitleBar();
		titleBarHelper.setAppName("兑换明细", Color.rgb(255, 255, 255));
		titleBarHelper.setBackButton(R.drawable.back_btn, new ExchangeDetailBackClickListener(this));
		// The right button starts the scanner whose result returns through onActivityResult.
		titleBarHelper.setRightButton(R.drawable.shaomiao, new ScanGiftClickListener(this));
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		adapter = new ExchangeDetailAdapter(this);
		listView = (XListView) findViewById(R.id.CreditsDital_list);
		emptyView = (TextView) findViewById(R.id.noexchange);
		searchEdit4 = (EditText) findViewById(R.id.credits_sousotext_et);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// The watcher calls back into onSearchTextChanged on each text change.
		searchEdit4.addTextChangedListener(new SearchTextWatcher(this));
		listView.setOnItemClickListener(new ExchangeItemClickListener(this));
		listView.setOnItemLongClickListener(new ExchangeItemLongClickListener(this));
	}

}
