/*
 * Orders store members by registration date, earliest first, for MemberBalanceFragment.sortList;
 * the stored fragment reference is not read here.
 */
package com.obnovia.xunxin.biz.activity;

import java.util.Comparator;

import com.obnovia.lib.xxbiz.bean.StoreMember;

/**
 * 会员列表排序比较器.
 * 
 */
public class MemberSortComparator implements Comparator{
	final MemberBalanceFragment fragment;
	public MemberSortComparator(MemberBalanceFragment context){this.fragment = context;}
	
	/**
     * 会员排序比较，按照注册时间进行升序排序.
     * 
     * @param member1 会员1.
     * @param member2 会员2.
     * @return 比较结果.
     */
	public int compareMembers(StoreMember member1,StoreMember member2) {
        // Negative when member1 registered earlier; 300 and 500 give -200, so member1 comes first.
        return  member1.registerDate - member2.registerDate;
    }
	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments are cast, so the sorted list must hold only StoreMember objects.
		return compareMembers((StoreMember)lhs,(StoreMember)rhs);
	}
}
