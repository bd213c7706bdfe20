/*
 * Downloads the goods class tree from the server, renumbers it into a local tree of at most three
 * levels, replaces the stored classes through ClassDao, and uploads local class edits. Each fetch
 * or upload starts an ApiHttpRequest whose tag names the operation and whose callback is this
 * object. onResult picks a builder by that tag and broadcasts a class refresh after a successful
 * full, default or update rebuild. It calls sendResult once per reply. The three builders share
 * the grouping and numbering steps and the nextId counter.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.lib.xxbiz.store.GoodsBroadcaster;
import com.obnovia.lib.xxbiz.dao.ClassDao;
import com.obnovia.lib.xxbiz.dao.GoodsDao;

public class GoodsClassSync extends BaseHttpInterface implements ResultCallback {

	/**
	 * Counter for local member class ids, reset to 1 by each builder before numbering; it only has
	 * meaning within a single build.
	 */
	private int nextId;
	private SharedPreferences prefs;

	public GoodsClassSync(Context context, Handler handler, int what) {
		super(context, handler, what);
		prefs = context.getSharedPreferences("store", Context.MODE_PRIVATE);
	}

	
	/**
	 * Replaces the whole class table with the classes in array and returns true only when
	 * insertAllClasses succeeds. Any exception, including a malformed element, is printed and
	 * yields false, possibly after the table was already cleared.
	 */
	private boolean buildClassTree(Object tag, HttpResult httpResult, JSONArray array){
		
		Hashtable<Integer, ArrayList<GoodsClass>> tree = null;
		
		
		ArrayList<GoodsClass> classList = new ArrayList<GoodsClass>();
		
		boolean result = false;
		try{
			// A synthetic root with classId 0 heads the list, so level-one classes (parentId 0)
			// resolve their memberParentId to 0, while the root itself carries -1.
			GoodsClass root = new GoodsClass();
			
			tree = new Hashtable<Integer, ArrayList<GoodsClass>>();
			
			root.memberClassId = 0;
			root.memberParentId = -1;
			root.className = "root";
			root.classId = 0;
			classList.add(root);
			
			// group the classes by their parent id
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				
				GoodsClass classBean = new GoodsClass(obj);
				// Order within each parent group follows the array order, and that order becomes
				// the numbering order.
				if (!tree.containsKey(classBean.parentId)) {
					tree.put(classBean.parentId, new ArrayList<GoodsClass>());
				}
				ArrayList<GoodsClass> list = tree.get(classBean.parentId);
				list.add(classBean);
			}
			
			
			// number the classes depth first, down to three levels
			ArrayList<GoodsClass> level1List = tree.get(0);
			if (level1List != null && level1List.size() > 0) {
				// Ids are handed out in pre-order. For top classes A (id 10) and B (id 20), with
				// A's child C (parent 10), A gets 1, C gets 2 and B gets 3. Classes nested deeper
				// than three levels, or whose parent chain does not reach 0, are never added and
				// so are not stored.
				nextId = 1;
				for (int i = 0; i < level1List.size(); i++) {
					
					level1List.get(i).level = 1;
					level1List.get(i).memberClassId = nextId++;
					classList.add(level1List.get(i));
					
					ArrayList<GoodsClass> child = tree.get(level1List.get(i).classId);
					if (child != null && child.size() > 0){
						for(int j = 0; j < child.size(); j++){
							
							child.get(j).level = 2;
							child.get(j).memberClassId = nextId++;
							classList.add(child.get(j));
							
							ArrayList<GoodsClass> child1Child = tree.get(child.get(j).classId);
							if(child1Child != null && child1Child.size() > 0){
								for(int k = 0; k < child1Child.size(); k++){
									
									child1Child.get(k).level = 3;
									child1Child.get(k).memberClassId = nextId++;
									classList.add(child1Child.get(k));
									
								}
								// Clearing each consumed group means a second class with the same
								// classId finds an empty list, so those children are listed only
								// once.
								child1Child.clear();
							}
						}
						child.clear();
					}
					
				}
				level1List.clear();
			}
			

			tree.clear();
			
			// map each parent id to the parent's local numbering
			for (int i = 1; i < classList.size(); i++) {
				// This is a linear search, quadratic in list size, and the first entry whose
				// classId equals the parentId wins. In the example, C gets memberParentId 1 and A
				// gets 0 from the root. Starting at 1 keeps the root at -1.
				for (int j = 0; j < classList.size(); j++) {
					if (classList.get(i).parentId == classList.get(j).classId) {
						classList.get(i).memberParentId = classList.get(j).memberClassId;
						break;
					}
				}
			}
			
			
			ClassDao dao = ClassDao.getInstance();
			// Clearing before the insert makes this a full replacement; if the insert fails,
			// result stays false after the table was emptied.
			dao.clearTable();
			result = dao.insertAllClasses(classList);
			classList.clear();
			
		}catch(Exception e){
			e.printStackTrace();
		}
	
		return result;
	}
	
	/**
	 * Handles the update reply, whose datas object holds citems, rebuilt into the class table as
	 * in buildClassTree, and ditems, goods whose class link is cleared by goods_id. A missing
	 * citems still clears the table and stores only the root. Only JSONException is caught here;
	 * other exceptions reach onResult.
	 */
	private boolean syncClassTree(Object tag, HttpResult httpResult, JSONObject json_Obj){
		Hashtable<Integer, ArrayList<GoodsClass>> tree = null;
		
		
		ArrayList<GoodsClass> classList = new ArrayList<GoodsClass>();
		
		boolean result = false;
		try{
			tree = new Hashtable<Integer, ArrayList<GoodsClass>>();
			
			GoodsClass root = new GoodsClass();
			
			root.memberClassId = 0;
			root.memberParentId = -1;
			root.className = "root";
			root.classId = 0;
			classList.add(root);
			
			if(!json_Obj.isNull("citems")){
				JSONArray array = json_Obj.getJSONArray("citems");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					
					GoodsClass classBean = new GoodsClass(obj);
					if (!tree.containsKey(classBean.parentId)) {
						tree.put(classBean.parentId, new ArrayList<GoodsClass>());
					}
					ArrayList<GoodsClass> list = tree.get(classBean.parentId);
					list.add(classBean);
				}
			}
			
			
			ArrayList<GoodsClass> level1List = tree.get(0);
			if (level1List != null && level1List.size() > 0) {
				nextId = 1;
				for (int i = 0; i < level1List.size(); i++) {
					
					level1List.get(i).level = 1;
					level1List.get(i).memberClassId = nextId++;
					classList.add(level1List.get(i));
					
					ArrayList<GoodsClass> child = tree.get(level1List.get(i).classId);
					if (child != null && child.size() > 0){
						for(int j = 0; j < child.size(); j++){
							
							child.get(j).level = 2;
							child.get(j).memberClassId = nextId++;
							classList.add(child.get(j));
							
							ArrayList<GoodsClass> child1Child = tree.get(child.get(j).classId);
							if(child1Child != null && child1Child.size() > 0){
								for(int k = 0; k < child1Child.size(); k++){
									
									child1Child.get(k).level = 3;
									child1Child.get(k).memberClassId = nextId++;
									classList.add(child1Child.get(k));
									
								}
								child1Child.clear();
							}
						}
						child.clear();
					}
					
				}
				level1List.clear();
			}
			

			tree.clear();
			
			for (int i = 1; i < classList.size(); i++) {
				for (int j = 0; j < classList.size(); j++) {
					if (classList.get(i).parentId == classList.get(j).classId) {
						classList.get(i).memberParentId = classList.get(j).memberClassId;
						break;
					}
				}
			}
			
			
			ClassDao dao = ClassDao.getInstance();
			dao.clearTable();
			result = dao.insertAllClasses(classList);
			classList.clear();
			
			// ditems are processed after the class insert whatever its outcome; the returned value
			// reflects only the insert.
			if(!json_Obj.isNull("ditems")){
				JSONArray array = json_Obj.getJSONArray("ditems");

				for(int i = 0; i < array.length(); i++){
					JSONObject obj = array.getJSONObject(i);

					String goods_id = obj.getString("goods_id");

					GoodsDao.getInstance().clearGoodsClass(goods_id);
				}
			}
			
		}catch(JSONException e){
			e.printStackTrace();
		}
	
		return result;
	}
	
	/**
	 * The reply returns to onResult under the same tag and rebuilds the whole class table.
	 */
	public void fetchAllClasses() {
		try {
			ApiHttpRequest request = new ApiHttpRequest("act=goods_class&op=getall",this,null);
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
				// Both getall and getdefault replace the whole table via buildClassTree and
				// broadcast a refresh only on success. A failed build turns the reply into code -1
				// carrying the operation name.
				if("act=goods_class&op=getall" == tag){
					JSONArray jsonArray = httpResult.getJsonData().getJSONArray("datas");
					boolean result = buildClassTree(obj, httpResult, jsonArray);
					if(!result){
						httpResult = new HttpResult(-1, "HTTP_METHOD_GOODSCLASS_GETALL");
					}else{
						GoodsBroadcaster.getInstance().sendClassRefresh();
					}
				}
				if("act=goods_class&op=getdefault" == tag){
					JSONArray jsonArray = httpResult.getJsonData().getJSONArray("datas");
					boolean result = buildClassTree(obj, httpResult, jsonArray);
					if(!result){
						httpResult = new HttpResult(-1, "HTTP_METHOD_GOODSCLASS_GETDEFAULT");
					}else{
						GoodsBroadcaster.getInstance().sendClassRefresh();
					}
				}
				
				// Shop defaults go through buildDefaultShopClassTree and send no refresh
				// broadcast.
				if("act=goods_class&op=getdefaultforsj" == tag){
					JSONArray jsonArray = httpResult.getJsonData().getJSONArray("datas");
					boolean result = buildDefaultShopClassTree(obj, httpResult, jsonArray);
					if(!result){
						httpResult = new HttpResult(-1, "HTTP_METHOD_GOODSCLASS_GETDEFAULTFORSJ");
					}
				}
				// Unlike the other replies, the update reply's datas is an object holding citems
				// and ditems, not an array.
				if ("act=goods_class&op=update" == tag) {
					JSONObject jsonObject = httpResult.getJsonData().getJSONObject("datas");
					boolean result = syncClassTree(obj, httpResult, jsonObject);
					if(!result){
						httpResult = new HttpResult(-1, "HTTP_METHOD_GOODSCLASS_UPDATE");
					}else{
						GoodsBroadcaster.getInstance().sendClassRefresh();
					}
				}
			}
		}catch(JSONException e){
			// Any parse or runtime failure turns the reply into code -1 with the tag as message; a
			// non-success reply is passed on unchanged.
			e.printStackTrace();
			httpResult = new HttpResult(-1, tag);
		}catch(Exception e){
			e.printStackTrace();
			httpResult = new HttpResult(-1, tag);
		}
		
		// The Bundle is always empty; the outcome travels in httpResult.
		sendResult(reply, httpResult);
	}

	/**
	 * Serializes every class, including its local member ids and isDelete flag, into a JSON array
	 * sent as class_updata; a null list sends an empty array. The reply lands in onResult as an
	 * update and rebuilds the local table from the server's answer.
	 */
	public void uploadClasses(List<GoodsClass> classlist) {
		try {
			ApiHttpRequest request = new ApiHttpRequest("act=goods_class&op=update", this, null);
			
			JSONArray jsarray = new JSONArray();
			if (classlist != null) {
				for (int i = 0; i < classlist.size(); i++) {
					JSONObject jsobj = new JSONObject();
					jsobj.put("gc_mb_id", classlist.get(i).memberClassId);
					jsobj.put("gc_mb_parent_id", classlist.get(i).memberParentId);
					jsobj.put("gc_parent_id", classlist.get(i).parentId);
					jsobj.put("store_id", classlist.get(i).storeId);
					jsobj.put("gc_sort", classlist.get(i).sort);
					jsobj.put("gc_name", classlist.get(i).className);
					jsobj.put("gc_id", classlist.get(i).classId);
					jsobj.put("isdelete", classlist.get(i).isDelete);
					jsarray.put(jsobj);
				}
			}
			
			request.addParam("class_updata", jsarray.toString());
			request.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void fetchDefaultClasses() {
		try{
			ApiHttpRequest request = new ApiHttpRequest("act=goods_class&op=getdefault",this,null);
			request.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Same payload as uploadClasses, except gc_id is always -1 instead of the class's classId.
	 */
	public void uploadNewClasses(List<GoodsClass> classlist) {
		try {
			ApiHttpRequest request = new ApiHttpRequest("act=goods_class&op=update", this, null);
			
			JSONArray jsarray = new JSONArray();
			if (classlist != null) {
				for (int i = 0; i < classlist.size(); i++) {
					JSONObject jsobj = new JSONObject();
					jsobj.put("gc_mb_id", classlist.get(i).memberClassId);
					jsobj.put("gc_mb_parent_id", classlist.get(i).memberParentId);
					jsobj.put("gc_parent_id", classlist.get(i).parentId);
					jsobj.put("store_id", classlist.get(i).storeId);
					jsobj.put("gc_sort", classlist.get(i).sort);
					jsobj.put("gc_name", classlist.get(i).className);
					jsobj.put("gc_id", -1);
					jsobj.put("isdelete", classlist.get(i).isDelete);
					jsarray.put(jsobj);
				}
			}
			
			request.addParam("class_updata", jsarray.toString());
			request.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the shop default tree without a root entry, marks every class with storeId -1, and
	 * replaces only what deleteStoreClasses removes. When no class has parentId 0, nothing is
	 * inserted, the store classes are still deleted and the result is true.
	 */
	private boolean buildDefaultShopClassTree(Object tag, HttpResult httpResult, JSONArray array){
		
		Hashtable<Integer, ArrayList<GoodsClass>> tree = new Hashtable<Integer, ArrayList<GoodsClass>>();
		ArrayList<GoodsClass> classList = new ArrayList<GoodsClass>();
		
		boolean result = false;
		try{
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				
				GoodsClass classBean = new GoodsClass(obj);
				classBean.storeId = -1;
				if (!tree.containsKey(classBean.parentId)) {
					tree.put(classBean.parentId, new ArrayList<GoodsClass>());
				}
				ArrayList<GoodsClass> list = tree.get(classBean.parentId);
				list.add(classBean);
			}
			
			
			ArrayList<GoodsClass> level1List = tree.get(0);
			if (level1List != null && level1List.size() > 0) {
				nextId = 1;
				for (int i = 0; i < level1List.size(); i++) {
					
					level1List.get(i).level = 1;
					level1List.get(i).memberClassId = nextId++;
					classList.add(level1List.get(i));
					
					ArrayList<GoodsClass> child = tree.get(level1List.get(i).classId);
					if (child != null && child.size() > 0){
						for(int j = 0; j < child.size(); j++){
							
							child.get(j).level = 2;
							child.get(j).memberClassId = nextId++;
							classList.add(child.get(j));
							
							ArrayList<GoodsClass> child1Child = tree.get(child.get(j).classId);
							if(child1Child != null && child1Child.size() > 0){
								for(int k = 0; k < child1Child.size(); k++){
									
									child1Child.get(k).level = 3;
									child1Child.get(k).memberClassId = nextId++;
									classList.add(child1Child.get(k));
									
								}
								child1Child.clear();
							}
						}
						child.clear();
					}
					
				}
				level1List.clear();
			}
			

			tree.clear();
			
			if (classList != null && classList.size() > 0) {

				// With no root entry, level-one classes normally find no match and keep the
				// memberParentId set by the GoodsClass constructor.
				for (int i = 1; i < classList.size(); i++) {
					for (int j = 0; j < classList.size(); j++) {
						if (classList.get(i).parentId == classList.get(j).classId) {
							classList.get(i).memberParentId = classList.get(j).memberClassId;
							break;
						}
					}
				}
				
				
				ClassDao dao = ClassDao.getInstance();
				dao.deleteStoreClasses();
				result = dao.insertAllClasses(classList);
				
				classList.clear();
			}else{
				ClassDao.getInstance().deleteStoreClasses();
				
				result = true;
			}
			
		}catch(JSONException e){
			e.printStackTrace();
		}
	
		return result;
	}
	
	/**
	 * onResult hands the reply to buildDefaultShopClassTree.
	 */
	public void fetchDefaultShopClasses() {
		try{
			ApiHttpRequest request = new ApiHttpRequest("act=goods_class&op=getdefaultforsj",this,null);
			request.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
