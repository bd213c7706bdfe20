/*
 * Lets a seller edit the order passed in the launching Intent under the "orderbean" extra, and
 * then notify the buyer. onCreate builds the title bar, then initViews binds every view and reads
 * the order, then fillData copies the order into those views, so fillData must not run before
 * initViews. The handler, click listeners, price watcher, dialog listeners and message thread are
 * each given this activity, which exposes package-private state such as orderBean, couponUsable,
 * reduceEdit and the new-total views. Item counts and money totals are recomputed from the order's
 * goods list. sendChangeMessage builds an order notice and hands it to the application's IM
 * service.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.OrderBean;
import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.srv.im.model.Order;
import com.obnovia.srv.im.model.SenderType;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.OrderGoodsAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 修改订单界面 
 **/
public class OrderChangeActivity extends BaseTitleBarActivity {
	
	/**
	 * The order being edited. It is null until initViews reads it from the Intent, and it is then
	 * read by fillData and sendChangeMessage.
	 */
	OrderBean orderBean;
	LinearLayout waitingLayout;
	Context context;
	EditText memberNameEdit;
	EditText memberTelEdit;
	EditText memberAddressEdit;
	private TextView orderIdText;
	private TextView createTimeText;
	private TextView deleteText;
	private ListView goodsListView;
	TextView couponsIsuseText;
	int couponUsable = 0;//0：优惠劵不可用；1：优惠劵可用
	private TextView couponsInfoText;
	private View lineOne;
	private RelativeLayout couponsIsuseLayout;
	EditText reduceEdit;
	private TextView oldPayTypeText;
	private TextView oldAllNumText;
	private TextView oldAllMoneyText;
	TextView newAllMoneyText;
	TextView newAllNumText;
	private Button nextButton;
	
	private OrderGoodsAdapter goodsAdapter;
	/**
	 * Formats money with exactly two decimals and a dot separator, whatever the device locale; for
	 * example 28.5 becomes "28.50".
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
	/**
	 * Member avatar settings: the default member icon shows while loading, for an empty URI and on
	 * failure, and images are cached in memory and on disk with corners rounded to radius 10.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	 	.showImageOnLoading(R.drawable.seller_member_icon)
	 	.showImageForEmptyUri(R.drawable.seller_member_icon)
	 	.showImageOnFail(R.drawable.seller_member_icon)
	 	.cacheInMemory(true)
	 	.cacheOnDisk(true)
	 	.considerExifParams(true)
	 	.displayer(new RoundedBitmapDisplayer(10))
	 	.build();
	
	/**
	 * Created with the instance and passed to OrderGoodsAdapter in fillData, so the adapter can
	 * post messages that OrderChangeHandler handles.
	 */
	@SuppressLint("HandlerLeak") 
	Handler handler = new OrderChangeHandler(this);
	
	/**
	 * 计算商品件数
	 * @param goodsList
	 * @return
	 */
	int totalCount(List goodsList) {
		// Sums cartNum over every item, so an empty list gives 0; items with cartNum 2 and 3 give
		// 5. Each element must be a GoodsBean or the cast fails.
		int i = 0;
		for (int j =0;j<goodsList.size();j++) {
			GoodsBean goods2 = (GoodsBean)goodsList.get(j);
			i += goods2.cartNum;
		}
		return i;
	}
	
	/**
	 * 初始化组件
	 */
	private void initViews() {
		// Must run before fillData, which dereferences orderBean and its fields without a null
		// check.
		orderBean = (OrderBean) getIntent().getSerializableExtra("orderbean");
		waitingLayout = (LinearLayout)findViewById(R.id.xunxin_waiting);
		memberNameEdit = (EditText)findViewById(R.id.member_name_et);
		memberTelEdit = (EditText)findViewById(R.id.member_tel_et);
		memberAddressEdit = (EditText)findViewById(R.id.member_address_et);
		orderIdText = (TextView)findViewById(R.id.orderid_tv);
		createTimeText = (TextView)findViewById(R.id.createtime_tv);
		deleteText = (TextView)findViewById(R.id.delete_tv);
		goodsListView = (ListView)findViewById(R.id.goods_listview);
		couponsIsuseText = (TextView)findViewById(R.id.coupons_isuse_tv); 
		couponsInfoText = (TextView)findViewById(R.id.couponsinfo_tv);
		lineOne = findViewById(R.id.line_one);
		couponsIsuseLayout = (RelativeLayout)findViewById(R.id.coupons_isuse_rl);
		reduceEdit = (EditText)findViewById(R.id.reduce_et); 
		
		oldPayTypeText = (TextView)findViewById(R.id.old_paytype_tv);
		oldAllNumText = (TextView)findViewById(R.id.old_allnum_tv);
		oldAllMoneyText = (TextView)findViewById(R.id.old_allmoney_tv);
		newAllMoneyText = (TextView)findViewById(R.id.new_allmoney_tv);
		newAllNumText = (TextView)findViewById(R.id.new_allnum_tv);
		nextButton = (Button)findViewById(R.id.next);
		// Submit and delete are handled by listener objects that receive this activity rather than
		// by inner code here.
		nextButton.setOnClickListener(new OrderChangeSubmitClickListener(this));
		deleteText.setOnClickListener(new OrderChangeRefreshClickListener(this));	
	}
	
	public static void setListViewHeight(ListView mListView2) {
		// 获取ListView对应的Adapter
        ListAdapter listAdapter = mListView2.getAdapter();
        // With no adapter there are no rows to measure, so the current height is left as it is.
        if (listAdapter == null) {
            // pre-condition
            return;
        }
 
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
 
            // Each row is built fresh with no convertView and measured with a 0 spec, which is
            // MeasureSpec.UNSPECIFIED, so it reports its natural height.
            View listItem = listAdapter.getView(i, null, mListView2);
           // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight(); 
        }
 
       // For example, three 100px rows with a 2px divider give 300 + 2 × 2 = 304px. The list must
       // already have LayoutParams, which means it must sit in an inflated layout.
       ViewGroup.LayoutParams params = mListView2.getLayoutParams();
       params.height = totalHeight
                + (mListView2.getDividerHeight() * (listAdapter.getCount() - 1));
       // listView.getDividerHeight()获取子项间分隔符占用的高度
       // params.height最后得到整个ListView完整显示需要的高度
       mListView2.setLayoutParams(params);
	}
	
	/**
	 * 计算商品总金额
	 * @param goodsList
	 * @return
	 */
	double totalMoney(List goodsList) {
		// Adds price × cartNum per item in double arithmetic. For example, 12.5 × 2 + 3.0 × 1 =
		// 28.0. An empty list gives 0.0.
		double d = 0.0D;
		for (int i = 0;i<goodsList.size();i++) {
			GoodsBean goodsBean = (GoodsBean)goodsList.get(i);
			d += goodsBean.price * goodsBean.cartNum;
		}
		return d;
	}
	
	/**
	 * 初始化titleBar
	 */
	private void initTitleBar() {
		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("修改订单", Color.rgb(255,255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new OrderChangeBackClickListener(this));
	}
	
	/**
	 * 填充数据
	 */
	private void fillData() {
		memberNameEdit.setText(orderBean.orderMemberName);
		memberTelEdit.setText(orderBean.orderMemberTel);
		memberAddressEdit.setText(orderBean.address);
		orderIdText.setText("订单号:" + orderBean.orderId);
		// The creation time is shown only to the minute.
		String createDateStr = DateUtil.formatTime(orderBean.createTime, "yyyy-MM-dd HH:mm");
		createTimeText.setText(createDateStr);
		// Any gouType other than 1 hides the coupon row and leaves couponUsable at 0. gouInfo is
		// only read in this branch.
		if(orderBean.gouType == 1) {//优惠劵可用
			lineOne.setVisibility(View.VISIBLE);
			couponsIsuseLayout.setVisibility(View.VISIBLE);
			// A positive limitMoney marks a threshold coupon shown as 满{limitMoney}减{couponsMoney}.
			// Otherwise only the discount amount is shown.
			if(orderBean.gouInfo.limitMoney > 0) {
				couponsInfoText.setText("满" + orderBean.gouInfo.limitMoney + "减" + orderBean.gouInfo.couponsMoney + "元优惠券");
			}else {
				couponsInfoText.setText(orderBean.gouInfo.couponsMoney + "元优惠券");
			}
			couponsIsuseText.setText("可用");
			couponUsable = 1;
		}else {
			lineOne.setVisibility(View.GONE);
			couponsIsuseLayout.setVisibility(View.GONE);
		}
		// The old and new summaries start out identical. Both counts come from totalCount over
		// items, but both money lines show the stored totalPrice and not a totalMoney result.
		oldPayTypeText.setText("原: " + orderBean.payName);
		oldAllNumText.setText("共" + totalCount(orderBean.items) + "件");
		oldAllMoneyText.setText("合计:\u00A5" + orderBean.totalPrice);
		newAllMoneyText.setText("合计:\u00A5" + orderBean.totalPrice);
		newAllNumText.setText("共" + totalCount(orderBean.items) + "件");
		//商品列表
		goodsAdapter = new OrderGoodsAdapter(this, handler);
		goodsAdapter.setItems(orderBean.items);
		goodsListView.setAdapter(goodsAdapter);
		setListViewHeight(goodsListView);
		goodsListView.setOnItemClickListener(new OrderChangeGoodsItemClickListener(this));
		// reduceWatcher is a field initialised at construction, so it is already non-null here
		// even though its declaration comes below.
		reduceEdit.addTextChangedListener(reduceWatcher);
	}
	private TextWatcher reduceWatcher = new OrderChangePriceWatcher(this);
	
    /*修改成功对话框*/
	final void showModifySuccessDialog() {
		// The dialog is marked non-cancelable, and its confirm button is wired to
		// OrderChangeBackDialogListener.
		CommonDialog dialog = new CommonDialog(this, "", 1);
		dialog.setTitle("修改订单成功!");
		dialog.setMessage("");
		dialog.setConfirmButton(new OrderChangeBackDialogListener(this, dialog), "确定");
		dialog.setCancelable(false);
		dialog.showNext();
	}
	
	/*删除成功对话框*/
	final void showDeleteSuccessDialog() {
		// Same non-cancelable shape as the modify-success dialog, but confirm goes to
		// OrderChangeExitDialogListener.
		CommonDialog dialog = new CommonDialog(this, "", 1);
		dialog.setTitle("删除订单成功!");
		dialog.setMessage("");
		dialog.setConfirmButton(new OrderChangeExitDialogListener(this, dialog), "确定");
		dialog.setCancelable(false);
		dialog.showNext();
	}
	
	/**
	 * 向买家发送消息
	 */
	final void sendChangeMessage() {
		MessageBean messageBean3 = new MessageBean();
		String timeString = DateUtil.currentTime("yyyy-MM-dd HH:mm");
		StringBuilder sb = new StringBuilder();
		// The text reads 您的订单号：{orderId}我们于{yyyy-MM-dd HH:mm}已修改。, stamped with the device's
		// current time.
		sb.append("您的订单号：").append(orderBean.orderId).append("我们于").append(timeString).append("已修改。");
		String textStr = sb.toString() ;
		// The Order carries this text plus the id, close reason and state copied from orderBean.
		// Its toString form becomes the message's external data.
		Order order = new Order();
		order.setOrderDesc(textStr);
		order.setOrderId(orderBean.orderId);
		order.setOrderReason(orderBean.closeReason);
		order.setOrderState(orderBean.orderState);
		messageBean3.setExternalData(order.toString());
		// The type, state and status codes are the same for every change notice, and the visible
		// text is always the [订单] label.
		messageBean3.setType(6);
		messageBean3.setState(1);
		messageBean3.setTimestamp(System.currentTimeMillis());
		messageBean3.setStatus(100);
		messageBean3.setText("[订单]");
		AccountSettings asSettings = AccountSettings.getInstance();
		String nick = asSettings.getNickname();
		// A nickname that is empty or the literal text "null" falls back to the username.
		if(TextUtils.isEmpty(nick) || nick.equals("null")) {
			nick = asSettings.getUsername();
		}
		// If a seller record exists for the current user, the sender name becomes sellerRole + "-"
		// + nick; role R with nick u1 gives "R-u1". Otherwise it is just nick.
		SellerBean sellerBean = SellerDao.getInstance().findByMemberId(asSettings.getUserId());
		String senderName = nick;
		if(sellerBean != null){
			senderName = sellerBean.sellerRole + "-" + nick;
		}
		messageBean3.setStoreId(String.valueOf(StorePrefs.getInstance().getStoreId()));
		messageBean3.setSenderName(senderName);
		messageBean3.setStoreName(StorePrefs.getInstance().getStoreName());
		messageBean3.setSenderType(SenderType.seller);
		try {
			if (XunXinBizApplication.getInstance().getImService() != null) {
				// The recipient is memberName + "@" + the server domain. String.valueOf turns a
				// null memberName into the text "null".
				messageBean3.setToJid(String.valueOf(orderBean.memberName) + "@" + com.obnovia.lib.config.ServerConfig.getDomain());
				messageBean3.setFromJid(DeviceInfo.getJid());
				String packetIdString = XunXinBizApplication.getInstance().getImService().sendMessage(messageBean3);
				  // The follow-up thread starts only when sendMessage returns a non-empty packet
				  // id. Exceptions are printed and the user is told the buyer was not notified.
				  if (!TextUtils.isEmpty(packetIdString)){
					  messageBean3.setPacketId(packetIdString);
					  OrderChangeMessageThread messageSendService2 = new OrderChangeMessageThread(this, messageBean3);
					  messageSendService2.start();
				}		 
			}else {
				Toast.makeText(this, "订单提醒失败，请联系买家！", Toast.LENGTH_LONG).show();	
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "订单提醒失败，请联系买家！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_change_activity);
		context = this;
		initTitleBar();
		initViews();
		fillData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
