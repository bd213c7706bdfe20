/*
 * Loads face-pay records off the UI thread. doInBackground calls loadRecords, which returns
 * recordLoader.findAll; onPostExecute passes that list to showRecords, which replaces
 * activity.records and refreshes the adapter.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import java.util.List;

public class StoreFacePayRecordLoadTask extends AsyncTask {

	final StoreFacePayRecordActivity activity;
	
	public StoreFacePayRecordLoadTask(StoreFacePayRecordActivity activity) {
		super();
		this.activity = activity;
		
	}
	
	/**
	 * 加载数据
	 */
	protected List loadRecords(Integer... params) {
		return activity.recordLoader.findAll();
	}

	/**
	 * 显示数据列表
	 */
	protected void showRecords(List result) {
		super.onPostExecute(result);
		activity.records = result;
		// result.size() is read here, so findAll must return a non-null list.
		activity.adapter.count = result.size();
		activity.adapter.setRecords(result);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadRecords();
	}
	
	/**
	 * 设置异步访问结果
	 */
	@Override
	protected void onPostExecute(Object result) {
		showRecords((List)result);
	}	
}
