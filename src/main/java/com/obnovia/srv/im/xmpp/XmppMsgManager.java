/*
 * Routes XMPP traffic for one connection. Incoming messages come through MessagePacketListener,
 * presence through PresencePacketListener, and receipts through the DeliveryReceiptListener added
 * in the constructor. handleIncomingMessage treats normal-type packets as login conflicts or
 * broadcasts. Chat and group packets are deduplicated, unpacked and either turned into refresh
 * broadcasts or saved via storeAndNotify, while error packets only update a stored row.
 * sendMessage sends outgoing messages, updates MessageDao and keeps each sent body in
 * pendingRecords until its receipt arrives, and the callbacks map is shared by the send, receive
 * and receipt paths.
 */
package com.obnovia.srv.im.xmpp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obnovia.lib.config.ServerConfig;
import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.srv.im.BroadcastBean;
import com.obnovia.srv.im.IChatMsgListener;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.WIMService;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.srv.im.dao.MessageDao;
import com.obnovia.srv.im.dao.MessageProviderDao;
import com.obnovia.srv.im.model.MsgExtension;
import com.obnovia.srv.im.model.SenderType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.delay.packet.DelayInfo;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.json.JSONException;
import org.json.JSONObject;

public class XmppMsgManager extends XmppManager {

    /**
     * Raw map from chat id to IChatMsgListener. Incoming messages and receipts look it up by the
     * sender's bare JID, and sendMessage and storeAndNotify look it up by the message's toJid.
     */
    Map callbacks = new HashMap();

    /**
     * Maps packet id to the message JSON taken at send time. An entry lives from sendMessage until
     * DeliveryReceiptListener removes it. Offline sends add nothing, because their id is empty.
     */
    Map pendingRecords = new HashMap();

    private MessageProviderDao messageStore = null;
    // 消息监听器
    PacketListener messageListener = new MessagePacketListener(this);
    // 用来添加用户时的回调
    PacketListener presenceListener = new PresencePacketListener(this);

    /**
     * Only the receipt listener is attached here. Message and presence handling start only after
     * registerMessageListener and registerPresenceListener are called.
     */
    public XmppMsgManager(WIMService service, XMPPConnection connection) {
        super(service, connection);
        DeliveryReceiptManager deliveryReceiptManager = DeliveryReceiptManager.getInstanceFor(getConnection());
        deliveryReceiptManager.addReceiptReceivedListener(new DeliveryReceiptListener(this));
        messageStore = new MessageProviderDao(service);
    }

    @SuppressLint("DefaultLocale")
    void handleIncomingMessage(Message msg1) {
        // Both the account name and the sender are lower-cased, so "User1@host" and "user1" count
        // as the same account.
        String mDisplayName = AccountSettings.getInstance().getUsername().toLowerCase();
        String userName = msg1.getFrom().toLowerCase();
        String getFriendname = StringUtils.parseName(userName);
        // Normal-type packets are never stored. From this account's own local part they are a
        // session conflict; from anyone else they are checked for a broadcast payload.
        if (msg1.getType() == Message.Type.normal) {
            // getUser is this session's full JID including its resource. A sender with the same
            // local part but a different full JID is another login of this account.
            String from = getConnection().getUser().toLowerCase();
            String bodyNormal = msg1.getBody();   
            // 判断接收到的消息Jid是否是自己当前登录的ID
            if (getFriendname.equals(mDisplayName)) {
                // 判断接收到的消息Jid底下的带"/"的消息体是否和自己当前XmppService获取的地址一样
                if (!from.equals(userName)) {
                    // If the account data is incomplete, the connection is only shut down.
                    // Otherwise the token is cleared and saved, and the logout broadcast carries
                    // the packet body before the shutdown.
                    if (!AccountSettings.getInstance().isAccountComplete()) {// 账号信息不全的
                    	// 强制断开XMPP链接
                        ((LoginConnection) getConnection()).shutdown();
                    } else {
                    	// 清空令牌并保存账号信息
                        AccountSettings.getInstance().setToken("");
                        AccountSettings.getInstance().save();
                        String broadcastLogout = "com.obnovia.xunxin.biz.ysx.intent.broadcastlogout";
                        Intent intent = new Intent(broadcastLogout);
                        intent.putExtra("data", msg1.getBody());
                        sendBroadcast(intent);
                        ((LoginConnection) getConnection()).shutdown();
                    }
                }
            } else {

                // A broadcast may arrive as a bcext stanza extension or, failing that, as
                // externalData inside a MsgExtension JSON body. That externalData becomes a
                // BroadcastBean only when BroadcastBean.isValid accepts it.
                BroadcastBean bcBean = (BroadcastBean) msg1.getExtension("bcext", "urn:xmpp:message:3");
                if (bcBean == null) {
                    if (MsgExtension.isMsgExtensionJson(bodyNormal)) {
                        MsgExtension msgExt = new MsgExtension(bodyNormal);
                        String externalData = msgExt.getExternalData();
                        if (BroadcastBean.isValid(externalData)) {
                            bcBean = new BroadcastBean(externalData);
                        }
                    }
                }
                
                if (bcBean != null) {
                    // Broadcasts whose role type is neither all nor admins are dropped without any
                    // broadcast.
                    if (bcBean.getRoleType() == RoleType.all || bcBean.getRoleType() == RoleType.admins) {
                    	String broadcastIM = "com.obnovia.xunxin.biz.ysx.intent.broadcastim";
                        Intent intent = new Intent(broadcastIM);
                        intent.putExtra("data", bcBean);
                        sendBroadcast(intent);
                    }
                }

            }

        } else {
            // 判断是否已经接收过该消息
            String from = StringUtils.parseBareAddress(msg1.getFrom());
            // The duplicate check runs only when the packet has an id. A packet id already stored
            // for the same bare JID is skipped before any parsing.
            if (!TextUtils.isEmpty(msg1.getPacketID())) {
                if (MessageDao.getInstance().hasMatchingJid(msg1.getPacketID(), from)) {
                    AppLogger.d(XmppMsgManager.class.getSimpleName(), "消息已经接收，跳过");
                    return;
                }
            }

            // 判断接收到的Jid是否是自己发出去的消息
            if (!getFriendname.equals(mDisplayName)) {
                // 获得群的jid
                String resource = "";
                if (msg1.getType() == Message.Type.groupchat) {
                    resource = StringUtils.parseResource(msg1.getFrom());
                }
                
                String remark = "";
                if (msg1.getType() == Message.Type.groupchat) {
                    String name = StringUtils.parseName(getConnection().getUser());
                    remark = resource;

                    // Group messages the room echoes back under this account's own name are
                    // skipped, so the sender does not store its own message twice.
                    if (name.equals(remark)) {
                        AppLogger.d(XmppMsgManager.class.getSimpleName(), "消息为自己发送的，跳过");
                        return;
                    }

                    // remark becomes the nickname plus "@" plus the configured domain, e.g.
                    // "user1@" followed by that domain. It stays empty for one-to-one chats.
                    remark += "@" + ServerConfig.getDomain();
                }
                String body = "";
                String thumbUrl = "";
                String originalUrl = "";
                String voiceUrl = "";
                int msgType = 0;
                long fileSize = 0;
                long videoLength = 0;
                String externalData = "";
                String storeId = "";
                String storeName = "";
                String senderName = "";
                SenderType senderType = SenderType.buyer;
                
                // A MsgExtension parsed from the JSON body is the fallback when there is no msgext
                // stanza extension. In that case its text replaces the raw JSON as the body. With
                // the stanza extension, the body is kept exactly as sent.
                MsgExtension msgExt = (MsgExtension) msg1.getExtension("msgext", "urn:xmpp:message:2");
                body = msg1.getBody();
                if (msgExt == null) {
                    if (MsgExtension.isMsgExtensionJson(body)) {
                        msgExt = new MsgExtension(body);
                        body = msgExt.getText();
                    }
                }

                if (msgExt != null) {
                    msgType = msgExt.getMsgType();
                    thumbUrl = msgExt.getThumbUrl();
                    originalUrl = msgExt.getRemoteUrl();
                    voiceUrl = msgExt.getVoiceUrl();
                    fileSize = msgExt.getFileSize();
                    videoLength = msgExt.getVoiceLength();
                    externalData = msgExt.getExternalData();
                    storeId = msgExt.getStoreId();
                    storeName = msgExt.getStoreName();
                    senderName = msgExt.getSenderName();
                    senderType = msgExt.getSenderType();
                }
                
                // The time defaults to arrival time. It is replaced by the urn:xmpp:delay stamp,
                // or failing that the older jabber:x:delay stamp, so delayed and offline messages
                // keep their send time.
                long nowTime = System.currentTimeMillis();

                // 获得离线消息的时间
                DelayInfo offlinemsg = (DelayInfo) msg1.getExtension("delay", "urn:xmpp:delay");
                if (offlinemsg == null) {
                    DelayInformation time = (DelayInformation) msg1.getExtension("x", "jabber:x:delay");
                    if (time != null) {
                        nowTime = time.getStamp().getTime();
                    }
                } else {
                    nowTime = offlinemsg.getStamp().getTime();
                }
                

                // An error packet creates no message. It only sets the stored row with the same
                // packet id to status 3.
                if (msg1.getType() == Message.Type.error) {
                    MessageDao.getInstance().updateStatusByPid(msg1.getPacketID(), 3);
                } else {
                    // A null body stops here, before anything is stored or broadcast.
                    if (body == null) {
                        AppLogger.d(XmppMsgManager.class.getSimpleName(), "empty message.");
                        return;
                    }

                    // Flag 1 marks a group-chat row, and sendMessage reads the same flag to choose
                    // the groupchat packet type.
                    int msgFlag = (msg1.getType() == Message.Type.groupchat) ? 1 : 0;
                    MessageBean newMsg = new MessageBean();
                    // fromJid is set to the device id and toJid to the remote bare JID, so toJid
                    // names the peer on incoming rows just as it does for sends. State 0 makes
                    // storeAndNotify treat the row as unread.
                    newMsg.setFromJid(DeviceInfo.getDeviceId());
                    newMsg.setToJid(from);
                    newMsg.setTimestamp(nowTime);
                    newMsg.setState(0);
                    newMsg.setFlag(msgFlag);
                    newMsg.setPacketId(msg1.getPacketID());
                    newMsg.setStatus(0);

                    newMsg.setRemark(remark);
                    newMsg.setType(msgType);
                    newMsg.setFileSize(fileSize);
                    newMsg.setVoiceLength(videoLength);
                    newMsg.setText(body);
                    newMsg.setThumbUrl(thumbUrl);
                    newMsg.setRemoteUrl(originalUrl);
                    newMsg.setRemoteVoiceUrl(voiceUrl);
                    newMsg.setExternalData(externalData);
                    newMsg.setStoreId(storeId);
                    newMsg.setStoreName(storeName);
                    newMsg.setSenderName(senderName);
                    newMsg.setSenderType(senderType);
                    
                    // Types 10 to 15 and 19 are not stored; each only sends its refresh broadcast.
                    // Type 13 also passes the sender's local part as member_name. Every other type
                    // goes through storeAndNotify.
                    if (msgType == 10) {
                    	String goodsClassRefresh = "com.obnovia.xunxin.biz.ysx.intent.action.goodsclass.refresh";
                        Intent intent = new Intent(goodsClassRefresh);
                        sendBroadcast(intent);
                    } else if (msgType == 11) {
                    	String goodsRefresh = "com.obnovia.xunxin.biz.ysx.intent.action.goods.refresh";
                        Intent intent = new Intent(goodsRefresh);
                        sendBroadcast(intent);
                    } else if (msgType == 12) {
                    	String goodsSalesRefresh = "com.obnovia.xunxin.biz.ysx.intent.action.sales.refresh";
                        Intent intent = new Intent(goodsSalesRefresh);
                        sendBroadcast(intent);
                    } else if (msgType == 13) {
                    	String memberRefresh = "com.obnovia.xunxin.biz.ysx.intent.action.member.refresh";
                        Intent intent = new Intent(memberRefresh);
                        intent.putExtra("add", true);
                        intent.putExtra("member_name", getFriendname);
                        sendBroadcast(intent);
                    } else if (msgType == 15) {
                    	String memberRefresh = "com.obnovia.xunxin.biz.ysx.intent.action.member.refresh";
                        Intent intent = new Intent(memberRefresh);

                        sendBroadcast(intent);
                    } else if (msgType == 14) {
                    	String storeRefresh = "com.obnovia.xunxin.biz.ysx.intent.action.store.refresh";
                        Intent intent = new Intent(storeRefresh);
                        sendBroadcast(intent);
                    } else if (msgType == 19) {
                    	String unionRefresh = "com.obnovia.xunxin.biz.ysx.intent.action.union.refresh";
                        Intent intent = new Intent(unionRefresh);
                        sendBroadcast(intent);
                    } else { 
                        storeAndNotify(newMsg);
                    }
                    
                }
            }
        }
    }

    /**
     * Adds one to the count stored under key in the preferences file "NoticeBiz" plus the user id,
     * e.g. 2 becomes 3, and a missing key becomes 1. The finally block sends the notice-arrive
     * broadcast even when the key is empty, the package lookup throws or the write fails.
     */
    private synchronized void incrementNoticeCount(String key) {
        try {
            // createPackageContext throws if that package is not installed, which lands in the
            // catch and skips the update. The preferences themselves come from this service's own
            // context.
            Context cBiz = createPackageContext("com.obnovia.xunxin.biz.ysx", Context.CONTEXT_IGNORE_SECURITY);
            if (cBiz != null) {
                SharedPreferences sp = getSharedPreferences("NoticeBiz" + AccountSettings.getInstance().getUserId(),
                        Context.MODE_MULTI_PROCESS);
                if (!TextUtils.isEmpty(key)) {
                    if (sp != null) {
                        SharedPreferences.Editor e = sp.edit();
                        int nCount = sp.getInt(key, 0);
                        e.putInt(key, ++nCount);
                        e.commit();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	String arriveReceiver = "com.obnovia.xunxin.biz.ysx.intent.action.notice.arrive";
            Intent intent = new Intent(arriveReceiver);
            sendBroadcast(intent);
        }
    }

    /**
     * Synchronized with DeliveryReceiptListener: a receipt can come back before the row has its
     * packet id and the message is in pendingRecords, so it waits until this has finished.
     */
    public synchronized String sendMessage(MessageBean msg, boolean offLineMSG) {
        Message message = null;
        String id = null;
        String json = "";
        // When logged out nothing is sent. The row gets status 3 and the id stays empty, so the
        // message is not added to pendingRecords, and an empty string rather than null is
        // returned.
        if (!this.service.getConnection().isLoggedIn()) { // 已掉线，存为离线消息，下次重连后再发送
            AppLogger.d(XmppMsgManager.class.getSimpleName(), "sendMessage 已掉线或未连接的场合，存储为离线消息，待下次网络恢复再次发送");
            msg.setStatus(3);
            id = "";
        } else {
            // An empty toJid returns null before the database, callbacks or pendingRecords are
            // touched.
            if (TextUtils.isEmpty(msg.getToJid())) {
                return null;
            }

            message = new Message(msg.getToJid());

            MsgExtension msgExt = new MsgExtension(msg.getType());
            // Media fields are attached only for non-zero types.
            if (msg.getType() != 0) {
                msgExt.setMedia(msg.getThumbUrl(), msg.getRemoteUrl(), msg.getRemoteVoiceUrl(), msg.getFileSize(),
                        msg.getVoiceLength());
            }
            msgExt.setExternalData(msg.getExternalData());

            msgExt.setStoreId(msg.getStoreId());
            msgExt.setStoreName(msg.getStoreName());

            msgExt.setSenderName(msg.getSenderName());
            msgExt.setSenderType(msg.getSenderType());

            msgExt.setText(msg.getText());

            message.setBody(msgExt.toString());

            // An existing packet id is reused, so a resend keeps the id that receipts and the
            // receiver's duplicate check match on. Otherwise Smack's generated id is used.
            if (TextUtils.isEmpty(msg.getPacketId())) {
                id = message.getPacketID();
            } else {
                id = msg.getPacketId();
                message.setPacketID(id);
            }

            // Resends carry a delay stamp with the original timestamp, which handleIncomingMessage
            // on the receiving side reads as the message time.
            if (offLineMSG) {
                DelayInformation inf = new DelayInformation(new Date(msg.getTimestamp()));
                message.addExtension(new DelayInfo(inf));
            }
            // Only one-to-one chat packets ask for a delivery receipt. Group chat sends get no
            // receipt, so DeliveryReceiptListener never removes their pendingRecords entries.
            if (msg.getFlag() == 1) {
                message.setType(Message.Type.groupchat);
            } else {
                message.setType(Message.Type.chat);
                DeliveryReceiptManager.addDeliveryReceiptRequest(message);
            }
            try {
                getConnection().sendPacket(message);

                // The packet id and status 4 are set only after sendPacket returns. A
                // NotConnectedException sets status 3 and leaves msg's packet id as it was.
                msg.setPacketId(id);
                msg.setStatus(4);
            } catch (SmackException.NotConnectedException e) {
                AppLogger.e(e);
                msg.setStatus(3);
            }
            
            // json is built only on the online path and holds the status just set.
            json = msg.toJson();
        }
        
        // Updates the row found by fromJid with both the packet id and the status. This happens
        // inside the monitor, so a receipt for this id can only update the row after the id is
        // written.
        MessageDao.getInstance().updateStatusAndPid(msg.getFromJid(), msg.getPacketId(), msg.getStatus());

        
        IChatMsgListener listener = (IChatMsgListener) callbacks.get(msg.getToJid());

        if (null != listener) {
            try {
                listener.onChatEnded();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Add message to pending records, will be deleted if we got delivery receipt.
        if (!TextUtils.isEmpty(id)) {
            // An id that is already pending keeps its first JSON, so a resend does not replace it.
            if (!pendingRecords.containsKey(id)) {
                pendingRecords.put(id, json);
            }
        }
        
        return id;
    }

    /**
     * Returns the JSON saved at send time while the id waits for a receipt. It returns null once
     * the receipt has arrived, or for an id that never became pending.
     */
    public String getPending(String id) {
        if (pendingRecords.containsKey(id)) {
            return (String) pendingRecords.get(id);
        }
        return null;
    }

    /**
     * Saves and announces a message built elsewhere, using the same path as incoming chat
     * messages.
     */
    public void dispatchMessage(MessageBean msg) {
    	
        storeAndNotify(msg);
    }

    /**
     * A second registration for the same chat id replaces the earlier listener.
     */
    public void registerCallback(String chatId, IChatMsgListener listener) {
        callbacks.put(chatId, listener);
    }

    /**
     * Sends a normal-type packet to the account's broadcast address on the configured domain. Its
     * body is a type-110 MsgExtension with the bean's string form as externalData, the same format
     * handleIncomingMessage parses for broadcasts. Returns false only on NotConnectedException.
     */
    public boolean sendBroadcastToAccount(String accountId, BroadcastBean msg) {
        boolean sendStatus = false;
        Message mSendBroadcast = new Message(accountId + "@broadcast." + ServerConfig.getDomain());
        mSendBroadcast.setType(Message.Type.normal);
        mSendBroadcast.setFrom(getConnection().getUser());
        MsgExtension msgExt = new MsgExtension(110);
        msgExt.setExternalData(msg.toString());
        mSendBroadcast.setBody(msgExt.toString());
        try {
            getConnection().sendPacket(mSendBroadcast);
            sendStatus = true;
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        return sendStatus;
    }

    // 先移除再注册消息监听器
    public void registerMessageListener() {
        // Removing first means repeated calls never leave two copies of the listener attached.
        getConnection().removePacketListener(messageListener);

        PacketTypeFilter filter = new PacketTypeFilter(Message.class);
        getConnection().addPacketListener(messageListener, filter);
    }

    /**
     * Saves the message, always broadcasts a message-list refresh, then decides on a notice. A
     * notice needs a state other than 1, a toJid that is not this account's own bare JID, a type
     * other than 6 or 7, and no callback registered for toJid.
     */
    public void storeAndNotify(MessageBean msg) {
        MessageDao.getInstance().saveMessage(msg);
        String key = msg.getToJid();
        boolean bNotice = false;
        String messageProduct = "com.obnovia.xunxin.biz.ysx.intent.action.msg.refresh";
        
        Intent intent = new Intent(messageProduct);
        
        sendBroadcast(intent);
      
        if (msg.getState() != 1) {// 未读且不是发给自己的消息才提示
            if (!StringUtils.parseBareAddress(getConnection().getUser()).equals(msg.getToJid())) {
                bNotice = true;
            }
        }

        if (msg.getType() == 6 || msg.getType() == 7) {
            bNotice = false;
        }

        // An open chat receives the message directly and suppresses the notice counter.
        IChatMsgListener listener = (IChatMsgListener) callbacks.get(msg.getToJid());

        if (null != listener) {
            bNotice = false;
            try {
                listener.onChatMessage(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        if (bNotice) {
            // The counter key is derived from toJid by DeviceInfo.getNoticeKey.
            key = DeviceInfo.getNoticeKey(key);
            incrementNoticeCount(key);
        }
        
        // 未读消息的额外处理
        if (0 == msg.getState()) {
            if (msg.getType() == 6) {
                String orderArrive = "com.obnovia.xunxin.biz.ysx.intent.action.order.arrive";
            	Intent i = new Intent(orderArrive);
                // order_state stays -1 when externalData lacks the field or fails to parse, so
                // only an explicit 0 adds the print extra.
                int order_state = -1;
                try {
                    JSONObject jo = new JSONObject(msg.getExternalData());
                    if (!jo.isNull("order_state")) {
                        order_state = jo.getInt("order_state");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (order_state == 0) {
                    // order_state为0时附加打印标记
                	i.putExtra("print", true);
                }
                sendBroadcast(i);
            } else if (msg.getType() == 7) {
            	String orderArrive = "com.obnovia.xunxin.biz.ysx.intent.action.exchange.arrive";
            	Intent i = new Intent(orderArrive);
                sendBroadcast(i);
            }

            if (msg.getType() == 2) {
                try {
                    Context cBiz = createPackageContext("com.obnovia.xunxin.biz.ysx", Context.CONTEXT_IGNORE_SECURITY);
                    if (cBiz != null) {
                        // For type 2, fromJid is flagged in the bizvoice preferences. On rows from
                        // handleIncomingMessage, fromJid is the device id.
                        SharedPreferences sp = getSharedPreferences("bizvoice", Context.MODE_MULTI_PROCESS);
                        SharedPreferences.Editor e = sp.edit();
                        e.putBoolean(msg.getFromJid(), true);
                        e.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            service.getMessageManager().showNotification(StringUtils.parseName(msg.getToJid()), msg, true, false, true, false);
        }

    }

    public void unregisterCallback(String chatId) {
        callbacks.remove(chatId);
    }

    /**
     * Builds the same type-110 broadcast packet as sendBroadcastToAccount, but addressed directly
     * to friendId.
     */
    public boolean sendBroadcastToJid(String friendId, BroadcastBean msg) {
    	
        boolean sendStatus = false;
        Message mSendBroadcast = new Message(friendId);
        mSendBroadcast.setType(Message.Type.normal);
        mSendBroadcast.setFrom(getConnection().getUser());
        MsgExtension msgExt = new MsgExtension(110);
        msgExt.setExternalData(msg.toString());
        mSendBroadcast.setBody(msgExt.toString());
        try {
            getConnection().sendPacket(mSendBroadcast);
            sendStatus = true;
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        return sendStatus;
    }

    public void registerPresenceListener() {
        // register packet listener
        getConnection().removePacketListener(presenceListener);

        // The filter limits this listener to Presence packets. The earlier remove keeps repeated
        // calls from adding it twice.
        PacketTypeFilter filter = new PacketTypeFilter(Presence.class);
        getConnection().addPacketListener(presenceListener, filter);
    }

    /**
     * The receipt listener added in the constructor stays attached after this call.
     */
    public void unregisterListeners() {
        getConnection().removePacketListener(messageListener);
        getConnection().removePacketListener(presenceListener);
    }

    public void onStart() {
    }

    /**
     * Sends a normal-type packet to this account's bare JID. Any session of the account that
     * receives it from a different full JID takes the logout path in handleIncomingMessage. The
     * sending session ignores it, because the sender equals its own user. Returns false only on
     * NotConnectedException.
     */
    public boolean sendHeartbeat() {
        String account = AccountSettings.getInstance().getUsername();
        Message mSendHeartbeat = new Message(account + "@" + ServerConfig.getDomain());
        mSendHeartbeat.setType(Message.Type.normal);
        mSendHeartbeat.setBody(AppUtils.getHeartbeatBody());
        mSendHeartbeat.setFrom(getConnection().getUser());
        boolean sendStatus = false;
        try {
            getConnection().sendPacket(mSendHeartbeat);
            sendStatus = true;
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        return sendStatus;
    }

}
