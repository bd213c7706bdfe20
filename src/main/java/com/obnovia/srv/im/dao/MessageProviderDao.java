/*
 * Reads and updates chat message rows through the content resolver of the context it wraps. One
 * shared instance is built lazily from the context given to setContext, and getInstance returns
 * null until then. The two update methods match a single row by _id and report whether any row
 * changed. Both queries close their cursor in finally and log failures rather than throwing them:
 * queryFileTask then yields null, and queryMessages yields whatever list it has built so far,
 * often empty.
 */
package com.obnovia.srv.im.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.file.FileTaskBean;
import com.obnovia.srv.im.model.SenderType;
import com.obnovia.srv.im.storage.MessageContract;

import java.util.ArrayList;
import java.util.List;

public class MessageProviderDao extends ContextWrapper {
	private static MessageProviderDao instance = null;
	/**
	 * Set only once; later setContext calls are ignored while it is non-null.
	 */
	private static Context context = null;

	public MessageProviderDao(Context base) {
		super(base);
	}

	public static MessageProviderDao getInstance() {
		// With no context yet no instance is made and null is returned, so callers must check the
		// result.
		if (instance == null && context != null)
			instance = new MessageProviderDao(context);

		return instance;
	}

	public static void setContext(Context c) {
		if (context == null)
			context = c;
	}

	public boolean updateStatus(String _id, int status) {
		ContentValues values = new ContentValues();
		values.put("status", Integer.valueOf(status));

		// _id is bound as a selection argument, so for example "42" touches only the row whose _id
		// is 42; the result is true when at least one row changed.
		int last = getContentResolver().update(MessageContract.CONTENT_URI,
				values, "_id = ? ",
				new String[] { _id });
		return last > 0;
	}

	/**
	 * Uses the same _id match as updateStatus but writes whatever columns values holds.
	 */
	public boolean updateValues(String _id, ContentValues values) {
		int last = getContentResolver().update(MessageContract.CONTENT_URI,
				values, "_id = ? ",
				new String[] { _id });
		return last > 0;
	}

	public FileTaskBean queryFileTask(String _id) {
		FileTaskBean item = null;

		Cursor cursor = null;
		try {
			// parseFileTask looks up each column by name, so this projection must include them
			// all; otherwise getColumnIndexOrThrow throws, the catch logs it and null is returned.
			cursor = getContentResolver().query(MessageContract.CONTENT_URI,
					MessageContract.PROJECTION,
					"_id = ?", new String[] { _id },
					null);
			if (cursor != null) {
				// Only the first matching row is parsed.
				if (cursor.moveToFirst()) {
					item = parseFileTask(cursor);
				}
			}
		} catch (Exception e) {
			// A failure gives the same null result as a missing row.
			AppLogger.e(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return item;
	}
	
	public List queryMessages(String jid) {
		List<MessageBean> rosterItemList = null;
		Cursor cursor = null;
		Uri contentUri = null;
		try {
			rosterItemList = new ArrayList<MessageBean>();
			// The loop below reads sender columns such as head_icon, alias and sender_name, so
			// this path must return them.
			contentUri = Uri.withAppendedPath(IMProvider.CONTENT_URI, "msgWithSenderInfo");
			// No selection is given; jid is passed as the only selection argument, and its use is
			// left to the provider for this path.
			cursor = getContentResolver()
					.query(contentUri,
							null,
							null,
							new String[] { jid},
							null);
			// A null or empty cursor skips the loop and returns the empty list.
			if (cursor != null && cursor.getCount() > 0) {
				// Indexes are resolved once per query, and any missing column throws before a
				// single row is read, leaving the list empty.
				final int ID_COLUMN = cursor.getColumnIndexOrThrow("_id");
				final int BODY_COLUMN = cursor.getColumnIndexOrThrow("message");
				final int TYPE_COLUMN = cursor.getColumnIndexOrThrow("msg_type");
				final int FLAG_COLUMN = cursor.getColumnIndexOrThrow("dialog_type");
				final int DIRECTION_COLUMN = cursor.getColumnIndexOrThrow("direction");
				final int JID_COLUMN = cursor.getColumnIndexOrThrow("jid");
				final int DATE_COLUMN = cursor.getColumnIndexOrThrow("date");
				final int STATUS_COLUMN = cursor.getColumnIndexOrThrow("status");
				final int REMARK_COLUMN = cursor.getColumnIndexOrThrow("groupchat_sender");
				final int LOCAL_PATH_COLUMN = cursor.getColumnIndexOrThrow("local_path");
				final int THUMB_URL_COLUMN = cursor.getColumnIndexOrThrow("thumb_url");
				final int REMOTE_URL_COLUMN = cursor.getColumnIndexOrThrow("remote_url");
				final int VOICE_URL_COLUMN = cursor.getColumnIndexOrThrow("voice_url");
				final int FILE_SIZE_COLUMN = cursor.getColumnIndexOrThrow("file_size");
				final int VOICE_LENGTH_COLUMN = cursor.getColumnIndexOrThrow("voice_length");
				final int VOICE_PATH_COLUMN = cursor.getColumnIndexOrThrow("voice_local_path");
				// The fail_reason column is read into the file key, both here and in
				// parseFileTask.
				final int PIC_KEY_COLUMN = cursor.getColumnIndexOrThrow("fail_reason");
				final int HEAD_ICON_COLUMN = cursor.getColumnIndexOrThrow("head_icon");
				final int ALIAS_COLLUMN = cursor.getColumnIndexOrThrow("alias");
				final int EXTERNAL_DATA_COLLUMN = cursor.getColumnIndexOrThrow("external_data");
				final int STORE_ID_COLLUMN = cursor.getColumnIndexOrThrow("store_id");
				final int STORE_NAME_COLLUMN = cursor.getColumnIndexOrThrow("store_name");
				final int SENDER_NAME_COLLUMN = cursor.getColumnIndexOrThrow("sender_name");
				final int SENDER_TYPE_COLLUMN = cursor.getColumnIndexOrThrow("sender_type");
				
				MessageBean entry = null;
				// The cursor starts before the first row, so moveToNext visits every row,
				// including the first.
				while (cursor.moveToNext()) {
					entry = new MessageBean();
					// The row's _id goes into fromJid and jid into toJid, the same mapping
					// parseFileTask uses.
					entry.setFromJid(cursor.getString(ID_COLUMN));
					entry.setToJid(cursor.getString(JID_COLUMN));
					entry.setType(cursor.getInt(TYPE_COLUMN));
					entry.setFlag(cursor.getInt(FLAG_COLUMN));
					entry.setText(cursor.getString(BODY_COLUMN));
					entry.setState(cursor.getInt(DIRECTION_COLUMN));
					entry.setTimestamp(cursor.getLong(DATE_COLUMN));
					entry.setStatus(cursor.getInt(STATUS_COLUMN));
					entry.setRemark(cursor.getString(REMARK_COLUMN));
					entry.setLocalPath(cursor.getString(LOCAL_PATH_COLUMN));
					entry.setThumbUrl(cursor.getString(THUMB_URL_COLUMN));
					entry.setRemoteUrl(cursor.getString(REMOTE_URL_COLUMN));
					entry.setRemoteVoiceUrl(cursor.getString(VOICE_URL_COLUMN));
					entry.setFileSize(cursor.getLong(FILE_SIZE_COLUMN));
					entry.setVoiceLength(cursor.getLong(VOICE_LENGTH_COLUMN));
					entry.setLocalVoicePath(cursor.getString(VOICE_PATH_COLUMN));
					entry.setFileKey(cursor.getString(PIC_KEY_COLUMN));
					// head_icon and alias fill extraInfo and extraText, which parseFileTask does
					// not set.
					entry.setExtraInfo(cursor.getString(HEAD_ICON_COLUMN));
					entry.setExtraText(cursor.getString(ALIAS_COLLUMN));
					entry.setExternalData(cursor.getString(EXTERNAL_DATA_COLLUMN));
					entry.setStoreId(cursor.getString(STORE_ID_COLLUMN));
					entry.setStoreName(cursor.getString(STORE_NAME_COLLUMN));
					entry.setSenderName(cursor.getString(SENDER_NAME_COLLUMN));
					// sender_type is stored as a string and turned into a SenderType by
					// SenderType.parse.
					entry.setSenderType(SenderType.parse(cursor.getString(SENDER_TYPE_COLLUMN)));
					rosterItemList.add(entry);
				}
			}

		} catch (Exception e) {
			AppLogger.e(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rosterItemList;
	}

	/**
	 * Reads the current row by column name, so the column order in the projection does not matter;
	 * unlike queryMessages it also sets packetId from pid.
	 */
	private FileTaskBean parseFileTask(Cursor c) {
		FileTaskBean item = new FileTaskBean();
		item.setFromJid(c.getString(c
				.getColumnIndexOrThrow("_id")));
		item.setTimestamp(c.getLong(c
				.getColumnIndexOrThrow("date")));
		item.setState(c.getInt(c
				.getColumnIndexOrThrow("direction")));
		item.setToJid(c.getString(c
				.getColumnIndexOrThrow("jid")));
		item.setText(c.getString(c
				.getColumnIndexOrThrow("message")));
		item.setType(c.getInt(c
				.getColumnIndexOrThrow("msg_type")));
		item.setFlag(c.getInt(c
				.getColumnIndexOrThrow("dialog_type")));
		item.setStatus(c.getInt(c
				.getColumnIndexOrThrow("status")));
		item.setPacketId(c
				.getString(c
						.getColumnIndexOrThrow("pid")));
		item.setRemark(c
				.getString(c
						.getColumnIndexOrThrow("groupchat_sender")));
		item.setLocalPath(c.getString(c
				.getColumnIndexOrThrow("local_path")));
		item.setThumbUrl(c.getString(c
				.getColumnIndexOrThrow("thumb_url")));
		item.setRemoteUrl(c.getString(c
				.getColumnIndexOrThrow("remote_url")));
		item.setRemoteVoiceUrl(c.getString(c
				.getColumnIndexOrThrow("voice_url")));
		item.setFileSize(c.getLong(c
				.getColumnIndexOrThrow("file_size")));
		item.setVoiceLength(c.getLong(c
				.getColumnIndexOrThrow("voice_length")));
		item.setLocalVoicePath(c.getString(c
				.getColumnIndexOrThrow("voice_local_path")));
		item.setFileKey(c.getString(c
				.getColumnIndexOrThrow("fail_reason")));
		
		item.setExternalData(c.getString(c.getColumnIndexOrThrow("external_data")));
		item.setStoreId(c.getString(c.getColumnIndexOrThrow("store_id")));
		item.setStoreName(c.getString(c.getColumnIndexOrThrow("store_name")));
		item.setSenderName(c.getString(c.getColumnIndexOrThrow("sender_name")));
		item.setSenderType(SenderType.parse(c.getString(c.getColumnIndexOrThrow("sender_type"))));
		return item;
	}
}
