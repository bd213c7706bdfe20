/*
 * Seek bar listener for LooknoticeActivity that moves its media player to the position the user
 * drags to and records that position.
 */
package com.obnovia.xunxin.biz.activity;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class ProgressSeekListener implements OnSeekBarChangeListener {

    final LooknoticeActivity activity;

    ProgressSeekListener(LooknoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek the player; progress set by code is ignored, so programmatic
        // updates never feed back into seekTo. The progress value goes straight to seekTo, which
        // takes milliseconds, so the bar's range must be in milliseconds too.
        if (fromUser) {
            activity.mediaPlayer.seekTo(progress);
            activity.playPosition = progress;
        }
    }
}
