package com.obnovia.srv.im.media;

/**
 * 文件分类
 */
public enum MediaType {
	// 语音文件
	voice,
	// 视频
	vedio,
	// 图片
	pic,
}
