/*
 * PhotoGridAdapter calls deletePhoto with the grid position of the photo whose deletion the user
 * confirmed.
 */
package com.obnovia.xunxin.biz.adapter;

public interface PhotoDeleteCallback {
	void deletePhoto(int index);
}
