package com.obnovia.lib.xxbiz.dao;

import static org.junit.Assert.assertEquals;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.SalesBean;
import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.lib.xxbiz.database.DatabaseManager;
import com.obnovia.srv.im.account.AccountSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * DAOs against SQLite: a store member written through MemberDao (StoreMemberTable) reads back the
 * same, and the workspace's promotion count (SalesDao.countActive) follows today's window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DaoTest {

	@Before
	public void setUp() {
		AccountSettings.setContext(RuntimeEnvironment.getApplication());
		DatabaseManager.setContext(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		DatabaseManager.getInstance().closeAll();
	}

	@Test
	public void storeMemberRoundTrip() {
		MemberDao dao = MemberDao.getInstance();
		StoreMember member = new StoreMember();
		member.memberId = 42;
		member.otherName = "老王";
		member.otherTel = "13800000000";
		member.registerDate = 1700000000;
		member.balance = 12.5;
		member.groupId = 3;
		dao.insertStoreMember(member);

		StoreMember read = dao.getStoreMember(42);
		assertEquals("老王", read.otherName);
		assertEquals("13800000000", read.otherTel);
		assertEquals(1700000000, read.registerDate);
		assertEquals(3, read.groupId);

		member.balance = 20;
		dao.updateStoreMember(member);
		assertEquals(20.0, dao.getStoreMember(42).balance, 0.001);
		assertEquals(1, dao.countActiveStoreMembers());
	}

	@Test
	public void countsSalesInsideAndAcrossToday() {
		long start = DateUtil.getStartTime();
		SalesBean inside = sale(1, start + 3600, start + 7200);
		SalesBean across = sale(2, start - 3600, DateUtil.getEndTime() + 3600);
		SalesBean past = sale(3, start - 7200, start - 3600);
		SalesDao.getInstance().insertAll(Arrays.asList(inside, across, past));
		assertEquals(2, SalesDao.getInstance().countActive());
	}

	private static SalesBean sale(int id, long startTime, long endTime) {
		SalesBean sale = new SalesBean();
		sale.salesId = id;
		sale.startTime = (int) startTime;
		sale.endTime = (int) endTime;
		return sale;
	}
}
