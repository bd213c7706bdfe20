/*
 * Touching the chat input prepares the attachment pages, shows the attachment panel and forces the
 * soft keyboard up. After 500 ms it asks the handler to scroll to the newest message. It also sets
 * the activity's keyboard flags, and returns false so the EditText still receives the touch.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.obnovia.xunxin.biz.ysx.R;

class InputTouchListener implements View.OnTouchListener {
    final ChatDetailActivity activity;

    InputTouchListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.initAttachmentPages();
        activity.keyboardToggleNeeded = true;
        activity.keyboardHideNeeded = true;
        activity.inputPanelOpen = false;
        activity.attachmentPanel.setVisibility(View.VISIBLE);
        // While resumeFlag is set, the touch gives the panel a fixed height of 800 pixels and then
        // clears the flag, so later touches keep the current height.
        if (activity.resumeFlag) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.attachmentPanel
                    .getLayoutParams();
            lp.height = 800;
            activity.attachmentPanel.setLayoutParams(lp);
            activity.resumeFlag = false;
        }

        activity.inputBackground
                .setBackgroundResource(R.drawable.chat_msginput_press);
        if (activity.inputEditText.getText().toString().length() > 0) {

            activity.sendOrAttachButton.setImageDrawable(activity
                    .getResources().getDrawable(R.drawable.chat_send));
            activity.inVoiceMode = true;
        }

        InputMethodManager imm = (InputMethodManager) activity.context
                .getSystemService(ChatDetailActivity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.inputEditText,
                InputMethodManager.SHOW_FORCED);
        activity.handler.sendEmptyMessageDelayed(5, 500);
        return false;
    }
}
