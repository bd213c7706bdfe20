/*
 * Handles the answers to the new-member screen's requests on the main thread, choosing the branch
 * by msg.what: 2 deletes a member, 3 accepts one, and 4 sends a request to a user. Each message
 * must carry an HttpResult under the key "result", because it is read before the switch, even for
 * 4, which never uses it. The loading view is hidden first, and a refreshmember broadcast goes out
 * after every message, matched or not.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class MemberResultHandler extends Handler {
    final NewMemberActivity activity;

    MemberResultHandler(NewMemberActivity mainActivity) {
        this.activity = mainActivity;
    }

    // 处理接收到异步的子线程的消息
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.loadingView.setVisibility(View.GONE);
        Bundle data = msg.getData();
        HttpResult result = (HttpResult) data.getSerializable("result");
        switch (msg.what) {
        // 删除会员
        case 2:
            if (result.isSuccess()) {
                // Removes the member from the three DAO stores and then from the shown list. This
                // relies on selectedMember and selectedPosition still pointing at the row whose
                // deletion was requested.
                MemberDao.getInstance().deleteChangeMember(activity.selectedMember.memberId);
                MemberDao.getInstance().deleteMember(activity.selectedMember.memberId);
                MemberDao.getInstance().deleteStoreMember(activity.selectedMember.memberId);
                // 删除该攒客
                activity.memberList.remove(activity.selectedPosition);
                activity.memberAdapter.notifyDataSetChanged();
                // The title shows the remaining count, so two members left gives "今日新增会员(2)". At
                // zero the list view is swapped for the empty view and the count is dropped from
                // the title.
                if (activity.memberList.size() > 0) {
                    activity.titleBar.setAppName(
                            "今日新增会员(" + activity.memberList.size() + ")",
                            Color.rgb(255, 255, 255));
                } else {
                    activity.memberListView.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.titleBar.setAppName("今日新增会员",
                            Color.rgb(255, 255, 255));
                }
            } else {
                Toast.makeText(activity.context, "删除该会员请求失败！",
                        Toast.LENGTH_LONG).show();
            }
            break;
        // 接受会员
        case 3:
            // This branch is reached only for an accept result.
            if (result.isSuccess()) {
                activity.memberAdapter.notifyDataSetChanged();
                // 刷新主界面的会员列表
                Intent updateprizeintent = new Intent(
                        "com.obnovia.xunxin.biz.ysx.intent.action.updatesmember");
                activity.sendBroadcast(updateprizeintent);
                activity.refreshData();
            } else {
                Toast.makeText(activity.context, "接受该会员失败！",
                        Toast.LENGTH_LONG).show();
            }
            break;
        case 4:
            try {
                String userId = (String) msg.obj;
                // The request is sent only when the IM service returns non-empty info for the user
                // id in msg.obj. Any exception, including a failed cast of msg.obj, is printed,
                // and the message still reaches the broadcast below.
                if (!TextUtils.isEmpty(XunXinBizApplication.getInstance().getImService().fetchInfo(
                        userId))) {
                    XunXinBizApplication.sendRequest(userId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;

        default:
            break;
        }
        Intent refreshmemberintent = new Intent(
                "com.obnovia.xunxin.biz.ysx.intent.action.refreshmember");
        activity.sendBroadcast(refreshmemberintent);
    }
}
