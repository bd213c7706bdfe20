/*
 * Holds one store member parsed from JSON: contact name and phone, remarks and pictures, score,
 * balance, level, flags and a group id. Each field is copied only when its key is present and
 * non-null; otherwise the shown default stays.
 */
package com.obnovia.lib.xxbiz.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreMember implements Serializable {

	public int memberId = 0;
	public String otherName = "";
	public String otherTel = "";
	public String remarks = "";
	public String remarksPic = "";
	public String localPic = "";
	public int registerDate = 0;
	public int sumScore = 0;
	public double balance = 0;
	public int level = 0;
	public int shield = 0;
	public int isDelete = 0;
	public int confirm = 0;
	public String confirmInfo = "";
	public int groupId = 0;
	
	public String beanName = "StoreMemberBean";
	
	public StoreMember() {
		
	}
	
	/**
	 * Several keys differ from the field names: "othername", "othertel" and "isdelete" have no
	 * underscore. Reads run in order inside one try block that catches only JSONException, so a
	 * wrong-typed value stops every later read. balance and groupId come last, so any earlier
	 * failure leaves them at 0.
	 */
	public StoreMember(JSONObject json ) {
		try {
			if(!json.isNull("member_id")){
				memberId = json.getInt("member_id");
			}
			if(!json.isNull("othername")){
				otherName = json.getString("othername");
			}
			if(!json.isNull("othertel")){
				otherTel = json.getString("othertel");
			}
			if(!json.isNull("remarks")){
				remarks = json.getString("remarks");
			}
			if(!json.isNull("remarks_pic")){
				remarksPic = json.getString("remarks_pic");
			}
			if(!json.isNull("local_pic")){
				localPic = json.getString("local_pic");
			}
			if(!json.isNull("register_date")){
				registerDate = json.getInt("register_date");
			}
			if(!json.isNull("sum_score")){
				sumScore = json.getInt("sum_score");
			}
			if(!json.isNull("level")){
				level = json.getInt("level");
			}
			if(!json.isNull("shield")){
				shield = json.getInt("shield");
			}
			if(!json.isNull("isdelete")){
				isDelete = json.getInt("isdelete");
			}
			if(!json.isNull("confirm")){
				confirm = json.getInt("confirm");
			}
			if(!json.isNull("confirm_info")){
				confirmInfo = json.getString("confirm_info");
			}
			if(!json.isNull("balance")){
				balance = json.getDouble("balance");
			}
			if(!json.isNull("group_id")){
				groupId = json.getInt("group_id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	
}
