/*
 * Click handler for a row's footer that opens that row's action panel. It shares expandedPanel and
 * expandedPosition with OrderListAdapter, so opening one row hides the panel recorded by the last
 * expand.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

class ExpandPanelClickListener implements View.OnClickListener {
    final OrderListAdapter owner;
    private final OrderListHolder holder;
    private final int position;

    ExpandPanelClickListener(OrderListAdapter owner, OrderListHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A position of -1 means no panel is recorded, so expandedPanel is dereferenced only once
        // an expand has stored one.
        if (this.owner.expandedPosition != -1) {
            this.owner.expandedPanel.setVisibility(View.GONE);
        }

        this.owner.expandedPanel = this.holder.expandPanel;
        this.owner.expandedPosition = this.position;
        this.holder.expandPanel.setVisibility(View.VISIBLE);
        this.holder.bottomBar.setVisibility(View.VISIBLE);
        this.holder.actionBar.setVisibility(View.GONE);
    }
}
