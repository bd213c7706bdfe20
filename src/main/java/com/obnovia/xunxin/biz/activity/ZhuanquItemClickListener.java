package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

/**
 * Opens GoodsZhuanquAddActivity for an existing area. The tapped entry is passed as a Serializable
 * under areaBean, with open_type 1 and its list position.
 */
class ZhuanquItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(android.widget.AdapterView parent, View view, int position, long id) {
        Bundle bunder = new Bundle();
        bunder.putSerializable("areaBean", (Serializable) activity.areas.get(position));
        Intent intent = new Intent();
        intent.putExtras(bunder);
        // GoodsZhuanquAddHandler copies the server's area_id only when openType is 0, so this path
        // keeps the bean's own id.
        intent.putExtra("open_type", 1);
        intent.putExtra("pos", position);
        intent.setClass(activity.context, GoodsZhuanquAddActivity.class);
        activity.context.startActivity(intent);
    }

    final GoodsZhuanquManageActivity activity;

    ZhuanquItemClickListener(GoodsZhuanquManageActivity a) {
        super();
        activity = a;
    }
}
