/*
 * Long-press handler for the ad list. It offers removal only for ads in state 4, through a confirm
 * dialog whose buttons are the delete and cancel callbacks.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.view.CommonDialog;

class AdCaseLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final AdCaseListActivity owner;
	
	AdCaseLongClickListener(AdCaseListActivity activity) {
		this.owner = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Rows in any other state return false, so the long press is not consumed.
		if (owner.items.get(position).state == 4) {
			final CommonDialog dialog = new CommonDialog(owner.context,
					"", 1);
			dialog.setTitle("确定移除该广告和相关数据？");
			dialog.setMessage("");

			//设置对话框中按钮
			dialog.setConfirmButton(
					new AdCaseDeleteConfirmListener(this,position,dialog) , "确定");
			dialog.setCancelButton(new AdCaseCancelListener(this) , "取消");
			dialog.showNext();
			// Returning true consumes the long press, so the list does not also treat it as an
			// item click.
			return true;
		}
		return false;
	}
}
