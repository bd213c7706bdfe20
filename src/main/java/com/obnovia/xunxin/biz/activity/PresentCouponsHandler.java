/*
 * Receives the replies to coupon-present sync requests and updates the editor. Each message
 * carries an HttpResult stored under the key "result". Codes 1 and 2 match the request codes that
 * the save and delete listeners pass to CouponSyncHelper. For both codes the progress view is
 * hidden. On success the handler sends a broadcast with the present-data action, shows a toast,
 * finishes the editor and dispatches a store-wide broadcast. On failure it toasts the server
 * message and the editor stays open.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class PresentCouponsHandler extends Handler {
    
    final EditorPresentCouponsActivity activity;

    PresentCouponsHandler(EditorPresentCouponsActivity a)
    {
        // The no-argument Handler constructor binds to the looper of the thread that creates it,
        // so it must be created on a thread that has a looper.
        super();
        activity = a;
    }

    @Override
    public void handleMessage(Message message)
    {
        HttpResult result;
        // Codes other than 1 and 2 are ignored, and the progress view is left as it is.
        switch(message.what)
        {
        case 1: // '\001'
            activity.progressView.setVisibility(View.GONE);
            // The cast assumes the sender always puts an HttpResult under "result" for these
            // codes.
            result = (HttpResult)message.getData().getSerializable("result");
            if(result.isSuccess())
            {
                Intent intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.DownPresentData");
                activity.sendBroadcast(intent);
                Toast.makeText(activity.context, "\u6DFB\u52A0\u6210\u529F", Toast.LENGTH_LONG).show();
                // finish is called before the dispatch below, so the dispatch still runs while the
                // activity is closing.
                activity.finish();
                try
                {
                    // An exception from reading the store id or from dispatching is printed and
                    // swallowed. The user sees only the success toast, since the editor is already
                    // finishing.
                    XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()), 
                            RoleType.all, 104, "\u793C\u54C1");
                    return;
                }
                catch(Exception exception1)
                {
                    exception1.printStackTrace();
                }
                return;
            } else
            {
                Toast.makeText(activity.context, result.message, Toast.LENGTH_LONG).show();
                return;
            }

        case 2: // '\002'
            // Same flow as code 1, differing only in the toast text shown on success.
            activity.progressView.setVisibility(View.GONE);
            result = (HttpResult)message.getData().getSerializable("result");
            if(result.isSuccess())
            {
                Intent intent1 = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.DownPresentData");
                activity.sendBroadcast(intent1);
                Toast.makeText(activity.context, "\u5220\u9664\u6210\u529F", Toast.LENGTH_LONG).show();
                activity.finish();
                try
                {
                    XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()), 
                            RoleType.all, 104, "\u793C\u54C1");
                    return;
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
                return;
            } else
            {
                Toast.makeText(activity.context, result.message, Toast.LENGTH_LONG).show();
                return;
            }
        }
    }
}
