/*
 * Deletes from the IM content provider's message table every message the chat adapter marks as
 * selected, one delete per id. It then leaves select mode and calls loadPeerInfo on the activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.net.Uri;
import android.view.View;

import com.obnovia.srv.im.dao.IMProvider;

import java.util.List;

class DeleteSelectedClickListener implements View.OnClickListener {
    final MessageMenuClickListener menu;

    DeleteSelectedClickListener(MessageMenuClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View arg0) {
        List<String> selectids = menu.activity.chatAdapter.getSelectedIds();

        System.out.println(selectids.toString());
        Uri uri_message = Uri.withAppendedPath(IMProvider.CONTENT_URI,
                "message");
        // Each id is matched against _id through a bound argument; an empty selection deletes
        // nothing but still exits select mode.
        for (int i = 0; i < selectids.size(); i++) {
            menu.activity.context.getContentResolver().delete(uri_message,
                    "_id = ?",
                    new String[] { selectids.get(i) });
        }
        menu.activity.deleteMsgPanel.setVisibility(View.GONE);
        menu.activity.chooseFuncPanel.setVisibility(View.VISIBLE);
        menu.activity.chatAdapter.setSelectMode(false);
        menu.activity.loadPeerInfo();
    }
}
