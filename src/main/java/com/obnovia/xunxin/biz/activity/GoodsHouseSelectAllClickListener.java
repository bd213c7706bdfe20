/*
 * Toggles check mode in GoodsHouseActivity. Each click flips allShowCheckLayout's selected state
 * and the activity's checkable flag together, then rebinds currentGoods so the adapter redraws
 * with the new flag.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class GoodsHouseSelectAllClickListener implements View.OnClickListener {
    final GoodsHouseActivity activity;

    GoodsHouseSelectAllClickListener(GoodsHouseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // A selected layout means check mode is on, so this branch turns it off and the lower one
        // turns it on; both rebind whatever currentGoods holds, including a search result.
        if (this.activity.allShowCheckLayout.isSelected()) {
            this.activity.allShowCheckLayout.setSelected(false);
            this.activity.checkable = false;
            this.activity.goodsAdapter.setGoods(this.activity.currentGoods, Boolean.valueOf(this.activity.checkable));
            this.activity.goodsAdapter.notifyDataSetChanged();
            return;
        }
        this.activity.allShowCheckLayout.setSelected(true);
        this.activity.checkable = true;
        this.activity.goodsAdapter.setGoods(this.activity.currentGoods, Boolean.valueOf(this.activity.checkable));
        this.activity.goodsAdapter.notifyDataSetChanged();
    }
}
