/*
 * Callback receiving a queried list of updates, or a failure.
 */
package com.obnovia.xunxin.biz.async;

import java.util.List;

public interface ListQueryListener
{
	public void onSuccess(List refUpdates);
	
	public void onFailure();
}
