/*
 * A serializable holder for an activity record with public fields. toJsonArray turns a list of
 * such records into a JSON array.
 */
package com.obnovia.lib.xxbiz.bean;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//活动
public class ActiveBean implements Serializable {

	public String typeName = "ActiveBean";
	public int status = 0;
	public int storeId = 0;
	public int channelId = 0;
	public long goodsId = 0;
	public int activeType = 0;
	public int quota = 0;
	public double discount = 0d;
	public int enabled = 1;
	public int limitNum = 0;
	public int buyNum = 0;
	public int sortOrder= 0;
	public String goodsSnapshot= "";
	public String itemName= "";
    public ActiveBean(){
    	
    }
    /**
     * 将list转成jsonList
     * @param list
     * @return
     */
    public JSONArray toJsonArray(List list) {
		// Works only on the list argument, not on this instance; a null list throws
		// NullPointerException and a non-ActiveBean element throws ClassCastException.
		JSONArray ls = new JSONArray();
		Iterator<ActiveBean> it = list.iterator();
		while (it.hasNext()) {
			ActiveBean bean = it.next();
			JSONObject json = new JSONObject();
			// Only six fields are written, under snake_case keys; a JSONException drops that
			// element and the loop goes on.
			try {
				json.put("channel_id", bean.channelId);
				json.put("store_id", bean.storeId);
				json.put("goods_id", bean.goodsId);
				json.put("active_type", bean.activeType);
				json.put("goods_snapshot", bean.goodsSnapshot);
				json.put("item_name", bean.itemName);
				ls.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ls;
	}
    
}
