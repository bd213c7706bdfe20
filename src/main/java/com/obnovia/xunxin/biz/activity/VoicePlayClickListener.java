/*
 * Toggles the goods item's voice clip. It stops playback when the player is playing; otherwise it
 * plays a cached copy if one exists, or else the audio path itself.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class VoicePlayClickListener
    implements android.view.View.OnClickListener
{
    final GoodsDetailActivity activity;

    VoicePlayClickListener(GoodsDetailActivity goodsdetailactivity)
    {
        activity = goodsdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        // With no MediaPlayer, a click does nothing.
        if(activity.mediaPlayer != null)
            if(activity.mediaPlayer.isPlaying())
            {
                activity.stopVoice();
            } else
            {
                String as[] = activity.goodsBean.audio.split("/");
                // The cache path is voicePath plus the last path segment plus .temp. For an audio
                // path ending in a/clip1, that is voicePath followed by clip1.temp.
                String s = (new StringBuilder(String.valueOf(activity.voicePath))).append(as[as.length - 1]).append(".temp").toString();
                if(activity.fileExists(s))
                    activity.playVoice(s);
                else
                    activity.playVoice(activity.goodsBean.audio);
            }
    }
}
