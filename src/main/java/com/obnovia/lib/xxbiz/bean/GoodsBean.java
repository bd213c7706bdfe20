/*
 * Models a product whose fields come from a server JSON object and are written back through toJson
 * or toJsonWithPromotion. Images exist in two forms: the raw figure string, a JSON array of
 * objects with url and text, and the parsed parallel lists imageUrls and imageTexts. parseFigure
 * builds the lists from figure, the getters parse lazily while a list is empty, and toJsonImages
 * turns the lists back into that array, falling back to figure when the URL list is empty.
 * Specifications follow the same pattern through specJson, parseSpecs, getSpecs and specsToJson,
 * and specs feed getPriceRange and getSpecNames. Most JSON errors are printed and swallowed;
 * parseFigure, parseWxShareFigures and parseSpecs throw them.
 */
package com.obnovia.lib.xxbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品实体
 * 
 */
public class GoodsBean implements Serializable {

	public String beanType = "GoodsBean";
	public long goodsId = 0;					// 商品ID
	public String goodsName = "";				// 商品名称
	public int storeId = 0;						// 店铺ID
	public double price = 0;					// 商品售价
	public String categoryId = "";				// 商品所属类别ID
	public String desc = "";					// 商品描述
	public String qrcode = "";					// 二维码内容,url
	public String barcode = "";					// 商品条形码
	public String attention = "";				// 注意事项
	public String serve = "";					// 售后服务
	public String link = "";					// 连接
	public int onshelfTime = 0;					// 上架时间
	public double sort = 0;						// 排序
	public double top = 0;						// 置顶
	public int goodsDrop = 0;					// 是否可退款, 0:否, 1:是
	public String audio = "";					// 商品语音
	public String figure = "";					// 商品图片,json
	public int state = 1;						// 商品状态, 1:在架, 0:下架
	public int isHot = 0;						// 是否热销产品: 1:热销, 0:否
	public int browseVol = 0;					// 浏览量
	public int salesVol = 0;					// 成交量
	/**
	 * Stays -1 when the server sends no goods_storage.
	 */
	public int storage = -1;					// 商品库存
	public int addTime = 0;						// 商品添加时间
	public int editTime = 0;					// 商品编辑时间
	
	/**
	 * toJson writes this field under the key "state", not goods_state, so the outgoing state is
	 * this marker and not the shelf state read into state.
	 */
	public int stateFlag = -1;					//商品状态,用于特别标识[-1:草稿;-2:未上架,待审核;-3:未上架,审核中]
	public int cartNum = 1;						//购物车 - 数量 
	public int reserved = 0;					//预留字段

	/**
	 * imageUrls and imageTexts are parallel: imageTexts at index i is the caption for imageUrls at
	 * index i, with " " standing in for a missing caption.
	 */
	public List<String> imageUrls = new ArrayList<String>();
	public List<String> reservedList = new ArrayList<String>();
	public List<String> imageTexts = new ArrayList<String>();
	
	/**
	 * Read only by toJsonWithPromotion; the JSON constructor does not fill it.
	 */
	public SalesBean promotion = new SalesBean();	//促销信息
	public String specJson = "";					//商品规格
	/**
	 * Not filled by the constructor; parseSpecs builds it from specJson.
	 */
	public List<SpecBean> specs = new ArrayList<SpecBean>();
	
	public int specId = 0;							//规格ID
	public String specName = "";					//规格名称
	
	public double goodsPv = 0;					// 商品推广关注度
	
	public String wxShareText = "";				//微信分享文字描述
	public String wxShareFigure = "";			//微信分享商品图片
	
	public int salesBase = 0;						//在线销量基数
	
	public int supplierSid = -1;				// 供应商店铺ID(-1:没有供应商)
	public String supplierName = "";			// 供应商店铺名
	public String supplierOwner = "";			// 供应商店铺负责人
	public String supplierTel = "";				// 供应商店铺联系电话
	
	public int agentSid = -1;					// 代理商店铺ID(-1:没有代理商)
	public String agentName = "";				// 代理商店铺名
	public String agentOwner = "";				// 代理商店铺负责人
	public String agentTel = "";				// 代理商店铺联系电话
	
	public int supplierState = 0;				// 是否开启商品进货状态(0:否, 1:是)
	public double supplierPrice = -1;			// 商品进货价(-1:未设置)
	
	public GoodsBean()
	{}

	/**
	 * Absent or null keys keep the field defaults, and one bad value stops the remaining reads
	 * while earlier fields stay set. figure and specJson are stored as raw strings here; the image
	 * and spec lists stay empty until a getter parses them.
	 */
	public GoodsBean(JSONObject obj)
	{
		try {
			
			if(!obj.isNull("goods_id"))
			{
				goodsId = obj.getLong("goods_id");
			}
			
			if(!obj.isNull("goods_name"))
			{
				goodsName = obj.getString("goods_name");
			}
			
			if(!obj.isNull("store_id"))
			{
				storeId = obj.getInt("store_id");
			}
			
			// goods_price wins; goods_marketprice is read only when goods_price is missing or
			// null, so {"goods_marketprice": 9.9} alone gives price 9.9.
			if(!obj.isNull("goods_price"))
			{
				price = obj.getDouble("goods_price");
			}
			else
			{
				if(!obj.isNull("goods_marketprice"))
				{
					price = obj.getDouble("goods_marketprice");
				}
			}
			
			if(!obj.isNull("gc_id"))
			{
				categoryId = obj.getString("gc_id");
			}
			
			if(!obj.isNull("goods_desc"))
			{
				desc = obj.getString("goods_desc");
			}
			
			if(!obj.isNull("goods_qrcode"))
			{
				qrcode = obj.getString("goods_qrcode");
			}
			
			if(!obj.isNull("goods_barcode"))
			{
				barcode = obj.getString("goods_barcode");
			}
			
			if(!obj.isNull("goods_attention"))
			{
				attention = obj.getString("goods_attention");
			}
			
			if(!obj.isNull("goods_serve"))
			{
				serve = obj.getString("goods_serve");
			}
			
			if(!obj.isNull("goods_link"))
			{
				link = obj.getString("goods_link");
			}
			
			if(!obj.isNull("onshelf_time"))
			{
				onshelfTime = obj.getInt("onshelf_time");
			}
			
			if(!obj.isNull("sort"))
			{
				sort = obj.getDouble("sort");
			}
			
			if(!obj.isNull("top"))
			{
				top = obj.getDouble("top");
			}
			
			if(!obj.isNull("goods_audio"))
			{
				audio = obj.getString("goods_audio");
			}
			
			if(!obj.isNull("goods_figure"))
			{
				figure = obj.getString("goods_figure");
			}
			
			if(!obj.isNull("goods_state"))
			{
				state = obj.getInt("goods_state");
			}
			
			if(!obj.isNull("is_hot"))
			{
				isHot = obj.getInt("is_hot");
			}
			
			if(!obj.isNull("browse_vol"))
			{
				browseVol = obj.getInt("browse_vol");
			}
			
			if(!obj.isNull("sales_vol"))
			{
				salesVol = obj.getInt("sales_vol");
			}
			
			if(!obj.isNull("goodsdrop"))
			{
				goodsDrop = obj.getInt("goodsdrop");
			}
			
			if(!obj.isNull("goods_storage"))
			{
				storage = obj.getInt("goods_storage");
			}
			
			if(!obj.isNull("goods_addtime"))
			{
				addTime = obj.getInt("goods_addtime");
			}
			
			if(!obj.isNull("goods_edittime"))
			{
				editTime = obj.getInt("goods_edittime");
			}
			
			if(!obj.isNull("gou_num"))
			{
				cartNum = obj.getInt("gou_num");
			}
			
			if(!obj.isNull("goods_spec"))
			{
				specJson = obj.getString("goods_spec");
			}
			
			if(!obj.isNull("specid"))
			{
				specId = obj.getInt("specid");
			}
			
			if(!obj.isNull("spec_name"))
			{
				specName = obj.getString("spec_name");
			}
			
			if(!obj.isNull("goods_pv"))
			{
				goodsPv = obj.getDouble("goods_pv");
			}
			
			if(!obj.isNull("wx_share_text"))
			{
				wxShareText = obj.getString("wx_share_text");
			}
			
			if(!obj.isNull("wx_share_figure"))
			{
				wxShareFigure = obj.getString("wx_share_figure");
			}
			
			if(!obj.isNull("supplier_sid"))
			{
				supplierSid = obj.getInt("supplier_sid");
			}
			
			if(!obj.isNull("supplier_name"))
			{
				supplierName = obj.getString("supplier_name");
			}
			
			if(!obj.isNull("supplier_owner"))
			{
				supplierOwner = obj.getString("supplier_owner");
			}
			
			if(!obj.isNull("supplier_tel"))
			{
				supplierTel = obj.getString("supplier_tel");
			}
			
			if(!obj.isNull("agent_sid"))
			{
				agentSid = obj.getInt("agent_sid");
			}
			
			if(!obj.isNull("agent_name"))
			{
				agentName = obj.getString("agent_name");
			}
			
			if(!obj.isNull("agent_owner"))
			{
				agentOwner = obj.getString("agent_owner");
			}
			
			if(!obj.isNull("agent_tel"))
			{
				agentTel = obj.getString("agent_tel");
			}
			
			if(!obj.isNull("supplier_state"))
			{
				supplierState = obj.getInt("supplier_state");
			}
			
			if(!obj.isNull("supplier_price"))
			{
				supplierPrice = obj.getDouble("supplier_price");
			}
			
			if(!obj.isNull("sales_base"))
			{
				salesBase = obj.getInt("sales_base");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 转换json格式
	 * @param item
	 * @return
	 */
	public JSONObject toJson(GoodsBean item) {
		// Serializes the passed item rather than this object. goods_figure comes from
		// toJsonImages, so edited image lists take precedence over the raw figure string.
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("goods_id", item.goodsId);
			obj.put("goods_name", item.goodsName);
			obj.put("goods_price", item.price);
			obj.put("gou_num", item.cartNum);
			obj.put("goods_figure", item.toJsonImages());
			obj.put("gc_id", item.categoryId);
			obj.put("onshelf_time", item.onshelfTime);
			obj.put("sort", item.sort);
			obj.put("top", item.top);
			obj.put("goods_barcode", item.barcode);
			obj.put("goods_audio", item.audio);
			obj.put("goods_desc", item.desc);
			obj.put("goods_link", item.link);
			obj.put("goods_qrcode", item.qrcode);
			obj.put("goods_serve", item.serve);
			obj.put("goods_storage", item.storage);
			obj.put("state", item.stateFlag);
			obj.put("goods_pv", item.goodsPv);
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 清除所有图片URL
	 */
	public void clearImages() {
		// Nulling figure as well as emptying the URL list makes a later toJsonImages return an
		// empty array instead of falling back to the old figure; imageTexts is left untouched.
		if(imageUrls != null)
		{
			imageUrls.clear();
		}
		if(figure != null)
		{
			figure = null;
		}
	}
	
	/**
	 * 添加图片URL
	 * @param item
	 */
	public void addImage(String item) {
		if(imageUrls == null)
		{
			imageUrls = new ArrayList();
		}
		else
		{
			// Matching uses equals, so adding the same URL twice keeps one entry.
			if(!imageUrls.contains(item))
			{
				imageUrls.add(item);
			}
		}
	}

	/*
	 * 获取图片url链接列表Arr
	 */
	public List<String> getImageUrls() {
		// Parsing happens only while the list is empty, so once it holds entries, later changes to
		// figure are not seen here. If parseFigure throws after replacing the lists, the field
		// already points at the partly filled new list and that list is returned.
		if(imageUrls.size() == 0 || imageUrls == null)
		{
			try {
				imageUrls = parseFigure();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return imageUrls;
	}

	/**
	 * 转换json格式 - 带促销信息
	 * @param item
	 * @return
	 */
	public JSONObject toJsonWithPromotion(GoodsBean item) {
		// Writes the same keys as toJson except state and goods_pv, plus the four promotion fields
		// read from item.promotion.
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("goods_id", item.goodsId);
			obj.put("goods_name", item.goodsName);
			obj.put("goods_price", item.price);
			obj.put("gou_num", item.cartNum);
			obj.put("goods_figure", item.toJsonImages());
			obj.put("gc_id", item.categoryId);
			obj.put("onshelf_time", item.onshelfTime);
			obj.put("sort", item.sort);
			obj.put("top", item.top);
			obj.put("goods_barcode", item.barcode);
			obj.put("goods_audio", item.audio);
			obj.put("goods_desc", item.desc);
			obj.put("goods_link", item.link);
			obj.put("goods_qrcode", item.qrcode);
			obj.put("goods_serve", item.serve);
			obj.put("goods_storage", item.storage);
			//保存promotion
			obj.put("newprice", item.promotion.newPrice);
			obj.put("start_time", item.promotion.startTime);
			obj.put("end_time", item.promotion.endTime);
			obj.put("islongtime", item.promotion.isLongTime);
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * 是否包含URL(不区分大小写)
	 * @param str
	 * @return
	 */
	public boolean containsImage(String str)
	{
		// Searches only the list as it stands and does not call getImageUrls, so it returns false
		// before the figure has been parsed. Empty entries are skipped and comparison ignores
		// case, so "A.JPG" matches "a.jpg".
		String imageUrl = "";
		boolean bContain = false;
		for(int i = 0; i < imageUrls.size(); ++i)
		{
			imageUrl = imageUrls.get(i);
			
			if(TextUtils.isEmpty(imageUrl))
				continue;
			if(imageUrl.compareToIgnoreCase(str)==0)
			{
				bContain = true;
				break;
			}
		}
		return bContain;
				
	}
	
	/**
	 * 获取相关的图片描述
	 * @return
	 */
	public List<String> getImageTexts() {
		// parseFigure is called for its side effect of refilling both lists. The list is then
		// padded with " " up to the URL count, so 3 URLs and 1 caption end with 3 captions. With
		// no URLs and no captions a single " " is added, so the returned list is never empty.
		// Padding changes the field itself.
		if(imageTexts.size() == 0 || imageTexts == null)
		{
			try {
				parseFigure();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if((imageTexts.size() == 0 || imageTexts == null) && imageUrls.size() == 0)
		{
			imageTexts.add(" ");
		}
		while(imageTexts.size() < imageUrls.size())
		{
			imageTexts.add(" ");
		}
		
		return imageTexts;
	}
	
	/**
	 * 获取商品图片Json格式
	 * @return
	 */
	public JSONArray toJsonImages() {
		// With no parsed URLs, figure is returned as parsed JSON, or an empty array when figure is
		// empty or does not parse. Otherwise each URL gets its caption or " ", so URLs [a, b] with
		// captions [x] give [{url:a,text:x},{url:b,text:" "}].
		JSONArray jsonArr = new JSONArray();
		if(imageUrls.size() == 0 || imageUrls == null)
		{
			if(TextUtils.isEmpty(figure))
			{
				return jsonArr;
			}
			else
			{
				try 
				{
					jsonArr = new JSONArray(figure);
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				return jsonArr;
			}
		}
		else
		{
			for(int i = 0; i < imageUrls.size(); ++i)
			{
				JSONObject obj = new JSONObject();
				try 
				{
					obj.put("url", imageUrls.get(i));
				
					if(imageTexts.size() > i)
					{
						obj.put("text", imageTexts.get(i));
					}
					else
					{
						obj.put("text", " ");
					}
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				jsonArr.put(obj);
			}
			return jsonArr;
		}
	}

	/*
	 * 解释图片
	 */
	public List parseFigure() throws JSONException {
		// Every array element must be an object with a url; a missing url throws. The lists are
		// replaced only when the array has elements, so "[]" returns the current imageUrls
		// unchanged. An empty or null figure returns a fresh empty list and leaves the fields
		// alone. A missing or empty text becomes " ", which keeps both lists the same length.
		if (!TextUtils.isEmpty(figure))
		{
			JSONArray array = new JSONArray(figure);
			int nLengh = array.length();
			if(nLengh > 0)
			{
				imageUrls = new ArrayList();
				imageTexts = new ArrayList();
			}
			JSONObject obj = null;
			for (int i = 0; i < nLengh; ++i)
			{
				obj = array.getJSONObject(i);
				imageUrls.add( obj.getString("url"));
				//判断图片描述对应的文字
				if(!obj.isNull("text") && obj.getString("text").length() > 0 )
				{
					String str = obj.getString("text");
					imageTexts.add(str);
				}
				else
				{
					imageTexts.add(" ");
				}
			}
			return imageUrls;
		}
		return new ArrayList();
	}
	
	/**
	 * wxShareFigure counts as empty when it is null, "" or the literal text "null". Otherwise only
	 * each element's url is collected; text is ignored and no field changes.
	 */
	public List parseWxShareFigures() throws JSONException {
		JSONArray array = null;
		List figures = null;
		if(null == wxShareFigure || wxShareFigure.equals("") || wxShareFigure.equalsIgnoreCase("null")) {
			figures = new ArrayList();
		} else {
			array = new JSONArray(wxShareFigure);
			int nLengh = array.length();
			figures = new ArrayList();
			for(int i = 0; i < nLengh; ++i) {
				String tmpStr = array.getJSONObject(i).getString("url");
				figures.add(tmpStr);
			}
		}
		return figures;
	}

	/**
	 * 是否含有本地图片，不是以http或者HTTP开头的才是
	 * @return
	 */
	public boolean hasLocalImage() {
		boolean isHaslocal = false;
		char first = 0;
		String imageUrl = "";
		for(int i = 0; i < imageUrls.size(); ++i)
		{
			imageUrl = imageUrls.get(i);
			if(TextUtils.isEmpty(imageUrl))
				continue;
			first = imageUrl.charAt(0);
			if('h' == first || 'H' == first)		//不包含
				continue;
			
			isHaslocal = true;
			break;
		}
		return isHaslocal;
	}
	
	/**
	 * 判断商品规格中是否有无效的规格
	 * @return
	 */
	public boolean hasUnavailableSpec()
	{
		// Returns true at the first spec whose sort is 0, and false for an empty list.
		boolean isUnavailSpec = false;
		SpecBean specBean = null;
		for(int i = 0; i < specs.size(); ++i)
		{
			specBean = specs.get(i);
			if(0 == specBean.sort)	//当前规格无效
			{
				isUnavailSpec = true;
				break;
			}
		}
		return isUnavailSpec;
	}

	/**
	 * 将商品规格转成json格式
	 * @return
	 */
	public JSONArray specsToJson() {
		// Specs with sort 1 are left out, and spec_id is renumbered from 0 over the kept ones. For
		// sorts [0, 1, 0], the first and third specs are written with ids 0 and 1. marketPrice is
		// not written.
		JSONArray saveJson = new JSONArray();
		if(specs == null || specs.size() == 0) {
			return saveJson;
		}
		int newId = 0;
		for(int i = 0; i < specs.size(); ++i) {
			if(1 == specs.get(i).sort) {	//已删除规格不保存
				continue;
			}
			JSONObject item = new JSONObject();
			try {
				item.put("spec_id", newId++);
				item.put("name", specs.get(i).name);
				item.put("price", specs.get(i).price);
				item.put("storage", specs.get(i).storage);
				item.put("pv", specs.get(i).pv);
				item.put("sales_base", specs.get(i).salesBase);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			saveJson.put(item);
		}
		return saveJson;
	}
	
	/**
	 * 解析商品规格
	 * @return
	 * @throws JSONException
	 */
	public List parseSpecs() throws JSONException {
		// specs is reset to a new list before specJson is parsed. A malformed string therefore
		// leaves specs empty, and a bad element leaves only the elements before it. An empty
		// specJson returns a fresh list and leaves specs as it was.
		List tmpSpecs = null;
		JSONObject obj = null;
		if (!TextUtils.isEmpty(specJson))
		{
			specs = new ArrayList();
			JSONArray array = new JSONArray(specJson);
			for (int i = 0; i < array.length(); ++i)
			{
				obj = array.getJSONObject(i);
				specs.add(new SpecBean(obj));
			}
			tmpSpecs = specs;
		}
		else
		{
			tmpSpecs = new ArrayList();
		}
		return tmpSpecs;
	}
	
	/**
	 * 获取商品规格List
	 * @return
	 */
	public List<SpecBean> getSpecs() {
		// When specJson is empty, the assignment replaces specs with a new empty list.
		if(specs == null || specs.size() == 0)
		{
			try
			{
				specs = parseSpecs();
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		return specs;
	}
	/** 
	 * 获取价格范围
	 * @return
	 */
	public String getPriceRange()
	{
		// Reads specs as they stand and does not parse specJson, so specs must already be filled
		// for the range to reflect them.
		double minPrice = Double.MAX_VALUE, maxPrice = 0;
		DecimalFormat moneyformat = new DecimalFormat("0.00");	//显示两位小数
		
		for(int i = 0; i < specs.size(); ++i)
		{
			if(0 == i && stateFlag > 0) {	//已上架商品, 求规格的市场售价范围
				if(specs.get(i).marketPrice > maxPrice) {
					maxPrice =  specs.get(i).marketPrice;
				}
				if(specs.get(i).marketPrice < minPrice) {
					minPrice =  specs.get(i).marketPrice;
				}
			} else {						//草稿状态, 求规格的商城售价差
				if(specs.get(i).price > maxPrice) {
					maxPrice =  specs.get(i).price;
				}
				if(specs.get(i).price < minPrice) {
					minPrice =  specs.get(i).price;
				}
			}
		}
		
		// With no specs, both bounds fall back to price.
		if(specs.size() == 0)
		{
			minPrice = maxPrice = price;
		}
		String resultPrice = moneyformat.format(minPrice);
		// Both bounds are compared after rounding to two decimals. 9.999 and 10.0 both format as
		// "10.00" and give the single value "10.00", while prices 12.5 and 30 give "12.50~30.00".
		if(resultPrice.equalsIgnoreCase(moneyformat.format(maxPrice)))
		{
			return resultPrice;
		}
		else
		{
			resultPrice += "~";
			resultPrice += moneyformat.format(maxPrice);
			return resultPrice;
		}
	}
	
	/**
	 * 获取商品规格名称列表
	 * @return
	 */
	public String getSpecNames() {
		// Each name is wrapped in curly double quotes and followed by a space, so names A and B
		// give “A” “B” with a trailing space, and no specs give "".
		String resultFormat = "";
		for(int i = 0; i < specs.size(); ++i)
		{
			resultFormat += "\u201c" + specs.get(i).name + "\u201d ";
		}
		return resultFormat;
	}
}
