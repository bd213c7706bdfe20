/*
 * Backs a chat list with one row per MessageBean. It inflates a left-hand layout for incoming
 * messages (state 0) and a right-hand layout for any other state, then fills the row according to
 * the message type: text with emoji, voice, centred notice cards, orders, exchanges, location,
 * images and video, goods, coupons, agent and supplier notices. getView resets a recycled holder,
 * shows only the parts the type needs, and adds a timestamp when enough time has passed. For
 * outgoing rows it also shows send progress, an error icon or a marker. A select mode tracks
 * picked rows by their from jid, and voice playback shares one MediaPlayer whose per-jid playing
 * flags getView reads back.
 */
package com.obnovia.xunxin.biz.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.srv.im.model.Coupon;
import com.obnovia.srv.im.model.Exchange;
import com.obnovia.srv.im.model.Goods;
import com.obnovia.srv.im.model.GoodsPayload;
import com.obnovia.srv.im.model.Location;
import com.obnovia.srv.im.model.Order;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.expression.EmojiSpanner;
import com.obnovia.xunxin.biz.view.MyImageView;
import com.obnovia.xunxin.biz.ysx.R;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ChatMessageAdapter extends BaseAdapter {

	static final String TAG = ChatMessageAdapter.class.getSimpleName();

	Context context;
	/**
	 * Raw list of MessageBean. It stays null until setMessages or addMessage is called, and every
	 * read casts its elements to MessageBean.
	 */
	List messages;
	Handler handler;
	/**
	 * Receives resend requests from the error icon on outgoing text rows.
	 */
	OnItemActionListener listener; // 显示的每个条的消息监听
	/**
	 * Set together with hasPendingSelection by addSelectedId. The next getView that draws a row
	 * whose from jid equals this value consumes the pending flag.
	 */
	private String lastSelectedId;
	private LayoutInflater inflater;
	/**
	 * One player is shared by every voice row. playVoice swaps in a freshly created player for
	 * each new playback and releases the old one.
	 */
	private MediaPlayer voicePlayer = new MediaPlayer();
	/**
	 * Holds from-jid strings, not positions. It is emptied every time setSelectMode is called.
	 */
	List selectedIds = new ArrayList();
	/**
	 * Maps a jid to a Boolean playing flag. playVoice writes it, and getView reads it when
	 * choosing a voice bubble drawable.
	 */
	Map voicePlayingStates = new HashMap();
	private boolean selectMode = false;
	private boolean hasPendingSelection = false;
	/**
	 * When true, incoming avatars are looked up in SellerDao. Otherwise they are looked up in
	 * MemberDao.
	 */
	boolean useSellerAvatar = false;

	private DisplayImageOptions avatarOptions;
	/**
	 * Shows the same chat_member placeholder while loading, for an empty URI and on failure, with
	 * memory and disk caching.
	 */
	private DisplayImageOptions defaultAvatarOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.chat_member).showImageForEmptyUri(R.drawable.chat_member)
			.showImageOnFail(R.drawable.chat_member).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true)
			.build();
	/**
	 * Same caching as the default options, but RoundedBitmapDisplayer draws the seller photo with
	 * a corner radius of 95.
	 */
	private DisplayImageOptions sellerAvatarOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.detail_member_icon).showImageForEmptyUri(R.drawable.detail_member_icon)
			.showImageOnFail(R.drawable.detail_member_icon).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).displayer(new RoundedBitmapDisplayer(95))
			.build();

	public ChatMessageAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.inflater = LayoutInflater.from(context);
		// priceFormat is static, so each new adapter replaces the shared instance. The pattern
		// "0.00" always keeps two decimals, so 12.5 prints as "12.50".
		priceFormat = new DecimalFormat("0.00");
		// Used for image and video thumbnails in chat rows.
		avatarOptions = XunXinBizApplication.createEmptyPhotoOptions();
	}

	private static DecimalFormat priceFormat;

	// 播放语音
	final void playVoice(final String jid, String path, final int state, final TextView voiceContent) {
		// While the player is busy, the call only acts as a stop, and only when this jid's flag is
		// true. The row is then reset to its idle bubble: right for state 1, left for state 0. A
		// call made while idle starts a new playback.
		try {
			if (voicePlayer.isPlaying()) {
				if ((Boolean) voicePlayingStates.get(jid)) {
					voicePlayer.stop();
					voicePlayingStates.put(jid, false);
					// Index 2 of getCompoundDrawables is the right-hand drawable. This is where
					// the playing animation was placed when playback started.
					AnimationDrawable voicePlayAnim = (AnimationDrawable) voiceContent.getCompoundDrawables()[2];
					if (voicePlayAnim != null) {
						voicePlayAnim.stop();
					}
					// 停止语音播放
					if (state == 1) {
						voiceContent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.chat_voice_rbg, 0);
					} else if (state == 0) {
						voiceContent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.chat_voice_lbg, 0);
					}
				}
			} else {

				Uri pathUri = Uri.parse(path);
				// MediaPlayer.create returns an already prepared player, or null if the URI cannot
				// be opened. In that case the current player is kept and nothing plays.
				MediaPlayer newPlayer = MediaPlayer.create(context, pathUri);
				if (newPlayer == null) {
					return;
				}
				// The old player is released before the swap so its native resources are freed.
				// Later isPlaying and stop calls then act on the new player.
				voicePlayer.release();
				voicePlayer = newPlayer;
				voicePlayer.start();
				// The flag is set before the drawables change, so a getView redraw during playback
				// sees this jid as playing.
				voicePlayingStates.put(jid, true);
				int resId = 0;
				if (state == 1) {
					resId = R.drawable.chatto_voice_playing;
				} else if (state == 0) {
					resId = R.drawable.chatfrom_voice_playing;
				}
				// The playing drawable is an AnimationDrawable. It is read back from the same
				// right-hand slot so that it can be started.
				voiceContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
				// 开始播放声音动画
				final AnimationDrawable voicePlayAnim = (AnimationDrawable) voiceContent
						.getCompoundDrawables()[2];
				voicePlayAnim.start();

				// 播放完停止语音
				voicePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						if (voicePlayAnim != null) {
							voicePlayAnim.stop();
						}
						voicePlayingStates.put(jid, false);
						int resId = 0;
						if (state == 1) {
							resId = R.drawable.chat_voice_rbg;
						} else if (state == 0) {
							resId = R.drawable.chat_voice_lbg;
						}
						voiceContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
					}

				});
			}
		} catch (Exception e) {
			// Any failure is only printed, and the row's drawables stay as they were when the
			// failure happened.
			e.printStackTrace();
		}
	}

	/**
	 * Takes a micro-kind frame from the video file and scales it into a 179 by 140 bitmap.
	 * OPTIONS_RECYCLE_INPUT recycles the intermediate frame. This runs synchronously on the
	 * calling thread.
	 */
	private Bitmap createVideoThumbnail(String filePath) {
		return ThumbnailUtils.extractThumbnail(
				ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MICRO_KIND), 179, 140,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/**
	 * The layout is chosen by message state. senderView (the unread-voice marker) exists only in
	 * the left layout. titleView (the error icon), progressBar and contentView exist only in the
	 * right layout, so getView null-checks them or uses them only for state 1.
	 */
	private View createMessageView(MessageBean message) {
		MessageViewHolder h = new MessageViewHolder(this);
		View convertView = null;
		if (message.getState() == 0) {
			convertView = inflater.inflate(R.layout.chat_detail_msg_item_left, null);
			h.senderView = (TextView) convertView.findViewById(R.id.tv_voice_new); // 语音未读
		} else {
			convertView = inflater.inflate(R.layout.chat_detail_msg_item_right, null);
			h.titleView = (TextView) convertView.findViewById(R.id.error_text); // error
																				// icon
			h.progressBar = (ProgressBar) convertView.findViewById(R.id.sendingbar); // progress
																						// bar
			h.contentView = (TextView) convertView.findViewById(R.id.tvNotReadState);
		}
		h.cardText = (TextView) convertView.findViewById(R.id.chat_system_msg);
		h.cardLayout = (RelativeLayout) convertView.findViewById(R.id.chat_msg_rl);
		h.avatarView = (ImageView) convertView.findViewById(R.id.iv_userhead);
		h.replyTitle = (TextView) convertView.findViewById(R.id.chat_item_check);
		h.timeView = (TextView) convertView.findViewById(R.id.tv_sendtime);
		h.voiceLayout = (RelativeLayout) convertView.findViewById(R.id.content_bg);
		h.durationView = (TextView) convertView.findViewById(R.id.chatcontent_tv); // 聊天文本控件
		h.imageLayout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
		h.imageView = (MyImageView) convertView.findViewById(R.id.image_iv);// 图片或视频
		h.statusIcon = (ImageView) convertView.findViewById(R.id.video_icon); // 视频标志
		// Records the direction the view was built for, so getView can spot a recycled row of the
		// wrong direction and rebuild it.
		h.checked = (message.getState() == 0);
		h.fileLayout = (RelativeLayout) convertView.findViewById(R.id.voice_layout); // 语音
		h.statusView = (TextView) convertView.findViewById(R.id.tv_voice_chatcontent2); // 语音
		h.sizeView = (TextView) convertView.findViewById(R.id.tv_voice_time_len2);
		h.linkLayout = (RelativeLayout) convertView.findViewById(R.id.map_layout);// 位置
		h.replyIcon = (ImageView) convertView.findViewById(R.id.iv_map); // 位置地图
		h.replyText = (TextView) convertView.findViewById(R.id.tv_address);
		h.replyLayout = (LinearLayout) convertView.findViewById(R.id.goods_layout); // 用于商品或者优惠券布线
		// The holder is stored as the view tag. getView reads it back for both new and recycled
		// rows.
		convertView.setTag(h);
		return convertView;
	}

	public int getSelectedCount() {
		return selectedIds.size();
	}

	// 店员信息对话框
	protected void showSellerDialog(int memberId) {

		// Looks up the seller by member id and reads store info from StorePrefs, then shows both
		// in a dialog.
		View dialogView = inflater.inflate(R.layout.seller_dialog, null);
		RelativeLayout sellerCall = (RelativeLayout) dialogView.findViewById(R.id.seller_call);
		ImageView sellerPhotoView = (ImageView) dialogView.findViewById(R.id.seller_iv);
		TextView storeNameView = (TextView) dialogView.findViewById(R.id.store_name); // store
																						// name
		TextView sellerNameView = (TextView) dialogView.findViewById(R.id.member_nick);
		TextView sellerTelnoView = (TextView) dialogView.findViewById(R.id.store_tel);
		TextView storeTelnoView = (TextView) dialogView.findViewById(R.id.seller_tel);
		TextView storeFaxnoView = (TextView) dialogView.findViewById(R.id.store_cz);
		TextView sellerRoleNameView = (TextView) dialogView.findViewById(R.id.seller_role);
		TextView storeAddressView = (TextView) dialogView.findViewById(R.id.store_address);

		SellerBean seller = SellerDao.getInstance().findByMemberId(memberId);
		final StoreBean store = StorePrefs.getInstance().loadStoreInfo();
		sellerCall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials the store number directly rather than opening the dialer,
				// which Android allows only with the CALL_PHONE permission.
				Intent phoneIntent = new Intent("android.intent.action.CALL", Uri
						.parse("tel:" + store.tel));
				context.startActivity(phoneIntent);
			}
		});
		ImageLoader.getInstance().displayImage(seller.avatar, sellerPhotoView, sellerAvatarOptions);
		storeNameView.setText(store.storeName);
		// Falls back to memberName when the seller has no nickname.
		if (!TextUtils.isEmpty(seller.nickname)) {
			sellerNameView.setText(seller.nickname);
		} else {
			sellerNameView.setText(seller.memberName);
		}
		storeTelnoView.setText("TEL：" + seller.tel);
		sellerTelnoView.setText("门店服务电话：" + store.tel);
		storeFaxnoView.setText("传真：" + store.tel);
		sellerRoleNameView.setText(seller.sellerRole);
		storeAddressView.setText("门店地址：" + store.address);

		// The wrapper applies AppBaseTheme to the dialog regardless of the caller's theme.
		ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.AppBaseTheme);
		AlertDialog.Builder tmpBuilder = new AlertDialog.Builder(ctw).setView(dialogView);

		tmpBuilder.show();
	}

	/**
	 * Creates the list lazily on the first add, then refreshes the list view.
	 */
	public void addMessage(MessageBean message) {
		if (messages == null) {
			messages = new ArrayList();
		}
		messages.add(message);
		notifyDataSetChanged();
	}

	public void setListener(OnItemActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Marks the id as pending so the next getView of its row checks it and notifies the handler.
	 * The id is also added to selectedIds without checking for duplicates.
	 */
	public void addSelectedId(String msgid) {
		hasPendingSelection = true;
		lastSelectedId = msgid;
		selectedIds.add(msgid);
		notifyDataSetChanged();
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list afterwards.
	 */
	public void setMessages(List messages) {
		this.messages = messages;
	}

	/**
	 * Entering or leaving select mode always drops previous picks. Check boxes change only on the
	 * next redraw.
	 */
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		selectedIds.clear();
	}

	/**
	 * Returns the live list, so changes made by the caller affect the adapter's selection.
	 */
	public List getSelectedIds() {
		return selectedIds;
	}

	public void setUseSellerAvatar(boolean useSeller) {
		this.useSellerAvatar = useSeller;
	}

	public List getMessages() {
		return messages;
	}

	/**
	 * Stops any playback and releases the shared player. After this the player cannot be used
	 * again.
	 */
	public void stopVoice() {
		if (voicePlayer != null && voicePlayer.isPlaying()) {
			voicePlayer.stop();
		}
		// Called only from ChatDetailActivity.onDestroy, which then drops the adapter.
		if (voicePlayer != null) {
			voicePlayer.release();
		}
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end of the list returns null instead of throwing.
		if (messages == null || messages.size() <= position) {
			return null;
		}
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift when messages are inserted before a row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row is reused only if it was built for the same direction. Otherwise a new
		// view is inflated, because the left and right layouts hold different child views.
		MessageViewHolder h = null;
		final MessageBean message = (MessageBean) messages.get(position);
		if (convertView == null) {
			convertView = createMessageView(message);
			h = (MessageViewHolder) convertView.getTag();
		} else {
			h = (MessageViewHolder) convertView.getTag();
			// 界面混乱后，该消息的发送方向和字符串进行不符合，需要重新创建
			if (h.checked != (message.getState() == 0)) {
				convertView = createMessageView(message);
				h = (MessageViewHolder) convertView.getTag();
			}
		}

		// Each of these listeners returns true, which marks the long press on that part as
		// handled.
		h.fileLayout.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		h.imageView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		h.statusIcon.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		h.replyIcon.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		// Chooses the map background by direction: state 1 gets chat_to_map, and any other state
		// gets chat_from_map. It is decoded again on every bind.
		int drid = message.getState() == 1 ? R.drawable.chat_to_map
				: R.drawable.chat_from_map;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inPurgeable and inInputShareable let the decoder drop and re-decode pixel data under
			// memory pressure.
			options.inPurgeable = true;
			options.inInputShareable = true;
			InputStream is = context.getResources().openRawResource(drid);
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
			h.replyIcon.setScaleType(ScaleType.FIT_XY);
			int sdk = Build.VERSION.SDK_INT;
			// setBackground exists only from API 16 onward, so older devices use the deprecated
			// setBackgroundDrawable.
			if (sdk >= 16) {
				h.replyIcon.setBackground(new BitmapDrawable(context.getResources(), bitmap));
			} else {
				h.replyIcon.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If decoding fails, the map icon falls back to the map_tag image drawn centred.
			h.replyIcon.setScaleType(ScaleType.CENTER);
			h.replyIcon.setImageResource(R.drawable.map_tag);
		}


		h.replyLayout.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		// Selection is keyed by the message's from jid, and the check box background is set from
		// that key.
		String msgId = ((MessageBean) messages.get(position)).getFromJid();
		// 同步勾选状态
		if (selectedIds.contains(msgId)) {
			h.replyTitle.setBackgroundResource(R.drawable.checked);
		} else {
			h.replyTitle.setBackgroundResource(R.drawable.unchecked);
		}

		if (this.selectMode) {
			h.replyTitle.setVisibility(View.VISIBLE);
		} else {
			h.replyTitle.setVisibility(View.GONE);
		}
		// A pending selection from addSelectedId is applied once. The flag is cleared so later
		// redraws of this row do not send message 14 to the handler again.
		if (message.getFromJid().equals(lastSelectedId)) {
			if (hasPendingSelection) {
				h.replyTitle.setBackgroundResource(R.drawable.checked);
				hasPendingSelection = false;
				Message msg = new Message();
				msg.what = 14;
				handler.sendMessage(msg);
			}
		}
		// The position is stored in the tag and read at click time. Each tap toggles the jid in
		// selectedIds and updates only this view's background, without notifying the adapter.
		h.replyTitle.setTag(position);
		h.replyTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int po = (Integer) v.getTag();
				if (!selectedIds.contains(((MessageBean) messages.get(po)).getFromJid())) {
					selectedIds.add(((MessageBean) messages.get(po)).getFromJid());
					v.setBackgroundResource(R.drawable.checked);
				} else {
					selectedIds.remove(((MessageBean) messages.get(po)).getFromJid());
					v.setBackgroundResource(R.drawable.unchecked);
				}
			}
		});
		try {
			// On screens narrower than 500 px, the text body is capped at the width minus 220. For
			// example, a width of 480 gives a cap of 260.
			int maxWidth = AppUtils.getScreenSize(this.context).x;
			if (maxWidth < 500) {
				h.durationView.setMaxWidth(maxWidth - 220);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 界面重置
		h.timeView.setVisibility(View.GONE);
		h.durationView.setVisibility(View.GONE);
		h.imageLayout.setVisibility(View.GONE);
		h.fileLayout.setVisibility(View.GONE);
		h.sizeView.setVisibility(View.GONE);
		h.linkLayout.setVisibility(View.GONE);
		h.replyLayout.setVisibility(View.GONE);
		h.voiceLayout.setVisibility(View.VISIBLE);
		h.cardLayout.setVisibility(View.VISIBLE);
		h.cardText.setVisibility(View.GONE);
		// 设置时间显示
		if (position > 0) {
			long premsgtime = ((MessageBean) messages.get(position - 1)).getTimestamp(); // 上一条信息的时间
			long nowmsgtime = message.getTimestamp(); // 当前信息的时间
			int mintue = DateUtil.getMinutesBetween(premsgtime, nowmsgtime); // 两条信息时间间隔
			System.out.println("predate==" + premsgtime + "  nowdate" + nowmsgtime);
			System.out.println("minute==" + mintue);
			if (mintue >= 5) {
				h.timeView.setVisibility(View.VISIBLE);
				h.timeView.setText(DateUtil.formatTime(message.getTimestamp())); // 显示时间
			} else {
				h.timeView.setVisibility(View.GONE);
			}
		} else {
			h.timeView.setVisibility(View.VISIBLE);
			h.timeView.setText(DateUtil.formatTime(message.getTimestamp())); // 显示时间
		}
		// These views exist only in one of the two layouts, so they may be null here.
		if (h.senderView != null) {
			h.senderView.setVisibility(View.GONE);
		}
		if (h.progressBar != null) {
			h.progressBar.setVisibility(View.GONE);
		}
		if (h.titleView != null) {
			h.titleView.setVisibility(View.GONE);
			// The message is stored in the tag so that the click reads the message bound at that
			// moment, not the one the listener was first created for.
			h.titleView.setTag(message);
			h.titleView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MessageBean message = (MessageBean) v.getTag();
					if (message.getType() == 0) {
						// 仅文本消息可重新发送
						listener.onResendMessage(v, message);
					}
				}
			});
		}
		// For type 0 (text), durationView carries the text body. Its compound drawables are
		// cleared because this view may have been bound to another type before.
		if (message.getType() == 0) { // Text
			h.durationView.setVisibility(View.VISIBLE);
			try {
				// 设置文本
				final SpannableString ss = EmojiSpanner.applyEmojis(context, message.getText(), true);
				h.durationView.setText(ss);
			} catch (Exception e) {
				e.printStackTrace();
			}
			h.durationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else if (message.getType() == 2) { // Voice 非实时语音
			h.fileLayout.setVisibility(View.VISIBLE);
			h.sizeView.setVisibility(View.VISIBLE); // 语音时长
			// The voice length gets two quote marks as a suffix. For example, 12 shows as 12''.
			h.sizeView.setText(message.getVoiceLength() + "''");
			if (h.senderView != null && message.getState() == 0) {
				// For an incoming voice message, the unread marker is shown when the "bizvoice"
				// preferences contain the message's jid. MODE_MULTI_PROCESS makes the file be
				// reread so writes from another process are seen.
				SharedPreferences sharedPreferences = context.getSharedPreferences("bizvoice", Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
				if(sharedPreferences.contains(message.getFromJid())){
					h.senderView.setVisibility(View.VISIBLE);
				}
			}
			// Picks the right or left bubble drawable by direction. In both branches a state other
			// than 0 or 1 is handled differently: the first branch passes -1 and the second leaves
			// the drawable unchanged.
			if (voicePlayingStates.containsKey(message.getFromJid())
					&& (Boolean) voicePlayingStates.get(message.getFromJid())) {
				int resId = -1;
				if (message.getState() == 1) { // 我说话
					resId = R.drawable.chat_voice_rbg;
				} else if (message.getState() == 0) {// 别人说话
					resId = R.drawable.chat_voice_lbg;
				}
				h.statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
			} else {
				if (message.getState() == 0) {
					h.statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.chat_voice_lbg, 0);
				} else if (message.getState() == 1) {
					h.statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.chat_voice_rbg, 0);
				}
			}
			// The status view is handed over through a WeakReference, so the click listener does
			// not keep the row view alive on its own.
			final WeakReference<TextView> weakStatusReference = new WeakReference<TextView>(h.statusView);
			h.fileLayout.setOnClickListener(new VoiceClickListener(this,message,weakStatusReference));
		} else if (message.getType() == 16) { // System
			h.cardLayout.setVisibility(View.GONE);
			h.timeView.setVisibility(View.GONE);
			h.cardText.setVisibility(View.VISIBLE);
			h.cardText.setText(message.getExternalData());
			h.cardText.setOnClickListener(null);
		} else if (message.getType() == 20) {
			h.cardLayout.setVisibility(View.GONE);
			h.timeView.setVisibility(View.GONE);
			h.cardText.setVisibility(View.VISIBLE);
			h.cardText.setText(message.getExternalData());
			h.cardText.setOnClickListener(new StoreFacePayRecordClickListener(this));
		} else if (message.getType() == 18) {
			h.cardLayout.setVisibility(View.GONE);
			h.timeView.setVisibility(View.GONE);
			h.cardText.setVisibility(View.VISIBLE);
			String desc = message.getExternalData();
			if (!TextUtils.isEmpty(desc)) {
				desc = "您好，有买家想要咨询(" + desc + ")业务，已自动回复。";
			} else {
				desc = "您好，有买家想要咨询业务，已自动回复。";
			}
			h.cardText.setText(desc);
			h.cardText.setOnClickListener(null);
		} else if (message.getType() == 6) { // order type
			h.cardLayout.setVisibility(View.GONE);
			h.timeView.setVisibility(View.GONE);
			h.cardText.setVisibility(View.VISIBLE);
			Order order = new Order(message.getExternalData());
			String dateString = DateUtil.format("yyyy-MM-dd HH:mm", message.getTimestamp());
			// The name shown in the card is derived from the message's toJid.
			String toJid = DeviceInfo.getUserName(message.getToJid());
			String fullText = null;
			if (order.getOrderState() == 0) {
				fullText = order.getOrderDesc();
			} else if (order.getOrderState() == 1) { // 已接单
				fullText = toJid + " 于 " + dateString + "已接单(订单号:"
						+ order.getOrderId() + ")";
			} else if (order.getOrderState() == 2) { // 已发货
				fullText = toJid + " 于 " + dateString + " 已发货(订单号:"
						+ order.getOrderId() + ")";
			} else if (order.getOrderState() == 3
					|| order.getOrderState() == 5) { // 已退单
				if (order.getOrderReason().equals("退单")) {
					fullText = order.getOrderDesc();
				} else {
					fullText = toJid + " 于 " + dateString + " 已退单(订单号:"
							+ order.getOrderId() + ",原因:" + order.getOrderReason() + ")";
				}
			}
			h.cardText.setText(fullText);
			// The order state is stored in the tag for OrderTypeClickListener.
			h.cardText.setTag(order.getOrderState());
			h.cardText.setOnClickListener(new OrderTypeClickListener(this));
		} else if (message.getType() == 7) { // exchange记录消息
			h.cardLayout.setVisibility(View.GONE);
			h.timeView.setVisibility(View.GONE);
			h.cardText.setVisibility(View.VISIBLE);
			// The card shows only the exchange description parsed from the external data.
			Exchange exchange = new Exchange(message.getExternalData());
			String cardNumber = exchange.getDesc();
			h.cardText.setText(cardNumber);
			h.cardText.setOnClickListener(new ExchangeDetailClickListener(this));
		} else if (message.getType() == 5) { // location
			// Location rows hide the bubble and show the map block. The map icon opens the
			// location through MessageTypeClickListener with code 11.
			h.voiceLayout.setVisibility(View.GONE);
			Location location = new Location(message.getExternalData());
			h.linkLayout.setVisibility(View.VISIBLE);
			h.replyIcon.setOnClickListener(new MessageTypeClickListener(this, 11, message));
			h.replyText.setText(location.getAddress());
		} else if (message.getType() == 1
				|| message.getType() == 3) { // 图片和视频
			h.voiceLayout.setVisibility(View.GONE);
			h.imageLayout.setVisibility(View.VISIBLE);
			// Video rows (type 3) show the play icon and open with code 12. Without a thumbnail
			// URL, the frame is read from the local file on the UI thread.
			if (message.getType() == 3) {
				h.statusIcon.setVisibility(View.VISIBLE);
				h.imageView.setOnClickListener(new MessageTypeClickListener(this, 12, message));
				if (TextUtils.isEmpty(message.getThumbUrl())) {
					Bitmap bm = createVideoThumbnail(message.getLocalPath());
					h.imageView.setImageBitmap(bm);
				} else {
					ImageLoader.getInstance().displayImage(message.getThumbUrl(), h.imageView,
							avatarOptions);
				}
			} else {
				h.statusIcon.setVisibility(View.GONE);
				h.imageView.setOnClickListener(new MessageTypeClickListener(this, 11, message));
				if (TextUtils.isEmpty(message.getThumbUrl())) {
					ImageLoader.getInstance().displayImage("file:///" + message.getLocalPath(),
							h.imageView, avatarOptions);
				} else {
					ImageLoader.getInstance().displayImage(message.getThumbUrl(), h.imageView,
							avatarOptions);
				}
			}

			// The mask gives the picture the bubble shape for incoming or outgoing rows.
			if (message.getState() == 0) {
				h.imageView.setMask(R.drawable.chat_from_img);
			} else if (message.getState() == 1) {
				h.imageView.setMask(R.drawable.chat_to_img);
			}
		} else if (message.getType() == 4) { // goods
			h.replyLayout.setVisibility(View.VISIBLE);
			// The goods list is rebuilt from scratch on every bind, one inflated item per id in
			// the payload. Each id string is parsed as an int and looked up in GoodsDao.
			h.replyLayout.removeAllViews();
			GoodsPayload payload = new GoodsPayload(message.getExternalData());
			List goods = payload.getGoodsIds();
			for (int k = 0; k < goods.size(); k++) {
				final int gdgoodsid = Integer.parseInt((String) goods.get(k));
				final LinearLayout goodslayout = (LinearLayout) LayoutInflater.from(context).inflate(
						R.layout.chat_goodsitem, null);
				TextView breakroom = (TextView) goodslayout.findViewById(R.id.gbreak);
				breakroom.setVisibility(View.VISIBLE);
				GoodsBean goods_bean = GoodsDao.getInstance().queryGoods(gdgoodsid);
				TextView goodsName = (TextView) goodslayout.findViewById(R.id.good_name);
				TextView goodsPrice = (TextView) goodslayout.findViewById(R.id.good_price);
				// Only goods with a name get a price, picture, tag and click handler. Goods
				// without a name still add an empty item to the list.
				if (!TextUtils.isEmpty(goods_bean.goodsName)) {
					goodsName.setText(goods_bean.goodsName);
					// A positive stateFlag shows the promotion price instead of the regular price.
					// For example, a new price of 9.9 prints as "¥9.90".
					if (goods_bean.stateFlag > 0) {
						goodsPrice.setText("¥" + priceFormat.format(goods_bean.promotion.newPrice)); // 默认金额单位为人民币
					} else {
						goodsPrice.setText("¥" + priceFormat.format(goods_bean.price));
					}
					ImageView goodsPhoto = (ImageView) goodslayout.findViewById(R.id.good_pic);
					List<String> imgUrl = new ArrayList<String>();
					try {
						imgUrl = goods_bean.parseFigure();
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					if (imgUrl != null && imgUrl.size() > 0) {
						ImageLoader.getInstance().displayImage(imgUrl.get(0), goodsPhoto, XunXinBizApplication.getInstance().goodsImageOptions);
					} else {
						goodsPhoto.setImageResource(R.drawable.commom_goods);
					}
					goodslayout.setTag(goods_bean);
					goodslayout.setOnClickListener(new GoodsDetailClickListener(this));
				}
				// Every item shows its divider except the last one.
				if (k == goods.size() - 1) {
					breakroom.setVisibility(View.GONE);
				}
				h.replyLayout.addView(goodslayout);
			}
		} else if (message.getType() == 9) { // other goods
			h.replyLayout.setVisibility(View.VISIBLE);
			h.replyLayout.removeAllViews();
			Goods goods = new Goods(message.getExternalData());
			LayoutInflater inflater = LayoutInflater.from(context);
			final LinearLayout goodslayout = (LinearLayout) inflater.inflate(
					R.layout.chat_othergoodsitem, null);
			TextView goodsName = (TextView) goodslayout.findViewById(R.id.good_name);
			TextView gprice = (TextView) goodslayout.findViewById(R.id.good_price);
			String gname = goods.getGoodsName();
			// Both an empty name and the literal string "null" are shown as "无". The price is
			// handled the same way.
			goodsName.setText(TextUtils.isEmpty(gname) || gname.equals("null") ? "无" : gname);
			String gprie = goods.getGoodsPrice();
			gprice.setText("￥ " + (TextUtils.isEmpty(gprie) || gprie.equals("null") ? "无" : gprie)); // 显示金额单位为人民币
			ImageView gpic = (ImageView) goodslayout.findViewById(R.id.good_pic);
			try {
				// The image field may be a JSON array. If it is, the first URL from
				// GoodsBean.getImageUrls is used. If parsing throws, the catch falls back to the
				// raw string as a single URL.
				if (goods.getImgUrl() != null && !TextUtils.isEmpty(goods.getImgUrl())) {
					JSONArray imgs = new JSONArray(goods.getImgUrl());
					// 判定图片是否为多张
					GoodsBean goodsTmp = new GoodsBean();
					goodsTmp.figure = imgs.toString();
					if (goodsTmp.getImageUrls().size() > 0) {
						ImageLoader.getInstance().displayImage(goodsTmp.getImageUrls().get(0), gpic, XunXinBizApplication.getInstance().goodsImageOptions);
					} else {
						ImageLoader.getInstance().displayImage(goods.getImgUrl(), gpic, XunXinBizApplication.getInstance().goodsImageOptions);
					}
				}
			} catch (Exception e) {
				ImageLoader.getInstance().displayImage(goods.getImgUrl(),
						gpic, XunXinBizApplication.getInstance().goodsImageOptions);
			}
			goodslayout.setTag(goods);
			goodslayout.setOnClickListener(new GoodsScanDetailClickListener(this));
			h.replyLayout.addView(goodslayout);
		} else if (message.getType() == 17) { // 优惠券信息
			h.replyLayout.setVisibility(View.VISIBLE);
			h.replyLayout.removeAllViews();
			Coupon coupon = new Coupon(message.getExternalData());
			LayoutInflater inflater = LayoutInflater.from(context);
			final LinearLayout couponslayout = (LinearLayout) inflater.inflate(
					R.layout.chat_coupons_item, null);
			TextView m = (TextView) couponslayout.findViewById(R.id.coupons_money_tv);
			TextView mlimit = (TextView) couponslayout.findViewById(R.id.limitmoney_tv); // 消费金额限制
			TextView limittime = (TextView) couponslayout.findViewById(R.id.limittime_tv);
			m.setText(String.valueOf(coupon.getMoney()));
			mlimit.setText("消费满" + coupon.getLimitMoney() + "使用");
			// A limit time of 0 means the coupon never expires. Any other value is shown in days,
			// so 7 becomes "使用期限：7天".
			if (coupon.getLimitTime() == 0) {
				limittime.setText("使用期限：无期限");
			} else {
				limittime.setText("使用期限：" + coupon.getLimitTime() + "天");
			}
			couponslayout.setOnClickListener(new StoreCouponsClickListener(this));
			h.replyLayout.addView(couponslayout);
		} else if (message.getType() == 21) {
			// Types 21 and 22 show the card with the time always visible, unlike the other card
			// types.
			h.cardLayout.setVisibility(View.GONE);
			h.timeView.setVisibility(View.VISIBLE);
			h.timeView.setText(DateUtil.formatTime(message.getTimestamp()));
			h.cardText.setVisibility(View.VISIBLE);
			h.cardText.setText(message.getExternalData());
			h.cardText.setOnClickListener(new AgentClickListener(this));
		} else if (message.getType() == 22) {
			h.cardLayout.setVisibility(View.GONE);
			h.timeView.setVisibility(View.VISIBLE);
			h.timeView.setText(DateUtil.formatTime(message.getTimestamp()));
			h.cardText.setVisibility(View.VISIBLE);
			h.cardText.setText(message.getExternalData());
			h.cardText.setOnClickListener(new SupplierClickListener(this));
		}
		// Status codes 0, 100 and 101 show the progress bar. Codes 3 and 103 show the error icon.
		// Codes 1, 102, 2 and 4 count as reached, and only voice rows get the length back. Code 4
		// also shows contentView with a click handler. Any other code keeps the reset state from
		// above.
		if (message.getState() == 1) { // 自己发送的消息
			int sendstate = message.getStatus();
			h.contentView.setVisibility(View.GONE);
			if (sendstate == 0 || sendstate == 100
					|| sendstate == 101) { // sending flag
				h.titleView.setVisibility(View.GONE);
				h.sizeView.setVisibility(View.GONE);
				h.progressBar.setVisibility(View.VISIBLE);
			} else if (sendstate == 3
					|| sendstate == 103) { // error
				h.titleView.setVisibility(View.VISIBLE);
				h.progressBar.setVisibility(View.GONE);
				h.sizeView.setVisibility(View.GONE);
			} else if (sendstate == 1
					|| sendstate == 102
					|| sendstate == 2
					|| sendstate == 4) { // reached
				h.titleView.setVisibility(View.GONE);
				h.progressBar.setVisibility(View.GONE);
				if (message.getType() == 2) { // voice
					h.sizeView.setVisibility(View.VISIBLE);
				}
				if (sendstate == 4) {
					h.contentView.setVisibility(View.VISIBLE);
					h.contentView.setTag(message);
					h.contentView.setOnClickListener(new MessageClickListener(this));
				}
			}
			// The own avatar comes from AccountSettings, and the user id is stored in the tag for
			// PositionClickListener.
			int memberid = AccountSettings.getInstance().getUserId();
			h.avatarView.setTag(memberid);
			h.avatarView.setOnClickListener(new PositionClickListener(this));
			String avatar = AccountSettings.getInstance().getHandIcon();
			ImageLoader.getInstance().displayImage(avatar, h.avatarView, defaultAvatarOptions);
		} else { // 别人发送的消息
			// For incoming rows, the other party's name is taken from toJid and stored in the tag.
			// Its avatar comes from SellerDao or MemberDao, depending on useSellerAvatar.
			String toMobile = DeviceInfo.getUserName(message.getToJid());
			h.avatarView.setTag(toMobile);
			h.avatarView.setOnClickListener(new MemberClickListener(this, message));
			String avatarUri = "";
			if (useSellerAvatar) {
				SellerBean seller = SellerDao.getInstance().findByName(toMobile);
				avatarUri = seller.avatar;
			} else {
				avatarUri = MemberDao.getInstance().getMemberByName(toMobile).avatar;
			}
			ImageLoader.getInstance()
					.displayImage(avatarUri, h.avatarView, defaultAvatarOptions);
		}

		return convertView;
	}
}
