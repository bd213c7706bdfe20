/*
 * Holds one order as public fields filled from a JSON object. The constructor reads each key only
 * when it is present and not JSON null, so a missing key leaves the field at its default: 0, an
 * empty string, or -1 for payType and payIsFinish. The order_content array is kept twice: as JSON
 * text in orderContent and as GoodsBean entries in items. gou_info is parsed into a CouponBean,
 * and its text is kept in gouInfoJson. setOrderContent and setGouInfoJson rebuild these two pairs
 * from raw text.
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

public class OrderBean implements Serializable {
	public int orderId = 0;
	public int orderState = 0;
	public int createTime = 0;
	public int buyerId = 0;

	public String orderMsg = "";
	public String closeReason = "";
	public double totalPrice = 0;
	public String memberName = ""; // 买家姓名
	public String memberTel = ""; // 买家电话
	public String address = ""; // 配送地址
	public int deliveryTime = 0; // 送货时间
	public int jiedanTime = 0;
	public int closeTime = 0;
	public int top = 0;
	public String orderContent = "";
	public String orderMemberName = ""; // 下单人
	public String orderMemberTel = "";

	public double longitude = 0;
	public double latitude = 0;
	public String payId = "";
	public int payType = -1;
	public String payName = "";
	public int payIsFinish = -1;

	/**
	 * Raw list of GoodsBean objects. It is replaced with a fresh list whenever non-empty order
	 * content is parsed, so code holding the old reference keeps seeing the old items.
	 */
	public List items = new ArrayList();

	/**
	 * Tag used by parseItems when it logs a parse failure.
	 */
	public String logTag = "OrderBean";
	public int gouType = -1;
	public String gouInfoJson = "";
	/**
	 * reduceMoney, balance, platformBalance and getToStore have no initializer, so they stay 0
	 * when their keys are absent; gouInfo stays null unless gou_info holds non-empty text.
	 */
	public double reduceMoney;
	public CouponBean gouInfo;
	public double balance;
	public double platformBalance;
	public int getToStore;
	public String waybillNum = "";

	public OrderBean() {
	}

	/**
	 * All keys are read inside one try block. The first JSONException, such as a non-numeric
	 * string under order_id, stops parsing at that key. Every later field keeps its default, and
	 * the exception is only printed.
	 */
	public OrderBean(JSONObject response) {
		try {
			if (!response.isNull("order_id")) {
				orderId = response.getInt("order_id");
			}

			if (!response.isNull("order_state")) {
				orderState = response.getInt("order_state");
			}

			if (!response.isNull("create_time")) {
				createTime = response.getInt("create_time");
			}

			if (!response.isNull("buyer_id")) {
				buyerId = response.getInt("buyer_id");
			}

			if (!response.isNull("order_msg")) {
				orderMsg = response.getString("order_msg");
			}

			if (!response.isNull("close_reason")) {
				closeReason = response.getString("close_reason");
			}

			if (!response.isNull("totalprice")) {
				totalPrice = response.getDouble("totalprice");
			}

			if (!response.isNull("member_name")) {
				memberName = response.getString("member_name");
			}

			if (!response.isNull("member_tel")) {
				memberTel = response.getString("member_tel");
			}

			if (!response.isNull("address")) {
				address = response.getString("address");
			}

			if (!response.isNull("delivery_time")) {
				deliveryTime = response.getInt("delivery_time");
			}

			if (!response.isNull("jiedan_time")) {
				jiedanTime = response.getInt("jiedan_time");
			}

			if (!response.isNull("close_time")) {
				closeTime = response.getInt("close_time");
			}

			if (!response.isNull("top")) {
				top = response.getInt("top");
			}

			if (!response.isNull("order_content")) {
				// getJSONArray needs a real array here; if order_content holds a string of array
				// text, it throws and the remaining keys are skipped.
				JSONArray content = response.getJSONArray("order_content");
				// The array is serialized and then parsed again by parseOrderContent, so
				// orderContent and items come from the same text.
				orderContent = content.toString();
				parseOrderContent(orderContent);
			}

			if (!response.isNull("order_membername")) {
				orderMemberName = response.getString("order_membername");
			}

			if (!response.isNull("order_membertel")) {
				orderMemberTel = response.getString("order_membertel");
			}

			if (!response.isNull("longitude")) {
				longitude = response.getDouble("longitude");
			}

			if (!response.isNull("latitude")) {
				latitude = response.getDouble("latitude");
			}

			if (!response.isNull("pay_id")) {
				payId = response.getString("pay_id");
			}

			if (!response.isNull("pay_type")) {
				payType = response.getInt("pay_type");
			}

			if (!response.isNull("pay_name")) {
				payName = response.getString("pay_name");
			}
			if (!response.isNull("pay_isfinish")) {
				payIsFinish = response.getInt("pay_isfinish");
			}

			if (!response.isNull("gou_type")) {
				gouType = response.getInt("gou_type");
			}
			
			if(!response.isNull("reducemoney")){
				reduceMoney = response.getDouble("reducemoney");
			}
			
			if(!response.isNull("gou_info")){
				// The value is read as text and parsed again as an object. Its re-serialized form,
				// not the raw string, is what ends up in gouInfoJson.
				String gouStr = response.getString("gou_info");
				// An empty string clears gouInfoJson but leaves gouInfo null, so callers must
				// null-check gouInfo even when gou_info was present.
				if(TextUtils.isEmpty(gouStr)){
					gouInfoJson = "";
				}else{
					JSONObject obj = new JSONObject(gouStr);
					gouInfo = new CouponBean(obj);
					gouInfoJson = obj.toString();
				}
			}
			
			if(!response.isNull("balance")){
				balance = response.getDouble("balance");
			}
			
			if(!response.isNull("platform_balance")){
				platformBalance = response.getDouble("platform_balance");
			}
			
			if(!response.isNull("get_to_store")){
				getToStore = response.getInt("get_to_store");
			}
			
			if(!response.isNull("waybill_num")){
				waybillNum = response.getString("waybill_num");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Skips parsing for empty text; otherwise delegates to parseItems, which swallows its own
	 * errors so the constructor continues.
	 */
	private void parseOrderContent(String orderContent) {
		if (!TextUtils.isEmpty(orderContent)) {
			parseItems(orderContent);
		}
	}

	/**
	 * Replaces items only when the array has at least one element; "[]" leaves the existing list
	 * untouched. The new list is assigned before the loop, so an error part way keeps the items
	 * parsed so far. For example, with three elements where the second is not an object, items
	 * ends with one GoodsBean.
	 */
	private void parseItems(String content) {
		try {
			JSONArray itNode = new JSONArray(content);
			int size = itNode.length();

			if (size > 0) {
				items = new ArrayList();
				JSONObject itemNode = null;
				GoodsBean item = null;
				for (int i = 0; i < size; i++) {
					itemNode = itNode.getJSONObject(i);
					item = new GoodsBean(itemNode);
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(logTag, "JSONException error");
		}
	}
	
	/**
	 * Clears items before parsing, unlike parseItems, so empty or unparsable text leaves an empty
	 * list. orderContent is stored even when parsing fails, and a failure part way leaves only the
	 * elements before it in items.
	 */
	public void setOrderContent(String content){
		orderContent = content;
		items = new ArrayList();
		try {
			JSONArray itNode = new JSONArray(content);
			int size = itNode.length();

			if (size > 0) {
				items = new ArrayList();
				JSONObject itemNode = null;
				GoodsBean item = null;
				for (int i = 0; i < size; i++) {
					itemNode = itNode.getJSONObject(i);
					item = new GoodsBean(itemNode);
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The text is stored before parsing, so on a parse failure (including an empty string)
	 * gouInfoJson holds the new text while gouInfo keeps its previous value.
	 */
	public void setGouInfoJson(String json){
		gouInfoJson = json;
		try {
			JSONObject obj = new JSONObject(json);
			gouInfo = new CouponBean(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
