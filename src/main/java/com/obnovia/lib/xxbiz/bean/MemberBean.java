/*
 * Holds a member profile filled from a JSON object with member_* keys; absent or null keys leave
 * the defaults, so sex stays -1 and the strings stay "".
 */
package com.obnovia.lib.xxbiz.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员信息详情
 */
public class MemberBean {
	public String beanType = "MemberBean";
	
	public int memberId = 0;					//会员ID
	public String memberName = "";				//会员名
	public String nickname = "";				//会员昵称
	public String trueName = "";				//会员真实姓名
	public String avatar = "";					//会员头像 
	public int sex = -1;						//会员性别
	public String birthday = "";				//会员生日
	public String email = "";					//会员邮箱
	public String tel = "";						//会员手机
	public String gdTel = "";					//会员固定电话
	public String address = "";					//会员地址
	
	public MemberBean() {
	}
	
	/**
	 * One try block covers every read, so a value of the wrong type stops the reads after it while
	 * earlier fields keep their values. The exception is printed and construction still completes.
	 */
	public MemberBean(JSONObject jsonObj) {
		try 
		{
			if(!jsonObj.isNull("member_id"))
			{
				memberId = jsonObj.getInt("member_id");
			}
			
			if(!jsonObj.isNull("member_name"))
			{
				memberName = jsonObj.getString("member_name");
			}
			
			if(!jsonObj.isNull("member_nickname"))
			{
				nickname = jsonObj.getString("member_nickname");
			}
			
			if(!jsonObj.isNull("member_truename"))
			{
				trueName = jsonObj.getString("member_truename");
			}
			
			if(!jsonObj.isNull("member_avatar"))
			{
				avatar = jsonObj.getString("member_avatar");
			}
			
			if(!jsonObj.isNull("member_sex"))
			{
				sex = jsonObj.getInt("member_sex");
			}
			
			if(!jsonObj.isNull("member_birthday"))
			{
				birthday = jsonObj.getString("member_birthday");
			}
			
			if(!jsonObj.isNull("member_email"))
			{
				email = jsonObj.getString("member_email");
			}
			
			if(!jsonObj.isNull("member_tel"))
			{
				tel = jsonObj.getString("member_tel");
			}
			
			if(!jsonObj.isNull("member_address"))
			{
				address = jsonObj.getString("member_address");
			}
			
			// member_gdtel is read last, after member_address, so a failure on any earlier key
			// leaves gdTel at "".
			if(!jsonObj.isNull("member_gdtel"))
			{
				gdTel = jsonObj.getString("member_gdtel");
			}
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
}
