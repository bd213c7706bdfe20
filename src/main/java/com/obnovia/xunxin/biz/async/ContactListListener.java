/*
 * Callback for a contact load: sorted contacts with a count, or failure.
 */
package com.obnovia.xunxin.biz.async;

import java.util.List;

public interface ContactListListener
{
	public void onSuccess(List contacts, int total);
	
	public void onFailure();
}
