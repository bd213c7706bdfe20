package com.obnovia.lib.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Base of the API request classes. A reply reaches the handler as a message whose what is the
 * flags given to the constructor, with the HttpResult in its data under "result" and its outcome in
 * arg1/arg2. A null handler drops the reply.
 */
public abstract class BaseHttpInterface {
    protected Context context;
    protected Context appContext;
    protected Handler handler;
    protected int flags;

    public BaseHttpInterface(Context context, Handler handler, int flags) {
        this.context = context;
        this.appContext = context != null ? context.getApplicationContext() : null;
        this.handler = handler;
        this.flags = flags;
    }

    protected void sendResult(Bundle data, HttpResult result) {
        if (handler == null) {
            return;
        }
        data.putSerializable("result", result);
        Message msg = handler.obtainMessage(flags);
        // arg1 is srv.im.Constants.RECV_NET_DATA_OK (0) when a reply was read and
        // RECV_NET_DATA_TIMEOUT (1) when none came; arg2 is 1 when the reply reports success.
        msg.arg1 = result != null && result.status == ResultCode.succeed ? 0 : 1;
        msg.arg2 = result != null && result.isSuccess() ? 1 : 0;
        msg.setData(data);
        handler.sendMessage(msg);
    }

    protected void notifyResult(Bundle data, HttpResult result) {
        sendResult(data, result);
    }

    protected void deliverResult(Bundle data, HttpResult result) {
        sendResult(data, result);
    }
}
