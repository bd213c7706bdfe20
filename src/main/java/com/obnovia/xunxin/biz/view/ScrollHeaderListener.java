/*
 * List scroll listener extended with onViewScrolled, a callback that receives a view.
 */
package com.obnovia.xunxin.biz.view;

import android.view.View;
import android.widget.AbsListView;

public interface ScrollHeaderListener extends AbsListView.OnScrollListener {

    public void onViewScrolled(View view);
}
