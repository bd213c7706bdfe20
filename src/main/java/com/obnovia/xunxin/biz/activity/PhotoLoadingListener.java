/*
 * Image-loading callback for one message page. It acts only on messages of type 3 after their
 * image has loaded. If the message's file is already on disk, it is opened with the device's file
 * handler and the viewer closes. If it is not on disk, the title bar is hidden and the activity's
 * asynchronous load is started for the remote URL.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.srv.im.MessageBean;

class PhotoLoadingListener extends SimpleImageLoadingListener {
    final MessagePhotoPagerAdapter adapter;
    private final MessageBean bean;
    private final LinearLayout layout;
    private final com.obnovia.lib.view.images.PhotoView photoView;
    private final int position;

    PhotoLoadingListener(MessagePhotoPagerAdapter adapter2, MessageBean bean, LinearLayout layout, com.obnovia.lib.view.images.PhotoView photoView, int position) {
        this.adapter = adapter2;
        this.bean = bean;
        this.layout = layout;
        this.photoView = photoView;
        this.position = position;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Messages of any other type get no special handling once the image has loaded.
        if (bean.getType() == 3) {
            // The local path is checked first, so a file that has already been downloaded is
            // opened without loading it again.
            if (adapter.activity.fileExists(bean.getLocalPath())) {
                DeviceInfo.openFile(adapter.activity.hostContext, bean.getLocalPath());

                adapter.activity.finish();

            } else {
                // An empty remote URL leaves nothing to fetch, and the page simply stays as
                // loaded.
                if (!TextUtils.isEmpty(bean.getRemoteUrl())) {
                    if (adapter.activity.titleBar.isTitleVisible()) {
                        adapter.activity.titleBar.hideTitle();
                    }
                    // The sender jid is passed as well as the URL, together with this page's
                    // loading bar and position.
                    adapter.activity.loadImageAsync(layout, bean.getFromJid(),
                            bean.getRemoteUrl(), photoView, position);
                }
            }
        }
    }
}
