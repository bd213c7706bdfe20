/*
 * Exposes the IM SQLite tables (roster, message, muc_group, muc_user) and three joined read-only
 * views through a content provider. query, insert, update and delete resolve the URI to a code
 * with the static UriMatcher, fetch the shared database from MessageDatabaseHelper, and run the
 * matching SQL. Item URIs carry the row id as path segment 1, which is either bound as the first
 * selection argument through withIdArg or appended to the query's where clause. Writes that change
 * rows notify observers on the table or item URI, and query registers each cursor on a URI so
 * those notifications reach it. applyBatch runs a whole batch inside one database transaction.
 */
package com.obnovia.srv.im.dao;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.srv.im.storage.MessageContract;
import com.obnovia.srv.im.storage.MessageDatabaseHelper;
import com.obnovia.srv.im.storage.MucGroupContract;
import com.obnovia.srv.im.storage.MucUserContract;
import com.obnovia.srv.im.storage.RosterContract;

import java.util.ArrayList;

public class IMProvider extends ContentProvider {
	/**
	 * Its authority is reused for every pattern registered in URI_MATCHER, so the paths below
	 * resolve only under this authority.
	 */
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.obnovia.srv.im.ysx.provider.IM");
	private static final String TAG = "IMProvider";

	private static final int ROSTER = 1;
	private static final int ROSTER_ITEM = 2;
	private static final int MESSAGE = 3;
	private static final int MESSAGE_ITEM = 4;
	/**
	 * Match codes only need to differ from each other and from UriMatcher.NO_MATCH (-1); the gaps
	 * between the numbers mean nothing in this class.
	 */
	private static final int DIALOG_LIST = 105;
	private static final int MUC_GROUP = 6;
	/**
	 * Insert-only target: insert treats it as insert-if-absent keyed on jid, while query and
	 * delete throw IllegalArgumentException and update throws UnsupportedOperationException for
	 * it.
	 */
	private static final int ADD_MUC_GROUP_ONNO = 7;
	private static final int MUC_USER = 8;
	private static final int MESSAGES_WITH_SENDER_INFO = 201;
	private static final int GROUP_MEMBER = 301;

	private static final UriMatcher URI_MATCHER;
	static {
		// NO_MATCH makes match() return -1 for the bare authority and any unregistered path, which
		// falls into each switch's default branch.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

		URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "roster", ROSTER);
		// '#' matches only an all-digit segment, so roster/abc does not resolve; roster/42 gives
		// segments [roster, 42], and the code reads id 42 from index 1.
		URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "roster/#", ROSTER_ITEM);

		URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "message", MESSAGE);
		URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "message/#",
				MESSAGE_ITEM);
		URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "dialogList",
				DIALOG_LIST);

		URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "muc_group", MUC_GROUP);
		URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "ADD_MUC_GROUP_ONNO",
				ADD_MUC_GROUP_ONNO);

		URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "muc_user", MUC_USER);

		URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "msgWithSenderInfo",
				MESSAGES_WITH_SENDER_INFO);

		URI_MATCHER
				.addURI(CONTENT_URI.getAuthority(), "groupMember", GROUP_MEMBER);
	}

	/**
	 * Returns null only when no helper instance is available; a database that is missing or closed
	 * is logged, but the value is still returned, so callers check only for null.
	 */
	private SQLiteDatabase getDatabase() {
		SQLiteDatabase db = null;

		MessageDatabaseHelper dbHelper = MessageDatabaseHelper
				.getInstance(getContext());
		if (dbHelper == null)
			return db;

		db = dbHelper.getDatabase();
		if (db == null || !db.isOpen())
			AppLogger.d(TAG, "打开数据库失败");

		return db;
	}

	@Override
	public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		// super.applyBatch calls this provider's insert, update and delete once per operation. One
		// surrounding transaction makes them commit together, and an exception from any operation
		// skips setTransactionSuccessful, so endTransaction rolls everything back before the
		// exception propagates. Returns null when there is no database.
		SQLiteDatabase db = getDatabase();
		if (db == null)
			return null;

		ContentProviderResult[] result = null;

		db.beginTransaction();

		try {
			result = super.applyBatch(operations);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		return result;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Returns the number of deleted rows, or 0 without a database; dialogList,
		// msgWithSenderInfo, groupMember and ADD_MUC_GROUP_ONNO are not deletable and throw.
		int nNum = 0;

		SQLiteDatabase db = getDatabase();
		if (db == null)
			return nNum;

		Uri muri = null;
		switch (URI_MATCHER.match(uri)) {
		case ROSTER: {
			nNum = db.delete("roster", selection, selectionArgs);

			// Observers are notified only when rows were actually removed, so a delete that
			// matches nothing causes no cursor requery.
			if (nNum > 0) {
				muri = RosterContract.CONTENT_URI;
				this.getContext().getContentResolver().notifyChange(muri, null);
			}
		}
			break;
		case ROSTER_ITEM: {
			String rosterId = uri.getPathSegments().get(1);
			String where = "";
			// The caller's selection is parenthesised so an OR inside it cannot escape the id
			// restriction; for example, id 7 with selection "a=? OR b=?" and args [x, y] becomes
			// "_id=? AND (a=? OR b=?)" with args [7, x, y].
			if (TextUtils.isEmpty(selection)) {
				where = "_id=?";
			} else {
				where = "_id=? AND (" + selection + ")";
			}
			nNum = db.delete("roster", where,
					withIdArg(rosterId, selectionArgs));

			if (nNum > 0) {
				muri = Uri.withAppendedPath(RosterContract.CONTENT_URI,
						rosterId);
				this.getContext().getContentResolver().notifyChange(muri, null);
			}
		}
			break;
		case MESSAGE: {
			nNum = db.delete("message", selection, selectionArgs);

			if (nNum > 0) {
				muri = MessageContract.CONTENT_URI;
				this.getContext().getContentResolver().notifyChange(muri, null);
			}
		}
			break;
		case MESSAGE_ITEM: {
			String messageId = uri.getPathSegments().get(1);
			String where = "";
			if (TextUtils.isEmpty(selection)) {
				where = "_id=?";
			} else {
				where = "_id=? AND (" + selection + ")";
			}
			nNum = db.delete("message", where,
					withIdArg(messageId, selectionArgs));

			if (nNum > 0) {
				muri = Uri.withAppendedPath(MessageContract.CONTENT_URI,
						messageId);
				this.getContext().getContentResolver().notifyChange(muri, null);
			}
		}
			break;
		case MUC_GROUP:
			nNum = db.delete("muc_group", selection, selectionArgs);

			if (nNum > 0) {
				muri = MucGroupContract.CONTENT_URI;
				this.getContext().getContentResolver().notifyChange(muri, null);
			}
			break;
		case MUC_USER:
			nNum = db.delete("muc_user", selection, selectionArgs);

			if (nNum > 0) {
				muri = MucUserContract.CONTENT_URI;
				this.getContext().getContentResolver().notifyChange(muri, null);
			}
			break;
		default:
			throw new IllegalArgumentException("Cannot delete from uri: " + uri);
		}

		return nNum;
	}

	@Override
	public String getType(Uri uri) {
		String mType = null;
		switch (URI_MATCHER.match(uri)) {
		case ROSTER:
			mType = "vnd.android.cursor.dir/vnd.XunXinBiz.roster";
			break;
		case ROSTER_ITEM:
			mType = "vnd.android.cursor.item/vnd.XunXinBiz.roster";
			break;
		case MESSAGE:
			mType = "vnd.android.cursor.dir/vnd.XunXin.message";
			break;
		case MESSAGE_ITEM:
			mType = "vnd.android.cursor.item/vnd.XunXin.message";
			break;
		default:
			throw new IllegalArgumentException("Unknown uri");
		}
		return mType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Returns the table URI with the new rowid appended, or null when the database is missing,
		// SQLiteDatabase.insert returns -1, or the URI is not insertable; unlike delete and
		// update, an unknown URI does not throw here.
		Uri muri = null;
		SQLiteDatabase db = getDatabase();
		if (db == null)
			return muri;

		switch (URI_MATCHER.match(uri)) {
		case ROSTER: {
			// The second argument is the nullColumnHack: if values is empty, SQLite inserts a row
			// with jid set to NULL instead of failing on an empty column list.
			long rosteId = db.insert("roster", "jid", values);
			if (rosteId > -1) {
				muri = ContentUris.withAppendedId(RosterContract.CONTENT_URI,
						rosteId);
				getContext().getContentResolver().notifyChange(muri, null);
			}
		}
			break;
		case MESSAGE: {
			long messageId = db.insert("message", "date", values);
			if (messageId > -1) {
				muri = ContentUris.withAppendedId(MessageContract.CONTENT_URI,
						messageId);
				getContext().getContentResolver().notifyChange(muri, null);
			}
		}
			break;
		case MUC_GROUP: {
			long messageId = db.insert("muc_group", "jid", values);
			if (messageId > -1) {
				muri = ContentUris.withAppendedId(MucGroupContract.CONTENT_URI,
						messageId);
				getContext().getContentResolver().notifyChange(muri, null);
			}
			break;
		}
		case ADD_MUC_GROUP_ONNO: {
			// insert the group only if no row with this jid exists yet
			Cursor c = db.rawQuery("select _id from muc_group where jid=?",
					new String[] { values.getAsString("jid") });
			if (c == null || c.getCount() == 0) {
				c.close();
				long messageId = db.insert("muc_group", "jid",
						values);
				if (messageId > -1) {
					muri = ContentUris.withAppendedId(
							MucGroupContract.CONTENT_URI, messageId);
					getContext().getContentResolver().notifyChange(muri, null);
				}
			} else {
				// An existing jid leaves the table unchanged, sends no notification and returns
				// null, so callers can tell a duplicate from a fresh insert by the result.
				c.close();
			}
			break;
		}
		case MUC_USER: {
			long messageId = db.insert("muc_user", "jid", values);
			if (messageId > -1) {
				muri = ContentUris.withAppendedId(MucUserContract.CONTENT_URI,
						messageId);
				getContext().getContentResolver().notifyChange(muri, null);
			}
			break;
		}
		default:
			break;
		}
		return muri;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Returns null without a database and throws for unknown URIs.
		SQLiteDatabase db = getDatabase();
		Cursor c = null;
		if (db == null)
			return c;

		SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
		switch (URI_MATCHER.match(uri)) {
		case ROSTER:
			// The alias main_result names roster inside the generated SELECT, so caller selections
			// and sort orders may qualify columns as main_result.column.
			sqlBuilder.setTables("roster main_result");
			c = sqlBuilder.query(db, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;
		case ROSTER_ITEM:
			sqlBuilder.setTables("roster main_result");

			// SQLiteQueryBuilder ANDs the appended text with the caller's selection, so roster/5
			// with selection x=? returns only rows with _id=5 and x=?.
			sqlBuilder.appendWhere("_id=");
			sqlBuilder.appendWhere(uri.getPathSegments().get(1));

			c = sqlBuilder.query(db, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;
		case MESSAGE:
			sqlBuilder.setTables("message");
			c = sqlBuilder.query(db, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;
		case MESSAGE_ITEM:
			sqlBuilder.setTables("message");

			sqlBuilder.appendWhere("_id=");
			sqlBuilder.appendWhere(uri.getPathSegments().get(1));

			c = sqlBuilder.query(db, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;
		case DIALOG_LIST: {
			// latest message of every dialog, joined with contact and group info
			String sql = "select msg1.jid as jid, msg2.dialog_type as dlgType, msg2.msg_type msgType, "
					+ "msg2.message as message, msg2.direction as direction, msg2.date as date, msg2.status as status,"
					+ "msg2.store_id as store_id, msg2.store_name as store_name, msg2.sender_name as sender_name,"
					+ "msg2.sender_type as sender_type, ros.head_icon as headIcon, case when msg2.dialog_type = 1 then mg.room_name else ros.alias end as alias "
					+ " from (select jid as jid, max(date) as date from message group by jid) msg1 left join message msg2 on msg1.jid = msg2.jid and msg1.date = msg2.date"
					+ " left join roster ros on msg1.jid = ros.jid "
					+ " left join muc_group mg on msg1.jid = mg.jid order by msg1.date desc";

			AppLogger.d(TAG, "dialog list sql:" + sql);

			// Subquery msg1 takes each jid's newest date, and joining back on jid and date fetches
			// that message's columns, so two messages sharing a jid and that date both appear.
			// When dialog_type is 1 the alias comes from muc_group.room_name, otherwise from
			// roster.alias. The caller's projection, selection, args and sort order are all
			// ignored.
			c = db.rawQuery(sql, null);

			break;
		}
		case MESSAGES_WITH_SENDER_INFO: {
			// The roster join keys on groupchat_sender when dialog_type is 1 and on the dialog jid
			// otherwise, so head_icon belongs to whoever sent each message; muc_user supplies that
			// sender's alias within the room. Only selectionArgs is used, and its single value
			// binds msg.jid.
			String sql = "select msg._id as _id, msg.message as message, msg.msg_type as msg_type, msg.dialog_type as dialog_type, msg.direction as direction,"
					+ " msg.jid as jid, msg.date as date,"
					+ " msg.status as status, msg.groupchat_sender as groupchat_sender, msg.local_path as local_path, msg.thumb_url as thumb_url, msg.remote_url as remote_url,"
					+ "msg.voice_url as voice_url, msg.file_size as file_size, msg.voice_length as voice_length, msg.fail_reason as fail_reason,"
					+ "msg.voice_local_path as voice_local_path,  msg.external_data as external_data,"
					+ "msg.store_id as store_id, msg.store_name as store_name, msg.sender_name as sender_name, msg.sender_type as sender_type,"
					+ " ros.head_icon as head_icon, mu.alias as alias"
					+ " from message msg left join roster ros on case when msg.dialog_type = 1 then "
					+ "msg.groupchat_sender = ros.jid else msg.jid = ros.jid end left join muc_user mu on "
					+ "mu.room_jid = msg.jid and mu.jid = msg.groupchat_sender where msg.jid = ? order by msg.date asc";

			AppLogger.d(TAG, "messages with sender info sql:"
					+ sql);

			c = db.rawQuery(sql, selectionArgs);

			break;
		}
		case GROUP_MEMBER: {
			String sql = "select mu.jid as jid, mu.alias as alias, "
					+ "ros.head_icon as head_icon from muc_user mu left join roster ros on mu.jid = ros.jid where mu.room_jid = ?";

			AppLogger.d(TAG, "messages with sender info sql:"
					+ sql);

			// Only the first selection argument is used, as the room jid; each member row carries
			// the member's jid and alias, plus roster.head_icon when that jid is in the roster.
			c = db.rawQuery(sql, new String[] { selectionArgs[0] });

			break;
		}
		default:
			throw new IllegalArgumentException("Unknown uri " + uri);
		}

		if (c == null)
			AppLogger.errorWithTag(TAG, "query: failed");
		else {
			// The raw-SQL views have no URI of their own among the notify calls, so the dialog
			// list and the message view watch MessageContract.CONTENT_URI and its descendants
			// instead. Every other cursor, groupMember included, watches the request URI.
			int match = URI_MATCHER.match(uri);
			c.setNotificationUri(getContext().getContentResolver(),
					(match == DIALOG_LIST || match == MESSAGES_WITH_SENDER_INFO) ? MessageContract.CONTENT_URI
							: uri);
		}

		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Returns the number of updated rows, or 0 without a database; URIs not listed below throw
		// UnsupportedOperationException.
		int nNum = 0;
		SQLiteDatabase db = getDatabase();
		if (db == null)
			return nNum;

		Uri muri = null;
		switch (URI_MATCHER.match(uri)) {
		case ROSTER: {
			nNum = db.update("roster", values, selection, selectionArgs);
			if (nNum > 0) {
				muri = RosterContract.CONTENT_URI;
				this.getContext().getContentResolver().notifyChange(muri, null);
			}
		}
			break;
		case ROSTER_ITEM: {
			String rosterId = uri.getPathSegments().get(1);
			// The id is parsed and concatenated into the where clause, so for roster items the
			// caller's selection and selectionArgs are ignored.
			nNum = db.update("roster", values,
					"_id=" + Long.parseLong(rosterId), null);
			if (nNum > 0) {
				muri = Uri.withAppendedPath(RosterContract.CONTENT_URI,
						rosterId);
				this.getContext().getContentResolver().notifyChange(muri, null);
			}
		}
			break;
		case MESSAGE: {
			nNum = db.update("message", values, selection, selectionArgs);
			if (nNum > 0) {
				muri = MessageContract.CONTENT_URI;
				this.getContext().getContentResolver().notifyChange(muri, null);
			}
		}
			break;
		case MESSAGE_ITEM: {
			String messageId = uri.getPathSegments().get(1);
			String where = "";
			if (TextUtils.isEmpty(selection)) {
				where = "_id=?";
			} else {
				where = "_id=? AND (" + selection + ")";
			}
			nNum = db.update("message", values, where,
					withIdArg(messageId, selectionArgs));

			if (nNum > 0) {
				muri = Uri.withAppendedPath(MessageContract.CONTENT_URI,
						messageId);
				this.getContext().getContentResolver().notifyChange(muri, null);
			}
		}
			break;
		case MUC_GROUP: {
			nNum = db.update("muc_group", values, selection, selectionArgs);
			if (nNum > 0) {
				muri = MucGroupContract.CONTENT_URI;
				this.getContext().getContentResolver().notifyChange(muri, null);
			}
		}
			break;
		default:
			throw new UnsupportedOperationException("Cannot update uri: " + uri);
		}

		return nNum;

	}

	/**
	 * Builds the bind array for an "_id=? AND (selection)" clause, with the id first and then the
	 * caller's args in order; id 9 with [a, b] gives [9, a, b], and null or empty args give [9].
	 */
	private static String[] withIdArg(String id, String[] selectionArgs) {
		int extra = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[extra + 1];
		args[0] = id;
		if (extra > 0)
			System.arraycopy(selectionArgs, 0, args, 1, extra);
		return args;
	}

}
