/*
 * Callback receiving compressed image paths, or a failure notice.
 */
package com.obnovia.xunxin.biz.async;

import java.util.List;

public interface ImageCompressListener {
	public void onSuccess(List<String> compresspath);
	
	public void onFailure();
}
