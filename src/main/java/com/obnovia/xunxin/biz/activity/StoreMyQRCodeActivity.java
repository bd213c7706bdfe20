/*
 * Shows a QR code for the current store and lets the user share a text message about it.
 * renderQrCode loads the store from StorePrefs and picks a share template by the manifest
 * channel_id value. It builds the QR content from the server URL, the imClient store id, the user
 * id and the StorePrefs store id. The share text is kept in the share button's tag and read back
 * on click to open showShareDialog. onCreate calls bindViews before renderQrCode because rendering
 * writes into the looked-up views, and saveQrCodeToFile relies on userName and xunxinNumber set by
 * renderQrCode.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;
import com.obnovia.xunxin.capture.qrcode.QrCodeBitmaps;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreMyQRCodeActivity extends BaseTitleBarActivity {

	private ImageView qrCodeImage;
	private LinearLayout copyrightLayout;
	private TextView shareButton;
	private TextView hintText;
	private TextView memberHintText;
	/**
	 * Set by saveQrCodeToFile to the folder for saved QR images.
	 */
	private File saveDir;

	private StoreBean store;
	Bitmap storeLogo = null;
	Bitmap qrCodeBitmap;
	/**
	 * Filled by renderQrCode; userName and xunxinNumber later form the saved image's file name.
	 */
	String userName, shareTitle, xunxinNumber;
	/**
	 * Found in onCreate and hidden in onResume, so it must be bound before the first onResume.
	 */
	View loadingLayout;

	/**
	 * store must be loaded before the format calls below, which read storeName and memberName, and
	 * bindViews must already have run, since hintText, qrCodeImage and shareButton are written
	 * here.
	 */
	private void renderQrCode() {
		// 获取购物网址
		store = StorePrefs.getInstance().loadStoreInfo();
		if (store != null && !TextUtils.isEmpty(store.label)) {
			// Loaded in the background; storeLogo stays null until the logo arrives. It is skipped
			// when the label is null or empty.
			ImageLoader.getInstance().loadImage(store.label, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					storeLogo = loadedImage;
				}
			});
		}
		userName = StorePrefs.getInstance().getStoreName();
		xunxinNumber = StorePrefs.getInstance().getStoreOwner();
		
		// Default share text: the template receives the store name, the member name, the shop URL,
		// and the member name followed by &f= and the user id.
		String url = String.format(
				this.getResources().getString(R.string.share_cntmsg),
				store.storeName, store.memberName,
				AppConfig.getShopUrl(), store.memberName + "&f="
						+ AccountSettings.getInstance().getUserId());
		// 按渠道使用专属的分享文案
		if (AppUtils.getMetaValue(this,"channel_id").equalsIgnoreCase("6")){
			// Channels 6, 11, 20, 31, 33 and 27 switch to a template that takes only the shop URL
			// and the member and user part, channels 1 and 8 use their own templates with the same
			// four arguments as the default, and any other channel keeps the default.
			url = String.format(
					this.getResources().getString(R.string.share_cntmsg_jtjc),
							AppConfig.getShopUrl(), store.memberName + "&f="
							+ AccountSettings.getInstance().getUserId());
			
		} else if (AppUtils.getMetaValue(this,"channel_id").equalsIgnoreCase("11")){
			url = String.format(
					this.getResources().getString(R.string.share_cntmsg_gjhz),
					AppConfig.getShopUrl(), store.memberName + "&f="
					+ AccountSettings.getInstance().getUserId());
		} else if (AppUtils.getMetaValue(this,"channel_id").equalsIgnoreCase("20")){
			url = String.format(
					this.getResources().getString(R.string.share_cntmsg_zssj),
					AppConfig.getShopUrl(), store.memberName + "&f="
					+ AccountSettings.getInstance().getUserId());
		}else if (AppUtils.getMetaValue(this,"channel_id").equalsIgnoreCase("31")){
			url = String.format(
					this.getResources().getString(R.string.share_cntmsg_xianzuo),
							AppConfig.getShopUrl(), store.memberName + "&f="
							+ AccountSettings.getInstance().getUserId());
		}else if (AppUtils.getMetaValue(this,"channel_id").equalsIgnoreCase("33")){
            url = String.format(
                    this.getResources().getString(R.string.share_cntmsg_zxb),
                    AppConfig.getShopUrl(), store.memberName + "&f="
                            + AccountSettings.getInstance().getUserId());
        } else if (AppUtils.getMetaValue(this,"channel_id").equalsIgnoreCase("27")){
			url = String.format(
					this.getResources().getString(R.string.share_cntmsg_xskjyx),
					AppConfig.getShopUrl(), store.memberName + "&f="
					+ AccountSettings.getInstance().getUserId());
		}else if (AppUtils.getMetaValue(this,"channel_id").equalsIgnoreCase("1")){
			url = String.format(
					this.getResources().getString(R.string.share_cntmsg_qpyc),
							store.storeName, store.memberName,
							AppConfig.getShopUrl(), store.memberName + "&f="
											+ AccountSettings.getInstance().getUserId());
			
		}else if (AppUtils.getMetaValue(this,"channel_id").equalsIgnoreCase("8")){
			url = String.format(
					this.getResources().getString(R.string.share_cntmsg_xungou),
							store.storeName, store.memberName,
							AppConfig.getShopUrl(), store.memberName + "&f="
											+ AccountSettings.getInstance().getUserId());
			
			
		}
		// Appended to whichever template was chosen, so for channel 11 the result is the gjhz text
		// followed by &cl=30&se= and the StorePrefs store id.
		url+= "&cl="+"30";
		url += "&se="
				+ StorePrefs.getInstance().getStoreId();
		hintText.setText("你也可以点击下方的分享按钮，将本店的信息分享出去");
		// The id parameter comes from imClient, while se comes from StorePrefs.
		int myStoreId = imClient.getStoreId();
		String s = AppConfig.getServerUrl()
				+ "/scan.php?type=store&id=" + myStoreId
				+ "&s=12&f=" + AccountSettings.getInstance().getUserId()
				+"&cl="+"30"+"&se="
				+StorePrefs.getInstance().getStoreId();
		// The code is encoded at seven eighths of the screen width, for example 1080 * 7 / 8 = 945
		// pixels.
		Point screenSize = AppUtils.getScreenSize(this);
		try {
			qrCodeBitmap = QrCodeBitmaps.encodeQrCode(s,
					screenSize.x * 7 / 8);
			qrCodeImage.setImageBitmap(qrCodeBitmap);

		} catch (com.google.zxing.WriterException e) {
			// If encoding throws, the image view gets no QR bitmap, but the share button below is
			// still set up.
			e.printStackTrace();
		}
		qrCodeImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// The share text travels in the view tag, so the click listener reads it from the clicked
		// view rather than capturing url.
		shareButton.setTag(url);
		shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showShareDialog((String) v.getTag(), "", "", "");
			}
		});
	}

	private void bindViews() {
		qrCodeImage = (ImageView) findViewById(R.id.my_qrcode);
		shareButton = (TextView) findViewById(R.id.share_bt);
		hintText = (TextView) findViewById(R.id.my_qrcode_tv);
		copyrightLayout = (LinearLayout) findViewById(R.id.wjd_copyright_ll);
		copyrightLayout.setVisibility(View.GONE);
		memberHintText = (TextView) findViewById(R.id.sao_code_become_member);
		// Only channel 0 uses the sao_code_become_member text; every other channel value uses the
		// _x variant.
		if (AppUtils.getMetaValue(this,"channel_id").equalsIgnoreCase("0")){
			memberHintText.setText(getString(R.string.sao_code_become_member));
			
		} else {
			memberHintText.setText(getString(R.string.sao_code_become_member_x));
		}
	}

	/**
	 * Returns the saved file's path, or null when external storage is not mounted or opening the
	 * file fails. An existing file with the same name is reused as is and never overwritten, and
	 * renderQrCode must have run first or the name contains null.
	 */
	public String saveQrCodeToFile(Bitmap qrCodedBitmap) {
		String path = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		if (sdCardExist) {
			String saveDir = AppUtils.getSdCardPath()
					+ File.separator + "赢商信图库" + File.separator;
			this.saveDir = new File(saveDir);
			// mkdir creates only the last path segment; if it fails, opening the stream below
			// throws FileNotFoundException, which is caught and leaves path null.
			if (!this.saveDir.exists() && !this.saveDir.isDirectory()) {
				this.saveDir.mkdir();
			}
			String pictureName = userName
					+ "的迅信号："
					+ xunxinNumber + ".png";
			File qrCodePicture = new File(saveDir, pictureName);
			// 文件是否存在，不重新写入
			if (qrCodePicture.exists()) {
				
				path = qrCodePicture.toString();
				
			} else {
				FileOutputStream fOut = null;
				try {
					fOut = new FileOutputStream(qrCodePicture);
					// PNG is lossless, so the quality value 90 has no effect.
					qrCodedBitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
					fOut.flush();

					// The file already exists once the stream is opened, so this check passes
					// after any write that did not throw.
					if (qrCodePicture.exists()) {
						path = qrCodePicture.toString();
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Closing in finally releases the stream on both the success and the exception
					// paths.
					if (fOut != null) {
						try {
							fOut.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return path;
	}

	public void showShareDialog(final String msg, final String url,
			final String title, final String desc) {
		// Fallback text built from the shop URL and store.memberName, used only when msg is empty;
		// store must already be loaded by renderQrCode.
		String msgurl = AppConfig.getShopUrl()
				+ "/?m=" + store.memberName + "&f="
				+ AccountSettings.getInstance().getUserId()
				+"&cl="+"30"+"&se="
				+StorePrefs.getInstance().getStoreId();
		// Rows are added in display order, so the index the click handler receives is the row
		// position, 0 to 2.
		List<Map<String, ?>> shareData = new ArrayList<Map<String, ?>>();
		Map<String, String> ws1 = new HashMap<String, String>();
		ws1.put("text", "分享给朋友");
		shareData.add(ws1);
		Map<String, String> ws2 = new HashMap<String, String>();
		ws2.put("text", "分享到朋友圈");
		shareData.add(ws2);
		Map<String, String> ws3 = new HashMap<String, String>();
		ws3.put("text", "更多分享(纯文本)");
		shareData.add(ws3);
		String[] from = new String[] { "text" };
		int[] to = new int[] { R.id.tv_row };

		// A final copy so the anonymous listener can read it.
		final String msgurlTemp = TextUtils.isEmpty(msg) ? msgurl : msg;
		new AlertDialog.Builder(this).setAdapter(
				new SimpleAdapter(this, shareData, R.layout.select_row, from,
						to), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						// Row index 2 sends msg, or msgurl when msg is empty, as plain text through the system chooser.
						case 2:
							// 纯文本消息
							shareTextMsg(msgurlTemp);
							break;
						}
					}

					// Wraps the text in an ACTION_SEND intent and shows the system chooser titled
					// 分享到.
					private void shareTextMsg(final String url) {
						Intent share_intent = new Intent();
						share_intent.setAction(Intent.ACTION_SEND);
						share_intent.setType("text/plain");
						share_intent.putExtra(Intent.EXTRA_TEXT, url);
						share_intent = Intent.createChooser(share_intent, "分享到");
						startActivity(share_intent);
					}
				}).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView comes first so the findViewById calls here and in bindViews find the
		// layout's views.
		setContentView(R.layout.store_myqrcode_activity);
		loadingLayout = findViewById(R.id.loading_layout);
		TitleBarHelper titleBar  = getTitleBar();
		titleBar.setAppName("我的二维码", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		bindViews();
		renderQrCode();
	}

	@Override
	protected void onResume() {
		// Runs on every resume and hides the loading overlay; loadingLayout is found in onCreate,
		// which runs before the first onResume.
		loadingLayout.setVisibility(View.GONE);
		super.onResume();
	}
}
