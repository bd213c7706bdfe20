/*
 * Click handler that sends any click on its view to loadMore on the XListView it was built with.
 */
package com.obnovia.xunxin.biz.view;

import android.view.View;

class ListViewClickListener implements View.OnClickListener {
    final XListView listView;

    ListViewClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.loadMore();
    }
}
