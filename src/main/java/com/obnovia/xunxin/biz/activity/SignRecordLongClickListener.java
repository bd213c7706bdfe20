/*
 * On a long press of a sign record, shows an AlertDialog list with a single "delete" row built by
 * a SimpleAdapter that maps the "text" key to tv_row in select_row.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.obnovia.lib.xxbiz.bean.SignBean;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家签到记录的长按listener
 */
class SignRecordLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final MemberSignActivity owner;
	
	SignRecordLongClickListener(MemberSignActivity activity) {
		owner = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// position包含列表的header，故减1
		final SignBean signBean = (SignBean) owner.records.get(position - 1);
		
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("text", "删除签到记录");
		datas.add(item);
		
		// DeleteSignConfirmListener is the list's click handler, so tapping the row deletes the
		// record at once, with no second confirmation.
		new AlertDialog.Builder(owner.context)
				.setAdapter(new SimpleAdapter(owner.context, datas, R.layout.select_row, new String[] { "text" }, new int[] { R.id.tv_row }), new DeleteSignConfirmListener(this, signBean))
				.show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
