/*
 * Handles a tap on a category row. The type label always takes the row's text. A GoodsSearchTask
 * starts for the row's classId only when its check mark is hidden, and the tree then selects this
 * node.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

class ItemCategoryClickListener implements View.OnClickListener {

    ItemCategoryClickListener(GoodsFragment fragment, TreeNode item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ImageView clicked = (ImageView) view.findViewById(R.id.clicked);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        fragment.typeText.setText(tv.getText().toString());
        // A check mark that is VISIBLE or INVISIBLE counts as checked; only GONE lets a new search
        // start.
        boolean isChecked = clicked.getVisibility() != View.GONE;
        if (!isChecked) {
            GoodsClass bean = (GoodsClass) view.getTag(R.id.tag_first);
            fragment.classId = bean.classId;
            new GoodsSearchTask(fragment).execute(new String[]{
                (new StringBuilder()).append(bean.classId).toString()
            });
        }
        fragment.classTree.selectNode(item);
    }

    final GoodsFragment fragment;
    private final TreeNode item;
}
