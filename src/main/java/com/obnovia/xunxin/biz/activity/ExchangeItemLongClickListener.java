/*
 * Shows a one-row delete menu when a record in the exchange list is long-pressed. Records with
 * exchange type 0 get no menu. The chosen record goes to DeleteRecordDialogListener, which runs
 * the deletion.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.obnovia.lib.xxbiz.bean.GiftExchange;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ExchangeItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final ExchangeDetailActivity activity;
	
	ExchangeItemLongClickListener(final ExchangeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(final AdapterView parent, final View view, final int position, final long id) {
		// Same one-off index shift as the item click listener, e.g. position 1 reads index 0.
		GiftExchange exchange = activity.dataList.get(position - 1);
		if (exchange.exchangeType == 0) {
			// Returning true consumes the long press even when no menu is shown, so the item click
			// does not also fire.
			return true;
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("text", "删除兑换记录");
		list.add(map);
		// Wraps the context in AppBaseTheme so the dialog uses that style.
		ContextThemeWrapper context = new ContextThemeWrapper(activity.context, R.style.AppBaseTheme);
		// The SimpleAdapter binds each map's "text" value to R.id.tv_row in the select_row layout;
		// the map list holds one entry.
		new AlertDialog.Builder(context).setAdapter(new SimpleAdapter(activity.context, list, R.layout.select_row, 
				new String[]{"text"}, new int[]{R.id.tv_row}), new DeleteRecordDialogListener(this, exchange)).show();
		return true;
	}

}
