/*
 * Receiver that handles the update-check reply broadcast on the about screen. For the DownGengXin2
 * action it parses the JSON in the "response" extra. An "update" value of "0" means the app is
 * current. Any other value stores the download URL on the activity and shows a dialog whose
 * buttons are handled by UpdateConfirmListener and UpdateCancelListener. Any exception, such as
 * bad JSON or a missing key, ends in a "check failed" toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;

import org.json.JSONObject;

class UpdateCheckReceiver extends BroadcastReceiver {
    final StoreAboutOurActivity activity;

    UpdateCheckReceiver(final StoreAboutOurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String apkSource = intent.getAction();
        boolean downGengXin = apkSource.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownGengXin2");
        try {
            if (downGengXin) {
                String resultGengXin = intent.getStringExtra("response");
                JSONObject json = new JSONObject(resultGengXin);
                String update = json.getString("update");
                String versionName =  context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                // Only the exact string "0" counts as up to date; every other value, numeric or
                // not, offers the update.
                if (update.equals("0")) {
                    Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                } else {
                    String fatures = json.getString("features");
                    // apkUrl is kept on the activity because the confirm listener reads it later
                    // to build the download request and the file name.
                    activity.apkUrl= json.getString("url");

                    final CommonDialog dialog = new CommonDialog(activity, "StoreAboutOurActivity", 1);
                    dialog.setTitle("发现新版本" + json.getString("version") + ",是否更新? ");
                    // An empty features text leaves the dialog message blank; otherwise the text
                    // is prefixed with a description label.
                    if (TextUtils.isEmpty(fatures)) {
                        dialog.setMessage("");
                    } else {
                        dialog.setMessage("描述:" + fatures);
                    }
                    dialog.setConfirmButton(new UpdateConfirmListener(this, dialog), "确定");
                    dialog.setCancelButton(new UpdateCancelListener(this, dialog), "取消");
                    dialog.showNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "检查更新失败", Toast.LENGTH_SHORT).show();
        }

    }
}
