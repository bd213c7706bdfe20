/*
 * Holds one union order parsed from JSON: state codes, timestamps, price, agent store details and
 * the order lines. The order_content string is kept raw and also parsed as a JSON array into
 * items, one GoodsBean per element. Parsing happens either during construction, through
 * loadContent and parseItems, or later through setOrderContent. items starts as an empty list.
 */
package com.obnovia.lib.xxbiz.bean;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnionOrder implements Serializable {

	public String beanName = "UnionOrderBean";
	public int id = 0;
	public int orderId = 0;
	public int orderState = 0;
	public int unionOrderState = 0;
	public int createTime = 0;
	public int jiedanTime = 0;
	public int deliveryTime = 0;
	public int cancelTime = 0;
	public int closeTime = 0;
	public int buyerId = 0;
	public String cancelReason = "";
	public double totalPrice = 0;
	public String orderContent = "";
	/**
	 * Raw List of GoodsBean objects built from orderContent. The constructor path replaces it only
	 * when the parsed array is non-empty.
	 */
	public List items = new ArrayList();
	public int storeId = 0;
	public int agentStoreId = 0;
	public String agentOwner = "";
	public String agentStoreTel = "";
	public String agentStoreName = "";
	
	public UnionOrder() {
		
	}
	
	public UnionOrder(JSONObject json ) {
		try {
			if(!json.isNull("id")){
				id = json.getInt("id");
			}
			if(!json.isNull("order_id")){
				orderId = json.getInt("order_id");
			}
			if(!json.isNull("order_state")){
				orderState = json.getInt("order_state");
			}
			if(!json.isNull("unionorder_state")){
				unionOrderState = json.getInt("unionorder_state");
			}
			if(!json.isNull("create_time")){
				createTime = json.getInt("create_time");
			}
			if(!json.isNull("jiedan_time")){
				jiedanTime = json.getInt("jiedan_time");
			}
			if(!json.isNull("delivery_time")){
				deliveryTime = json.getInt("delivery_time");
			}
			if(!json.isNull("cancel_time")){
				cancelTime = json.getInt("cancel_time");
			}
			if(!json.isNull("close_time")){
				closeTime = json.getInt("close_time");
			}
			if(!json.isNull("buyer_id")){
				buyerId = json.getInt("buyer_id");
			}
			if(!json.isNull("cancel_reason")){
				cancelReason = json.getString("cancel_reason");
			}
			if(!json.isNull("totalprice")){
				totalPrice = json.getDouble("totalprice");
			}
			// Parsing happens here, in the middle of the constructor. parseItems catches its own
			// JSONException, so a bad order_content does not stop the reads of storeid and the
			// agent fields that follow.
			if(!json.isNull("order_content")){
				orderContent = json.getString("order_content");
				loadContent(orderContent);
			}
			if(!json.isNull("storeid")){
				storeId = json.getInt("storeid");
			}
			if(!json.isNull("agent_storeid")){
				agentStoreId = json.getInt("agent_storeid");
			}
			if(!json.isNull("agent_owner")){
				agentOwner = json.getString("agent_owner");
			}
			if(!json.isNull("agent_storetel")){
				agentStoreTel = json.getString("agent_storetel");
			}
			if(!json.isNull("agent_storename")){
				agentStoreName = json.getString("agent_storename");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	private void loadContent(String orderContent2) {
		if(!TextUtils.isEmpty(orderContent2)){
			parseItems(orderContent2);
		}
	}
	
	/**
	 * A new list is assigned before the loop, so if element i is not an object, items keeps only
	 * the elements before i. For example, "[{...},5]" yields one item. An empty array or invalid
	 * text leaves the previous items untouched.
	 */
	private void parseItems(String data){
		JSONArray array;
		try {
			array = new JSONArray(data);
			int size = array.length();
			if (size > 0) {
				items = new ArrayList();

				for (int i = 0; i < size; i++) {
					JSONObject json = array.getJSONObject(i);
					GoodsBean bean = new GoodsBean(json);
					items.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(beanName, "JSONException error");
		}
	}

	/**
	 * Same parsing as parseItems but without the empty-string check, and items is cleared first, so "" reaches the JSONArray
	 * constructor, and its exception is caught and printed. orderContent is set even when parsing
	 * fails.
	 */
	public void setOrderContent(String str) {
		orderContent = str;
		// Because the list is cleared up front, "[]" ends with no items, whereas parseItems would
		// keep the old ones.
		items = new ArrayList();
		try {
			JSONArray array = new JSONArray(str);
			int size = array.length();
			if (size > 0) {
				items = new ArrayList();

				for (int i = 0; i < size; i++) {
					JSONObject json = array.getJSONObject(i);
					GoodsBean bean = new GoodsBean(json);
					items.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
