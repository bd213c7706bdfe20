/*
 * Sends the tapped quick phrase as a type-0 message, then returns focus to the input box and shows
 * its pressed background.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.PhraseBean;
import com.obnovia.xunxin.biz.ysx.R;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final ChatDetailActivity activity;

    SuggestionItemClickListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long l) {
        // The position indexes shortMsgList directly, so the list view's rows must match that list
        // one to one.
        PhraseBean bean = (PhraseBean) activity.shortMsgList.get(position);
        activity.sendWithType(bean.phraseContent, 0);
        activity.inputEditText.requestFocus();
        activity.inputBackground
                .setImageResource(R.drawable.chat_msginput_press);
    }
}
