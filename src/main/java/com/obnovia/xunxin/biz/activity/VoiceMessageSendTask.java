/*
 * Timer task that packs a sent file's local data, message type, voice length, remote URL and
 * thumbnail URL into a JSON object. It posts that object to the activity's handler as what 8, so
 * the send moves from the timer thread to the handler's thread.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Message;

import java.util.TimerTask;

import org.json.JSONObject;

class VoiceMessageSendTask extends TimerTask {
    
    /**  * 外部Activity*/
    final ChatDetailActivity activity;
    
    private final String data;
    
    private final int msgType;
    
    /**  * 语音消息的长度*/
    private final int voiceLength;
    
    /**  * 远程文件地址*/
    private final String remoteUrl;
    
    /**  * 远程小图地址*/
    private final String thumbUrl;
    
    VoiceMessageSendTask(ChatDetailActivity activity, String data,
            int msgType, int voiceLength,
            String remoteUrl, String thumbUrl) {
        this.activity = activity;
        this.data = data;
        this.msgType = msgType;
        this.voiceLength = voiceLength;
        this.remoteUrl = remoteUrl;
        this.thumbUrl = thumbUrl;
    }
    
    @Override
    public void run() {
        try {
            // The handler must read back the keys datas, msgType, voiceLen, remote_url and
            // thumb_url.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("datas", data);
            jsonObject.put("msgType", msgType);
            jsonObject.put("voiceLen", this.voiceLength);
            jsonObject.put("remote_url", remoteUrl);
            jsonObject.put("thumb_url", thumbUrl);
            // The Message is built directly, and sendMessage sets the handler as its target.
            Message msg = new Message();
            msg.what = 8;
            msg.obj = jsonObject;
            activity.handler.sendMessage(msg);
        } catch (Exception e) {
            // Any exception is only printed, and then the handler never receives this message.
            e.printStackTrace();
        }
    }
}
