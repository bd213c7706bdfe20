/*
 * Builds a swipeable intro. Every text entry except the last two becomes a plain centred TextView
 * page. An inflated start page then carries the last two strings, and each page gets one indicator
 * dot. The pager adapter and the page-change listener are built with this activity. The start
 * button's listener gets the two door images and the start layout.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：左右滑动的介绍页，最后一页点击“开始体验”后两扇门向两边滑开并关闭本页。
 */
public class GuidePageActivity extends Activity {

	/** 每页的介绍文字；最后一项是开始页按钮上的文字，所以页数比它少一。 */
	String[] pages = { "商品管理：上架、分类、促销一手掌握", "订单管理：新订单即时提醒，配送状态随时更新",
			"会员管理：积分、优惠券、消息群发，留住每一位顾客", "开始体验" };
	List<View> pageViews = new ArrayList<View>();
	ImageView[] indicators;
	ViewPager viewPager;
	Point screenSize = new Point();
	boolean started = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_page_activity);
		getWindowManager().getDefaultDisplay().getSize(screenSize);

		LayoutInflater inflater = LayoutInflater.from(this);
		// With four entries this loop runs twice (i = 0, 1). Entry 2 becomes the start page's text
		// and entry 3 its button label, which gives three pages in all.
		for (int i = 0; i < pages.length - 2; i++) {
			TextView page = new TextView(this);
			page.setGravity(Gravity.CENTER);
			page.setText(pages[i]);
			pageViews.add(page);
		}
		View startPage = inflater.inflate(R.layout.guide_start_page, null);
		((TextView) startPage.findViewById(R.id.guide_page_tv)).setText(pages[pages.length - 2]);
		TextView startButton = (TextView) startPage.findViewById(R.id.guide_start_btn);
		startButton.setText(pages[pages.length - 1]);
		startButton.setOnClickListener(new GuideStartClickListener(this,
				(ImageView) startPage.findViewById(R.id.guide_left_iv),
				(ImageView) startPage.findViewById(R.id.guide_right_iv),
				(LinearLayout) startPage.findViewById(R.id.guide_start_ll)));
		pageViews.add(startPage);

		LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.guide_indicator_ll);
		// Sized after the start page has been added, so there is exactly one dot per page. Only
		// dot 0 starts with the focused drawable, matching the pager's first page.
		indicators = new ImageView[pageViews.size()];
		for (int i = 0; i < indicators.length; i++) {
			indicators[i] = new ImageView(this);
			indicators[i].setBackgroundResource(i == 0 ? R.drawable.page_indicator_focused : R.drawable.page_indicator);
			indicatorLayout.addView(indicators[i]);
		}

		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		viewPager.setAdapter(new GuidePagerAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}
}
