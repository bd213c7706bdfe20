/*
 * Writes message rows directly to the database from MessageDatabaseHelper, outside the content
 * provider, so none of these writes send change notifications. A lazily created singleton maps a
 * MessageBean onto message columns for insertion, updates status by packet id or row id only for
 * rows with direction 1, and checks the jid for a packet id. Each method fetches the database on
 * every call.
 */
package com.obnovia.srv.im.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.storage.MessageDatabaseHelper;

public class MessageDao {
	private static MessageDao instance = null;

	/**
	 * Being synchronized, concurrent first calls still create only one instance.
	 */
	public static synchronized MessageDao getInstance() {
		if (instance == null) {
			instance = new MessageDao();
		}

		return instance;
	}

	public synchronized SQLiteDatabase getDatabase() {
		MessageDatabaseHelper dbHelper = MessageDatabaseHelper.getInstance(null);

		return dbHelper.getDatabase();
	}

	public boolean insertValues(ContentValues values) {
		SQLiteDatabase db = getDatabase();
		if (db == null)
			return false;

		// insert returns the new rowid or -1 on failure, so only -1 maps to false; with a null
		// nullColumnHack, empty values fail rather than insert a blank row.
		return db.insert("message", null, values) > -1 ? true
				: false;
	}

	public boolean saveMessage(MessageBean bean) {
		ContentValues values = new ContentValues();
		values.put(BaseColumns._ID, bean.getFromJid());
		values.put("direction", bean.getState());
		values.put("jid", bean.getToJid());
		values.put("message", bean.getText());
		values.put("status", bean.getStatus());
		values.put("msg_type", bean.getType());
		values.put("dialog_type", bean.getFlag());
		values.put("date", bean.getTimestamp());
		values.put("pid", bean.getPacketId());
		values.put("external_data", bean.getExternalData());
		values.put("store_id", bean.getStoreId());
		values.put("store_name", bean.getStoreName());
		values.put("sender_name", bean.getSenderName());
		values.put("sender_type", bean.getSenderType().name());
		// Media columns are written only for non-zero message types; for type 0 they are absent
		// from values, so the row takes the table's defaults.
		if (bean.getType() != 0) {
			values.put("local_path", bean.getLocalPath());
			values.put("remote_url", bean.getRemoteUrl());
			values.put("voice_url", bean.getRemoteVoiceUrl());
			values.put("thumb_url", bean.getThumbUrl());
			values.put("file_size", bean.getFileSize());
			values.put("voice_length", bean.getVoiceLength());
			values.put("voice_local_path", bean.getLocalVoicePath());
		}
		return getInstance().insertValues(values);
	}

	public boolean updateStatusByPid(String packetId, int status) {
		int rowsAffected;
		SQLiteDatabase db = getDatabase();
		if (db == null)
			return false;
		ContentValues values = new ContentValues();
		values.put("status", status);
		// A pid shared by several outgoing rows updates all of them; true means at least one row
		// changed.
		rowsAffected = db.update(
		"message", values,
				"pid = ? AND direction = 1", new String[] { packetId });

		if (rowsAffected > 0) {
			return true;
		}

		return false;
	}

	public boolean hasMatchingJid(String packetId, String jid) {
		boolean result = false;
		// An empty packet id returns false without querying; otherwise every row with that pid is
		// scanned, and true means at least one row's jid equals jid ignoring case.
		if (packetId.isEmpty())
			return result;
		SQLiteDatabase db = getDatabase();
		if (db == null)
			return result;
		Cursor c = db.rawQuery("select * from message where pid=?",
				new String[] { packetId });
		if (c != null) {
			while (c.moveToNext()) {
				String cJid = c.getString(c
						.getColumnIndex("jid"));
				if (cJid.compareToIgnoreCase(jid) == 0) {
					result = true;
				}
			}
			c.close();
		}
		return result;
	}

	/**
	 * update msg status & pid
	 */
	public boolean updateStatusAndPid(String id, String pid, int status) {
		int rowsAffected;
		SQLiteDatabase db = getDatabase();
		if (db == null)
			return false;
		ContentValues values = new ContentValues();
		values.put("status", status);
		values.put("pid", pid);
		// An id that belongs to an incoming row changes nothing and returns false; pid is replaced
		// together with status.
		rowsAffected = db.update(
		"message", values,
				"_id = ? AND direction = 1", new String[] { id });

		if (rowsAffected > 0) {
			return true;
		}

		return false;
	}

	/**
	 * update msg status
	 */
	public boolean updateStatusById(String id, int status) {
		int rowsAffected;
		SQLiteDatabase db = getDatabase();
		if (db == null)
			return false;
		ContentValues values = new ContentValues();
		values.put("status", status);
		rowsAffected = db.update(
				"message", values,
				"_id = ? AND direction = 1", new String[] { id });

		if (rowsAffected > 0) {
			return true;
		}

		return false;
	}

}
