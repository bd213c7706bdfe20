/*
 * Turns the payment records in an HTTP reply into rows of the trade detail list. On message 0 it
 * hides the loading layout and reads the HttpResult stored under "result". For each entry in
 * "datas" it adds a payment item, plus a withdrawal item when incomeState is above zero. It then
 * sorts activity.items newest first and hands them to the adapter, or shows the empty layout when
 * there are none. A parsing error is only printed, so items added before it stay in the list
 * without the views being updated.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.PaymentRecord;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.view.IncomeItem;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

class TradeDetailHandler extends Handler 
{
	TradeDetailActivity activity;
	
	TradeDetailHandler(TradeDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 0:
			activity.loadingLayout.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			HttpResult result = (HttpResult)bundle.getSerializable("result");
			if (result.isSuccess())
			{
				try 
				{
					JSONObject jsonData = result.getJsonData(); 
					// Only a successful result is parsed. A failed one just leaves the loading
					// layout hidden.
					JSONArray dataArray = jsonData.getJSONArray("datas");
					
					for (int i =0; i < dataArray.length(); ++i)
					{
						JSONObject tempObject = dataArray.getJSONObject(i);
						PaymentRecord record = new PaymentRecord(tempObject);
						IncomeItem item = new IncomeItem();
						item.avatar = MemberDao.getInstance().getMemberById(record.memberId).avatar;
						item.name = AppUtils.getContactName(record.memberId);
						item.amount = record.totalFee;
						item.time = record.finishTime;
						item.orderId = String.valueOf(record.orderId);
						item.payType = record.type;
						// itemType 1 marks the payment entry, and 2 marks its withdrawal entry.
						item.itemType = 1;
						
						// The month comes from the first two characters of the formatted date. For
						// example, "03月15日" gives "03", which is parsed to 3.
						item.month = Integer.valueOf(DateUtil.formatTime(item.time, "MM月dd日").substring(0,2));
						// Items are appended to activity.items, which this handler never clears,
						// so a second reply adds its records again.
						activity.items.add(item);
						
						// a settled record also gets a withdrawal entry
						if (record.incomeState > 0)
						{
							IncomeItem item1 = new IncomeItem();
							item1.name = "提现";
							item1.amount = record.totalFee;
							// The withdrawal entry is dated by incomeTime rather than finishTime,
							// so after sorting it may sit apart from its payment.
							item1.time = record.incomeTime;
							item1.incomeState = record.incomeState;
							item1.orderId = String.valueOf(record.orderId);
							item1.payType = record.type;
							item1.month = Integer.valueOf(DateUtil.formatTime(item1.time, "MM月dd日").substring(0,2));
							item1.itemType = 2;
							activity.items.add(item1); 
							
						}
						
					}
					
					if (activity.items.size() == 0)
					{
						activity.listLayout.setVisibility(View.GONE);
						activity.emptyLayout.setVisibility(View.VISIBLE);
					}
					else
					{
						// The sort uses TradeDetailDateComparator, so the adapter receives items
						// newest first.
						Collections.sort(activity.items, new TradeDetailDateComparator(activity));
						activity.adapter.setItems(activity.items);
						activity.adapter.notifyDataSetChanged();
						activity.emptyLayout.setVisibility(View.GONE);
						activity.listLayout.setVisibility(View.VISIBLE);
					}
					
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			break;
		
		}
	}

}
