/*
 * Turns the payment-record reply (message code 0) into rows for the income detail list. Each entry
 * in datas becomes a PaymentRecord, and only records with incomeState above 1 become IncomeItem
 * rows with a fixed title and itemType 2. Those rows are appended to activity.items. As records
 * are processed, the list or the empty placeholder is shown and the adapter is refreshed. Any
 * parse error is caught and printed, and rows added before it stay in place.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.PaymentRecord;
import com.obnovia.xunxin.biz.view.IncomeItem;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

class IncomeDetailHandler extends android.os.Handler {
    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 0: // '\0'
                // The overlay is hidden before success is checked, so a failed reply leaves the
                // screen as it was, minus the overlay.
                activity.loadingLayout.setVisibility(View.GONE);
                HttpResult hr = (HttpResult) msg.getData().getSerializable("result");
                if (hr.isSuccess()) {
                    JSONObject json = hr.getJsonData();
                    try {
                        JSONArray jarray = json.getJSONArray("datas");
                        JSONObject object = null;
                        PaymentRecord pro = null;
                        // This handler never clears items, so rows from earlier replies remain.
                        for (int i = 0; i < jarray.length(); i++) {
                            object = jarray.getJSONObject(i);
                            pro = new PaymentRecord(object);
                            // Records with incomeState 0 or 1 are skipped; e.g. states [1,2,3]
                            // yield two rows.
                            if (pro.incomeState > 1) {
                                IncomeItem item = new IncomeItem();
                                item.title = "\u63D0\u73B0";
                                item.amount = pro.totalFee;
                                item.time = pro.incomeTime;
                                item.incomeState = pro.incomeState;
                                item.orderId = String.valueOf(pro.orderId);
                                item.payType = pro.type;
                                item.itemType = 2;
                                // The date pattern starts with MM, so the first two characters are
                                // the zero-padded month; e.g. March gives "03", which parses to 3.
                                item.month = Integer.valueOf(DateUtil.format(pro.incomeTime, "MM\u6708dd\u65E5").substring(0, 2));
                                activity.items.add(item);
                            }
                            // The empty check and the sort run once per record inside the loop, so
                            // after the last record the view matches the final list; with no
                            // records, neither branch runs.
                            if (activity.items.size() == 0) {
                                activity.listView.setVisibility(View.GONE);
                                activity.emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                // Items are sorted with IncomeDetailComparator before being handed
                                // to the adapter.
                                Collections.sort(activity.items, new IncomeDetailComparator(activity));
                                activity.adapter.setItems(activity.items);
                                activity.adapter.notifyDataSetChanged();
                                activity.emptyLayout.setVisibility(View.GONE);
                                activity.listView.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    final IncomeDetailActivity activity;

    IncomeDetailHandler(IncomeDetailActivity a) {
        super();
        activity = a;
    }
}
