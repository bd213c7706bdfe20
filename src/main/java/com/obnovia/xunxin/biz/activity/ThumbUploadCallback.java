/*
 * Second step of an image upload: handles the reply to the thumbnail upload that
 * FileUploadCallback starts. The local thumbnail file is deleted on success and on failure. A
 * parsed URL passes both the original remoteUrl and the thumbnail URL to startSendTimer; an empty
 * URL or a failure toasts and hides the progress layout.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.download.ResponseHandler;
import com.obnovia.lib.util.FileUtils;

class ThumbUploadCallback extends ResponseHandler {
    
    /**
     * The first-step callback, used to reach its activity.
     */
    final FileUploadCallback uploadTask;
    
    /**
     * Local thumbnail path from FileUtils.createThumbnail, also used as the upload key.
     */
    private final String key;
    
    private final String filePath;
    
    private final int type;
    
    /**  * 语音消息的长度*/
    private final int voiceLength;
    
    /**  * 远程文件地址*/
    private final String remoteUrl;
    
    ThumbUploadCallback(FileUploadCallback uploadTask, String key,
            String filePath, int type, int voiceLength, String remoteUrl) {
        this.uploadTask = uploadTask;
        this.key = key;
        this.filePath = filePath;
        this.type = type;
        this.voiceLength = voiceLength;
        this.remoteUrl = remoteUrl;
    }
    
    @Override
    public void onSuccess(Object content) {
        String result = (String) content;
        // Deleted before parsing so the temporary thumbnail is removed whatever the reply
        // contains.
        FileUtils.deleteFile(key);
        String url = parseOriginalUrl(result);
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(uploadTask.activity.context,
                    "上传文件失败！", Toast.LENGTH_LONG).show();
            uploadTask.activity.progressLayout.setVisibility(View.GONE);
        } else {
            // Both URLs are known at this point, so the message is queued with the original
            // address and the thumbnail address.
            uploadTask.activity.startSendTimer(filePath, type, voiceLength,
                    remoteUrl, url);
        }
    }
    
    @Override
    public void onFailure(Throwable t, String errorMsg) {
        // The thumbnail is removed on failure too, so no temporary file is left behind.
        FileUtils.deleteFile(key);
        Toast.makeText(uploadTask.activity.context,
                "上传文件失败！", Toast.LENGTH_LONG).show();
        uploadTask.activity.progressLayout.setVisibility(View.GONE);
    }
}
