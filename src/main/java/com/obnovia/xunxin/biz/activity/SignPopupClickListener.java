/*
 * Shows the sign screen's popup menu anchored to the clicked view, updating its position and
 * animation style before each display.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * 点击显示popup菜单的listener
 */
class SignPopupClickListener implements View.OnClickListener {
	
	final MemberSignActivity owner;
	
	SignPopupClickListener(MemberSignActivity activity) {
		owner = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 更新popup弹窗的位置
		owner.updatePopupPosition();
		// 设置动画效果
		owner.popupMenu.setAnimationStyle(R.style.popupanimation);
		// 在点击的view处显示
		owner.popupMenu.showAt(v);
		// 刷新状态
		owner.popupMenu.update();
	}
}
