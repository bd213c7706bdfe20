package com.obnovia.xunxin.capture.decode;

/** 
 * 类描述： 解码状态
 */
enum DecodeStatus {
	PREVIEW,  // 预览
	SUCCESS,  // 成功
	DONE // 完成
}
