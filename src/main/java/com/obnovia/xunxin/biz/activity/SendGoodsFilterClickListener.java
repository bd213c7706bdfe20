/*
 * Reloads every visible goods item from GoodsDao, narrows the items by the activity's limit mode,
 * then sorts them and shows them in the goods list with the category panel open. The result
 * replaces activity.goods, so later sort listeners work on the filtered list.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选商品
 */
class SendGoodsFilterClickListener implements View.OnClickListener {
    final SendGoodsActivity activity;
    SendGoodsFilterClickListener(SendGoodsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.goods = GoodsDao.getInstance().queryAllVisible();
        List<GoodsBean> temp = new ArrayList<GoodsBean>();
        // limit 1 keeps state-1 goods with promotion isLongTime 1. limit 2 keeps unpromoted state-1
        // goods, marked 5. limit 4 keeps hot goods. Any other positive limit leaves the list
        // empty.
        if(activity.limit > 0) {
            if(activity.limit == 1) {
                for(int i=0; i < activity.goods.size(); i++) {
                    GoodsBean item = activity.goods.get(i);
                    if(item.stateFlag == 1 && item.promotion.isLongTime == 1) {
                        temp.add(item);
                    }
                }
            }else if(activity.limit == 2) {
                for(int i=0; i < activity.goods.size(); i++) {
                    GoodsBean item = activity.goods.get(i);
                    if(item.stateFlag == 1 && item.promotion.isLongTime == 0) {
                        // The flag is changed on the bean itself, so anything else holding that
                        // bean sees stateFlag 5.
                        item.stateFlag = 5;
                        temp.add(item);
                    }
                }
            }else if(activity.limit == 4) {
                for(int i=0; i < activity.goods.size(); i++) {
                    GoodsBean item = activity.goods.get(i);
                    if(item.isHot == 1) {
                        temp.add(item);
                    }
                }
            }
        }else{
            // With a limit of 0 or below, every item is kept, but unpromoted state-1 items are
            // still marked 5. For example, stateFlag 1 with isLongTime 0 becomes 5, while
            // stateFlag 1 with isLongTime 1 stays 1.
            for(int i=0; i < activity.goods.size(); i++) {
                GoodsBean item = activity.goods.get(i);
                if(item.stateFlag == 1 && item.promotion.isLongTime == 0) {
                    item.stateFlag = 5;
                }
                temp.add(item);
            }
        }
        activity.goods = temp;
        // Sorting happens after filtering, so only the kept items are ordered before the adapter
        // gets them.
        activity.sortGoods(activity.goods);
        activity.goodsAdapter.setGoods(activity.goods);
        activity.goodsList.setAdapter(activity.goodsAdapter);
        activity.goodsAdapter.notifyDataSetChanged();
        activity.showCategoryPanel();
    }
}
