/*
 * Adds a new child under the tapped category. Before adding, it re-sorts and renumbers the whole
 * tree from rootClass and rebuilds the item container from scratch, so the child is appended to an
 * up-to-date layout. Afterwards it refreshes the branches that hold the new child.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.xunxin.biz.ysx.R;

public class CategoryItemClickListener
    implements android.view.View.OnClickListener
{
    final GoodsClassActivity activity;

    public CategoryItemClickListener(GoodsClassActivity goodsclassactivity)
    {
        activity = goodsclassactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.sortChildrenRecursive(activity.rootClass);
        activity.assignChildOrder(activity.rootClass);
        LinearLayout linearlayout = (LinearLayout)activity.mainLayout.findViewById(R.id.itemcontainer);
        linearlayout.removeAllViews();
        activity.renderChildren(activity.rootClass);
        activity.resetChildIcons(activity.rootClass);
        // Adding a child counts as an edit, even before any name is typed.
        activity.hasUnsavedChanges = true;
        GoodsClass goodsclass = (GoodsClass)view.getTag();
        activity.addNewChild(goodsclass);
        // For a level-2 class the parent branch is refreshed too, so both levels above the new
        // child get their visibility updated.
        if(goodsclass.level == 2)
            activity.refreshChildVisibility(goodsclass.parent);
        activity.refreshChildVisibility(goodsclass);
    }
}
