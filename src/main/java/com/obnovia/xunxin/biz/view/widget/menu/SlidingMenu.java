/*
 * The constructor stacks the background, shadow and the left and right menu scrolls.
 * attachToActivity then adds the content holder last, so it draws on top of them. Opening and
 * closing work only through the content holder's scaleX and scaleY, with the shadow following and
 * the active menu fading in or out. openMenu and closeMenu animate to fixed scales;
 * dispatchTouchEvent scales with the finger and calls one of them on release. opened,
 * scaleDirection and activeMenuScroll are shared by both paths, and setScaleDirection must run
 * before any scaling, because it picks the pivot and the menu that shows.
 */
package com.obnovia.xunxin.biz.view.widget.menu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obnovia.xunxin.biz.view.menu.tab.TabController;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Side menu in the ResideMenu manner: attached to an activity, it takes the window's content into
 * a holder and lays the menu behind it. Opening shrinks the content towards one side and shows
 * the menu items; a tap on the shrunk content or a swipe back closes it.
 */
public class SlidingMenu extends FrameLayout implements TabController {

	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;

	/**
	 * States of one touch: DOWN until the finger passes the 25px vertical or 50px horizontal slop,
	 * then vertical (left alone to the end) or horizontal (drives the scale), and DONE after a
	 * horizontal release.
	 */
	private static final int PRESSED_DOWN = 0;
	private static final int PRESSED_MOVE_HORIZONTAL = 1;
	private static final int PRESSED_MOVE_VERTICAL = 2;
	private static final int PRESSED_DONE = 3;

	private ImageView shadowView;
	private ImageView backgroundView;
	private ScrollView leftMenuScroll;
	private ScrollView rightMenuScroll;
	private LinearLayout leftMenuLayout;
	private LinearLayout rightMenuLayout;
	private ScrollView activeMenuScroll;
	private ContentHolder contentHolder;
	private ViewGroup decorView;

	private boolean opened = false;
	/**
	 * The content scale when fully open, used by openMenu. Drags clamp at 0.5 whatever this value
	 * is.
	 */
	private float scaleValue = 0.5f;
	private int scaleDirection = DIRECTION_LEFT;
	/**
	 * Holds boxed Integer directions; callers check membership with Integer.valueOf.
	 */
	private List disabledDirections = new ArrayList();
	private List ignoredViews = new ArrayList();
	private MenuListener menuListener;

	private DisplayMetrics displayMetrics;
	private int pressedState = PRESSED_DOWN;
	/**
	 * Raw x of the previous event, used both for the drag delta and for choosing the direction.
	 */
	private float lastRawX;
	private float lastActionDownX;
	private float lastActionDownY;
	/**
	 * Decided at ACTION_DOWN and kept for the whole gesture.
	 */
	private boolean inIgnoredView = false;

	public SlidingMenu(Context context) {
		super(context);
		displayMetrics = context.getResources().getDisplayMetrics();

		backgroundView = new ImageView(context);
		backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		backgroundView.setImageResource(R.drawable.menu_background);
		addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		shadowView = new ImageView(context);
		shadowView.setBackgroundResource(R.drawable.shadow);
		addView(shadowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		leftMenuScroll = new ScrollView(context);
		leftMenuLayout = new LinearLayout(context);
		leftMenuLayout.setOrientation(LinearLayout.VERTICAL);
		leftMenuScroll.addView(leftMenuLayout);
		// Each menu spans three quarters of the screen width; for example, a 1080px screen gives
		// 810px.
		addView(leftMenuScroll, new LayoutParams((int) (displayMetrics.widthPixels * 0.75f),
				LayoutParams.MATCH_PARENT));

		rightMenuScroll = new ScrollView(context);
		rightMenuLayout = new LinearLayout(context);
		rightMenuLayout.setOrientation(LinearLayout.VERTICAL);
		rightMenuScroll.addView(rightMenuLayout);
		LayoutParams rightParams = new LayoutParams((int) (displayMetrics.widthPixels * 0.75f),
				LayoutParams.MATCH_PARENT);
		rightParams.gravity = android.view.Gravity.RIGHT;
		addView(rightMenuScroll, rightParams);

		// Stays hidden until an open starts or a drag has shrunk the content below 0.95.
		leftMenuScroll.setVisibility(View.GONE);
		rightMenuScroll.setVisibility(View.GONE);
	}

	/**
	 * Moves the activity's content into this menu and puts the menu in its place in the window.
	 * The content layout has to be set before.
	 */
	public void attachToActivity(Activity activity) {
		decorView = (ViewGroup) activity.getWindow().getDecorView();
		View content = decorView.getChildAt(0);
		// The content must leave the decor view before it can be added to the holder, since a view
		// can have only one parent.
		decorView.removeViewAt(0);
		contentHolder = new ContentHolder(activity);
		contentHolder.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(contentHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Index 0 puts this menu where the content was.
		decorView.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Needs contentHolder for the pivots, so it runs only after the holder exists.
		setScaleDirection(DIRECTION_LEFT);
	}

	@Override
	protected boolean fitSystemWindows(Rect insets) {
		// The menu lists keep clear of the status and navigation bars.
		leftMenuScroll.setPadding(0, insets.top, 0, insets.bottom);
		rightMenuScroll.setPadding(0, insets.top, 0, insets.bottom);
		// Emptying the insets and returning true marks them consumed, so they are not applied
		// again below this view.
		insets.setEmpty();
		return true;
	}

	public void setDirectionDisable(int direction) {
		// Adding a direction twice stores it twice; contains still matches.
		disabledDirections.add(Integer.valueOf(direction));
	}

	public void setShadowVisible(boolean visible) {
		if (visible) {
			shadowView.setBackgroundResource(R.drawable.shadow);
		} else {
			// Resource 0 removes the shadow drawable but keeps the view and its scaling.
			shadowView.setBackgroundResource(0);
		}
	}

	public void setScaleValue(float scaleValue) {
		// Takes effect at the next openMenu; a running animation keeps its old target.
		this.scaleValue = scaleValue;
	}

	public void setMenuListener(MenuListener menuListener) {
		this.menuListener = menuListener;
	}

	public void addMenuItem(View item) {
		addMenuItem(item, DIRECTION_LEFT);
	}

	public void addMenuItem(View item, int direction) {
		if (direction == DIRECTION_LEFT) {
			leftMenuLayout.addView(item);
		} else {
			rightMenuLayout.addView(item);
		}
	}

	public boolean isOpened() {
		return opened;
	}

	@Override
	public void openMenu(int direction) {
		// A disabled direction returns at once, leaving opened and the pivots unchanged.
		if (disabledDirections.contains(Integer.valueOf(direction))) {
			return;
		}
		setScaleDirection(direction);
		// Set before the animations start, so the listener's start branch shows the menu and
		// reports it open.
		opened = true;
		AnimatorSet scaleDown = buildScaleAnimation(contentHolder, scaleValue, scaleValue);
		// The shadow scales slightly wider and taller than the content; a scale of 0.5 gives 0.534
		// wide and 0.62 tall.
		AnimatorSet shadowDown = buildScaleAnimation(shadowView, scaleValue + 0.034f, scaleValue + 0.12f);
		AnimatorSet alphaMenu = buildMenuAnimation(activeMenuScroll, 1.0f);
		shadowDown.addListener(animationListener);
		// Each playTogether adds to the set's children, so content, shadow and menu fade all run
		// together for 250 ms.
		scaleDown.playTogether(shadowDown);
		scaleDown.playTogether(alphaMenu);
		scaleDown.start();
	}

	public void closeMenu() {
		// Cleared first, so the listener's end branch hides both menus and gives touches back to
		// the content.
		opened = false;
		AnimatorSet scaleUp = buildScaleAnimation(contentHolder, 1.0f, 1.0f);
		AnimatorSet shadowUp = buildScaleAnimation(shadowView, 1.0f, 1.0f);
		AnimatorSet alphaMenu = buildMenuAnimation(activeMenuScroll, 0.0f);
		scaleUp.addListener(animationListener);
		scaleUp.playTogether(shadowUp);
		scaleUp.playTogether(alphaMenu);
		scaleUp.start();
	}

	@Override
	public void addIgnoredView(View v) {
		ignoredViews.add(v);
	}

	@Override
	public void removeIgnoredView(View v) {
		ignoredViews.remove(v);
	}

	@Override
	public void clearIgnoredViewList() {
		ignoredViews.clear();
	}

	private boolean isInIgnoredView(MotionEvent ev) {
		Rect rect = new Rect();
		for (int i = 0; i < ignoredViews.size(); i++) {
			View v = (View) ignoredViews.get(i);
			// Null or hidden entries never block a drag.
			if (v == null || !v.isShown()) {
				continue;
			}
			v.getGlobalVisibleRect(rect);
			// Global rects are in window coordinates, and the event's x and y are local to this
			// menu. The two agree because the menu fills the decor view from its origin.
			if (rect.contains((int) ev.getX(), (int) ev.getY())) {
				return true;
			}
		}
		return false;
	}

	private void setScaleDirection(int direction) {
		float pivotX;
		float pivotY = displayMetrics.heightPixels * 0.5f;
		// The pivot lies well outside the screen. Left uses 1.5 widths, so the content shrinks to
		// the right and uncovers the left menu; a 1080px screen gives pivotX 1620. Right uses -0.5
		// widths, which is -540.
		if (direction == DIRECTION_LEFT) {
			activeMenuScroll = leftMenuScroll;
			pivotX = displayMetrics.widthPixels * 1.5f;
		} else {
			activeMenuScroll = rightMenuScroll;
			pivotX = displayMetrics.widthPixels * -0.5f;
		}
		contentHolder.setPivotX(pivotX);
		contentHolder.setPivotY(pivotY);
		// The shadow's pivot is 1.1 times the content's, for example 1782 across and 0.55 of the
		// screen height.
		shadowView.setPivotX(pivotX * 1.1f);
		shadowView.setPivotY(pivotY * 1.1f);
		scaleDirection = direction;
	}

	private AnimatorSet buildScaleAnimation(View target, float targetScaleX, float targetScaleY) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(target, "scaleX", targetScaleX),
				ObjectAnimator.ofFloat(target, "scaleY", targetScaleY));
		set.setInterpolator(AnimationUtils.loadInterpolator(getContext(),
				android.R.anim.decelerate_interpolator));
		set.setDuration(250);
		return set;
	}

	private AnimatorSet buildMenuAnimation(View target, float alpha) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(target, "alpha", alpha));
		set.setDuration(250);
		return set;
	}

	private Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator animation) {
			// The listener checks opened instead of which animation fired, so it serves both
			// opening and closing.
			if (opened) {
				activeMenuScroll.setVisibility(View.VISIBLE);
				if (menuListener != null) {
					menuListener.onMenuOpened();
				}
			}
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			if (opened) {
				// The holder now intercepts every touch, so the content's views get none and a tap
				// goes to closeClickListener.
				contentHolder.touchDisabled = true;
				contentHolder.setOnClickListener(closeClickListener);
			} else {
				contentHolder.touchDisabled = false;
				contentHolder.setOnClickListener(null);
				leftMenuScroll.setVisibility(View.GONE);
				rightMenuScroll.setVisibility(View.GONE);
				if (menuListener != null) {
					menuListener.onMenuClosed();
				}
			}
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}
	};

	private OnClickListener closeClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Ignores a tap that arrives after closing has already begun.
			if (opened) {
				closeMenu();
			}
		}
	};

	/**
	 * A horizontal drag that starts outside the ignored views scales the content with the finger;
	 * on release the menu opens when the content has shrunk below 0.56, else it closes.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A null holder counts as full size.
		float currentScale = contentHolder == null ? 1.0f : contentHolder.getScaleX();
		// The direction is chosen again only at full size, so once shrinking starts the drag keeps
		// its side.
		if (currentScale == 1.0f) {
			setScaleDirectionByRawX(ev.getRawX());
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastActionDownX = ev.getX();
			lastActionDownY = ev.getY();
			// Ignored views matter only while the menu is closed; with the menu open, any drag may
			// close it.
			inIgnoredView = isInIgnoredView(ev) && !opened;
			pressedState = PRESSED_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			if (inIgnoredView || disabledDirections.contains(Integer.valueOf(scaleDirection))) {
				break;
			}
			if (pressedState != PRESSED_DOWN && pressedState != PRESSED_MOVE_HORIZONTAL) {
				break;
			}
			int xOffset = (int) (ev.getX() - lastActionDownX);
			int yOffset = (int) (ev.getY() - lastActionDownY);
			if (pressedState == PRESSED_DOWN) {
				// Vertical slop is checked first. Beyond 25px the gesture is vertical, and the
				// menu leaves it alone until the next down.
				if (yOffset > 25 || yOffset < -25) {
					pressedState = PRESSED_MOVE_VERTICAL;
					break;
				}
				if (xOffset < -50 || xOffset > 50) {
					pressedState = PRESSED_MOVE_HORIZONTAL;
					// Turns this event into a cancel for the children, so the view under the
					// finger drops its press once the drag is horizontal.
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
			} else {
				// Uses the scale measured before this event, so the menu appears one event after
				// the content leaves 0.95.
				if (currentScale < 0.95) {
					activeMenuScroll.setVisibility(View.VISIBLE);
				}
				float targetScale = getTargetScale(ev.getRawX());
				contentHolder.setScaleX(targetScale);
				contentHolder.setScaleY(targetScale);
				shadowView.setScaleX(targetScale + 0.034f);
				shadowView.setScaleY(targetScale + 0.12f);
				// The menu's alpha follows the scale: 0.75 gives 0.5, and 0.5 gives 1.
				activeMenuScroll.setAlpha((1 - targetScale) * 2.0f);
				lastRawX = ev.getRawX();
				// Returning here without calling super keeps the children from receiving moves
				// during a horizontal drag.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (inIgnoredView || pressedState != PRESSED_MOVE_HORIZONTAL) {
				break;
			}
			pressedState = PRESSED_DONE;
			// The thresholds depend on the starting state: an open menu closes when released above
			// 0.56, and a closed one opens once shrunk below 0.94. For example, a closed menu
			// dragged to 0.9 opens, and an open one dragged to 0.6 closes.
			if (opened) {
				if (currentScale > 0.56f) {
					closeMenu();
				} else {
					openMenu(scaleDirection);
				}
			} else {
				if (currentScale < 0.94f) {
					openMenu(scaleDirection);
				} else {
					closeMenu();
				}
			}
			break;
		}
		// Recorded for every event, so the next one measures from here.
		lastRawX = ev.getRawX();
		return super.dispatchTouchEvent(ev);
	}

	private void setScaleDirectionByRawX(float currentRawX) {
		// A finger moving left picks the right menu; any other movement picks the left menu.
		if (currentRawX < lastRawX) {
			setScaleDirection(DIRECTION_RIGHT);
		} else {
			setScaleDirection(DIRECTION_LEFT);
		}
	}

	private float getTargetScale(float currentRawX) {
		// Worked example on a 1080px screen: a 144px move right gives 144 / 1080 * 0.75 = 0.1, so
		// the scale drops from 1.0 to 0.9 for the left menu. The right menu negates this, so a
		// leftward move shrinks the content.
		float scaleFloatX = ((currentRawX - lastRawX) / displayMetrics.widthPixels) * 0.75f;
		if (scaleDirection == DIRECTION_RIGHT) {
			scaleFloatX = -scaleFloatX;
		}
		float targetScale = contentHolder.getScaleX() - scaleFloatX;
		// Clamped between 0.5 and 1.0 whatever the finger does.
		targetScale = targetScale > 1.0f ? 1.0f : targetScale;
		targetScale = targetScale < 0.5f ? 0.5f : targetScale;
		return targetScale;
	}

	/**
	 * Holds the activity's content; while the menu is open the content takes no touches itself,
	 * a tap on it closes the menu.
	 */
	static class ContentHolder extends FrameLayout {
		boolean touchDisabled = false;

		ContentHolder(Context context) {
			super(context);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// While touchDisabled is set, returning true takes each gesture from the content's
			// children.
			return touchDisabled;
		}
	}
}
