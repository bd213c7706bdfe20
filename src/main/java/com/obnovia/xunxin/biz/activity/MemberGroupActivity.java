/*
 * Shows the store's groups in a list and lets the user add a group or edit one through a dialog
 * with a name field and a discount field. onCreate sets the layout and stores the context. It then
 * wires the title bar, builds the list around an AgentGroupAdapter that shares the activity's
 * handler, and starts the group fetch with the waiting overlay shown. Listener and handler helpers
 * are each given the activity, so they can reach its package-visible fields such as group, list
 * and adapter.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.StoreGroup;
import com.obnovia.lib.xxbiz.sync.StoreGroupRequest;
import com.obnovia.xunxin.biz.adapter.AgentGroupAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;

public class MemberGroupActivity extends BaseTitleBarActivity {

	private TitleBarHelper titleBar13 = null;
	private TextView addAgentView;
	private ListView agentListView;
	AgentGroupAdapter adapter;
	Context context;
	LinearLayout waitingLayout;
	ArrayList list = new ArrayList();
	/**
	 * Read only when showGroupDialog runs in edit mode, so it must be set before
	 * showGroupDialog(false) is called.
	 */
	StoreGroup group;

	private void initTitleBar() {
		titleBar13 = getTitleBar();
		titleBar13.setAppName("代理商管理",Color.rgb(255, 255, 255));
		titleBar13.setBackButton(R.drawable.back_btn, new MemberGroupBackListener(this));
		titleBar13.setRightText("记录", new MemberGroupListOpenListener(this));
	}

	/**
	 * With create true the dialog opens blank; otherwise it is pre-filled from group. The confirm
	 * listener gets the two EditTexts and the flag, so it reads what the user typed at the moment
	 * the button is pressed.
	 */
	void showGroupDialog(final boolean create) {
		// The theme wrapper is used only for the AlertDialog; the content view is inflated from
		// the plain context.
		ContextThemeWrapper ctx = new ContextThemeWrapper(context,R.style.AppBaseTheme);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View content = layoutInflater.inflate(R.layout.agentgroup_dialog, null);
		TextView titleView = (TextView) content.findViewById(R.id.title_tv);
		final EditText name = (EditText) content.findViewById(R.id.group_name);
		final EditText discount = (EditText) content.findViewById(R.id.discount);
		if(create == true) {
			titleView.setText("添加分组");
			name.setText("");
			discount.setText("");
		}
		else {
			titleView.setText("编辑分组");
			name.setText(group.groupName);
			discount.setText(String.valueOf(group.discount));
		}
		new AlertDialog.Builder(ctx).setView(content)
		.setPositiveButton("确定", new MemberGroupEditListener(this, name,discount,create))
		.setNegativeButton("取消", new MemberGroupDismissListener(this)).show();
	}

	private void initViews() {
		waitingLayout = (LinearLayout) findViewById(R.id.xunxin_waiting);
		agentListView = (ListView) findViewById(R.id.agentlist);
		addAgentView = (TextView) findViewById(R.id.addagent);

		addAgentView.setOnClickListener(new MemberGroupAddListener(this));
		// The adapter gets the same handler that the fetch request uses.
		adapter = new AgentGroupAdapter(context,handler);
		agentListView.setAdapter(adapter);
		agentListView.setOnItemClickListener(new MemberGroupItemClickListener(this));
	}

	private void loadGroups() {
		waitingLayout.setVisibility(View.VISIBLE);
		// The request is tagged with message code 1 and posts to the activity's handler.
		StoreGroupRequest store = new StoreGroupRequest(context,handler,1);
		store.fetchStoreGroups();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_group_activity);
		// This must be set before initViews and loadGroups, because both pass the context on.
		this.context = MemberGroupActivity.this;
		initTitleBar();
		initViews();
		loadGroups();
	}

	/**
	 * Instance initializers run during construction, before onCreate, so the handler already
	 * exists when initViews and loadGroups hand it out.
	 */
	Handler handler = new MemberGroupHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only queued messages with codes 1 to 4 are dropped; messages with any other code could
		// still be delivered after destruction.
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		handler.removeMessages(4);
	}

}
