/*
 * Mirrors gift records between the server and PresentDao. Sync is paged: each successful reply
 * stores its changed and deleted items and saves the returned version, then either requests the
 * next page with that version or, on the last page, sends a completion broadcast. Add and update
 * requests carry the bean being sent, and on success onResult writes that bean locally; an add
 * first takes the id the server assigned. A delete removes the row named in the reply. Every
 * reply, failures included, ends in sendResult with an empty Bundle.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.bean.PresentBean;
import com.obnovia.lib.xxbiz.dao.PresentDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.store.Broadcaster;

public class PresentHttp extends BaseHttpInterface implements ResultCallback {

	private PresentBean addingPresent; // 正在添加的礼品，添加成功后，赋值id并插入数据库
	private PresentBean updatingPresent;// 正在更新的礼品，更新成功后，刷新数据库
	
	public PresentHttp(Context context, Handler handler, int task_id) {
		super(context, handler, task_id);
	}

	
	/**
	 * 应用上次调用更新操作的结果。
	 *
	 */
	private void applyUpdatedPresent() {
		// Writes updatingPresent exactly as it was sent; nothing from the server's update reply is
		// read.
		PresentDao presentAdapter = PresentDao.getInstance();
		presentAdapter.update(updatingPresent);
	}
	
	
	/**
	 * 保存同步到的礼品，并删除服务器已删除的礼品。
	 *@param obj
	 */
	private void handleSyncPresents(JSONObject obj) {
		try {
			List<PresentBean> presents = new ArrayList<PresentBean>();
			PresentDao phraseDao = PresentDao.getInstance();
			JSONArray citems = obj.getJSONArray("citems");

			if (citems != null) {
				for (int i = 0; i < citems.length(); i++) {
					JSONObject platform = citems.getJSONObject(i);

					PresentBean present = new PresentBean(platform);
					presents.add(present);
				}
				phraseDao.replaceAll(presents);
			}
			// Changed items are written before deleted ids are removed, so an id listed in both
			// arrays ends up deleted.
			JSONArray ditems = obj.getJSONArray("ditems");

			if (ditems != null) {
				for (int i = 0; i < ditems.length(); i++) {
					phraseDao.deleteById(ditems.getInt(i));
				}

			}
		} catch (JSONException e) {
			System.out.println("同步礼品返回数据错误！");
			e.printStackTrace();
			// Rethrown unchecked so that onResult's catch stops before the version is saved and
			// before any next page is requested.
			throw new RuntimeException(e);
		}

	}

	/**
	 * 应用上一次 addPresent 成功后的结果。
	 *@param obj
	 */
	private void handleAddedPresent(JSONObject obj) {

		try {
			PresentDao presentAdapter = PresentDao.getInstance();
			// The server assigns the id: a reply with present_id 57 sets addingPresent.presentId
			// to 57 before the insert, so the local row uses the server's key.
			int present_id = obj.getInt("present_id");
			addingPresent.presentId = present_id;
			presentAdapter.insert(addingPresent);
		} catch (JSONException e) {
			System.out.println("添加数据库礼品失败！");
			e.printStackTrace();
		}

	}
	
	
	/**
	 * 删除一条礼品数据。
	 *@param obj
	 */
	private void handleDeletedPresent(JSONObject obj) {

		try {
			PresentDao presentAdapter = PresentDao.getInstance();

			// Deletes the id echoed in the reply, not the one that was passed to deletePresent.
			presentAdapter.deleteById(obj.getInt("present_id"));
		} catch (JSONException e) {
			System.out.println("删除数据库礼品失败！");
			e.printStackTrace();
		}

	}
	
	/**
	 * 请求删除礼品
	 * 
	 * @param present_id
	 *            礼品id
	 */
	public void deletePresent(int present_id) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(ACT_Present_Delete, this, null);

			// This parameter is named presentid, without the underscore used by the present_id
			// keys in the JSON payloads.
			req.addParam("presentid", String.valueOf(present_id));
			System.out.println("presentid==" + present_id);
			req.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/***
	 * 更新礼品。
	 * 
	 * @param present
	 */
	public void updatePresent(PresentBean present) {
		// Each request carries its own bean, which onResult restores to updatingPresent
		// before applyUpdatedPresent writes it.
		this.updatingPresent = present;
		try {
			ApiHttpRequest req = new ApiHttpRequest(ACT_Present_Update, this, present);
			// An update sends present_id plus the same fields that addPresent sends.
			JSONObject obj = new JSONObject();
				obj.put("present_id", present.presentId);
				obj.put("name", present.name);
				obj.put("day", present.day);
				obj.put("purl", present.imageUrl);
				obj.put("num", present.num);
				obj.put("score", present.score);
				obj.put("type", present.type);
				obj.put("store_id", present.storeId);
				obj.put("pnum", present.participantNum);
				obj.put("commom_num", present.commonNum);
				obj.put("commom_switch", present.commonSwitch);
				obj.put("prize_switch", present.prizeSwitch);
				obj.put("cnum", present.claimNum);
				obj.put("coupons_id", present.couponsId);
				obj.put("lowest_grade", present.lowestGrade);
			
			req.addParam("present", obj.toString());
			System.out.println(obj.toString());
			req.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求同步礼品
	 * 
	 * @param version
	 *            版本号
	 */
	public void syncPresents(String version) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(ACT_Present_Sync, this, null);

			// version tells the server where to resume; onResult calls this again with each
			// returned version for as long as hasmore is true.
			req.addParam("version", version);
			System.out.println("version==" + version);
			req.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	public void onResult(String action, Object reqExt, HttpResult result) {

		Bundle data = new Bundle();

		try {
			if (result.isSuccess()) {

				JSONObject json = result.getJsonData();
				if (ACT_Present_Sync == action) {// 处理同步礼品数据。
					JSONObject datas = json.getJSONObject("datas");
					handleSyncPresents(datas);
					// version and hasmore are read only after the page is stored, so a page that
					// fails to apply does not advance the version.
					String version = json.getString("version");
					boolean ihmore = json.getBoolean("hasmore");
					// 更新礼品版本号
					VersionDao.getInstance().setVersion(
							"present", version);
					// The version is saved before hasmore is checked, so the stored version tracks
					// the last page applied even if the chain stops midway.
					if (ihmore) {
						// http 通知同步下一页数据。
						syncPresents(version);
						System.out.println("version=" + version);
						System.out.println("present还有下一页");
					} else {
						// 发送下载本地礼品数据完成广播msg
						Broadcaster.getInstance().send(
								"com.obnovia.xunxin.biz.ysx.intent.action.DownPresentData");
					}
					
				}
				// These are separate ifs, not else-if; because the constants are distinct objects,
				// at most one branch runs per reply.
				if (ACT_Present_Add == action) {
					addingPresent = (PresentBean) reqExt;
					handleAddedPresent(json.getJSONObject("datas"));
				}
				if (ACT_Present_Delete == action) {
					handleDeletedPresent(json.getJSONObject("datas"));
				}
				if (ACT_Present_Update == action) {
					updatingPresent = (PresentBean) reqExt;
					applyUpdatedPresent();
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
		sendResult(data, result);
	}
	
	/**
	 * 添加礼品。
	 *@param present
	 */
	public void addPresent(PresentBean present) {
		// Each request carries its own bean, which onResult restores to addingPresent
		// before the reply is applied.
		this.addingPresent = present;
		try {
			ApiHttpRequest req = new ApiHttpRequest(ACT_Present_Add, this, present);
			// No present_id is sent; handleAddedPresent takes it from the server's reply.
			JSONObject obj = new JSONObject();

				obj.put("name", present.name);
				obj.put("day", present.day);
				obj.put("purl", present.imageUrl);
				obj.put("num", present.num);
				obj.put("score", present.score);
				obj.put("type", present.type);
				obj.put("store_id", present.storeId);
				obj.put("pnum", present.participantNum);
				obj.put("commom_num", present.commonNum);
				obj.put("commom_switch", present.commonSwitch);
				obj.put("prize_switch", present.prizeSwitch);
				obj.put("cnum", present.claimNum);
				obj.put("coupons_id", present.couponsId);
				obj.put("lowest_grade", present.lowestGrade);
			
			req.addParam("present", obj.toString());
			req.start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * onResult matches these constants by reference, so these same objects must be the ones passed
	 * to ApiHttpRequest.
	 */
	private static final String ACT_Present_Sync = "act=present&op=syncdata";
	private static final String ACT_Present_Add = "act=present&op=addpresent";
	private static final String ACT_Present_Delete = "act=present&op=delete";
	private static final String ACT_Present_Update = "act=present&op=update";
}
