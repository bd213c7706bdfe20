/*
 * Shows a grid of plugins. onCreate sets the title and back button, finds the waiting layer and
 * grid, creates an AttachmentAdapter and starts InstalledAppsLoadTask with an empty string. Grid
 * taps are handled by PackageItemClickListener.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.obnovia.xunxin.biz.adapter.AttachmentAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class MorePackageActivity extends BaseTitleBarActivity {
	/** 更多插件 */

	GridView gridView;

	LinearLayout waitingView;

	List pluginList = new ArrayList();

	AttachmentAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.morepackage_activity);

		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("更多插件", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new PackageCloseListener(this));

		waitingView = (LinearLayout) findViewById(R.id.xunxin_waiting);
		gridView = (GridView) findViewById(R.id.Applist);
		adapter = new AttachmentAdapter(this);

		(new InstalledAppsLoadTask(this)).execute("");
		gridView.setOnItemClickListener(new PackageItemClickListener(this));

	}
}
