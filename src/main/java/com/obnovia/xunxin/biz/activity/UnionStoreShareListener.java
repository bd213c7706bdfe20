/*
 * Builds the share link and message for the shown store and passes both to activity.share. The
 * link joins the base URL with the store's memberName, the user id, a fixed cl value of 30 and the
 * store id from StorePrefs. The message starts as share_bizmsg formatted with the base URL and
 * memberName. It is replaced by a channel-specific string when the channel_id metadata matches one
 * of nine values. The message then gets the same cl and se parameters.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.ysx.R;

class UnionStoreShareListener implements OnClickListener{
	
	UnionStoreListActivity activity;
	
	UnionStoreShareListener(UnionStoreListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		// For example, memberName m1, user 5 and store 9 give a link ending in
		// /store/?m=m1&f=5&cl=30&se=9.
		String share_url = AppConfig.getBaseUrl() + "/store/?m=" +activity.shopInfo.memberName+ 
				"&f=" + AccountSettings.getInstance().getUserId() + "&cl=" + "30" + "&se=" + StorePrefs.getInstance().getStoreId();
		
		// This is the default message. Each channel branch below formats its own string with the
		// same two arguments, and an unmatched channel keeps this text.
		String shareText =  String.format(activity.getResources().getString(R.string.share_bizmsg), 
				AppConfig.getBaseUrl(), activity.shopInfo.memberName);
		// the share text depends on the channel the app was built for
		if (AppUtils.getMetaData(activity, "channel_id").equalsIgnoreCase("6")) {
			// channel_id is read again for every test, and the match ignores case.
			shareText = String.format(activity.getResources()
					.getString(R.string.share_bizmsg_jtjc),
					AppConfig.getBaseUrl(), activity.shopInfo.memberName);
		} else if (AppUtils.getMetaData(activity, "channel_id").equalsIgnoreCase("11")) {
			shareText = String.format(activity.getResources()
					.getString(R.string.share_bizmsg_gjhz), AppConfig.getBaseUrl(),
					activity.shopInfo.memberName);
		} else if (AppUtils.getMetaData(activity, "channel_id").equalsIgnoreCase("20")) {
			shareText = String.format(activity.getResources()
					.getString(R.string.share_bizmsg_zssj), AppConfig.getBaseUrl(),
					activity.shopInfo.memberName);
		}else if (AppUtils.getMetaData(activity, "channel_id").equalsIgnoreCase("32")) {
			shareText = String.format(activity.getResources()
					.getString(R.string.share_bizmsg_xianzuo), AppConfig.getBaseUrl(),
					activity.shopInfo.memberName);
		} else if(AppUtils.getMetaData(activity, "channel_id").equalsIgnoreCase("33")) {
		    shareText = String.format(activity.getResources().getString(R.string.share_bizmsg_zxb),
                     AppConfig.getBaseUrl(), activity.shopInfo.memberName);
		} else if(AppUtils.getMetaData(activity, "channel_id").equalsIgnoreCase("30")) {
		    shareText = String.format(activity.getResources().getString(R.string.share_bizmsg_ysx),
                     AppConfig.getBaseUrl(), activity.shopInfo.memberName);
		} else if(AppUtils.getMetaData(activity, "channel_id").equalsIgnoreCase("27")) {
		    shareText = String.format(activity.getResources().getString(R.string.share_bizmsg_xskjyx),
                     AppConfig.getBaseUrl(), activity.shopInfo.memberName);
        } else if(AppUtils.getMetaData(activity, "channel_id").equalsIgnoreCase("1")) {
            shareText = String.format(activity.getResources().getString(R.string.share_bizmsg_qpyc),
                     AppConfig.getBaseUrl(), activity.shopInfo.memberName);
        } else if(AppUtils.getMetaData(activity, "channel_id").equalsIgnoreCase("8")) {
            shareText = String.format(activity.getResources().getString(R.string.share_bizmsg_xungou),
                     AppConfig.getBaseUrl(), activity.shopInfo.memberName);
        }
		// The suffix goes on whichever message was chosen. For example, store 9 appends
		// "&cl=30&se=9".
		shareText += "&cl=" +"30"+ "&se=" + StorePrefs.getInstance().getStoreId();
		
		// Arguments are passed in the order link, fixed title, finished message.
		activity.share(share_url, "分享商户版", shareText);
	}
}
