/*
 * Shares a union store by the row picked in a share dialog. Rows 0 and 1 call
 * WXShareHelper.shareWebpage with the stored title, subtitle and text plus the activity's
 * adBitmap, differing only in the last argument. Row 2 sends the text through the system chooser.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.obnovia.xunxin.biz.ysx.wxapi.WXShareHelper;

class UnionStoreShareDialogListener implements  DialogInterface.OnClickListener 
		{
		    UnionStoreListActivity activity;
			private final String shareTitle;
			private final String shareSubtitle;
			private final String shareText;
			
			UnionStoreShareDialogListener(UnionStoreListActivity activity ,String title, String shareSubTitle,String shareText)
			{
				this.activity = activity;
				this.shareTitle = title;
				this.shareSubtitle = shareSubTitle;
				this.shareText = shareText;
			}
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Any other row index does nothing.
				if (which == 0)
				{
					WXShareHelper.shareWebpage(activity, shareTitle, activity.emptyLayout, shareSubtitle,shareText, activity.adBitmap, 0);
				}
				else if (which == 1)
				{
					WXShareHelper.shareWebpage(activity, shareTitle, activity.emptyLayout, shareSubtitle,shareText, activity.adBitmap, 1);
				}
				else if (which == 2)
				{
					// This path sends only shareText; the title, subtitle and bitmap are not used.
					Intent intent = new Intent(Intent.ACTION_SEND);
			        intent.setType("text/plain");
			        intent.putExtra(Intent.EXTRA_TEXT, shareText);
			        activity.startActivity(Intent.createChooser(intent, "分享"));
				}

			}

}
