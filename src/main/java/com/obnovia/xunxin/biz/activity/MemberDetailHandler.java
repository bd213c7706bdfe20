/*
 * Applies request replies to the member detail screen. Each message's bundle carries an HttpResult
 * under "result". The handler first hides the progress layout, then runs the branch for msg.what,
 * which updates memberInfo, the buttons and labels, and the MemberDao copy. Whatever the code, it
 * finally broadcasts the DownMemberData action.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.bean.MemberCardBean;
import com.obnovia.lib.xxbiz.bean.StoreGroup;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles HTTP replies for the member detail screen, keyed by msg.what (1 shield, 5 reject, 6 group
 * change). Not attached: MemberDetailActivity takes the replies in its own handler, whose codes
 * the detail listeners send.
 */
class MemberDetailHandler extends Handler {

	final MemberDetailActivity activity;

	MemberDetailHandler(MemberDetailActivity mda) {
		this.activity = mda;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		// Every branch but 4 calls result.isSuccess, so those messages must carry the result in
		// their bundle.
		HttpResult result = (HttpResult) bundle.getSerializable("result");
		// Hiding the overlay comes first, so it clears on failures and on unknown codes too.
		this.activity.progressLayout.setVisibility(View.GONE);
		String memberCode;
		switch (msg.what) {
		// Case 1 sets shield to 1 in memory and in MemberDao, restyles both buttons, and then
		// notifies the member with code 201.
		case 1:
			if (result.isSuccess()) {
				this.activity.memberInfo.shield = 1;
				this.activity.shieldButton
						.setBackgroundResource(R.drawable.shield2);
				this.activity.chatButton
						.setBackgroundResource(R.drawable.shield2);
				this.activity.shieldButton.setText("取消屏蔽");
				this.activity.chatButton.setText("发起聊天");
				MemberDao.getInstance().setShield(
						this.activity.memberInfo.memberId, 1);

				// A failed notification is only printed; the shield state already saved stays in
				// place.
				try {
					// No notice is sent when the member name is empty.
					if (!TextUtils.isEmpty(this.activity.member.memberName)) {
						XunXinBizApplication.dispatchBroadcastToUser(String
								.valueOf(AccountSettings.getInstance()
										.getStoreId()),
								this.activity.member.memberName,
								RoleType.users,
								201,
								"屏蔽会员");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// Case 2 sets shield back to 0 in memory and in MemberDao and restores both button
		// backgrounds; no notice is sent.
		case 2:
			if (result.isSuccess()) {
				this.activity.memberInfo.shield = 0;
				MemberDao.getInstance().setShield(
						this.activity.memberInfo.memberId, 0);
				this.activity.shieldButton
						.setBackgroundResource(R.drawable.shield1);
				this.activity.chatButton
						.setBackgroundResource(R.drawable.detailchat_bg);
				this.activity.shieldButton.setText("屏蔽此人");
				this.activity.chatButton.setText("发起聊天");
			}
			break;
		// Case 3 clears confirm, tells other screens through the updatesmember broadcast and calls
		// finishReview(true); a failure only shows a toast.
		case 3:
			if (result.isSuccess()) {
				this.activity.shieldButton.setText("屏蔽此人");
				this.activity.chatButton.setText("发起聊天");
				this.activity.memberInfo.confirm = 0;
				Intent intent = new Intent(
						"com.obnovia.xunxin.biz.ysx.intent.action.updatesmember");
				this.activity.sendBroadcast(intent);
				this.activity.finishReview(true);
			} else {
				Toast.makeText(this.activity.context, "接受该会员失败！", Toast.LENGTH_LONG).show();
			}
			break;
		case 4:
			// Case 4 reads the member code from msg.obj instead of the bundle, and sends a request
			// only when the IM service returns non-empty info for it.
			try {
				memberCode = (String) msg.obj;
				String content = XunXinBizApplication.getInstance()
						.getImService().fetchInfo(memberCode);
				if (!TextUtils.isEmpty(content)) {
					XunXinBizApplication.sendRequest(memberCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Case 5 deletes the member from the change, member and store-member tables before
		// finishReview(false), so no local copy is left.
		case 5:
			if (result.isSuccess()) {
				MemberDao.getInstance().deleteChangeMember(
						this.activity.memberId);
				MemberDao.getInstance().deleteMember(this.activity.memberId);
				MemberDao.getInstance()
						.deleteStoreMember(this.activity.memberId);
				this.activity.finishReview(false);
			} else {
				Toast.makeText(this.activity.context, "拒接会员请求失败！", Toast.LENGTH_LONG).show();
			}
			break;
		case 6:
			if (result.isSuccess()) {
				// selectedGroup uses 0 for no group, so list picks are offset by one:
				// selectedGroup 2 reads groupList index 1 and stores its groupId.
				if (this.activity.selectedGroup == 0) {
					this.activity.agentText.setVisibility(View.GONE);
					MemberDao.getInstance().updateStoreMemberGroup(
							this.activity.memberId, 0);
				} else {
					this.activity.agentText.setVisibility(View.VISIBLE);
					StoreGroup group = (StoreGroup) this.activity.groupList
							.get(this.activity.selectedGroup - 1);
					this.activity.agentText.setText(group.groupName);
					MemberDao.getInstance().updateStoreMemberGroup(
							this.activity.memberId, group.groupId);
				}

				Intent intent1 = new Intent(
						"com.obnovia.xunxin.biz.ysx.intent.action.updatesmember");
				this.activity.sendBroadcast(intent1);
				// The group change is announced to RoleType.all with code 202, after the local
				// update and broadcast.
				XunXinBizApplication.dispatchBroadcastToUser(String
						.valueOf(AccountSettings.getInstance().getStoreId()),
						this.activity.member.memberName, RoleType.all, 202,
						"代理分组");
			} else {
				Toast.makeText(this.activity.context, "修改失败！", Toast.LENGTH_LONG).show();
			}
			break;
		// Case 7 fills the card name, card number and wx fields from the datas object and reveals
		// their rows and separator lines; a JSON error is only printed.
		case 7:
			if (result.isSuccess()) {
				JSONObject rootObject = result.getJsonData();

				try {
					JSONObject data = rootObject.getJSONObject("datas");
					MemberCardBean card = new MemberCardBean(data);
					this.activity.cardLayout.setVisibility(View.VISIBLE);
					this.activity.cardNameText.setText(card.cardName);
					this.activity.breakLine5.setVisibility(View.VISIBLE);
					this.activity.cardNumberLayout.setVisibility(View.VISIBLE);
					this.activity.cardNumberText.setText(card.cardNumber);
					this.activity.breakLine6.setVisibility(View.VISIBLE);
					this.activity.wxLayout.setVisibility(View.VISIBLE);
					this.activity.wxNameText.setText(card.wxNumber);
					this.activity.breakLine7.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// This broadcast goes out after every branch, including failures and codes no case
		// matches.
		Intent intent2 = new Intent(
				"com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData");
		this.activity.context.sendBroadcast(intent2);
	}
}
