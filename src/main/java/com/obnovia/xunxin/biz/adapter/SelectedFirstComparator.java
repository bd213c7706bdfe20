/*
 * Orders GoodsBean items so those whose goodsId string is in the owner's selectedIds come before
 * the rest. GoodsBatchAdapter uses this order when it loads or sets goods.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

// selected goods are sorted before unselected ones
class SelectedFirstComparator implements Comparator {
	
	final GoodsBatchAdapter owner;
	
	SelectedFirstComparator(GoodsBatchAdapter adapter){
		owner = adapter;
	}
	
	/**
	 * Two selected or two unselected items compare as 0, so the stable Collections.sort keeps
	 * their order. For example, o1 selected and o2 not gives -1, and the reverse gives 1.
	 */
	public int compareBySelected(GoodsBean o1, GoodsBean o2) {
		return (owner.selectedIds.contains(new StringBuilder().append(o1.goodsId).toString()) && 
				!owner.selectedIds.contains(new StringBuilder().append(o2.goodsId).toString())) ? -1 : 
			(!owner.selectedIds.contains(new StringBuilder().append(o1.goodsId).toString()) && 
					owner.selectedIds.contains(new StringBuilder().append(o2.goodsId).toString())) ? 1 : 0;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareBySelected((GoodsBean)lhs, (GoodsBean)rhs);
	}

}
