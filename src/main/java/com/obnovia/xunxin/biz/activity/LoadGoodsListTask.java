package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * Loads the initial goods list and resets the sort state.
 */
public class LoadGoodsListTask extends AsyncTask {
    final BatchEditGoodsActivity activity;

    public LoadGoodsListTask(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    /** Queries all visible goods and sorts by name. */
    protected List loadGoods(String... params) {
        // Runs on the background thread; the list is sorted here, and showGoods puts it in
        // goodsItems on the UI thread.
        List goods = GoodsDao.getInstance().queryAllVisible();
        activity.sortByName(goods);
        return goods;
    }

    /** Bind data to the list view and reset all sort states. */
    protected void showGoods(List data) {
        activity.goodsItems = data;
        activity.loadingLayout.setVisibility(View.GONE);
        activity.goodsAdapter.setGoods(data);
        activity.goodsList.setAdapter(activity.goodsAdapter);
        activity.goodsNumText.setText("(" + data.size() + ")");

        // Reset sort indicators to default state
        activity.normalSortText.setTextColor(Color.rgb(164, 1, 1));
        activity.priceSortText.setTextColor(Color.BLACK);
        activity.priceSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
        activity.salesSortText.setTextColor(Color.BLACK);
        activity.salesSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
        activity.storageSortText.setTextColor(Color.BLACK);
        activity.storageSortImage.setImageResource(R.drawable.goods_list_sort_img_n);

        // Reset toggle flags
        activity.enabled = true;
        // enabled true marks default order as shown, and the cleared flags make each column's next
        // click use its first mode.
        activity.pendingLoad = false;
        activity.pendingSave = false;
        activity.pendingDelete = false;

        // AsyncTask's own onPostExecute is empty, so this call changes nothing.
        super.onPostExecute(data);
    }

    // -- AsyncTask overrides (delegates to named methods) --

    @Override
    protected Object doInBackground(Object... params) {
        // The cast needs execute to receive a String[], as with new String[0]; separate arguments
        // would arrive as Object[] and throw ClassCastException.
        return loadGoods((String[]) params);
    }

    @Override
    protected void onPostExecute(Object data) {
        showGoods((List) data);
    }
}
