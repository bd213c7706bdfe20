/*
 * Reads and writes three related SQLite tables: member for basic member data, storemember for
 * per-store data, and changemember for member status records. Per-store data includes the group,
 * balance, register date and the shield, isdelete and confirm flags. Row/object conversion goes
 * through MemberTable, StoreMemberTable and LocationTable, while every query names its table
 * directly. Each sync method upserts a whole list inside one transaction, trying an update keyed
 * on member_id and inserting when no row changed. Single-row lookups return an empty bean, 0 or ""
 * when nothing matches. Most writers log and swallow exceptions instead of passing them to the
 * caller.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.MemberBean;
import com.obnovia.lib.xxbiz.bean.MemberStatus;
import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.lib.xxbiz.database.LocationTable;
import com.obnovia.lib.xxbiz.database.MemberTable;
import com.obnovia.lib.xxbiz.database.StoreMemberTable;

import java.util.ArrayList;
import java.util.List;

public class MemberDao extends BaseDao {
	/**
	 * Lazily created shared instance; getInstance is synchronized so concurrent first calls still
	 * create just one.
	 */
	private static MemberDao instance = null;

	public MemberDao() {
		// Hands "member" to the base class; the methods below name their own tables, including
		// storemember and changemember.
		super("member");
	}

	public synchronized static MemberDao getInstance() {
		if (instance == null) {
			instance = new MemberDao();
		}
		return instance;
	}

	/** 删除（只用于删除会员基本信息） */
	public void deleteMember(int memberId) {
		SQLiteDatabase db = getWritableDb();
		try {
			// Removes only the member row; storemember and changemember rows with the same id stay
			// until deleteStoreMember and deleteChangeMember run.
			int flag = db
					.delete("member", "member_id=?",
							new String[] { String.valueOf(memberId) });
			// delete returns the number of rows removed; 0 (unknown id) is neither logged nor
			// treated as an error.
			if (flag != 0) {
				Log.i("MemberDao", "删除数据库会员基本信息成功！");
			}
		} catch (Exception e) {
			Log.i("MemberDao", "删除数据库会员基本信息失败！");
			e.printStackTrace();
		}
	}

	/** 根据会员名称获取对象信息 */
	public MemberBean getMemberByName(String memberName) {

		SQLiteDatabase db = getReadableDb();
		// Returned unchanged when the name is null or empty, when nothing matches or when the
		// query throws, so callers get a default bean, never null.
		MemberBean member = new MemberBean();
		if (!TextUtils.isEmpty(memberName)) {

			try {
				String sql = "member_name=?";
				Cursor cursor = db.query("member", MemberTable.columns,sql, new String[]{memberName}, null, null, null);
				// If several rows share the name, only the first one the cursor yields is used.
				if (cursor != null && cursor.moveToNext()) {
					member = MemberTable.fromCursor(cursor);
				}
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return member;
	}
	
	/** 根据会员名称获取会员Id */
	public int getMemberIdByName(String memberName) {
		SQLiteDatabase db = getReadableDb();
		// 0 is the result both for an empty name and for an unmatched name; query exceptions are
		// not caught here and reach the caller.
		int memberId = 0;
		if (TextUtils.isEmpty(memberName)) {
			return memberId;
		}

		String tbname = "member";
		String[] columns = new String[] { "member_id" };
		String selection = "member_name=?";
		String[] selectionArgs = new String[] { memberName };
		Cursor cursor = db.query(tbname, columns, selection, selectionArgs,null, null, null);
		if (cursor != null && cursor.moveToNext()) {
			memberId = cursor.getInt(cursor.getColumnIndex("member_id"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return memberId;
	}

	
	/** 通过memberId获取会员对象 */
	public MemberBean getMemberById(int memberId) {
		// Stays the default bean when no row has this id or when the query throws.
		MemberBean member = new MemberBean();
		try {
			SQLiteDatabase db = getReadableDb();
			String selection = "member_id=?";
			String[] selectionArgs = new String[] { String
					.valueOf(memberId) };
			Cursor cursor = db.query("member", MemberTable.columns,
					selection, selectionArgs, null, null, null);
			if (cursor.moveToNext()) {
				member = MemberTable.fromCursor(cursor);
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return member;
	}

	/** 更新会员基本信息 */
	public void updateMember(MemberBean member) {
		SQLiteDatabase db = getWritableDb();
		try {
			ContentValues values = MemberTable.toContentValues(member);
			// update's row count is not checked, so an id that is not stored yet writes nothing;
			// syncMembers is the path that inserts on a zero count.
			db.update("member", values,
					"member_id=?",
					new String[] { String.valueOf(member.memberId) });
			Log.i("MemberDao", "更新会员基本信息到数据库成功！");
		} catch (Exception e) {
			Log.i("MemberDao", "更新会员基本信息到数据库失败！");
			e.printStackTrace();
		}
	}

	/** 根据memberId获取会员名称 */
	public String getMemberNameById(int userId) {
		// Empty string is returned when no member row has this id.
		String memberName = "";
		SQLiteDatabase db = getReadableDb();
		String tbname = "member";
		String[] columns = new String[] { "member_name" };
		String selection = "member_id=?";
		String[] selectionArgs = new String[] { String.valueOf(userId) };
		Cursor cursor = db.query(tbname, columns, selection, selectionArgs,
				null, null, null);
		if (cursor != null && cursor.moveToNext()) {
			memberName = cursor.getString(cursor.getColumnIndex("member_name"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return memberName;
	}

	/** 同步会员基本信息 */
	public void syncMembers(List list) {
		
		SQLiteDatabase db = getWritableDb();
		
		try {
			// The whole list is one transaction: if any update or insert throws,
			// setTransactionSuccessful is skipped and endTransaction in finally rolls back the
			// entire batch.
			db.beginTransaction();
			
			for (int i = 0; i < list.size(); i++) {
				// The list is untyped; each element must be a MemberBean, or the cast throws and
				// the batch is rolled back.
				MemberBean member = (MemberBean) list.get(i);
				
				ContentValues values = MemberTable.toContentValues(member);
				int flag = db.update("member", values, "member_id=?",
								new String[] { String.valueOf(member.memberId) });
				// Zero updated rows means the id is new, so the same values are inserted; e.g.
				// stored id 5 and new id 9 give an update for 5 and an insert for 9.
				if (flag == 0) {
					db.insert("member", null, values);
				}
			}

			db.setTransactionSuccessful();
			Log.i("MemberDao", "同步会员基本信息到数据库成功！");
		} catch (Exception e) {
			Log.i("MemberDao", "同步会员基本信息到数据库失败！");
			e.printStackTrace();
		} finally {

			db.endTransaction();

		}
	}

	/** 更新商铺会员所属分组 */
	public void updateStoreMemberGroup(int memberId, int groupId) {
		SQLiteDatabase db = getWritableDb();
		try {
			ContentValues values = new ContentValues();
			// Only group_id is written, so the other storemember columns keep their stored values.
			values.put("group_id", groupId);
			db.update("storemember", values,
					"member_id=?",
					new String[] { String.valueOf(memberId) });
			Log.i("MemberDao", "更新商铺会员信息到数据库成功！");
		} catch (Exception e) {
			Log.i("MemberDao", "更新商铺会员信息到数据库失败！");
			e.printStackTrace();
		}
	}

	/** 增加（只用于添加商铺会员信息） */
	public void insertStoreMember(StoreMember storeMember) {

		SQLiteDatabase db = getWritableDb();
		try {
			// Plain insert with no existence check; syncStoreMembers does update-or-insert for
			// rows that may already exist.
			ContentValues values = StoreMemberTable.toContentValues(storeMember);
			db.insert("storemember", null, values);
			Log.i("MemberDao", "插入商铺会员信息到数据库成功！");
		} catch (Exception e) {
			Log.i("MemberDao", "插入商铺会员信息到数据库失败！");
			e.printStackTrace();
		}
	}


	/** 删除（只用于删除商铺会员信息） */
	public void deleteStoreMember(int memberId) {
		SQLiteDatabase db = getWritableDb();
		try {
			// Clears only the storemember row; the member's basic row in member is untouched.
			int flag = db.delete("storemember",
					"member_id=?",
					new String[] { String.valueOf(memberId) });
			if (flag != 0) {
				Log.i("MemberDao", "删除数据库商铺会员信息成功！");
			}
		} catch (Exception e) {
			Log.i("MemberDao", "删除数据库商铺会员信息失败！");
			e.printStackTrace();
		}
	}

	/** 更新（只用于更新商铺会员信息） */
	public void updateStoreMember(StoreMember storeMember) {
		SQLiteDatabase db = getWritableDb();
		
		try {
			// Writes the full StoreMemberTable row, matched on storeMember.memberId.
			ContentValues values = StoreMemberTable.toContentValues(storeMember);
			db.update("storemember", values,
					"member_id=?",
					new String[] { String.valueOf(storeMember.memberId) });
			Log.i("MemberDao", "更新商铺会员信息到数据库成功！");
		} catch (Exception e) {
			Log.i("MemberDao", "更新商铺会员信息到数据库失败！");
			e.printStackTrace();
		}
	}

	/** 同步商铺会员信息 */
	public void syncStoreMembers(List list) {
		
		SQLiteDatabase db = getWritableDb();
		
		try {
			// Same one-transaction upsert as syncMembers, applied to storemember with StoreMember
			// elements.
			db.beginTransaction();
			
			for (int i = 0; i < list.size(); i++) {
				StoreMember member = (StoreMember) list.get(i);
				ContentValues values = StoreMemberTable.toContentValues(member);
				int flag = db.update("storemember", values, "member_id=?",
								new String[] { String.valueOf(member.memberId) });
				if (flag == 0) {
					db.insert("storemember", null, values);
				}
			}
			
			db.setTransactionSuccessful();
			Log.i("MemberDao", "同步商铺会员信息到数据库成功！");
		} catch (Exception e) {
			Log.i("MemberDao", "同步商铺会员信息到数据库失败！");
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
	}

	/**
	 * 获取未删除、未屏蔽、confirm为0的商铺会员
	 */
	public List getActiveStoreMembers() {
		
		SQLiteDatabase db = getReadableDb();

		List list = new ArrayList();
		// "Active" means shield, isdelete and confirm are all 0, the same filter used by
		// countActiveStoreMembers and getPendingMembers.
		String selection = "shield = 0 and isdelete = 0 and confirm = 0";
		Cursor cursor = db.query("storemember", StoreMemberTable.columns,
				selection, null, null, null, null);
		while (cursor.moveToNext()) {
			StoreMember member = StoreMemberTable.fromCursor(cursor);
			list.add(member);
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/** 设置屏蔽状态 */
	public boolean setShield(int memberId,int shield) {		
		// No try/catch here, so database exceptions reach the caller.
		SQLiteDatabase db = getWritableDb();
		ContentValues values = new ContentValues();
		values.put("shield", shield);
		String selection = "member_id=?";
		String[] selectionArgs = new String[] { String.valueOf(memberId) };
		int count = db.update("storemember", values,
				selection, selectionArgs);
		// True when at least one storemember row had this member_id.
		return count != 0;
	}

	/** 查询商铺内会员总数（未删除、未屏蔽、confirm为0的） */
	public int countActiveStoreMembers() {

		SQLiteDatabase db = getReadableDb();

		String selection = "shield = 0 and isdelete = 0 and confirm = 0 ";
		
		// Counts through getCount on the filtered cursor without converting any rows.
		Cursor cursor = db.query("storemember", StoreMemberTable.columns,
				selection, null, null, null, null);
		if (cursor != null) {
			int count = cursor.getCount();
			cursor.close();
			return count;
		} else {
			return 0;
		}
	}

	/** 查询商铺内所有会员的总余额 */
	public double getTotalAmount() {
		
		SQLiteDatabase db = getReadableDb();
		List list = new ArrayList();
		// No selection, so deleted and shielded rows are loaded and their balances counted too.
		Cursor cursor = db.query("storemember", StoreMemberTable.columns,
				null, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				StoreMember member = StoreMemberTable
						.fromCursor(cursor);
				list.add(member);
			}
			cursor.close();
		}
		// Sums balance over every loaded row; e.g. balances 10.5, 0 and 4.5 give 15.0, and an
		// empty table gives 0.
		double totalAmount = 0;
		for (int i = 0; i < list.size(); i++) {
			StoreMember member = (StoreMember) list.get(i);
			totalAmount += member.balance;
		}
		return totalAmount;
	}

	/** 通过memberId获取商铺会员对象 */
	public StoreMember getStoreMember(int memberId) {
		
		SQLiteDatabase db = getReadableDb();
		// Stays the default StoreMember when no row matches the id.
		StoreMember member = new StoreMember();
		String selection = "member_id=?";
		String[] selectionArgs = new String[] { String.valueOf(memberId) };
		Cursor cursor = db.query("storemember", StoreMemberTable.columns,
				selection, selectionArgs, null, null, null);
		if (cursor.moveToNext()) {
			member = StoreMemberTable.fromCursor(cursor);
		}
		if (cursor != null) {
			cursor.close();
		}
		return member;
	}

	/** 查询未删除、未屏蔽、confirm为0的会员 */
	public List getPendingMembers() {
		
		SQLiteDatabase db = getReadableDb();
		List list = new ArrayList();
		// Inner join on member_id, so a member without a storemember row never appears; each
		// joined row is turned into a MemberBean with MemberTable.fromCursor.
		String sql = "select * from member,storemember where member.member_id = storemember.member_id "
				+ "and storemember.confirm = 0 "
				+ "and storemember.isdelete = 0 "
				+ " and storemember.shield = 0";

		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext()){
			list.add(MemberTable.fromCursor(cursor));
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	public List getPendingMembersLimited(int limitN) {
		
		SQLiteDatabase db = getReadableDb();
		List list = new ArrayList();
		// limitN is appended to the SQL text; e.g. 20 returns at most 20 rows, in no fixed order
		// since there is no order by, and a negative value sets no bound in SQLite.
		String sql = "select * from member,storemember where member.member_id = storemember.member_id "
				+ "and storemember.confirm = 0 "
				+ "and storemember.isdelete = 0 "
				+ " and storemember.shield = 0 " + "limit " + limitN;

		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext()){
			list.add(MemberTable.fromCursor(cursor));
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * 查询一定时间内到过的顾客信息
	 */
	public List getRecentMemberSummaries(int beginTime) {
		List list = new ArrayList();
		SQLiteDatabase db = getReadableDb();
		try {
			// On an exception the list is still returned, empty or holding the rows read before
			// the failure.
			db.beginTransaction();
			// Keeps non-deleted, non-shielded members that are confirmed (confirm 1) or registered
			// strictly after beginTime; e.g. beginTime 1000 keeps an unconfirmed member with
			// register_date 1001, not one with 1000.
			String sql = "select member.member_id,member_name,member_nickname,member_avatar from member,storemember where member.member_id = storemember.member_id "
					+ "and storemember.isdelete = 0 and storemember.shield = 0 and (storemember.confirm = 1 "
					+ "or storemember.register_date > ?)";
			Cursor cursor = db.rawQuery(sql,
					new String[] { String.valueOf(beginTime) });
			while (cursor.moveToNext()) {
				MemberBean member = new MemberBean();
				// Columns are read by position in select-list order (id, name, nickname, avatar);
				// changing the select list means changing these indexes.
				int memberCol = 0;
				member.memberId = cursor.getInt(memberCol);
				member.memberName = cursor.getString(memberCol + 1);
				member.nickname = cursor.getString(memberCol + 2);
				member.avatar = cursor.getString(memberCol + 3);
				list.add(member);
			}
			if (cursor != null) {
				cursor.close();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		return list;
	}

	/** 获取当天新增会员数量 */
	public int countTodayRegistrations() {
		int count = 0;
		try {
			// Uses >= today's start, so a registration at exactly that instant counts here;
			// getTodayRegisteredMemberSummaries uses > and leaves it out. confirm is not filtered.
			String sql = "select member_id from storemember where isdelete = 0 and shield = 0 "
					+ "and register_date >= ?";
			String[] selectionArgs = new String[] { String.valueOf(DateUtil.getTodayStartTime()) };
			Cursor cursor;
			SQLiteDatabase db = getReadableDb();
			cursor = db.rawQuery(sql, selectionArgs);
			if (cursor != null) {
				count = cursor.getCount();
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// 0 both when nothing registered today and when the query throws.
		return count;
	}

	/** 获取当天新增会员 */
	public List getTodayRegisteredMemberSummaries() {
		
		List list = new ArrayList();
		
		SQLiteDatabase db = getReadableDb();
		// Columns are read by position below, in this select-list order.
		String sql = "select member.member_id,member_name,member_nickname,member_avatar from member,storemember "
				+ "where member.member_id = storemember.member_id "
				+ "and storemember.isdelete = 0 "
				+ "and storemember.shield = 0 "
				+ "and storemember.register_date > ?";

		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(DateUtil.getTodayStartTime())});
		while (cursor.moveToNext()) {
			MemberBean member = new MemberBean();		
			member.memberId = cursor.getInt(0);
			member.memberName = cursor.getString(1);
			member.nickname = cursor.getString(2);
			member.avatar = cursor.getString(3);
			list.add(member);
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/** 从数据库中获取最新的会员注册时间 */
	public int getLatestRegisterDate() {
		int mtime = 0;
		try {
		// max over an empty table still returns one row, holding NULL; any exception returns 0.
		String sql = "select max(register_date) as mtime from storemember";
		
		SQLiteDatabase db = getReadableDb();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.moveToNext()) {
			// The "as mtime" alias is what lets getColumnIndex find the aggregate column.
			mtime = cursor.getInt(cursor.getColumnIndex("mtime"));
			cursor.close();
		}
		} catch (Exception e) {
			return 0;
		}
		return mtime;
	}

	
	/**
	 * 新增会员状态信息
	 */
	// 更新会员状态
	public void updateChangeMember(MemberStatus memberStatus) {
		SQLiteDatabase db = getWritableDb();
		try {
			// Status records are converted with LocationTable and stored in changemember: update
			// first, insert when no row has this member_id, without a transaction.
			ContentValues values = LocationTable.toContentValues(memberStatus);
			int flag = db.update("changemember", values,
					"member_id=?",
					new String[] { String.valueOf(memberStatus.memberId) });
			// Prints the updated-row count to standard output.
			System.out.println("falg==" + flag);
			if (flag == 0) {
				db.insert("changemember", null, values);
			}
			Log.i("MemberDao", "更新会员常变信息到数据库成功！");
		} catch (Exception e) {
			Log.i("MemberDao", "更新会员常变信息到数据库失败！");
			e.printStackTrace();
		}
	}

	/** 获取某个会员状态信息 */
	public MemberStatus getChangeMember(int memberId) {
		SQLiteDatabase db = getReadableDb();
		// Stays the default MemberStatus when no changemember row matches.
		MemberStatus member = new MemberStatus();
		String tbname = "changemember";
		String[] columns = LocationTable.columns;
		String selection = "member_id=?";
		String[] selectionArgs = new String[] { String.valueOf(memberId) };
		Cursor cursor = db.query(tbname, columns, selection, selectionArgs,
				null, null, null);
		if (cursor != null && cursor.moveToNext()) {
			member = LocationTable.fromCursor(cursor);
		}
		if (cursor != null) {
			cursor.close();
		}
		return member;
	}

	/** 添加/更新会员状态信息 */
	public void syncChangeMembers(List list) {
		
		SQLiteDatabase db = getWritableDb();
		
		try {
			// Same one-transaction upsert as syncMembers, applied to changemember with
			// MemberStatus elements.
			db.beginTransaction();
			
			for (int i = 0; i < list.size(); i++) {
				MemberStatus member = (MemberStatus) list.get(i);
				ContentValues values = LocationTable.toContentValues(member);
				int flag = db.update("changemember", values, "member_id=?",
								new String[] { String.valueOf(member.memberId) });
				System.out.println("falg==" + flag);
				if (flag == 0) {
					db.insert("changemember", null, values);
				}		
			}
			
			db.setTransactionSuccessful();
			Log.i("MemberDao", "同步会员常变信息到数据库成功！");
		} catch (Exception e) {
			Log.i("MemberDao", "同步会员常变信息到数据库失败！");
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
	}

	/** 删除（只用于删除会员状态信息） */
	public void deleteChangeMember(int memberId) {
		SQLiteDatabase db = getWritableDb();
		try {
			// Clears only the changemember row for this id.
			int flag = db.delete("changemember",
					"member_id=?",
					new String[] { String.valueOf(memberId) });
			if (flag != 0) {
				Log.i("MemberDao", "删除数据库会员常变信息成功！");
			}
		} catch (Exception e) {
			Log.i("MemberDao", "删除数据库会员常变信息失败！");
			e.printStackTrace();
		}
	}

	/** 查询未删除、未屏蔽、confirm为0的会员状态信息 */
	public List getPendingChangeMembers() {
		
		SQLiteDatabase db = getReadableDb();
		List list = new ArrayList();
		Cursor cursor = null;
		// Joins status rows to storemember so only non-deleted, non-shielded, confirm-0 members
		// are kept; a status row with no storemember row is excluded.
		String sql = "select * from changemember,storemember" +
				" where changemember.member_id = storemember.member_id" +
				" and storemember.isdelete = 0" +
				" and storemember.shield = 0" +
				" and storemember.confirm = 0";
		cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext()){
			MemberStatus member = LocationTable.fromCursor(cursor);
			list.add(member);
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/** 查询被删除或被屏蔽的会员 */
	public List getDeletedOrShieldedMembers() {

		SQLiteDatabase db = getReadableDb();

		List list = new ArrayList();

		// Takes a member if either flag is nonzero, e.g. isdelete 0 with shield 1; confirm is
		// ignored.
		String sql = "select * from member,storemember" +
				" where member.member_id = storemember.member_id"
				+ " and ( storemember.isdelete != 0 or storemember.shield != 0 )";

		Cursor cursor = db.rawQuery(sql, null);

		while(cursor.moveToNext()){
			list.add(MemberTable.fromCursor(cursor));
		}
		
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}
}
