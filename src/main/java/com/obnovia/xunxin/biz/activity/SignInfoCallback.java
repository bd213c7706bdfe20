/*
 * Receives the sign-record list. On failure it hides the waiting view and toasts. On success it
 * stores the list in records and either shows the empty view or sorts the list newest first,
 * passes it to the adapter and refreshes the page count.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.xunxin.biz.async.MessageListListener;

import java.util.Collections;
import java.util.List;

/**
 * 获取签到记录的回调
 */
class SignInfoCallback implements MessageListListener {
	
	final MemberSignActivity owner;

	SignInfoCallback(MemberSignActivity activity) {
		owner = activity;
	}

	@Override
	public void onFailure() {
		owner.waitingView.setVisibility(View.GONE);// 隐藏等待
		
		Toast.makeText(owner.context, "获取签到信息失败", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(@SuppressWarnings("rawtypes") List list) {
		owner.waitingView.setVisibility(View.GONE);// 隐藏等待
		// loading is cleared only here; onFailure leaves it unchanged.
		owner.loading = false;// 加载完成
		owner.records = list;
		
		if(owner.records.size() == 0){//没有签到
			owner.emptyView.setVisibility(View.VISIBLE);
			owner.signList.setVisibility(View.GONE);
		}else{//有签到
			owner.signList.setVisibility(View.VISIBLE);
			owner.emptyView.setVisibility(View.GONE);
			
			// 按时间降序排列
			Collections.sort(owner.records, new SignByHeightComparator(owner));
			
			owner.adapter.setItems(owner.records);
			
			// 刷新页面记录数
			owner.refreshPageCount();
		}
	}
}
