/*
 * Shows a list of members in a title-bar screen and lets the seller greet the member selected in
 * the list with a fixed chat message. Startup runs in this order: title bar, views and adapter,
 * then a member load, then registration of a refresh receiver. Each load shows the loading view,
 * reads "maxtime" from the "storetime" preferences and starts TodayMemberLoadTask at offset 0.
 * Sending the greeting posts a what=4 message carrying the packet id to the shared handler;
 * onDestroy unregisters the receiver and drops pending what=4 and what=2 messages.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.xxbiz.bean.MemberBean;
import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.srv.im.model.SenderType;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.NewMemberListAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class NewMemberActivity extends BaseTitleBarActivity {
	ListView memberListView;
	LinearLayout emptyView;
	NewMemberListAdapter memberAdapter;
	Context context;
	private TextView shareButton;
	LinearLayout loadingView;
	MemberBean selectedMember;
	int selectedPosition = 0;
	int memberId = 0;
	SharedPreferences prefs;
	/**
	 * Delay in milliseconds (30000, i.e. 30 seconds) before the what=4 message for a sent greeting
	 * reaches the handler.
	 */
	private int messageDelay = 30000;
	List<MemberBean> memberList = new ArrayList<MemberBean>();
	TitleBarHelper titleBar = null;
	int retryCount = 0;
	int offset = 0;
	int maxTime = 0;
	/**
	 * The same handler is given to the list adapter, so the adapter and this activity post to one
	 * queue.
	 */
	Handler handler = new MemberResultHandler(this);
	private BroadcastReceiver receiver = new MemberRefreshReceiver(this);

	final void sendWelcomeMessage() {
		MessageBean messageBean = new MessageBean();
		messageBean.setStatus(0);
		messageBean.setState(1);
		messageBean.setTimestamp(System.currentTimeMillis());
		messageBean.setType(4);
		// The recipient comes from the adapter's selectedId, so a member must be selected before
		// this is called.
		String memberName = MemberDao.getInstance().getMemberNameById(memberAdapter.selectedId);
		messageBean.setToJid(memberName + "@" + com.obnovia.lib.config.ServerConfig.getDomain());
		messageBean.setPacketId(DeviceInfo.getUniqueId());
		messageBean.setText("您好，您已成为本店的会员，您可以进行购物或有什么需求可以联系我们。");
		messageBean.setSenderType(SenderType.seller);
		SellerBean sellerBean = SellerDao.getInstance().findByMemberId(AccountSettings.getInstance().getUserId());
		String senderName = AccountSettings.getInstance().getNickname();
		// fall back to the account name when no nickname is set
		if (TextUtils.isEmpty(senderName) || senderName.equals("null"))
			senderName = AccountSettings.getInstance().getUsername();
		// A seller role is put in front of the name; for example, role "Manager" and nickname
		// "Amy" give "Manager-Amy".
		if (sellerBean != null && !TextUtils.isEmpty(sellerBean.sellerRole))
			senderName = sellerBean.sellerRole + "-" + senderName;
		messageBean.setStoreId(String.valueOf(StorePrefs.getInstance().getStoreId()));
		messageBean.setSenderName(senderName);
		messageBean.setStoreName(StorePrefs.getInstance().getStoreName());
		try {
			// With no IM service nothing is sent or scheduled; any exception from sending is
			// printed and swallowed.
			if (XunXinBizApplication.getInstance().getImService() != null) {
				String packetId = XunXinBizApplication.getInstance()
						.getImService().sendMessage(messageBean);
				// An empty packet id means no delayed what=4 message is posted.
				if (!TextUtils.isEmpty(packetId)) {
					Message msg = new Message();
					msg.what = 4;
					msg.obj = packetId;
					this.handler.sendMessageDelayed(msg,
							this.messageDelay);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initTitleBar() {
		this.titleBar = getTitleBar();
		this.titleBar.setAppName("", Color.rgb(255, 255, 255));
		this.titleBar.setBackButton(R.drawable.back_btn, new MemberFinishListener(this));
	}

	private void initViews() {
		this.loadingView = ((LinearLayout) findViewById(R.id.xunxin_waiting));
		this.memberListView = ((ListView) findViewById(R.id.newlist));
		this.emptyView = ((LinearLayout) findViewById(R.id.nomemberll));
		this.shareButton = ((TextView) findViewById(R.id.mshare));
		this.memberAdapter = new NewMemberListAdapter(this, this.handler);
		this.memberListView.setAdapter(this.memberAdapter);
		this.shareButton.setOnClickListener(new ShareClickListener(this));
		this.memberListView.setOnItemClickListener(new TodayMemberItemClickListener(this));
		this.memberListView.setOnItemLongClickListener(new TodayMemberItemLongClickListener(this));
	}

	private void loadMembers() {
		this.loadingView.setVisibility(View.VISIBLE);
		// Preferences are read again on each load, and maxTime falls back to 0 when the key is
		// absent.
		this.prefs = this.context.getSharedPreferences("storetime", Context.MODE_PRIVATE);
		this.maxTime = this.prefs.getInt("maxtime", 0);
		// Every load, including a refresh, starts again from offset 0.
		new TodayMemberLoadTask(this).execute(new Integer[] { Integer.valueOf(0) });
	}

	/**
	 * Reloads the list after a request was accepted or a member deleted.
	 */
	final void refreshData() {
		loadMembers();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newmember_activity);
		// context must be set before loadMembers, which uses it to open the preferences.
		this.context = this;
		initTitleBar();
		initViews();
		loadMembers();
		IntentFilter filter = new IntentFilter();
		filter.addAction("");
		// This registration is paired with the unregisterReceiver call in onDestroy.
		registerReceiver(this.receiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(this.receiver);
		super.onDestroy();
		// Pending handler messages are removed so that none is handled after the activity is
		// destroyed.
		this.handler.removeMessages(4);
		this.handler.removeMessages(2);
	}
}
