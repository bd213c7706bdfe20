/*
 * Receives the results of the goods syncs started from MainActivity; each message carries an
 * HttpResult under "result" and its request code in what. A successful extension sync (code 1)
 * advances MainActivity.sessionCount and broadcasts refreshNowGoods. The goods-house result (code
 * 2) sets spareCount and broadcasts refreshGoodsHouse, and failures of either show a toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class SyncResultHandler extends Handler {

    final MainActivity activity;

    SyncResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // The result is read before the switch, so every message must carry a Serializable
        // HttpResult under "result", or the isSuccess calls get a null reference.
        HttpResult r = (HttpResult) msg.getData().getSerializable("result");
        switch (msg.what) {

            case 0: {
                r.isSuccess();
            }
            break;
            case 1: {
                r = (HttpResult) msg.getData().getSerializable("result");
                if (r.isSuccess()) {
                    // sessionCount moves from 1, set when the goods refresh began, to 2 here.
                    MainActivity.sessionCount = 2;
                    Intent intent = new Intent();
                    intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshNowGoods");
                    activity.sendBroadcast(intent);
                } else {
                    Toast.makeText(activity, "商品扩展表同步失败", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 2: {
                r = (HttpResult) msg.getData().getSerializable("result");
                if (r.isSuccess()) {
                    // spareCount records the goods-house outcome: 1 on success, 2 on failure.
                    MainActivity.spareCount = 1;
                    Intent intent = new Intent();
                    intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoodsHouse");
                    activity.sendBroadcast(intent);
                } else {
                    MainActivity.spareCount = 2;
                    Toast.makeText(activity, "商品库同步失败", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 3: {
                r = (HttpResult) msg.getData().getSerializable("result");
                r.isSuccess();
            }
            break;
            // Any other request code is ignored.
            default:
                break;
        }

    }
}
