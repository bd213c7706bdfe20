/*
 * Applies replies to group requests on the member group screen, keyed by msg.what. Code 1 reloads
 * the whole list from the server, 2 removes the adapter's selected group, 3 saves the edited
 * group, and 4 adds the new group with its server-assigned id. A successful delete or edit also
 * updates StoreGroupDao, sends an IM broadcast with code 202 and the updatesmember intent; a
 * successful add changes only the list.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.bean.StoreGroup;
import com.obnovia.lib.xxbiz.dao.StoreGroupDao;
import com.obnovia.lib.xxbiz.sync.StoreGroupRequest;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MemberGroupHandler extends Handler {
	
	final MemberGroupActivity activity;

	MemberGroupHandler(MemberGroupActivity mga) {
	
		this.activity = mga;
		
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.activity.waitingLayout.setVisibility(View.GONE);
		Bundle bundle = msg.getData();
		// Every case calls result.isSuccess, so each message must carry the result in its bundle.
		HttpResult result = (HttpResult) bundle.getSerializable("result");
		switch (msg.what) {
		case 1:
			if (result.isSuccess()) {
				JSONArray array = null;

				try {
					array = result.getJsonData().getJSONArray("datas");
					// The list is cleared only after datas has been read, so a reply without it
					// keeps the old groups on screen.
					this.activity.list.clear();

					for (int i = 0; i < array.length(); ++i) {
						JSONObject json_data = (JSONObject) array.get(i);
						StoreGroup item = new StoreGroup(json_data);
						this.activity.list.add(item);
					}

					this.activity.adapter.setGroups(this.activity.list);
					this.activity.adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 2:
			if (result.isSuccess()) {
				// The group to remove is the adapter's selection at the moment the reply arrives;
				// it is removed from the list by object and from the DAO by groupId.
				StoreGroup group = this.activity.adapter.getSelectedGroup();
				this.activity.list.remove(group);
				this.activity.adapter.notifyDataSetChanged();
				StoreGroupDao.getInstance().deleteById(group.groupId);
				Toast.makeText(this.activity.context, "删除成功！", Toast.LENGTH_LONG).show();
				XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings
							.getInstance().getStoreId()), RoleType.all,
						202, "代理分组");
				Intent intent = new Intent(
						"com.obnovia.xunxin.biz.ysx.intent.action.updatesmember");
				this.activity.sendBroadcast(intent);
			} else {
				Toast.makeText(this.activity.context, "删除失败！", Toast.LENGTH_LONG).show();
			}
			break;
		case 3:
			if (result.isSuccess()) {
				// activity.group already holds the new name and discount, written by the edit
				// listener before the request, so only the DAO and views need updating here.
				StoreGroupDao.getInstance().update(this.activity.group);
				this.activity.adapter.notifyDataSetChanged();
				XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings
							.getInstance().getStoreId()), RoleType.all,
						202, "代理分组");
				Intent intent = new Intent(
						"com.obnovia.xunxin.biz.ysx.intent.action.updatesmember");
				this.activity.sendBroadcast(intent);
				Toast.makeText(this.activity.context, "修改成功！", Toast.LENGTH_LONG).show();
			} else {
				// The list is loaded again, so the group shows its saved values, not the refused edit.
				new StoreGroupRequest(this.activity.context, this, 1).fetchStoreGroups();
				Toast.makeText(this.activity.context, "修改失败！", Toast.LENGTH_LONG).show();
			}
			break;
		case 4:
			if (result.isSuccess()) {
				JSONObject data = null;

				try {
					data = result.getJsonData();
					// datas holds the new id as an int; a reply with datas 17, for example, gives
					// the group groupId 17 before it joins the list.
					int groupId = data.getInt("datas");
					this.activity.group.groupId = groupId;
					// The same object the dialog filled is added, so the list entry and
					// activity.group stay one object.
					this.activity.list.add(this.activity.group);
					this.activity.adapter.notifyDataSetChanged();
					Toast.makeText(this.activity.context, "添加成功！", Toast.LENGTH_LONG).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this.activity.context, "添加失败！", Toast.LENGTH_LONG).show();
			}
		}

	}
}
