package com.obnovia.xunxin.biz.pay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Builds and signs the order string handed to Alipay's PayTask. Holds no keys of its own: the
 * handlers fill partner, sellerEmail, rsaPrivate and alipayPublic from the server's reply
 * (income/alipay, adpay/alipay) before the order is built. The order is key="value" pairs joined
 * by '&'; the callers append &sign="..."& and getSignType().
 */
public class AlipayConfig {

	public static String partner = "";
	public static String sellerEmail = "";
	/** PKCS#8 private key, Base64, as the server sends it. */
	public static String rsaPrivate = "";
	public static String alipayPublic = "";

	/**
	 * Ad recharge: the trace id is the trade number and fee the amount to pay.
	 */
	public static String buildOrder(String outTradeNo, String subject, String body, String fee,
			String notifyUrl) {
		return base(outTradeNo, subject, body) + "&total_fee=\"" + fee + "\"" + "&notify_url=\""
				+ notifyUrl + "\"";
	}

	/**
	 * VIP package: the server prices the order by its trade number; the store id goes back to it
	 * with the payment notice.
	 */
	public static String buildOrderInfo(String outTradeNo, String subject, String body,
			String storeId, String notifyUrl) {
		return base(outTradeNo, subject, body) + "&notify_url=\"" + notifyUrl + "\""
				+ "&extra_common_param=\"" + storeId + "\"";
	}

	private static String base(String outTradeNo, String subject, String body) {
		return "partner=\"" + partner + "\"" + "&seller_id=\"" + sellerEmail + "\""
				+ "&out_trade_no=\"" + outTradeNo + "\"" + "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\"";
	}

	/**
	 * SHA1withRSA signature of content with rsaPrivate, Base64. An unusable key gives "" (the
	 * callers URL-encode the result).
	 */
	public static String sign(String content) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(rsaPrivate, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
