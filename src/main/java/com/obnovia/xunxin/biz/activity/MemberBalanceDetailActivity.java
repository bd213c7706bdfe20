/*
 * Shows one store member's balance with its top-up and deduction records, for the member whose id
 * and name arrive as the "mid" and "mname" extras. onCreate reads the member from MemberDao,
 * titles the screen with the contact name or the passed name, and then runs initViews, setupList
 * and bindButtons in that order, because the last two use views that initViews finds. Each amount
 * or password dialog raises the keyboard 100 ms after it opens, on a Timer made by cancelAfter.
 * sendBalanceMessage tells the member of a balance change over the IM service.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.BalanceBean;
import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.lib.xxbiz.dao.BalanceDao;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.srv.im.model.SenderType;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.BalanceRecordAdapter;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MemberBalanceDetailActivity extends BaseTitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memberbalance_detail_activity);
		XunXinBizApplication.postSyncCommand(17);
		Intent intent = getIntent();
		// When the extras are missing, the id is 0 and the name is null. The member found for the
		// id must exist, because member.balance is read below without a check.
		memberId = intent.getIntExtra("mid", 0);
		memberName = intent.getStringExtra("mname");
		member = MemberDao.getInstance().getStoreMember(memberId);
		displayName = AppUtils.getContactName(memberId);
		// TextUtils.isEmpty covers both null and "", so any missing contact name falls back to the
		// "mname" extra.
		if (TextUtils.isEmpty(displayName)) {
			displayName = memberName;
		}
		// For a display name "A", the title reads "A充值消费记录".
		String titleStr = displayName + "充值消费记录";
		balance = member.balance;
		dataHolder = new BalanceBean();

		titleLayout = (RelativeLayout) findViewById(R.id.title);
		titleBar9 = getTitleBar();
		titleBar9.setAppName(titleStr, Color.rgb(255, 255, 255));
		titleBar9.setBackButton(R.drawable.back_btn, new BalanceBackListener(this));
		initViews();
		setupList();
		bindButtons();

	}

	private void initViews() {
		details = new ArrayList();
		detailAdapter = new BalanceRecordAdapter(this);
		balanceList = (ListView) findViewById(R.id.BalanceDital_list);
		emptyView = (TextView) findViewById(R.id.nocredits);
		deductButton = (TextView) findViewById(R.id.koukuan_tv);
		rechargeButton = (TextView) findViewById(R.id.chongzhi_tv);
		balanceText = (TextView) findViewById(R.id.my_balance);
		totalRechargeText = (TextView) findViewById(R.id.allChongZhi);
		// The "0.00" pattern always shows two decimals, so a balance of 12.5 shows as "￥12.50" and
		// 3 shows as "￥3.00".
		balanceText.setText("￥" + moneyFormat.format(balance));
		emptyLayout = getWaitingLayout();
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("com.obnovia.xunxin.biz.ysx.intent.action.operation_balance");
		registerReceiver(balanceReceiver, filter1);
	}
	
	/**
	 * 给买家发送余额变化消息
	 * 
	 * @param drawback
	 */
	void sendBalanceMessage(double drawback) {
		// A positive drawback picks the top-up text, and any other value picks the deduction text
		// with the sign flipped. For example, 20.0 gives "…充值20.0元成功！" and -5.0 gives "…扣除5.0元…".
		MessageBean txtMsg = new MessageBean();
		txtMsg.setExternalData(drawback>0? "恭喜您，余额充值"+drawback+"元成功！":"您的余额被扣除"+(-drawback)+"元，如有疑问请联系商家！");
		txtMsg.setType(20);
		txtMsg.setState(1);
		txtMsg.setTimestamp(System.currentTimeMillis());
		txtMsg.setStatus(100);
		// The chat text is only the "[余额]" tag, while the full sentence above travels as external
		// data.
		String msgTxt ="[余额]";
		txtMsg.setText(msgTxt);
		String nickName = AccountSettings.getInstance().getNickname();
		// A nickname stored as the literal string "null" is treated like an empty one and is
		// replaced by the username.
		if (TextUtils.isEmpty(nickName) || nickName.equals("null")) {
			nickName = AccountSettings.getInstance().getUsername();
		}
		SellerBean sb = SellerDao.getInstance().findByMemberId(AccountSettings.getInstance().getUserId());
		// When the signed-in account is also a seller, its role is put in front, giving
		// "role-nickname".
		if(sb != null)
			nickName = sb.sellerRole + "-" + nickName;
		txtMsg.setStoreId(String.valueOf(StorePrefs.getInstance().getStoreId()));
		txtMsg.setSenderName(nickName);
		txtMsg.setStoreName(StorePrefs.getInstance().getStoreName());
		txtMsg.setSenderType(SenderType.seller);
		txtMsg.setFromJid(DeviceInfo.getLocalJid());
		try {
			// With no IM service the member cannot be told, so only the failure toast is shown.
			if (XunXinBizApplication.getInstance().getImService() != null) {
				String toName = MemberDao.getInstance().getMemberNameById(memberId);
				// The recipient address is built from the member's name, then "@", then the server
				// domain.
				txtMsg.setToJid(toName + "@" + com.obnovia.lib.config.ServerConfig.getDomain());
				String packetId = XunXinBizApplication.getInstance().getImService().sendMessage(txtMsg);
				// Only a non-empty packet id counts as sent. The id is stored on the message and
				// BalanceMessageDelayTask is started with it, while an empty id ends the method
				// with no toast.
				if (!TextUtils.isEmpty(packetId)) {
					txtMsg.setPacketId(packetId);
					new BalanceMessageDelayTask(this,txtMsg).start();
				}				
			} else {
				Toast.makeText(this, "订单提醒失败，请联系买家！", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "订单提醒失败，请联系买家！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Wraps task so that the Timer it runs on is cancelled right after that single run, which ends
	 * the Timer's thread. The finally block cancels the Timer even when task throws. The credits
	 * detail screen uses this method for its dialogs too, and the wrapped task runs on the Timer's
	 * thread, not the UI thread.
	 */
	static TimerTask cancelAfter(final Timer timer, final TimerTask task) {
		return new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					timer.cancel();
				}
			}
		};
	}
	
	private void setupList() {
		dataHelper = new BalanceDao();
		BalanceDetailLoadTask task = new BalanceDetailLoadTask(this);
		task.execute(new Integer[] { 0 });
		balanceList.setAdapter(detailAdapter);
		balanceList.setOnItemClickListener(new BalanceItemClickListener(this));
	}

	private void bindButtons() {
		deductButton.setOnClickListener(new BalanceRefreshListener(this));
		rechargeButton.setOnClickListener(new BalanceActionListener(this));
	}
	
	final void showRechargeDialog() {
		CommonDialog dialog1 = new CommonDialog(this, "MemberBalanceDetailActivity", 4);
		View v = LayoutInflater.from(this).inflate(R.layout.credits_dialog_view, null);
		ImageView typeIcon = (ImageView) v.findViewById(R.id.credits_type_iv);
		typeIcon.setBackgroundResource(R.drawable.credit_add);
		final EditText reason = (EditText) v.findViewById(R.id.creadit_reason_et);
		reason.setHint("添加充值说明");
		TextView typeLabel = (TextView) v.findViewById(R.id.credits_type_tv);
		typeLabel.setText("充值");
		final EditText rechargeNumber = (EditText) v.findViewById(R.id.creadit_add_et);
		// The number class with the decimal flag allows digits and one decimal point but no minus
		// sign, so the amount is always typed as a positive figure.
		rechargeNumber.setInputType(android.text.InputType.TYPE_CLASS_NUMBER
				| android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
		dialog1.setCustomView(v);
		dialog1.setConfirmButton(new BalanceRechargeListener(this, rechargeNumber, reason, dialog1), "确定");
		dialog1.setCancelButton(new BalanceDialogCancelListener(this, dialog1), "取消");
		dialog1.showNext();
		// Focus is requested first, and the keyboard task then runs 100 ms later, after the dialog
		// has been asked to show.
		rechargeNumber.requestFocus();
		Timer timer = new Timer();
		timer.schedule(cancelAfter(timer, new RechargeKeyboardTask(this, rechargeNumber)), 100L);
		
	}
	
	final void showDeductDialog() {
		CommonDialog dialog1 = new CommonDialog(this, "MemberBalanceDetailActivity", 4);
		View v = LayoutInflater.from(this).inflate(R.layout.credits_dialog_view, null);
		final EditText reason = (EditText) v.findViewById(R.id.creadit_reason_et);
		reason.setHint("添加充值说明");
		TextView typeLabel = (TextView) v.findViewById(R.id.credits_type_tv);
		typeLabel.setText("扣除");
		final EditText deductNumber = (EditText) v.findViewById(R.id.creadit_add_et);
		deductNumber.setInputType(android.text.InputType.TYPE_CLASS_NUMBER
				| android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
		ImageView typeIcon = (ImageView) v.findViewById(R.id.credits_type_iv);
		typeIcon.setBackgroundResource(R.drawable.credit_jian);
		dialog1.setCustomView(v);
		dialog1.setConfirmButton(new RechargeConfirmListener(this, deductNumber, reason, dialog1), "确定");
		dialog1.setCancelButton(new DialogCloseListener(this, dialog1), "取消");
		dialog1.showNext();
		deductNumber.requestFocus();
		Timer timer = new Timer();
		timer.schedule(cancelAfter(timer, new ShowKeyboardTask(this, deductNumber)), 100L);
	}
	
	final void showPasswordDialog() {
		CommonDialog dialog1 = new CommonDialog(this, "MemberBalanceDetailActivity", 0);
		View v = LayoutInflater.from(this).inflate(R.layout.credits_passdialog_view, null);
		final EditText pwdIpunt = (EditText) v.findViewById(R.id.creadit_reason_et);

		dialog1.setCustomView(v);
		dialog1.setConfirmButton(new BalancePasswordListener(this, pwdIpunt, dialog1), "确定");
		dialog1.setCancelButton(new BalanceCancelListener(this, dialog1), "取消");
		// setCancelable(false) stops the back key from closing the password prompt, so only its
		// two buttons can end it.
		dialog1.getDialog().setCancelable(false);
		dialog1.showNext();
		pwdIpunt.requestFocus();
		Timer timer = new Timer();
		timer.schedule(cancelAfter(timer, new BalanceKeyboardTask(this, pwdIpunt)), 100L);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(balanceReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * Fields without private are reachable from the same-package listener, task and receiver
	 * classes that are handed this activity.
	 */
	TextView balanceText;
	private StoreMember member;
	DecimalFormat moneyFormat = new DecimalFormat("0.00");
	private String displayName = "";
	private String memberName = "";
	ListView balanceList;
	int memberId = 0;
	List details;
	BalanceRecordAdapter detailAdapter;
	BalanceDao dataHelper;
	BalanceBean dataHolder;
	TextView emptyView;
	double balance = 0.0;
	private TextView deductButton;
	private TextView rechargeButton;
	TextView totalRechargeText;
	private TitleBarHelper titleBar9 = null;
	View emptyLayout;
	Handler handler = new BalanceHandler(this);
	private RelativeLayout titleLayout;

	/**
	 * The handler and the receiver are built when the activity is constructed, so the receiver
	 * instance registered in initViews is the same one unregistered in onDestroy.
	 */
	private BroadcastReceiver balanceReceiver = new BalanceUpdateReceiver(this);

}
