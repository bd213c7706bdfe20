/*
 * Keeps the local seller table in step with the server. Each server operation has one method that
 * starts an ApiHttpRequest with this object as callback, and onResult routes each successful reply
 * by its action string to a handler that writes through SellerDao. Bulk syncs replace a whole
 * seller list and then send a broadcast. Delete, server-state and consult replies are applied from
 * the ids the server returns. Adds and member updates keep the submitted SellerBean in a field and
 * also pass it as the request tag, so the reply handler can write that bean once the server
 * confirms.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.lib.xxbiz.store.Broadcaster;

/** 
 * 类名称：SellerRequest.java 
 */
public class SellerRequest extends BaseHttpInterface implements ResultCallback {
	/**
	 * Holds the bean of the add request whose reply is being handled; onResult takes it from the
	 * request tag. handleAddedSeller copies the server ids into it and inserts it.
	 */
	private SellerBean addingSeller;
	/**
	 * Holds the bean of the update request whose reply is being handled; onResult takes it from the
	 * request tag. It is written locally only when the server answers update=true.
	 */
	private SellerBean updatingSeller;
	public SellerRequest(Context context, Handler eventhandler, int seq) {
		super(context, eventhandler, seq);
	}
	
	public void syncSeller(int storeId){
		ApiHttpRequest request = null;
		try {
			
			// Only the store id is sent. The reply is a seller array that saveSyncedSellers hands
			// to replaceMall0Sellers.
			request = new ApiHttpRequest("act=seller&op=syn_seller", this, null);
			request.addParam("store_id", String.valueOf(storeId));
			System.out.println("synseller  store_id=="+storeId);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void deleteSeller(int sellerId ,int memberId){
		ApiHttpRequest request = null;
		try {
			request = new ApiHttpRequest("act=seller&op=del_seller", this, null);
			request.addParam("seller_id", String.valueOf(sellerId));
			request.addParam("member_id", String.valueOf(memberId));
			System.out.println("delseller  seller_id=="+sellerId+"  member_id=="+memberId);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void addSeller(SellerBean bean){
		// Stored before the request starts. The bean is also passed as the request tag, and
		// onResult reloads the field from that tag so the reply writes the bean that was sent.
		addingSeller = bean;
		ApiHttpRequest request = null;
		try {
			request = new ApiHttpRequest("act=seller&op=add_seller", this, bean);
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("member_avatar", bean.avatar);
			jsonObj.put("member_sex", String.valueOf(bean.sex));
			jsonObj.put("member_nickname", bean.nickname);
			jsonObj.put("member_truename", bean.trueName);
			jsonObj.put("member_name", bean.memberName);
			jsonObj.put("member_passwd", bean.remark);
			jsonObj.put("seller_role", bean.sellerRole);
			jsonObj.put("allow_order", bean.allowOrder);
			jsonObj.put("allow_store", bean.allowStore);
			jsonObj.put("description", bean.description);
			request.addParam("seller", jsonObj.toString());
			// the payload holds the password, so only the member name is logged
			System.out.println("addseller:"+bean.memberName);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onResult(String action, Object datatag, HttpResult result) {
		Bundle bd = new Bundle();
		try {
			// Failed results skip all local writes but still reach sendResult. Any exception from
			// a missing datas key or from a handler is only logged.
			if (result.isSuccess()) {
				JSONObject jsonObject = result.getJsonData();
				if ("act=seller&op=syn_seller" == action) {
					saveSyncedSellers(jsonObject.getJSONArray("datas"));	
					// The broadcast follows the save, so receivers see the replaced list. If datas
					// is missing, the exception skips both the save and the broadcast.
					Broadcaster.getInstance().send("com.obnovia.xunxin.biz.ysx.intent.action.DownSellerData");
				} else if ("act=seller&op=get_mallseller" == action) {
					saveMallSellers(jsonObject.getJSONArray("datas"));	
					Broadcaster.getInstance().send("com.obnovia.xunxin.biz.ysx.intent.action.DownMallSellerData");
				} else if ("act=seller&op=del_seller" == action) {
					handleDeletedSeller(jsonObject.getJSONObject("datas"));	
				} else if ("act=seller&op=add_seller" == action) {
					addingSeller = (SellerBean) datatag;
					handleAddedSeller(jsonObject.getJSONObject("datas"));	
				} else if ("act=seller&op=update_seller" == action) {
					// Update-seller replies carry no tag: the seller id and isserver value are
					// read back from the reply itself.
					handleUpdatedSeller(jsonObject.getJSONObject("datas"));
				} else if ("act=seller&op=update_sellermember" == action) {
					updatingSeller = (SellerBean) datatag;
					handleSellerMemberUpdated(jsonObject.getJSONObject("datas"));
				} else if ("act=seller&op=update_consult" == action) {
					handleConsultUpdated(jsonObject.getJSONObject("datas"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendResult(bd, result);
	}
	//同步商店卖家的卖家信息	
		public void saveSyncedSellers(final JSONArray sellersDataArray){
			// Parses every array element into a SellerBean before touching storage, then hands the
			// whole list to replaceMall0Sellers in one call; an empty array passes an empty list.
			// A JSONException while reading an element is caught before the replace, so a partly
			// bad reply writes nothing.
			try {
				if(null != sellersDataArray){
					ArrayList<SellerBean> sellerList = new ArrayList<SellerBean>();
					final SellerDao sellerDao = SellerDao.getInstance();
					for (int i = 0; i < sellersDataArray.length(); i++) {
						final JSONObject jsonObject = sellersDataArray.getJSONObject(i);
						final SellerBean seller_bean = new SellerBean(jsonObject);
						sellerList.add(seller_bean);	
					}
					sellerDao.replaceMall0Sellers(sellerList);
				}
			} catch (JSONException e) {
				System.out.println("\u540c\u6b65\u5356\u5bb6\u8fd4\u56de\u6570\u636e\u9519\u8bef\uff01");
				e.printStackTrace();
			}
			
		}
		//处理卖家的删除信息
		public void handleDeletedSeller(JSONObject jsonObject){
			try {
				if(null != jsonObject){
					// A null object, or a missing or null seller_id, leaves the table untouched.
					if(!jsonObject.isNull("seller_id")){
						int sellerId = jsonObject.getInt("seller_id");
						SellerDao.getInstance().deleteById(sellerId);
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		//同步商城店铺的卖家信息
		public void syncMallSellers(int channelId){
			ApiHttpRequest request = null;
			try {		
				request = new ApiHttpRequest("act=seller&op=get_mallseller", this, null);
				request.addParam("channel_id", String.valueOf(channelId));
				System.out.println("synMallseller  channale_id=="+channelId);
				request.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//更新联系卖家信息
		public void updateConsult(int consult1,int consult2){
			ApiHttpRequest request = null;
			try {
				request = new ApiHttpRequest("act=seller&op=update_consult", this, null);
				// Uses the first id unless it is 0, in which case the second id is sent in both
				// slots. For example, consult1=0 and consult2=7 sends seller_id1=7 and
				// seller_id2=7, while consult1=3 and consult2=7 sends 3 and 7.
				int consult_id = 0;
				if(0 == consult1){
					consult_id = consult2;
				}else{
					consult_id = consult1;
				}
				final JSONObject jsonObj = new JSONObject();
				jsonObj.put("seller_id1", consult_id);
				jsonObj.put("seller_id2", consult2);
				request.addParam("consult", jsonObj.toString());
				System.out.println("update-consult:"+jsonObj.toString());
				request.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		//修改卖家信息
		public void updateSellerMember(SellerBean bean){
			// Kept so handleSellerMemberUpdated can write these edits locally. onResult replaces
			// it with the request tag, which is this same bean.
			updatingSeller = bean;
			ApiHttpRequest request = null;
			try {
				request = new ApiHttpRequest("act=seller&op=update_sellermember", this, bean);
				JSONObject jsonObj = new JSONObject();
				// Unlike addSeller, this payload also carries the existing seller_id and
				// member_id, plus the tel, gdtel and birthday fields.
				jsonObj.put("seller_id", bean.sellerId);
				jsonObj.put("member_avatar", bean.avatar);
				jsonObj.put("member_sex", String.valueOf(bean.sex));
				jsonObj.put("member_nickname", bean.nickname);
				jsonObj.put("member_truename", bean.trueName);
				jsonObj.put("member_id", bean.memberId);
				jsonObj.put("member_passwd", bean.remark);
				jsonObj.put("seller_role", bean.sellerRole);
				jsonObj.put("member_tel", bean.tel);
				jsonObj.put("member_gdtel", bean.gdTel);
				jsonObj.put("member_birthday", bean.birthday);
				jsonObj.put("allow_order", bean.allowOrder);
				jsonObj.put("allow_store", bean.allowStore);
				jsonObj.put("description", bean.description);
				request.addParam("sellermember", jsonObj.toString());
				// the payload holds the password, so only the seller id is logged
				System.out.println("update-sellermember:"+bean.sellerId);
				request.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		//同步商城店铺的卖家信息	
		public void saveMallSellers(final JSONArray sellersDataArray){
			try {
				if(null != sellersDataArray){
					ArrayList<SellerBean> sellerList = new ArrayList<SellerBean>();
					final SellerDao sellerDao = SellerDao.getInstance();
					for (int i = 0; i < sellersDataArray.length(); i++) {
						final JSONObject jsonObject = sellersDataArray.getJSONObject(i);
						final SellerBean seller_bean = new SellerBean(jsonObject);
						sellerList.add(seller_bean);	
					}
					// Same parsing as saveSyncedSellers, but the list goes to replaceMall1Sellers
					// instead of replaceMall0Sellers.
					sellerDao.replaceMall1Sellers(sellerList);
				}
			} catch (JSONException e) {
				System.out.println("\u540c\u6b65\u5356\u5bb6\u8fd4\u56de\u6570\u636e\u9519\u8bef\uff01");
				e.printStackTrace();
			}
			
		}
		//处理添加卖家获取服务器端的ID号		
		public void handleAddedSeller(JSONObject jsonObject){
			try {
				// Both server ids must be present. They are copied into the bean before the
				// insert, so the row inserted here carries the server's seller_id and member_id.
				if(!jsonObject.isNull("seller_id") && !jsonObject.isNull("member_id")){
					SellerDao sellerDao = SellerDao.getInstance();
					int sellerId = jsonObject.getInt("seller_id");
					addingSeller.sellerId = sellerId;
					int memberId = jsonObject.getInt("member_id");
					addingSeller.memberId = memberId;
					sellerDao.insert(addingSeller);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//更新卖家服务器端状态
		public void updateSeller(int sellerId,int isServer){
			ApiHttpRequest request = null;
			try {
				request = new ApiHttpRequest("act=seller&op=update_seller", this, null);
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("seller_id", String.valueOf(sellerId));
				jsonObj.put("isserver", String.valueOf(isServer));
				request.addParam("seller", jsonObj.toString());
				System.out.println("update-seller:"+jsonObj.toString());
				request.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public void handleUpdatedSeller(JSONObject jsonObject){
			try {
				if(null != jsonObject){
					// Missing fields fall back to 0, so a reply lacking seller_id still calls
					// updateServerState with seller id 0.
					int sellerId = 0;
					int onSitePay = 0;
					if(!jsonObject.isNull("seller_id")){
						sellerId = jsonObject.getInt("seller_id");
					}
					if(!jsonObject.isNull("isserver")){
						onSitePay = jsonObject.getInt("isserver");
					}
					final SellerDao sellerdao = SellerDao.getInstance();
					sellerdao.updateServerState(sellerId, onSitePay);
				}
			} catch (JSONException e) {
				System.out.println("\u66f4\u65b0\u5356\u5bb6\u670d\u52a1\u5931\u8d25\uff01");
				e.printStackTrace();
			}
		}
		public void handleConsultUpdated(JSONObject jsonObject){
			try {
				if(null != jsonObject){
					// Each id defaults to 0 when absent, and both are passed to updateConsult as
					// the server returned them.
					int sellerId1 = 0;
					int sellerId2 = 0;
					if(!jsonObject.isNull("seller_id1")){
						sellerId1 = jsonObject.getInt("seller_id1");
					}
					if(!jsonObject.isNull("seller_id2")){
						sellerId2 = jsonObject.getInt("seller_id2");
					}
					final SellerDao sellerdao = SellerDao.getInstance();
					sellerdao.updateConsult(sellerId1,sellerId2);
				}
			} catch (JSONException e) {
				System.out.println("\u66f4\u65b0\u5356\u5bb6\u670d\u52a1\u5931\u8d25\uff01");
				e.printStackTrace();
			}
		}
		//更新卖家信息
		public void handleSellerMemberUpdated(JSONObject jsonObject){
			if(null != jsonObject){
				try {
					// A missing update key throws and is only logged. Only update=true writes the
					// bean kept from the request, with no fields taken from the reply.
					boolean update = jsonObject.getBoolean("update");
					if(update){
						SellerBean bean = updatingSeller;
						final SellerDao sellerdao = SellerDao.getInstance();
						sellerdao.update(bean);
					}else{
						System.out.println("\u66f4\u65b0\u5356\u5bb6\u4fe1\u606f\u5931\u8d25\uff01");
					}
				} catch (JSONException e) {
					System.out.println("\u66f4\u65b0\u5356\u5bb6\u4fe1\u606f\u5931\u8d25\uff01");
					e.printStackTrace();
				}
			}
		}
}
