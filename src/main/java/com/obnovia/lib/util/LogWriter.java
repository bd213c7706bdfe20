/*
 * Holds the file path that AppLogger passes in on its first save, and exposes a synchronized write
 * that takes a tag and a message.
 */
package com.obnovia.lib.util;

import java.io.File;

/**
 * 日志写入对象类
 *
 * @see com.obnovia.lib.util.AppLogger
 */
public class LogWriter {
    
    // 文件完整路径 
    public String path = "";
    
    // 文件名前缀 
    private String prefix = "";
    
    // 日志文件信息 
    private File file = null;
    
    public LogWriter(String logPath) {
        this.path = logPath;
    }
    
    synchronized public void write(String tag, String msg) {
    }
    
}
