package com.obnovia.xunxin.biz.adapter;

/**
 * 回调函数
 */
public interface WorkspaceCallback {
}
