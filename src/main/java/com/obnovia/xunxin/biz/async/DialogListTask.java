/*
 * Reads the conversation list from the IM content provider in the background and passes the rows,
 * as MessageRecord objects, to a DialogListListener on the UI thread. Execute arguments are
 * ignored; the constructor's context supplies the content resolver.
 */
package com.obnovia.xunxin.biz.async;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.xxbiz.bean.MessageRecord;
import com.obnovia.srv.im.dao.IMProvider;

import java.util.ArrayList;
import java.util.List;

//查询会话列表任务
public class DialogListTask extends AsyncTask<String, Void, Object>
{
	private Context context = null;
	private DialogListListener listener = null;
	
	public DialogListTask(Context ctxToUse)
	{
		context = ctxToUse;
	}
	
	protected List<MessageRecord> queryDialogs(String... args)
	{
		List<MessageRecord> result = new ArrayList<MessageRecord>();
		
		Cursor dets = null;
		try {
			Uri uri = Uri.withAppendedPath(IMProvider.CONTENT_URI, "dialogList");
			dets = context.getContentResolver().query(uri, null, null, null, null);
			// A null cursor from the resolver gives an empty list, which still goes to onSuccess.
			while(dets!=null && dets.moveToNext()) {
				result.add(new MessageRecord(dets));
			}
		} catch (Exception e) {
			AppLogger.e(e);
			// Any query or row error returns null, which deliverResult turns into onFailure; the
			// finally block still closes the cursor.
			return null;
		} finally {
			if (null != dets) dets.close();
		}
		
		return result;
	}
	
	public void setListener(DialogListListener dlistener)
	{
		listener = dlistener;
	}
	
	protected void deliverResult(List<MessageRecord> result)
	{
		super.onPostExecute(result);
		if(listener != null)
		if(result == null) listener.onFailure();
		else listener.onSuccess(result);
	}
	
	@Override
	protected Object doInBackground(String... args) 
	{
		return queryDialogs(args);
	}

	@Override
	protected void onPostExecute(Object result) 
	{
		deliverResult((List<MessageRecord>) result);
	}
}
