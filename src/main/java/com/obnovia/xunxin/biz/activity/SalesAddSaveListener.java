/*
 * Validates the new-sale form in SalesAddActivity and, when it passes, fills activity.sales and
 * sends it with syncGoodsAdd; the reply reaches SalesAddHandler as code 100. The price must parse
 * and be below the goods' original price. A long-term sale skips the dates, while a timed one
 * needs both dates, a start not after the end, and an end not already past. headerLayout is shown
 * only just before sending, and each rejected case shows a toast and sends nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.util.KeyboardUtil;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

class SalesAddSaveListener implements View.OnClickListener {
    final SalesAddActivity activity;

    SalesAddSaveListener(SalesAddActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any check, so it closes whether or not the form is
        // accepted.
        KeyboardUtil.hideKeyboard(activity);
        // Empty and non-numeric text (such as a lone ".") get the same toast; Double.valueOf would throw.
        if (activity.nowPriceEdit.getText().toString().equals("")) {
            Toast.makeText(activity, "请填写促销价", Toast.LENGTH_SHORT).show();
        } else if (!SalesEditorSaveListener.isNumber(activity.nowPriceEdit.getText().toString())) {
            Toast.makeText(activity, "请填写促销价", Toast.LENGTH_SHORT).show();
        } else if (Double.valueOf(activity.nowPriceEdit.getText().toString()) >= activity.goods.price) {
            Toast.makeText(activity, "促销价格必须低于原价", Toast.LENGTH_SHORT).show();
        } else {
            // Locale.US fixes the decimal separator as '.', so Double.valueOf can read the
            // formatted text back; for example, 9.999 becomes "10.00" and then 10.0.
            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            String sale = df.format(Double.valueOf(activity.nowPriceEdit.getText().toString().trim()));
            activity.sales.newPrice = Double.valueOf(sale);
            // An empty quantity leaves sales.num as it was.
            if (!TextUtils.isEmpty(activity.numEdit.getText().toString())) {
                activity.sales.num = Integer.valueOf(activity.numEdit.getText()
                        .toString());
            }
            // isLongTime is set by SalesAddToggleListener. A value of 1 means there is no date
            // range, and endTime gets Integer.MAX_VALUE instead of a real end.
            if (activity.sales.isLongTime == 1) {
                activity.sales.endTime = Integer.MAX_VALUE;
                activity.sales.endTime = Integer.MAX_VALUE;
                activity.headerLayout.setVisibility(View.VISIBLE);
                activity.syncService.syncGoodsAdd(activity.sales, activity.handler,
                        100);
            } else {
                String start = activity.startTimeEdit.getText().toString();
                String end = activity.endTimeEdit.getText().toString();
                if (!start.equals("") && !end.equals("")) {
                    // The pattern is parsed in the device's default time zone. The result is then
                    // cut to whole seconds so it fits the int time fields.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                    try {
                        Timestamp startArg = new Timestamp(dateFormat.parse(start).getTime());
                        Timestamp endArg = new Timestamp(dateFormat.parse(end).getTime());
                        long st = startArg.getTime() / 1000L;
                        long et = endArg.getTime() / 1000L;
                        // Equal start and end pass; only a start strictly later than the end is
                        // rejected.
                        if (st > et) {
                            Toast.makeText(activity, "开始时间大于结束时间,请重新设置时间",
                                    Toast.LENGTH_SHORT).show();
                        } else if (et < System.currentTimeMillis() / 1000L) {
                            Toast.makeText(activity, "促销时间已过期", Toast.LENGTH_SHORT).show();
                        } else {
                            activity.sales.startTime = (int) st;
                            activity.sales.endTime = (int) et;
                            activity.headerLayout.setVisibility(View.VISIBLE);
                            activity.syncService.syncGoodsAdd(activity.sales, activity.handler,
                                    100);
                        }
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(activity, "请填写活动日期", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
