/*
 * Handler for the splash screen that drives the logo animation and processes the login reply.
 * Message 0 starts the logo animation at the activity's logo point. Message 1 carries an
 * HttpResult and decides where the user goes next. Code -100 clears the token and shows a
 * non-cancelable dialog that leads to login. Otherwise, when the account is complete, the reply's
 * user and store fields are copied into the account manager and store preferences before
 * navigation. On errors, code 103 sends the user to login and any other failure goes to the main
 * screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.ysx.R;

import org.json.JSONException;
import org.json.JSONObject;

class SplashLoginHandler extends Handler {
    final SplashActivity activity;

    SplashLoginHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.startLogoAnimation(activity.logoPoint);
                break;
            case 1:// login
                HttpResult result = (HttpResult) msg.getData().getSerializable("result");
                // Code -100 means the account is logged in elsewhere: the saved token is set to
                // empty, and the dialog's only button opens the login screen.
                if (result.code == -100) {
                    activity.imManager.setToken("");
                    final CommonDialog dialog = new CommonDialog(activity, "SplashActivity", 1);
                    dialog.setTitle("账号已被登陆");
                    dialog.setMessage("");
                    dialog.setConfirmButton(new LoginExpiredDialogListener(this, dialog), "确定");
                    dialog.setCancelable(false);
                    dialog.showNext();
                } else if (activity.imManager.isAccountComplete()) {
                    // 1、save account settings
                    // 2、check member has address
                    System.out.println("数据同步开始");
                    try {
                        // The reply must hold a "datas" object with store_id, id, the member_*
                        // fields, key, seller_role and a "store" array whose first entry describes
                        // the store; a missing key throws JSONException.
                        JSONObject dataStore = result.getJsonData().getJSONObject("datas");
                        activity.imManager.setStoreId(dataStore.getInt("store_id"));
                        activity.imManager.setUserId(Integer.valueOf(dataStore.getInt("id")));
                        activity.imManager.setNickname(dataStore.getString("member_nickname"));
                        activity.imManager.setHandIcon(dataStore.getString("member_avatar"));
                        activity.imManager.setMemberTel(dataStore.getString("member_tel"));
                        activity.imManager.setToken(dataStore.getString("key"));

                        activity.imManager.setGdTel(dataStore.getString("member_gdtel"));
                        activity.imManager.setBirthday(dataStore.getString("member_birthday"));
                        activity.imManager.setSellerRole(dataStore.getString("seller_role"));
                        // member_sex arrives as a string and is parsed to an int; a non-numeric
                        // value throws NumberFormatException, which is handled below like a JSON
                        // error.
                        activity.imManager.setSex(Integer.valueOf(dataStore.getString("member_sex")));
                        JSONObject dataStoreInfo = dataStore.getJSONArray("store").getJSONObject(0);
                        StoreBean bean = new StoreBean(dataStoreInfo);
                        // The store preferences and then the account manager are saved, both
                        // before any navigation.
                        StorePrefs.getInstance().saveStoreInfo(bean);
                        activity.imManager.save();
                        // Coordinates of exactly 0,0 count as no address set. The user goes to the
                        // store editor with the store data and gotype 1, the splash finishes, and
                        // a toast asks for the business address.
                        if (bean.latitude == 0 && bean.longitude == 0) {
                            Intent intent = new Intent(activity, StoreEditorInformationActivity.class);
                            intent.putExtra("storeData", bean);
                            intent.putExtra("gotype", 1);
                            activity.startActivity(intent);
                            activity.finish();
                            Toast.makeText(activity, activity.getResources().getString(R.string.toast_set_biz_address),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            activity.gotoMain();
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
                        if (result.code == 103) {
                            activity.gotoLogin();
                        } else {
                            activity.gotoMain();
                        }
                    }
                } else {
                    // This branch covers an incomplete account or a failed login; the code and
                    // message are logged and shown before routing.
                    AppLogger.logErrorTagged("SplashActivity", "login error:" + result.getCode() + ", desc:" + result.getMessage());
                    Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
                    if (result.code == 103) {
                        activity.gotoLogin();
                    } else {
                        activity.gotoMain();
                    }
                }
                break;
        }
    }
}
