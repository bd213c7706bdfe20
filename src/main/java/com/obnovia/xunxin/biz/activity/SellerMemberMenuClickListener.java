/*
 * Acts on the choice made in the seller long-press menu. Item 0 opens UpdateSellerActivity with
 * the chosen seller's id. Any other item tries to make the chosen seller the consult contact. It
 * does this by sending the current consult seller's id and the chosen seller's id through
 * DataServiceProxy, whose result goes to the activity's handler under code 25.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.service.DataServiceProxy;

class SellerMemberMenuClickListener implements
        DialogInterface.OnClickListener {
    final SellerMemberItemLongClickListener parent;
    private final SellerBean item;
    SellerMemberMenuClickListener(SellerMemberItemLongClickListener parent,
                                  SellerBean item){
        this.parent = parent;
        this.item = item;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which == 0){
            Intent intent = new Intent(parent.activity.context,
                                    UpdateSellerActivity.class);
            intent.putExtra("seller_id", item.sellerId);
            parent.activity.startActivity(intent);
            dialog.dismiss();
        }else{
            SellerBean seller = SellerDao.getInstance().findConsultByMall(0);
            // A seller whose isServer is 0 is refused with a toast, and no request is sent.
            if(item.isServer == 0){
                Toast.makeText(parent.activity.context, "请先开启服务，在设置咨询服务！", 
                        Toast.LENGTH_LONG).show();
            }else{
                DataServiceProxy dataService = new DataServiceProxy(parent.activity.context, 
                        parent.activity.handler, 25);
                //接口参数：原来的客服ID，更新为新的客服ID
                dataService.cancelByRange(seller.sellerId, item.sellerId);
            }
        }
    }
}
