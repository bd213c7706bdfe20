/*
 * Handles taps on the seller member list, where row 0 is an add-member entry and every other row
 * opens a chat. Row 0 checks the activity's role and its seller total. Other rows build a chat
 * intent from the SellerBean at that position in activity.sellers.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.view.AppUtils;

/**
 * 员工列表单击
 */
class SellerMemberItemClickListener implements AdapterView.OnItemClickListener{
    final SellerMemberActivity activity;
    SellerMemberItemClickListener(SellerMemberActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
    		int position, long id) {
        if (position == 0){
            if(activity.role == 1){
                // Adding is allowed only while the total is below the seller limit from
                // StorePrefs. At the limit, for example 5 of 5, the upgrade dialog opens instead
                // and is given the store stats' seller grade.
                if(activity.sellerTotal < StorePrefs.getInstance().getSellerCount()){
                    Intent intent = new Intent(activity.context, UpdateSellerActivity.class);
          					activity.startActivity(intent);
          				}else
          					AppUtils.showUpgradeDialog(activity.context, "\u60a8\u7684\u5458\u5de5\u5bb9\u91cf\u5df2\u6ee1\uff0c\u8bf7\u53bb\u5347\u7ea7VIP\u7b49\u7ea7", 
              						StorePrefs.getInstance().loadStoreStats().sellerNumGrade);
            }else{
                // Any role other than 1 gets a long toast, and no screen opens.
                Toast.makeText(activity.context, "\u60a8\u4e0d\u662f\u7ba1\u7406\u5458\uff0c\u65e0\u6cd5\u6dfb\u52a0\u65b0\u5458\u5de5\uff01", 
                        Toast.LENGTH_LONG).show();
            }
        }else{
            SellerBean bean = (SellerBean) activity.sellers.get(position);
            Intent intent = new Intent(activity.context, ChatDetailActivity.class);
            // The chat address is the member name joined to the server domain with "@".
            intent.putExtra("jid", bean.memberName + "@" + com.obnovia.lib.config.ServerConfig.getDomain());
            intent.putExtra("type", 0);
            // The title starts as the member name, a non-empty nickname replaces it, and a
            // non-empty role is put in front. For example, role "A" with nickname "B" gives "A-B".
            String title = bean.memberName;
            if(!TextUtils.isEmpty(bean.nickname)) {
            	title = bean.nickname;
            }
            if(!TextUtils.isEmpty(bean.sellerRole)){
                title = bean.sellerRole + "-" + title;
            }
            intent.putExtra("title", title);
            activity.startActivity(intent);
        }
    }

}
