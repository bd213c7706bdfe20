/*
 * Holds a member card record parsed from a JSON object, reading each key only when it is present
 * and not null.
 */
package com.obnovia.lib.xxbiz.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员卡信息
 */
public class MemberCardBean implements Serializable {

	/**
	 * Apart from through, no field has an initial value, so a missing key leaves the ints at 0 and
	 * the strings null rather than "".
	 */
	public int id;
	public int storeId;
	public int groupId;
	public String groupName;
	public int memberId;
	public String memberName;
	public int through = 0;
	
	public String cardName;
	public String cardNumber;
	public String tel;
	public String wxNumber;
	
	public MemberCardBean() {}

	/**
	 * A value of the wrong type stops the remaining reads; the exception is printed and the object
	 * keeps whatever was read before it.
	 */
	public MemberCardBean(JSONObject jobj) {
		try {
			if(!jobj.isNull("id")) {
				id = jobj.getInt("id");
			}
			if(!jobj.isNull("store_id")) {
				storeId = jobj.getInt("store_id");
			}
			if(!jobj.isNull("group_id")) {
				groupId = jobj.getInt("group_id");
			}
			if(!jobj.isNull("group_name")) {
				groupName = jobj.getString("group_name");
			}
			if(!jobj.isNull("member_id")) {
				memberId = jobj.getInt("member_id");
			}
			if(!jobj.isNull("member_name")) {
				memberName = jobj.getString("member_name");
			}
			if(!jobj.isNull("through")) {
				through = jobj.getInt("through");
			}
			
			if(!jobj.isNull("card_name")) {
				cardName = jobj.getString("card_name");
			}
			if(!jobj.isNull("card_number")) {
				cardNumber = jobj.getString("card_number");
			}
			if(!jobj.isNull("tel")) {
				tel = jobj.getString("tel");
			}
			if(!jobj.isNull("wx_number")) {
				wxNumber = jobj.getString("wx_number");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
