package com.obnovia.xunxin.capture.view;

import com.a.a.q;
import com.a.a.r;

public final class ViewfinderResultPointCallback implements r {
	private final ViewfinderView viewfinder;

	public ViewfinderResultPointCallback(ViewfinderView viewfinder) {
		this.viewfinder = viewfinder;
	}

	@Override
	public void a(q point) {
		viewfinder.addPossibleResultPoint(point);
	}
}
