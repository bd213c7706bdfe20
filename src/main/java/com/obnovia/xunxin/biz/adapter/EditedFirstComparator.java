/*
 * Orders GoodsBean items so those whose goodsId, as a string, is a key in the owner's editedGoods
 * map come before the rest.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

// edited goods are sorted before unedited ones
class EditedFirstComparator implements Comparator {
	
	final BatchGoodsAdapter owner;
	
	EditedFirstComparator(BatchGoodsAdapter adapter){
		owner = adapter;
	}
	
	/**
	 * Two edited or two unedited items compare as 0, so a stable sort such as Collections.sort
	 * keeps their existing order. For example, o1 edited and o2 not gives -1, and the reverse
	 * gives 1.
	 */
	public int compareByEdited(GoodsBean o1, GoodsBean o2) {
		return (owner.editedGoods.containsKey(new StringBuilder().append(o1.goodsId).toString()) && 
				!owner.editedGoods.containsKey(new StringBuilder().append(o2.goodsId).toString())) ? -1 : 
			(!owner.editedGoods.containsKey(new StringBuilder().append(o1.goodsId).toString()) && 
					owner.editedGoods.containsKey(new StringBuilder().append(o2.goodsId).toString())) ? 1 : 0;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByEdited((GoodsBean)lhs, (GoodsBean)rhs);
	}

}
