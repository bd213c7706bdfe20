/*
 * Builds the grid of installed apps for MorePackageActivity. onPreExecute shows the waiting view,
 * and doInBackground turns each installed package into a MenuItem (label, package name, icon)
 * appended to the owner's pluginList. onPostExecute then gives pluginList to the adapter, sets the
 * adapter on the grid and hides the waiting view.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;

import com.obnovia.xunxin.biz.view.MenuItem;

import java.util.List;

/**
 * 加载已安装的App列表（异步任务类）
 */
public class InstalledAppsLoadTask extends AsyncTask<String, String, String> {
	
	final MorePackageActivity owner;
	
	public InstalledAppsLoadTask(MorePackageActivity activity) {
		owner = activity;
	}
	
	/**
	 * 加载已安装的App列表
	 */
	protected String loadInstalledApps (String... params) {

		// Only apps that are currently installed are listed. Each
		// subtitle holds the package name later used to launch the app.
		List<PackageInfo> packageInfos = owner.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo packageInfo = packageInfos.get(i);
			MenuItem menuItem = new MenuItem();
			menuItem.title = packageInfo.applicationInfo.loadLabel(owner.getPackageManager())
					.toString();
			menuItem.subtitle = packageInfo.packageName;
			menuItem.icon = packageInfo.applicationInfo.loadIcon(owner.getPackageManager());
			
			// One fixed package name is left out; every other package returned by
			// getInstalledPackages(0) is added, system packages included.
			if (!menuItem.subtitle.equals("com.obnovia.xunxin.biz")) {
				// Items are appended to pluginList, which this task never clears.
				owner.pluginList.add(menuItem);
			}
		}
		return null;
	}
	
	/**
	 * 展示已安装的App列表
	 */
	protected void showInstalledApps(String param){
		super.onPostExecute(param);

		// 刷新列表布局
		owner.adapter.setItems(owner.pluginList);

		owner.gridView.setAdapter(owner.adapter);
		// 隐藏等待
		owner.waitingView.setVisibility(View.GONE);
	}
	
	// 以下是生命周期函数
	@Override
	protected String doInBackground(String... arg0) {
		return loadInstalledApps(arg0);
	}
	@Override
	protected void onPostExecute(String result) {
		showInstalledApps(result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// 显示加载等待
		owner.waitingView.setVisibility(View.VISIBLE);
	}
}
