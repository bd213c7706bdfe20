package com.obnovia.lib.view;

import android.os.AsyncTask;

public class TurnPageTask extends AsyncTask<Void, Void, Void> {

	final PageTurningLinearLayout layout;

	public TurnPageTask(PageTurningLinearLayout layout) {
		super();
		this.layout = layout;
	}

	protected Void animateTurn(Void[] params) // 异步
	{
		layout.turning = true;
		float f = 0;
		// Moves the touch point left and down every 10 ms on a background thread until it passes
		// the page's left edge (0); onDraw reads the same fields.
		while (layout.touchPoint.x > f) {
			try {
				layout.touchPoint.x -= layout.stepX;
				layout.touchPoint.y += layout.stepY;
				Thread.sleep(10L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Skips redraws while x is between 5 and 6 steps right of the left edge.
			if ((layout.touchPoint.x <= f + layout.stepX * 5.0F)
					|| (layout.touchPoint.x >= f + layout.stepX * 6.0F)) {
				layout.postInvalidate();// 用于在非ui线程中绘
			}
		}
		return null;
	}

	protected void finishTurn(Void result) {
		// Runs on the UI thread; the listener is called before the page snaps back to its corner.
		if (layout.turnListener != null)
			layout.turnListener.onTurnFinished();
		layout.bufferCanvas.drawColor(layout.shadowColor);
		layout.touchPoint.x = layout.cornerX;
		layout.touchPoint.y = layout.cornerY;
		layout.turning = false;
		layout.postInvalidate();// 用于在非ui线程中绘
	}

	@Override
	protected Void doInBackground(Void... arg0) {

		return animateTurn(arg0);
	}

	@Override
	protected void onPostExecute(Void result) {

		finishTurn(result);
	}
}
