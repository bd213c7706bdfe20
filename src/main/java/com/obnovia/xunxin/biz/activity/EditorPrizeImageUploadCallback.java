/*
 * Handles the prize image upload result for PrizeSaveClickListener. On success it stores the
 * returned path, after parseOriginalUrl, as present.imageUrl and hands the present to
 * CouponSyncHelper to sync. On failure it only hides the loading layout and logs.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.http.download.ResponseHandler;
import com.obnovia.lib.xxbiz.service.CouponSyncHelper;

class EditorPrizeImageUploadCallback extends ResponseHandler {

    EditorPrizeImageUploadCallback(PrizeSaveClickListener prizesaveclicklistener)
    {
        super();
        owner = prizesaveclicklistener;
    }

    @Override
    public void onSuccess(Object obj)
    {
        // The success payload must be a String path; any other type fails this cast with a
        // ClassCastException.
        handleUploadedPath((String)obj);
    }

    public void handleUploadedPath(String serverRelativePath)
    {
        // imageUrl is set before syncRecord runs, so the synced present carries the new image
        // path.
        owner.activity.present.imageUrl = parseOriginalUrl(serverRelativePath);
        System.out.println((new StringBuilder("\u5956\u54C1\u56FE\u7247\u4E0A\u4F20\u8DEF\u5F84")).append(owner.activity.present.imageUrl).toString());
        (new CouponSyncHelper(owner.activity.context, owner.activity.handler, 25)).syncRecord(owner.activity.present);
        System.out.println("\u5956\u54C1\u56FE\u7247\u4E0A\u4F20\u6210\u529F");
    }

    @Override
    public void onFailure(Throwable error, String content)
    {
        owner.activity.loadingLayout.setVisibility(View.GONE);
        System.out.println("\u5956\u54C1\u56FE\u7247\u4E0A\u4F20\u5931\u8D25");
    }

    final PrizeSaveClickListener owner;
}
