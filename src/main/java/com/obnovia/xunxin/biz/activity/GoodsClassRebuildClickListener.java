/*
 * Redraws the class tree on click: starting at the root, children are sorted and given their order
 * recursively. The item container is then emptied and the tree is rendered again with child icons
 * reset.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.obnovia.xunxin.biz.ysx.R;

class GoodsClassRebuildClickListener implements View.OnClickListener {

    final GoodsClassActivity activity;

    GoodsClassRebuildClickListener(GoodsClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Redraw the nested tree
        activity.sortChildrenRecursive(activity.rootClass);
        activity.assignChildOrder(activity.rootClass);
        LinearLayout listcontainer = (LinearLayout) activity.mainLayout
                .findViewById(R.id.itemcontainer);
        listcontainer.removeAllViews();
        activity.renderChildren(activity.rootClass);
        activity.resetChildIcons(activity.rootClass);
    }
}
