/*
 * Lists invalid members. onCreate binds a MemberListAdapter to the list and starts
 * InvalidMemberLoadTask with argument 0. It then registers a receiver for the DownMemberData
 * action, and onDestroy unregisters it.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.xunxin.biz.adapter.MemberListAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 无效会员
 * 
 * Lists the members the store deleted or shielded; reloads after each member download.
 */
public class InvalidMemberActivity extends BaseTitleBarActivity {

	Context context;
	TitleBarHelper titleBar;
	ListView memberListView;
	TextView emptyView;
	MemberListAdapter memberAdapter;
	List members = new ArrayList();

	/**
	 * Built with this activity at field initialisation, so the same instance is registered in
	 * onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new DownMemberDataReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invalidmember_activity);
		context = this;

		titleBar = getTitleBar();
		titleBar.setAppName("无效会员", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new InvalidMemberCloseListener(this));

		memberListView = (ListView) findViewById(R.id.invalidlist);
		emptyView = (TextView) findViewById(R.id.noinvalid_tv);
		memberAdapter = new MemberListAdapter(this);
		// The adapter is attached while members is still empty.
		memberListView.setAdapter(memberAdapter);

		new InvalidMemberLoadTask(this).execute(new Integer[] { Integer.valueOf(0) });

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate. Unregistering a receiver that was never
		// registered throws IllegalArgumentException, and leaving this call out leaks the receiver
		// past the activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
