/*
 * Counts, off the UI thread, the flows of the edited ad whose type is 2, then shows that count in
 * the activity's text view. doInBackground passes to countOrders and onPostExecute passes to
 * showResult.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.bean.AdFlow;
import com.obnovia.lib.xxbiz.dao.AdCaseDao;

import java.util.List;

public class AdOrderCountTask extends AsyncTask<Integer, Void, Integer> {
	
    final AdAddAndEditActivity activity;

	
	public AdOrderCountTask(AdAddAndEditActivity activity) {
		super();
		this.activity = activity;
	}

	protected Integer countOrders(Integer... params) {
		 List<AdFlow> flows=AdCaseDao.getInstance().getFlowsByAdId(activity.adBean.adId+"");
		 int count=0;
		 for(int i=0;i<flows.size();i++){
			 // Only type 2 flows are counted, so an empty list gives 0.
			 if(flows.get(i).type==2){
				 count++;
			 }
		 }
		 return count;
	}
	
	protected void showResult(Integer result) {
		super.onPostExecute(result);
		activity.myYinliuNumText.setText(result+"");
	}
	
	@Override
	protected Integer doInBackground(Integer... params) {
		return countOrders(params);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		showResult(result);
	}
}
