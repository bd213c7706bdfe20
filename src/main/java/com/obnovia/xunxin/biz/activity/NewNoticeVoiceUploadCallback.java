/*
 * Receives the server reply after a notice's voice recording is uploaded. It stores the recording
 * length and the online URL on the notice bean and renames the local recording after the uploaded
 * file name. It then submits the notice through the notice service together with the activity
 * handler. If the upload fails or the reply cannot be parsed, it hides the progress layout and
 * asks the user to record again.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.download.ResponseHandler;
import com.obnovia.lib.xxbiz.sync.ApiUrls;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the voice upload response, then submits the notice as an edit (mode 0, what 7) or as
 * new (what 6).
 */
class NewNoticeVoiceUploadCallback extends ResponseHandler {

	final NewNoticeActivity activity;

	NewNoticeVoiceUploadCallback(NewNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object o) {
		handleUploadResult((String) o);
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		activity.progressLayout.setVisibility(View.GONE);
		Toast.makeText(activity, "录音上传失败， 请重新录制", Toast.LENGTH_SHORT).show();
	}

	public void handleUploadResult(String result) {
		try {
			String[] timer = activity.voiceTimer.getText()
					.toString()
					.split(":");
			// The timer text is read as minutes:seconds, so "01:25" gives 1 * 60 + 25 = 85
			// seconds.
			int duration = Integer.valueOf(timer[0]) * 60 + Integer.valueOf(timer[1]);
			activity.noticeBean.voiceLength = duration;
			JSONObject json = new JSONObject(result).getJSONObject("datas");
			activity.noticeBean.voiceUrl = json.getString("ori_url");
			String[] str = json.getString("ori_url")
					.split("/");
			// The last path segment of ori_url becomes the local name: a URL ending in /b.amr
			// gives b.amr, stored as b.amr.temp.
			String fileName = str[str.length - 1];

			// 将录音源文件修改为使用在线音频的心名
			File file = new File(activity.voicePath);
			if (file.exists()) {
				// 先删除原先的同名文件
				activity.removeFile(ApiUrls.voiceDirPath + fileName + ".temp");
				// 重新以上传的文件名重命名存储
				file.renameTo(new File(ApiUrls.voiceDirPath + fileName + ".temp"));
			}

			if (activity.noticeMode == 0) {  // 编辑公告
				activity.noticeService.syncNoticeUpdate(activity.noticeBean, activity.handler, 7);
			} else {  // 发布新公告
				activity.noticeService.syncNoticeAdd(activity.noticeBean, activity.handler, 6);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.progressLayout.setVisibility(View.GONE);
			Toast.makeText(activity, "录音上传失败， 请重新录制", Toast.LENGTH_SHORT).show();
		}
	}
}
