package com.obnovia.xunxin.biz.view;

/**
 * One row of the income and trade lists: an income (itemType 1) or a withdrawal (itemType 2).
 * amount is in hundredths and time in Unix seconds, as the income ops send them.
 */
public class IncomeItem {

	public String title = "";
	/** 付款人 */
	public String name = "";
	/** 付款人头像 */
	public String avatar = "";
	public int amount = 0;
	public int time = 0;
	/** 1 to 12, for the month headers */
	public int month = 0;
	public String orderId = "";
	/** 0 购物结算, other values 直接付款 */
	public int payType = 0;
	/** 1 提现中, 2 已提现 */
	public int incomeState = 0;
	public int itemType = 0;
}
