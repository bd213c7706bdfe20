package com.obnovia.srv.im.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The external data of a goods message (type 4): the ids of the goods shown as cards, each a
 * numeric string, carried as {"goods_ids":["12","15"]}.
 */
public class GoodsPayload {
    public static final String KEY_GOODS_IDS = "goods_ids";
    private List<String> goodsIds = new ArrayList<String>();

    public GoodsPayload() {
    }

    public GoodsPayload(String json) {
        // A malformed payload leaves the list empty; the error is only printed.
        try {
            JSONObject obj = new JSONObject(json);
            if (!obj.isNull(KEY_GOODS_IDS)) {
                JSONArray ids = obj.getJSONArray(KEY_GOODS_IDS);
                for (int i = 0; i < ids.length(); i++) {
                    this.goodsIds.add(ids.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setGoodsIds(List<String> goodsIds) {
        this.goodsIds = goodsIds;
    }

    public List<String> getGoodsIds() {
        return this.goodsIds;
    }

    @Override
    public String toString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(KEY_GOODS_IDS, new JSONArray(this.goodsIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
