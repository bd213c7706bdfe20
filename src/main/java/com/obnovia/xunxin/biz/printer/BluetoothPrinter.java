/*
 * Prints text on a Bluetooth serial printer and reports progress and outcome to a caller's
 * Handler. printAsync checks for an adapter and starts a PrintThread, which calls printData.
 * printData switches Bluetooth on if needed, resolves the device, pairs and connects with retries,
 * then writes the text in 1000-character chunks as GBK with CRLF line ends. Both entry points are
 * static synchronized, so a running printData holds off other print calls, and the device field
 * that connectSocket reads is set only in printData. Messages use what 11 for progress and 12 for
 * results.
 */
package com.obnovia.xunxin.biz.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

//蓝牙打印机
public class BluetoothPrinter {
	/**
	 * Cached by getAdapter. It stays null when getDefaultAdapter finds no Bluetooth, which
	 * printAsync checks for.
	 */
	public static BluetoothAdapter adapter = null;
	public static String printerName = null;
	public static String printerAddress = null;
	/**
	 * Set by printData before connectSocket reads it, so connectSocket depends on printData having
	 * run first.
	 */
	static BluetoothDevice device = null;
	static boolean connecting = false;

	/**
	 * 获取默认蓝牙适配器
	 * @return
	 */
	public static BluetoothAdapter getAdapter() {
		if (adapter == null)
			adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter;
	}

	/**
	 * 连接Socket
	 * @param handler
	 * @return
	 */
	protected static BluetoothSocket connectSocket(Handler handler) {
		// 未配对时通过反射发起配对
		try {
			// Pairing started through createBond runs in the background, so the connect below can
			// still fail, and printData then retries it.
			if (device.getBondState() == BluetoothDevice.BOND_NONE) {
				Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
				Log.e("TAG", "开始配对");
				createBondMethod.invoke(device);
			}
		} catch (Exception e) {
			sendMessage(handler, 12, 3, "打印机配对失败,等待重新配对！");
			return null;
		}
		
		// 设置—一个和远端设备的连接
		BluetoothSocket socket = null;
		try {
			// This is the well-known Serial Port Profile UUID, which opens the printer's serial
			// channel over RFCOMM.
			socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
			socket.connect();
		} catch (IOException e) {
			System.out.println("socket.connect ioexception");

			e.printStackTrace();
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			// Any connect failure returns null, which printData takes as a signal to try again.
			socket = null;
		}
		return socket;
	}

	/**
	 * 打印信息
	 * @param context 上下文
	 * @param handler 任务handler
	 * @param hexAddress 地址
	 * @param msgContent 数据
	 * @param postion
	 */
	public synchronized static void printData(Context context,Handler handler,String hexAddress, String msgContent,int postion) {
		// 打开蓝牙
		if (!getAdapter().isEnabled()) {
			getAdapter().enable();
			// 等待一定的时间，确认是否打开
			sendMessage(handler,11,0, "打开蓝牙中...");
			// Polls isEnabled() up to 30 times, one second apart, then waits three more seconds. An
			// interrupt here abandons the job without any handler message.
			for (int i = 0; i < 30; i++) {
				if (getAdapter().isEnabled()) {
					break;
				}
				try {
					Thread.sleep(1 * 1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
					return;
				}
			}
			try {
				Thread.sleep(3 * 1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				return;
			}
		}
		try {
			device = getAdapter().getRemoteDevice(hexAddress);
		} catch (IllegalArgumentException e) {
			sendMessage(handler,12,2, "获取设备错误:" + e.toString());
			return;
		}
		BluetoothSocket socket = null;
		int socketFailCount = 0;
		// Allows up to 11 attempts (counts 0 through 10), each of which may start pairing again,
		// before reporting result 3.
		while ((socket == null) && (socketFailCount <= 10)) {
			socket = connectSocket(handler);
			socketFailCount++;
		}
		if (socket == null) {
			sendMessage(handler,12,3, "设备连接错误");
		} else {
			try {
				OutputStream os = socket.getOutputStream();
				// 按每1000个字符分段发送
				String[] split = new String[msgContent.length() / 1000 + 1];

				for (int i = 0; i < split.length; i++) {
					if ((i + 1) * 1000 >= msgContent.length()) {
						split[i] = msgContent.substring(i * 1000, msgContent
								.length());
					} else {
						split[i] = msgContent.substring(i * 1000, (i + 1) *1000);
					}
				}
				// 将字符串循环
				for (int j = 0; j < split.length; j++) {
					writeGbk(split[j], os);
					// An interrupt during the pause between chunks is ignored, and printing goes
					// on.
					try {
						Thread.sleep(1 * 1000);// 每段打印后休眠1秒
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Reached only when every chunk was written; a failed write goes to the catch and
				// reports result 4.
				sendMessage(handler, 12,0, "打印成功！");
			} catch (IOException e) {
				e.printStackTrace();
				sendMessage(handler, 12,4, "数据传输错误:" + e.toString());
			} finally {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 数据传输
	 * @param msg 数据
	 * @param os 
	 */
	public static void writeGbk(String msg,OutputStream os) throws IOException {
		try {
			byte [] b = msg.getBytes("GBK");
			int rc = 0; 
			int line = 0; 
			for(int i=0;i<b.length;i++) 
			{ 
			  if(b[i]==(byte)(10)) 
			  { 
				 line++; 
			  } 
			} 
			// Each LF byte becomes CR LF, so the buffer grows by one byte per LF: "a\nb" becomes
			// a, 13, 10, b.
			byte[] data = new byte[b.length+line]; 
			for(int j=0;j<b.length;j++) 
			{ 
			  if((b[j]==(byte)(10)))
			  { 
				  data[rc++] = 13; 
				  data[rc] = 10;
			  }
			  else
			  { 
				  data[rc] = b[j]; 
			  } 
			  rc++; 
			} 
			os.write(data);
			os.flush();
		}catch(IOException e) {
			e.printStackTrace();
			// Passed on, so printData reports the failed transfer instead of a print.
			throw e;
		}
	}
	
	/**
	 * 发送信息
	 * @param handler 任务执行Handler
	 * @param code 消息what
	 * @param result 操作结果标志位<br/>
	 * 0：打印成功,1：无法打开手机蓝牙，请确认手机是否有蓝牙功能,2：获取设备错误,3：设备连接错误,4：数据传输错误
	 * @param describe 操作描述
	 * @return
	 */
	public static boolean sendMessage(Handler handler,int code,int result,String describe){
		// The handler receives the result code and text in the message's data Bundle under
		// "result" and "describe".
		Message msg = new Message();
		msg.what = code;
		Bundle b = new Bundle();// 存放数据
		b.putInt("result", result);
		b.putString("describe", describe);
		msg.setData(b);
		return handler.sendMessage(msg);
	}

	/**
	 * 异步方式打印
	 * @param handler
	 * @param context
	 * @param hexAddress
	 * @param msgContent
	 */
	public synchronized static void printAsync(Context context,Handler handler,String hexAddress, String msgContent,int postion) {
		if(getAdapter() == null){
			sendMessage(handler,12,1, "无法打开手机蓝牙，请确认手机是否有蓝牙功能");
			return;
		}
		new PrintThread(context,handler,hexAddress,msgContent,postion).start();
	}
}
