/*
 * Keeps the local notice table in step with the server and sends notice edits. syncNotice pages
 * through act=notice&op=syncdata. For each page, onResult applies the deletions and changes
 * through NoticeDao and, while hasmore is true, requests the next page with the returned version.
 * Only the last page stores that version under the notice key. Update, add and delete responses
 * rewrite local rows from the response's datas object.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.bean.NoticeBean;
import com.obnovia.lib.xxbiz.dao.NoticeDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.store.NoticeBroadcaster;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeHttpInterface extends BaseHttpInterface implements
		ResultCallback {

	public NoticeHttpInterface(Context context, Handler handler, int what) {
		super(context, handler, what);
	}

	/**
	 * Deletes the ditems ids first, then passes every citems object to syncNotices as one
	 * NoticeBean list. A missing key throws JSONException, which stops the page before any version
	 * is saved.
	 */
	private boolean saveNotices(JSONObject data) throws JSONException {
		NoticeDao dao = NoticeDao.getInstance();
		
		// 删除公告
		JSONArray toDeleteJson = data.getJSONArray("ditems");
		String toDelete[] = new String[toDeleteJson.length()];
		for (int i = 0; i < toDeleteJson.length(); i++) {
			toDelete[i] = toDeleteJson.getString(i);
		}
		dao.deleteNotices(toDelete);
		
		List<NoticeBean> localList = new ArrayList<NoticeBean>();
		NoticeBean noticeBean = null;
		JSONArray jsonArrar = data.getJSONArray("citems");
		for (int i = 0; i < jsonArrar.length(); i++) {
			JSONObject json = jsonArrar.getJSONObject(i);
			noticeBean = new NoticeBean(json);
			localList.add(noticeBean);
		}
		dao.syncNotices(localList);
		return true;
	}
	
	/**
	 * Here citems is one comma-separated string; for example, "4,9" deletes the ids "4" and "9".
	 */
	private boolean deleteNotices(JSONObject data) throws JSONException {
		NoticeDao dao = NoticeDao.getInstance();
		
		String itemString = data.getString("citems");
		String[] items = itemString.split(",");
		dao.deleteNotices(items);
		return true;
	}

	/**
	 * datas holds one notice, which is inserted as a one-item list.
	 */
	private boolean addNotice(JSONObject data) {
		NoticeDao dao = NoticeDao.getInstance();
		
		List<NoticeBean> noticeList = new ArrayList<NoticeBean>();
		noticeList.add(new NoticeBean(data));
		dao.insertNotices(noticeList);
		return true;
	}
	
	/**
	 * datas holds one notice, whose local row is rewritten.
	 */
	private boolean updateNotice(JSONObject data) {
		NoticeDao dao = NoticeDao.getInstance();
		
		dao.updateNotice(new NoticeBean(data));
		return true;
	}
	
	public void syncNotice(String version) {
		try {
			System.out.println("notice开始发送"+version);
			ApiHttpRequest req = new ApiHttpRequest("act=notice&op=syncdata",
					this, null);
			req.addParam("version", version);
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void onResult(String action, Object requester, HttpResult result) {
		Bundle b = new Bundle();
		// Stays true until a page either requests the next one or broadcasts by itself. It stays
		// true on failure or exception, so the syncdata broadcast after the try still runs.
		boolean sendDone = true;
		try {

			if (result.isSuccess()) {
				JSONObject response = result.getJsonData();
				// datas is read before any action check, so a success response without datas
				// throws here for every action.
				JSONObject jo = response.getJSONObject("datas");
				System.out.println("notice数据来了"+response.toString());
				if ("act=notice&op=syncdata" == action) {
					if (saveNotices(jo)) {
						String version = response.getString("version");
						if (response.getBoolean("hasmore")) {
							System.out.println("version=" + version);
							System.out.println("还有下一页");
							sendDone = false;
							syncNotice(version);
						} else {
							System.out.println("保存最大版本号");
							// Earlier pages leave the stored version unchanged; each follow-up
							// request carries its page's version directly.
							VersionDao.getInstance().setVersion("notice", response.getString("version"));
							// The block after the try skips its broadcast when this one is sent.
							NoticeBroadcaster.getInstance().sendDownNoticeData();
							sendDone = false;
						}
					} else {
						Log.v("NoticeHttpInterface", "操作数据库失败");
					}

				} else if("act=notice&op=update" == action) {
					if (!updateNotice(jo)) {
						Log.v("NoticeHttpInterface", "操作数据库失败");
					}
				} else if ("act=notice&op=addnotice" == action) {
					if (!addNotice(jo)) {
						Log.v("NoticeHttpInterface", "操作数据库失败");
					}
				}  else if ("act=notice&op=delete" == action) {
					if (!deleteNotices(jo)) {
						Log.v("NoticeHttpInterface", "操作数据库失败");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 同步请求结束后总是发出通知
		if ("act=notice&op=syncdata" == action && sendDone) {
			NoticeBroadcaster.getInstance().sendDownNoticeData();
		}
		notifyResult(b, result);
	}
	
	/**
	 * 请求修改商户公告
	 */
	public void requestUpdateNotice(String content) {
		
		// This method has no try block, unlike syncNotice, so an exception from building or
		// starting the request reaches the caller.
		ApiHttpRequest req = new ApiHttpRequest("act=notice&op=update", this, null);
		req.addParam("content", content);
		req.start();
	}
	
	/**
	 * 请求添加商户公告
	 */
	public void requestAddNotice(String content) {
		
		ApiHttpRequest req = new ApiHttpRequest("act=notice&op=addnotice", this, null);
		req.addParam("content", content);
		req.start();
	}
	
	/**
	 * 请求删除商户公告
	 */
	public void requestDeleteNotice(String content) {
		
		ApiHttpRequest req = new ApiHttpRequest("act=notice&op=delete", this, null);
		req.addParam("content", content);
		req.start();
	}
}
