package com.obnovia.lib.xxbiz.dao;

import static org.junit.Assert.assertEquals;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.SalesBean;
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

/** The workspace's promotion count (SalesDao.countActive) against today's window. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SalesDaoTest {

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
