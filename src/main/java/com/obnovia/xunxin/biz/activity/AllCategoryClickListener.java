package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

class AllCategoryClickListener implements View.OnClickListener {

    AllCategoryClickListener(GoodsFragment fragment, TreeNode item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A refresh starts only when this row's check mark is GONE. Unlike GoodsCategoryClickListener,
        // the goods count label is left unchanged.
        if (((ImageView) view.findViewById(R.id.clicked)).getVisibility() == View.GONE)
            new GoodsRefreshTask(fragment).execute(new String[0]);
        // This row records -3 as the selected classId.
        fragment.classId = -3;
        TextView tv = (TextView) view.findViewById(R.id.tv);
        fragment.typeText.setText(tv.getText().toString());
        fragment.classTree.selectNode(item);
    }

    final GoodsFragment fragment;
    private final TreeNode item;
}
