/*
 * Formats an order as plain receipt text and sends it to the default printer through
 * BluetoothPrinter. init must run first, because it stores the context, handler and
 * PrinterJobProxy that printOrder reads, and the singleton keeps them for later calls. The printer
 * address comes from the device the proxy reports as default, and the asynchronous print result
 * goes to the handler passed to init.
 */
package com.obnovia.xunxin.biz.printer;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.OrderBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;

/**
 * 打印服务
 * 
 */
public class PrintCenter {
	public final String tag = "PrintCenterService";// Log打印TAG
	private static PrintCenter instance = null;
	/**
	 * Static, so it is shared by every PrintCenter object, not only the singleton.
	 */
	public static Context appContext;			//上下文
	private PrinterJobProxy printerProxy;		//任务管理
	private Handler handler = null;
	/**
	 * 得到唯一的实例
	 * 
	 * @return
	 */
	public static PrintCenter getInstance() {
		if (instance == null) {
			instance = new PrintCenter();
		}
		return instance;
	}
	
	/**
	 * 初始化
	 * @param context 上下文
	 * @param handler 任务handler
	 */
	public void init(Context context, Handler handler) {
		printerProxy = new PrinterJobProxy(context);
		appContext = context;
		this.handler = handler;
	}
	
	/**
	 * 打印订单
	 * @param currentOrder	订单内容
	 */
	public void printOrder(OrderBean currentOrder) {
		// Any exception while building or starting the print is caught. Before init,
		// appContext.getString throws, and since appContext is still null, no toast is shown.
		try{
			if(null != currentOrder) {
				String msgContent = "";
				msgContent += "****** " + appContext.getString(R.string.app_name) + "购物订单 " + "******\n";
				msgContent += StorePrefs.getInstance().getStoreName() + "\n";
				msgContent += StorePrefs.getInstance().getStoreAddress() + "\n";
				msgContent += StorePrefs.getInstance().getStoreTel() + "\n\n";
				String orderTime = DateUtil.format(currentOrder.createTime, "yyyy-MM-dd HH:mm");
				msgContent += "订单号:"+currentOrder.orderId+"\n";
				msgContent += "下单时间:"+orderTime;
				msgContent += "\n-------------------------------\n";
				msgContent += "名字\t数量\t单价\t金额\n";
				DecimalFormat format = new DecimalFormat("0.00");
				for(int i=0; i < currentOrder.items.size(); i++) {
					GoodsBean item = new GoodsBean();
					item = (GoodsBean) currentOrder.items.get(i);
					msgContent += item.goodsName.toString().trim()+"\t";
					// A name of 12 or more bytes in the platform default charset pushes quantity,
					// price and amount onto the next line; under UTF-8, a four-character Chinese
					// name is 12 bytes and wraps.
					if(item.goodsName.getBytes().length >= 12) {
						msgContent += "\n\t"+item.cartNum+"件\t";
						msgContent += item.price + "\t";
						// The amount is price times quantity formatted to two decimals, so 12.5 ×
						// 3 prints 37.50; the unit price is printed without formatting.
						msgContent += format.format(item.price*item.cartNum)+"\n";
					} else {
						msgContent += item.cartNum+"件\t";
						msgContent += item.price + "\t";
						msgContent += format.format(item.price*item.cartNum)+"\n";
					}
				}
				msgContent += "-------------------------------\t\n";
				msgContent += "备注:" + currentOrder.orderMsg + "\n\n";
				msgContent += "合计 :" + currentOrder.totalPrice + "元\t\n";
				msgContent += "订 购 人 :" +currentOrder.orderMemberName+"\t\n";
				msgContent += "电  话 :" +currentOrder.orderMemberTel+"\t\n";
				msgContent += "地  址 :" +currentOrder.address+"\t\n";
				msgContent += "****** " + appContext.getString(R.string.app_name) + "购物订单 " + "******\n\n";
				msgContent += "\n";
				
				// Only the default device's address is used. With no default device nothing is
				// printed, and a toast asks the user to connect a printer.
				if(null != printerProxy.getCurrentJob()) {
					BluetoothPrinter.printAsync(appContext, handler, printerProxy.getCurrentJob().getAddress() , msgContent, 0);
				}else {
					Toast.makeText(appContext, "请连接打印机！", Toast.LENGTH_LONG).show();
				}
			}	
		}catch(Exception e) {
			e.printStackTrace();
			if(null != appContext) {
				Toast.makeText(appContext, "打印失败！", Toast.LENGTH_LONG).show();
			}
		}
	}
}
