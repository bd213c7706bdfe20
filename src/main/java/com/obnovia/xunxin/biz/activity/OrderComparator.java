/*
 * Sorts orders with higher top values first. Ties go to the latest of four timestamps, newest
 * first.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.OrderBean;

import java.util.Comparator;

public class OrderComparator implements Comparator {

	final AllOrderActivity activity;
	
	public OrderComparator(AllOrderActivity activity){
		this.activity = activity;
	}
	
	public int compareOrders(OrderBean orderBean1, OrderBean orderBean2){
		if(orderBean1.top > orderBean2.top){
			return -1;
		}else if(orderBean1.top == orderBean2.top){
			// Each max is the largest of createTime, closeTime, deliveryTime and jiedanTime, with
			// ties going to the later field.
			int max1, max2;
			if(orderBean1.createTime > orderBean1.closeTime){
				max1 = orderBean1.createTime;
			}else{
				max1 = orderBean1.closeTime;
			}
			if(max1 > orderBean1.deliveryTime){
			}else{
				max1 = orderBean1.deliveryTime;
			}
			if(max1 > orderBean1.jiedanTime){
			}else{
				max1 = orderBean1.jiedanTime;
			}
			if(orderBean2.createTime > orderBean2.closeTime){
				max2 = orderBean2.createTime;
			}else{
				max2 = orderBean2.closeTime;
			}
			if(max2 > orderBean2.deliveryTime){
			}else{
				max2 = orderBean2.deliveryTime;
			}
			if(max2 > orderBean2.jiedanTime){
			}else{
				max2 = orderBean2.jiedanTime;
			}
			// Positive when order 2 is newer, which puts it first. For example, maxima of 9 and 12
			// return 3.
			return max2-max1;
		}else if(orderBean1.top < orderBean2.top){
			return 1;
		}
		return 0;
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareOrders((OrderBean)object1, (OrderBean)object2);
	}

}
