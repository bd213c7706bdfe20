/*
 * Handles a tap on a category row in GoodsFragment's class tree. It reloads the goods list in the
 * background when needed, clears classId, copies the row's label into typeText, shows a goods
 * count and selects the node.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

class GoodsCategoryClickListener implements View.OnClickListener {

    GoodsCategoryClickListener(GoodsFragment fragment, TreeNode item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // GoodsListLoadTask only starts when the row's clicked image is GONE; if that image is
        // showing, the list is left as it is.
        if (((ImageView) view.findViewById(R.id.clicked)).getVisibility() == View.GONE)
            new GoodsListLoadTask(fragment).execute(new String[]{""});
        fragment.classId = 0;
        TextView tv = (TextView) view.findViewById(R.id.tv);
        fragment.typeText.setText(tv.getText().toString());
        // The count is goodsItems.size() at the moment of the click, written in brackets, for
        // example (12).
        fragment.goodsNumText.setText((new StringBuilder("(")).append(fragment.goodsItems.size()).append(")").toString());
        fragment.classTree.selectNode(item);
    }

    final GoodsFragment fragment;
    private final TreeNode item;
}
