/*
 * Holds an announcement with optional voice and images, parsed from server JSON. Its image
 * handling matches the product bean's but adds a third parallel list, goodIds. figure holds a JSON
 * array of objects with url, optional text and optional goodid. parseFigure fills the three lists,
 * the getters parse lazily and pad the lists to the URL count, and toJsonImages writes them back.
 * The lists are raw types, so elements are cast to String where read.
 */
package com.obnovia.lib.xxbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告信息
 * 
 */
public class NoticeBean implements Serializable{

	public String beanType = "NoticeBean";

	public int noticeId = 0;					// 公告id
	public int noticeType = 0;					// 公告类型
	public String title = "";					// 标题
	public int createTime = 0;					// 创建时间
	public String content = "";					// 内容
	public String voiceUrl = "";				// 语音地址 http://..
	public int voiceLength = 0;					// 语音时长(单位秒)
	public int reserved = 0;					// 预留
	public int storeId = 0;						// 店铺ID
	public String figure = "";					// 公告图片, json
	/**
	 * Index i of imageTexts and goodIds belongs to imageUrls at index i; " " and "0" stand in for
	 * a missing caption or product id.
	 */
	public List imageUrls = new ArrayList();
	public List imageTexts = new ArrayList();
	public List goodIds = new ArrayList();
	public int voiceAutomatic = 0;				// 语音广告是否自动播放(0: 不自动播放, 1: 自动播放)
	
	public NoticeBean() {}

	/**
	 * The keys voicelong, voiceurl and storeid have no underscore. figure is stored raw and not
	 * parsed here. As in the other beans, a wrong-typed value stops the later reads and the
	 * exception is only printed.
	 */
	public NoticeBean(JSONObject obj) {
		try {
			if (!obj.isNull("notice_id")) {
				noticeId = obj.getInt("notice_id");
			}
			if (!obj.isNull("notice_type")) {
				noticeType = obj.getInt("notice_type");
			}
			if (!obj.isNull("title")) {
				title = obj.getString("title");
			}
			if (!obj.isNull("create_time")) {
				createTime = obj.getInt("create_time");
			}
			if (!obj.isNull("content")) {
				content = obj.getString("content");
			}
			if (!obj.isNull("voicelong")) {
				voiceLength = obj.getInt("voicelong");
			}
			if(!obj.isNull("voiceurl")) {
				voiceUrl = obj.getString("voiceurl");
			}
			
			if (!obj.isNull("storeid")) {
				storeId = obj.getInt("storeid");
			}
			if (!obj.isNull("notice_figure")) {
				figure = obj.getString("notice_figure");
			}
			if (!obj.isNull("voice_automatic")) {
				voiceAutomatic = obj.getInt("voice_automatic");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取URL链接列表
	 * @return
	 */
	public List getImageUrls() {
		// Parses only while the list is empty, so changes to figure after the first successful
		// parse are not seen.
		if(imageUrls.size() == 0 || imageUrls == null) {
			try {
				imageUrls = parseFigure();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return imageUrls;
	}
	/**
	 * 是否包含URL(不区分大小写)
	 * @param str
	 * @return
	 */
	public boolean containsImage(String str) {
		// Searches only the list as it stands, skipping empty entries and ignoring case; it does
		// not trigger parsing.
		String imageUrl = "";
		boolean bContain = false;
		for(int i = 0; i < imageUrls.size(); ++i) {
			imageUrl = (String) imageUrls.get(i);
			if(TextUtils.isEmpty(imageUrl)) {
				continue;
			}
			if(imageUrl.compareToIgnoreCase(str)==0) {
				bContain = true;
				break;
			}
		}
		return bContain;
	}
	
	/**
	 * 解释图片
	 * @return
	 * @throws JSONException
	 */
	public List parseFigure() throws JSONException {
		// goodid is kept as a string and becomes "0" when missing or empty, so
		// {"url":"u","goodid":"12"} adds "12" to goodIds and " " to imageTexts. The lists are
		// replaced only for a non-empty array; an empty or null figure returns a fresh list and
		// leaves the fields alone.
		if(!TextUtils.isEmpty(figure)) {
			JSONArray array = new JSONArray(figure);
			int nLengh = array.length();
			if(nLengh > 0) {
				imageUrls = new ArrayList();
				imageTexts = new ArrayList();
				goodIds = new ArrayList();
			}
			
			JSONObject obj = null;
			for(int i = 0; i < nLengh; ++i) {
				obj = array.getJSONObject(i);
				imageUrls.add(obj.getString("url"));
				//商品ID
				if(!obj.isNull("goodid") && obj.getString("goodid").length() > 0) {
					goodIds.add(obj.getString("goodid"));
				} else {
					goodIds.add("0");
				}
				//判断图片描述对应的文字
				if(!obj.isNull("text") && obj.getString("text").length() > 0) {
					String str = obj.getString("text");
					imageTexts.add(str);
				} else {
					imageTexts.add(" ");
				}
			}
			return imageUrls;
		}
		return new ArrayList();
	}
	
	/**
	 * 清除所有图片URL
	 */
	public void clearImages() {
		// imageTexts and goodIds keep their entries. Nulling figure means a later toJsonImages
		// with no URLs returns an empty array.
		if(imageUrls != null) {
			imageUrls.clear();
		}
		if(figure != null) {
			figure = null;
		}
	}
	
	/**
	 * 获取相关的图片描述
	 * @return
	 */
	public List getImageTexts() {
		// After the lazy parse, the list is padded with " " to the URL count, or given one " "
		// when there are no URLs, so it is never empty.
		if(imageTexts.size() == 0 || imageTexts == null) {
			try {
				parseFigure();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if((imageTexts.size() == 0 || imageTexts == null) && imageUrls.size() == 0) {
			imageTexts.add(" ");
		}
		while(imageTexts.size() < imageUrls.size()) {
			imageTexts.add(" ");
		}
		return imageTexts;
	}
	
	/**
	 * 获取相关的商品ID
	 * @return
	 */
	public List getGoodIds() {
		// Padding uses "0", so 2 URLs with an empty goodIds list end as ["0", "0"]. With no URLs,
		// a single "0" is added.
		if(goodIds.size() == 0 || goodIds == null) {
			try {
				parseFigure();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if((goodIds.size() == 0 || goodIds == null) && imageUrls.size() == 0) {
			goodIds.add("0");
		}
		while(goodIds.size() < imageUrls.size()) {
			goodIds.add("0");
		}
		return goodIds;
	}
	
	/**
	 * 是否含有本地图片
	 * @return
	 */
	public boolean hasLocalImage() {
		// Non-empty entries whose first character is not h or H count as local, for example
		// "/sdcard/n.jpg".
		boolean isHaslocal = false;
		char first = 0;
		String imageUrl = "";
		for(int i = 0; i < imageUrls.size(); ++i) {
			imageUrl = (String) imageUrls.get(i);
			if(TextUtils.isEmpty(imageUrl))
				continue;
			first = imageUrl.charAt(0);
			if('h' == first || 'H' == first) { //不包含
				continue;
			}
			isHaslocal = true;
			break;
		}
		return isHaslocal;
	}
	
	/**
	 * 转换成Json格式的文件
	 * @return
	 */
	public JSONArray toJsonImages() {
		// Each URL is written with its caption or " " and its product id or "0". URLs [a, b] with
		// goodIds ["5"] give goodid "5" then "0". With no URLs, figure is returned parsed, or an
		// empty array when figure is empty or does not parse.
		JSONArray jsonArr = new JSONArray();
		if(imageUrls.size() == 0 || imageUrls == null) {
			if(TextUtils.isEmpty(figure)) {
				return jsonArr;
			} else {
				try {
					jsonArr = new JSONArray(figure);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return jsonArr;
			}
		} else {
			for(int i = 0; i < imageUrls.size(); ++i) {
				JSONObject obj = new JSONObject();
				try {
					obj.put("url", imageUrls.get(i));
					//图片文字
					if(imageTexts.size() > i) {
						obj.put("text", imageTexts.get(i));
					} else {
						obj.put("text", " ");
					}
					//商品ID
					if(goodIds.size() > i) {
						obj.put("goodid", goodIds.get(i));
					} else {
						obj.put("goodid", "0");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				jsonArr.put(obj);
			}
			return jsonArr;
		}
	}
	
	
}
