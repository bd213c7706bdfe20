/*
 * Handles a tap on a sub-category row. It selects the TreeNode stored in tag_first and copies the
 * row text to the type label. It posts a scroll when the tag_third GoodsClass has goodsCount 1,
 * and starts a GoodsSearchTask with the node's getIndent value only if the check mark was hidden.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

class SubCategoryClickListener implements View.OnClickListener {

    SubCategoryClickListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ImageView clicked = (ImageView) view.findViewById(R.id.clicked);
        // The check state is read before selectNode runs, so it reflects the row as it was before
        // this tap.
        boolean isChecked = clicked.getVisibility() != View.GONE;
        TreeNode bean = (TreeNode) view.getTag(R.id.tag_first);
        fragment.classTree.selectNode(bean);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        fragment.typeText.setText(tv.getText().toString());
        GoodsClass info = (GoodsClass) view.getTag(R.id.tag_third);
        if (info.goodsCount == 1)
            fragment.treeScroll.post(new SubListScrollRunnable(this));
        if (!isChecked) {
            fragment.classId = bean.getIndent();
            new GoodsSearchTask(fragment).execute(new String[]{
                ((new StringBuilder()).append(bean.getIndent())).toString()
            });
        }
    }

    final GoodsFragment fragment;
}
