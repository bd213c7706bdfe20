/*
 * Keeps the local phrase table in step with the server. Request methods send sync, add, update and
 * delete calls, and onResult applies each successful reply to PhraseDao before forwarding the
 * result. Dispatch compares the action by reference against the constants, so the callback must
 * hand back the exact String object the request was built with. Sync replies carry an array under
 * datas that replaces the stored phrases; the other replies carry a single object under datas.
 * Parsing and database errors are printed and swallowed, and sendResult still runs with an empty
 * Bundle.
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
import com.obnovia.lib.xxbiz.bean.PhraseBean;
import com.obnovia.lib.xxbiz.dao.PhraseDao;

public class PhraseHttp extends BaseHttpInterface implements ResultCallback {

	@Override
	public void onResult(String action, Object reqExt, HttpResult result) {
		Bundle data = new Bundle();
		try {
			// A failed request skips all local changes but is still forwarded to sendResult below.
			if (result.isSuccess()) {
				JSONObject json = result.getJsonData();
				if (ACT_Syn_Phrase == action) {
					// A missing or mistyped datas value throws here and is caught below, which
					// leaves the table untouched.
					handleSyncPhrases(json.getJSONArray("datas"));
				} else if (ACT_Del_Phrase == action) {
					handleDeletedPhrase(json.getJSONObject("datas"));
				} else if (ACT_Add_Phrase == action) {
					handleAddedPhrase(json.getJSONObject("datas"));
				} else if (ACT_Update_Phrase == action) {
					handleUpdatedPhrase(json.getJSONObject("datas"));
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		sendResult(data, result);
	}

	/**
	 * 请求同步短语
	 * 
	 * @param mermberId
	 *            会员id
	 */
	public void syncPhrase(int mermberId) {
		try {

			ApiHttpRequest req = new ApiHttpRequest(ACT_Syn_Phrase, this, null);

			req.addParam("member_id", String.valueOf(mermberId));
			System.out.println("synphrase");
			req.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加短语
	 * 
	 * @param phraseBean
	 */
	public void addPhrase(PhraseBean phraseBean) {

		try {
			ApiHttpRequest req = new ApiHttpRequest(ACT_Add_Phrase, this, null);
			// The fields travel as one JSON string under the phrase parameter, each converted to
			// text. The row inserted locally is later built from the server's reply in
			// handleAddedPhrase, not from phraseBean.
			JSONObject obj = new JSONObject();
			obj.put("store_id", String.valueOf(phraseBean.storeId));
			obj.put("member_id", String.valueOf(phraseBean.memberId));
			obj.put("phrase_content", String.valueOf(phraseBean.phraseContent));

			req.addParam("phrase", obj.toString());
			req.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static final String ACT_Syn_Phrase = "act=phrase&op=syn_phrase";
	private static final String ACT_Del_Phrase = "act=phrase&op=del_phrase";
	private static final String ACT_Add_Phrase = "act=phrase&op=add_phrase";
	private static final String ACT_Update_Phrase = "act=phrase&op=update_phrase";

	public PhraseHttp(Context context, Handler handler, int task_id) {
		super(context, handler, task_id);
	}

	/**
	 * Every bean is built before anything is written, so a JSONException on any element aborts the
	 * sync with no partial write. An empty array still reaches replaceAll, with an empty list.
	 */
	public void handleSyncPhrases(JSONArray phrasesData) {

		try {
			if (phrasesData != null) {

				List<PhraseBean> phrasesToUpdate = new ArrayList<PhraseBean>();
				JSONObject phraseData;
				PhraseDao phraseDao = PhraseDao.getInstance();
				for (int i = 0; i < phrasesData.length(); i++) {
					phraseData = phrasesData.getJSONObject(i);
					PhraseBean phrase = new PhraseBean(phraseData);
					phrasesToUpdate.add(phrase);
				}
				phraseDao.replaceAll(phrasesToUpdate);
			}

		} catch (JSONException e) {
			System.out.println("同步短语返回数据错误！");
			e.printStackTrace();
			return;
		}

	}

	/**
	 * 删除服务器已删除的短语
	 * 
	 * @param json
	 */
	public void handleDeletedPhrase(JSONObject json) {
		try {
			// An absent or JSON-null phrase_id leaves the table unchanged.
			if (null != json && 
					!json.isNull("phrase_id")) {
				PhraseDao.getInstance().deleteById(
						json.getInt("phrase_id"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 请求删除短语
	 * 
	 * @param phrase_id
	 *            短语id
	 */
	public void deletePhrase(int phrase_id) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(ACT_Del_Phrase, this, null);

			req.addParam("phrase_id", String.valueOf(phrase_id));
			System.out.println("delphrase  phrase_id==" + phrase_id);
			req.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the same payload as addPhrase plus phrase_id. The local row changes only when the
	 * reply arrives, in handleUpdatedPhrase.
	 */
	public void updatePhrase(PhraseBean phrase) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(ACT_Update_Phrase, this, null);
			JSONObject obj = new JSONObject();
			obj.put("store_id", String.valueOf(phrase.storeId));
			obj.put("phrase_id", String.valueOf(phrase.phraseId));
			obj.put("member_id", String.valueOf(phrase.memberId));
			obj.put("phrase_content", String.valueOf(phrase.phraseContent));
			req.addParam("phrase", obj.toString());
			System.out.println("update-phrase:"+obj.toString());
			req.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts the server's copy of the new phrase. A parse or insert failure is printed and
	 * dropped, so no local row appears, while the result is still forwarded.
	 */
	public void handleAddedPhrase(JSONObject phraseData) {
		try {
			PhraseBean phrase = new PhraseBean(phraseData);
			PhraseDao.getInstance().insert(phrase);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the phrase as the reply describes it, so values returned by the server take
	 * precedence over what was sent.
	 */
	public void handleUpdatedPhrase(JSONObject phrase) {
		try {
			PhraseBean phraseBean = new PhraseBean(phrase);
			PhraseDao.getInstance().update(phraseBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
