/*
 * Launches the installed app tapped in the grid, using the package name that InstalledAppsLoadTask
 * stored in the item's subtitle.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obnovia.xunxin.biz.view.MenuItem;

/**
 * 已安装的App列表点击监听器
 */
class PackageItemClickListener implements AdapterView.OnItemClickListener {

	final MorePackageActivity owner;
	
	PackageItemClickListener(MorePackageActivity activity) {
		owner = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position maps straight to pluginList, the same list the adapter was given.
		MenuItem menu = (MenuItem) owner.pluginList.get(position);
		// 获取该应用的包名
		String pkg = menu.subtitle;
		// Any exception from looking up or starting the launch intent is caught and a toast is
		// shown; in that case the screen stays open.
		try {
			Intent appIntent = owner.getPackageManager().getLaunchIntentForPackage(pkg);
			owner.startActivity(appIntent);// 启动第三方应用
			owner.finish();
		} catch (Exception e) {
			Toast.makeText(owner, "该App无法启动！", Toast.LENGTH_LONG).show();
		}
	}
}
