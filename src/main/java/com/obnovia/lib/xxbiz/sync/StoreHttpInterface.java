/*
 * Sends store-related requests through ApiHttpRequest and, as their shared callback, writes
 * successful replies into StorePrefs. Every result is then handed to sendResult with an empty
 * Bundle. Each public request method builds one task, adds its parameters and starts it; if
 * building fails the error is only printed, so no request runs and no result is sent. updateStore
 * and updateStoreField use the same update_store action and leave storeInfo, pendingField and
 * pendingValue for onResult, which uses them to choose between saving the whole store and saving
 * one field. checkUpdate works apart from this: it posts directly with HttpClient on the calling
 * thread and reports through a broadcast.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.bean.StoreStats;
import com.obnovia.lib.xxbiz.store.Broadcaster;
import com.obnovia.lib.xxbiz.store.StorePrefs;

/**
 * 店铺相关的接口
 */
public class StoreHttpInterface extends BaseHttpInterface implements ResultCallback {

    /**
     * Store sent by the last updateStore call. It is saved to StorePrefs when its update_store
     * reply succeeds with no pending field.
     */
    private StoreBean storeInfo;

    private String requestUrl;

    /**
     * Value from the last updateStoreField call, stored under pendingField once the reply
     * succeeds.
     */
    private String pendingValue = "";

    /**
     * Name of the single field being updated; empty means the pending update_store reply belongs
     * to updateStore. Both pending fields hold only the most recent request, so a reply is matched
     * to whichever update was started last.
     */
    private String pendingField = "";

    public StoreHttpInterface(Context context, Handler handler, int requestCode) {
        super(context, handler, requestCode);

    }

    public void loadGrades() {
        try {
            ApiHttpRequest task = new ApiHttpRequest("act=store&op=get_grade", this, null);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载店铺信息
     *
     * @param storeid
     */
    public void loadStore(int storeid) {
        try {
            ApiHttpRequest task = new ApiHttpRequest("act=store&op=get_store", this, null);
            // onResult saves the first datas entry of the reply only if its store id equals the
            // one already in StorePrefs.
            task.addParam("storeid", String.valueOf(storeid));
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新商户VIP
     *
     * @param vip_level
     * @param vip_price
     * @param discount
     */
    public void updateVip(int vip_level, double vip_price, double discount) {
        try {
            // US symbols keep the decimal separator a dot whatever the device locale. "0.00" pads
            // with zeros, so a price of 5 is sent as "5.00".
            DecimalFormat decimalFormat1 = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));// 构造方法的字符格式这里如果小数不足2位,会以0补足.
            // One decimal place for the discount, so 8 is sent as "8.0".
            DecimalFormat decimalFormat2 = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));

            String d1 = decimalFormat1.format(vip_price);
            String d2 = decimalFormat2.format(discount);
            ApiHttpRequest task = new ApiHttpRequest("act=storevip&op=update", this, null);
            task.addParam("vip_level", String.valueOf(vip_level));
            task.addParam("vip_price", d1);
            task.addParam("discount", d2);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新商户等级
     *
     * @param store_grade_id
     */
    public void updateGrade(int store_grade_id, String out_trade_no) {
        try {
            ApiHttpRequest task = new ApiHttpRequest("act=store&op=update_storegrade", this, null);
            task.addParam("store_grade", String.valueOf(store_grade_id));
            task.addParam("out_trade_no", out_trade_no);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新店铺
     *
     * @param store
     */
    public void updateStore(StoreBean store) {
        try {
            this.storeInfo = store;
            // An empty field name tells onResult that this update_store reply saves the whole
            // storeInfo.
            pendingField = "";

            ApiHttpRequest task = new ApiHttpRequest("act=store&op=update_store", this, null);
            // Every StoreBean field is written under the server's key, and the object is sent as a
            // single JSON string in the store parameter.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("store_id", store.storeId);
            jsonObject.put("store_name", store.storeName);
            jsonObject.put("store_company_name", store.companyName);
            jsonObject.put("store_tel", store.tel);
            jsonObject.put("store_label", store.label);

            jsonObject.put("store_address", store.address);
            jsonObject.put("description", store.description);
            jsonObject.put("store_workingtime", store.workingTime);
            jsonObject.put("store_sendtime", store.sendTime);
            jsonObject.put("position", store.position);

            jsonObject.put("longitude", store.longitude);
            jsonObject.put("latitude", store.latitude);
            jsonObject.put("store_img", store.imageUrl);

            jsonObject.put("wxpay", store.wxPay);
            jsonObject.put("cashpay", store.cashPay);
            jsonObject.put("unionpay", store.unionPay);
            jsonObject.put("balancepay", store.balancePay);
            jsonObject.put("alipay", store.aliPay);

            jsonObject.put("bindordertel", store.bindOrderTel);
            jsonObject.put("isshow", store.isShow);
            jsonObject.put("order_sharkmoney", store.orderSharkMoney);
            jsonObject.put("order_sharknum", store.orderSharkNum);
            jsonObject.put("distance_info", store.distanceInfo);

            jsonObject.put("register_coupons", store.registerCoupons);
            jsonObject.put("recommend_coupons", store.recommendCoupons);
            jsonObject.put("signa_info", store.signInfo);
            jsonObject.put("register_coupons_info", store.registerCouponsInfo);
            jsonObject.put("recommend_coupons_info", store.recommendCouponsInfo);

            task.addParam("store", jsonObject.toString());
            System.out.println(jsonObject.toString());
            task.start();
        } catch (Exception e) {
            // A JSONException from put lands here, so the task is never started and onResult is
            // not called.
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String path, Object requestParameter, HttpResult result) {
        // Nothing is ever put in this Bundle.
        Bundle data = new Bundle();
        try {
            if (result.isSuccess()) {
                // 操作成功，则解析结果
                JSONObject resultObj = result.getJsonData();

                if ("act=store&op=get_storegrade" == path) { // 获取商铺等级信息列表
                    handleGradeList(resultObj.getJSONArray("datas"));
                } else if ("act=store&op=update_store" == path) { // 更新商户信息
                    // An empty pendingField means updateStore sent the request, so the StoreBean
                    // kept from that call is saved whole.
                    if (TextUtils.isEmpty(pendingField)) {
                        StorePrefs.getInstance().saveStoreInfo(storeInfo);
                    } else {
                        // These five fields are kept as integers in StorePrefs; any other field is
                        // stored as the string that was sent.
                        if (pendingField.equals("prize_people") || pendingField.equals("prize_numtimes")
                                || pendingField.equals("prize_mswitch") || pendingField.equals("wxpay")
                                || pendingField.equals("cashpay")) {
                            // An empty value saves 0 and "3" saves 3. A non-numeric value throws,
                            // is caught below, and leaves both the pref and pendingField
                            // unchanged.
                            if (TextUtils.isEmpty(pendingValue)) {
                                StorePrefs.getInstance().putInt(pendingField, 0);
                            } else {
                                StorePrefs.getInstance().putInt(pendingField, Integer.valueOf(pendingValue));
                            }

                        } else {
                            StorePrefs.getInstance().putString(pendingField, pendingValue);
                        }
                        // After this reset, a later update_store reply with no new
                        // updateStoreField call is treated as a whole-store save.
                        pendingField = "";
                    }
                } else if ("act=store&op=get_store" == path) {
                    // Only the first entry of datas is read. An empty array throws on get(0) and
                    // is caught, leaving StorePrefs as it was.
                    if (!resultObj.isNull("datas")) {
                        JSONArray datas = resultObj.getJSONArray("datas");
                        StoreBean temp = new StoreBean((JSONObject) datas.get(0));
                        // A reply for a different store id is ignored, so it never overwrites the
                        // store saved in StorePrefs.
                        if (temp.storeId == StorePrefs.getInstance().getStoreId()) {
                            StorePrefs.getInstance().saveStoreInfo(temp);

                            // Sent only after the saved store has been replaced, so listeners can
                            // reload it.
                            Broadcaster.getInstance().broadcast("com.obnovia.xunxin.biz.ysx.intent.action.storerefresh");
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs for every reply, failed or not, and also after any caught exception.
        sendResult(data, result);
    }

    /**
     * Sends a one-key store object: field "wxpay" with value "1" sends {"wxpay":"1"}. The value
     * goes as a string even for the integer fields, and onResult converts it when saving.
     */
    public void updateStoreField(String field, String value) {
        try {
            pendingField = field;
            pendingValue = value;

            ApiHttpRequest task = new ApiHttpRequest("act=store&op=update_store", this, null);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(pendingField, value);
            task.addParam("store", jsonObject.toString());
            System.out.println(jsonObject.toString());
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves only the first entry of the grade array as StoreStats. An empty array saves nothing,
     * and a parse failure is printed without reaching the caller.
     */
    public void handleGradeList(JSONArray array) {
        try {
            if (array.length() > 0) {
                JSONObject object = array.getJSONObject(0);
                StoreStats stat = new StoreStats(object);
                StorePrefs.getInstance().saveStoreStats(stat);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void loadShakeStore() {
        try {
            ApiHttpRequest task = new ApiHttpRequest("act=store&op=get_storeyaoyao", this, null);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载全部商户等级信息
     *
     */
    public void loadAllGrades(int storeid) {
        try {
            ApiHttpRequest task = new ApiHttpRequest("act=store&op=get_allstoregrade", this, null);
            task.addParam("store_grade", String.valueOf(storeid));
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载商户VIP规则与我的VIP
     *
     */
    public void loadStoreVip() {
        try {
            ApiHttpRequest task = new ApiHttpRequest("act=storevip&op=get_storevip", this, null);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the calling thread for the whole POST, so it must run off the Android main thread. On
     * HTTP 200 it broadcasts the raw body under the extra "response", with DownGengXin for type 0
     * and DownGengXin2 for any other type.
     */
    public void checkUpdate(int type) {

        try {
            String versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
            String channel_id = AppUtils.getMetaData(appContext, "channel_id");
            // The version name and the channel_id meta-data value fill the placeholders of
            // checkVersionUrl, in that order. If the package lookup fails, requestUrl keeps
            // whatever it held before.
            requestUrl = String.format(ApiUrls.checkVersionUrl, versionName, channel_id);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 10000000);
        HttpConnectionParams.setSoTimeout(httpParameters, 10000000);
        HttpClient httpClient = new DefaultHttpClient(httpParameters);
        HttpContext httpContext = new BasicHttpContext();
        HttpPost httpPost = new HttpPost(requestUrl);
        httpPost.setHeader("User-Agent", "XunXin/Biz/Android/1.0");
        httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
        // No body is sent; everything the server needs is in the URL.
        httpPost.setEntity(null);
        HttpResponse response;
        try {
            // 执行POST请求
            response = httpClient.execute(httpPost, httpContext);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            // The client is created for this call, so each exit path shuts its connection manager
            // down.
            httpClient.getConnectionManager().shutdown();
            return;
        } catch (IOException e2) {
            e2.printStackTrace();
            httpClient.getConnectionManager().shutdown();
            return;
        }
        int responseCode = response.getStatusLine().getStatusCode(); // 获取返回码
        Log.v("post", "http responseCode == " + responseCode);
        // Any status other than 200 ends without a broadcast, so receivers hear nothing for it.
        if (responseCode == HttpStatus.SC_OK) { // 处理返回值
            try {
                String tti = EntityUtils.toString(response.getEntity());

                Intent intent2 = new Intent();
                intent2.putExtra("response", tti.toString());
                if (type == 0) {
                    intent2.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownGengXin");
                } else {
                    intent2.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownGengXin2");
                }
                appContext.sendBroadcast(intent2);

            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        httpClient.getConnectionManager().shutdown();
    }

    public void updateStoreYz(int type) {
        try {
            ApiHttpRequest task = new ApiHttpRequest("act=store&op=updateyz", this, null);
            task.addParam("store_yz", String.valueOf(type));
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateMemberVip(int type) {
        try {
            ApiHttpRequest task = new ApiHttpRequest("act=store&op=updateVip", this, null);
            task.addParam("member_vip", String.valueOf(type));
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
