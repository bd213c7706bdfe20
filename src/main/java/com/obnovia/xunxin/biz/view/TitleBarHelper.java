/*
 * Wraps the views of an activity's title bar layout so callers can set its back button, right-side
 * button or text, app name and logo, add custom views to the center and right containers, and
 * slide the whole bar in or out. All views are looked up once, in the constructor, from the given
 * root; any id missing from that layout leaves its field null. Only the add and clear container
 * methods check for null, so the other methods assume their views exist.
 */
package com.obnovia.xunxin.biz.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.xunxin.biz.ysx.R;

public class TitleBarHelper {

	private Activity activity = null;

	private ImageView backButton = null;
	private LinearLayout leftTitle = null;
	private LinearLayout rightTitle = null;
	private ImageView rightButton = null;
	private TextView rightText = null;
	private LinearLayout centerContainer = null;
	private LinearLayout rightContainer = null;
	private ImageView logo = null;
	private View titleBar = null;
	private TextView appNameText = null;

	public TitleBarHelper(Activity activity, View root) {
		this.activity = activity;
		initViews(root);
	}

	private void initViews(View root) {
		// The root must be the inflated layout that contains the title bar; the lookups are done
		// once and never refreshed.
		backButton = (ImageView) root.findViewById(R.id.secondback_btn);
		leftTitle = (LinearLayout) root.findViewById(R.id.secondtitle_left);
		appNameText = (TextView) root.findViewById(R.id.secondtitle_appname);
		rightTitle = (LinearLayout) root.findViewById(R.id.secondtitle_right);
		rightButton = (ImageView) root.findViewById(R.id.secondright_btn);
		rightText = (TextView) root.findViewById(R.id.secondright_tv);
		centerContainer = (LinearLayout) root.findViewById(R.id.secondtitle_center);
		rightContainer = (LinearLayout) root.findViewById(R.id.right_view);
		titleBar = root.findViewById(R.id.title);
		logo = (ImageView) root.findViewById(R.id.secondlogo);
	}
	
	public ImageView getRightButton() {
		return rightButton;
	}

	public void setAppName(String appName, int textColor) {
		appNameText.setText(appName);
		appNameText.setTextColor(textColor);
	}

	/**
	 * 设置right按钮的背景以及点击事件
	 * 
	 * @param bgResource
	 *            右边按钮背景资源id
	 * @param l
	 *            点击事件监听器
	 */
	public void setRightButton(int bgResource, OnClickListener l) {
		// The right button and the right text share one slot: showing the image hides the text.
		// The click listener goes on the whole right area, not on the image.
		rightButton.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.GONE);
		rightButton.setBackgroundResource(bgResource);
		rightTitle.setOnClickListener(l);
	}

	/**
	 * 设置right文字以及点击事件
	 * 
	 * @param title
	 *            要设置的标题字符串
	 * @param l
	 *            点击事件监听器
	 */
	public void setRightText(String title, OnClickListener l) {
		rightText.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.GONE);

		// An empty title keeps the previous text, and a null listener leaves earlier listeners in
		// place; otherwise the listener goes on both the area and the text.
		if (!TextUtils.isEmpty(title)) {
			rightText.setText(title);
		}
		if (l != null) {
			rightTitle.setOnClickListener(l);
			rightText.setOnClickListener(l);
		}
	}

	/**
	 * 设置back按钮的背景资源id以及点击事件
	 * 
	 * @param bgResource
	 *            背景资源id
	 * @param l
	 *            onClick事件
	 */
	public void setBackButton(int bgResource, OnClickListener l) {
		backButton.setVisibility(View.VISIBLE);
		// An id of zero or less keeps the current background, so passing 0 only shows the button;
		// the listener is set on the left area, not on the image.
		if (bgResource > 0) {
			backButton.setBackgroundResource(bgResource);
		}
		if (l != null) {
			leftTitle.setOnClickListener(l);
		}
	}

	/**
	 * 清空center控件容器
	 */
	public void clearCenterViews() {
		if (centerContainer != null) {
			centerContainer.removeAllViews();
		}
	}

	/**
	 * 清空right控件容器
	 */
	public void clearRightViews() {
		if (rightContainer != null) {
			rightContainer.removeAllViews();
		}
	}

	/**
	 * 添加center的自定义view
	 * 
	 * @param customView
	 */
	public void addCenterView(View customView) {
		if (centerContainer != null) {
			centerContainer.addView(customView);
		}
	}

	/**
	 * 添加right的自定义view
	 * 
	 * @param customView
	 */
	public void addRightView(View customView) {
		if (rightContainer != null) {
			rightContainer.addView(customView);
		}
	}

	/**
	 * titel是否可见
	 */
	public boolean isTitleVisible() {
		// Only VISIBLE counts as shown; both INVISIBLE and GONE report hidden, and GONE is what
		// hideTitle sets.
		return titleBar.getVisibility() == View.VISIBLE;
	}

	/**
	 * slide the title up when hiding it
	 */
	public void hideTitle() {
		// Slides the bar up by its own full height (-1.0 of itself) over 200 ms.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
		animation.setDuration(200);
		titleBar.startAnimation(animation);
		// GONE is set right after the animation starts, so the layout space is freed at once, not
		// when the slide ends.
		titleBar.setVisibility(View.GONE);
	}

	/**
	 * slide the title down when showing it
	 */
	public void showTitle() {
		// Reverse of hideTitle: the bar starts one bar height above its place and slides down over
		// 200 ms, and it is made visible in the same call.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(200);
		titleBar.startAnimation(animation);
		titleBar.setVisibility(View.VISIBLE);
	}

	/**
	 * logo的可见性
	 * 
	 * @param visibility
	 */
	public void setLogoVisibility(int visibility) {
		// Takes a View visibility constant such as View.GONE; the logo must exist in the layout.
		logo.setVisibility(visibility);
	}

	/**
	 * 右侧按钮的可见性
	 * @param visibility
	 */
	public void setRightButtonVisibility(int visibility) {
		rightButton.setVisibility(visibility);
	}
}
