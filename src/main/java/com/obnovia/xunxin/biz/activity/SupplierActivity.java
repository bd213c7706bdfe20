/*
 * Sets up the supplier screen: onCreate sets the title bar and then builds the views. initViews
 * sends the first list request when the network is up. The list shows agentList through
 * SupplierListAdapter, which gets the same handler, so actions from list rows report to
 * SupplierResultHandler as well. The search button goes to SupplierSearchListener. showApplyDialog
 * builds a confirmation whose buttons go to SupplierConfirmListener and SupplierDismissListener.
 * sendMessage pushes a notice to another store over the IM service.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.lib.util.DeviceUtil;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.SupplierAgentHttpInterface;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.model.SenderType;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.SupplierListAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.view.XListView;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * My suppliers: lists the stores this store sells for, and applies to a store, found by its
 * merchant number, to become its agent. Request results arrive at SupplierResultHandler: 1 store
 * lookup, 2 application, 3 list, 4 state change, 5 cooperation ended.
 */
public class SupplierActivity extends BaseTitleBarActivity {
	Context context;
	LinearLayout loadingView;
	EditText storeNoEdit;
	private TextView applyButton;
	private XListView listView;
	TextView emptyView;
	List agentList;
	SupplierListAdapter agentAdapter;
	/**
	 * Package-private so the dialog's listeners in this package can reach the dialog that is
	 * currently showing.
	 */
	AlertDialog applyDialog;
	/** 最近查询的商户号，申请代理和通知消息都发给它 */
	String storeNo = "";

	/**
	 * Built during field initialisation, before onCreate, so both the adapter and the HTTP request
	 * in initViews can take it.
	 */
	SupplierResultHandler handler = new SupplierResultHandler(this);

	private void initTitleBar() {
		TitleBarHelper helper = getTitleBar();
		helper.setAppName("我的供应商", Color.rgb(255, 255, 255));
		helper.setBackButton(R.drawable.back_btn, new SupplierFinishListener(this));
	}

	private void initViews() {
		loadingView = getWaitingLayout();
		storeNoEdit = (EditText) findViewById(R.id.unionstore_sousou_et);
		applyButton = (TextView) findViewById(R.id.unionstore_add_tv);
		applyButton.setOnClickListener(new SupplierSearchListener(this));

		agentList = new ArrayList();
		agentAdapter = new SupplierListAdapter(this, handler);
		agentAdapter.setItems(agentList);
		listView = (XListView) findViewById(R.id.unionstore_list);
		listView.setAdapter(agentAdapter);
		// Pull-to-load-more is off; the shown code fetches the list once, when the screen is
		// created.
		listView.setPullLoadEnable(false);
		emptyView = (TextView) findViewById(R.id.no_ad_data);

		// Without a network no request is sent and the waiting layout is left alone, so the list
		// keeps the empty agentList.
		if (NetworkUtil.isNetworkAvailable(context)) {
			loadingView.setVisibility(View.VISIBLE);
			new SupplierAgentHttpInterface(context, handler, 3).syncAgent();
		}
	}

	/**
	 * 显示申请代理对话框
	 *
	 * @param storeName 查到的商户名称
	 */
	void showApplyDialog(String storeName) {
		// The theme wrapper gives the AlertDialog AppBaseTheme, while the content view is inflated
		// from the plain context.
		ContextThemeWrapper cw = new ContextThemeWrapper(context, R.style.AppBaseTheme);
		View dialogView = LayoutInflater.from(context).inflate(R.layout.addstore_dialog, null);
		TextView contentView = (TextView) dialogView.findViewById(R.id.dialog_content);
		TextView sureButton = (TextView) dialogView.findViewById(R.id.sure_tv2);
		TextView cancelButton = (TextView) dialogView.findViewById(R.id.cancle_tv2);
		// Text and listeners are set after show(); that still takes effect because they act on the
		// same inflated view instances.
		applyDialog = new AlertDialog.Builder(cw).setView(dialogView).show();
		// The text uses the storeNo field, so it must hold the looked-up number before this runs.
		// For example, storeNo 10086 and storeName 某店 give 确定向商户号10086 某店 申请成为代理商？
		contentView.setText("确定向商户号" + storeNo + " " + storeName + " 申请成为代理商？");
		sureButton.setOnClickListener(new SupplierConfirmListener(this));
		cancelButton.setOnClickListener(new SupplierDismissListener(this));
	}

	/**
	 * 向商户发送通知消息
	 *
	 * @param storeNo 对方商户号
	 * @param content 通知内容
	 */
	void sendMessage(String storeNo, String content) {
		MessageBean message = new MessageBean();
		message.setExternalData(content);
		message.setType(22);
		message.setState(1);
		message.setTimestamp(System.currentTimeMillis());
		message.setStatus(4);
		// The sender id is this device's id. The store id, owner name and store name come from
		// StorePrefs.
		message.setFromJid(DeviceUtil.getDeviceId());
		message.setText("[通知]");
		message.setSenderType(SenderType.seller);
		message.setStoreId(String.valueOf(StorePrefs.getInstance().getStoreId()));
		message.setSenderName(StorePrefs.getInstance().getStoreOwner());
		message.setStoreName(StorePrefs.getInstance().getStoreName());
		// When the IM service is null nothing is sent. Any exception while addressing or sending
		// is printed and swallowed, so the caller gets no sign of failure.
		try {
			if (XunXinBizApplication.getInstance().getImService() != null) {
				// The storeNo parameter hides the field of the same name, so the address uses the
				// argument. Example: 10086 becomes 10086@ followed by the configured server
				// domain.
				message.setToJid(storeNo + "@" + com.obnovia.lib.config.ServerConfig.getDomain());
				XunXinBizApplication.getInstance().getImService().sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supplier_activity);
		// context must be set before initViews, which uses it for the network check and the list
		// request.
		context = this;
		initTitleBar();
		initViews();
	}
}
