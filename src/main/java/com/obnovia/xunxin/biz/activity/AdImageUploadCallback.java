/*
 * Receives the result of the ad picture upload. On success, the first list element becomes the
 * ad's picture path, and the ad request is sent only if that path no longer counts as local. The
 * two-argument callback is the failure path: it hides the loading view and shows a toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.download.DataCallback;

import java.util.List;

class AdImageUploadCallback extends DataCallback
{
    final AdAddAndEditActivity activity;

    AdImageUploadCallback(AdAddAndEditActivity adaddandeditactivity)
    {
        activity = adaddandeditactivity;
    }

    @Override
    public void onList(List list)
    {
        // This requires a non-empty list; an empty one throws IndexOutOfBoundsException here.
        activity.adBean.picture = (String)list.get(0);
        // If the returned value still counts as a local picture, the upload is treated as failed
        // and no ad request is sent.
        if(activity.adBean.isLocalPicture())
        {
            activity.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(activity.context, "\u4E0A\u4F20\u56FE\u7247\u5931\u8D25\uFF0C\u8FD4\u56DE\u7684\u4E0D\u662F\u7F51\u7EDC\u8DEF\u5F84!", Toast.LENGTH_SHORT).show();
        } else
        {
            activity.submitAdRequest();
        }
    }

    @Override
    public void onList(List list, String s)
    {
        activity.loadingLayout.setVisibility(View.GONE);
        Toast.makeText(activity.context, "\u4E0A\u4F20\u56FE\u7247\u5931\u8D25\uFF0C\u56FE\u7247\u4E0D\u5B58\u5728\u6216\u670D\u52A1\u5668\u51FA\u9519!", Toast.LENGTH_SHORT).show();
    }
}
