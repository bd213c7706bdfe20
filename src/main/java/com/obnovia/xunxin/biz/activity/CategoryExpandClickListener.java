/*
 * Toggles a category row between expanded and collapsed. The clicked view's tag holds the
 * GoodsClass, and that class's own row view holds the two arrow icons. Which arrow is visible
 * decides the direction, and GoodsClassActivity then updates the child rows.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.xunxin.biz.ysx.R;

class CategoryExpandClickListener
    implements android.view.View.OnClickListener
{
    final GoodsClassActivity activity;

    CategoryExpandClickListener(GoodsClassActivity goodsclassactivity)
    {
        activity = goodsclassactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Precondition: the tag is a GoodsClass whose view field holds its inflated row; otherwise
        // the cast or the findViewById calls fail.
        GoodsClass goodsclass = (GoodsClass)view.getTag();
        ImageView imageview = (ImageView)goodsclass.view.findViewById(R.id.class_rt_img);
        ImageView imageview1 = (ImageView)goodsclass.view.findViewById(R.id.class_dt_img);
        // If the right arrow is showing, children are
        // refreshed; otherwise they are collapsed.
        if(imageview.getVisibility() == View.VISIBLE)
        {
            // Swapping to the down arrow makes the next click take the collapse branch.
            imageview.setVisibility(View.GONE);
            imageview1.setVisibility(View.VISIBLE);
            activity.refreshChildVisibility(goodsclass);
        } else
        {
            imageview.setVisibility(View.VISIBLE);
            imageview1.setVisibility(View.GONE);
            activity.collapseChildren(goodsclass);
        }
    }
}
