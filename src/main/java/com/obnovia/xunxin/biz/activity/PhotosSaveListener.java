/*
 * Saves the currently shown ImageItem to a gallery folder on the SD card. It takes the local file
 * when it exists and falls back to ImageLoader's disc cache for the item's URL. The copy gets a
 * time-based name. A media scanner broadcast is then sent so the gallery can index the new file,
 * and a toast reports the outcome.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.view.images.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class PhotosSaveListener implements View.OnClickListener {
    final ViewPhotosActivity activity;

    PhotosSaveListener(ViewPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The index is checked before get, so an empty list or a stale index gives a toast instead
        // of an exception.
        if (activity.selectIndex < 0 || activity.selectIndex >= activity.photos.size()) {
            Toast.makeText(activity, "图片保存失败，请稍后重试。", Toast.LENGTH_LONG).show();
            return;
        }
        ImageItem messageBean = activity.photos.get(activity.selectIndex);
        if (messageBean == null) {
            Toast.makeText(activity, "图片保存失败，请稍后重试。", Toast.LENGTH_LONG).show();
            return;
        }
        File file = null;
        // Goes through ViewPhotosActivity's static accessor to reach its file-existence check.
        if (ViewPhotosActivity.accessFileExists(activity, messageBean.getLocalPath())) {
            file = new File(messageBean.getLocalPath());
        } else {
            // The cache is keyed by the item's URL and gives null when that URL was never cached.
            file = ImageLoader.getInstance().getDiscCache().get(messageBean.getUrl());
        }

        if (file != null) {
            // The name is the current time down to the second plus ".jpg", so each save writes a
            // new file unless two saves fall in the same second.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss");
            String dateStr = format.format(new Date());
            String sContacterDir = AppUtils.getSdCardPath() + File.separator + "赢商信图库";
            String destDir = sContacterDir + File.separator + dateStr + ".jpg";
            AppUtils.copyFile(file, new File(destDir), Boolean.valueOf(true));
            //加入图库
            File photo = new File(destDir);
            // The scan request names the destination path, so the gallery can pick up the copied
            // image.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(photo);
            intent.setData(uri);
            activity.sendBroadcast(intent);
            Toast.makeText(activity, "图片已保存至:" + sContacterDir + " 文件夹", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "图片保存失败，请稍后重试。", Toast.LENGTH_LONG).show();
        }
    }
}
