/*
 * Plain record filled by BucketLoadTask and shown by BucketListAdapter.
 */
package com.obnovia.xunxin.biz.activity.imgmultiselect;

/**
 * 媒体库中的一个相册
 */
class Bucket {
	String id;
	String name;
	/**
	 * 最新一张的路径，作封面
	 */
	String coverPath;
	int count;
}
