package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

/**
 * Runs the adapter's selectAll over currentGoods on the UI thread, after the background step. The count it returns fills the
 * label, and the overlay shown on select-all is hidden.
 */
public class SelectedCountTask extends AsyncTask<String, Integer, Integer> {
    final GoodsHouseActivity activity;

    public SelectedCountTask(GoodsHouseActivity activity) {
        this.activity = activity;
    }

    protected Integer countSelected(String... params) {
        // The adapter is changed on the UI thread, from onPostExecute, just before the list is
        // redrawn.
        return activity.goodsAdapter.loadGoods(this.activity.currentGoods, this.activity.checkable);
    }

    protected void showSelectedCount(Integer count) {
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.goodsSelectView.setText("已选中" + count + "件商品");
        this.activity.goodsAdapter.notifyDataSetChanged();
        super.onPostExecute(count);
    }

    protected Integer doInBackground(String... params) {
        return null;
    }

    protected void onPostExecute(Integer count) {
        showSelectedCount(countSelected());
    }
}
