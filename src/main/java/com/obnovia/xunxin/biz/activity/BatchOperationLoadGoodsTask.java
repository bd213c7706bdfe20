/*
 * Loads every visible goods item from GoodsDao on a background thread, sorts it with the
 * activity's sortList and stores it as the activity's goodsList. On the UI thread, it hides the
 * loading view, reattaches the adapter and shows the count. It then resets the sort headers to the
 * default order and clears the activity's loading flags.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class BatchOperationLoadGoodsTask extends AsyncTask {
    final BatchOperationGoodsActivity activity;

    public BatchOperationLoadGoodsTask(BatchOperationGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast requires the params array to be an actual String[].
        return loadGoods((String[])params);
    }

    @Override
    protected void onPostExecute(Object goodsBeans) {
        showGoods((List<GoodsBean>)goodsBeans);
    }

    protected List<GoodsBean> loadGoods(String...params) {
        // goodsList is replaced on the background thread, and the same list object is returned to
        // showGoods.
        activity.goodsList = GoodsDao.getInstance().queryAllVisible();
        activity.sortList(activity.goodsList);
        return activity.goodsList;
    }

    protected void showGoods(List<GoodsBean> goods) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.goodsAdapter.setGoods(goods);

        activity.goodsListView.setAdapter(activity.goodsAdapter);
        activity.goodsNumText.setText("("+ goods.size()+")");

        // The default sort text is highlighted in dark red. Price, sales and storage go back to
        // black with their neutral arrow image, because a fresh load uses the default order.
        activity.normalSortText.setTextColor(Color.rgb(0xa4, 0x01, 0x01));
        activity.priceSortText.setTextColor(Color.BLACK);
        activity.priceSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
        activity.sortWaySalesText.setTextColor(Color.BLACK);
        activity.sortWaySalesImage.setImageResource(R.drawable.goods_list_sort_img_n);
        activity.storageSortText.setTextColor(Color.BLACK);
        activity.sortWayStorageImage.setImageResource(R.drawable.goods_list_sort_img_n);

        // These flags are set only after the new list and headers are in place. They mark the load
        // as finished and make the goods selectable again.
        activity.selectable = true;
        activity.pendingSort = false;
        activity.refreshing = false;
        activity.loadingGoods = false;

        super.onPostExecute(goods);
    }
}
