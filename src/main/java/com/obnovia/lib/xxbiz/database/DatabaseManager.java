package com.obnovia.lib.xxbiz.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Process-wide cache holding one BizOpenHelper per index, so each database file is opened through
 * a single helper.
 */
public class DatabaseManager {
    private static DatabaseManager instance = null;
    private Hashtable helpers = new Hashtable();
    private static Context context = null;

    /**
     * Synchronized so two threads asking for the same new id share one helper. The int id is boxed
     * as the Hashtable key. A negative id yields null, which is not cached, so creation is retried
     * on every call.
     */
    private synchronized BizOpenHelper getHelper(int id) {
        BizOpenHelper helper = null;

        if (helpers.containsKey(id)) {
            helper = (BizOpenHelper) helpers.get(id);
        }

        // if helper doesn't exist, create it
        if (helper == null) {

            helper = BizOpenHelper.forIndex(id, context);

            // store in helpers if we were able to create a helper
            if (helper != null) {
                helpers.put(id, helper);
            }
        }

        return helper;
    }

    /**
     * After creating the singleton, the caller *must* call
     * DatabaseManager.setContext(context) prior to using.
     * 
     * <pre>
     * 
     * DatabaseManager.setContext(context);
     * DatabaseManager databaseManager = DatabaseManager.getInstance();
     * 
     * </pre>
     */
    public synchronized static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }

        return instance;
    }

    /**
     * We only use the context from the first call; later calls are ignored.
     */
    public static void setContext(Context c) {
        if (context == null) {
            context = c;
        }
    }
    
    public static Context getContext() {
        return context;
    }

    public DatabaseManager(Context context) {
    }

    /**
     * Returns a writable or readable database for the given id, or null if it
     * cannot be opened.
     */
    public SQLiteDatabase getDatabase(int id, boolean write) {
        SQLiteDatabase db = null;

        BizOpenHelper helper = this.getHelper(id);

        if (helper != null) {
            try {
                // getReadableDatabase normally returns the same writable connection. It falls back
                // to read-only only when the file cannot be opened for writing.
                db = write ? helper.getWritableDatabase() : helper
                        .getReadableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return db;
    }

    /**
     * Clears the singleton so the next getInstance builds a fresh manager, then closes and forgets
     * every helper. Databases already handed out by getDatabase must not be used after this.
     */
    public void closeAll() {
        if (instance != null) {
            instance = null;
        }

        Enumeration e = helpers.elements();

        while (e.hasMoreElements()) {
            BizOpenHelper helper = (BizOpenHelper) e.nextElement();
            helper.close();
        }

        helpers.clear();
    }
}
