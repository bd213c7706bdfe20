/*
 * Button callback with the same steps as PrizeCouponsDialogFinishListener. It dismisses the given
 * CommonDialog and then finishes the coupon-prize editor, whichever dialog it is attached to.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class PrizeCouponsDialogFinishListenerAlt implements ButtonCallback
{

	PrizeCouponsDialogFinishListenerAlt(EditorPrizeCouponsActivity editorprizecouponsactivity, CommonDialog commondialog)
	{
		activity = editorprizecouponsactivity;
		dialog = commondialog;
	}

	@Override
	public void onButtonClick()
	{
		dialog.dismiss();
		activity.finish();
	}

	final EditorPrizeCouponsActivity activity;
	private final CommonDialog dialog;
}
