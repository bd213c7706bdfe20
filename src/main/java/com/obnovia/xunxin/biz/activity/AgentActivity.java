/*
 * Shows the store's agents in a pull-down XListView, with pull-up loading turned off. initViews
 * binds an empty list to AgentListAdapter. When a network is available, it shows the waiting
 * layout and starts a SupplierAgentHttpInterface sync with the shared AgentHandler and code 2.
 * sendNotice builds a notice MessageBean from StorePrefs store data and hands it to the
 * application's IM service.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.util.DeviceUtil;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.SupplierAgentHttpInterface;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.model.SenderType;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.AgentListAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.LoadStateListener;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.view.XListView;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class AgentActivity extends BaseTitleBarActivity implements LoadStateListener {
    private Context context; // activity上下文
    public LinearLayout loadingLayout; // 等待对话框
    private XListView listView; // 代理商列表
    List agents;
    AgentListAdapter adapter;
    TextView noDataTv; // 无数据时显示

    /**
     * A single handler is shared by the adapter and every sync request.
     */
    AgentHandler handler = new AgentHandler(this);

    private void initTitleBar() {
        TitleBarHelper helper = getTitleBar();
        helper.setAppName("我的代理商", Color.rgb(255, 255, 255));
        helper.setBackButton(R.drawable.back_btn, new AgentCloseClickListener(this));
    }

    // 初始化视图
    private void initViews() {
        loadingLayout = super.getWaitingLayout();
        // The adapter gets this same list object, and it starts empty.
        agents = new ArrayList<>();

        adapter = new AgentListAdapter(this, handler);
        adapter.setItems(agents);

        listView = (XListView) findViewById(R.id.unionstore_list);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        // Only pull-down refresh is enabled, so onLoadStarted is the path used here.
        listView.setPullLoadEnable(false);

        noDataTv = (TextView) findViewById(R.id.no_ad_data);
        // Without a network no request is sent and the waiting layout is not shown.
        if (NetworkUtil.isNetworkAvailable(context)) {
            loadingLayout.setVisibility(View.VISIBLE);
            new SupplierAgentHttpInterface(context, handler, 2).syncSupplier();
        }
    }

    @Override
    public void onLoadStarted() {
        // The request is asynchronous, but refreshList runs right away. The refresh header
        // therefore stops before any result returns.
        if (NetworkUtil.isNetworkAvailable(context)) {
            new SupplierAgentHttpInterface(context, handler, 2).syncSupplier();
        }
        refreshList();

    }

    /**
     * 向代理商发送通知消息
     *
     * @param agentId 代理商Id
     * @param content 通知内容
     */
    public void sendNotice(String agentId, String content) {
        MessageBean message = new MessageBean();
        message.setExternalData(content);
        message.setType(22);
        message.setState(1);
        message.setTimestamp(System.currentTimeMillis());
        message.setStatus(4);
        // The device id is used as the sender JID, and the store id, owner and name come from
        // StorePrefs.
        message.setFromJid(DeviceUtil.getDeviceId());
        message.setText("[通知]");
        message.setSenderType(SenderType.seller);
        message.setStoreId(String.valueOf(StorePrefs.getInstance().getStoreId()));
        message.setSenderName(StorePrefs.getInstance().getStoreOwner());
        message.setStoreName(StorePrefs.getInstance().getStoreName());

        try {
            // With no IM service the message is not sent. Any exception is only printed, so the
            // caller learns of no failure either way.
            if (XunXinBizApplication.getInstance().getImService() != null) {
                // The recipient JID is the agent id plus "@" and the server domain. For example,
                // agent "1001" becomes "1001@" followed by the domain.
                message.setToJid(agentId + "@" + com.obnovia.lib.config.ServerConfig.getDomain());
                XunXinBizApplication.getInstance().getImService().sendMessage(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFinished() {
        refreshList();
    }

    public void refreshList() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtil.format(("yy-MM-dd  HH:mm:ss")));
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.agent_activity);
        // The application's sync service is started before the views and the first request are set
        // up.
        XunXinBizApplication.getInstance().startSyncService();
        context = this;
        initTitleBar();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
