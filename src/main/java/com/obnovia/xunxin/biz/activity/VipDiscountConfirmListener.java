/*
 * Validates and saves the discount entered for the selected VIP level. It parses the amount and
 * rate inputs, checks them against the neighbouring levels' saved values and the 0 to 10 rate
 * range, and sends updateVip. While validating, the dialog's mShowing flag is cleared, so an
 * invalid entry leaves the dialog open with a toast. The flag is restored and the dialog dismissed
 * only after a request is sent, or when selectedVip is not 1, 2 or 3.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.sync.StoreHttpInterface;

import java.lang.reflect.Field;

class VipDiscountConfirmListener implements DialogInterface.OnClickListener {
	private final MemberSettingActivity activity;
	VipDiscountConfirmListener(MemberSettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Request code 4 routes the reply to MemberSettingHandler's level-save case, which reads
		// unusedAmount and unusedRate back.
		StoreHttpInterface storeHttp = new StoreHttpInterface(activity, activity.handler,
				4);
		try {
			Field field = dialogInterface.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为false，使对话框在输入有误时不会被关闭
			field.set(dialogInterface, false);
			if (activity.selectedVip == 1) {
				String moneyStr = activity.moneyInput.getText().toString().trim();
				String rateStr = activity.discountInput.getText().toString()
						.trim();
				// The parsed values are stored before any check, so a rejected entry still
				// overwrites unusedAmount and unusedRate. Empty or non-numeric input lands in the
				// catch below.
				activity.unusedAmount = Double.parseDouble(moneyStr);
				activity.unusedRate = Double.parseDouble(rateStr);
				// A neighbour's ordering is checked only when that level has both a positive
				// amount and a positive rate. Example: with VIP2 at 500 and 8.0, a VIP1 amount of
				// 600 fails because 500 < 600, and a VIP1 rate of 7.5 fails because 8.0 > 7.5.
				if (activity.vip2Amount > 0 && activity.vip2Rate > 0) {
					if (activity.vip2Amount < activity.unusedAmount
							|| activity.vip2Rate > activity.unusedRate) {
						Toast.makeText(activity,
								"VIP1的消费金额不能大于VIP2,VIP1的折扣不能小于VIP2",
								Toast.LENGTH_LONG).show();
						return;
					}
				}

				// The range check runs after the ordering checks and is inclusive, so rates of 0
				// and 10 pass.
				if (activity.unusedRate < 0 || activity.unusedRate > 10) {
					Toast.makeText(activity, "折扣必须在0-10之间", Toast.LENGTH_LONG).show();
					return;
				}
				storeHttp.updateVip(1, activity.unusedAmount, activity.unusedRate);
			} else if (activity.selectedVip == 2) {
				String moneyStr = activity.moneyInput.getText().toString().trim();
				String rateStr = activity.discountInput.getText().toString()
						.trim();
				activity.unusedAmount = Double.parseDouble(moneyStr);
				activity.unusedRate = Double.parseDouble(rateStr);

				// VIP2 must sit between both neighbours: its amount at least VIP1's and at most
				// VIP3's, its rate at most VIP1's and at least VIP3's.
				if (activity.vip1Amount > 0 && activity.vip1Rate > 0) {
					if (activity.vip1Amount > activity.unusedAmount
							|| activity.vip1Rate < activity.unusedRate) {
						Toast.makeText(activity,
								"VIP2的消费金额不能小于VIP1,VIP2的折扣不能大于VIP1",
								Toast.LENGTH_LONG).show();
						return;
					}
				}
				if (activity.vip3Amount > 0 && activity.vip3Rate > 0) {
					if (activity.vip3Amount < activity.unusedAmount
							|| activity.vip3Rate > activity.unusedRate) {
						Toast.makeText(activity,
								"VIP2的消费金额不能大于VIP3,VIP2的折扣不能小于VIP3",
								Toast.LENGTH_LONG).show();
						return;
					}
				}

				if (activity.unusedRate < 0 || activity.unusedRate > 10) {
					Toast.makeText(activity, "折扣必须在0-10之间", Toast.LENGTH_LONG).show();
					return;
				}
				storeHttp.updateVip(2, activity.unusedAmount, activity.unusedRate);

			} else if (activity.selectedVip == 3) {
				String moneyStr = activity.moneyInput.getText().toString().trim();
				String rateStr = activity.discountInput.getText().toString()
						.trim();
				activity.unusedAmount = Double.parseDouble(moneyStr);
				activity.unusedRate = Double.parseDouble(rateStr);
				// VIP3 is checked only against VIP2: its amount may be no lower and its rate no
				// higher.
				if (activity.vip2Amount > 0 && activity.vip2Rate > 0) {
					if (activity.vip2Amount > activity.unusedAmount
							|| activity.vip2Rate < activity.unusedRate) {
						Toast.makeText(activity,
								"VIP3的消费金额不能小于VIP2,VIP3的折扣不能大于VIP2",
								Toast.LENGTH_LONG).show();
						return;
					}
				}
				if (activity.unusedRate < 0 || activity.unusedRate > 10) {
					Toast.makeText(activity, "折扣必须在0-10之间", Toast.LENGTH_LONG).show();
					return;
				}
				storeHttp.updateVip(3, activity.unusedAmount, activity.unusedRate);
			}
		} catch (Exception ex) {
			// Reached on unparsable input or a reflection failure, and it returns without
			// dismissing, so the dialog is not closed here.
			Toast.makeText(activity, "输入价格或折扣的格式错误！", Toast.LENGTH_LONG).show();
			return;
		}
		try {
			Field field = dialogInterface.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量恢复为true，使对话框可以被关闭
			field.set(dialogInterface, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialogInterface.dismiss();
	}
}
