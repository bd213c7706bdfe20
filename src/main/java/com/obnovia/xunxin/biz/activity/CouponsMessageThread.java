/*
 * Worker thread that waits three seconds, then checks the IM service. If the service is up and
 * fetchInfo returns a non-empty string for the message's packet id, it calls sendRequest with that
 * id and sends the message through the IM service.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;

import com.obnovia.srv.im.MessageBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class CouponsMessageThread extends Thread {
    final StoreCouponsManageActivity activity;

    private MessageBean message;

    CouponsMessageThread(final StoreCouponsManageActivity activity, final MessageBean message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            sleep(3000l);
            if (XunXinBizApplication.getInstance().getImService() != null) {
                String packetId__ = message.getPacketId();
                String result=XunXinBizApplication.getInstance().getImService().fetchInfo(packetId__);
                if(!TextUtils.isEmpty(result)){
                    XunXinBizApplication.sendRequest(packetId__);
                    XunXinBizApplication.getInstance().getImService().sendMessage(message);
                }
            }
        } catch (Exception e) {
            // Any failure, including an interrupted sleep, is only printed.
            e.printStackTrace();
        }

        super.run();
    }
}
