/*
 * Applies paging messages on the main thread for MemberBalanceFragment: 1 sorts members by
 * registration date and resets to the first page, and 2 widens the shown count to the fragment's
 * current page.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;

/**处理列表分页消息*/
class MemberBalanceHandler extends Handler{
	final MemberBalanceFragment fragment;
	MemberBalanceHandler(MemberBalanceFragment context){this.fragment = context;}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 1:
			//排序得到的会员数组
			fragment.sortList(fragment.items);
			MemberBalanceFragment.page = 1;
			fragment.updatePageList(MemberBalanceFragment.page,fragment.items,1);
			fragment.adapter.notifyDataSetChanged();
			
			break;
		case 2:
			/* 上拉加载更多，加载下一页. */
			fragment.updatePageList(MemberBalanceFragment.page,fragment.items,2);
			// No separate notify is needed here, since updatePageList already notifies the
			// adapter.
			break;
		}
	}
}
