/*
 * Runs one settle step per message, moving ScrollViewContainer.scrollOffset 6.5 pixels toward the
 * end chosen by state. At that end it clamps the offset, sets pageIndex and sets state to 2; when
 * state is 2 and the offset is nonzero, it cancels scroller. Layout is requested on every message.
 */
package com.obnovia.lib.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler
{
	final ScrollViewContainer container;

	ScrollHandler(ScrollViewContainer container) {
		this.container = container;
	}

	@Override
	public void handleMessage(Message msg) {
		if (container.scrollOffset != 0)
		{
			if (container.state == 0)
			{
				// Example with contentHeight 800: -797 becomes -803.5, which clamps to -800 with
				// pageIndex 1.
				container.scrollOffset -= 6.5F;
				if (container.scrollOffset <= -container.contentHeight)
				{
					container.scrollOffset = -container.contentHeight;
					container.state = 2;
					container.pageIndex = 1;
					container.bottomReached = true;
				}
			}else if (container.state == 1)
			{
				container.scrollOffset += 6.5F;
				if (container.scrollOffset >= 0)
				{
					container.scrollOffset = 0;
					container.state = 2;
					container.pageIndex = 0;
				}
			}else{
				container.scroller.cancel();
			}
		}

		container.requestLayout();
	}
}
