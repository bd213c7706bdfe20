/*
 * Opens the detail screen for a tapped search result in SearchActivity. The list shows
 * activity.results first and activity.messageList after it, so the position decides whether a
 * member detail or a chat opens.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.MemberBean;
import com.obnovia.lib.xxbiz.bean.MessageRecord;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchItemClickListener(SearchActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // With 3 members, positions 0 to 2 are members.
        if (position < activity.results.size()) {
            MemberBean member = (MemberBean) (activity.results.get(position));
            Intent intent = new Intent(activity.context,
                    MemberDetailActivity.class);
            // MemberDetailActivity is given only the member id.
            intent.putExtra("member_id", member.memberId);
            activity.startActivity(intent);
        } else {
            // messages are listed after the member results
            int msgPos = activity.results.size() == 0 ? position : position
                    - activity.results.size();
            MessageRecord msg = (MessageRecord) (activity.messageList
                    .get(msgPos));
            Intent intent = new Intent(activity.context,
                    ChatDetailActivity.class);
            // The chat screen gets the message's jid, and its display name as the title.
            intent.putExtra("jid", msg.getJid());
            intent.putExtra("title", msg.getDisplayName());
            activity.startActivity(intent);
        }
    }

}
