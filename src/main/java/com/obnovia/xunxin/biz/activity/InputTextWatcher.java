/*
 * Watches the chat input box: it switches the send/attach button between two icons and, when the
 * text contains emoji, rebuilds the text as a SpannableString with emoji images. The activity's
 * pendingCount holds the text length last processed, so emoji are only reapplied once the text has
 * grown past it.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;

import com.obnovia.xunxin.biz.expression.EmojiSpanner;
import com.obnovia.xunxin.biz.ysx.R;

class InputTextWatcher implements TextWatcher {
    final ChatDetailActivity activity;
    /**
     * True while this watcher rewrites the text itself, so the nested afterTextChanged calls
     * caused by setText and append don't lower pendingCount.
     */
    private boolean applying;

    InputTextWatcher(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting text lowers pendingCount to the new length, e.g. from 10 to 7, so that emoji
        // typed after the deletion are processed again.
        if (!applying && s.length() < activity.pendingCount) {
            activity.pendingCount = s.length();
        }
        if (s.length() == 0) {
            activity.sendOrAttachButton.setImageResource(R.drawable.chat_add_btn);
            activity.inVoiceMode = false;
        } else {
            activity.sendOrAttachButton.setImageResource(R.drawable.chat_send);
            activity.inVoiceMode = true;
            try {
                if (EmojiSpanner.containsEmoji(s.toString())) {
                    // 需要对表情进行处理
                    if (s.toString().length() > activity.pendingCount) {
                        activity.pendingCount = s.toString().length();
                        SpannableString ss = EmojiSpanner.applyEmojis(
                                activity.context, s.toString(), true);
                        applying = true;
                        try {
                            activity.inputEditText.setText("");
                            activity.inputEditText.append(ss);
                        } finally {
                            applying = false;
                        }
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        System.out.println("beforeTextChanged");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ((start == 0) && (count > 0)) {
            activity.sendOrAttachButton.setImageDrawable(activity
                    .getResources().getDrawable(R.drawable.chat_send));
            activity.inVoiceMode = true;
        }
    }
}
