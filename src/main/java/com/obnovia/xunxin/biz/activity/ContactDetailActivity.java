/*
 * Shows a chat contact's details for either a member or a seller: avatar, name, a pin-to-top
 * switch, a clear-history action and, for members only, a link to their orders. onCreate reads the
 * title, jid and seller flag from the intent and opens a per-user preferences file before
 * initViews, which depends on both. Pin state lives in that file as an integer order per contact
 * name, plus a "maxtop" counter; onClick updates both and commits.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.xxbiz.bean.MemberBean;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.io.InputStream;

/**
 * 处理联系人详情功能（买家和商家）
 * 
 */
public class ContactDetailActivity extends BaseTitleBarActivity implements View.OnClickListener {
	private TextView topChatView;

	private TextView topText;

	/**
	 * Named "MemberTopBiz" plus the current user id, so each signed-in account keeps its own pin
	 * orders.
	 */
	private SharedPreferences prefs;

	private String title;

	/**
	 * Filled only for members; it stays 0 for sellers, whose order row is hidden.
	 */
	private int memberId;

	String jid;

	private boolean isSeller;

	private String contactName;

	private ImageView avatar;

	private RelativeLayout clearLayout;
	private RelativeLayout orderLayout;

	private RelativeLayout backgroundLayout;

	SharedPreferences.Editor prefsEditor;

	private TextView nameText;

	Context context;

	/**
	 * Pin order of this contact read from prefs; 0 means not pinned.
	 */
	private int topOrder = 0;

	/**
	 * Uses the default member icon while loading, for an empty URL and on failure, and rounds the
	 * avatar corners.
	 */
	private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.detail_member_icon)
			.showImageForEmptyUri(R.drawable.detail_member_icon)
			.showImageOnFail(R.drawable.detail_member_icon).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(95)).build();

	@SuppressWarnings("deprecation")
	private void initViews() {
		backgroundLayout = (RelativeLayout) findViewById(R.id.rl1);
		try {
			// Decodes the background with purgeable, shareable options; any failure while reading
			// it falls back to a white background.
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			InputStream is = context.getResources().openRawResource(
					R.drawable.contactdetail_bg);
			Bitmap bmp = BitmapFactory.decodeStream(is, null, opts);
			is.close();
			// setBackground exists only from API 16, so older versions use the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= 16)
				backgroundLayout.setBackground(new BitmapDrawable(
						getResources(), bmp));
			else {
				backgroundLayout.setBackgroundDrawable(new BitmapDrawable(
						getResources(), bmp));
			}
		} catch (Exception e) {
			e.printStackTrace();
			backgroundLayout.setBackgroundColor(Color.WHITE);
		}

		// The name taken from the jid is both the lookup key for the avatar and the preferences
		// key for the pin order.
		contactName = DeviceInfo.jidToName(jid);
		String avatarUrl = null;
		if (isSeller) {
			avatarUrl = SellerDao.getInstance().findByName(contactName).avatar;
		} else {
			MemberBean seller = MemberDao.getInstance().getMemberByName(
					contactName);
			avatarUrl = seller.avatar;
			memberId = seller.memberId;
		}
		avatar = (ImageView) findViewById(R.id.iv1);
		ImageLoader.getInstance().displayImage(avatarUrl, avatar, avatarOptions);
		nameText = (TextView) findViewById(R.id.tv1);
		nameText.setText(contactName);
		topChatView = (TextView) findViewById(R.id.chat_top);
		topText = (TextView) findViewById(R.id.chat_top_text);

		// A stored order above 0 shows the switch as on.
		topOrder = prefs.getInt(contactName, 0);
		if (topOrder > 0) {
			topChatView.setBackgroundResource(R.drawable.xunxin_open);
			topText.setText("取消置顶聊天");
		} else {
			topChatView.setBackgroundResource(R.drawable.xunxin_close);
			topText.setText("置顶聊天");
		}
		
		topChatView.setOnClickListener(this);
		orderLayout = (RelativeLayout) findViewById(R.id.chat_order);
		// Sellers have no order list, so their row is hidden and gets no click listener.
		if(isSeller){
			orderLayout.setVisibility(View.GONE);
		}else
		{
			orderLayout.setVisibility(View.VISIBLE);
			orderLayout.setOnClickListener(this);
		}
		
		clearLayout = (RelativeLayout) findViewById(R.id.chat_clear);
		clearLayout.setOnClickListener(this);
	}

	private void showClearDialog() {
		Context mContextThemeWrapper = new ContextThemeWrapper(this,
				R.style.AppBaseTheme);
		AlertDialog.Builder b = new AlertDialog.Builder(mContextThemeWrapper);
		View dialogview = LayoutInflater.from(this).inflate(
				R.layout.dialogview, null);
		TextView msgText = (TextView) dialogview.findViewById(R.id.dialog_context);
		// The message uses the title passed in the intent, not the contact name.
		msgText.setText("清空与" + title + "的聊天记录");
		
		b.setView(dialogview);
		DialogInterface.OnClickListener responseListener = new ClearChatHistoryListener(this);
		b.setPositiveButton("确定", responseListener);
		b.setNegativeButton("取消", new DialogDismissListener(this));
		AlertDialog dialog = b.create();
		// The dialog closes only through its buttons; ClearChatHistoryListener handles the confirm
		// button.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_top:
			String key = DeviceInfo.jidToName(jid);
			// "maxtop" holds the highest pin order. Unpinning a contact whose order equals it
			// lowers it by one, so order 3 with maxtop 3 leaves maxtop at 2. Pinning stores maxtop
			// plus one for this contact, so with maxtop 3 the contact gets 4.
			int topTag = prefs.getInt("maxtop", 0);
			if (topOrder > 0) {
				if (topOrder == topTag) {
					prefsEditor.putInt("maxtop", topTag - 1);
				}
				prefsEditor.putInt(key, 0);
				topChatView.setBackgroundResource(R.drawable.xunxin_close);
				topText.setText("置顶聊天");
				topOrder = 0;
			} else {
				topOrder = topTag + 1;
				prefsEditor.putInt(key, topTag + 1);
				topChatView.setBackgroundResource(R.drawable.xunxin_open);
				topText.setText("取消置顶聊天");
			}
			// Edits go through the shared editor and are written synchronously by commit.
			prefsEditor.commit();
			break;
		case R.id.chat_clear:
			showClearDialog();
			break;
		case R.id.chat_order:
			Intent intent = new Intent(context, AllOrderActivity.class);
			// Passes the member id and name found in initViews.
			intent.putExtra("mid", memberId);
			intent.putExtra("mname", contactName);
			startActivity(intent);
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_detail_activity);

		context = this;
		prefs = getSharedPreferences(
				"MemberTopBiz"
						+ AccountSettings.getInstance().getUserId(),
				Context.MODE_PRIVATE);
		// Must come before initViews, which reads prefs; initViews also needs the title, jid and
		// seller flag read below.
		prefsEditor = prefs.edit();
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		jid = intent.getStringExtra("jid");
		isSeller = intent.getBooleanExtra("isseller", false);
		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName(title, Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn,
				new ContactDetailBackListener(this));

		initViews();
	}
}
