/*
 * Sends order actions to the server and applies the results to local orders through OrderDao.
 * syncOrder pages through act=order&op=syncdata. For each page, onResult saves the orders, stores
 * the version under the xxorder key and requests the next page while hasmore is true. Each other
 * request method sends one action, and the response's datas object is used to update, close or
 * delete the matching local rows. For syncdata, DownOrderData is broadcast when paging ends, or
 * when the response fails or throws.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.OrderBean;
import com.obnovia.lib.xxbiz.dao.OrderDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.store.OrderBroadcaster;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHttpInterface extends BaseHttpInterface implements
		ResultCallback {

	public OrderHttpInterface(Context context, Handler handler, int what) {
		super(context, handler, what);
	}

	/**
	 * Deletes the ditems ids first, then saves every citems object as an OrderBean in one saveAll
	 * call.
	 */
	private boolean saveOrders(JSONObject data) throws JSONException {
		List<OrderBean> orderList = new ArrayList<OrderBean>();
		OrderDao dao = OrderDao.getInstance();
		// 删除订单
		JSONArray toDeleteJson = data.getJSONArray("ditems");
		String toDelete[] = new String[toDeleteJson.length()];
		for (int i = 0; i < toDeleteJson.length(); i++) {
			toDelete[i] = toDeleteJson.getString(i);
		}
		dao.deleteByIds(toDelete);

		JSONArray jsonArrar = data.getJSONArray("citems");
		for (int i = 0; i < jsonArrar.length(); i++) {
			JSONObject json = jsonArrar.getJSONObject(i);
			OrderBean order = new OrderBean(json);
			orderList.add(order);
		}
		dao.saveAll(orderList);
		return true;
	}

	/**
	 * citems is a comma-separated id string; for example, "12,15" gives the ids "12" and "15". The
	 * delete and deleteNoPay responses both use this method.
	 */
	private boolean deleateOrder(JSONObject data) throws JSONException {
		OrderDao dao = OrderDao.getInstance();
		String[] datas = (data.getString("citems")).split(",");
		dao.deleteByIds(datas);
		return true;
	}

	/**
	 * Closes the order with the reason and time from the response and a fixed state value of 3.
	 */
	private boolean closeOrder(JSONObject data) throws JSONException {
		OrderDao dao = OrderDao.getInstance();
		dao.closeOrder(data.getInt("order_id"),
				data.getString("close_reason"), data.getInt("ordertime"),
				3);
		return true;
	}

	/**
	 * The new state comes from the response's changestate field, while confirmOrder below passes a
	 * fixed 1.
	 */
	private boolean deliverOrder(JSONObject data) throws JSONException {
		OrderDao dao = OrderDao.getInstance();
		dao.updateState(data.getInt("order_id"), data.getInt("ordertime"),
				data.getInt("changestate"));
		return true;
	}

	private boolean confirmOrder(JSONObject data) throws JSONException {
		OrderDao dao = OrderDao.getInstance();
		dao.updateState(data.getInt("order_id"), data.getInt("ordertime"),
				1);
		return true;
	}

	public void requestConfirmOrder(int orderId) {
		ApiHttpRequest req = new ApiHttpRequest("act=order&op=confirm", this,
				null);
		req.addParam("orderId", String.valueOf(orderId));
		req.start();

	}
	
	/**
	 * 商家发货，带物流信息
	 */
	public void requestDeliveryWithWaybill(int orderId, String waybillId) {
		ApiHttpRequest req = new ApiHttpRequest("act=order&op=deliverynew", this,
				null);
		req.addParam("orderId", String.valueOf(orderId));
		req.addParam("waybill_num", waybillId);
		req.start();
	}

	/**
	 * 关闭订单
	 */
	public void requestCloseOrder(int orderId, String reason,
			String principal, String password) {
		
		ApiHttpRequest req = new ApiHttpRequest("act=order&op=close", this, null);
		req.addParam("orderId", String.valueOf(orderId));
		req.addParam("close_reason", reason);
		req.addParam("owner", principal);
		req.addParam("adminpassword", password);
		req.start();
	}
	
	/**
	 * order.items is cast to a GoodsBean list, and each item is serialised by toJson into the
	 * order_content array. onResult has no changeOrder branch.
	 */
	public void requestChangeOrder(OrderBean order) {
		ApiHttpRequest req = new ApiHttpRequest("act=order&op=changeOrder", this,
				null);
		req.addParam("order_id", String.valueOf(order.orderId));
		req.addParam("order_membername", order.orderMemberName);
		req.addParam("order_membertel", order.orderMemberTel);
		req.addParam("address", order.address);
		req.addParam("totalprice", String.valueOf(order.totalPrice));
		req.addParam("gou_type", String.valueOf(order.gouType));
		req.addParam("reducemoney", String.valueOf(order.reduceMoney));
		JSONArray arr = new JSONArray();
		for (GoodsBean g : (List<GoodsBean>) order.items) {
			arr.put(new GoodsBean().toJson(g));
		}
		req.addParam("order_content", arr.toString());
		req.start();
	}
	
	/**
	 * Starts or continues sync paging; onResult calls it again with each page's version.
	 */
	public void syncOrder(String version) {
		try {
			System.out.println("order数据开始发送"+version);
			ApiHttpRequest req = new ApiHttpRequest("act=order&op=syncdata",
					this, null);
			req.addParam("version", version);
			req.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(String action, Object requester, HttpResult result) {
		Bundle b = new Bundle();
		// Set on a failed response, on code -1 for syncdata, or on any exception. For syncdata it
		// triggers the DownOrderData broadcast below, so a failed or broken sync page still
		// broadcasts.
		boolean isErr = false;
		try {
			if (result.isSuccess()) {
				JSONObject response = result.getJsonData();
				JSONObject jo = response.getJSONObject("datas");
				System.out.println("order数据来了"+response.toString());
				if ("act=order&op=syncdata" == action) {
					if (saveOrders(jo)) {
						// The version is stored before the hasmore check, so xxorder advances with
						// every saved page, not only with the last one.
						String version = response.getString("version");
						VersionDao.getInstance().setVersion("xxorder",
								version);
						if (response.getBoolean("hasmore")) {
							syncOrder(version);
						} else {
							VersionDao.getInstance().setVersion("xxorder", response.getString("version"));
							OrderBroadcaster.getInstance().sendDownOrderData();
						}
					} else {
						Log.v("OrderHttpInterface", "插入数据库失败");
						OrderBroadcaster.getInstance().sendDownOrderData();
					}

				} else if ("act=order&op=confirm" == action) {
					if (!confirmOrder(jo)) {
						Log.v("OrderHttpInterface", "操作本地数据库失败");
					}
				} else if ("act=order&op=deliverynew" == action) {
					if (!deliverOrder(jo)) {
						Log.v("OrderHttpInterface", "操作本地数据库失败");
					}
				} else if ("act=order&op=close" == action) {
					if (!closeOrder(jo)) {
						Log.v("OrderHttpInterface", "操作本地数据库失败");
					}
				} else if ("act=order&op=delete" == action) {
					if (!deleateOrder(jo)) {
						Log.v("OrderHttpInterface", "操作本地数据库失败");
					}
				} else if ("act=order&op=deleteNoPay" == action) {
					if (!deleateOrder(jo)) {
						Log.v("OrderHttpInterface", "操作本地数据库失败");
					}
				}

			} else {
				isErr = true;
			}
			// This check sits outside the success branch, so code -1 on syncdata marks an error
			// whether or not the result reported success.
			if (result.code == -1
					&& "act=order&op=syncdata" == action) {
				isErr = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			isErr = true;
		} catch (Exception e) {
			e.printStackTrace();
			isErr = true;
		}
		if (isErr) {
			if ("act=order&op=syncdata" == action) {
				OrderBroadcaster.getInstance().sendDownOrderData();
			}
		}
		// Runs after every response, whatever branch was taken or error was caught.
		notifyResult(b, result);
	}

	/**
	 * Uses the same deliverynew action as requestDeliveryWithWaybill but sends no waybill_num;
	 * both responses go through deliverOrder.
	 */
	public void requestDeliverOrder(int orderId) {
		ApiHttpRequest req = new ApiHttpRequest("act=order&op=deliverynew",
				this, null);
		req.addParam("orderId", String.valueOf(orderId));
		req.start();
	}

	/**
	 * Uses the same close action as requestCloseOrder but sends no owner or adminpassword; both
	 * responses go through closeOrder.
	 */
	public void requestCloseOrderWithReason(int orderId, String reason) {
		ApiHttpRequest req = new ApiHttpRequest("act=order&op=close", this,
				null);
		req.addParam("orderId", String.valueOf(orderId));
		req.addParam("close_reason", reason);
		req.start();
	}

	/**
	 * delId is sent as the orderId parameter exactly as given; the response is applied by
	 * deleateOrder.
	 */
	public void requestDeleteOrder(String delId) {
		ApiHttpRequest req = new ApiHttpRequest("act=order&op=delete", this,
				null);
		req.addParam("orderId", delId);
		req.start();
	}
	
	/**
	 * Same as requestDeleteOrder but with the deleteNoPay action, which onResult also sends to
	 * deleateOrder.
	 */
	public void requestDeleteUnpaidOrder(String delId) {
		ApiHttpRequest req = new ApiHttpRequest("act=order&op=deleteNoPay", this,
				null);
		req.addParam("orderId", delId);
		req.start();
	}
}
