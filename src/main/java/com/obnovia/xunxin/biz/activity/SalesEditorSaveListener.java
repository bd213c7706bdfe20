/*
 * Validates the edited sale in SalesEditorActivity and sends it with syncSalesUpdate; the reply
 * reaches SalesEditorHandler as code 103. The price must parse and be below sales.discount. The
 * long-term flag comes from activity.salesStatus, and a timed sale needs both dates, a start not
 * after the end, and an end not already past. isNumber also serves SalesAddSaveListener's price
 * check. Each rejection shows a toast and sends nothing.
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

class SalesEditorSaveListener implements View.OnClickListener {
    final SalesEditorActivity activity;

    SalesEditorSaveListener(SalesEditorActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtil.hideKeyboard(activity);
        if (activity.nowPriceEdit.getText().toString().equals("")) {
            Toast.makeText(activity, "请填写促销价", Toast.LENGTH_SHORT).show();
        } else if (!isNumber(activity.nowPriceEdit.getText().toString())) {
            Toast.makeText(activity, "请填写促销价", Toast.LENGTH_SHORT).show();
        } else if (Double.valueOf(activity.nowPriceEdit.getText().toString()) >= activity.sales.discount) {
            Toast.makeText(activity, "促销价格必须低于原价", Toast.LENGTH_SHORT).show();
        } else {
            // The toggle edits salesStatus, so it is copied into sales only after the price
            // checks pass.
            activity.sales.isLongTime = activity.salesStatus;

            // Formatting keeps two decimals with a '.' separator, so 9.999 becomes "10.00" and is
            // read back as 10.0.
            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            String sale = df.format(Double.valueOf(activity.nowPriceEdit.getText().toString().trim()));
            activity.sales.newPrice = Double.valueOf(sale);
            // An empty quantity keeps the existing sales.num.
            if (!TextUtils.isEmpty(activity.numEdit.getText().toString())) {
                activity.sales.num = Integer.valueOf(activity.numEdit
                        .getText().toString());
            }
            // Long-term sales send endTime Integer.MAX_VALUE and keep whatever startTime the sale
            // already had.
            if (activity.sales.isLongTime == 1) {
                activity.sales.endTime = Integer.MAX_VALUE;
                activity.sales.endTime = Integer.MAX_VALUE;
                activity.headerLayout.setVisibility(View.VISIBLE);
                activity.syncService.syncSalesUpdate(activity.sales, activity.handler, 103);
            } else {
                // The start-time field.
                String start = activity.startTimeEdit.getText().toString();
                String end = activity.endTimeEdit.getText().toString();
                if (!start.equals("") && !end.equals("")) {
                    // Dates are parsed in the default time zone, then divided by 1000 so both ends
                    // are whole seconds that fit the int fields.
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                    try {
                        Timestamp startArg = new Timestamp(sDateFormat.parse(start).getTime());
                        Timestamp endArg = new Timestamp(sDateFormat.parse(end).getTime());
                        long st = (startArg.getTime()) / 1000;
                        long et = (endArg.getTime()) / 1000;
                        // A start equal to the end is accepted.
                        if (st > et) {
                            Toast.makeText(activity, "开始时间大于结束时间,请重新设置时间", Toast.LENGTH_SHORT).show();
                        } else if (et < System.currentTimeMillis() / 1000){
                            Toast.makeText(activity, "促销时间已过期", Toast.LENGTH_SHORT).show();
                        } else{
                            activity.sales.startTime = (int) st;
                            activity.sales.endTime = (int) et;
                            activity.headerLayout.setVisibility(View.VISIBLE);
                            activity.syncService.syncSalesUpdate(activity.sales, activity.handler, 103);
                        }
                        } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(activity, "请填写活动日期", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns true whenever Double.valueOf accepts s, which includes forms such as "1e2", "-3" and
     * text with surrounding spaces. Any NumberFormatException gives false.
     */
    static boolean isNumber(String s) {
        try {
            Double.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
