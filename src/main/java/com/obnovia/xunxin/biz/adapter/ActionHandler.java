/*
 * Handles replies to order requests. Each message carries an HttpResult under the bundle key
 * "result", and msg.what is the action code the caller passed with the request: 100 confirm, 101
 * deliver, 102/104/105/106 delete or cancel, 103 discard, 107. On success it moves the static
 * pending-order counters on XunXinBizApplication and broadcasts refresh intents. It then starts a
 * row animation or page turn, whose listener removes the row at the adapter's pendingPosition. On
 * failure it hides the bottom bar and toasts the server message. Every listed case clears
 * owner.pageLayout afterwards; any other code does nothing.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.activity.OrderOneFragment;
import com.obnovia.xunxin.biz.activity.OrderProcessedFragment;
import com.obnovia.xunxin.biz.activity.OrderUntreatedFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category:约单回调信息处理
*/
class ActionHandler extends Handler {
    /**
     * Adapter whose context, orders, pageLayout, bottomBar, stopped flag and counters this handler
     * reads and changes; set once in the constructor.
     */
    final OrderListAdapter owner;

    ActionHandler(OrderListAdapter outer) {
        super();
        owner = outer;
    }

    public void handleMessage(Message msg) {
        // The sender must put a serializable HttpResult under "result"; the code reads it with no
        // null check.
        HttpResult result = (HttpResult) msg.getData().getSerializable(
                "result");
        JSONObject datas = null;

        // Stays -1 when "datas" or "order_id" is missing, because the JSONException is only
        // logged. If "datas" itself is missing, datas also stays null and later steps see -1.
        int orderid = -1;
        try{
            datas = result.getJsonData().getJSONObject("datas");
            orderid = datas.getInt("order_id");
        }catch (JSONException e){
            e.printStackTrace();
        }

        Intent intent;

        // Action codes come from the listeners that sent the request, e.g. 102/104 from the
        // request click listeners, 103 from the discard dialog, 106 from the admin-password
        // dialog.
        switch (msg.what) {
            case 100: // 确认
                if (result.isSuccess()) {
                    // Confirm moves one order from counter A to counter B, e.g. A=3, B=1 becomes
                    // A=2, B=2. When A reaches 0, the untreated fragment's empty view is shown.
                    XunXinBizApplication.pendingOrderCountA--;
                    XunXinBizApplication.pendingOrderCountB++;
                    intent = new Intent();
                    intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.reminder.order");
                    owner.context.sendBroadcast(intent);
                    if (XunXinBizApplication.pendingOrderCountA == 0)
                        OrderUntreatedFragment.noDataLayout.setVisibility(View.VISIBLE);
                    // The animation runs only when a page layout was recorded; its
                    // ItemAnimationListener sends the confirm broadcast and removes the row.
                    if (owner.pageLayout != null)
                        owner.playItemAnimation(owner.pageLayout, 100, orderid,0);
                    owner.bottomBar.setVisibility(View.GONE);
                } else {
                    owner.bottomBar.setVisibility(View.GONE);
                    Toast.makeText(owner.context,""+result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Cleared after both outcomes so that a later reply cannot reuse this row's
                // layout.
                owner.pageLayout = null;
                break;
            case 101: // 送出
                if (result.isSuccess()) {
                    // Delivery moves one order from counter B to counter C, broadcasts the
                    // workspace refresh and posts sync command 3.
                    XunXinBizApplication.pendingOrderCountB--;
                    XunXinBizApplication.pendingOrderCountC++;
                    intent = new Intent();
                    intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.wordspace");
                    owner.context.sendBroadcast(intent);
                    if(XunXinBizApplication.pendingOrderCountB == 0)
                        OrderProcessedFragment.noDataLayout.setVisibility(View.VISIBLE);
                    XunXinBizApplication.postSyncCommand(3);
                    if (owner.pageLayout != null)
                        owner.playItemAnimation(owner.pageLayout, 101, orderid, 0);
                    owner.bottomBar.setVisibility(View.GONE);
                } else {
                    owner.bottomBar.setVisibility(View.GONE);
                    Toast.makeText(owner.context,""+result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                owner.pageLayout = null;
                break;
            case 102: // 删除
            case 104: // 删除处理过的订单
            case 105: // 删除历史订单
            case 106: // 退单（需要管理员密码）
                // The four codes share one success path; the inner branch picks the counter to
                // decrement and the fragment to refresh. 102 uses A, 104 uses B, and 105/106 use
                // C.
                if (result.isSuccess()) {
                    if(msg.what == 102){
                        XunXinBizApplication.pendingOrderCountA--;
                        intent = new Intent();
                        intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.reminder.order");
                        owner.context.sendBroadcast(intent);
                        // The extra refresh broadcast is sent only while the adapter's stopped
                        // flag is set.
                        if (owner.stopped){
                            intent = new Intent();
                            intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.orderUntreatedfragment");
                            owner.context.sendBroadcast(intent);
                        }

                        if(XunXinBizApplication.pendingOrderCountA == 0)
                            OrderUntreatedFragment.noDataLayout.setVisibility(View.VISIBLE);
                    }else if(msg.what == 104){
                        XunXinBizApplication.pendingOrderCountB--;
                        if (owner.stopped){
                            intent = new Intent();
                            intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.orderProcessedfragment");
                            owner.context.sendBroadcast(intent);
                        }

                        if(XunXinBizApplication.pendingOrderCountB == 0)
                            OrderProcessedFragment.noDataLayout.setVisibility(View.VISIBLE);
                    }else if(msg.what == 105){
                        XunXinBizApplication.pendingOrderCountC--;
                        if (owner.stopped){
                            intent = new Intent();
                            intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.Orderhistoryfragment");
                            owner.context.sendBroadcast(intent);
                        }

                        if(XunXinBizApplication.pendingOrderCountC == 0)
                            OrderOneFragment.noDataLayout.setVisibility(View.VISIBLE);
                    }else if(msg.what == 106){
                        intent = new Intent();
                        intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.wordspace");
                        owner.context.sendBroadcast(intent);
                        XunXinBizApplication.postSyncCommand(3);

                        // For a cancel, a non-null "credits_data" object's sum_score is dispatched
                        // as event 108 to all roles of the current store. Any failure there is
                        // only logged and the rest still runs.
                        if (datas != null && !datas.isNull("credits_data")) {
                            try {
                                JSONObject object = datas.getJSONObject("credits_data");
                                try {
                                    XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()),
                                            RoleType.all, 108,
                                            String.valueOf(object.getInt("sum_score")));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        XunXinBizApplication.pendingOrderCountC--;
                        if (owner.stopped){
                            intent = new Intent();
                            intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.Orderhistoryfragment");
                            owner.context.sendBroadcast(intent);
                        }

                        if(XunXinBizApplication.pendingOrderCountC == 0)
                            OrderOneFragment.noDataLayout.setVisibility(View.VISIBLE);
                    }

                    // The delete-success intent is built now but sent only at the end, after the
                    // refund extras are added.
                    intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.order_delete_success");
                    if (msg.what == 104 || msg.what == 102) {
                        // Only 102 and 104 carry the order id in this broadcast; 105 and 106 send
                        // it without extras.
                        intent.putExtra("OrderId", orderid);
                    }
                    //删除订单 动画监听
                    owner.pageLayout.startTurn(new ConfirmRemoveCallback(this));
                    // Refund state is read only for 102 and 104. pay_isfinish -1 with pay_type 2
                    // shows the refund-failure dialog and adds the failure text. pay_isfinish 1
                    // with pay_type 2 adds the success text. pay_type 0 or below adds no
                    // refund_msg.
                    if (datas != null && (msg.what == 102 || msg.what == 104)) {
                        // A missing key stops the reads at that point; the exception is logged and
                        // the broadcast below is still sent.
                        try {
                            int order_id = datas.getInt("order_id");
                            int pay_isfinish = datas.getInt("pay_isfinish");
                            int pay_type = datas.getInt("pay_type");
                            if (pay_isfinish == -1 && pay_type > 0) {
                                owner.showMessageDialog(
                                        "退单成功！退款失败，网络繁忙，请买家稍后重试。");
                                intent.putExtra("refund_msg", "退款失败,请去申请退款");
                            } else if (pay_isfinish != -1 && pay_type > 0) {
                                intent.putExtra("refund_msg", "退款成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    owner.context.sendBroadcast(intent);
                } else {
                    owner.bottomBar.setVisibility(View.GONE);
                    Toast.makeText(owner.context,""+result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                owner.pageLayout = null;
                break;
            case 103: // 废弃订单
                if (result.isSuccess()) {
                    // A discard removes the row through RemoveAndCloseCallback. No counters change
                    // here.
                    owner.pageLayout.startTurn(new RemoveAndCloseCallback(this));
                } else {
                    owner.bottomBar.setVisibility(View.GONE);
                    Toast.makeText(owner.context,""+result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                owner.pageLayout = null;
                break;
            // Code 107 removes the row through RemoveCallback, with no counter change and no
            // broadcast from this handler.
            case 107:
                if (result.isSuccess()) {
                    owner.pageLayout.startTurn(new RemoveCallback(this));
                } else {
                    owner.bottomBar.setVisibility(View.GONE);
                    Toast.makeText(owner.context,""+result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                owner.pageLayout = null;
                break;
        }
    }
}
