/*
 * Handles a tap on a child row of the category tree. It reads the row's GoodsClass tag and starts
 * a GoodsSearchTask for its classId only when the row's check mark is hidden. In every case it
 * updates the type label and the tree selection.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

class ChildCategoryClickListener implements View.OnClickListener {

    ChildCategoryClickListener(GoodsFragment fragment, TreeNode item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        info = (GoodsClass) view.getTag(R.id.tag_first);
        if (((ImageView) view.findViewById(R.id.clicked)).getVisibility() == View.GONE) {
            fragment.classId = info.classId;
            new GoodsSearchTask(fragment).execute(new String[]{
                (new StringBuilder()).append(info.classId).toString()
            });
        }
        TextView tv = (TextView) view.findViewById(R.id.tv);
        fragment.typeText.setText(tv.getText().toString());
        fragment.classTree.selectNode(item);
        // When goodsCount is exactly 1, a ListScrollRunnable is posted to the tree's scroll view,
        // so the scroll runs later from the UI thread's message queue.
        if (info.goodsCount == 1)
            fragment.treeScroll.post(new ListScrollRunnable(this));
    }

    final GoodsFragment fragment;
    private final TreeNode item;
    private GoodsClass info;
}
