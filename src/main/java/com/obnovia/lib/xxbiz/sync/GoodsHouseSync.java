/*
 * Pulls the goods house catalogue page by page from the server and mirrors it into GoodsHouseDao,
 * and also uploads new goods house entries and barcode lookups. requestHouseSync sends the last
 * known version, and onResult applies each page through insertHouseData. It stores the returned
 * version under goodshouse via VersionDao. If hasmore is true it requests the next page with that
 * version, so the chain runs until a page reports no more. sendResult is called once per reply, so
 * a multi-page sync delivers one result per page.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsHouseDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;

public class GoodsHouseSync extends BaseHttpInterface implements ResultCallback {

	public GoodsHouseSync(Context context, Handler handler, int what) {
		super(context, handler, what);
	}
	
	private void saveSetting(String key, String value){
		VersionDao.getInstance().setVersion(key, value);
	}
	
	/**
	 * Deletes the goods listed in ditems by barcode first, then applies citems through syncAll.
	 * Returns false if either DAO call fails or the JSON is malformed, and true when both lists
	 * are absent.
	 */
	private boolean insertHouseData(JSONObject data, boolean hasmore){
		boolean result = false;
		ArrayList<String> barcodes = new ArrayList<String>();
		ArrayList<GoodsBean> beans = new ArrayList<GoodsBean>();
		
		
		try{
			
			if(!data.isNull("ditems")){
				
				JSONArray array = data.getJSONArray("ditems");
				
				for(int i = 0; i < array.length(); i++){
					JSONObject obj = array.getJSONObject(i);
					
					barcodes.add(obj.getString("goods_barcode"));
				}
				
				if(!GoodsHouseDao.getInstance().deleteByBarcodes(barcodes)){
					return result;
				}
				
			}
			
			if(!data.isNull("citems")){
				JSONArray array = data.getJSONArray("citems");
				
				for(int i = 0; i < array.length(); i++){
					JSONObject obj = array.getJSONObject(i);
					
					GoodsBean bean = new GoodsBean(obj);
					beans.add(bean);
				}
				
				if(!GoodsHouseDao.getInstance().syncAll((List<GoodsBean>) beans)){
					return result;
				}
				
			}
			
			result = true;
			
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void requestHouseSync(String version) {
		try{
			ApiHttpRequest request = new ApiHttpRequest("act=goods_house&op=syncgoodshouse",this,null);
			request.addParam("version", version);
			request.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(String tag, Object obj, HttpResult httpResult) {
		Bundle reply = new Bundle();
		try{
			if(httpResult.isSuccess()){
				JSONObject jsonobj = httpResult.getJsonData();
				if("act=goods_house&op=syncgoodshouse" == tag){
					// A page that reports more data but carries no version cannot be continued, so
					// it is reported as a paging error without applying its data.
					if(jsonobj.isNull("version") && !jsonobj.isNull("hasmore") && jsonobj.getBoolean("hasmore")){
						httpResult = new HttpResult(-1, "分页同步时出错");
					}else{
						
						// A last page without a version is applied, but no version is saved.
						String version = jsonobj.isNull("version") ? null : jsonobj.getString("version");
						JSONObject data = jsonobj.getJSONObject("datas");
						// getBoolean throws when hasmore is missing, and the JSONException handler
						// reports that as a paging error.
						boolean hasmore = jsonobj.getBoolean("hasmore");
						
						if(!insertHouseData(data, hasmore)){
							httpResult = new HttpResult(-1, "同步后插入本地数据库失败");
						}else{
							if(version != null){
								saveSetting("goodshouse", version);
							}
							// fetch the next page
							if(hasmore){
								requestHouseSync(version);
							}
						}
						
					}
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
			httpResult = new HttpResult(-1, "分页同步时出错");
		}catch(Exception e){
			// Other exceptions leave httpResult as received.
			e.printStackTrace();
		}
		sendResult(reply, httpResult);
	}

	/**
	 * A null list throws inside the try and is only printed, so no request is sent. The reply
	 * passes through onResult unchanged, because only the sync tag is processed there.
	 */
	public void uploadGoodsHouse(List<GoodsBean> goodsBeans) {
		try{
			ApiHttpRequest request = new ApiHttpRequest("act=goods_house&op=create",this,null);
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < goodsBeans.size(); i++) {
				GoodsBean goodsBean = goodsBeans.get(i);				
				JSONObject jsonGoodsBean = new JSONObject();
				jsonGoodsBean.put("goods_price", goodsBean.price);
				jsonGoodsBean.put("goods_barcode", goodsBean.barcode);
				jsonGoodsBean.put("goods_desc", goodsBean.desc);
				jsonGoodsBean.put("goods_figure", goodsBean.toJsonImages());
				jsonGoodsBean.put("goods_name", goodsBean.goodsName);
				jsonGoodsBean.put("gc_id", goodsBean.categoryId);
				jsonArray.put(jsonGoodsBean);
			}
			request.addParam("goodsbeans", jsonArray.toString());
			request.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	//按条码从商品库获取商品信息
	public void requestGoodsByBarcode(String barcode) {
		// onResult also passes this lookup reply to the handler untouched.
		try{
				ApiHttpRequest request = new ApiHttpRequest("act=goods_library&op=get_goods", this, null);
				request.addParam("barcode", barcode);
				request.start();
			}catch(Exception e){
			e.printStackTrace();
		}
		
	}

}
