/*
 * Increments the buy quantity on the goods detail screen under one of three limits. Promotion
 * items (stateFlag 2) are capped by the remaining promotion count, other items by storage unless
 * it is -1, and the rest not at all. After an increase the minus icon goes back to its selector,
 * and the plus icon shows pressed once the limit is hit.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class IncreaseQuantityListener
    implements android.view.View.OnClickListener
{
    final GoodsDetailActivity activity;

    IncreaseQuantityListener(GoodsDetailActivity goodsdetailactivity)
    {
        activity = goodsdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Promotion cap is num - salesNum. Example: num 100, salesNum 40 allows up to 60, and the bar
        // shows 100*(60-buyNum)/100 percent.
        if(activity.goodsBean.stateFlag == 2)
        {
            if(activity.buyNum < activity.goodsBean.promotion.num - activity.goodsBean.promotion.salesNum)
            {
                activity.buyNum = activity.buyNum + 1;
                activity.buyNumEdit.setText(String.valueOf(activity.buyNum));
                activity.snumText.setText(String.valueOf(activity.goodsBean.promotion.num - activity.goodsBean.promotion.salesNum - activity.buyNum));
                activity.progressBar.setProgress(100 * (activity.goodsBean.promotion.num - activity.goodsBean.promotion.salesNum - activity.buyNum) / activity.goodsBean.promotion.num);
                activity.minusIcon.setImageResource(R.drawable.sales_jian_seletor);
                // At the cap the plus icon shows pressed. Example: with a cap of 60, the click
                // that raises buyNum to 60 sets it immediately.
                if(activity.buyNum == activity.goodsBean.promotion.num - activity.goodsBean.promotion.salesNum)
                    activity.plusIcon.setImageResource(R.drawable.sales_num_jia_press);
            }
        } else
        if(activity.goodsBean.storage != -1)
        {
            // A storage of -1 means no limit on this branch. At or above storage, nothing is
            // added.
            if(activity.buyNum >= activity.goodsBean.storage)
            {
                activity.plusIcon.setImageResource(R.drawable.sales_num_jia_press);
            } else
            {
                activity.buyNum = activity.buyNum + 1;
                activity.buyNumEdit.setText(String.valueOf(activity.buyNum));
                activity.minusIcon.setImageResource(R.drawable.sales_jian_seletor);
            }
            // This check runs again after the increment, so with storage 5, going from 4 to 5
            // shows the pressed plus icon at once.
            if(activity.buyNum >= activity.goodsBean.storage)
                activity.plusIcon.setImageResource(R.drawable.sales_num_jia_press);
        } else
        {
            // No cap applies: the quantity grows on every click.
            activity.buyNum = activity.buyNum + 1;
            activity.buyNumEdit.setText(String.valueOf(activity.buyNum));
            activity.minusIcon.setImageResource(R.drawable.sales_jian_seletor);
        }
    }
}
