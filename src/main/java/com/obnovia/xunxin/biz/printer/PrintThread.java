package com.obnovia.xunxin.biz.printer;

import android.content.Context;
import android.os.Handler;

//打印线程
class PrintThread extends Thread{
	private final Context context;
	private final Handler handler;
	private final String address;
	private final String content;
	private final int count;
	/**
	 * 打印线程
	 * @param context 上下文
	 * @param handler 任务执行Handler
	 * @param address 地址
	 * @param content 数据
	 * @param count 数量
	 */
	PrintThread(Context context,Handler handler,String address,String content,int count){
		this.context = context;
		this.handler = handler;
		this.address = address;
		this.content = content;
		this.count = count;
	}
	
	@Override
	public void run(){
		// Appends two CR LF pairs to the content. count is passed on as the position argument.
		BluetoothPrinter.printData(context,handler,address, content+"\r\n\r\n", count);
	}
	
}
