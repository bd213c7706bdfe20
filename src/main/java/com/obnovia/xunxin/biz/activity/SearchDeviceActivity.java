/*
 * Manages the Bluetooth receipt printer. The order-switch image reflects a stored setting, the
 * search button toggles Bluetooth or picks a device, and the test button prints a sample receipt.
 * Picking goes through DeviceListActivity with request code 1. onActivityResult stores the chosen
 * name and address in BluetoothPrinter's static fields, saves the device through PrinterJobProxy
 * under the username from the FenWo preferences, and reloads the list. Test printing sends to the
 * proxy's current job address, so it needs a saved current device.
 */
package com.obnovia.xunxin.biz.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.bean.Device;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.adapter.DeviceListAdapter;
import com.obnovia.xunxin.biz.printer.BluetoothPrinter;
import com.obnovia.xunxin.biz.printer.PrinterJobProxy;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.io.IOException;
import java.util.List;

/**
 * 设备绑定界面
 */
public class SearchDeviceActivity extends BaseTitleBarActivity implements View.OnClickListener {
	
	private Button searchButton;
    private Button printButton;
    private ListView deviceListView;
    
    private PrinterJobProxy deviceDao;
    private List devices;
    private DeviceListAdapter deviceAdapter;
    
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    
    /**
     * Passed to BluetoothPrinter.printAsync along with the test receipt.
     */
    private Handler handler = new SearchDeviceHandler(this);
    
    BluetoothDevice selectedDevice = null;
    /**
     * When socket is non-null, the search button closes the connection instead of searching.
     */
    BluetoothSocket socket = null;
    
    ImageView switchImage;
    
    
    /**
     * Three outcomes: with Bluetooth off, a thread is started to enable it and a toast shows; with
     * it on and no socket, the device picker opens with request code 1; with a socket, it is
     * closed and cleared. If close throws, socket keeps its value.
     */
    private void toggleBluetooth() {
    	if (!BluetoothPrinter.getAdapter().isEnabled()){
    		new BluetoothEnableThread(this).start();
    		Toast.makeText(this, "正在打开蓝牙中...", Toast.LENGTH_LONG).show();
    	} else {
    		if (socket == null) {
    			//搜索设备
    			startActivityForResult(new Intent(this, DeviceListActivity.class), 1);
			} else {
				//断开蓝牙
				try {
					socket.close();
					socket = null;
				} catch (IOException e) {
				}
			}
    	}
    }
    
	private void initTitleBar() {
    	TitleBarHelper titleBar = getTitleBar();
    	titleBar.setAppName("设备管理", Color.rgb(255, 255, 255));
    	titleBar.setBackButton(R.drawable.back_btn, new SearchDeviceFinishListener(this));
    }
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1:
				// Only request 1 with RESULT_OK is handled; a cancelled picker changes nothing.
				if (resultCode == RESULT_OK){
					String printerName = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME);
					String printerMac = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
					// Static fields, so the chosen printer is visible through BluetoothPrinter,
					// not only on this screen.
					BluetoothPrinter.printerName = printerName;
					BluetoothPrinter.printerAddress = printerMac;
					
			    	// addJob returning -1 is reported as the device being already added, and the
			    	// list is reloaded in both cases; prefs was set in onCreate before any result
			    	// could arrive.
			    	PrinterJobProxy deviceDao = new PrinterJobProxy(this);
					if(deviceDao.addJob(new Device(0, prefs.getString("username", ""),BluetoothPrinter.printerName,BluetoothPrinter.printerAddress,true)) == -1){
						//设备添加失败
						Toast.makeText(this, "设备已添加！", Toast.LENGTH_SHORT).show();
					}
					devices = deviceDao.getJobs();
					deviceAdapter.setDeviceList(devices);
					printButton.setEnabled(true);
				}
				break;

			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_searchDevice://搜索设备
			toggleBluetooth();
			break;
		case R.id.bn_printTest:	//打印测试
			// Fixed sample receipt: store name, address and phone from StorePrefs, then two sample
			// items of 3 pieces at 3.00 each, 9.00 per line.
			String msg = "";
			
		    msg += "********* 迅信打印测试 *********\n";
		    msg += StorePrefs.getInstance().getStoreName()+"\n";//店家名称
		    msg += StorePrefs.getInstance().getStoreAddress()+"\n";//地址
		    msg += StorePrefs.getInstance().getStoreTel()+"\n\n";//手机号码
		    msg += "订单号:"+"0001"+"\n";//订单号
		    msg += "下单时间:"+"2015-01-01";//下单时间
		    msg += "\n-------------------------------\n";
			msg += "名字\t数量\t单价\t金额\n";
			for (int j = 0; j < 2; j++) {
				msg += "商品"+(j+1)+"\t";
				msg += 3+"件"+"\t";
				msg += "3.00"+"\t";
				msg += "9.00"+"\n";
			}
			msg += "-------------------------------\t\n";
			msg += "备注:"+"\n\n";
			msg += "合计 :"+"xxx"+"元\t\n";
			msg += "订 购 人 :"+"xxx"+"\t\n";
			msg += "电  话 :"+"xxx"+"\t\n";
			msg += "地  址 :"+"xxx"+"\t\n";
			msg += "********* 迅信打印测试 *********\n\n";
			
			msg += "\n";
			// With no current saved device nothing is sent, and the user is asked to connect a
			// printer.
			if (deviceDao.getCurrentJob() != null) {
				BluetoothPrinter.printAsync(this, handler, deviceDao.getCurrentJob().getAddress(), msg, -1);
			}else{
				Toast.makeText(this, "请连接打印机！", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_device_list);
        initTitleBar();
        
        switchImage = (ImageView) this.findViewById(R.id.device_switch_iv);
        // A stored order switch of 0 shows the closed image; any other value shows the open one.
        if (StorePrefs.getInstance().getOrderSwitch()==0) {
        	switchImage.setBackgroundResource(R.drawable.xunxin_close);
		}else{
	        switchImage.setBackgroundResource(R.drawable.xunxin_open);
		}
        switchImage.setOnClickListener(new SearchDeviceToggleListener(this));
        
        
        // 初始化布局对象
        deviceListView = (ListView)findViewById(R.id.lv_devicelist);
        searchButton = (Button) findViewById(R.id.bn_searchDevice);
        printButton = (Button) findViewById(R.id.bn_printTest);
        
        searchButton.setOnClickListener(this);
        printButton.setOnClickListener(this);
        
        deviceDao = new PrinterJobProxy(this);
        devices = deviceDao.getJobs();
        // getJobs may return null; in that case, or with an empty list, the print button keeps its
        // layout state.
        if (devices != null && devices.size() !=0){
        	printButton.setEnabled(true);
        }
        
        deviceAdapter = new DeviceListAdapter(this, devices, printButton);
        deviceAdapter.setDeviceList(devices);

        prefs = this.getSharedPreferences("FenWo", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        
        // Without a Bluetooth adapter the screen finishes at once; otherwise a thread checks
        // Bluetooth, and only this branch attaches the list adapter.
        if (BluetoothPrinter.getAdapter() == null) {
        	Toast.makeText(this, "无法打开手机蓝牙，请确认手机是否有蓝牙功能！", Toast.LENGTH_LONG).show();
        	finish();
        }else{
        	new BluetoothEnableCheckThread(this).start();
            deviceListView.setAdapter(deviceAdapter);
        }
    }

}
