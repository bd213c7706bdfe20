/*
 * Parses the voice upload reply and then saves the notice on the server. It records the clip
 * length and remote URL on the notice, and moves the local recording to a cache name taken from
 * that URL. It then calls syncNoticeUpdate (code 7) or syncNoticeAdd (code 6). Bad JSON or a
 * failed upload hides loading and asks the user to record again.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.download.ResponseHandler;
import com.obnovia.lib.xxbiz.sync.ApiUrls;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class LooknoticeUrlCallback extends ResponseHandler {
	final LooknoticeActivity activity;
	private final String path;

	LooknoticeUrlCallback(LooknoticeActivity looknoticeactivity, String s) {
		activity = looknoticeactivity;
		path = s;
	}
	@Override
	public void onSuccess(Object obj) {
		parseResponse((String) obj);
	}

	public void parseResponse(String s) {
		try {
			// The length is read from the media player, so it reflects the clip last loaded there.
			activity.notice.voiceLength = activity.mediaPlayer.getDuration();
			JSONObject jsonobject = (new JSONObject(s)).getJSONObject("datas");
			String s1 = jsonobject.getString("ori_url");
			activity.notice.voiceUrl = s1;
			// The cache name is the URL's last path segment plus ".temp". For example,
			// "…/v/abc.amr" gives voiceDirPath + "abc.amr.temp".
			String as[] = jsonobject.getString("ori_url").split("/");
			File file1 = new File(path);
			if (file1.exists())
			{
				// Any old file with that name is deleted first, so the rename does not collide
				// with an existing file.
				activity.deleteLocalFile((new StringBuilder(
						String.valueOf(ApiUrls.voiceDirPath))).append(
						as[-1 + as.length]).append(".temp")
						.toString());
				file1.renameTo(new File((new StringBuilder(
						String.valueOf(ApiUrls.voiceDirPath))).append(
						as[-1 + as.length]).append(".temp")
						.toString()));
			}

			// isNewNotice 0 means an existing notice is edited. Any other value adds a new one.
			if (activity.isNewNotice == 0) {
	            activity.noticeService.syncNoticeUpdate(activity.notice, activity.resultHandler, 7);
	        } 
			else 
			{
				activity.noticeService.syncNoticeAdd(activity.notice, activity.resultHandler, 6);
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			activity.loadingLayout.setVisibility(View.GONE);
			Toast.makeText(activity, "录音上传失败， 请重新录制", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable throwable, String s) {
		activity.loadingLayout.setVisibility(View.GONE);
		Toast.makeText(activity, "录音上传失败， 请重新录制", Toast.LENGTH_SHORT).show();
	}
}
