/*
 * Static logging front end over Android's Log: every call prints to logcat, mostly under the fixed
 * tag "LogUtil". The d(tag, msg), e and errorWithTag variants and debugAndSave also hand the
 * message to saveToFile. File output starts only once setLogFile has supplied a path; the first
 * save then creates one shared LogWriter that later saves reuse. The log-prefixed methods at the
 * end just forward to the short-named ones.
 */
package com.obnovia.lib.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 应用日志管理类, 
 */
public class AppLogger {
    
    /**
     * Created lazily by saveToFile and never reset, so a path set by a later setLogFile call does
     * not reach an existing writer.
     */
    private static LogWriter logWriter = null;
    
    private static String logFilePath;
    
    public static int d(String tag, String msg) {
        int ret;
        // TextUtils.isEmpty is true for null or "", in which case the line goes out under
        // "LogUtil" as tag:msg, so tag "" with msg "x" logs ":x".
        if (TextUtils.isEmpty(tag)) {
            ret = printDebug(tag, msg, false);
        } else {
            ret = printDebug(tag, msg, true);
        }
        saveToFile(tag, msg);
        return ret;
    }
    
    public static int printDebug(String tag, String msg, boolean showTag) {
        if (showTag) {
            return Log.d(tag, msg);
        } else {
            return Log.d("LogUtil", tag + ":" + msg);
        }
        
    }
    
    public static int e(String msg, Throwable tr) {
        int ret = Log.e("LogUtil", msg, tr);
        // The file entry gets an empty tag and the message joined to the throwable's localized
        // message by a colon.
        saveToFile("", msg + ":" + tr.getLocalizedMessage());
        return ret;
    }
    
    public static int e(Throwable tr) {
        int ret = Log.e("LogUtil", "", tr);
        saveToFile("", tr.getLocalizedMessage());
        return ret;
    }
    
    public static void setLogFile(String path) {
        logFilePath = path;
    }
    
    private static void saveToFile(String tag, String msg) {
        // Until setLogFile is called with a non-null path, saving is skipped and only the logcat
        // output happens.
        if(logFilePath != null){
            if (null == logWriter) {
                logWriter = new LogWriter(logFilePath);
            }
            logWriter.write(tag, msg);
        }
        
    }
    
    /**
     * Unlike d(tag, msg), this overload only prints and never reaches saveToFile.
     */
    public static int d(String msg) {
        return Log.d("LogUtil", msg);
    }
    
    public static int debugWithTag(String tag, String msg) {
        return Log.d("LogUtil", tag + ":" + msg);
    }
    
    public static int debugAndSave(String msg) {
        saveToFile("LogUtil", msg);
        return Log.d("LogUtil", msg);
    }
    
    public static int errorWithTag(String tag, String msg) {
        int ret = Log.e("LogUtil", tag + ":" + msg);
        saveToFile(tag, msg);
        return ret;
    }
    
    public static int e(String msg) {
        int ret = Log.e("LogUtil", msg);
        saveToFile("", msg);
        return ret;
    }
    
    public static int w(String msg) {
        return Log.w("LogUtil", msg);
    }
    
    // Names the callers use.
    public static int logDebugTagged(String tag, String msg) {
        return d(tag, msg);
    }
    
    public static int logDebug(String tag, String msg) {
        return d(tag, msg);
    }
    
    public static int logDebugMessage(String msg) {
        return d(msg);
    }
    
    public static int log(String msg) {
        return d(msg);
    }
    
    public static int logDebugAndSave(String msg) {
        return debugAndSave(msg);
    }
    
    public static int logErrorTagged(String tag, String msg) {
        return errorWithTag(tag, msg);
    }
    
    public static int logErrorMessage(String msg) {
        return e(msg);
    }
    
    public static int logException(Throwable tr) {
        return e(tr);
    }
    
    public static int logException(String msg, Throwable tr) {
        return e(msg, tr);
    }
    
}
