/*
 * Long-press counterpart of ExpandPanelClickListener, attached to a row's footer bar. It hides the
 * previously recorded panel, records this row's panel and position in OrderListAdapter, then shows
 * the panel and bottom bar and hides the action bar.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

class ExpandPanelLongClickListener implements View.OnLongClickListener {
    final OrderListAdapter owner;
    private final OrderListHolder holder;
    private final int position;

    ExpandPanelLongClickListener(OrderListAdapter owner, OrderListHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.owner.expandedPosition != -1) {
            this.owner.expandedPanel.setVisibility(View.GONE);
        }

        this.owner.expandedPanel = this.holder.expandPanel;
        this.owner.expandedPosition = this.position;
        this.holder.expandPanel.setVisibility(View.VISIBLE);
        this.holder.bottomBar.setVisibility(View.VISIBLE);
        this.holder.actionBar.setVisibility(View.GONE);
        // Returning true consumes the long press, so Android does not also deliver a click for it.
        return true;
    }
}
