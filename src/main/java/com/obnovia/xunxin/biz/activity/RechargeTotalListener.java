/*
 * Title menu of the balance screen. Item 0 adds up the balance records and shows the sum in a
 * dialog that has only a cancel button. Other positions do nothing.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.BalanceBean;
import com.obnovia.lib.xxbiz.dao.BalanceDao;
import com.obnovia.xunxin.biz.view.PopupItemListener;
import com.obnovia.xunxin.biz.view.PopupMenuItem;

import java.util.List;

class RechargeTotalListener implements PopupItemListener {
	
	final BalanceManageActivity activity;

	RechargeTotalListener(BalanceManageActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(PopupMenuItem popupItem, int position) {
        if(position==0){
    		List<BalanceBean> balances = BalanceDao.getInstance().getBalances();
    		double totalCharge = 0;
    		for(int i=0; i<balances.size(); i++){
    			// Only positive amounts with typeId 3 count. For example, 100 and 50 of type 3
    			// plus -20 of type 3 and 80 of type 1 give 150.0. An empty list gives 0.0.
    			if(balances.get(i).money > 0 && balances.get(i).typeId == 3){
    				totalCharge += balances.get(i).money;
    			}
    		}
		
        	//充值总额提示框
			CommonDialog commonDialog = new CommonDialog(activity, "BalanceManageActivity", 1);
			// The double is appended as is, so the title reads e.g. "充值总额:150.0".
			commonDialog.setTitle("充值总额:"+totalCharge);
			String msg = "";
			commonDialog.setMessage(msg);
			commonDialog.setCancelButton(new RechargeTotalCancelListener(this, commonDialog), "取消");
			commonDialog.showNext();
        }
	}

}
