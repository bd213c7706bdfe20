/*
 * Decrements the buy quantity on the goods detail screen, never going below zero. It keeps the
 * quantity field, the plus and minus icons and, for promotion items, the remaining count and
 * progress bar in step.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class DecreaseQuantityListener
    implements android.view.View.OnClickListener
{
    final GoodsDetailActivity activity;

    DecreaseQuantityListener(GoodsDetailActivity goodsdetailactivity)
    {
        activity = goodsdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Zero is the floor. At 0 nothing is subtracted, and only the minus icon is set again to
        // its pressed drawable.
        if(activity.buyNum > 0)
        {
            activity.buyNum = activity.buyNum - 1;
            activity.buyNumEdit.setText(String.valueOf(activity.buyNum));
            // Any decrement leaves room to add again, so the plus icon returns to its normal
            // selector.
            activity.plusIcon.setImageResource(R.drawable.sales_jia_seletor);
            // Promotion (stateFlag 2): left = num - salesNum - buyNum. Example: num 100, salesNum 40,
            // buyNum 10 gives 50 left and 50% progress. Integer math, and num must be non-zero.
            if(activity.goodsBean.stateFlag == 2)
            {
                activity.snumText.setText(String.valueOf(activity.goodsBean.promotion.num - activity.goodsBean.promotion.salesNum - activity.buyNum));
                activity.progressBar.setProgress(100 * (activity.goodsBean.promotion.num - activity.goodsBean.promotion.salesNum - activity.buyNum) / activity.goodsBean.promotion.num);
            }
        }
        // This check runs after the decrement, so going from 1 to 0 switches the minus icon to its
        // pressed drawable in the same click.
        if(activity.buyNum == 0)
            activity.minusIcon.setImageResource(R.drawable.sales_num_jian_press);
    }
}
