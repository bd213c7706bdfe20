/*
 * Opens the view screen that fits the present stored in the clicked view's tag. The present is
 * looked up by id in PresentDao and routed by its type. A missing present shows a toast, and types
 * other than 0 to 3 do nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.bean.PresentBean;
import com.obnovia.lib.xxbiz.dao.PresentDao;

class ViewPresentClickListener implements View.OnClickListener {
	
	final ExchangeDetailActivity activity;
	
	ViewPresentClickListener(final ExchangeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// The tag must hold an Integer id; unboxing a null tag throws.
		final int presentId = (Integer) v.getTag();
		final PresentBean presentBean = PresentDao.getInstance().findById(presentId);
		if (presentBean == null) {
			Toast.makeText(activity.context, "该礼品已删除，无法查看！", Toast.LENGTH_LONG).show();
		}else if (presentBean.type == 0) {
			Intent intent = new Intent(activity.context, LookPresentActivity.class);
			// Type 0 passes only the id, so the target screen loads the present itself.
			intent.putExtra("present_id", presentId);
			activity.startActivity(intent);
		}else if (presentBean.type == 2) {
			Intent intent = new Intent();
			intent.setClass(activity.context, EditorPresentCouponsActivity.class);
			// Each target reads its own extra key, so these key strings must match what that
			// activity reads.
			intent.putExtra("preaentbean", presentBean);
			// The "look" flag opens the editor in view-only mode for coupon-type presents (types 2
			// and 3).
			intent.putExtra("look", true);
			activity.startActivity(intent);
		}else if (presentBean.type == 1) {
			Intent intent = new Intent();
			intent.setClass(activity.context, LookPrizeActivity.class);
			intent.putExtra("presentBean", presentBean);
			activity.startActivity(intent);
		}else if (presentBean.type == 3) {
			Intent intent = new Intent();
			intent.setClass(activity.context, EditorPrizeCouponsActivity.class);
			intent.putExtra("presentBean", presentBean);
			intent.putExtra("look", true);
			activity.startActivity(intent);
		}
	}

}
