/*
 * Reacts to a tap on a suggestion's action area only while the item is unoptimised (level 0), then
 * lets item.count choose the response. A count of 0 shows a dialog whose "去设置" button opens the
 * target through GoSettingsAction, 1 opens the target directly, 2 shows an acknowledge-only
 * dialog, and any other count shows an "已自动优化" toast.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.ActionItem;

/**
 * 店铺优化ListView的item点击事件
 *
 */
class StoreItemClickListener implements View.OnClickListener {
	final StoreCheckAdapter adapter;
	private final ActionItem item;

	StoreItemClickListener(StoreCheckAdapter adapter, ActionItem action) {
		this.adapter = adapter;
		this.item = action;
	}
	
	@Override
	public void onClick(View arg0) {
		// Items whose level is anything other than 0 ignore taps entirely.
		if (item.level == 0) {
			if (item.count == 0) {
				CommonDialog dialog = new CommonDialog(this.adapter.context,
						"", 1);
				dialog.setTitle(item.hint);
				dialog.setConfirmButton(new GoSettingsAction(this, item, dialog),
						"去设置");
				dialog.setCancelButton(new NoOpAction(this),
						"取消");
				dialog.showNext();
			} else if (item.count == 1) {
				adapter.launchTarget(item);
			} else if(item.count==2){
				CommonDialog dialog = new CommonDialog(this.adapter.context,
						"", 1);
				dialog.setTitle(item.hint);
				dialog.setConfirmButton(new KnownAction(this, dialog),
						"知道了");
				dialog.showNext();
			}else{
				Toast.makeText(this.adapter.context, "已自动优化", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
