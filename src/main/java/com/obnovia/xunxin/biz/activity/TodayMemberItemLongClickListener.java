package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.SimpleAdapter;

import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * On a long press, offers a one-row delete menu. The menu appears only while the stored member's
 * request is still open (confirm equals 1), the members this screen may delete.
 */
class TodayMemberItemLongClickListener implements OnItemLongClickListener
{
	NewMemberActivity activity;
	
	TodayMemberItemLongClickListener(NewMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		activity.selectedPosition = position;
		activity.selectedMember = activity.memberList.get(position);
		if(MemberDao.getInstance().getStoreMember(activity.selectedMember.memberId).confirm == 1){
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			Map<String, String> map1;
			map1 = new HashMap<String, String>();
			// The single row sits at index 0, which is the only index MemberDeleteDialogListener
			// acts on.
			map1.put("text", "删除");
			list.add(map1);
			new AlertDialog.Builder(activity.context)
				.setAdapter(new SimpleAdapter(activity.context, list, R.layout.select_row, new String[] {"text"}, new int[] {R.id.tv_row}),new MemberDeleteDialogListener(this))
				.show();
		}
		
		// Returning true consumes the press, so no item click follows, even when no menu was
		// shown.
		return true;
	}
}
