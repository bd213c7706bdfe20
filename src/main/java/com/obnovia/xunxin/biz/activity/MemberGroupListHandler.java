/*
 * Handles replies to the member group screen's HTTP requests on the UI thread. Message code 1
 * refills the group list, 2 is an approved application and 3 a rejected one. Each reply first
 * hides the waiting overlay, then reads an HttpResult from the bundle key result. Codes 2 and 3
 * act on the activity's groupInfo, which GroupListItemClickListener sets, so that field must still
 * point at the row the request was about.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.bean.MemberCardBean;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MemberGroupListHandler extends Handler {
    private final MemberGroupListActivity activity;

    MemberGroupListHandler(MemberGroupListActivity activity) {
        this.activity = activity;
    }
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 请求返回，隐藏"正在等待"的进度框
        activity.waitingLayout.setVisibility(View.GONE);
        // A message without a result key yields null here, and the isSuccess call in cases 1 to 3
        // then throws.
        HttpResult result = (HttpResult) (msg.getData().getSerializable("result"));
        switch (msg.what) {
            case 1:
                // 获取分组列表返回
                if (result.isSuccess()) {
                    try {
                        // getJSONArray throws before clear() when datas is missing, so a malformed
                        // reply leaves the old rows and the adapter as they were.
                        JSONArray jarr = result.getJsonData().getJSONArray("datas");
                        activity.list.clear();
                        for (int i = 0; i < jarr.length(); i++) {
                            JSONObject jobj = (JSONObject) jarr.get(i);
                            MemberCardBean memberCardBean = new MemberCardBean(jobj);
                            activity.list.add(memberCardBean);
                        }
                        // The empty placeholder shows only when no group came back.
                        if (activity.list.size() > 0) {
                            activity.emptyView.setVisibility(View.GONE);
                        } else {
                            activity.emptyView.setVisibility(View.VISIBLE);
                        }
                        activity.adapter.setItems(activity.list);
                        activity.adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                // 通过申请返回
                if (result.isSuccess()) {
                    // On approval the row leaves the list, MemberDao records the member's groupId,
                    // and the member's detail screen opens. A broadcast is then sent with the
                    // store id, the member name, code 202 and the text 代理分组.
                    activity.list.remove(activity.groupInfo);
                    activity.adapter.notifyDataSetChanged();
                    MemberDao.getInstance().updateStoreMemberGroup(activity.groupInfo.memberId,activity.groupInfo.groupId);
                    Intent intent = new Intent(activity.context, MemberDetailActivity.class);
                    intent.putExtra("member_id", activity.groupInfo.memberId);
                    activity.startActivity(intent);
                    // Same emptiness check as after a refresh, because the removal may have
                    // emptied the list.
                    if (activity.list.size() > 0) {
                        activity.emptyView.setVisibility(View.GONE);
                    } else {
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }
                    XunXinBizApplication.dispatchBroadcastToUser(String.valueOf(AccountSettings.getInstance().getStoreId()), activity.groupInfo.memberName, RoleType.all, 202, "代理分组");
                } else {
                    // On failure the row stays in the list so the action can be retried.
                    Toast.makeText(activity.context, "通过申请失败！", Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                // 拒绝申请返回
                if (result.isSuccess()) {
                    // A rejection only removes the row and shows a toast; nothing goes to
                    // MemberDao and no broadcast is sent.
                    activity.list.remove(activity.groupInfo);
                    activity.adapter.notifyDataSetChanged();
                    Toast.makeText(activity.context, "已拒绝申请！", Toast.LENGTH_LONG).show();
                    if (activity.list.size() > 0) {
                        activity.emptyView.setVisibility(View.GONE);
                    } else {
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(activity.context, "拒绝申请失败！", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

}
