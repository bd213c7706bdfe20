/*
 * Runs list paging on the main thread for BalanceRecordFragment: message 1 sorts the items and
 * resets to the first page, and message 2 extends the visible count to the fragment's current
 * page.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;

/**处理列表分页消息*/
class BalanceRecordHandler extends Handler{	
	final BalanceRecordFragment fragment;
	BalanceRecordHandler(BalanceRecordFragment context){this.fragment = context;}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 1:
			//排序得到的余额记录数组
			fragment.sortList(fragment.items);
			// page is reset before updatePageList, so a refresh shows at most the first 300
			// records.
			BalanceRecordFragment.page = 1;
			fragment.updatePageList(BalanceRecordFragment.page,fragment.items,1);
			fragment.adapter.notifyDataSetChanged();
			
			break;
		case 2:
			/* 上拉加载更多，加载下一页. */
			fragment.updatePageList(BalanceRecordFragment.page,fragment.items,2);
			/** 在调用上句代码之后，count已改变，需要通知一下*/
			fragment.adapter.notifyDataSetChanged();

			break;
		}
	}
}
