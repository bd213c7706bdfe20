/*
 * On playback end, stops the frame animation passed in at construction, clears any view animation
 * on the voice icon, and resets the icon to the voice_play1 drawable.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * 播放完成监听
 */
class VoicePlaybackCompletionListener
    implements android.media.MediaPlayer.OnCompletionListener
{
    final GoodsDetailActivity activity;
    private final AnimationDrawable animation;

    VoicePlaybackCompletionListener(GoodsDetailActivity goodsdetailactivity, AnimationDrawable animationdrawable)
    {
        activity = goodsdetailactivity;
        animation = animationdrawable;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer)
    {
        // The AnimationDrawable is stopped separately, because clearAnimation only removes a view
        // Animation and does not stop a drawable.
        animation.stop();
        activity.voiceIcon.clearAnimation();
        activity.voiceIcon.setImageResource(R.drawable.voice_play1);
    }
}
