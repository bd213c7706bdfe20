/*
 * Posts status-bar notifications for incoming chat messages, order updates (type 6) and
 * gift-exchange notices (type 7). Each message is folded into a conversation key, and the maps
 * keep a running unread count and a stable notification id per key, so repeats update one entry
 * instead of stacking. showNotification builds the ticker, body and launch intent, then
 * applySoundSettings adds lights, vibration and sound from AccountSettings before the notification
 * is posted. The constructor registers a receiver for three read actions, and unregister must be
 * called to remove it.
 */
package com.obnovia.srv.im.xmpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.srv.im.DrawableIds;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.StringIds;
import com.obnovia.srv.im.ViewIds;
import com.obnovia.srv.im.WIMService;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.srv.im.model.Order;
import com.obnovia.srv.im.model.SenderType;

import java.util.HashMap;
import java.util.Map;

public class NotificationHelper extends ContextWrapper {

	/**
	 * Holds the unread count per conversation key and is cleared by cancelNotification. It is a
	 * raw Map with Integer values, hence the casts on read.
	 */
	private Map unreadCounts = new HashMap(2);
	private Map notificationIds = new HashMap(2);
	/**
	 * Ids are handed out by pre-increment, so the first key gets 2 and the next gets 3, and a key
	 * keeps its id once it has one.
	 */
	private int lastNotificationId = 1;
	private Notification notification;
	private Intent intent;
	/**
	 * 1 selects the message sound and 2 the order sound; it is reset to 1 at the start of each
	 * showNotification.
	 */
	private int soundType = 1;
	/**
	 * Field initializers run after super(context), so getPackageName and getSystemService here
	 * already see the base context.
	 */
	private Uri newMessageSound = Uri.parse("android.resource://"
			+ this.getPackageName() + "/" + StringIds.new_message);
	private Uri newOrderSound = Uri.parse("android.resource://" + this.getPackageName() + "/" + StringIds.new_order);

	private NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

	protected PowerManager.WakeLock wakeLock;
	protected AccountSettings settings = AccountSettings.getInstance();
	private NotificationReceiver receiver = new NotificationReceiver(this);

	public NotificationHelper(WIMService context) {
		super(context);
		
		//监听取消通知事件
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.notice.read");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.order.read");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.exchange.read");
		this.registerReceiver(receiver, filter);
	}
	
	private void acquireWakeLock() {
		// Only one lock is held at a time; a call while one is already held does nothing.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE, "PostLocationService");
			if (wakeLock != null) {
				wakeLock.acquire();
			}
		}
	}

	private void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	public void unregister() {
		this.unregisterReceiver(receiver);
	}
	
	/**
	 * Drops the unread count so the next message for this key starts again at 1, but keeps the id
	 * so the same notification slot is reused.
	 */
	public void cancelNotification(String fromJID) {
		if (notificationIds.containsKey(fromJID)) {
			unreadCounts.remove(fromJID);
			int id = (Integer) notificationIds.get(fromJID);
			notificationManager.cancel(id);
		}
	}

	public void showNotification(String fromJID, MessageBean message, boolean active, boolean retainLast,
			boolean vibrateOnNotification, boolean ignoreNotification) {
		soundType = 1;
		String from = "";
		String body = "";
		String ticker = "";
		acquireWakeLock();
		intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.chat");

		// The key defaults to the formatted recipient JID. Order and exchange messages switch to
		// fixed system keys so they group apart from chats.
		String finalJid = DeviceInfo.formatJid(message.getToJid());
		if (message.getType() == 6) {
			Order order = new Order(message.getExternalData());
			// Orders are grouped per state, so state 2 gives "system_order2". States 3 and 5 are
			// split again by reason, giving for example "system_order_buyer5" when the reason
			// matches the string tested here.
			finalJid = "system_order" + order.getOrderState();
			if (order.getOrderState() == 5 || order.getOrderState() == 3) {
				if (order.getOrderReason().equals("退单")) {
					finalJid = "system_order_buyer" + order.getOrderState();
				} else {
					finalJid = "system_order_seller" + order.getOrderState();
				}
			}
		} else if (message.getType() == 7) {
			finalJid = "system_exchange";
		}

		int count = 0;
		if (unreadCounts.containsKey(finalJid)) {
			count = (Integer) unreadCounts.get(finalJid);
		}
		// For a third message on one key, the stored 2 becomes 3, which is shown as "(3…)" in the
		// ticker and set as notification.number.
		count++;
		unreadCounts.put(finalJid, count);

		from = message.getSenderName();
		// Falls back to the key when the sender name is empty or the literal text "null".
		if (TextUtils.isEmpty(from) || from.equals("null")) {
			from = finalJid;
		}	
		if (message.getSenderType() == SenderType.maller) {
			from = message.getStoreName() + from;	
		}
		
		body = message.getText();
		//显示系统消息
		if (message.getType() == 6) {
			Order order = new Order(message.getExternalData());
			intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.order");
			if (order.getOrderState() == 0) { //下单
				ticker = "买家下单提醒";
				body = from + " 已下单(订单号:" + order.getOrderId() + ")";
				// Only a new order (state 0) switches to the order sound.
				soundType = 2;
			} else if (order.getOrderState() == 1) {
				ticker = "已接单提醒";
				body = from + " 已接单(订单号:" + order.getOrderId() + ")";
			} else if (order.getOrderState() == 2) {
				ticker = "已发货提醒";
				body = from + " 已发货(订单号:" + order.getOrderId() + ")";
			} else if (order.getOrderState() == 5 || order.getOrderState() == 3) {
				if (order.getOrderReason().equals("退单")) {
					ticker = "买家退单提醒";
					body = from + " 已退单(订单号:" + order.getOrderId() + ")";
				} else {
					ticker = "已退单提醒";
					body = from + " 已退单(订单号:" + order.getOrderId() + ",原因:" + order.getOrderReason() + ")";
				}
				intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.orderclose");
			} else {
				ticker = "";
			}
			ticker += "(" + count + "条提醒)";	
			// States 3 and 5 already chose the orderclose action, so only states below 3 pass
			// order_type.
			if (order.getOrderState() < 3) {
				intent.putExtra("order_type", order.getOrderState());
			}
		} else if(message.getType() == 7) {
			intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.giftexchange");
			ticker = "礼品兑换/中奖提醒";
			ticker += "(" + count + "条提醒)";
		} else {
			if (message.getType() == 0) {
				// Emoji replacement runs only for type 0. Failures are printed and the raw text is
				// shown instead.
				try {
					body = EmojiParser.replaceEmojiCodes(body);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (message.getSenderType() == SenderType.buyer){
				ticker = getString(ViewIds.notificationbuyer_message, from);
			} else {
				ticker = getString(ViewIds.notification_message, from);
			}		
			ticker += "(" + count + "条新消息)";
			intent.putExtra("jid", message.getToJid());
			intent.putExtra("title", from);
			intent.putExtra("type", message.getFlag());
		}

		int notificationId;
		if (notificationIds.containsKey(finalJid)) {
			notificationId = (Integer) notificationIds.get(finalJid);
		} else {
			notificationId = ++lastNotificationId;
			notificationIds.put(finalJid, notificationId);
		}

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The notification id doubles as the request code, so each key keeps its own
		// PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras with the latest message.
		PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Built with Notification.Builder: setLatestEventInfo is gone from Android 6 on.
		// notification must be assigned before applySoundSettings, which writes into it.
		notification = new Notification.Builder(this).setSmallIcon(DrawableIds.logo).setTicker(ticker)
				.setWhen(System.currentTimeMillis()).setContentTitle(ticker).setContentText(body)
				.setContentIntent(contentIntent).getNotification();
		applySoundSettings();
		// A single message shows no number badge.
		if (count > 1)
			notification.number = count;
		// The flag is assigned, not OR-ed, so it replaces any earlier flags; the entry disappears
		// once tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notificationId, notification);
		// Pairs with acquireWakeLock at the start, keeping the device awake only while the
		// notification is built and posted.
		releaseWakeLock();
	}

	public void applySoundSettings() {
		// Starts from lights only, then adds vibration and either the app's own sound or the
		// system default, depending on settings.
		notification.defaults = Notification.DEFAULT_LIGHTS;
		if (settings.shouldVibrate())
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		if (settings.shouldPlaySound()) {
			// A custom sound is chosen only when the default notification sound is turned off, and
			// soundType picks which one.
			if (!settings.isDefaultNotify()) {
				if (soundType == 1) {
					notification.sound = newMessageSound;
				} else if (soundType == 2) {
					notification.sound = newOrderSound;
				}
			} else {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
		}
	}
}
