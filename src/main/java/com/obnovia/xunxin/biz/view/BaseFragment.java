package com.obnovia.xunxin.biz.view;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * Base of MainActivity's tab fragments: a title bar over the fragment's own layout, and the
 * fragment's waiting overlay, which list screens show while a request is under way.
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
	 * The fragment's waiting overlay (layout waiting_view), looked up in root.
	 */
	public LinearLayout findTabBar(View root) {
		return (LinearLayout) root.findViewById(R.id.xunxin_waiting);
	}
}
