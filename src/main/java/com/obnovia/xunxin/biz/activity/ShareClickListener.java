/*
 * Shares an invitation text through the system share chooser when clicked. The text is a string
 * resource filled with the stored store info, the share URL and the current user id. Which
 * template is used depends on the app's channel_id meta value, and the text always ends with a
 * fixed cl and se suffix.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.ysx.R;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;

class ShareClickListener implements OnClickListener{
    final NewMemberActivity activity;

    ShareClickListener(NewMemberActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View arg0) {
        // The text goes out as plain text in EXTRA_TEXT, so any app that takes ACTION_SEND with
        // text/plain can receive it.
        Intent intent = new Intent(Intent.ACTION_SEND);// "android.intent.action.SEND"
        intent.setType("text/plain");

        // The default template takes four values: store name, member name, share URL, and
        // memberName&f=userId. For example, member "M" and user "U" give "M&f=U" as the last
        // value.
        StoreBean curStore = StorePrefs.getInstance().loadStoreInfo();
        String shareCntmsg = String.format(activity.getResources().getString(R.string.share_cntmsg),
                curStore.storeName, curStore.memberName,
                AppConfig.getShareUrl(), curStore.memberName+"&f="+AccountSettings.getInstance().getUserId());
        // Channels "6", "11", "20", "31", "33" and "27" each use their own template filled with
        // only the URL and memberName&f=userId. Channels "1" and "8" use theirs with the same four
        // values as the default, and any other channel keeps the default text.
        if (AppUtils.getMetaValue(activity.context, "channel_id")
                .equalsIgnoreCase("6")) {
            shareCntmsg = String.format(activity.getResources().getString(R.string.share_cntmsg_jtjc), AppConfig.getShareUrl(),
                    curStore.memberName+"&f="+AccountSettings.getInstance().getUserId());
        }
        else if (AppUtils.getMetaValue(activity.context, "channel_id")
                .equalsIgnoreCase("11")) {
            shareCntmsg = String.format(activity.getResources().getString(R.string.share_cntmsg_gjhz), AppConfig.getShareUrl(),
                    curStore.memberName+"&f="+AccountSettings.getInstance().getUserId());
        }
        else if (AppUtils.getMetaValue(activity.context, "channel_id")
                .equalsIgnoreCase("20")) {
            shareCntmsg = String.format(activity.getResources().getString(R.string.share_cntmsg_zssj), AppConfig.getShareUrl(),
                    curStore.memberName+"&f="+AccountSettings.getInstance().getUserId());
        }
        else if (AppUtils.getMetaValue(activity.context, "channel_id")
                .equalsIgnoreCase("31")) {
            shareCntmsg = String.format(activity.getResources().getString(R.string.share_cntmsg_xianzuo), AppConfig.getShareUrl(),
                    curStore.memberName+"&f="+AccountSettings.getInstance().getUserId());
        }
        else if (AppUtils.getMetaValue(activity.context, "channel_id")
                .equalsIgnoreCase("33")) {
            shareCntmsg = String.format(activity.getResources().getString(R.string.share_cntmsg_zxb), AppConfig.getShareUrl(),
                    curStore.memberName+"&f="+AccountSettings.getInstance().getUserId());
        }
        else if (AppUtils.getMetaValue(activity.context, "channel_id")
                .equalsIgnoreCase("27")) {
            shareCntmsg = String.format(activity.getResources().getString(R.string.share_cntmsg_xskjyx), AppConfig.getShareUrl(),
                    curStore.memberName+"&f="+AccountSettings.getInstance().getUserId());
        }
        else if (AppUtils.getMetaValue(activity.context, "channel_id")
                .equalsIgnoreCase("1")) {
            shareCntmsg = String.format(activity.getResources().getString(R.string.share_cntmsg_qpyc),
                    curStore.storeName, curStore.memberName,
                    AppConfig.getShareUrl(), curStore.memberName+"&f="+AccountSettings.getInstance().getUserId());
        }
        else if (AppUtils.getMetaValue(activity.context, "channel_id")
                .equalsIgnoreCase("8")) {
            shareCntmsg = String.format(activity.getResources().getString(R.string.share_cntmsg_xungou),
                    curStore.storeName, curStore.memberName,
                    AppConfig.getShareUrl(), curStore.memberName+"&f="+AccountSettings.getInstance().getUserId());
        }

        // The suffix is appended after formatting, so with store id "S" every shared text ends in
        // "&cl=30&se=S".
        intent.putExtra(
                Intent.EXTRA_TEXT,
                shareCntmsg + "&cl=" + "30"
                        + "&se=" + StorePrefs.getInstance().getStoreId()); // "android.intent.extra.TEXT"
        // NEW_TASK is set on the share intent. createChooser makes the list titled "分享方式" (share
        // method) appear on every click instead of going straight to a saved default app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent
                .createChooser(intent, "分享方式")); // 设置分享列表的标题，并且每次都显示分享列表
    }
}
