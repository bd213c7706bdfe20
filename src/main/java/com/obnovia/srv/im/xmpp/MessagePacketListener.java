/*
 * Forwards every Message packet the connection hands it to XmppMsgManager.handleIncomingMessage,
 * after logging the packet's XML. Any other packet type is logged and then ignored, so the manager
 * only ever sees Message instances.
 */
package com.obnovia.srv.im.xmpp;

import com.obnovia.lib.util.AppLogger;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

class MessagePacketListener implements PacketListener {

    final XmppMsgManager manager;

    MessagePacketListener(XmppMsgManager manager) {
        this.manager = manager;
    }

    @Override
    public void processPacket(Packet packet) {
        AppLogger.d(XmppMsgManager.class.getSimpleName(), "processPacket packet=" + packet.toXML());

        if (packet instanceof Message) {
            Message msg = (Message) packet;
            manager.handleIncomingMessage(msg);
        }
    }
}
