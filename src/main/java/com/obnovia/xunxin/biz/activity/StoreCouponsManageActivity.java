/*
 * Manages the store's coupon list. It loads the coupons from CouponDao into a CouponsAdapter,
 * shows an empty-state layout when there are none, and registers a broadcast receiver for two
 * refresh actions. Per-coupon work goes through an options dialog (send, delete, limits), a delete
 * confirmation, sharing to picked members by phone over HTTP, and sending a coupon message over
 * IM. Sharing and sending both read couponInfo, so it must be set before either runs. onDestroy
 * unregisters the receiver, drops queued handler messages 1 to 4 and cancels the timer.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.Coupon;
import com.obnovia.lib.xxbiz.bean.MemberBean;
import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.dao.CouponDao;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.MemberCouponsHttpInterface;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.srv.im.dao.MessageDao;
import com.obnovia.srv.im.model.SenderType;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.CouponsAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.PopupMenuItem;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.view.TitlePopupWindow;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 优惠券管理
 */
public class StoreCouponsManageActivity extends BaseTitleBarActivity implements View.OnClickListener{
	
	/**
	 * Raw list straight from CouponDao, handed to the adapter. It is replaced as a whole rather
	 * than filled in place.
	 */
	List coupons;
	CouponsAdapter couponsAdapter;
	private ListView couponsListView;
	TitlePopupWindow moreMenu; // 更多按钮弹窗
	
	private RelativeLayout titleLayout;
	private TitleBarHelper titleBar23 = null;
	
	LinearLayout loadingLayout;
	/**
	 * Account names from the picker result of request 1. shareToMembers reads them and turns them
	 * into phone numbers.
	 */
	List selectedMembers;
	
	public final int messageType = 4;
	/**
	 * Coupon message built by startSendingCoupon. It is held in a field, not a local, so it stays
	 * reachable after that method returns.
	 */
	MessageBean pendingMessage;
	/**
	 * Coupon that the send and share actions act on. Both read its fields without a null check.
	 */
	Coupon couponInfo;
	
	LinearLayout noDataLayout;
	
	private ContextThemeWrapper themeContext;
	
	/**
	 * Given to MemberCouponsHttpInterface so that replies come back to this activity. onDestroy
	 * removes pending messages with what 1 to 4.
	 */
	Handler handler = new CouponsMessageHandler(StoreCouponsManageActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupons_activity);
		
		titleLayout = (RelativeLayout) findViewById(R.id.title);
		titleBar23 = this.getTitleBar();
		titleBar23.setAppName("优惠券",Color.rgb(255, 255, 255));

		// 设置关闭按钮监听器
		titleBar23.setBackButton(R.drawable.back_btn, new CouponsCloseListener(this));

		titleBar23.setRightButton(R.drawable.title_top_rightmore, new CouponsPopupClickListener(this));
		
		// Themed context for the limit dialog, so that dialog uses AppBaseTheme.
		themeContext = new ContextThemeWrapper(this, R.style.AppBaseTheme);
		
		initViews();
	}
	
	private void initViews(){
		loadingLayout = this.getWaitingLayout();
		
		// 初始化更多菜单
		moreMenu = new TitlePopupWindow(this,  ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		PopupMenuItem item = null;
		item = new PopupMenuItem(this, "新增优惠券");				
		moreMenu.addItem(item);
				
		item = new PopupMenuItem(this, "已发优惠券");
		moreMenu.addItem(item);
		// 点击菜单项目事件
		moreMenu.setItemListener(new CouponsAddMenuListener(this)); 
		
		couponsAdapter = new CouponsAdapter(this);
		couponsListView = (ListView)findViewById(R.id.coupons_listview);
		noDataLayout = (LinearLayout)findViewById(R.id.nodata_ly);
		
		// 注册Receiver，刷新数据
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshcoupons");
		intentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownCouponsData");
		// refreshReceiver is a field initialised at construction, so it is already non-null here.
		// onDestroy unregisters it.
		this.registerReceiver(refreshReceiver, intentFilter);
		
		coupons = new ArrayList();
		// The empty ArrayList is discarded at once. A null result from the DAO is treated as empty
		// by the check below.
		coupons = CouponDao.getInstance().getAllCoupons();
		if(null != coupons && coupons.size() > 0) {
			noDataLayout.setVisibility(View.GONE);
		} else {
			noDataLayout.setVisibility(View.VISIBLE);
		}
		
		couponsAdapter.setCouponList(coupons);
		couponsListView.setAdapter(couponsAdapter);
		
		couponsListView.setOnItemClickListener(new CouponsItemClickListener(this));
	}
	
	
	
	final  void showActionMenu() {
        // Each row is a map with one "text" key, which SimpleAdapter binds to R.id.tv_row. Row
        // order (send, delete, limits) gives the index the dialog passes to
        // CouponsOptionsListener.
        List<Map<String, String>> actions = new ArrayList<Map<String, String>>();
        Map<String, String> action = new HashMap<String, String>();
        action.put("text", "发送优惠券");
        actions.add(action);
        action = new HashMap<String, String>();
        action.put("text", "删除优惠券");
        actions.add(action);
        action = new HashMap<String, String>();
        action.put("text", "优惠券限制");
        actions.add(action);
                
        new AlertDialog.Builder(this)
                .setAdapter(
                       new SimpleAdapter(this, actions,
                                R.layout.select_row,
                                new String[] { "text" },
                                new int[] { R.id.tv_row }),                                
                      new CouponsOptionsListener(this))
                .show();  
        
    }
	
	/**
	 * 显示删除优惠券的对话框
	 */
	final void showDeleteDialog() {
		CommonDialog dialog = new CommonDialog(this, "AddPresentActivity", 1);
		dialog.setTitle("是否删除优惠券");
		dialog.setMessage("温馨提示:删除此优惠券，会自动下架摇一摇，积分商城..中的优惠券");
		// 设置确认按钮的点击事件
		dialog.setConfirmButton(new CouponsDeleteConfirmListener(this, dialog), "确定");
		// 设置取消按钮的点击事件
		dialog.setCancelButton(new CouponsDialogCancelListener(this, dialog), "取消");
		dialog.showNext();
	}
	
	/**
	 * 把优惠券分享给好友
	 */
	private void shareToMembers() {
		List<String> phoneNums = new ArrayList<String>();
		// selectedMembers holds account names. Members without a phone are left out of the
		// request.
		for(int i=0; i<selectedMembers.size(); i++) {
			String accountName = (String)selectedMembers.get(i);
			// The member is used without a null check, so every selected name must resolve to a
			// stored member.
			MemberBean member = MemberDao.getInstance().getMemberByName(accountName);
			if(!TextUtils.isEmpty(member.tel)) {
				phoneNums.add(member.tel);
			}
		}
		// The request goes out only for a nonzero coupon id and at least one phone. Example: three
		// names where one member has an empty tel gives two numbers and one request. With zero
		// numbers nothing happens and the loading layout stays hidden.
		if(couponInfo.couponsId != 0 && phoneNums.size()>0) {
			loadingLayout.setVisibility(View.VISIBLE);
			// The loading layout shown just above stays visible while this request is pending.
			MemberCouponsHttpInterface couponsInterface = new MemberCouponsHttpInterface(StoreCouponsManageActivity.this, handler, 3);
			couponsInterface.sendCoupons(couponInfo.couponsId, phoneNums);
		}
	}
	
	/**
	 * 发送一条优惠券消息给好友
	 */
	final void startSendingCoupon() {
		
		// A new MessageBean on every call, replacing any earlier pending message.
		pendingMessage = new MessageBean();
		// 在消息里添加优惠券信息
		com.obnovia.srv.im.model.Coupon coupon = new com.obnovia.srv.im.model.Coupon();
		coupon.setId(couponInfo.couponsId);
		coupon.setMoney(couponInfo.couponsMoney);
		coupon.setLimitMoney(couponInfo.limitMoney);
		coupon.setLimitTime(couponInfo.limitTime);
		
		pendingMessage.setExternalData(coupon.toString());
		pendingMessage.setType(17);
		pendingMessage.setState(1);
		pendingMessage.setTimestamp(System.currentTimeMillis());
		pendingMessage.setStatus(4);
		pendingMessage.setText("[礼券]");
		
		// The nickname is used unless it is empty or the literal "null", in which case the
		// username replaces it. A seller account then gets its seller name prefixed. Example:
		// seller "A", empty nickname, username "u1" gives "A-u1".
		String senderName = AccountSettings.getInstance().getNickname();
		if (TextUtils.isEmpty(senderName) || senderName.equals("null")) {
			senderName = AccountSettings.getInstance().getUsername();
		}
		
		SellerBean seller = SellerDao.getInstance().findByMemberId(AccountSettings.getInstance().getUserId());	
		if(null != seller) {
			senderName = seller.sellerName + "-" + senderName;
		}
		
		pendingMessage.setStoreId(String.valueOf(StorePrefs.getInstance().getStoreId()));
		pendingMessage.setSenderName(senderName);
		pendingMessage.setStoreName(StorePrefs.getInstance().getStoreName());
		pendingMessage.setSenderType(SenderType.seller);
		
		// Any previous timer is cancelled first, so only one send task repeats at a time. The task
		// runs at once and then every 300 ms.
		sendTask = new CouponsSendTask(StoreCouponsManageActivity.this);
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(sendTask, 0, 300);
		
		loadingLayout.setVisibility(View.VISIBLE);
	}
	
	private TimerTask sendTask;
	int sendState = 0;
	
	/**
	 * Replaced on each startSendingCoupon call and cancelled in onDestroy.
	 */
	Timer timer = new Timer();
	
	/**
	 * 发送优惠券消息给店铺的客户
	 */
	void sendCouponMessage(MessageBean pendingMessage) {
		// The message is stored before it is sent, so a failed insert means nothing is sent. Any
		// exception is printed and toasted like a missing IM service.
		try {
			boolean result = MessageDao.getInstance().saveMessage(pendingMessage);
			if (!result) {
				Toast.makeText(this, "发送消息失败，插入数据库失败！", Toast.LENGTH_LONG).show();
			} else {
				// 使用imservice发送消息
				if (XunXinBizApplication.getInstance().getImService() != null) { 
					// A send counts only if the service returns a non-empty packet id. Only then
					// is the id stored on the message and a CouponsMessageThread started with it.
					// An empty id shows no toast.
					String packetId = XunXinBizApplication.getInstance().getImService().sendMessage(pendingMessage);
					if(!TextUtils.isEmpty(packetId)) {
						pendingMessage.setPacketId(packetId);
						CouponsMessageThread task = new CouponsMessageThread(this, pendingMessage);
						task.start();
					}
				} else {
					Toast.makeText(this, "礼券提醒失败，请联系买家！", Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "礼券提醒失败，请联系买家！", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 显示优惠券的使用限制
	 */
	void showLimitDialog(String categories) {
		// Inflated without a parent. The content EditText is disabled, so it only displays text.
		View dialogView = LayoutInflater.from(this).inflate(R.layout.store_dialog, null);
		((TextView) dialogView.findViewById(R.id.tv_title)).setText("温馨提示");
		EditText contentEdit = (EditText) dialogView.findViewById(R.id.tv_content);
		contentEdit.setEnabled(false);
		// The first line is fixed. Empty categories means every category is usable.
		if (!TextUtils.isEmpty(categories)) {
			contentEdit.setText("不可用商品：抢购，促销商品\n不可用分类：" + categories);
		} else {
			contentEdit.setText("不可用商品：抢购，促销商品\n不可用分类：所有分类都可用");
		}
		new AlertDialog.Builder(themeContext).setView(dialogView).show();
	}
	
	// 通过广播来刷新优惠券列表
	private BroadcastReceiver refreshReceiver = new CouponsRefreshReceiver(this);
	
	@Override
	public void onClick(View v) {
	}
	
	public void updateMenuPosition() {
        // 测量状态栏高度
        Rect frame = new Rect();
        this.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        int top = frame.top;

        // 50:actionbar的高度
        int actionbarHeight = (int) (50 * this.getResources()
                .getDisplayMetrics().density + 0.5f);
        moreMenu.offsetY = actionbarHeight;
		moreMenu.offsetX = top + titleLayout.getHeight();
    }	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 returns the picked account names in "members".
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) { //分享优惠券给朋友
				// data is dereferenced without a null check. A missing "members" extra gives null,
				// which the next check skips.
				selectedMembers = data.getStringArrayListExtra("members");
				if(null != selectedMembers && selectedMembers.size() > 0) {
					shareToMembers();
				}

			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initViews. Android throws IllegalArgumentException when
		// unregistering a receiver that is not registered.
		this.unregisterReceiver(refreshReceiver);
		handler.removeMessages(2);
		handler.removeMessages(1);
		handler.removeMessages(3);
		handler.removeMessages(4);
		// Cancelling stops the repeating send task from firing after the activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}
}
