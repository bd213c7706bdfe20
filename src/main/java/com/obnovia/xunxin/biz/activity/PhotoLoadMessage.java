/*
 * A plain carrier for the page views, URL, file path and position that PhotoLoadTask sends to
 * PhotoHandler.
 */
package com.obnovia.xunxin.biz.activity;

import android.widget.LinearLayout;

class PhotoLoadMessage {
    public String filePath;
    public String url;
    public LinearLayout layout;
    public int position;
    public com.obnovia.lib.view.images.PhotoView photoView;
    /**
     * Stored by the constructor but never read by PhotoHandler.
     */
    final ViewMessagePhotosActivity activity;

    PhotoLoadMessage(ViewMessagePhotosActivity activity) {
        this.activity = activity;
    }
}
