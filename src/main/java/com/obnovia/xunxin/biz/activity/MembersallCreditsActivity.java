/*
 * Shows the member credit list. onCreate sets the title and back button, binds a
 * MemberCreditsAdapter to the list and starts CreditsLoadTask with 0. Item taps go to
 * CreditsItemClickListener. While the activity exists, CreditsRefreshReceiver listens for the
 * credit-update broadcast.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.xunxin.biz.adapter.MemberCreditsAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 会员积分
 */
public class MembersallCreditsActivity extends BaseTitleBarActivity {

	Context context;

	MemberCreditsAdapter adapter;

	ListView listView;
	TextView emptyView;
	List creditList = new ArrayList();

	private BroadcastReceiver receiver = new CreditsRefreshReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.members_allcredits_activity);

		context = this;

		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("会员积分", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new CreditsCloseListener(this));

		listView = (ListView) findViewById(R.id.CreditsDital_list);
		emptyView = (TextView) findViewById(R.id.nocredits);
		adapter = new MemberCreditsAdapter(this);
		// The adapter is attached before the load task starts, so the task's results have a list
		// to update.
		listView.setAdapter(adapter);

		(new CreditsLoadTask(this)).execute(0);
		listView.setOnItemClickListener(new CreditsItemClickListener(this));

		IntentFilter filter = new IntentFilter();
		// The action string must match the broadcast sender's spelling exactly, including
		// "upadte".
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.upadte_myadd_credit");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate; it runs before super.onDestroy.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
