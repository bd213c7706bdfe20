/*
 * Receives the app's internal broadcasts while MainActivity is alive and turns each action into
 * work on that activity. That work covers the header, badges and reminder counts, goods, member
 * and order syncs, a sound for new members, installing a downloaded APK, update info and the
 * forced-logout dialog. Actions are matched in one if-else chain, so at most one branch runs per
 * intent, and a separate check after the chain handles IM broadcasts. Sync helpers report back to
 * activity.timerHandler, each tagged with the request code passed to its constructor.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.NoticeBean;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.dao.NoticeDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.sync.GoodsClassSync;
import com.obnovia.lib.xxbiz.sync.GoodsHouseSync;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;
import com.obnovia.lib.xxbiz.sync.StoreHttpInterface;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.service.IdSyncHelper;
import com.obnovia.srv.im.BroadcastBean;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.model.NoticePayload;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class MainBroadcastReceiver extends BroadcastReceiver {

    final MainActivity activity;

    MainBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // equals is called on the action directly, so every intent delivered here must carry an
        // action.
        if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshClass")) {

            // The refreshClass action only sets the static isActive flag; no UI is touched.
            MainActivity.isActive = true;

        } else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoodsFail")) {

            // sessionCount is a static progress marker shared with SyncResultHandler: it is 1 when
            // a goods refresh starts, 2 after the extension sync succeeds, and 4 here when the
            // refresh fails.
            MainActivity.sessionCount = 4;

        } else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoods")) {
            MainActivity.sessionCount = 1;

            // 同步商品库
            VersionDao vd = VersionDao.getInstance();
            // Each sync starts from the version value stored locally under its own key, goodsexp
            // or goodshouse.
            String sd = vd.getVersionValue("goodsexp");
            // The last constructor argument is the request code; 1, 2 and 3 tag the three results
            // that arrive on activity.timerHandler.
            GoodsHttpInterface g = new GoodsHttpInterface(activity, activity.timerHandler, 1);
            g.syncExp(sd);
            String m = vd.getVersionValue("goodshouse");
            GoodsHouseSync s = new GoodsHouseSync(activity, activity.timerHandler, 2);
            s.requestHouseSync(m);

            GoodsClassSync gs = new GoodsClassSync(activity, activity.timerHandler, 3);
            gs.fetchDefaultShopClasses();

        } else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.storerefresh")) {
            // 同步店铺信息
            MainActivity.storeInfo = StorePrefs.getInstance().loadStoreInfo();

            String role = AccountSettings.getInstance().getSellerRole();
            activity.sellerRoleText.setText(role);

            String nickname = AccountSettings.getInstance().getNickname();
            // The literal text "null" is treated like an empty nickname, so both show the
            // placeholder.
            if (!TextUtils.isEmpty(nickname) && !nickname.equals("null")) {
                activity.memberNicknameText.setText(nickname);
            } else {
                activity.memberNicknameText.setText("无");
            }

            // storeInfo was reloaded at the start of this branch, so the title shows the latest
            // saved store name.
            activity.titleText.setText(MainActivity.storeInfo.storeName);

            // An empty avatar URL skips loading and leaves the current avatar image in place.
            if (!"".equals(AccountSettings.getInstance().getHandIcon())) {
                ImageLoader.getInstance().displayImage(AccountSettings.getInstance().getHandIcon(), activity.avatarImage, activity.displayOptions, null);
            }

        } else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshgrade")) {
            // 店铺收到新等级
            activity.vipLevel = StorePrefs.getInstance().getStoreGrade();
            // Grades are 1-based: grade 3 shows vipIcons[2], while 0, a negative grade or one
            // beyond the array leaves the badge unchanged.
            if (activity.vipLevel > 0 && activity.vipLevel <= MainActivity.vipIcons.length) {

                activity.vipBadge.setImageResource(MainActivity.vipIcons[activity.vipLevel - 1]);

            }

        } else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.store.refresh")) {
            // 商户自己更新店铺信息消息
            int storeId = StorePrefs.getInstance().getStoreId();
            // A null handler and code 0 mean no caller here waits for the store load result.
            StoreHttpInterface sh = new StoreHttpInterface(context, null, 0);
            sh.loadStore(storeId);

        } else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.member.refresh")) {
            // 收到新会员消息，刷新本地会员信息
            XunXinBizApplication.postSyncCommand(3);// 强制进行会员的同步操作

            boolean isAdd = intent.getBooleanExtra("add", false);
            boolean isNotifySound = AccountSettings.getInstance().isNotifySound();
            // The sound and the notice forward happen only when the broadcast marks an added
            // member and notification sounds are enabled.
            if (isAdd && isNotifySound) {
                try {
                    // A player is created when missing only so the isPlaying check can run; it is
                    // then released and replaced by one bound to the default notification sound.
                    if (activity.mediaPlayer == null) {
                        activity.mediaPlayer = new MediaPlayer();
                    }

                    if (activity.mediaPlayer.isPlaying()) {
                        activity.mediaPlayer.stop();
                    }

                    AccountSettings.getInstance().isDefaultNotify();

                    Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    // The old player is released before it is replaced, so its native resources
                    // are freed instead of leaking.
                    activity.mediaPlayer.release();
                    activity.mediaPlayer = MediaPlayer.create(context, uri);
                    activity.mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String username = intent.getStringExtra("member_name");
                NoticeBean nb = NoticeDao.getInstance().getLatestNotice();
                // Only a stored notice with a positive id is forwarded; its fields are copied into
                // a payload and sent to the new member as broadcast type 107.
                if (nb.noticeId > 0) {
                    NoticePayload n = new NoticePayload();
                    n.setNotification(1);
                    n.setNoticeId(nb.noticeId);
                    n.setContent(nb.content);
                    n.setTitle(nb.title);
                    n.setStoreId(StorePrefs.getInstance().getStoreId());
                    n.setStoreName(StorePrefs.getInstance().getStoreName());
                    try {
                        // The sender id is the account's store id as a string; a send failure is
                        // logged and the receiver carries on.
                        XunXinBizApplication.dispatchBroadcastToUser(String.valueOf(AccountSettings.getInstance().getStoreId()), username, RoleType.all, 107, n.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.goodsclass.refresh")) {
            // 同步商品分类
            XunXinBizApplication.postSyncCommand(12);

        } else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.goods.refresh")) {
            XunXinBizApplication.postSyncCommand(11);

        } else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.sales.refresh")) {
            XunXinBizApplication.postSyncCommand(11);
            XunXinBizApplication.postSyncCommand(13);

        } else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.notice.read")) {
            // Reading a notice and a notice arriving both lead only to a recount of the notice
            // badge.
            activity.updateNoticeBadge();

        } else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.notice.arrive")) {
            activity.updateNoticeBadge();

        } else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData") || action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshmember")) {

            // 会员数
            SharedPreferences sps = activity.getSharedPreferences("storetime", Context.MODE_PRIVATE);
            // maxtime defaults to 0 when it was never saved, and it bounds which member summaries
            // count as recent changes.
            int maxTime = sps.getInt("maxtime", 0);
            int storeChangCount = MemberDao.getInstance().getRecentMemberSummaries(maxTime).size();
            if (storeChangCount > 0) {
                // 店员有变更

                activity.memberReminderText.setVisibility(View.VISIBLE);
                // For example, 100 changes show "...", 99 shows "99", and 0 hides the reminder.
                if (storeChangCount > 99) {
                    activity.memberReminderText.setText("...");
                } else {
                    activity.memberReminderText.setText(String.valueOf(storeChangCount));
                }

            } else {
                activity.memberReminderText.setVisibility(View.GONE);
            }
        } else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.exchange.arrive")) {
            // These three sync commands are posted in this order, then the wordspace broadcast is
            // sent.
            XunXinBizApplication.postSyncCommand(4);
            XunXinBizApplication.postSyncCommand(7);
            XunXinBizApplication.postSyncCommand(2);

            Intent intent3 = new Intent();
            intent3.setAction("com.obnovia.xunxin.biz.ysx.intent.action.wordspace");
            activity.sendBroadcast(intent3);

        } else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.order.arrive")) {

            // DownOrderDatastart is broadcast before the order sync begins.
            Intent intent2 = new Intent();
            intent2.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderDatastart");
            activity.sendBroadcast(intent2);

            // 开始同步订单
            IdSyncHelper helper = new IdSyncHelper(activity);
            // The order sync resumes from the server time stored under xxorder and reports to
            // timerHandler with code 0.
            String servertime = VersionDao.getInstance().getVersionValue("xxorder");
            helper.syncText(activity.timerHandler, 0, servertime);

        } else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.reminder.order")) {

            activity.updateOrderBadge();
        } else if (action.equals("android.intent.action.DOWNLOAD_COMPLETE")) {
            long downloadApkId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.i("info", "onReceive");

            // The finished file is found by the activity's file name in the external Download
            // folder, the destination the download listeners set.
            File file = new File(Environment.getExternalStorageDirectory()
                    .getPath() + "/Download/" + activity.fileName);

            // 安装程序
            if (file.exists()) {
                Intent handlerIntent = new Intent(Intent.ACTION_VIEW);
                // The APK MIME type makes the ACTION_VIEW intent open the package installer for
                // this file.
                handlerIntent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
                activity.startActivity(handlerIntent);
            }
        } else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownGengXin")) {

            JSONObject data = null;
            // Malformed response JSON leaves data null, and handleUpdateInfo is then skipped.
            try {
                data = new JSONObject(intent.getStringExtra("response"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (data != null) {
                activity.handleUpdateInfo(data);
            }

        } else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.broadcastlogout")) {
            // 强制下线通知
            CommonDialog logoutDialog = new CommonDialog(activity, "下线通知", 1);
            String pname = intent.getStringExtra("data");
            // A missing device name becomes an empty string rather than the text "null".
            logoutDialog.setTitle("您的账号在另一台手机" + (pname == null ? "" : pname) + "上登陆.");
            logoutDialog.setMessage("");
            logoutDialog.setConfirmButton(new ForceLogoutListener(this), "确定");
            // The dialog cannot be cancelled, so the only way out is the confirm button, which
            // exits the app through ForceLogoutListener.
            logoutDialog.setCancelable(false);
            logoutDialog.showNext();

        }


        // This check runs outside the chain above and applies to IM broadcasts that carry a
        // Parcelable BroadcastBean under data.
        if (action.equals("com.obnovia.xunxin.biz.ysx.intent.broadcastim")) {
            BroadcastBean message = (BroadcastBean) intent.getParcelableExtra("data");
            if (null != message) {
                message.getBroadcastType();
            }
        }
    }

}
