/*
 * Click handler that switches from viewing a notice to editing it, first halting playback and then
 * opening NewNoticeActivity with the current notice before finishing the viewer.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class EditNoticeClickListener implements OnClickListener {

    final LooknoticeActivity activity;

    EditNoticeClickListener(LooknoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The progress updater is removed before the player stops, so no queued update touches the
        // player after this screen goes away.
        activity.handler.removeCallbacks(activity.progressUpdater);
        activity.stopPlayer();
        Intent intent = new Intent();
        intent.setClass(activity, NewNoticeActivity.class);
        intent.putExtra("isNewNotice", 0);
        // The notice is passed as a whole object, so its class has to be Serializable or
        // Parcelable for this putExtra call.
        intent.putExtra("noticeBean", activity.notice);
        activity.startActivity(intent);
        activity.finish();
    }
}
