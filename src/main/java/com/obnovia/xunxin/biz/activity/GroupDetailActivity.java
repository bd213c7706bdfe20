package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.MemberCardBean;
import com.obnovia.lib.xxbiz.bean.StoreGroup;
import com.obnovia.lib.xxbiz.dao.StoreGroupDao;
import com.obnovia.xunxin.biz.adapter.PartnerGroupAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * 代理申请详情
 * 
 * Shows one agent application (the "membergroupbean" extra) and the store's groups. Save puts the
 * applicant in the checked group, remove takes them out; both reply to handler as what 1.
 */
public class GroupDetailActivity extends BaseTitleBarActivity {

	Context context;
	MemberCardBean partner;
	List groups;
	LinearLayout loadingLayout;
	private PartnerGroupAdapter adapter;

	Handler handler = new GroupDetailHandler(this);

	/**
	 * Reads the store's groups again and checks the one the applicant is in. Without any group
	 * there is nothing to assign, and the screen offers only to close.
	 */
	final void reload() {
		groups = StoreGroupDao.getInstance().findAll();
		for (int i = 0; i < groups.size(); i++) {
			StoreGroup group = (StoreGroup) groups.get(i);
			group.state = group.groupId == partner.groupId ? 1 : 0;
		}
		adapter.setItems(groups);
		adapter.notifyDataSetChanged();
		if (groups.size() == 0) {
			CommonDialog dialog = new CommonDialog(this, "GroupDetailActivity", 1);
			dialog.setTitle("请先在代理商管理中添加分组");
			dialog.setConfirmButton(new GroupDetailDialogCallback(this, dialog), "确定");
			dialog.showNext();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_detail_activity);
		context = this;
		partner = (MemberCardBean) getIntent().getSerializableExtra("membergroupbean");

		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("申请详情", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new GroupDetailFinishListener(this));

		loadingLayout = getWaitingLayout();
		((TextView) findViewById(R.id.partner_name)).setText(partner.memberName);
		((TextView) findViewById(R.id.partner_card)).setText(partner.cardName);
		((TextView) findViewById(R.id.partner_cardnumber)).setText(partner.cardNumber);
		((TextView) findViewById(R.id.partner_tel)).setText(partner.tel);
		((TextView) findViewById(R.id.partner_wx)).setText(partner.wxNumber);

		adapter = new PartnerGroupAdapter(this);
		((ListView) findViewById(R.id.grouplist)).setAdapter(adapter);
		findViewById(R.id.group_save).setOnClickListener(new GroupDetailSaveClickListener(this));
		findViewById(R.id.group_remove).setOnClickListener(new GroupDetailRemoveClickListener(this));
		reload();
	}
}
