/*
 * Handles a tap on a category tree node. When the node's "clicked" marker is GONE, it starts a
 * goods search for the class stored in the view's tag. It then toggles the node in every case, so
 * a tap on a node whose marker is visible only expands or collapses it.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

class GoodsHouseItemClickListener implements View.OnClickListener {
    final GoodsHouseActivity activity;
    private final TreeNode dialog;


    GoodsHouseItemClickListener(GoodsHouseActivity activity, TreeNode dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (((ImageView) view.findViewById(R.id.clicked)).getVisibility() == View.GONE) {
            GoodsClass goodsClass = (GoodsClass) view.getTag(R.id.tag_first);
            new GoodsHouseSearchGoodsTask(activity).execute(new String[]{"" + goodsClass.classId});
        }
        this.activity.treeView.toggleNode(this.dialog);
    }
}
