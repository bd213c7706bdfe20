/*
 * Callback receiving the loaded message list, or a failure.
 */
package com.obnovia.xunxin.biz.async;

import java.util.List;

public interface MessageListListener
{
	public void onSuccess(List datas);
	
	public void onFailure();
}
