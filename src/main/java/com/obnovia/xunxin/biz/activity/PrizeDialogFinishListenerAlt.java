/*
 * Button callback with the same two steps as PrizeDialogFinishListener: dismiss the given
 * CommonDialog, then finish the prize editor activity.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class PrizeDialogFinishListenerAlt implements ButtonCallback
{

	PrizeDialogFinishListenerAlt(EditorPrizeActivity editorprizeactivity, CommonDialog commondialog)
	{
		activity = editorprizeactivity;
		dialog = commondialog;
	}

	@Override
	public void onButtonClick()
	{
		dialog.dismiss();
		activity.finish();
	}

	final EditorPrizeActivity activity;
	private final CommonDialog dialog;
}
