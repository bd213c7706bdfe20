/*
 * Processes replies to the member-setting screen's store requests: code 1 loads the VIP level
 * table, 2 the VIP switch, 3 the store verification flag and 4 a saved level discount. Each case
 * hides the waiting overlay, reads the HttpResult from the bundle key result and updates the
 * activity's fields and icons; switch values are saved through StorePrefs. A failed reply shows
 * the server message, and a parse error shows that case's own fixed toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.store.StorePrefs;

import org.json.JSONArray;
import org.json.JSONObject;

class MemberSettingHandler extends Handler {
    private final MemberSettingActivity activity;

    MemberSettingHandler(MemberSettingActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 请求返回，隐藏"正在等待"的进度框
        activity.waitingLayout.setVisibility(View.GONE);
        // A message without a result key yields null here, and every numbered case then throws on
        // isSuccess.
        HttpResult result = (HttpResult) (msg.getData().getSerializable("result"));
        switch (msg.what) {
            case 1:
                if (result.isSuccess()) {
                    try {
                        JSONArray jsonarray = result.getJsonData().getJSONArray("datas");
                        // Any returned row marks discounts as set up before parsing starts, so a
                        // later parse failure still leaves initialized true.
                        if (jsonarray.length() > 0) {
                            activity.initialized = true;
                        }
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject vipJsonobj = jsonarray.getJSONObject(i);
                            // Missing or null fields default to 0; for example, a row without
                            // vip_level reaches setVipInfo as level 0.
                            int vipLevel = 0;
                            double amount = 0, rate = 0;
                            if (!vipJsonobj.isNull("vip_level")) {
                                vipLevel = vipJsonobj.getInt("vip_level");
                            }
                            if (!vipJsonobj.isNull("vip_price")) {
                                amount = vipJsonobj.getDouble("vip_price");
                            }
                            if (!vipJsonobj.isNull("discount")) {
                                rate = vipJsonobj.getDouble("discount");
                            }
                            // Rows are applied in array order, and a failing row stops the loop
                            // after the earlier rows were already applied.
                            activity.setVipInfo(vipLevel, amount, rate);
                        }
                    } catch (Exception ex) {
                        Toast.makeText(activity, "获取会员折扣失败！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, result.message, Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonobj = result.getJsonData().getJSONObject("datas");
                        // When member_vip is absent, the current vipEnabled is saved and redrawn
                        // unchanged.
                        if (!jsonobj.isNull("member_vip")) {
                            activity.vipEnabled = jsonobj.getInt("member_vip");
                        }
                        StorePrefs.getInstance().saveMemberVip(activity.vipEnabled);
                        activity.updateVipIcon();
                    } catch (Exception ex) {
                        Toast.makeText(activity, "修改会员等级开关失败！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, result.message, Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonobj = result.getJsonData().getJSONObject("datas");
                        // When store_yz is absent, the same fallback keeps the current
                        // verifyEnabled.
                        if (!jsonobj.isNull("store_yz")) {
                            activity.verifyEnabled = jsonobj.getInt("store_yz");
                        }
                        StorePrefs.getInstance().saveStoreyz(activity.verifyEnabled);
                        activity.updateVerifyIcon();
                    } catch (Exception ex) {
                        Toast.makeText(activity, "修改会员验证失败！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, result.message, Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                if (result.isSuccess()) {
                    // Any successful reply marks initialized, even when datas is missing or has no
                    // vip_level.
                    activity.initialized = true;
                    try {
                        JSONObject jsonobj = result.getJsonData().getJSONObject("datas");
                        if (!jsonobj.isNull("vip_level")) {
                            int vipLevel = jsonobj.getInt("vip_level");
                            // Amount and rate come from unusedAmount and unusedRate, which
                            // VipDiscountConfirmListener filled from the dialog before sending;
                            // the reply only supplies the level. For example, saving VIP2 at 500
                            // and 8.5 leads to setVipInfo(2, 500.0, 8.5).
                            activity.setVipInfo(vipLevel, activity.unusedAmount, activity.unusedRate);
                        }
                    } catch (Exception ex) {
                        Toast.makeText(activity, "修改会员等级折扣失败！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, result.message, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

}
