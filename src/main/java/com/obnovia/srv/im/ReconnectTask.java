/*
 * Keeps the IM connection alive by re-posting itself on the service's handler. When logged in, it
 * checks again later; when the session is active, it calls connect and waits for the result;
 * otherwise it retries after a delay.
 */
package com.obnovia.srv.im;

import com.obnovia.lib.util.AppLogger;

/**
 * 通过Handler循环执行的重连任务
 */
class ReconnectTask implements Runnable{

	final WIMService service;
	ReconnectTask(WIMService imService){
		service = imService;
	}


	/**
	 * 已连接时延时后再检查，可连接时建立连接，否则延时后重试
	 */
	@Override
	public void run() {
		try {
			if (service.connection.isLoggedIn()) {
				service.handler.postDelayed(this, WIMService.maxRetries * 1000);// 已连接延时处理
				return;
			} else {
				if (service.connection.isSessionActive()) {
					service.connect(null, null,null);// login
					AppLogger.debugAndSave("connect...");
					service.handler.postDelayed(this, WIMService.defaultTimeout * 1000);// 等待连接结果
					return;
				} else {
					service.handler.postDelayed(this,WIMService.initialRetryDelay * 1000);// 暂不可连接，延时后循环执行
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}catch (Throwable e) {
			e.printStackTrace();
		}
		// Reached only when a check or connect throws, so the loop keeps running after a failure.
		service.handler.postDelayed(this, WIMService.defaultTimeout*1000);// 异常时延时后重连
	}

}
