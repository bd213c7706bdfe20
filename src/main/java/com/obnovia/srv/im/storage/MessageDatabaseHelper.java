/*
 * Opens one SQLite database per signed-in user, holding roster, message and group-chat tables.
 * getInstance reads the username from AccountSettings, keeps the cached helper while the name
 * matches ignoring case, and otherwise closes it and builds a new helper for a file named after
 * the lowercased name. getDatabase opens the writable connection lazily and caches it, and
 * closeDatabase releases both the connection and the helper.
 */
package com.obnovia.srv.im.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.srv.im.account.AccountSettings;

public class MessageDatabaseHelper extends SQLiteOpenHelper {

	protected MessageDatabaseHelper(Context context) {
		// databaseName is static and set by getInstance before construction, so the helper opens
		// the current user's file.
		super(context, databaseName, null, 1);
	}

	private static String databaseName = null;
	private static String databaseNamePrefix = "xunxinbiz_message";
	private static MessageDatabaseHelper instance = null;
	private static Context context = null;
	private static String userName = null;
	private SQLiteDatabase database = null;

	/**
	 * Only the first context passed in is kept; later calls are ignored.
	 */
	public static void setContext(Context context) {
		if (MessageDatabaseHelper.context == null) {
			MessageDatabaseHelper.context = context;
		}
	}

	private void createTables(SQLiteDatabase db) {
		// jid is unique with ON CONFLICT REPLACE, so inserting a known jid replaces its row
		// instead of failing.
		db.execSQL("CREATE TABLE roster (_id INTEGER PRIMARY KEY AUTOINCREMENT, jid TEXT UNIQUE ON CONFLICT REPLACE, alias TEXT, status_message TEXT, full_pym TEXT, head_icon TEXT, roster_group TEXT);");
		db.execSQL("CREATE INDEX idx_roster_alias ON roster (alias)");

		// _id is text rather than autoincrement, so callers supply the message ids.
		db.execSQL("CREATE TABLE message (_id TEXT PRIMARY KEY," + "date INTEGER," + "direction INTEGER," + "jid TEXT," + "message TEXT," + "status INTEGER," + "msg_type INTEGER," + "dialog_type INTEGER," + "groupchat_sender TEXT," + "local_path TEXT," + "thumb_url TEXT," + "remote_url TEXT," + "voice_url TEXT," + "fail_reason TEXT," + "file_size INTEGER," + "voice_length INTEGER," + "voice_local_path TEXT," + "external_data TEXT,"
				+ "store_id TEXT,"+ "store_name TEXT,"+ "sender_name TEXT,"+ "sender_type TEXT,"
				+ "pid TEXT);"
		);
		db.execSQL("CREATE TABLE muc_group (_id INTEGER PRIMARY KEY AUTOINCREMENT,jid TEXT,room_name TEXT,nick_name TEXT);");

		db.execSQL("CREATE TABLE muc_user (_id INTEGER PRIMARY KEY AUTOINCREMENT,jid TEXT,alias TEXT,room_jid TEXT);");
	}

	private void setDatabase(SQLiteDatabase db, boolean readWrite) {
		// Keeps an already open connection and takes db only when none is open.
		if (database == null || !database.isOpen()) {
			database = db;
		}

	}

	/*
	 * 加载数据库
	 */
	public static synchronized MessageDatabaseHelper getInstance(Context context) {
		AccountSettings.getInstance().reload();
		String uName = AccountSettings.getInstance().getUsername();

		// 账号为空时返回 null
		if (TextUtils.isEmpty(uName)) {
			// Without a username there is no file to open, so callers must handle null.
			return null;
		}

		if (instance != null) {
			// 若无改变直接返回 instance
			if (!TextUtils.isEmpty(userName)
					&& userName.compareToIgnoreCase(uName) == 0)
				return instance;

			closeDatabase();
		}

		// For username "Alice" the file is xunxinbiz_messagealice.db, and a later "ALICE" reuses
		// the same instance through the case-insensitive check above.
		userName = uName.toLowerCase();
		databaseName = databaseNamePrefix + userName + ".db";
		if (context == null) {
			// Falls back to the context stored by setContext.
			context = MessageDatabaseHelper.context;
		}

		instance = new MessageDatabaseHelper(context);
		Log.w("loadDatabase", "userName==" + uName);
		return instance;
	}

	/**
	 * Closes the cached connection, then the helper, and drops the instance so the next
	 * getInstance builds a fresh one.
	 */
	public static void closeDatabase() {
		if (instance != null) {
			if (instance.database != null) {
				instance.database.close();
			}
			instance.close();
			instance = null;
		}
	}

	public synchronized SQLiteDatabase getDatabase() {
		AppLogger.d("XunXinBizDatabaseHelper",
				"打开数据库  getSQLiteDatabase start ");
		if (database == null || !database.isOpen()) {
			setDatabase(getWritableDatabase(), false);
		}
		return database;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		AppLogger.d("XunXinBizDatabaseHelper",
				"XunXinBizDatabaseHelper onCreate");
		setDatabase(db, true);
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		AppLogger.d("XunXinBizDatabaseHelper",
				"XunXinBizDatabaseHelper onUpgrade: from " + oldVersion
						+ " to " + newVersion);
		// Dropping and recreating all four tables discards every stored row on any version change.
		db.execSQL("DROP TABLE IF EXISTS roster");
		db.execSQL("DROP TABLE IF EXISTS message");
		db.execSQL("DROP TABLE IF EXISTS muc_group");
		db.execSQL("DROP TABLE IF EXISTS muc_user");

		onCreate(db);
	}
}
