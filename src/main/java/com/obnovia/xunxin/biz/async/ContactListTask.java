/*
 * Loads pending members from MemberDao on a background thread, sorts them with ContactSorter and
 * passes the sorted list and a count to a ContactListListener on the UI thread. The first execute
 * argument picks the query.
 */
package com.obnovia.xunxin.biz.async;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.xunxin.biz.contact.ContactSorter;

import java.util.ArrayList;
import java.util.List;

public class ContactListTask extends AsyncTask
{
	private ContactListListener listener = null;
	private int total = 0;
	private List contacts = new ArrayList();
	
	protected List queryContacts(String... args)
	{
		String opt = args[0];
		
		List datas = new ArrayList();
		if(opt.equals("first")) {
			total = MemberDao.getInstance().countActiveStoreMembers();
			// With the "first" option and a count of, say, 250, only 100 members are loaded; with
			// a count of 80, all pending members are loaded.
			if(total > 100) datas = MemberDao.getInstance().getPendingMembersLimited(100);
			else datas = MemberDao.getInstance().getPendingMembers();
		} else {
			datas = MemberDao.getInstance().getPendingMembers();
		}
		
		ContactSorter cs = new ContactSorter(datas);
		contacts = cs.getSortedContacts();
		return contacts;
	}
	
	public void setListener(ContactListListener istlistener)
	{
		listener = istlistener;
	}
	
	@SuppressWarnings("unchecked")
	protected void deliverResult(List result)
	{
		super.onPostExecute(result);
		// Reports the contacts field and total, not the result argument; total stays 0 unless the
		// "first" option ran.
		if(listener != null)
		if(contacts == null) listener.onFailure();
		else listener.onSuccess(contacts, total);
	}
	
	@Override
	protected Object doInBackground(Object... args)
	{
		return queryContacts((String) args[0]);
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		deliverResult((List) result);
	}
}
