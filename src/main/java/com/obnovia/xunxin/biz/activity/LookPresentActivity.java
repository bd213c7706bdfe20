/*
 * Shows the details of one present, loaded from PresentDao by the "present_id" extra, on a
 * read-only title-bar screen. onCreate must load the bean before bindViews, because bindViews both
 * finds the views and fills them from that bean. A present of type 0 is a gift shown with its
 * remote image and a pickup deadline in days. Any other type is shown as a coupon with a fixed
 * icon and its own description.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxbiz.bean.PresentBean;
import com.obnovia.lib.xxbiz.dao.PresentDao;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

public class LookPresentActivity extends BaseTitleBarActivity {

	private PresentBean presentBean;

	private ImageView image;
	private TextView nameView;
	private TextView numView;
	private TextView valuesView;
	private TextView explainView;

	private TextView gradeView;
	private RelativeLayout vipLayout;

	private TitleBarHelper titleBar;

	private void bindViews() {
		image = (ImageView) findViewById(R.id.add_iv);
		nameView = (TextView) findViewById(R.id.pname);
		numView = (TextView) findViewById(R.id.pnum);
		valuesView = (TextView) findViewById(R.id.pvalues);
		explainView = (TextView) findViewById(R.id.pexplain);
		gradeView = (TextView) findViewById(R.id.lowest_grade);
		vipLayout = (RelativeLayout) findViewById(R.id.lrl5);
		nameView.setText(presentBean.name);
		numView.setText(String.valueOf(presentBean.num));
		valuesView.setText(String.valueOf(presentBean.score));
		if (presentBean.type == 0) {// 礼品
			ImageLoader.getInstance().displayImage(presentBean.imageUrl,
					image, XunXinBizApplication.getInstance().goodsImageOptions);
			// With day = 7 this reads 兑换礼品成功后7天内到店领取，逾期作废。
			explainView.setText("兑换礼品成功后" + presentBean.day + "天内到店领取，逾期作废。");

		} else {// 优惠券
			image.setImageResource(R.drawable.coupons);
			explainView.setText(presentBean.description);
		}
		// A lowest grade of 0 hides the whole VIP row; any other value, such as 3, shows as VIP3.
		if (presentBean.lowestGrade == 0) {
			vipLayout.setVisibility(View.GONE);
		} else {
			gradeView.setText("VIP" + presentBean.lowestGrade);
		}
	}

	private void initTitleBar() {
		titleBar.setAppName("查看礼品", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn,
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.look_present_activity);

		Intent intent = getIntent();
		// A missing extra gives id 0, which is passed to findById unchanged.
		int id = intent.getIntExtra("present_id", 0);
		presentBean = PresentDao.getInstance().findById(id);

		titleBar = getTitleBar();
		bindViews();
		initTitleBar();
	}

}
