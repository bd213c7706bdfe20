package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Click handler that navigates to the active rule detail/edit page.
 */
class ActiveRuleItemClickListener implements AdapterView.OnItemClickListener {
    final ActiveRuleListActivity activity;

    ActiveRuleItemClickListener(ActiveRuleListActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // Launch the detail page with the selected item
        Intent intent = new Intent();
        intent.putExtra("mActiveType", (Serializable) activity.items.get(position));
        intent.setClass(activity, ActiveRuleActivity.class);
        activity.startActivity(intent);
    }
}
