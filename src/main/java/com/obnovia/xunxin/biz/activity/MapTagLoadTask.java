/*
 * Loads the map's members off the UI thread. Then it either builds an avatar tag view for each
 * member and starts its image load, or, for more than 100 members, adds plain markers at once.
 * Placing the avatar markers is left to MapTagImageLoadingListener, which acts when every started
 * load has ended.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.xunxin.biz.view.ListItemData;
import com.obnovia.xunxin.biz.ysx.R;

public class MapTagLoadTask extends AsyncTask<Void, Void, Void> {
    final MemberMapActivity activity;

    public MapTagLoadTask(MemberMapActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.loadMembers();
        return null;
    }

    protected void onPostExecute(Void result) {
        // Only lists of up to 100 members get inflated avatar views. count is zeroed first so the
        // listeners' tally starts fresh.
        if (activity.members.size() <= 100) {
            MemberMapActivity.count = 0;
            // With zero members no load starts, so no callback ever reaches addAvatarMarkers.
            for (int i = 0; i < activity.members.size(); i++) {
                ListItemData item = (ListItemData) activity.members.get(i);
                item.view = LayoutInflater.from(activity.context).inflate(
                        R.layout.maptag, null);
                item.textView = (TextView) item.view
                        .findViewById(R.id.mapname);
                item.imageView = (ImageView) item.view
                        .findViewById(R.id.mapicon);
                item.textView.setText(item.getName());
                // getTitle() supplies the image URI. The tag view and its children stay on the
                // item for rendering the marker later.
                ImageLoader.getInstance().displayImage(item.getTitle(),
                        item.imageView, activity.imageOptions,
                        new MapTagImageLoadingListener(this));
            }
            super.onPostExecute(result);
        } else {
            activity.addMarkers();
        }
    }

}
