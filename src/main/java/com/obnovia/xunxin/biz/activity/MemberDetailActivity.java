/*
 * Shows one store member's profile and lets the seller act on it: call, view the address, open
 * orders, credits, sign records and balance, start a chat, block or unblock, accept or reject a
 * pending request, and change the member's group. onCreate loads the member and store-member
 * records and the group list into fields that every other method reads, so it must run before the
 * views are drawn. Network actions go out through sync helpers that share the handler, each with
 * its own request code. Replies come back as msg.what set to that code, arg1 set to the delivery
 * status and arg2 set to 1 on success. A broadcast receiver and onResume reload the records so the
 * screen stays current.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.xxbiz.dao.OrderDao;
import com.obnovia.lib.xxbiz.dao.SignDao;
import com.obnovia.lib.xxbiz.service.MemberSyncHelper;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.srv.im.model.SenderType;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.PopupMenuItem;
import com.obnovia.xunxin.biz.ysx.R;

import java.io.InputStream;
import java.util.List;

public class MemberDetailActivity extends BaseTitleBarActivity implements View.OnClickListener{

	private RelativeLayout detailBgLayout;
	private TextView breakLine1;
	private TextView breakLine2;
	private TextView breakLine3;
	private TextView breakLine4;
	private RelativeLayout telLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout otherTelLayout;
	private RelativeLayout remarkLayout;
	private TextView nameText;
	private RelativeLayout orderItem;
	private RelativeLayout creditItem;
	private RelativeLayout signItem;
	private RelativeLayout balanceItem;
	private View balanceDivider;
	private TextView remarksText;
	private TextView nickText;
	private ImageView sexImage;
	private ImageView vipLevelImage;
	private TextView birthdayText;
	private TextView telText;
	private TextView otherTelText;
	private TextView addressText;
	private ImageView avatarView;
	TextView shieldButton;
	TextView chatButton;
	com.obnovia.xunxin.biz.view.TitleBarHelper titleBar12;
	RelativeLayout cardLayout;
	TextView cardNameText;
	TextView breakLine5;
	RelativeLayout cardNumberLayout;
	TextView cardNumberText;
	TextView breakLine6;
	RelativeLayout wxLayout;
	TextView wxNameText;
	TextView breakLine7;
	LinearLayout progressLayout;
	com.obnovia.xunxin.biz.view.TitlePopupWindow popupMenu;
	Context context;
	/**
	 * Base member record with name, nickname, sex, phone, address and avatar; the code
	 * dereferences it without a null check, so it must exist for memberId.
	 */
	com.obnovia.lib.xxbiz.bean.MemberBean member;
	/**
	 * The store-side record with shield, confirm, group, balance, score and remarks; it may be
	 * null, and showMemberInfo then skips the store-specific rows.
	 */
	com.obnovia.lib.xxbiz.bean.StoreMember memberInfo;
	/**
	 * Delay in milliseconds, 30000 or 30 seconds, before the handler receives the what 4 message
	 * that sendMembershipMessage posts with the sent message id.
	 */
	private int sendDelay = 30000;
	int memberId = 0;//传递过来的会员ID
	private TextView pointsText;
	TextView creditText;
	private TextView cardCountText;
	private TextView balanceText;
	TextView agentText;
	String memberName;
	/**
	 * Avatar options: the member icon is shown while loading, for an empty URI and on failure, and
	 * the image is cached in memory and on disk; corner radius 95 gives the round look.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.detail_member_icon)
	.showImageForEmptyUri(R.drawable.detail_member_icon)
	.showImageOnFail(R.drawable.detail_member_icon)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.displayer(new RoundedBitmapDisplayer(95))//显示成圆形
	.build();
	/**
	 * VIP level n from 1 to 10 maps to index n-1; for example, level 3 shows mvip3.
	 */
	private int[] vipIcons = {R.drawable.mvip1,R.drawable.mvip2,R.drawable.mvip3,R.drawable.mvip4,
			R.drawable.mvip5,R.drawable.mvip6,R.drawable.mvip7,R.drawable.mvip8,R.drawable.mvip9,R.drawable.mvip10};
	/**
	 * Raw list of StoreGroup objects from StoreGroupDao; index i here is index i+1 in groupNames.
	 */
	List groupList = null;
	/**
	 * Index 0 is the ordinary-member entry, and each later entry is a group name with its discount
	 * appended.
	 */
	private CharSequence[] groupNames = null;
	int selectedGroup = 0;//选中的分组在列表中的位置，默认为0

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			if (msg.arg1 == com.obnovia.srv.im.Constants.RECV_NET_DATA_OK) {

				// Code 3 is the request code the chat button passes to MemberSyncHelper when it
				// accepts a pending member.
				if (msg.what == 3) {
					//会员信息同步返回的时候
					if (msg.arg2 == 1) {
						//成功
						progressLayout.setVisibility(View.GONE);
						// The right title button is enabled again only once the sync succeeds.
						titleBar12.getRightButton().setEnabled(true);
						com.obnovia.xunxin.biz.view.AppUtils.updateAllTables();

						shieldButton.setBackgroundResource(R.drawable.shield1);
						shieldButton.setText("屏蔽此人");
						// Accepting leaves the member unshielded, because state stays 0 and is
						// written into shield below.
						int state = 0;
						// Accept and reject both reply here with arg1 RECV_NET_DATA_OK, so the
						// confirm flag tells them apart: the accept click clears it before sending.
						if (memberInfo.confirm == 0) {
							//接受请求
							shieldButton.setVisibility(View.VISIBLE);
							chatButton.setText("发起聊天");
							chatButton.setBackgroundResource(R.drawable.detailchat_bg);
							Toast.makeText(context,"已添加该会员", Toast.LENGTH_SHORT).show();
							memberInfo.confirm = 0;
							sendMembershipMessage(true);
						} else {
							// In the reject path, memberInfo is not saved, because of the return,
							// and the refusal message goes out after finish() has been called.
							Toast.makeText(context,"已拒绝该会员的好友请求", Toast.LENGTH_SHORT).show();
							finish();
							sendMembershipMessage(false);
							return;
						}
						memberInfo.shield = state;
						com.obnovia.lib.xxbiz.dao.MemberDao.getInstance().updateStoreMember(memberInfo);
					}
				} else if (msg.what == 2)  {
					//主要是屏蔽，取消屏蔽的同步回执
		
					if (msg.arg2 == 1) {
						int state = 0;
						progressLayout.setVisibility(View.GONE);
						titleBar12.getRightButton().setEnabled(true);
						// The new state is the opposite of the stored one: if shield is 1 it
						// becomes 0, and any other value becomes 1.
						if (memberInfo.shield == 1) {
							state = 0;
							shieldButton.setBackgroundResource(R.drawable.shield1);
							chatButton.setBackgroundResource(R.drawable.detailchat_bg);
							shieldButton.setText("屏蔽此人");
							Toast.makeText(context,"已取消屏蔽", Toast.LENGTH_SHORT).show();
						} else  {
							state = 1;
							shieldButton.setBackgroundResource(R.drawable.shield2);
							chatButton.setBackgroundResource(R.drawable.shield2);
							shieldButton.setText("取消屏蔽");
							Toast.makeText(context,"已屏蔽该会员", Toast.LENGTH_SHORT).show();
						}
						memberInfo.shield = state;
						com.obnovia.lib.xxbiz.dao.MemberDao.getInstance().updateStoreMember(memberInfo);

					}
				} else if (msg.what == 5) {
					//修改分组返回的消息，专门用于修改某一个会员的分组
					if (msg.arg2 == 1) {
						//成功
						agentText.setVisibility(View.VISIBLE);
						agentText.setText(groupNames[selectedGroup]);
						// The store member is re-read from MemberDao instead of using memberInfo,
						// so only the stored row gets the new groupId.
						com.obnovia.lib.xxbiz.bean.StoreMember m = com.obnovia.lib.xxbiz.dao.MemberDao.getInstance().getStoreMember(memberId);
						if (selectedGroup == 0) {
							//当前为普通会员
							m.groupId = 0;
						} else {
							// groupNames is shifted by one against groupList; for example,
							// selectedGroup 2 takes groupList.get(1).
							m.groupId = ((com.obnovia.lib.xxbiz.bean.StoreGroup) groupList.get(selectedGroup - 1)).groupId;
						}
						com.obnovia.lib.xxbiz.dao.MemberDao.getInstance().updateStoreMember(m);
						Toast.makeText(MemberDetailActivity.this, "修改分组成功", Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(MemberDetailActivity.this, "会员信息保存失败", Toast.LENGTH_SHORT).show();
					}
					// The progress layout is hidden for both success and failure of the group
					// change.
					progressLayout.setVisibility(View.GONE);

				}
			} else if (msg.arg1 == com.obnovia.srv.im.Constants.RECV_NET_DATA_TIMEOUT)  {
				// The toast appears only while a request is in progress, so a late reply with no
				// spinner showing is silent.
				if (progressLayout.getVisibility() == View.VISIBLE) {
					Toast.makeText(context, "网络状况不佳", Toast.LENGTH_SHORT).show();
					progressLayout.setVisibility(View.GONE);
				}
			} else {
				// Any other status, including messages posted without arg1 such as the delayed
				// what 4, ends here and only acts while the progress layout is visible.
				if (progressLayout.getVisibility() == View.VISIBLE) {
					Toast.makeText(context, "网络状况不佳", Toast.LENGTH_SHORT).show();
					progressLayout.setVisibility(View.GONE);
				}
			}


		}
	};



	/**
	 * Registered in onCreate and unregistered in onDestroy, so it updates only a live screen.
	 */
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (action .equals("com.obnovia.xunxin.biz.ysx.intent.action.upadte_myadd_credit")) {

				// The extra defaults to 0, which matches only when this screen was also opened
				// without a member id.
				int memberId = intent.getIntExtra("memberId", 0);
				if (memberId == MemberDetailActivity.this.memberId) {
					//如果是本人的积分，才更新
					if (memberInfo != null) {
						// A missing extra sets the score and balance to 0 and shows them that way.
						memberInfo.sumScore = intent.getIntExtra("sumScore", 0);
						memberInfo.balance = intent.getDoubleExtra("balance", 0);
						creditText.setText("（" + memberInfo.sumScore + "）");
						balanceText.setText("（" + memberInfo.balance + "）");
					}

				}
			} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.updatesmember")) {
				// Only sync_type 2 triggers a refresh; a missing extra defaults to 1 and is
				// ignored.
				int type = intent.getIntExtra("sync_type", 1);
				if (type == 2) {
					//修改会员通知
					member = com.obnovia.lib.xxbiz.dao.MemberDao.getInstance().getMemberById(memberId);
					memberInfo = com.obnovia.lib.xxbiz.dao.MemberDao.getInstance().getStoreMember(memberId);
					showMemberInfo();
				}
			}
		}
		
	};

	/*
	 * 弹出提示框
	 */
	private void showCallDialog(final String tel){
		/**
		 * 拨打电话的提示框
		 */
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.AppBaseTheme));

		final View layout = LayoutInflater.from(this).inflate(R.layout.dialogview, null);
		TextView tv = (TextView)layout.findViewById(R.id.dialog_context);

		tv.setText("拨打"+tel+"?");
		builder.setView(layout);
		builder.setPositiveButton("确定", new CallMemberListener(this, tel));
		builder.setNegativeButton("取消", new MemberDialogDismissListener(this));
		AlertDialog dialog = builder.create();
		// The dialog closes only through its buttons or the back key, not by a touch outside it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	/**
	 * Ends the review of a pending member: tells the member the outcome and closes the screen.
	 */
	final void finishReview(boolean accepted) {
		sendMembershipMessage(accepted);
		finish();
	}

	/**
	 * Builds a type 4 text message to the member's account at the server domain and sends it
	 * through the IM service; does nothing if the service is not running.
	 */
	private void sendMembershipMessage(boolean success){
		//发送成为会员的消息
		String content = "";
		if (success) {
			content = "您好，您已成为本店的会员，您可以进行购物或有什么需求可以联系我们。";
		} else  {
			content = "非常抱歉，您未成为本店的会员！";
		}
		com.obnovia.srv.im.MessageBean message = new com.obnovia.srv.im.MessageBean();
		message.setStatus(0); 
		message.setState(1);
		message.setTimestamp(System.currentTimeMillis());
		message.setType(4);
		// The address is memberName plus "@" plus the configured domain, the same form the chat
		// button uses.
		message.setToJid(member.memberName+"@" + com.obnovia.lib.config.ServerConfig.getDomain());//发送给谁
		message.setFromJid(DeviceInfo.getDeviceId());
		message.setText(content);
		message.setSenderType(SenderType.seller);
		com.obnovia.lib.xxbiz.bean.SellerBean seller = com.obnovia.lib.xxbiz.dao.SellerDao.getInstance().findByMemberId((AccountSettings.getInstance().getUserId()));
		String nickString = AccountSettings.getInstance().getNickname();
		// An empty nickname, or the literal text "null", falls back to the username.
		if (TextUtils.isEmpty(nickString) || nickString.equals("null")) {
			nickString = AccountSettings.getInstance().getUsername();
		}
		String sellerRole = nickString;

		// With a role, the sender name becomes role-nickname; for example, role "Manager" and
		// username "u1" with no nickname give "Manager-u1".
		if (seller != null && !TextUtils.isEmpty(seller.sellerRole)) {
			sellerRole = seller.sellerRole+"-"+nickString;
		}
		message.setStoreId(String.valueOf(com.obnovia.lib.xxbiz.store.StorePrefs.getInstance().getStoreId()));
		message.setSenderName(sellerRole);
		message.setStoreName(com.obnovia.lib.xxbiz.store.StorePrefs.getInstance().getStoreName());
		try {
			if (XunXinBizApplication.getInstance().getImService() != null) {
				String msgId = XunXinBizApplication.getInstance().getImService().sendMessage(message);
				// The delayed what 4 message is posted only when the service returns a non-empty
				// message id.
				if (!TextUtils.isEmpty(msgId)) {
					Message msg = new Message();
					msg.what = 4;
					msg.obj = msgId;
					handler.sendMessageDelayed(msg, sendDelay);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs memberId and groupList to be set first, so onCreate calls it after loading them.
	 */
	private void initTitleBar() {
		//初始化
		popupMenu = new com.obnovia.xunxin.biz.view.TitlePopupWindow(context, 
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		titleBar12 = getTitleBar();
		memberName = com.obnovia.xunxin.biz.view.AppUtils.getContactName(memberId);
		titleBar12.setAppName(memberName, Color.rgb(0xFF, 0xFF, 0xFF));
		titleBar12.setBackButton(R.drawable.back_btn, new MemberDetailBackListener(this));
		titleBar12.setRightButton(R.drawable.title_top_rightmore, new MemberDetailPopupListener(this));

		popupMenu.setItemListener(new MemberDetailMenuListener(this));
		popupMenu.addItem(new PopupMenuItem(context, "修改备注信息"));
		// The group item exists only when the store has groups, so the menu has one or two items
		// and their positions depend on this check.
		if (groupList.size() > 0) {
			popupMenu.addItem(new PopupMenuItem(context, "修改代理分组"));
		}
	}

    /**
     * Binds every view, sets click listeners and fills the order and sign counts; it reads member
     * and memberId, so it must run after onCreate loads them.
     */
    private void initViews() {
    	//初始化布局，对相关布局控件进行实例化
		this.detailBgLayout = (RelativeLayout)findViewById(R.id.detail_rl1);
		try {
			// Purgeable, input-shareable decoding lets the system reclaim the large background
			// bitmap's memory.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			options.inInputShareable = true;
			InputStream is = context.getResources().openRawResource(R.drawable.detail_bg);
			Bitmap bm = BitmapFactory.decodeStream(is,null,options);  
			is.close();
			// setBackground exists only from Jelly Bean on; older versions use the older setter.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				this.detailBgLayout.setBackground(new BitmapDrawable(getResources(),bm));
			} else {
				this.detailBgLayout.setBackgroundDrawable(new BitmapDrawable(getResources(),bm));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If the background cannot be decoded, the layout falls back to plain white.
			this.detailBgLayout.setBackgroundColor(Color.WHITE);
		}

		this.progressLayout = getWaitingLayout();
		this.breakLine1 = (TextView)findViewById(R.id.break1);
		this.breakLine2 = (TextView)findViewById(R.id.break2);
		this.breakLine3 = (TextView)findViewById(R.id.break3);
		this.breakLine4 = (TextView)findViewById(R.id.break4);

		this.telLayout = (RelativeLayout)findViewById(R.id.rl1);
		this.addressLayout = (RelativeLayout)findViewById(R.id.rl2);
		this.otherTelLayout = (RelativeLayout)findViewById(R.id.rl3);
		this.remarkLayout = (RelativeLayout)findViewById(R.id.rl4);
		
		telLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		otherTelLayout.setOnClickListener(this);
		remarkLayout.setOnClickListener(this);
		

		this.nameText = (TextView)findViewById(R.id.tv1);

		this.orderItem = (RelativeLayout)findViewById(R.id.item1);
		orderItem.setOnClickListener(this);
		this.creditItem = (RelativeLayout)findViewById(R.id.item2);
		creditItem.setOnClickListener(this);
		this.signItem = (RelativeLayout)findViewById(R.id.item3);
		signItem.setOnClickListener(this);
		
		this.balanceItem = (RelativeLayout)findViewById(R.id.item4);
		balanceItem.setOnClickListener(this);
		balanceDivider = findViewById(R.id.itembreak);
		// A balancePay value of 2 hides the balance row and its divider; any other value shows
		// them.
		int yesOrNo = com.obnovia.lib.xxbiz.store.StorePrefs.getInstance().loadStoreInfo().balancePay;
		if (yesOrNo == 2) {
			//隐藏余额层
			balanceItem.setVisibility(View.GONE);
			balanceDivider.setVisibility(View.GONE);
		} else {
			balanceItem.setVisibility(View.VISIBLE);
			balanceDivider.setVisibility(View.VISIBLE);
		}
		this.pointsText = (TextView)findViewById(R.id.tv4);
		this.creditText = (TextView)findViewById(R.id.tv5);
		this.cardCountText = (TextView)findViewById(R.id.tv6);
		this.balanceText = (TextView)findViewById(R.id.balance_tv);
		
		// The sign and order counts are read once here and not refreshed by onResume or the
		// receiver.
		int signCount = SignDao.getInstance().getSignCount(memberId);
		cardCountText.setText("（"+signCount+"）");
		int orderCount = OrderDao.getInstance().getOrderCount(String.valueOf(memberId));
		// Despite its name, pointsText shows the order count.
		this.pointsText.setText("（"+orderCount+"）");
		this.remarksText = (TextView)findViewById(R.id.remarks);
		this.nickText = (TextView)findViewById(R.id.nick);
		this.sexImage = (ImageView)findViewById(R.id.sex);
		this.vipLevelImage = (ImageView)findViewById(R.id.vip_level);
		this.birthdayText = (TextView)findViewById(R.id.birthday);
		this.agentText = (TextView)findViewById(R.id.agent_tv);
		this.telText = (TextView)findViewById(R.id.tel);
		this.otherTelText = (TextView)findViewById(R.id.othertel);
		this.addressText = (TextView)findViewById(R.id.address);
		this.avatarView = (ImageView)findViewById(R.id.iv1);

		this.shieldButton = (TextView)findViewById(R.id.shield);
		shieldButton.setOnClickListener(this);
		this.chatButton = (TextView)findViewById(R.id.chat);
		chatButton.setOnClickListener(this);

		this.cardLayout = (RelativeLayout)findViewById(R.id.rl5);
		this.cardNameText = (TextView)findViewById(R.id.card_name);
		this.breakLine5 = (TextView)findViewById(R.id.break5);
		this.cardNumberLayout = (RelativeLayout)findViewById(R.id.rl6);
		this.cardNumberText = (TextView)findViewById(R.id.card_number);
		this.breakLine6 = (TextView)findViewById(R.id.break6);
		this.wxLayout = (RelativeLayout)findViewById(R.id.rl7);
		this.wxNameText = (TextView)findViewById(R.id.wx_name);
		this.breakLine7 = (TextView)findViewById(R.id.break7);

		//开始进行数据的获取操作
		com.obnovia.lib.xxbiz.sync.MemberGroupHttpInterface httpInterface = new com.obnovia.lib.xxbiz.sync.MemberGroupHttpInterface(context, handler, 7);
		// Starts an asynchronous partner-info request that replies to the shared handler with
		// request code 7.
		httpInterface.getPartnerInfo(member.memberId, com.obnovia.lib.xxbiz.store.StorePrefs.getInstance().getStoreId());
	}

    /**
     * Redraws every field from member and memberInfo; the receiver calls it again after a
     * sync_type 2 update, and it only sets rows that have data and hides the rest.
     */
    final void showMemberInfo(){
    	this.nameText.setText(member.memberName);
		if (memberInfo != null) {
			//首先在这里对分组情况进行处理
			if (memberInfo.groupId > 0) {
				//只有在分组ID大于0的时候，才进行
				com.obnovia.lib.xxbiz.bean.StoreGroup group1 = com.obnovia.lib.xxbiz.dao.StoreGroupDao.getInstance().findById(memberInfo.groupId);
				String agentName = group1.groupName;
				// An empty group name leaves agentText in its previous state.
				if (!TextUtils.isEmpty(agentName)) {
					agentText.setVisibility(View.VISIBLE);
					agentText.setText(agentName);
				}
			}
			balanceText.setText("（"+memberInfo.balance+"）");
			creditText.setText("（"+memberInfo.sumScore+"）");
			if (!TextUtils.isEmpty(memberInfo.remarks)) {
				remarksText.setText(memberInfo.remarks);
				remarkLayout.setVisibility(View.VISIBLE);
				breakLine4.setVisibility(View.VISIBLE);
			} else {
				remarkLayout.setVisibility(View.GONE);
				breakLine4.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(memberInfo.otherTel)) {
				otherTelText.setText(memberInfo.otherTel);
				otherTelLayout.setVisibility(View.VISIBLE);
				breakLine3.setVisibility(View.VISIBLE);
			} else {
				otherTelLayout.setVisibility(View.GONE);
				breakLine3.setVisibility(View.GONE);
			}

			int state = memberInfo.shield;
			System.out.println("shield=="+state);
			// Shield 1 shows both buttons as blocked, and shield 0 shows normal buttons; any other
			// value leaves the buttons unchanged.
			if (state == 1) {
				shieldButton.setBackgroundResource(R.drawable.shield2);
				chatButton.setBackgroundResource(R.drawable.shield2);
				shieldButton.setText("取消屏蔽");
			} else if (state == 0)  {
				shieldButton.setBackgroundResource(R.drawable.shield1);
				chatButton.setBackgroundResource(R.drawable.detailchat_bg);
				shieldButton.setText("屏蔽此人");
				// A pending request, confirm 1, turns the two buttons into reject and accept.
				if (memberInfo.confirm == 1) {
					shieldButton.setText("拒绝请求");
					chatButton.setText("接受请求");
				} else  {
					shieldButton.setText("屏蔽此人");
					chatButton.setText("发起聊天");
				}
			}
			// Levels outside 1 to 10 leave the VIP image unchanged, which avoids an out-of-range
			// index.
			if (memberInfo.level > 0 && memberInfo.level <= vipIcons.length) {
				vipLevelImage.setVisibility(View.VISIBLE);
				vipLevelImage.setImageResource(vipIcons[memberInfo.level-1]);
			}

		}
		if (!TextUtils.isEmpty(member.nickname)) {
			nickText.setText(member.nickname);
		} else {
			nickText.setText(member.memberName);
		}

		// Sex 0 shows the male icon, 1 shows the female icon, and any other value hides the icon.
		if (member.sex == 0) {
			//男
			sexImage.setImageResource(R.drawable.man);
			sexImage.setVisibility(View.VISIBLE);
		} else if (member.sex == 1) {
			//女
			sexImage.setImageResource(R.drawable.women);
			sexImage.setVisibility(View.VISIBLE);
		} else  {
			//这时为保密
			sexImage.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(member.birthday)) {
			birthdayText.setText(member.birthday);
			birthdayText.setVisibility(View.VISIBLE);
		} else {
			birthdayText.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(member.tel)) {
			telText.setText(member.tel);
			telLayout.setVisibility(View.VISIBLE);
			breakLine1.setVisibility(View.VISIBLE);
		} else {
			telLayout.setVisibility(View.GONE);
			breakLine1.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(member.address)) {
			addressText.setText(member.address);
			addressLayout.setVisibility(View.VISIBLE);
			breakLine2.setVisibility(View.VISIBLE);
		} else {
			addressLayout.setVisibility(View.GONE);
			breakLine2.setVisibility(View.GONE);
		}

		// The avatar loads asynchronously with displayOptions, so an empty or failing URL shows
		// the default icon.
		ImageLoader.getInstance().displayImage(member.avatar, avatarView, displayOptions);
    }

	/**
	 * The confirm button's RejectMemberConfirmListener carries out the rejection; this method only
	 * builds and shows the dialog.
	 */
	private void showRejectDialog(){
		com.obnovia.lib.view.CommonDialog dialog = new com.obnovia.lib.view.CommonDialog(this, "MemberDetailActivity", 1);
		dialog.setMessage("确定拒绝"+memberName+"的请求？");
		dialog.setConfirmButton(new RejectMemberConfirmListener(this, dialog), "确定");
		dialog.setCancelButton(new MemberCancelListener(this,dialog), "取消");
		dialog.showNext();
	}

	/**
	 * Used only while the member is unshielded; MemberBlockConfirmListener sends the block request
	 * when confirmed.
	 */
	private void showShieldDialog() {
		com.obnovia.lib.view.CommonDialog dialog = new com.obnovia.lib.view.CommonDialog(this, "MemberDetailActivity", 1);
		dialog.setTitle("确定屏蔽会员"+memberName+"?");
		dialog.setMessage(getResources().getString(R.string.delete_members));
		dialog.setConfirmButton(new MemberBlockConfirmListener(this, dialog), "确定");
		dialog.setCancelButton(new MemberDetailDismissListener(this, dialog), "取消");
		dialog.showNext();
	}

	/**
	 * The list always opens with index 0, the ordinary-member entry, checked, whatever the
	 * member's current group; MemberGroupSelectListener handles the choice.
	 */
	protected void  showGroupChoiceDialog(){
		//弹出选择分组的列表框
		AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.AppBaseTheme));
		choiceBuilder.setSingleChoiceItems(groupNames, 0,new MemberGroupSelectListener(this));
		choiceBuilder.show();
	}
	
	/**
	 * Sets the popup's offsets: offsetY is 50dp in pixels, for example 50 × 2.0 + 0.5 = 100 at
	 * density 2.0, and offsetX is the status bar height plus the title layout height.
	 */
	public void adjustPopupOffset() {

		RelativeLayout topLayout = (RelativeLayout)findViewById(R.id.title);

		Rect statusBar = new Rect();
		// Get the root view
		View view = getWindow().getDecorView();
		// Get visible title bar
		view.getWindowVisibleDisplayFrame(statusBar);
		int statusBarHeight = statusBar.top;
		//获得actionbar的高度，也是取决于分辨率的，这个值得多测试
		int contentViewTop = 50;
		float scale = context.getResources().getDisplayMetrics().density;
		int fixedHeight = (int) (contentViewTop * scale + 0.5f);
		popupMenu.offsetY = fixedHeight;
		popupMenu.offsetX = statusBarHeight + topLayout.getHeight();

	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl1:
			//拨打电话
			showCallDialog(member.tel);
			break;
		case R.id.rl2:
			//查看地址
			//启动百度地图
			Intent intent = new Intent(context, BaiDuMapViewActivity.class);
			intent.putExtra("address",member.address);
			startActivity(intent);
			break;
		case R.id.rl3:
			//电话2
			showCallDialog(memberInfo.otherTel);
			break;
		case R.id.rl4:
			//显示备注
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.AppBaseTheme));
			builder.setMessage(memberInfo.remarks).show();
			break;
		case R.id.item1:
			Intent intent1 = new Intent(context, AllOrderActivity.class);
			intent1.putExtra("mid", memberId);
			intent1.putExtra("mname", member.memberName);
			startActivity(intent1);
			break;
		case R.id.item2:
			Intent intent2 = new Intent(context, MemberCreditsDetailActivity.class);
			intent2.putExtra("mid", memberId);
			startActivity(intent2);
			break;
		case R.id.item3:
			//进入刷卡记录
			Intent intent3 = new Intent(context, MemberSignActivity.class);
			intent3.putExtra("member_name", member.memberName);
			intent3.putExtra("member_id", memberId);
			startActivity(intent3);
			break;
		case R.id.item4:
			Intent intent4 = new Intent();
			intent4.setClass(context, MemberBalanceDetailActivity.class);
			intent4.putExtra("mid", memberId);
			// This one starts through context rather than the activity; both are the same object,
			// set in onCreate.
			context.startActivity(intent4);
			break;
		case R.id.shield:
			//确定屏蔽此人
			if (memberInfo.confirm == 1) {
				//拒绝请求
				showRejectDialog();
			} else {
				if (memberInfo.shield == 0) {
					//未屏蔽，点击弹出屏蔽框,否则调用屏蔽接口，取消屏蔽
					showShieldDialog();
				} else {
					//取消屏蔽,点击完成后，需修改titlebar的状态以及按钮的状态
					//于此需判断会员的上限是否达到最大容量
					int localMembers = com.obnovia.lib.xxbiz.dao.MemberDao.getInstance().countActiveStoreMembers();
					int members = com.obnovia.lib.xxbiz.store.StorePrefs.getInstance().getMemberCount();
					// Unblocking would add an active member, so it is refused when the allowed
					// member count is at or below the local active count; for example, capacity
					// 100 with 100 active is refused.
					if (members <= localMembers) {
						//已达上限，无法取消屏蔽
						Toast.makeText(context, "您的会员容量已经已达上限，无法取消屏蔽", Toast.LENGTH_LONG).show();
						return;
					}
					progressLayout.setVisibility(View.VISIBLE);
					MemberSyncHelper httpInterface = new MemberSyncHelper(context, handler, 2);
					// The reply arrives on the handler as what 2, where shield is flipped and
					// saved.
					httpInterface.syncRecord(memberInfo, 1);
				}
			}
			break;
		case R.id.chat:
			if (memberInfo.confirm == 1) {
				progressLayout.setVisibility(View.VISIBLE);
				MemberSyncHelper httpInterface = new MemberSyncHelper(context, handler, 3);
				// confirm is cleared before the sync, so the what 3 reply sees 0 and takes the
				// accept path.
				memberInfo.confirm = 0;
				httpInterface.syncRecord(memberInfo, 0);
			} else {
				//判断是否被屏蔽	
				if (memberInfo.shield == 1 || memberInfo.isDelete == 1) {
					//无效或被屏蔽的会员
					Toast.makeText(context, "该会员无效或被屏蔽，无法进行聊天", Toast.LENGTH_LONG).show();
				} else {
					//进行聊天
	

					Intent intentchat = new Intent(context, ChatDetailActivity.class);
					intentchat.putExtra("jid", member.memberName+ "@" + com.obnovia.lib.config.ServerConfig.getDomain());
					intentchat.putExtra("type", 0);
					intentchat.putExtra("title", memberName);
					startActivity(intentchat);

				}
			}
			break;
		default:
			break;
		}
		
	}



	/**
	 * The order of steps matters: the DAO loads feed initTitleBar, initViews needs member,
	 * showMemberInfo needs the views, and the receiver is registered last, once the views exist.
	 */
	protected void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memberdetail_activity);

		context = this;
		// A missing extra gives member id 0.
		memberId = getIntent().getIntExtra("member_id", 0);
		member = com.obnovia.lib.xxbiz.dao.MemberDao.getInstance().getMemberById(memberId);
		memberInfo = com.obnovia.lib.xxbiz.dao.MemberDao.getInstance().getStoreMember(memberId);
		groupList = com.obnovia.lib.xxbiz.dao.StoreGroupDao.getInstance().findAll();
		// One extra slot holds the ordinary-member entry at index 0; for example, 2 groups give 3
		// names.
		groupNames = new CharSequence[groupList.size()+1];
		groupNames[0] = "普通会员";
		for (int i = 0; i < groupList.size(); i++) {
			com.obnovia.lib.xxbiz.bean.StoreGroup group = (com.obnovia.lib.xxbiz.bean.StoreGroup)groupList.get(i);
			groupNames[i+1] = group.groupName+"("+group.discount+"折优惠)";
		}

		initTitleBar();
		initViews();
		showMemberInfo();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.updatesmember");
		intentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.upadte_myadd_credit");
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			// From Android 13 on, the receiver is registered as not exported, so only this app's
			// broadcasts reach it.
			registerReceiver(updateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(updateReceiver, intentFilter);
		}
	}
	
	/**
	 * Queued handler messages for codes 1 to 5 are dropped so none reach the handler, for example
	 * the delayed what 4, after the screen is gone.
	 */
	protected void onDestroy() {
		unregisterReceiver(updateReceiver);
		handler.removeMessages(3);
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(4);
		handler.removeMessages(5);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Reloads the store record so the credit and balance counts reflect changes made in the
		// detail screens opened from here.
		memberInfo = com.obnovia.lib.xxbiz.dao.MemberDao.getInstance().getStoreMember(memberId);
		if (memberInfo != null) {
			creditText.setText("（"+memberInfo.sumScore+"）");
			balanceText.setText("（"+memberInfo.balance+"）");
		}
		super.onResume();
	}





}
