/*
 * Handles taps on the present list. It finds the tapped PresentBean and looks up its Coupon in the
 * fragment's cached coupons by couponsId. For type-2 presents it shows a dialog naming the classes
 * the coupon is limited to; taps on other types do nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.Coupon;
import com.obnovia.lib.xxbiz.bean.PresentBean;
import com.obnovia.lib.xxbiz.dao.ClassDao;

import java.util.ArrayList;
import java.util.List;

class ExchangePresentItemClickListener implements AdapterView.OnItemClickListener {
    final ExchangePresentFragment owner;

    ExchangePresentItemClickListener(ExchangePresentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        // List position pos maps to presentList index pos-1.
        PresentBean item = (PresentBean)owner.presentList.get(pos-1);
        Coupon coupon = null;
        // A linear search in which the first coupon with a matching id wins; coupon stays null
        // when none matches.
        for (int i = 0; i < owner.cachedPresents.size(); i ++) {
            if (((Coupon) owner.cachedPresents.get(i)).couponsId == item.couponsId) {
                coupon = (Coupon) owner.cachedPresents.get(i);
                break;
            }
        }
        if (item.type == 2) {
            owner.presentList.get(pos-1);
            List<String> ids = new ArrayList();
            // With no matching coupon, ids stays empty, name stays "" and the dialog shows its
            // fallback text.
            if (coupon != null) {
                ids = coupon.getLimitClassIds();
            }
            
            String name = "";
            // Joins class names with "、" between them and nothing after the last; ids A, B, C give
            // "nameA、nameB、nameC".
            for (int i = 0; i < ids.size(); i ++) {
                    if (i < ids.size() - 1) {
                        name += ClassDao.getInstance()
                                .getNameById(ids.get(i)) + "、";
                    } else {
                        name += ClassDao.getInstance()
                                .getNameById(ids.get(i));
                    }
            }
            
            owner.showUnavailableDialog(name);
        }
    }
}
