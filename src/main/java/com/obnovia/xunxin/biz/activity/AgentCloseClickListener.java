/*
 * Click listener that finishes AgentActivity at once, closing the screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AgentCloseClickListener implements View.OnClickListener {

    final AgentActivity activity;

    AgentCloseClickListener(AgentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
