/*
 * Opens the screen for a tapped prize. The position indexes activity.presentList, the same list
 * LoadPrizeTask hands to presentAdapter, so rows and entries line up only while both hold that
 * list.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.io.Serializable;

class PrizeItemClickListener implements OnItemClickListener{
    final StoreYaoYaoManageActivity activity;

    PrizeItemClickListener(StoreYaoYaoManageActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> viewGroup, View view,
            int position, long arg3) {
        // Type 1 opens LookPrizeActivity and type 3 opens EditorPrizeCouponsActivity; each gets
        // the bean as the Serializable extra "presentBean". Any other type does nothing.
        if (activity.presentList.get(position).type == 1) { // 跳到查看奖品
            Intent prizeintent = new Intent();
            prizeintent.setClass(activity, LookPrizeActivity.class);
            prizeintent.putExtra("presentBean", (Serializable) activity.presentList.get(position));
            activity.startActivity(prizeintent);
        } else if (activity.presentList.get(position).type == 3) {
            Intent prizeintent = new Intent();
            prizeintent.setClass(activity,
                    EditorPrizeCouponsActivity.class);
            prizeintent.putExtra("presentBean", (Serializable) activity.presentList.get(position));
            activity.startActivity(prizeintent);
        }
    }
}
