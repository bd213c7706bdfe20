/*
 * Loads sign records from SignDao in the background and passes them to a MessageListListener on
 * the UI thread, reporting a null list as failure.
 */
package com.obnovia.xunxin.biz.async;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.dao.SignDao;

import java.util.ArrayList;
import java.util.List;

//查询应用消息任务
public class MessageListTask extends AsyncTask
{
	private MessageListListener listener = null;
	private int category = 0;
	
	public MessageListTask(int category)
	{
		this.category = category;
	}
	
	protected List queryMessages(String... args)
	{
		List datas = new ArrayList();
		// A category of 0 loads every record; any other value is passed to findByMemberId as a
		// member id.
		if(category == 0) {
			datas = SignDao.getInstance().findAll();
		} else {
			datas = SignDao.getInstance().findByMemberId(category);
		}
		return datas;
	}
	
	public void setListener(MessageListListener tlistener)
	{
		listener = tlistener;
	}
	
	@SuppressWarnings("unchecked")
	protected void deliverResult(List result)
	{
		super.onPostExecute(result);
		if(listener != null)
		if(result == null) listener.onFailure();
		else listener.onSuccess(result);
	}
	
	@Override
	protected Object doInBackground(Object... arg0)
	{
		// Execute arguments are cast but never read; only the constructor's category decides the
		// query.
		return queryMessages((String[]) arg0);
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		deliverResult((List) result);
	}
}
