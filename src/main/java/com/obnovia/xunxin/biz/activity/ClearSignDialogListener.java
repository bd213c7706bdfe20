/*
 * Handles picks from the sign screen's popup menu by building a CommonDialog that warns that
 * clearing sign data leaves points untouched, with confirm and cancel callbacks that hold this
 * listener and the dialog.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.biz.view.PopupItemListener;
import com.obnovia.xunxin.biz.view.PopupMenuItem;

/**
 * 清空签到记录 dialog
 */
class ClearSignDialogListener implements PopupItemListener {
	
	final MemberSignActivity owner;
	
	ClearSignDialogListener(MemberSignActivity activity) {
		owner = activity;
	}
	
	@Override
	public void onItemClick(PopupMenuItem item, int position) {
		// Only position 0 is handled; the switch has no default, so any other position does
		// nothing.
		switch (position) {
		case 0://清空签到记录
			// 是否清空签到数据dialog
        CommonDialog dialog = new CommonDialog(owner.context, "MemberSignActivity", 1);
        dialog.setTitle("清空签到数据不影响积分数据");
        // 设置确认按钮事件
        dialog.setConfirmButton(new ClearSignConfirmListener(this, dialog), "确定");
        
        // 设置取消按钮事件
        dialog.setCancelButton(new ClearSignCancelListener(this, dialog), "取消");
        
        dialog.showNext();
			break;
		}
	}
}
