/*
 * Holds a product's image URL, name, price, company, address, description and code, all as
 * strings. The constructor parses them from JSON, and toString writes them back under the same
 * keys. Unlike the other models here, the fields start as null rather than "". There are no
 * setters, so a Goods built with the no-argument constructor stays all null.
 */
package com.obnovia.srv.im.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Goods {
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_COMPANY = "company";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_GOODS_CODE = "goodscode";
    public static final String KEY_GOODS_NAME = "goodsname";
    public static final String KEY_GOODS_PRICE = "goodsprice";
    public static final String KEY_IMGURL = "imgurl";
    /**
     * Each of these fields stays null when its key is missing or null in the JSON.
     */
    private String imgUrl;
    private String goodsName;
    private String goodsPrice;
    private String company;
    private String address;
    private String description;
    private String goodsCode;

    public Goods() {
    }

    /**
     * Keys are read in order, each only when present and non-null. Malformed JSON stops parsing
     * with a printed stack trace and leaves every field null.
     */
    public Goods(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (!obj.isNull("imgurl")) {
                this.imgUrl = obj.getString("imgurl");
            }
            if (!obj.isNull(KEY_GOODS_NAME)) {
                this.goodsName = obj.getString(KEY_GOODS_NAME);
            }
            if (!obj.isNull(KEY_GOODS_PRICE)) {
                this.goodsPrice = obj.getString(KEY_GOODS_PRICE);
            }
            if (!obj.isNull("company")) {
                this.company = obj.getString("company");
            }
            if (!obj.isNull("address")) {
                this.address = obj.getString("address");
            }
            if (!obj.isNull(KEY_DESCRIPTION)) {
                this.description = obj.getString(KEY_DESCRIPTION);
            }
            if (!obj.isNull(KEY_GOODS_CODE)) {
                this.goodsCode = obj.getString(KEY_GOODS_CODE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public String getGoodsPrice() {
        return this.goodsPrice;
    }

    public String getCompany() {
        return this.company;
    }

    public String getAddress() {
        return this.address;
    }

    public String getDescription() {
        return this.description;
    }

    public String getGoodsCode() {
        return this.goodsCode;
    }

    @Override
    public String toString() {
        // Fields still null are left out of the output, because org.json drops a key put with
        // null. A Goods parsed from {"goodsname":"Tea"} turns back into {"goodsname":"Tea"}.
        JSONObject obj = new JSONObject();
        try {
            obj.put("imgurl", this.imgUrl);
            obj.put(KEY_GOODS_NAME, this.goodsName);
            obj.put(KEY_GOODS_PRICE, this.goodsPrice);
            obj.put("company", this.company);
            obj.put("address", this.address);
            obj.put(KEY_DESCRIPTION, this.description);
            obj.put(KEY_GOODS_CODE, this.goodsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
