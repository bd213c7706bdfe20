/*
 * Handles a tap on a staff member's service switch. Only an administrator (userRole 1) with no
 * request pending can act: opening is sent only while openCount is below the store's seller quota,
 * otherwise an upgrade dialog appears, and closing is refused with a toast for a consulting
 * member. Each request sent sets the shared requestPending flag, which SellerListAdapter clears
 * later.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.service.DataServiceProxy;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.view.AppUtils;

/**
 * 员工列表服务开关的点击事件类
 *
 */
class SellerToggleListener implements View.OnClickListener{
	
	final SellerListAdapter adapter;
 
	SellerToggleListener(SellerListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		//只有管理员才能开启和关闭服务
		if(adapter.userRole==1 && !SellerListAdapter.requestPending){
			int pos = (Integer) v.getTag();
			SellerBean sb = (SellerBean) adapter.sellers.get(pos);

			DataServiceProxy dsp = new DataServiceProxy(adapter.context, adapter.handler,26);
			if(sb.isServer == 0){//开启服务
				if(adapter.openCount<StorePrefs.getInstance().getSellerCount()){
					// The second argument is 1 when opening service; the closing branch below
					// sends 0.
					dsp.queryByRange(sb.sellerId,1);
					SellerListAdapter.requestPending = true;
				}else{
					String msg = "您的员工容量已满，请去升级VIP等级";
					AppUtils.showUpgradeDialog(adapter.context, msg ,StorePrefs.getInstance().loadStoreStats().sellerNumGrade);
				}
			}else{//关闭服务
				if(sb.isConsult == 1){//如果是咨询服务，不能关闭
					Toast.makeText(adapter.context, "该员工现在是咨询服务，请修改咨询服务，再关闭服务！", Toast.LENGTH_LONG).show();
				}else{
					dsp.queryByRange(sb.sellerId,0);
					SellerListAdapter.requestPending = true;
				}
			}

		}else if(adapter.userRole==0 ){
			Toast.makeText(adapter.context, "您不是管理员，无法修改服务！", Toast.LENGTH_LONG).show();
		}
	}
}
