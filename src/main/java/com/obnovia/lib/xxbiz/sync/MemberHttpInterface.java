/*
 * Sends member-related API requests and applies their responses to the local member store through
 * MemberDao. Each public method builds an ApiHttpRequest that names this object as its callback,
 * so every response comes back to onResult, which picks a handler by the action string. The three
 * sync actions (syn_member, syn_changemember, syn_storemember) are paged. Each page stores its
 * rows, saves the returned version under its own VersionDao key and, while hasmore is true,
 * requests the next page with that version. Update responses write back the pending or tagged
 * record, and notifyResult runs after every response.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.util.Md5Util;
import com.obnovia.lib.xxbiz.bean.MemberBean;
import com.obnovia.lib.xxbiz.bean.MemberStatus;
import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.store.Broadcaster;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberHttpInterface extends BaseHttpInterface implements
		ResultCallback {

	/**
	 * Static, so every instance shares it; updateMemberPassword sets it to null, and removeMember
	 * reads it when the update_memberpass response arrives.
	 */
	private static MemberBean pendingMember;
	/**
	 * Static like pendingMember; removeChangeMember passes it to updateChangeMember when the
	 * update_changemember response arrives.
	 */
	private static MemberStatus pendingChangeMember;

	public MemberHttpInterface(Context context, Handler handler, int what) {
		super(context, handler, what);
	}

	/**
	 * Writes pendingMember back after a password update; when it is null, as updateMemberPassword
	 * leaves it, nothing is written.
	 */
	private void removeMember() {
		if (pendingMember != null) {
			MemberDao.getInstance().updateMember(pendingMember);
		}
	}

	/**
	 * Applies one syn_member page: every citems object becomes a MemberBean and the whole list
	 * goes to syncMembers in one call, then each integer id in ditems is deleted. A JSONException
	 * is rethrown as a RuntimeException, which onResult catches, so the page's version is not
	 * saved and no next page is requested.
	 */
	private void saveMembers(JSONObject data) {

		try {
			List<MemberBean> list = new ArrayList<MemberBean>();
			MemberBean member = null;
			MemberDao dao = MemberDao.getInstance();
			JSONObject jo = null;

			JSONArray updateArr = data.getJSONArray("citems");

			if (updateArr != null) {
				for (int i = 0; i < updateArr.length(); i++) {
					jo = updateArr.getJSONObject(i);
					member = new MemberBean(jo);

					list.add(member);
				}
				dao.syncMembers(list);
			}

			JSONArray delArr = data.getJSONArray("ditems");

			if (delArr != null) {
				for (int j = 0; j < delArr.length(); j++) {
					dao.deleteMember(delArr.getInt(j));
				}

			}

		} catch (JSONException e) {
			System.out.println("同步会员基本信息返回数据错误！");
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	private void removeChangeMember() {
		MemberDao.getInstance().updateChangeMember(pendingChangeMember);
	}

	/**
	 * Same page handling as saveMembers, for syn_changemember, using MemberStatus rows and the
	 * change-member DAO calls.
	 */
	private void saveChangeMembers(JSONObject data) {

		try {
			List<MemberStatus> list = new ArrayList<MemberStatus>();
			MemberStatus member = null;
			MemberDao dao = MemberDao.getInstance();
			JSONObject jo = null;

			JSONArray updateArr = data.getJSONArray("citems");

			if (updateArr != null) {
				for (int i = 0; i < updateArr.length(); i++) {
					jo = updateArr.getJSONObject(i);

					member = new MemberStatus(jo);

					list.add(member);
				}
				dao.syncChangeMembers(list);
			}

			JSONArray delArr = data.getJSONArray("ditems");

			if (delArr != null) {
				for (int j = 0; j < delArr.length(); j++) {
					dao.deleteChangeMember(delArr.getInt(j));
				}

			}

		} catch (JSONException e) {
			System.out.println("同步会员常变信息返回数据错误！");
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	/**
	 * Receives the StoreMember that travelled as the request tag of update_storemember and writes
	 * it to the local row.
	 */
	private void removeStoreMember(StoreMember member) {
		MemberDao.getInstance().updateStoreMember(member);
	}

	/**
	 * The datas object of an add_storemember response becomes one inserted StoreMember row.
	 */
	private void addStoreMember(JSONObject obj) {
		StoreMember member = new StoreMember(obj);
		MemberDao.getInstance().insertStoreMember(member);

	}

	/**
	 * Same page handling for syn_storemember; for example, citems holding two objects and ditems
	 * [7] give one syncStoreMembers call with two rows, then deleteStoreMember(7).
	 */
	private void saveStoreMembers(JSONObject data) {

		try {
			List<StoreMember> list = new ArrayList<StoreMember>();
			StoreMember member = null;
			MemberDao dao = MemberDao.getInstance();
			JSONObject jo = null;

			JSONArray updateArr = data.getJSONArray("citems");

			if (updateArr != null) {
				for (int i = 0; i < updateArr.length(); i++) {
					jo = updateArr.getJSONObject(i);

					member = new StoreMember(jo);

					list.add(member);
				}
				dao.syncStoreMembers(list);
			}

			JSONArray delArr = data.getJSONArray("ditems");

			if (delArr != null) {
				for (int j = 0; j < delArr.length(); j++) {
					dao.deleteStoreMember(delArr.getInt(j));
				}

			}

		} catch (JSONException e) {
			System.out.println("同步商铺会员信息返回数据错误！");
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	/**
	 * onResult has no branch for del_smember, so the response only reaches notifyResult.
	 */
	public void deleteMember(int member_id, int storeid) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(
					"act=members&op=del_smember", this, null);
			req.addParam("member_id", String.valueOf(member_id));
			req.addParam("storeid", String.valueOf(storeid));
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * onResult has no branch for delete_storemember either; the ids and shield go out as decimal
	 * strings.
	 */
	public void deleteStoreMember(int member_id, int store_id, int shield) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(
					"act=members&op=delete_storemember", this, null);
			req.addParam("member_id", String.valueOf(member_id));
			req.addParam("storeid", String.valueOf(store_id));
			req.addParam("shield", String.valueOf(shield));
			System.out.println("delstoremember :store_id==" + store_id
					+ "member_id==" + member_id);
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears pendingMember first, so the later update_memberpass response writes nothing locally.
	 * The password is sent as its Md5Util hash, with is_md5 set to 1.
	 */
	public void updateMemberPassword(int member_id, String pass) {
		try {
			pendingMember = null;
			ApiHttpRequest req = new ApiHttpRequest(
					"act=members&op=update_memberpass", this, null);
			req.addParam("is_md5", "1");
			req.addParam("member_id", String.valueOf(member_id));
			req.addParam("member_passwd", Md5Util.md5(pass));
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The member travels as the request tag so the update_storemember response saves it. When
	 * shield is 1, both shield and isdelete are sent as 0. Any other value leaves both keys out.
	 */
	public void updateStoreMember(StoreMember member, int shield) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(
					"act=members&op=update_storemember", this, member);
			JSONObject data = new JSONObject();
			data.put("member_id", member.memberId);
			data.put("othername", member.otherName);
			data.put("othertel", member.otherTel);
			data.put("remarks", member.remarks);
			data.put("remarks_pic", member.remarksPic);
			data.put("sum_score", member.sumScore);
			data.put("level", member.level);
			data.put("confirm", member.confirm);
			if (shield == 1) {
				data.put("shield", 0);
				data.put("isdelete", 0);
			}

			req.addParam("storemember", data.toString());
			System.out.println("updatestoremember:" + data.toString());
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts or continues syn_member paging; onResult calls it again with each response's version
	 * while hasmore is true.
	 */
	public void syncMember(String version) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(
					"act=members&op=syn_member", this, null);
			req.addParam("version", version);
			System.out.println("synmember_version==" + version);
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResult(String action, Object requester, HttpResult result) {
		// Stays empty; it is handed to notifyResult after every response.
		Bundle b = new Bundle();
		try {

			if (result.isSuccess()) {
				JSONObject jo = result.getJsonData();
				// Rows are saved before the version, so a page that fails to parse keeps the old
				// memberver. On this action, DownMemberData is broadcast only after the last page.
				if ("act=members&op=syn_member" == action) {

					saveMembers(jo.getJSONObject("datas"));
					String version = jo.getString("version");
					boolean hasMore = jo.getBoolean("hasmore");
					VersionDao.getInstance().setVersion("memberver", version);
					if (hasMore) {
						syncMember(version);
						System.out.println("version=" + version);
						System.out.println("member还有下一页");
					} else {
						Broadcaster
								.getInstance()
								.sendBroadcast("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData");
					}
				} else if ("act=members&op=update_memberpass" == action) {

					removeMember();
				} else if ("act=members&op=syn_changemember" == action) {
					// Unlike syn_member, this branch and the syn_storemember branch broadcast
					// DownMemberData after every page, including pages that are followed by
					// another request.
					saveChangeMembers(jo.getJSONObject("datas"));
					String version = jo.getString("version");
					boolean hasMore = jo.getBoolean("hasmore");
					VersionDao.getInstance().setVersion("cmemberver", version);
					if (hasMore) {
						syncChangeMember(version);
						System.out.println("version=" + version);
						System.out.println("changemember还有下一页");
					}
					Broadcaster.getInstance()
							.sendBroadcast("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData");

				} else if ("act=members&op=update_changemember" == action) {
					removeChangeMember();
				} else if ("act=members&op=syn_storemember" == action) {
					saveStoreMembers(jo.getJSONObject("datas"));
					String version = jo.getString("version");
					boolean hasMore = jo.getBoolean("hasmore");
					VersionDao.getInstance().setVersion("smemberver", version);
					if (hasMore) {
						syncStoreMember(version);
						System.out.println("version=" + version);
						System.out.println("storemember还有下一页");
					}
					Broadcaster.getInstance()
							.sendBroadcast("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData");

				} else if ("act=members&op=update_storemember" == action) {
					// requester is the StoreMember passed as the tag in updateStoreMember.
					removeStoreMember((StoreMember) requester);
				} else if ("act=members&op=add_storemember" == action) {
					addStoreMember(jo.getJSONObject("datas"));
				}

			} else {
				// Among failed results, only syn_member with code -1 broadcasts, so the member
				// download signal still goes out; other failures only reach notifyResult.
				if (result.code == -1
						&& "act=members&op=syn_member" == action) {
					Broadcaster.getInstance().sendBroadcast(
							"com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData");
				}

			}

		} catch (Exception e) {
			// An exception from any handler, including a wrapped JSONException, ends the branch
			// here, and notifyResult still runs.
			e.printStackTrace();
		}
		notifyResult(b, result);

	}

	/**
	 * onResult has no branch for update_group, so the response only reaches notifyResult.
	 */
	public void updateGroup(int member_id, int group_id) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(
					"act=members&op=update_group", this, null);
			req.addParam("member_id", String.valueOf(member_id));
			req.addParam("group_id", String.valueOf(group_id));
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Continues syn_changemember paging; onResult saves each version under the cmemberver key.
	 */
	public void syncChangeMember(String version) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(
					"act=members&op=syn_changemember", this, null);
			req.addParam("version", version);
			System.out.println("synchangemember_version==" + version);
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Continues syn_storemember paging; onResult saves each version under the smemberver key.
	 */
	public void syncStoreMember(String version) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(
					"act=members&op=syn_storemember", this, null);
			req.addParam("version", version);
			req.start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
