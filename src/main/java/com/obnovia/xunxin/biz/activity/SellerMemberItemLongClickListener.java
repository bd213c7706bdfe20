/*
 * Opens a two-item action menu when a seller row other than row 0 is long-pressed, and only when
 * the role is 1. The menu rows are maps keyed "text", which a SimpleAdapter binds to the
 * select_row layout. SellerMemberMenuClickListener handles the choice and receives the pressed
 * SellerBean.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 员工列表长按
 */
class SellerMemberItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SellerMemberActivity activity;
    SellerMemberItemLongClickListener(SellerMemberActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Row 0 is the add-member entry, so it never gets a menu.
        if(position > 0 && activity.role == 1){
            final SellerBean bean = (SellerBean) activity.sellers.get(position);
            List<Map<String, Object>> root = new ArrayList<Map<String, Object>>();
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("text", "修改员工资料");
            root.add(item);
            item = new HashMap<String, Object>();
            item.put("text", "设置为咨询客服");
            root.add(item);
            new AlertDialog.Builder(activity.context).setAdapter(
                    new SimpleAdapter(activity.context, root,
                            R.layout.select_row,
                            new String[]{"text"},
                            new int[]{R.id.tv_row}),
                    new SellerMemberMenuClickListener(this, bean)
            ).show();
        }
        // Returns true in every case, so the long press is consumed and no ordinary click follows,
        // even when no menu was shown.
        return true;
    }
}
