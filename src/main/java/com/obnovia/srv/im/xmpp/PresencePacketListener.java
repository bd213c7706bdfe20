/*
 * Answers a subscribe presence from another user with a subscribe request of its own, but only
 * when the roster's default subscription mode is accept_all. A request whose local part matches
 * the logged-in username, compared ignoring case, is left alone. Every other presence type is only
 * logged. Any exception raised while handling, including a failed cast or a null sender or
 * username, is caught and logged instead of propagating to the caller.
 */
package com.obnovia.srv.im.xmpp;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.srv.im.account.AccountSettings;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

class PresencePacketListener implements PacketListener {

    final XmppMsgManager manager;

    PresencePacketListener(XmppMsgManager manager) {
        this.manager = manager;
    }

    @Override
    public void processPacket(Packet packet) {
        try {
            Presence presence = (Presence) packet;
            AppLogger.d(XmppMsgManager.class.getSimpleName(), "mPresenceListener packet=" + presence.toXML());

            switch (presence.getType()) {
            case subscribe:
                // Sub名字匹配，则不自动处理
                String mDisplayName = AccountSettings.getInstance().getUsername().toLowerCase();
                String userName = packet.getFrom().toLowerCase();
                // parseName keeps only the local part before '@', e.g. "user1@host/res" gives
                // "user1". Both sides were lower-cased first.
                String getFriendname = StringUtils.parseName(userName);
                // 判断接收到的消息Jid是否是自己当前登录的ID
                if (!getFriendname.equals(mDisplayName)) {
                    if (Roster.getDefaultSubscriptionMode().equals(Roster.SubscriptionMode.accept_all)) {
                        Presence p = new Presence(Presence.Type.subscribe);
                        p.setTo(packet.getFrom());
                        try {
                            // If the connection has dropped, the exception is only printed and the
                            // incoming request gets no reply and no retry.
                            manager.getConnection().sendPacket(p);
                        } catch (SmackException.NotConnectedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;
            default:
                break;

            }
        } catch (Exception e) {
            AppLogger.e(e);
        }

    }

}
