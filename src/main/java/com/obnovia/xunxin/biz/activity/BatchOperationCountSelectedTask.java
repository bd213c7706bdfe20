/*
 * Counts the selected goods on a background thread by calling the adapter's loadGoods over the
 * activity's goodsList and taking its Integer result. On the UI thread, it hides the loading view,
 * shows the count and refreshes the list.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

/**
 * 计算选中商品数
 */
public class BatchOperationCountSelectedTask extends AsyncTask {
    final BatchOperationGoodsActivity activity;

    public BatchOperationCountSelectedTask(BatchOperationGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast requires the params array to be an actual String[].
        return countSelected((String[]) params);
    }

    @Override
    protected void onPostExecute(Object count) {
        showCount((Integer) count);
    }

    protected Integer countSelected(String...params) {
        return activity.goodsAdapter.loadGoods(activity.goodsList);
    }

    protected void showCount(Integer count) {
        activity.loadingLayout.setVisibility(View.GONE);
        // A count of 3, for example, reads "已选中3件商品".
        activity.goodsSelectText.setText("已选中" + count + "件商品");
        activity.goodsAdapter.notifyDataSetChanged();
        super.onPostExecute(count);
    }
}
