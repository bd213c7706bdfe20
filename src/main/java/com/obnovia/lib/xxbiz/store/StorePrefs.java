/*
 * Caches the current store's profile, quotas, payment switches and settings in the private
 * SharedPreferences file "store", and rebuilds StoreBean and StoreStats objects from it.
 * saveStoreInfo and saveStoreStats write many keys in one commit; loadStoreInfo and loadStoreStats
 * read them back with fixed defaults, and the single-key getters read the same keys directly.
 * Delivery areas are kept as a JSON string under distance_info and parsed on demand by
 * loadDistanceList, then sorted with DistanceComparator. init must supply a Context before the
 * first getInstance, because the constructor opens the file from that static Context.
 */
package com.obnovia.lib.xxbiz.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.obnovia.lib.xxbiz.bean.DeliveryInfo;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.bean.StoreStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 店铺数据
 */
public class StorePrefs {
    /**
     * Opened once in the constructor; all reads and writes in this class go through it.
     */
    private SharedPreferences prefs;
    /**
     * Reassigned by every write method with a fresh prefs.edit(); values put on it persist only
     * once commit runs.
     */
    private SharedPreferences.Editor editor;
    /**
     * Shared instance created on the first getInstance call and reused afterwards.
     */
    public static StorePrefs instance = null;
    /**
     * Set by init and read only by the constructor, so changing it after the instance exists does
     * not change which file prefs points at.
     */
    private static Context context;

    /**
     * Must run before the first getInstance; the Context is kept in a static field.
     */
    public static void init(Context context1) {
        context = context1;
    }

    public static StorePrefs getInstance() {
        if (instance == null)
            instance = new StorePrefs();
        return instance;
    }

    /**
     * Throws NullPointerException if init has not supplied a Context yet. MODE_PRIVATE keeps the
     * file readable only by this app.
     */
    public StorePrefs() {
        prefs = context.getSharedPreferences(
                "store",
                Context.MODE_PRIVATE);
    }

    /**
     * Defaults to grade 1 rather than 0 when no store has been saved; loadStoreStats and
     * loadStoreInfo use the same default.
     */
    public int getStoreGrade() {
        return prefs.getInt("store_grade", 1);
    }

    /**
     * store_owner holds StoreBean.memberName as written by saveStoreInfo.
     */
    public String getStoreOwner() {
        return prefs.getString("store_owner", "");
    }

    /**
     * from, mall_name and deposit_url are written by saveStoreInfo from fromName, mallName and
     * depositUrl; each getter returns an empty string until then.
     */
    public String getFrom() {
        return prefs.getString("from", "");
    }

    public String getMallName() {
        return prefs.getString("mall_name", "");
    }

    public String getDepositUrl() {
        return prefs.getString("deposit_url", "");
    }

    /**
     * Builds a StoreStats from the quota, grade and goods-display keys that saveStoreStats writes.
     * Missing keys take defaults: store_grade, ghot, gsale and mvip read as 1, price as the string
     * "0", and every other field as 0.
     */
    public StoreStats loadStoreStats() {
        StoreStats storeStats = new StoreStats();
        storeStats.storeGrade = prefs.getInt("store_grade", 1);
        storeStats.memberNum = prefs.getInt("member_num", 0);
        storeStats.goodsNum = prefs.getInt("goods_num", 0);
        storeStats.shake = prefs.getInt("shake", 0);
        storeStats.notice = prefs.getInt("notice", 0);
        storeStats.advertiseNum = prefs.getInt("advertise_num", 0);
        storeStats.memberMap = prefs.getInt("member_map", 0);
        storeStats.sellerNum = prefs.getInt("seller_num", 0);
        storeStats.zhuanquNum = prefs.getInt("zhuanqu_num", 0);
        storeStats.goodscodeNum = prefs.getInt("goodscode_num", 0);
        storeStats.price = prefs.getString("price", "0");

        storeStats.memberGrade = prefs.getInt("member_grade", 0);
        storeStats.goodsGrade = prefs.getInt("goods_grade", 0);
        storeStats.shakeGrade = prefs.getInt("shake_grade", 0);
        storeStats.advertiseGrade = prefs.getInt("advertise_grade", 0);
        storeStats.memberMapGrade = prefs.getInt("membermap_grade", 0);
        storeStats.noticeGrade = prefs.getInt("notice_grade", 0);
        storeStats.sellerNumGrade = prefs.getInt("sellernum_grade", 0);
        storeStats.zhuanquNumGrade = prefs.getInt("zhuanqunum_grade", 0);
        storeStats.goodscodeGrade = prefs.getInt("goodscode_grade", 0);
        storeStats.putAdGrade = prefs.getInt("putad_grade", 0);
        storeStats.commissionGrade = prefs.getInt("commission_grade", 0);

        storeStats.gclass = prefs.getInt("gclass", 0);
        storeStats.ghot = prefs.getInt("ghot", 1);
        storeStats.gsale = prefs.getInt("gsale", 1);
        storeStats.commission = prefs.getInt("commission", 0);
        storeStats.putAd = prefs.getInt("put_ad", 0);
        storeStats.mvip = prefs.getInt("mvip", 1);

        return storeStats;
    }

    /**
     * Rebuilds the StoreBean that saveStoreInfo stored, plus two fields that come from elsewhere:
     * memberId from ImProxy (the AccountSettings user id) and goodsList from the parsed, sorted
     * distance_info. store_parenttype_id, store_childtype_id and store_type are written by
     * saveStoreInfo but not read here; the last two have their own getters.
     */
    public StoreBean loadStoreInfo() {
        StoreBean storeBean = new StoreBean();
        storeBean.storeId = prefs.getInt("store_id", 0);
        storeBean.storeName = prefs.getString("store_name", "");
        storeBean.companyName = prefs.getString("store_company_name", "");
        storeBean.address = prefs.getString("store_address", "");
        storeBean.tel = prefs.getString("store_tel", "");
        storeBean.label = prefs.getString("store_label", "");
        storeBean.region = prefs.getString("local_label", "");
        storeBean.description = prefs.getString("description", "");
        storeBean.workingTime = prefs.getString("store_workingtime", "");
        storeBean.sendTime = prefs.getString("store_sendtime", "");
        storeBean.position = prefs.getString("position", "");
        // Coordinates are stored as strings because SharedPreferences has no double type;
        // saveStoreInfo writes them with String.valueOf, so Double.valueOf parses them back
        // exactly, and a missing key gives 0.0. A non-numeric value stored through putString would
        // throw NumberFormatException here.
        storeBean.longitude = Double.valueOf(prefs.getString("longitude", "0"));
        storeBean.latitude = Double.valueOf(prefs.getString("latitude", "0"));
        storeBean.advertiseNum = prefs.getInt("advertise_num", 0);
        storeBean.sellerNum = prefs.getInt("seller_num", 0);
        storeBean.imageUrl = prefs.getString("store_img", "");
        storeBean.exchangeRule = prefs.getString("exchange_rule", "");
        storeBean.prizePeople = prefs.getInt("prize_people", 0);
        storeBean.prizeNumTimes = prefs.getInt("prize_numtimes", 0);
        storeBean.prizeSwitch = prefs.getInt("prize_mswitch", 0);
        // sendmoney follows the same string-to-double round trip as the coordinates.
        storeBean.sendMoney = Double.valueOf(prefs.getString("sendmoney", "0"));
        // Not read from this file: the value is fetched from AccountSettings each time the bean is
        // built.
        storeBean.memberId = ImProxy.getInstance().getState();
        storeBean.storeGrade = prefs.getInt("store_grade", 1);
        storeBean.memberNum = prefs.getInt("member_num", 0);
        storeBean.goodsNum = prefs.getInt("goods_num", 0);
        storeBean.shake = prefs.getInt("shake", 0);
        storeBean.notice = prefs.getInt("notice", 0);
        storeBean.advertiseNum = prefs.getInt("advertise_num", 0);
        storeBean.memberMap = prefs.getInt("member_map", 0);
        storeBean.sellerNum = prefs.getInt("seller_num", 0);
        storeBean.zhuanquNum = prefs.getInt("zhuanqu_num", 0);
        storeBean.goodscodeNum = prefs.getInt("goodscode_num", 0);
        storeBean.price = prefs.getString("price", "0");
        storeBean.memberName = prefs.getString("store_owner", "");
        storeBean.gclass = prefs.getInt("gclass", 0);
        storeBean.ghot = prefs.getInt("ghot", 1);
        storeBean.gsale = prefs.getInt("gsale", 1);
        storeBean.commission = prefs.getInt("commission", 0);
        storeBean.putAd = prefs.getInt("put_ad", 0);
        storeBean.mvip = prefs.getInt("mvip", 1);

        storeBean.storeExtra = prefs.getString("store_extra", "");
        storeBean.extraMemberNum = prefs.getInt("extra_membernum", 0);
        storeBean.extraGoodsNum = prefs.getInt("extra_goodsnum", 0);
        storeBean.extraAdvertiseNum = prefs.getInt("extra_advertisenum", 0);
        storeBean.extraSellerNum = prefs.getInt("extra_sellernum", 0);
        storeBean.extraGoodsCode = prefs.getInt("extra_goodscode", 0);

        storeBean.memberGrade = prefs.getInt("member_grade", 0);
        storeBean.goodsGrade = prefs.getInt("goods_grade", 0);
        storeBean.shakeGrade = prefs.getInt("shake_grade", 0);
        storeBean.advertiseGrade = prefs.getInt("advertise_grade", 0);
        storeBean.memberMapGrade = prefs.getInt("membermap_grade", 0);
        storeBean.noticeGrade = prefs.getInt("notice_grade", 0);
        storeBean.sellerNumGrade = prefs.getInt("sellernum_grade", 0);
        storeBean.zhuanquNumGrade = prefs.getInt("zhuanqunum_grade", 0);
        storeBean.goodscodeGrade = prefs.getInt("goodscode_grade", 0);
        storeBean.putAdGrade = prefs.getInt("putad_grade", 0);
        storeBean.commissionGrade = prefs.getInt("commission_grade", 0);

        storeBean.cashPay = prefs.getInt("cashpay", 0);
        storeBean.wxPay = prefs.getInt("wxpay", 0);
        storeBean.aliPay = prefs.getInt("alipay", 0);
        storeBean.unionPay = prefs.getInt("unionpay", 0);
        storeBean.balancePay = prefs.getInt("balancepay", 0);

        storeBean.storeYz = prefs.getInt("storeyz", 0);
        storeBean.memberVip = prefs.getInt("member_vip", 0);

        //进账
        storeBean.channelId = prefs.getInt("channel_id", -1);
        // Channel ids default to -1, not 0, so a store with no channel saved has union_channel_id
        // -1, and getMallServiceState then depends only on channel_type.
        storeBean.unionChannelId = prefs.getInt("union_channel_id", -1);
        storeBean.channelType = prefs.getInt("channel_type", -1);

        //摇一摇
        storeBean.orderSharkMoney = Double.valueOf(prefs.getString("order_sharkmoney", "0"));
        storeBean.orderSharkNum = prefs.getInt("order_sharknum", 0);

        //配送区域
        storeBean.distanceInfo = prefs.getString("distance_info", "");

        //优惠券
        storeBean.registerCoupons = prefs.getInt("register_coupons", 0);
        storeBean.recommendCoupons = prefs.getInt("recommend_coupons", 0);

        //签到
        storeBean.signInfo = prefs.getString("signa_info", "0");

        // goodsList holds the DeliveryInfo list parsed from the same distance_info string kept raw
        // in distanceInfo, already sorted nearest first.
        storeBean.goodsList = loadDistanceList();//配送区域
        storeBean.fromName = prefs.getString("from", "");
        storeBean.mallName = prefs.getString("mall_name", "");
        storeBean.depositUrl = prefs.getString("deposit_url", "");

        storeBean.clAliPay = prefs.getInt("cl_alipay", 0);
        storeBean.clBalancePay = prefs.getInt("cl_balancepay", 0);
        storeBean.clCashPay = prefs.getInt("cl_cashpay", 0);
        storeBean.clUnionPay = prefs.getInt("cl_unionpay", 0);
        storeBean.clWxPay = prefs.getInt("cl_wxpay", 0);

        storeBean.bindOrderTel = prefs.getString("bindordertel", "");

        // privilege defaults to 1 like the grade fields; goods_rate stays a string here, while
        // getGoodsRate parses it to a double.
        storeBean.privilege = prefs.getInt("privilege", 1);
        storeBean.goodsRate = prefs.getString("goods_rate", "0");
        storeBean.rateSwitch = prefs.getInt("rateswitch", 0);
        storeBean.storeSumScore = prefs.getInt("storesum_score", 0);
        storeBean.supplierSwitch = prefs.getInt("supplier_switch", 0);
        storeBean.storeDomain = prefs.getString("store_domain", "");
        return storeBean;
    }

    /**
     * Parses the distance_info JSON array into DeliveryInfo objects and sorts them. An absent or
     * empty string returns an empty list without parsing. If the array text is malformed the list
     * stays empty; if parsing element i fails, the elements before it are kept, the error is
     * logged, and those are still sorted. A new list is built on every call, so callers may modify
     * it.
     */
    public List loadDistanceList() {
        List destslist = new ArrayList();
        String distance_info = prefs.getString("distance_info", "");
        if (!TextUtils.isEmpty(distance_info)) {

            try {
                JSONArray distances = new JSONArray(distance_info);
                int size = distances.length();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        DeliveryInfo dis = new DeliveryInfo(
                                distances.getJSONObject(i));
                        destslist.add(dis);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("distance_info", "JSONException error");
            }
            if (destslist.size() > 0) {
                // Sorted by ascending distance, ties by ascending isMore, through sortDistances
                // and DistanceComparator.
                StorePrefs.this.sortDistances(destslist);
            }
        }

        return destslist;
    }

    /**
     * Gives callers direct access to keys this class has no getter for; writes made through it
     * bypass the editor field.
     */
    public SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * Each single-value save opens its own editor and commits synchronously, so the value is on
     * disk when the method returns.
     */
    public void saveJmTishi(int jmtishi) {
        editor = prefs.edit();
        editor.putInt("jm_tishi", jmtishi);
        editor.commit();// 保存添加或修改的值；
    }

    /**
     * Writes every StoreBean field that loadStoreInfo reads, except the derived goodsList and
     * memberId, plus a few extra keys, in a single commit. Any exception, such as a null store, is
     * printed and swallowed, and because commit is the last step nothing from that call is saved.
     * A null string field is stored as a removal under SharedPreferences rules, so loadStoreInfo
     * later returns that key's default.
     */
    public void saveStoreInfo(StoreBean store) {
        try {
            editor = prefs.edit();
            editor.putInt("store_id", store.storeId);
            editor.putString("store_name", store.storeName);
            editor.putString("store_company_name", store.companyName);
            editor.putString("store_address", store.address);
            editor.putString("store_tel", store.tel);
            editor.putString("store_label", store.label);
            editor.putString("local_label", store.region);
            editor.putString("description", store.description);
            editor.putString("store_workingtime", store.workingTime);
            editor.putString("store_sendtime", store.sendTime);
            editor.putString("position", store.position);
            editor.putString("longitude", String.valueOf(store.longitude));
            editor.putString("latitude", String.valueOf(store.latitude));
            editor.putString("store_img", store.imageUrl);
            editor.putString("exchange_rule", store.exchangeRule);
            editor.putInt("prize_people", store.prizePeople);
            editor.putInt("prize_numtimes", store.prizeNumTimes);
            editor.putInt("prize_mswitch", store.prizeSwitch);
            editor.putString("sendmoney", String.valueOf(store.sendMoney));

            editor.putInt("cashpay", store.cashPay);
            editor.putInt("wxpay", store.wxPay);
            editor.putInt("alipay", store.aliPay);
            editor.putInt("unionpay", store.unionPay);
            editor.putInt("balancepay", store.balancePay);
            editor.putString("bindordertel", store.bindOrderTel);

            editor.putInt("storeyz", store.storeYz);
            editor.putInt("member_vip", store.memberVip);

            editor.putInt("store_grade", store.storeGrade);
            editor.putInt("member_num", store.memberNum);
            editor.putInt("goods_num", store.goodsNum);
            editor.putInt("shake", store.shake);
            editor.putInt("notice", store.notice);
            editor.putInt("advertise_num", store.advertiseNum);
            editor.putInt("member_map", store.memberMap);
            editor.putInt("seller_num", store.sellerNum);
            editor.putInt("zhuanqu_num", store.zhuanquNum);
            editor.putInt("goodscode_num", store.goodscodeNum);
            editor.putString("price", store.price);
            editor.putString("store_owner", store.memberName);

            editor.putInt("gclass", store.gclass);
            editor.putInt("commission", store.commission);
            editor.putInt("gsale", store.gsale);
            editor.putInt("ghot", store.ghot);
            editor.putInt("put_ad", store.putAd);
            editor.putInt("mvip", store.mvip);

            editor.putString("store_extra", store.storeExtra);
            editor.putInt("extra_membernum", store.extraMemberNum);
            editor.putInt("extra_goodsnum", store.extraGoodsNum);
            editor.putInt("extra_advertisenum", store.extraAdvertiseNum);
            editor.putInt("extra_sellernum", store.extraSellerNum);
            editor.putInt("extra_goodscode", store.extraGoodsCode);

            editor.putInt("member_grade", store.memberGrade);
            editor.putInt("goods_grade", store.goodsGrade);
            editor.putInt("shake_grade", store.shakeGrade);
            editor.putInt("advertise_grade", store.advertiseGrade);
            editor.putInt("membermap_grade", store.memberMapGrade);
            editor.putInt("notice_grade", store.noticeGrade);
            editor.putInt("sellernum_grade", store.sellerNumGrade);
            editor.putInt("zhuanqunum_grade", store.zhuanquNumGrade);
            editor.putInt("goodscode_grade", store.goodscodeGrade);
            editor.putInt("putad_grade", store.putAdGrade);
            editor.putInt("commission_grade", store.commissionGrade);

            //进账
            editor.putInt("channel_id", store.channelId);
            editor.putInt("union_channel_id", store.unionChannelId);
            editor.putInt("channel_type", store.channelType);

            //摇一摇
            editor.putString("order_sharkmoney", String.valueOf(store.orderSharkMoney));
            editor.putInt("order_sharknum", store.orderSharkNum);
            //商品种类
            editor.putInt("store_parenttype_id", store.parentTypeId);
            editor.putInt("store_childtype_id", store.childTypeId);

            //优惠券
            editor.putInt("register_coupons", store.registerCoupons);
            editor.putInt("recommend_coupons", store.recommendCoupons);

            //配送区域
            editor.putString("distance_info", store.distanceInfo);

            //签到
            editor.putString("signa_info", store.signInfo);

            editor.putString("from", store.fromName);
            editor.putString("mall_name", store.mallName);
            editor.putString("deposit_url", store.depositUrl);

            editor.putInt("cl_wxpay", store.clWxPay);
            editor.putInt("cl_cashpay", store.clCashPay);
            editor.putInt("cl_balancepay", store.clBalancePay);
            editor.putInt("cl_unionpay", store.clUnionPay);
            editor.putInt("cl_alipay", store.clAliPay);

            // Saving the store info always resets jm_tishi to 0, so getJmTishi and getUnionUnread
            // return 0 until saveJmTishi or setUnionUnread stores a new value.
            editor.putInt("jm_tishi", 0);
            editor.putInt("privilege", store.privilege);
            editor.putString("goods_rate", store.goodsRate);
            editor.putInt("rateswitch", store.rateSwitch);
            editor.putInt("storesum_score", store.storeSumScore);
            editor.putInt("supplier_switch", store.supplierSwitch);
            editor.putString("store_domain", store.storeDomain);
            // loadStoreInfo does not read store_type back; getStoreType reads it with default -1.
            editor.putInt("store_type", store.storeType);
            // None of the puts above are visible to readers until this commit, which writes
            // synchronously.
            editor.commit();// 保存添加或修改的值；
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only the quota, display and grade keys shared with StoreStats, leaving profile,
     * payment and channel keys as they were. These keys overlap saveStoreInfo's, so whichever of
     * the two commits last decides their values. Exceptions, including a null stats, are printed
     * and nothing is committed.
     */
    public void saveStoreStats(StoreStats stats) {
        try {
            editor = prefs.edit();
            editor.putInt("store_grade", stats.storeGrade);
            editor.putInt("member_num", stats.memberNum);
            editor.putInt("goods_num", stats.goodsNum);
            editor.putInt("shake", stats.shake);
            editor.putInt("notice", stats.notice);
            editor.putInt("advertise_num", stats.advertiseNum);
            editor.putInt("member_map", stats.memberMap);
            editor.putInt("seller_num", stats.sellerNum);
            editor.putInt("zhuanqu_num", stats.zhuanquNum);
            editor.putInt("goodscode_num", stats.goodscodeNum);
            editor.putString("price", stats.price);

            editor.putInt("gclass", stats.gclass);
            editor.putInt("commission", stats.commission);
            editor.putInt("gsale", stats.gsale);
            editor.putInt("ghot", stats.ghot);
            editor.putInt("put_ad", stats.putAd);
            editor.putInt("mvip", stats.mvip);

            editor.putInt("member_grade", stats.memberGrade);
            editor.putInt("goods_grade", stats.goodsGrade);
            editor.putInt("shake_grade", stats.shakeGrade);
            editor.putInt("advertise_grade", stats.advertiseGrade);
            editor.putInt("membermap_grade", stats.memberMapGrade);
            editor.putInt("notice_grade", stats.noticeGrade);
            editor.putInt("sellernum_grade", stats.sellerNumGrade);
            editor.putInt("zhuanqunum_grade", stats.zhuanquNumGrade);
            editor.putInt("goodscode_grade", stats.goodscodeGrade);
            editor.putInt("putad_grade", stats.putAdGrade);
            editor.putInt("commission_grade", stats.commissionGrade);
            editor.commit();// 保存添加或修改的值；
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generic single-key writers for keys without a dedicated setter; each call commits on its
     * own, so writing several keys this way costs one synchronous write per key.
     */
    public void putInt(String key, int value) {
        editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Sorts the list in place; Collections.sort is stable, so entries equal in both distance and
     * isMore keep their JSON order.
     */
    public void sortDistances(List list) {
        DistanceComparator comparator = new DistanceComparator(this);
        Collections.sort(list, comparator);
    }

    /**
     * storeyz and member_vip are also written by saveStoreInfo; these single-key saves change just
     * one value without rewriting the rest.
     */
    public void saveStoreyz(int storeyz) {
        editor = prefs.edit();
        editor.putInt("storeyz", storeyz);
        editor.commit();// 保存添加或修改的值；
    }

    /**
     * Defaults to 0; the same key serves as the union unread count through getUnionUnread.
     */
    public int getJmTishi() {
        return prefs.getInt("jm_tishi", 0);
    }

    public void saveMemberVip(int vip) {
        editor = prefs.edit();
        editor.putInt("member_vip", vip);
        editor.commit();// 保存添加或修改的值；
    }

    /**
     * Parses the goods_rate string; a missing key gives 0.0, and a stored non-numeric string
     * throws NumberFormatException.
     */
    public double getGoodsRate() {
        return Double.parseDouble(prefs.getString("goods_rate", "0"));
    }

    public void saveOrderSwitch(int orderSwitch) {
        editor = prefs.edit();
        editor.putInt("orderswitch", orderSwitch);
        editor.commit();// 保存添加或修改的值；
    }

    public int getRateSwitch() {
        return prefs.getInt("rateswitch", 0);
    }

    public int getSupplierSwitch() {
        return prefs.getInt("supplier_switch", 0);
    }

    public String getStoreDomain() {
        return prefs.getString("store_domain", "");
    }

    public int getStoreyz() {
        return prefs.getInt("storeyz", 0);
    }

    public int getMemberVip() {
        return prefs.getInt("member_vip", 0);
    }

    /**
     * Written by saveStoreInfo under store_childtype_id; 0 when never saved.
     */
    public int getStoreChildtypeId() {
        return prefs.getInt("store_childtype_id", 0);
    }
    
    public int getStoreSumScore() {
        return prefs.getInt("storesum_score", 0);
    }

    public int getAdvertiseCount() {
        // Base plus extra advertisement quota, capped at 10: advertise_num 7 and
        // extra_advertisenum 5 sum to 12, so 10 is returned; 4 and 3 give 7.
        return prefs.getInt("advertise_num", 0) + prefs.getInt("extra_advertisenum", 0) <= 10 ? prefs.getInt("advertise_num", 0) + prefs.getInt("extra_advertisenum", 0) : 10;
    }

    public int getSellerCount() {
        // Base plus extra seller quota with no cap; getMemberCount, getGoodsCount and
        // getGoodsCodeCount add their base and extra keys the same way.
        return prefs.getInt("seller_num", 0) + prefs.getInt("extra_sellernum", 0);
    }

    public int getMemberCount() {
        return prefs.getInt("member_num", 0) + prefs.getInt("extra_membernum", 0);
    }

    public int getGoodsCount() {
        return prefs.getInt("goods_num", 0) + prefs.getInt("extra_goodsnum", 0);
    }

    public int getGoodsCodeCount() {
        return prefs.getInt("goodscode_num", 0) + prefs.getInt("extra_goodscode", 0);
    }

    public int getZhuanquCount() {
        // Capped at 9 and, unlike the other counts, adds no extra quota: zhuanqu_num 12 returns 9,
        // and 5 returns 5.
        return prefs.getInt("zhuanqu_num", 0) <= 9 ? prefs.getInt("zhuanqu_num", 0) : 9;
    }


    /**
     * Defaults to -1 when no channel has been saved, matching loadStoreInfo.
     */
    public int getChannelId() {
        return prefs.getInt("channel_id", -1);
    }

    public int getUnionChannelId() {
        return prefs.getInt("union_channel_id", -1);
    }

    public int getChannelType() {
        return prefs.getInt("channel_type", -1);
    }

    public String getStoreName() {
        return prefs.getString("store_name", "");
    }
    public int getStoreId() {
        return prefs.getInt("store_id", 0);
    }
    public  String getStoreAddress(){
        return   prefs.getString("store_address", "");
    }
    public String getStoreLabel(){
        return  prefs.getString("store_label", "");
    }
    public  String getStoreTel(){
        return  prefs.getString("store_tel", "");
    }
    /**
     * saveStoreInfo does not write orderswitch, so a store save leaves it unchanged;
     * saveOrderSwitch sets it.
     */
    public int getOrderSwitch() {
        return prefs.getInt("orderswitch", 0);
    }

    public int getStoreType() {
        // Returns -1 when store_type has never been written.
        return prefs.getInt("store_type", -1);
    }

    /**
     * 1 when the store is tied to a mall (channel type 2 or a mall id in union_channel_id), the
     * stores for which SyncCountThread syncs the mall's sellers; otherwise 0.
     */
    public int getMallServiceState() {
        // Example: channel_type 2 with union_channel_id -1 gives 1; channel_type 1 with
        // union_channel_id 5 gives 1; channel_type 1 with the default -1 gives 0.
        return getChannelType() == 2 || getUnionChannelId() > 0 ? 1 : 0;
    }

    /**
     * 1 when the store's union list last synced (UnionStoreHttpInterface) held an agreed alliance.
     */
    public int getUnionState() {
        // Reads union_state with default 0; among this class's methods only the generic putInt
        // could write it.
        return prefs.getInt("union_state", 0);
    }

    public int getUnionUnread() {
        // Shares the jm_tishi key with getJmTishi, so saveStoreInfo's reset to 0 also clears the
        // unread count.
        return getJmTishi();
    }

    public void setUnionUnread(int unread) {
        // Writes through saveJmTishi, committing immediately.
        saveJmTishi(unread);
    }
}
