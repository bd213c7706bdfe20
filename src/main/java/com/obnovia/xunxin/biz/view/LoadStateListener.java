/*
 * Callback pair that marks a load: one call when it begins and one when it ends.
 */
package com.obnovia.xunxin.biz.view;

public interface LoadStateListener {

    /**
     * 开始加载
     */
    public void onLoadStarted();

    /**
     * 加载结束
     */
    public void onLoadFinished();
}
