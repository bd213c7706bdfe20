/*
 * Download response handler for the goods detail screen. Its success and failure callbacks only
 * pass through to ResponseHandler, and the untyped success result is cast to File first.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.http.download.ResponseHandler;

import java.io.File;

class FileDownloadCallback extends ResponseHandler
{
    final GoodsDetailActivity activity;

    FileDownloadCallback(GoodsDetailActivity goodsdetailactivity)
    {
        activity = goodsdetailactivity;
    }

    public void onSuccess(File file)
    {
        super.onSuccess(file);
    }

    @Override
    public void onSuccess(Object obj)
    {
        // Throws ClassCastException if the result is not a File.
        onSuccess((File)obj);
    }

    @Override
    public void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
    }
}
