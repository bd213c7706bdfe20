/*
 * Dialog confirm callback that starts a goods-house sync only when a network is available. With a
 * connection, it requests the house sync using the stored "goodshouse" version and fetches the
 * default shop classes, and both report to the activity's handler. Without one, it sets spareCount
 * to 2, hides the overlay and shows a toast. The dialog is dismissed either way.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.sync.GoodsClassSync;
import com.obnovia.lib.xxbiz.sync.GoodsHouseSync;

class NetworkCheckCallback implements ButtonCallback {
    final GoodsHouseActivity activity;
    private final CommonDialog dialog;

    NetworkCheckCallback(GoodsHouseActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.activity.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if ((networkInfo != null) && (networkInfo.isAvailable())) {
            String str = VersionDao.getInstance().getVersionValue("goodshouse");
            // The codes 3 and 4 are passed along with the handler. GoodsHouseHandler has a case
            // for each, and case 3 updates spareCount and the overlay.
            new GoodsHouseSync(this.activity.context, this.activity.handler, 3).requestHouseSync(str);
            new GoodsClassSync(this.activity.context, this.activity.handler, 4).fetchDefaultShopClasses();
            MainActivity.spareCount = 0;
        } else {
            MainActivity.spareCount = 2;
            this.activity.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(this.activity.context, "请检查网络状况~", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
