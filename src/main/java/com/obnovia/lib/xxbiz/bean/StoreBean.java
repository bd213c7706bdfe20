/*
 * A serializable store record built from a JSON object on top of StoreStats, whose constructor
 * handles the same JSON first. The constructor copies many keys into public fields, each only when
 * the key is present and not JSON null, so missing keys leave the declared defaults.
 * buildSendMoney does not touch the fields; it encodes four distance and money tiers as a JSON
 * array string.
 */
package com.obnovia.lib.xxbiz.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//店铺
public class StoreBean extends StoreStats implements Serializable {

	/**
	 * A raw list that neither constructor here fills, so it stays null unless assigned directly.
	 */
	public  List goodsList;//店铺热卖商品
	public String typeName = "MemberBean";
	public int memberId = 0;
	public int storeId = 0;
	public String storeName = "";
	public String companyName = "";
	public String memberName = "";
	public String tel = "";
	public String label = ""; // 标签,以','号分隔
	/**
	 * Not read by the JSON constructor, so it stays empty unless assigned directly.
	 */
	public String region = "";
	public String address = "";
	public String description = "";
	public String workingTime = "";// 营业时间
	public String sendTime = "";// 配送时间
	public String position = "";
	/**
	 * The coordinates default to 0 and are replaced only when the JSON has longitude and latitude.
	 */
	public double longitude = 0d;
	public double latitude = 0d;
	public String imageUrl = "";
	public String exchangeRule = "";
	// 和店铺微会员相关的
	public int prizePeople = 0;
	public int prizeNumTimes = 0;
	public int prizeSwitch = 0; //店铺抽奖开关
	public double sendMoney = 0d;
	public int isShow = 0;//店铺状态
	/**
	 * Not read by the JSON constructor, so it stays 0 unless assigned directly.
	 */
	public int status = 0;//店铺状态
	public double orderSharkMoney = 0d;
	public int orderSharkNum = 0;//摇奖次数
	public int cashPay = 0;//现金支付
	public int wxPay = 0;//微信支付
	public int aliPay = 0;//阿里支付
	public int unionPay = 0;//银联支付
	public int balancePay = 0;//余额支付
	public int storeYz = 0;
	public int memberVip = 0;
	public String bindOrderTel = "";
	/**
	 * storeType, channelType and channelId default to -1, so a JSON without these keys can be told
	 * apart from one that sends 0.
	 */
	public int storeType = -1;
	public int channelType = -1;//渠道类型
	public int channelId = -1;
	public int parentTypeId = 0;
	public int childTypeId = 0;
	public int registerCoupons = 0;
	public int recommendCoupons = 0;
	public String registerCouponsInfo = "";
	public String recommendCouponsInfo = "";
	public String distanceInfo = "";
	public String signInfo   = "";
	public String storeExtra = "";   //店铺额外信息
	public int extraMemberNum = 0;
	public int extraGoodsNum = 0; 
	public int extraAdvertiseNum = 0;
	public int extraSellerNum = 0; 
	public int extraGoodsCode = 0; 
	public String fromName = "";//商家来源
	public String mallName = "";//商城名称
	public String depositUrl = "";//保证金证书
	public int clWxPay = 0;//微信打卡
	public int clCashPay = 0;//现金打卡
	public int clBalancePay = 0;//余额打卡
	public int clUnionPay = 0;//银联打卡
	public int clAliPay = 0;//阿里打卡
	/**
	 * Defaults to 1, unlike most int fields here, which default to 0.
	 */
	public int privilege = 1;//门店功能权限
	/**
	 * Held as text, not as a number: getString reads goods_rate, and the default is the string
	 * "0".
	 */
	public String goodsRate = "0";//商品佣金比例
	public int rateSwitch = 0;//佣金开关(0-不开启，1-开启)
	public int unionChannelId = 0;//商城关联的id
	public int storeSumScore = 0;//商家积分上限
	public int supplierSwitch = 0;//店铺是否关联供应商开关
	public String storeDomain = "";//店铺域名
	
	/**
	 * The no-arg constructor implicitly calls the no-arg StoreStats constructor and leaves every
	 * field here at its declared default.
	 */
	public StoreBean() {

	}

	public StoreBean(JSONObject json) {
		super(json);
		// Catches every Exception, so one unreadable value, such as a non-numeric store_id, prints
		// a trace and leaves that field and all later ones at their defaults while the object is
		// still returned.
		try {
			if (!json.isNull("store_id")) {
				this.storeId = json.getInt("store_id");
			}
			if (!json.isNull("store_name")) {
				this.storeName = json.getString("store_name");
			}
			// Several keys carry a store_ prefix that the field names drop, such as
			// store_company_name, store_address, store_tel and store_img.
			if (!json.isNull("store_company_name")) {
				this.companyName = json.getString("store_company_name");
			}
			if (!json.isNull("store_address")) {
				this.address = json.getString("store_address");
			}
			
			if (!json.isNull("store_tel")) {
				this.tel = json.getString("store_tel");
			}

			if (!json.isNull("store_label")) {
				this.label = json.getString("store_label");
			}
			if (!json.isNull("description")) {
				this.description = json.getString("description");
			}
			if (!json.isNull("store_workingtime")) {
				this.workingTime = json.getString("store_workingtime");
			}
			if (!json.isNull("store_sendtime")) {
				this.sendTime = json.getString("store_sendtime");
			}
			if (!json.isNull("position")) {
				this.position = json.getString("position");
			}
			if (!json.isNull("longitude")) {
				this.longitude = json.getDouble("longitude");
			}
			if (!json.isNull("latitude")) {
				this.latitude = json.getDouble("latitude");
			}

			if (!json.isNull("store_img")) {
				this.imageUrl = json.getString("store_img");
			}

			if (!json.isNull("exchange_rule")) {
				this.exchangeRule = json.getString("exchange_rule");
			}

			if (!json.isNull("prize_people")) {
				this.prizePeople = json.getInt("prize_people");
			}

			if (!json.isNull("prize_numtimes")) {
				this.prizeNumTimes = json.getInt("prize_numtimes");
			}

			// prizeSwitch is read from the key prize_mswitch.
			if (!json.isNull("prize_mswitch")) {
				this.prizeSwitch = json.getInt("prize_mswitch");
			}

			// Read as a double into sendMoney, apart from the string that buildSendMoney returns.
			if(!json.isNull("sendmoney")){
				this.sendMoney = json.getDouble("sendmoney");
			}
			
			if(!json.isNull("store_extra")){
				this.storeExtra = json.getString("store_extra");
			}
			
			if (!json.isNull("extra_membernum")) {
				this.extraMemberNum = json.getInt("extra_membernum");
			}
			
			if (!json.isNull("extra_goodsnum")) {
				this.extraGoodsNum = json.getInt("extra_goodsnum");
			}
			
			if (!json.isNull("extra_advertisenum")) {
				this.extraAdvertiseNum = json.getInt("extra_advertisenum");
			}
			
			if (!json.isNull("extra_sellernum")) {
				this.extraSellerNum = json.getInt("extra_sellernum");
			}
			
			if (!json.isNull("extra_goodscode")) {
				this.extraGoodsCode = json.getInt("extra_goodscode");
			}
			
			if(!json.isNull("member_name")){
				this.memberName = json.getString("member_name");
			}
			
			// The payment switches use the run-together keys cashpay, wxpay, alipay, unionpay and
			// balancepay; the cl_-prefixed keys further down fill the matching cl fields.
			if(!json.isNull("cashpay")){
				this.cashPay = json.getInt("cashpay");
			}

			if(!json.isNull("wxpay")){
				this.wxPay = json.getInt("wxpay");
			}
			if(!json.isNull("alipay")){
				this.aliPay = json.getInt("alipay");
			}
			if(!json.isNull("unionpay")){
				this.unionPay = json.getInt("unionpay");
			}
			if(!json.isNull("channel_type")){
				this.channelType = json.getInt("channel_type");
			}
			if(!json.isNull("channel_id")){
				this.channelId = json.getInt("channel_id");
			}
			if(!json.isNull("union_channel_id")){
				this.unionChannelId = json.getInt("union_channel_id");
			}
			// memberId and memberName are read here from member_id and member_name.
			if(!json.isNull("member_id")){
				this.memberId = json.getInt("member_id");
			}
			if(!json.isNull("isshow")){
				this.isShow = json.getInt("isshow");
			}
			if(!json.isNull("store_type")){
				this.storeType = json.getInt("store_type");
			}
			if(!json.isNull("store_yz")){
				this.storeYz = json.getInt("store_yz");
			}
			if(!json.isNull("member_vip")){
				this.memberVip = json.getInt("member_vip");
			}
			if(!json.isNull("order_sharkmoney")){
				this.orderSharkMoney = json.getDouble("order_sharkmoney");
			}
			if(!json.isNull("order_sharknum")){
				this.orderSharkNum = json.getInt("order_sharknum");
			}
			
			if(!json.isNull("store_parenttype_id")){
				this.parentTypeId = json.getInt("store_parenttype_id");
			}
			if(!json.isNull("store_childtype_id")){
				this.childTypeId = json.getInt("store_childtype_id");
			}

			if(!json.isNull("register_coupons")){
				this.registerCoupons = json.getInt("register_coupons");
			}
			if(!json.isNull("recommend_coupons")){
				this.recommendCoupons = json.getInt("recommend_coupons");
			}
			
			if(!json.isNull("distance_info")){
				this.distanceInfo = json.getString("distance_info");
			}
			
			// signInfo comes from the key signa_info.
			if(!json.isNull("signa_info")){
				this.signInfo = json.getString("signa_info");
			}

			if(!json.isNull("register_coupons_info")){
				this.registerCouponsInfo = json.getString("register_coupons_info");
			}
			if(!json.isNull("recommend_coupons_info")){
				this.recommendCouponsInfo = json.getString("recommend_coupons_info");
			}
			if(!json.isNull("from_name")){
				this.fromName = json.getString("from_name");
			}
			if(!json.isNull("mall_name")){
				this.mallName = json.getString("mall_name");
			}
			if(!json.isNull("deposit_url")){
				this.depositUrl = json.getString("deposit_url");
			}
			if(!json.isNull("cl_wxpay")){
				this.clWxPay = json.getInt("cl_wxpay");
			}
			if(!json.isNull("cl_cashpay")){
				this.clCashPay = json.getInt("cl_cashpay");
			}
			if(!json.isNull("cl_balancepay")){
				this.clBalancePay = json.getInt("cl_balancepay");
			}
			if(!json.isNull("cl_unionpay")){
				this.clUnionPay = json.getInt("cl_unionpay");
			}
			if(!json.isNull("cl_alipay")){
				this.clAliPay = json.getInt("cl_alipay");
			}
			if(!json.isNull("balancepay")){
				this.balancePay = json.getInt("balancepay");
			}
			if(!json.isNull("bindordertel")){
				this.bindOrderTel = json.getString("bindordertel");
			}
			if(!json.isNull("privilege")){
				this.privilege = json.getInt("privilege");
			}
			if(!json.isNull("goods_rate")){
				this.goodsRate = json.getString("goods_rate");
			}
			
			if(!json.isNull("rateswitch")){
				this.rateSwitch = json.getInt("rateswitch");
			}
			// storeSumScore comes from the key storesum_score, and supplierSwitch from
			// supplier_switch.
			if(!json.isNull("storesum_score")){
				this.storeSumScore = json.getInt("storesum_score");
			}
			if(!json.isNull("supplier_switch")){
				this.supplierSwitch = json.getInt("supplier_switch");
			}
			if(!json.isNull("store_domain")){
				this.storeDomain = json.getString("store_domain");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Uses no instance state. For example, buildSendMoney(2.5, 3.5, 5.5, 8.5) yields four entries
	 * with money 2.5, 3.5, 5.5 and 8.5 at distances 300, 500, 1000 and 1000.
	 */
	public String buildSendMoney( double d300,double d500,double d1000,double dMore )
    {
        JSONObject distanceJson=null;
        JSONArray distanceArr=new JSONArray();
        String str = "";
        try {
            // A fresh JSONObject is needed for each tier because the array holds a reference to
            // each object it is given, so reusing one object would make every entry the same.
            distanceJson=new JSONObject();
            distanceJson.put("distance", 300);
            distanceJson.put("money", d300);
            distanceJson.put("ismore", 0);
            distanceArr.put(distanceJson);

            distanceJson=new JSONObject();
            distanceJson.put("distance", 500);
            distanceJson.put("money", d500);
            distanceJson.put("ismore", 0);
            distanceArr.put(distanceJson);

            distanceJson=new JSONObject();
            distanceJson.put("distance", 1000);
            distanceJson.put("money", d1000);
            distanceJson.put("ismore", 0);
            distanceArr.put(distanceJson);
            //------fixed more distance
            distanceJson=new JSONObject();
            // The last tier repeats distance 1000 and differs from the third only by ismore 1; it
            // carries the dMore amount.
            distanceJson.put("distance", 1000);
            distanceJson.put("money", dMore);
            distanceJson.put("ismore", 1);
            distanceArr.put(distanceJson);

            str=distanceArr.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the empty string if any put throws JSONException, for example for a NaN or
        // infinite amount, which JSONObject rejects.
        return str;
    }
}
