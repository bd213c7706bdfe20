/*
 * Validates the prize form and saves it. A blank name, or a day limit that is blank or "0", stops
 * with a short toast. Otherwise the present record gets the day count, name, description, type 1
 * and the store id, plus value and count when they are given. With an image path set, the work
 * passes to an upload that uses EditorPrizeImageUploadCallback. Without one, CouponSyncHelper
 * saves the record with code 25, whose reply PrizeHandler handles.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.xxbiz.service.CouponSyncHelper;
import com.obnovia.srv.im.account.AccountSettings;

class PrizeSaveClickListener implements android.view.View.OnClickListener {

    PrizeSaveClickListener(EditorPrizeActivity editorprizeactivity)
    {
        activity = editorprizeactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(TextUtils.isEmpty(activity.nameInput.getText().toString().trim()))
        {
            Toast.makeText(activity, "\u5956\u54C1\u540D\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_SHORT).show();
        } else
        if(TextUtils.isEmpty(activity.explainInput.getText().toString().trim()) || activity.explainInput.getText().toString().trim().equals("0"))
        {
            Toast.makeText(activity, "\u9650\u5236\u5929\u6570\u4E0D\u80FD\u4E3A0", Toast.LENGTH_SHORT).show();
        } else
        {
            // All fields are written into the shared present record in place before any request,
            // so the activity's object already holds them even if the save fails.
            activity.present.day = Integer.valueOf(activity.explainInput.getText().toString().trim()).intValue();
            activity.present.name = activity.nameInput.getText().toString().trim();
            activity.present.description = activity.subtitleInput.getText().toString().trim();
            activity.present.type = 1;
            activity.present.storeId = AccountSettings.getInstance().getStoreId();
            // Value and count are optional. Left blank, num and commonNum keep whatever the
            // record already held.
            if(!TextUtils.isEmpty(activity.valueInput.getText().toString().trim()))
                activity.present.num = Integer.valueOf(activity.valueInput.getText().toString().trim()).intValue();
            if(!TextUtils.isEmpty(activity.countInput.getText().toString().trim()))
                activity.present.commonNum = Integer.valueOf(activity.countInput.getText().toString().trim()).intValue();
            // The loading layout is shown here; PrizeHandler hides it again when the code 25 reply
            // arrives.
            activity.loadingLayout.setVisibility(View.VISIBLE);
            // Logs the chosen image path to standard output before the upload or direct save is
            // chosen.
            System.out.println((new StringBuilder("addpresent_mLocalmPath==")).append(activity.imagePath).toString());
            // upload the picked image first; the record is saved once the upload returns
            if(!TextUtils.isEmpty(activity.imagePath))
                FileDownloader.getInstance().upload(activity.imagePath, new EditorPrizeImageUploadCallback(this));
            else
                (new CouponSyncHelper(activity.context, activity.handler, 25)).syncRecord(activity.present);
        }
    }

    final EditorPrizeActivity activity;
}
