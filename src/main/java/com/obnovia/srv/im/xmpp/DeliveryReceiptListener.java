/*
 * Marks an outgoing message as delivered when a delivery receipt for its packet id arrives. It
 * drops the id from the manager's pending map and sets the stored row to status 2. Only if that
 * update succeeded does it notify the chat callback registered for the sender. The manager's
 * monitor is held throughout, so a receipt cannot run in the middle of a sendMessage call.
 */
package com.obnovia.srv.im.xmpp;

import android.os.RemoteException;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.srv.im.IChatMsgListener;
import com.obnovia.srv.im.dao.MessageDao;

import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;

class DeliveryReceiptListener implements ReceiptReceivedListener {

    final XmppMsgManager manager;

    DeliveryReceiptListener(XmppMsgManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceiptReceived(String fromId, String toId, String msgId) {
        // Waits for a sendMessage still running for this packet (see XmppMsgManager.sendMessage).
        synchronized (manager) {
            AppLogger.d(XmppMsgManager.class.getSimpleName(), "got delivery receipt for " + msgId);
            manager.pendingRecords.remove(msgId);

            boolean bUpdate = MessageDao.getInstance().updateStatusByPid(msgId, 2);
            if (bUpdate) {
                // Callbacks are keyed by bare address, so the resource part of fromId is stripped
                // before the lookup, e.g. "user1@host/phone" is looked up as "user1@host".
                IChatMsgListener listener = (IChatMsgListener) manager.callbacks.get(StringUtils.parseBareAddress(fromId));

                if (null != listener) {
                    try {
                        listener.onChatEnded();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            AppLogger.d(XmppMsgManager.class.getSimpleName(), "changeMessageDeliveryStatus " + bUpdate + ",ID:" + msgId);
        }
    }

}
