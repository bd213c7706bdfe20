/*
 * Submits the batch-edit screen. It refuses while any goods item has a price of exactly 0, showing
 * a toast and keeping the screen open. Otherwise it finishes with RESULT_OK and a "result" extra
 * of "ok" for the caller.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.xxbiz.bean.GoodsBean;

class EditSubmitClickListener implements View.OnClickListener {
    final GoodsHouseEditActivity activity;

    EditSubmitClickListener(GoodsHouseEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        DeviceInfo.hideSoftInput(this.activity);
        boolean flag = false;
        for (int i = 0; i < this.activity.goods.size(); i++) {
            // This is an exact comparison with 0.0. One zero-priced item among ten is enough to
            // block the submit, and the loop stops at the first one it finds.
            if (((GoodsBean) this.activity.goods.get(i)).price == 0.0D) {
                flag = true;
                break;
            }
        }
        if (flag) {
            Toast.makeText(this.activity.context, "有商品价格为0，不能批量提交！", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", "ok");
        intent.putExtras(bundle);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
