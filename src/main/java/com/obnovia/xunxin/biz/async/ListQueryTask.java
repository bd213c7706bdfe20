/*
 * Runs a MessageProviderDao message query in the background and hands the list to a
 * ListQueryListener on the UI thread, reporting null as failure.
 */
package com.obnovia.xunxin.biz.async;

import android.content.Context;
import android.os.AsyncTask;

import com.obnovia.srv.im.dao.MessageProviderDao;

import java.util.List;

//消息列表查询任务
public class ListQueryTask extends AsyncTask
{
	private ListQueryListener listener = null;
	
	public ListQueryTask(Context context) {
		MessageProviderDao.setContext(context);
	}
	
	protected List queryList(String... args)
	{
		return MessageProviderDao.getInstance().queryMessages(args[0]);
	}
	
	public void setListener(ListQueryListener iqlistener)
	{
		listener = iqlistener;
	}
	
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
		// The cast needs the execute arguments to arrive as a String array; only the first element
		// is passed to queryMessages.
		return queryList((String[]) arg0);
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		deliverResult((List) result);
	}
}
