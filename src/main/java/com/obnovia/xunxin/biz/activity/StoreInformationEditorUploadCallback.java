/*
 * Completes the photo path of a store save. When the upload succeeds, the returned path is passed
 * through parseOriginalUrl and stored as both label and imageUrl, then the store data is submitted
 * with reply code 0. On failure it hides waitingLayout and shows a toast, and nothing is
 * submitted.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.download.ResponseHandler;
import com.obnovia.lib.xxbiz.service.StoreCenterService;

class StoreInformationEditorUploadCallback extends ResponseHandler {
	
	final StoreInformationEditorSaveListener listener;
	
	StoreInformationEditorUploadCallback(StoreInformationEditorSaveListener listener) {
		super();
		this.listener = listener;
	}
	
	@Override
	public void onSuccess(Object object) {
		// The upload result must be a String path; any other type fails this cast.
		onImageUploaded((String)object);
	}
	
	
	public void onImageUploaded(String imagePath) {
		// 接收服务器返回的图片路径，加入参数调用后台接口修改店铺信息
		listener.activity.storeData.label= parseOriginalUrl(imagePath);
		listener.activity.storeData.imageUrl= parseOriginalUrl(imagePath);
		System.out.println("store图片上传路径"+listener.activity.storeData.label);
		// 开始调用后台接口修改店铺信息
		listener.activity.dataService = new StoreCenterService(listener.activity, listener.activity.handler, 0);
		listener.activity.dataService.setCallback(listener.activity.storeData);
		
		System.out.println("头像上传成功");
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		System.out.println("头像上传失败");
		listener.activity.waitingLayout.setVisibility(View.GONE);
		Toast.makeText(listener.activity, "头像上传失败", Toast.LENGTH_SHORT).show();
	}
}
