/*
 * onTouchEvent turns vertical drags into header height at the top of the list, or into footer
 * bottom margin at its last row. On release it decides whether to start a refresh or a load-more,
 * then hands the snap-back to a Scroller. computeScroll replays the Scroller frame by frame into
 * whichever view scrollBack names. pullRefreshing and pullLoading stop each operation from
 * starting again until the owner calls its stop method. Header and footer state is 1 when pulled
 * past the threshold, 2 while running and 0 otherwise.
 */
package com.obnovia.xunxin.biz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * ListView with pull-down refresh and pull-up (or tap, or scroll to the end) load-more, after
 * Maxwin's XListView. The listener's onLoadStarted is the refresh, onLoadFinished the load-more;
 * the owner ends them with stopRefresh and stopLoadMore.
 */
public class XListView extends ListView {

	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	// a footer pulled up more than 50px loads more on release
	private static final int PULL_LOAD_MORE_DELTA = 50;
	// the list moves at 1/1.8 of the finger's distance
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no finger position is recorded. It is reset on any action other than down or move,
	 * and the next event seeds it.
	 */
	private float lastY = -1;
	private Scroller scroller;
	/**
	 * Tells computeScroll which view the running Scroller moves: the header's visible height or
	 * the footer's bottom margin.
	 */
	private int scrollBack;

	private LoadStateListener listener;

	private XListViewHeader headerView;
	View contentView;
	private TextView headerTimeView;
	/**
	 * A header taller than this on release starts a refresh, and a running refresh scrolls back to
	 * this height.
	 */
	int contentHeight;
	private boolean pullRefreshing = false;

	private XListViewFooter footerView;
	private boolean pullLoadEnabled;
	private boolean pullLoading;
	private boolean footerReady = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		setOnScrollListener(new ListViewScrollListener(this));

		headerView = new XListViewHeader(context);
		contentView = headerView.findViewById(R.id.xlistview_header_content);
		headerTimeView = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		addHeaderView(headerView);

		footerView = new XListViewFooter(context);

		// The header's full height is known after the first layout; pulling beyond it arms the
		// refresh.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ListViewLayoutListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the first adapter, so it stays the last row.
		if (!footerReady) {
			footerReady = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			// Clears any load-more left running, so the footer returns to state 0 and accepts taps
			// again.
			pullLoading = false;
			footerView.show();
			footerView.setState(0);
			footerView.setOnClickListener(new ListViewClickListener(this));
		}
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			// Cleared before resetHeaderHeight reads it, so the header scrolls fully away instead
			// of stopping at contentHeight.
			pullRefreshing = false;
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerView.setState(0);
		}
	}

	public void setRefreshTime(String time) {
		headerTimeView.setText(time);
	}

	public void setXListViewListener(LoadStateListener listener) {
		this.listener = listener;
	}

	private void updateHeaderHeight(float delta) {
		headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
		// A running refresh keeps state 2. Otherwise the state shows whether releasing now would
		// refresh.
		if (!pullRefreshing) {
			if (headerView.getVisiableHeight() > contentHeight) {
				headerView.setState(1);
			} else {
				headerView.setState(0);
			}
		}
		// Keeps the list at its first row, which is the header, while the header changes height.
		setSelection(0);
	}

	/**
	 * Scrolls the header back: fully away, or to its full height while a refresh runs.
	 */
	private void resetHeaderHeight() {
		int height = headerView.getVisiableHeight();
		if (height == 0) {
			return;
		}
		// A running refresh whose header is at or below full height stays where it is.
		if (pullRefreshing && height <= contentHeight) {
			return;
		}
		// Worked example with contentHeight 60: height 90 while refreshing scrolls by -30 to 60,
		// and height 40 when idle scrolls by -40 to 0.
		int finalHeight = 0;
		if (pullRefreshing && height > contentHeight) {
			finalHeight = contentHeight;
		}
		scrollBack = SCROLLBACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// The margin grows as the finger moves up, because the caller passes -deltaY.
		int height = footerView.getBottomMargin() + (int) delta;
		if (pullLoadEnabled && !pullLoading) {
			if (height > PULL_LOAD_MORE_DELTA) {
				footerView.setState(1);
			} else {
				footerView.setState(0);
			}
		}
		// The margin is applied even when load-more is off or running; only the state stays
		// unchanged.
		footerView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		// No animation is needed when the footer is already at rest.
		if (bottomMargin > 0) {
			scrollBack = SCROLLBACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	/**
	 * Starts a load-more unless one runs or loading more is off.
	 */
	void loadMore() {
		if (!pullLoadEnabled || pullLoading) {
			return;
		}
		// Set before the listener runs, so a loadMore call made during the callback returns early.
		pullLoading = true;
		footerView.setState(2);
		if (listener != null) {
			listener.onLoadFinished();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A first event that is not a DOWN seeds lastY, so its delta is 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Worked example: rawY moving from 300 to 390 gives deltaY 90, and the header grows by
			// 90 / 1.8 = 50px.
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header takes the drag at the top of the list when it is already partly shown or
			// the finger pulls down. Otherwise the footer takes it at the last row when it is
			// shown or the finger pulls up.
			if (getFirstVisiblePosition() == 0 && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == getCount() - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// pullRefreshing is set before onLoadStarted, so releasing again during a refresh
				// does not fire it twice.
				if (!pullRefreshing && headerView.getVisiableHeight() > contentHeight) {
					pullRefreshing = true;
					headerView.setState(2);
					if (listener != null) {
						listener.onLoadStarted();
					}
				}
				// Runs after pullRefreshing may have been set, so a refresh that just started
				// keeps the header at contentHeight.
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == getCount() - 1) {
				if (footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					loadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Every event still reaches ListView, so the list scrolls and handles clicks as usual.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's current y and posts another redraw, which calls
		// computeScroll again until the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLLBACK_HEADER) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}
}
