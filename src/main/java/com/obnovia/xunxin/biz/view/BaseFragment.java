package com.obnovia.xunxin.biz.view;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * Base of MainActivity's tab fragments: a title bar over the fragment's own layout, and the
 * activity's bottom tab bar, which list screens hide while their own bottom panel shows.
 */
public class BaseFragment extends Fragment {

	/**
	 * Built once from the fragment's view, so it needs onCreateView to have returned.
	 */
	private TitleBarView titleBar = null;

	public TitleBarView getTitleBar() {
		if (titleBar == null) {
			titleBar = new TitleBarView(getActivity(), getView());
		}
		return titleBar;
	}

	/**
	 * The activity's bottom tab bar, looked up from the window that holds root.
	 */
	public LinearLayout findTabBar(View root) {
		return (LinearLayout) root.getRootView().findViewById(R.id.bottom_menu);
	}
}
