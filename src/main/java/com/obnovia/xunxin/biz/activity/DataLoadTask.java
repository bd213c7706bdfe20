/*
 * Loads the seller workspace counters off the main thread and shows them on a WorkspaceFragment.
 * doInBackground forwards to loadSellerStats, which queries each DAO and stores the numbers in
 * fields of the fragment. onPostExecute forwards to showStats, which reads those same fields on
 * the UI thread and writes them into the text views. Because loadSellerStats returns null, the
 * fragment fields are the only channel between the two phases.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.dao.CreditDao;
import com.obnovia.lib.xxbiz.dao.ExchangeDao;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.dao.OrderDao;
import com.obnovia.lib.xxbiz.dao.SalesDao;
import com.obnovia.lib.xxbiz.dao.SignDao;

import java.text.DecimalFormat;
import java.util.List;

public class DataLoadTask extends AsyncTask {


	 /**
	  * Runs on the AsyncTask worker thread, so it only assigns fields and leaves every view alone.
	  */
	 protected List loadSellerStats(Integer... params) {

		 owner.pendingCountD = OrderDao.getInstance().countDelivering();
		 owner.amount = OrderDao.getInstance().sumActiveTotalPrice();
		 owner.statF = OrderDao.getInstance().countPendingOrders();
		 owner.statG = MemberDao.getInstance().countTodayRegistrations();
		 owner.statH = SalesDao.getInstance().countActive();
		 owner.statI = SignDao.getInstance().countToday();
		 owner.statJ = CreditDao.getInstance().getRecentCreditTotal();
		 owner.statK = ExchangeDao.getInstance().countPhysicalExchangesSince();
		 owner.statL = ExchangeDao.getInstance().countVirtualExchangesSince();

	        return null;
	    }

	    protected void showStats(List result) {

	    	super.onPostExecute(result);
	    	
	    	owner.orderNumTv.setText(String.valueOf(owner.pendingCountD));
	    	DecimalFormat decimalFormat=new DecimalFormat("0.00"); //构造方法的字符格式这里如果小数不足2位,会以0补足.
	    	// For example, an amount of 1234.5 becomes 1234.50, with no grouping separator because
	    	// the pattern has no comma.
	    	String p = decimalFormat.format(owner.amount);
	        owner.tradeNumTv.setText(String.valueOf(p));
	        owner.todayShareNumTv.setText(String.valueOf(owner.statF));
	        owner.memberNumTv.setText(String.valueOf(owner.statG));
	        owner.salesNumTv.setText(String.valueOf(owner.statH));
	        owner.signNumTv.setText(String.valueOf(owner.statI));
	        owner.creditNumTv.setText(String.valueOf(owner.statJ));
	        owner.creditExchangeNumTv.setText(String.valueOf(owner.statK));
	        owner.yaoyaoNumTv.setText(String.valueOf(owner.statL));
	    }

		/**
		 * Fragment whose fields are written by the background phase and read back by the UI phase.
		 */
		final WorkspaceFragment owner;

		public DataLoadTask(WorkspaceFragment workspaceFragment) {
			owner = workspaceFragment;
		}

		 @Override
		 protected Object doInBackground(Object[] params) {
			  // SellerDataReceiver passes a single 0 here, and loadSellerStats does not read its
			  // parameters.
			  return loadSellerStats((Integer[])params);
		 }
		
		 @Override
		protected void onPostExecute(Object result) {
			showStats((List) result);
		}
		
		 @Override
		protected void onPreExecute() {
				super.onPreExecute();

				
		}

}
