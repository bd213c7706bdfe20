/*
 * Holds one ad case parsed from JSON and derives a latitude/longitude bounding box around its
 * centre point. The JSON constructor copies each field only when its key is present and non-null;
 * otherwise the default shown stays. The four bound getters fill the box lazily: a stored bound of
 * exactly 0 triggers computeBounds, which overwrites all four bounds at once from longitude,
 * latitude and radius.
 */
package com.obnovia.lib.xxbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引流案例
 */
public class AdCase implements Serializable {

	public String beanName = "AdCaseBean";
	
	public int adId = -1;
	public String picture = "";
	public String adDesc = "";
	public double commission = 0;
	public String industry = "";
	public double longitude = 0;
	public double latitude = 0;
	public int radius = 0;
	public double longitudeMin = 0;
	public double longitudeMax = 0;
	public double latitudeMin = 0;
	public double latitudeMax = 0;
	
	public double amountLimit = 0;
	public double balance = 0;
	public double totalInvest = 0;
	public int storeId = -1;
	public String storeName = "";
	public int state = 0;
	public int createTime = 0;
	public int editTime = 0;
	public int extra = 0;
	public String remarks = "";
	
	public AdCase() {
		
	}
	
	/**
	 * Keys are read in order inside one try block. A value of the wrong type, such as text under
	 * "ad_id", throws, the exception is printed, and every later field keeps its default.
	 */
	public AdCase(JSONObject json ) {
		try {
			if(!json.isNull("ad_id")){
				adId = json.getInt("ad_id");
			}
			if(!json.isNull("picture")){
				picture = json.getString("picture");
			}
			if(!json.isNull("ad_desc")){
				adDesc = json.getString("ad_desc");
			}
			if(!json.isNull("commission")){
				commission = json.getDouble("commission");
			}
			if(!json.isNull("industry")){
				industry = json.getString("industry");
			}
			if(!json.isNull("longitude")){
				longitude = json.getDouble("longitude");
			}
			if(!json.isNull("latitude")){
				latitude = json.getDouble("latitude");
			}
			if(!json.isNull("radius")){
				radius = json.getInt("radius");
			}
			
			if(!json.isNull("longitude_min")){
				longitudeMin = json.getDouble("longitude_min");
			}
			if(!json.isNull("longitude_max")){
				longitudeMax = json.getDouble("longitude_max");
			}
			if(!json.isNull("latitude_min")){
				latitudeMin = json.getDouble("latitude_min");
			}
			if(!json.isNull("latitude_max")){
				latitudeMax = json.getDouble("latitude_max");
			}
			
			if(!json.isNull("balance")){
				balance = json.getDouble("balance");
			}
			if(!json.isNull("total_invest")){
				totalInvest = json.getDouble("total_invest");
			}
			if(!json.isNull("store_id")){
				storeId = json.getInt("store_id");
			}
			if(!json.isNull("store_name")){
				storeName = json.getString("store_name");
			}
			if(!json.isNull("state")){
				state = json.getInt("state");
			}
			if(!json.isNull("create_time")){
				createTime = json.getInt("create_time");
			}
			if(!json.isNull("edit_time")){
				editTime = json.getInt("edit_time");
			}
			if(!json.isNull("remarks")){
				remarks = json.getString("remarks");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Derives the half-width of the box in degrees. dLat is spacing divided by metres per degree,
	 * and dLng is further divided by cos(latitude) because meridians converge. Example: spacing
	 * 1000 at latitude 0 gives dLat = dLng ≈ 0.008985; at latitude 60 the cosine is 0.5, so dLng ≈
	 * 0.01797.
	 */
	private void computeBounds(double lng, double lat, int spacing) {
		// approximate metres per degree of latitude
		double degree = 111293.63611111112;
		double dLat = 1 / degree * spacing;
		double minLat = lat - dLat;
		double maxLat = lat + dLat;

		double dLng = 1
				/ (degree
						* Math.cos(Math.PI / 180 * lat))
				* spacing;

		double minLng = lng - dLng;
		double maxLng = lng + dLng;

		latitudeMin = minLat;
		longitudeMin = minLng;
		latitudeMax = maxLat;
		longitudeMax = maxLng;
	}
	
	public boolean isLocalPicture(){
		// 本地图片
		if(!TextUtils.isEmpty(picture) && picture.charAt(0)!='h' && picture.charAt(0)!='H'){
			return true;
		}
		return false;
	}
	
	/**
	 * Each bound getter treats 0 as not yet computed. Because computeBounds sets all four bounds,
	 * the first getter called also fills the others, and a radius of 0 gives bounds equal to the
	 * centre.
	 */
	public double getLongitudeMin(){
		if(longitudeMin==0){
			computeBounds(longitude, latitude, radius);
		}
		return longitudeMin;
	}
	
	public double getLongitudeMax(){
		if(longitudeMax==0){
			computeBounds(longitude, latitude, radius);
		}
		return longitudeMax;
	}
	
	public double getLatitudeMin(){
		if(latitudeMin==0){
			computeBounds(longitude, latitude, radius);
		}
		return latitudeMin;
	}
	
	public double getLatitudeMax(){
		if(latitudeMax==0){
			computeBounds(longitude, latitude, radius);
		}
		return latitudeMax;
	}
	
}
