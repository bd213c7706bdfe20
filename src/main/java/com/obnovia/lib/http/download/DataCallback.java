package com.obnovia.lib.http.download;

import java.util.List;

public abstract class DataCallback {
	/**
	 * 下载进度 HandlerContent:
	 * 
	 * @param tag
	 * @param current
	 * @param total
	 */
	public void onProgress(String tag, long current, long total) {
	}

	/**
	 * 返回列表查询结果
	 * 
	 * @param orderList
	 */
	public void onList(List orderList){};
	
	public void onList(List orderList,String extraData){};
	
	private boolean enabled = true;
    private int interval = 1000;

}
