/*
 * Holds one goods-class node whose stored fields come from a JSON object. Level, child counts, the
 * children list, the selection flag, the parent link and the view are not set by either
 * constructor and keep their defaults until other code assigns them. classId and parentId default
 * to -1, so a record without gc_id or gc_parent_id keeps -1.
 */
package com.obnovia.lib.xxbiz.bean;

import android.widget.LinearLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsClass {
	public String tag = "ClassBean";
	
	/*******数据库相关****/
	// 项目id
	public  int classId = -1;
	// 会员分类id
	public  int memberClassId;
	// 父id（这个id是member_classify）
	public  int memberParentId = 0;
	// 父id（这个id是goods_class）
	public int parentId = -1;
	// 商家id
	public int storeId;
	// 排序
	public int sort = 0;
	// 是否删除
	public int isDelete = 0;
	// 项目名称
	public String className = "";
	/*******end 数据库相关****/
	
	
	// 层级
	public int level = 0;
	// 下级项目个数
	public int childCount = 0;
	// 下级业务个数
	public int goodsCount = 0;
	
	// 所有下层项目，已经按顺序排好
	public List children = null;
	// 是否已经选中了
	public boolean selected = false;
	
	// 父
	public GoodsClass parent = null;
	
	// 界面view
	public LinearLayout view = null;
	
	
	
	public GoodsClass(){

	}
	
	public GoodsClass(JSONObject record){
		// The two ids come from separate keys, gc_mb_id for memberClassId and gc_id for classId. A
		// JSONException stops parsing at the failing key.
		try {
			if(!record.isNull("gc_mb_id"))
				memberClassId = record.getInt("gc_mb_id");
			
			if(!record.isNull("gc_id"))
				classId = record.getInt("gc_id");
			
			if(!record.isNull("gc_mb_parent_id"))
				memberParentId = record.getInt("gc_mb_parent_id");
			
			if(!record.isNull("gc_parent_id"))
				parentId = record.getInt("gc_parent_id");
			
			if(!record.isNull("store_id"))
				storeId = record.getInt("store_id");
			
			if(!record.isNull("gc_sort"))
				sort = record.getInt("gc_sort");
			
			if(!record.isNull("isdelete"))
				isDelete = record.getInt("isdelete");
			
			if(!record.isNull("gc_name"))
				className = record.getString("gc_name");
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
