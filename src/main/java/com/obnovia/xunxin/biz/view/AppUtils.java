package com.obnovia.xunxin.biz.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.obnovia.lib.xxbiz.bean.MemberBean;
import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AppUtils {
	/**
	 * 获取屏幕的可用宽度
	 * 
	 * @param context
	 */
	public static int getScreenWidth(Context context) {

		// Raw pixel size from the display metrics of the context's resources. The value changes
		// with orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 获取屏幕的可用高度
	 * 
	 * @param context
	 */
	public static int getScreenHeight(Context context) {

		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 根据会员Id获取会员昵称或会员名称
	 * <br> - 优先展示店主备注
	 * 
	 * @param memberId
	 */
	public static String getContactName(int memberId) {
		MemberBean memberInfo = MemberDao.getInstance().getMemberById(memberId);
		StoreMember storeMember = MemberDao.getInstance().getStoreMember(memberId);
		String name = "";
		// A store remark wins over the nickname, and the nickname wins over the member name. A
		// memberId of 0 counts as no record, and with no record the result is an empty string.
		if (storeMember.memberId != 0 && storeMember != null && !TextUtils.isEmpty(storeMember.otherName)) {
			name = storeMember.otherName;
		} else if (memberInfo.memberId != 0 && memberInfo != null) {
			name = !TextUtils.isEmpty(memberInfo.nickname) ? memberInfo.nickname : memberInfo.memberName;
		}
		return name;
	}
	
	/**
	 * 根据用户帐户查询昵称或会员名称
	 * 
	 * @param memberName
	 */
	public static String getContactNameByAccount(String memberName) {
		MemberBean memberInfo = MemberDao.getInstance().getMemberByName(memberName);
		// If no member matches, the account string comes back unchanged. The nickname is used only
		// when a store record also exists.
		if (memberInfo.memberId != 0) {
			StoreMember storeMember = MemberDao.getInstance().getStoreMember(memberInfo.memberId);
			if (storeMember.memberId != 0 && !TextUtils.isEmpty(storeMember.otherName)) {
				memberName = storeMember.otherName;
			} else if (storeMember.memberId != 0 && !TextUtils.isEmpty(memberInfo.nickname)) {
				memberName = memberInfo.nickname;
			}
		}
		return memberName;
	}
	
	/**
	 * 生成跟踪标识
	 * 
	 * @param tag 请求标签
	 * @return 跟踪标识字符串 
	 */
	@SuppressLint("SimpleDateFormat")
	public static String generateTraceId(String tag) {
		// 获取时间信息
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		// Ten time digits, then the random int is appended and at most the first 15 characters are kept.
		// For example, "0315142530" plus "-123456789" gives "0315142530-1234", and the result is
		// "tag_0315142530-1234".
		String dateString = simpleDateFormat.format(new Date());
		
		// 产生随机数并做字符串拼接
		Random r = new Random();
		dateString += r.nextInt();
		
		// 获取结果字符串
		dateString = dateString.substring(0, Math.min(15, dateString.length()));
		dateString = tag + "_" + dateString;
		return dateString;
	}
	
	/**
	 * 仓库或店铺升级
	 * 
	 * @param context
	 * @param content
	 */
	public static void showUpgradeDialog(Context context, String content, int toGrade) { 
		CommonDialog isComfirmDialog = new CommonDialog(context, "MainActivity", 1);
		isComfirmDialog.setTitle(content);
		isComfirmDialog.setMessage("");
		// Confirm closes the dialog and may open the recharge screen. Cancel only closes it.
		isComfirmDialog.setConfirmButton(new UpgradeClickListener(isComfirmDialog, context, toGrade), "去升级");
		isComfirmDialog.setCancelButton(new CancelClickListener(isComfirmDialog), "取消");
		isComfirmDialog.showNext();
	}

	/**
	 * Asks the sync service to refresh every local table from the server.
	 */
	public static void updateAllTables() {
		XunXinBizApplication.postSyncCommand(0);
	}
}
