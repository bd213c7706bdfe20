/*
 * Handles the reply to a file upload from the chat screen. A reply that yields a URL leads to
 * sending: type 3 first creates and uploads a thumbnail through ThumbUploadCallback, and other
 * types go straight to startSendTimer. An empty URL or a failed upload toasts and hides the
 * progress layout.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.http.download.ResponseHandler;
import com.obnovia.lib.util.FileUtils;

class FileUploadCallback extends ResponseHandler {
    
    /**  * 外部Activity*/
    final ChatDetailActivity activity;
    
    /**
     * Message type of the upload; 3 is the only value handled differently here.
     */
    private final int type;
    
    private final String filePath;
    
    /**  * 语音消息的长度*/
    private final int voiceLength;
    
    FileUploadCallback(ChatDetailActivity activity, int type,
            String filePath, int voiceLength) {
        this.activity = activity;
        this.type = type;
        this.filePath = filePath;
        this.voiceLength = voiceLength;
    }
    
    @Override
    public void onSuccess(Object content) {
        String result = (String) content;
        // parseOriginalUrl turns the server's string reply into the file URL; an empty result
        // counts as failure.
        String url = parseOriginalUrl(result);
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity.context,
                    "上传文件失败！", Toast.LENGTH_LONG).show();
            activity.progressLayout.setVisibility(View.GONE);
        } else {
            // For type 3 the original file's URL is carried into ThumbUploadCallback so that both
            // URLs are sent together.
            if (type == 3) {
                // 先上传缩略图，再发送消息
                String key = FileUtils.createThumbnail(filePath);
                FileDownloader.getInstance().upload(key,
                        new ThumbUploadCallback(this, key, filePath,
                                type, voiceLength, url));
            } else {
                // Other types have no thumbnail, so an empty string is passed as the thumbnail
                // URL.
                activity.startSendTimer(filePath, type, voiceLength, url, "");
            }
        }
    }
    
    @Override
    public void onFailure(Throwable t, String errorMsg) {
        // Hiding progressLayout also means the back and close listeners no longer ask
        // confirmDiscard before leaving.
        Toast.makeText(activity.context, "上传文件失败！", Toast.LENGTH_LONG).show();
        activity.progressLayout.setVisibility(View.GONE);
    }
}
