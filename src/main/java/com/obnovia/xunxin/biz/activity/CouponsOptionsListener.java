/*
 * Choice handler for the coupon action dialog. Item 0 picks members to gift via
 * SelectMemberActivity with request code 1, item 1 asks to confirm deletion, and item 2 shows the
 * class names the selected coupon is limited to.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.obnovia.lib.xxbiz.dao.ClassDao;

import java.util.List;

class CouponsOptionsListener implements DialogInterface.OnClickListener {
    final StoreCouponsManageActivity activity;

    CouponsOptionsListener(final StoreCouponsManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (which == 0) {//赠送
            Intent intent = new Intent(activity, SelectMemberActivity.class);
            activity.startActivityForResult(intent, 1);
        } else if (which == 1) {
            activity.showDeleteDialog();
        } else if (which == 2) {
            List<String> listId=activity.couponInfo.getLimitClassIds();
            String classNames="";
            // Names are joined with "、" between entries and none after the last; three ids give
            // "A、B、C", and an empty list yields an empty string passed to the dialog.
            for(int i=0;i<listId.size();i++){
                if(i<listId.size()-1){
                    classNames+=ClassDao.getInstance().getNameById(listId.get(i))+"、";
                }else{
                    classNames+=ClassDao.getInstance().getNameById(listId.get(i));
                }
            }
           
            activity.showLimitDialog(classNames);
            return;
        }

    }
}
