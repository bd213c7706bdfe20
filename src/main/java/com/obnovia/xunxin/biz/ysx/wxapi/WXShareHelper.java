/*
 * Shares a web page to a WeChat chat or to Timeline through the WeChat SDK. It registers the app,
 * checks that WeChat is installed and supports the API, and builds a message with an optional
 * title, description and JPEG thumbnail before sending the request. Every failure path hides the
 * given share view and shows a toast.
 */
package com.obnovia.xunxin.biz.ysx.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXShareHelper {

	/**
	 * Appends the current millisecond time to the prefix. For example, a prefix of "" and a time
	 * of 12345 give "12345"; a null prefix gives the time alone.
	 */
	private static String makeTransactionId(String transaction) {
		return transaction == null ? String.valueOf(System.currentTimeMillis()) : transaction + System.currentTimeMillis();
	}

	public static void shareWebpage(Context context,
						            String webpageUrl, View ll_share,
						            String title, String description,
						            Bitmap thumb, int shareType) {
		if (webpageUrl != null) {
			IWXAPI api = WXAPIFactory.createWXAPI(context,
					"YOUR_WX_APP_ID");
			api.registerApp("YOUR_WX_APP_ID");
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = webpageUrl;
			if (!api.isWXAppInstalled()) {
				ll_share.setVisibility(View.GONE);
				Toast.makeText(context, "您还没有安装微信,暂不支持此功能!",
						Toast.LENGTH_SHORT).show();
			} else if (!api.isWXAppSupportAPI()) {
				ll_share.setVisibility(View.GONE);
				Toast.makeText(context, "你安装的微信版本不支持当前API",
						Toast.LENGTH_SHORT).show();
			} else {
				WXMediaMessage msg = new WXMediaMessage(webpage);
				if (title != null) {
					msg.title = title;
				}

				if (description != null) {
					msg.description = description;
				}

				if (thumb != null) {
					// The thumbnail is first scaled to 150x150 pixels, then encoded at JPEG
					// quality 100.
					Bitmap thumb2 = Bitmap.createScaledBitmap(thumb, 150,
							150, true);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					thumb2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					int options = 100;
					// 缩略图压缩到 20KB 以内
					while (baos.toByteArray().length > 1024 * 20) {
						baos.reset();
						options -= 5;
						if (options >= 5) {
							thumb2.compress(Bitmap.CompressFormat.JPEG,
									options, baos);
						} else {
							break;
						}
					}
					if (baos.toByteArray().length != 0) {
						msg.thumbData = baos.toByteArray();
					}
				}

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = makeTransactionId("");
				req.message = msg;
				// A shareType of 0 sends to a chat session; any other value posts to Timeline.
				req.scene = shareType == 0 ? SendMessageToWX.Req.WXSceneSession
						: SendMessageToWX.Req.WXSceneTimeline;
				if (!api.isWXAppInstalled()) {
					ll_share.setVisibility(View.GONE);
					Toast.makeText(context, "您还没有安装微信,无法使用此功能!",
							Toast.LENGTH_SHORT).show();
				} else if (!api.isWXAppSupportAPI()) {
					ll_share.setVisibility(View.GONE);
					Toast.makeText(context, "你安装的微信版本太低，不支持此功能",
							Toast.LENGTH_SHORT).show();
				} else {
					api.sendReq(req);
				}
			}
		} else {
			ll_share.setVisibility(View.GONE);
			Toast.makeText(context, "url地址为空，无法分享", Toast.LENGTH_SHORT).show();
		}
	}
}
