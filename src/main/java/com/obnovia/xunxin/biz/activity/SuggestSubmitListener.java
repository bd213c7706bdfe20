/*
 * Submits the feedback form. The title may be empty but the content may not. A valid form shows
 * the loading view and sends both texts through FeedbackRequest, whose answer reaches
 * activity.handler under id 0.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.sync.FeedbackRequest;

class SuggestSubmitListener implements OnClickListener{
    final StoreyijianActivity activity;

    SuggestSubmitListener(StoreyijianActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        String titlestr = activity.titleEdit.getText().toString();
        String contentstr = activity.contentEdit.getText().toString();
        // 标题可以没有
        if (TextUtils.isEmpty(contentstr)) {
            Toast.makeText(activity, "内容不能为空",
                    Toast.LENGTH_SHORT).show();
        } else {
            activity.loadingView.setVisibility(View.VISIBLE);
            new FeedbackRequest(activity, activity.handler,
                    0).submitFeedback(titlestr,
                    contentstr);
        }
    }
}
