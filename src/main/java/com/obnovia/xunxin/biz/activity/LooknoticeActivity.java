/*
 * Shows one notice in full: its title, creation time, text, an image list with captions and linked
 * goods prices, and an optional voice clip. The voice plays from a local cache file, and a missing
 * file is downloaded through LooknoticeFileCallback. onCreate reads the notice and mode from the
 * intent, then initView builds the player and views before prepareVoice uses them. The editor
 * button submits the notice: local images are uploaded first, then a voice file if one exists,
 * otherwise the notice is synced straight away. Sync results arrive on resultHandler.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.NoticeBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.service.NoticeSyncHelper;
import com.obnovia.lib.xxbiz.store.NoticeBroadcaster;
import com.obnovia.lib.xxbiz.sync.ApiUrls;
import com.obnovia.srv.im.media.UploadConfig;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 公告详情预览
 */
public class LooknoticeActivity extends BaseTitleBarActivity implements
		MediaPlayer.OnCompletionListener, View.OnClickListener {
	private TextView titleView, createTimeView, contentView;
	private ImageView switchView;
	private RelativeLayout voiceLayout;
	/**
	 * Set to the live activity in onCreate and cleared in onDestroy.
	 */
	private static LooknoticeActivity instance = null;

	private Button editorButton;
	private LinearLayout itemLayout;
	SeekBar seekBar;
	TextView endTimeView;
	NoticeBean notice;// 公告实体类
	private LinearLayout imgTextLayout;
	private float density;
	LinearLayout loadingLayout;
	private int counter = 0;
	/**
	 * Stays -1 when the "isPreView" extra is absent. Mode 0 adds a title-bar edit action and hides
	 * the editor button; mode 1 shows the button and reads the voice from the fixed file vjd.amr.
	 */
	private int previewMode = -1;

	/**
	 * Returns the object recorded by onCreate; only when none is recorded does it construct one
	 * directly with new.
	 */
	public static LooknoticeActivity getInstance() {
		if (instance == null) {
			instance = new LooknoticeActivity();
		}
		return instance;
	}

	NoticeBroadcaster manager;

	/**
	 * Read only when previewMode is not 0. In submitVoice, 0 selects syncNoticeUpdate with code 7
	 * and any other value selects syncNoticeAdd with code 6.
	 */
	int isNewNotice = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.looknotice_activity);
		instance = LooknoticeActivity.this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;
		Intent intent = getIntent();
		// initView dereferences notice at once, so a missing "noticeBean" extra fails on
		// notice.title.
		notice = (NoticeBean) intent.getSerializableExtra("noticeBean");
		previewMode = intent.getIntExtra("isPreView", -1);
		TitleBarHelper titleBarHelper = getTitleBar();
		titleBarHelper.setAppName("公告详情", Color.rgb(255, 255, 255));
		titleBarHelper.setBackButton(R.drawable.back_btn,
				new LooknoticeCloseListener(this));
		if (previewMode == 0) {
			titleBarHelper.setRightText("编辑", new EditNoticeClickListener(this));
		} else {
			isNewNotice = intent.getIntExtra("isNewNotice", -1);
		}
		// The order matters: initView creates mediaPlayer and the views that prepareVoice and
		// showDuration use.
		initView();
		prepareVoice();
		initExtra();
	}

	/**
	 * 播放音乐
	 * 
	 * @param path
	 */
	void playFile(String path) {
		// reset returns the player to idle so a new data source can be set even after showDuration
		// has prepared it. The clip then resumes from playPosition, which onCompletion sets back
		// to 0.
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.seekTo(playPosition);
			mediaPlayer.start();
		} catch (IOException e) {
			// On failure the player is left reset and the icon goes back to play, so the caller's
			// isPlaying check skips the progress updates.
			mediaPlayer.reset();
			switchView.setImageResource(R.drawable.bofang);
			Toast.makeText(LooknoticeActivity.this, "加载声音失败",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// The shared NoticeBroadcaster takes this activity as its context.
		manager = NoticeBroadcaster.getInstance();
		manager.setContext(this);
		// 初始化公告服务
		noticeService = new NoticeSyncHelper(this, resultHandler);

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		titleView = (TextView) findViewById(R.id.notice_title_tv);
		createTimeView = (TextView) findViewById(R.id.create_time);
		voiceLayout = (RelativeLayout) findViewById(R.id.voice_rl);
		contentView = (TextView) findViewById(R.id.content_tv);
		imgTextLayout = (LinearLayout) findViewById(R.id.imgTextLL);
		editorButton = (Button) findViewById(R.id.editor_btn);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		switchView = (ImageView) findViewById(R.id.switch_iv);
		endTimeView = (TextView) findViewById(R.id.end_time);
		switchView.setOnClickListener(this);

		if (previewMode == 0) {
			editorButton.setVisibility(View.GONE);
		} else if (previewMode == 1) {
			editorButton.setVisibility(View.VISIBLE);
		}
		editorButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

		if (!TextUtils.isEmpty(notice.title)) {
			titleView.setText(notice.title);
		} else {
			titleView.setText("公告");
		}
		String startTime = DateUtil.format(notice.createTime, "yyyy-MM-dd HH:mm");
		createTimeView.setText(startTime);
		if (!TextUtils.isEmpty(notice.voiceUrl)) {
			voiceLayout.setVisibility(View.VISIBLE);
		} else {
			voiceLayout.setVisibility(View.GONE);
		}
		// The screen width becomes each image's layout width.
		int width = AppUtils.getScreenSize(this).x;
		String content = notice.content;
		contentView.setText(content);

		List<String> urls = new ArrayList<String>();
		urls = notice.getImageUrls();
		LinearLayout layout = (LinearLayout) findViewById(R.id.imgTextLL);
		// Builds one inflated item per image URL and appends it to the image-text layout.
		for (int i = 0; i < urls.size(); i++) {
			itemLayout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.imgtext_listitem, null);
			ImageView imageView = (ImageView) itemLayout.findViewById(R.id.img);
			LinearLayout noticeLayout = (LinearLayout) itemLayout
					.findViewById(R.id.notice_goods_ll);
			TextView goodsOldTextView = (TextView) itemLayout
					.findViewById(R.id.notice_goodsold_tv);
			TextView goodsNowTextView = (TextView) itemLayout
					.findViewById(R.id.notice_goodsnow_tv);
			// A goods id of "0" or "" means the image has no linked goods. getGoodIds and
			// getImageTexts are read by the same index as getImageUrls, so each needs at least as
			// many entries. A non-numeric id makes Integer.valueOf throw NumberFormatException.
			if (notice.getGoodIds().get(i).equals("0") || notice.getGoodIds().get(i).equals("")) {
				noticeLayout.setVisibility(View.GONE);
			} else {
				GoodsBean goodsBean = GoodsDao.getInstance().queryGoods(
						Integer.valueOf((String) notice.getGoodIds().get(i)).intValue());
				if (goodsBean != null) {
					noticeLayout.setVisibility(View.VISIBLE);

					// With a positive stateFlag the base price is struck through and the
					// promotion's newPrice is shown as the current price. Otherwise the base price
					// line is hidden and price is shown as current.
					if (goodsBean.stateFlag > 0) {
						goodsOldTextView.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);// 中间线
						goodsOldTextView.setText("原价:" + goodsBean.price);
						goodsNowTextView.setText("现价:"
								+ goodsBean.promotion.newPrice);
					} else {
						goodsOldTextView.setVisibility(View.GONE);
						goodsNowTextView.setText("现价:"
								+ goodsBean.price);
					}
					noticeLayout
							.setOnClickListener(new GoodsDetailClickListener(
									this, goodsBean));
				} else {
					noticeLayout.setVisibility(View.GONE);
				}
			}

			TextView imgTextView = (TextView) itemLayout
					.findViewById(R.id.text);
			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			layoutParams.width = width;
			imageView.setLayoutParams(layoutParams);
			String url = urls.get(i);
			String text = (String) notice.getImageTexts().get(i);

			// A caption of exactly one space hides the caption view. Any other text is shown,
			// including an empty string.
			if (text.equalsIgnoreCase(" ")) {
				imgTextView.setVisibility(View.GONE);
			} else {
				imgTextView.setText(text);
			}
			if (url.indexOf("h") == 0 || url.indexOf("H") == 0) {
				ImageLoader.getInstance().displayImage(url, imageView,
						XunXinBizApplication.createEmptyPhotoOptions());
			} else {
				ImageLoader.getInstance().displayImage("file:///" + url,
						imageView, XunXinBizApplication.getInstance().goodsImageOptions,
						null);
			}
			// dp values are converted to pixels with rounding. With density 2 and width 1080 the
			// maximum width is 1080 - 60 = 1020 px, and the maximum height is 7680 px.
			imageView.setMaxWidth(width - (int) (30 * density + 0.5));
			imageView.setMaxHeight((int) (3840 * density + 0.5));

			layout.addView(itemLayout);
		}

		// Shown while a submission runs, and hidden again in submitVoice when the recording is too
		// short.
		loadingLayout = getWaitingLayout();
	}

	/**
	 * Deletes the file only when it exists. The result of delete is ignored.
	 */
	final void deleteLocalFile(String voiceUrl) {
		File file = new File(voiceUrl);
		if (file.exists())
			file.delete();
	}

	/**
	 * 准备播放器
	 */
	private void prepareVoice() {
		// With voiceAutomatic 1 a cached voice starts playing at once. Otherwise only its duration is
		// loaded. An uncached voice is downloaded in both cases.
		if (notice.voiceAutomatic == 1) {
			if (!TextUtils.isEmpty(notice.voiceUrl)) {
				// The pause icon is set before the download starts as well, so the control already
				// shows the playing state while the file is fetched.
				switchView.setImageResource(R.drawable.zanting_iv);
				if (new File(getLocalVoicePath(notice.voiceUrl)).exists()) {
					showDuration();
					playFile(getLocalVoicePath(notice.voiceUrl));
					// Progress updates are posted only when playFile actually started playback.
					if (mediaPlayer.isPlaying())
						handler.post(progressUpdater);
				} else {
					downloadVoice(notice.voiceUrl);
				}
			}
		} else {
			if (!TextUtils.isEmpty(notice.voiceUrl)) {
				if (new File(getLocalVoicePath(notice.voiceUrl)).exists()) {
					showDuration();
				} else {
					downloadVoice(notice.voiceUrl);
				}
			}
		}

	}

	private void downloadVoice(String voiceUrl) {
		FileDownloader downloader = new FileDownloader();
		String baseUrl = UploadConfig.uploadUrl;
		// Configured with the upload base URL and the relative directory ysx/voice. The callback
		// receives the original voiceUrl.
		downloader.init(this, baseUrl, "ysx" + File.separator
				+ "voice");
		downloader.download(voiceUrl, null, new LooknoticeFileCallback(this,
				voiceUrl));
	}

	final String getLocalVoicePath(String voiceUrl) {
		String localUrl;
		// In mode 1 the voice is always the fixed local file "vjd.amr". Otherwise the cached name
		// is the last URL segment plus ".temp", so ".../a/b.amr" maps to voiceDirPath + "b.amr.temp".
		if (previewMode == 1) {
			localUrl = ApiUrls.voiceDirPath + "vjd.amr";
		} else {
			// split drops trailing empty strings, so "a/b/" still maps to "b". A URL with no slash
			// uses the whole string as the name.
			String[] t = voiceUrl.split("/");
			localUrl = ApiUrls.voiceDirPath + t[t.length - 1] + ".temp";
		}
		return localUrl;
	}

	private void initExtra() {
	}

	NoticeSyncHelper noticeService = null;
	MediaPlayer mediaPlayer = null;
	int playPosition = 0;
	/**
	 * Created during construction on the main thread, so progressUpdater runs on the UI thread.
	 */
	Handler handler = new Handler();
	Runnable progressUpdater = new LooknoticeProgressUpdater(this);;

	/**
	 * 停止播放音乐或播放完毕
	 */
	final void stopPlayer() {
		// stop leaves the player in the stopped state. The next playFile call resets it before
		// setting a new source.
		if (mediaPlayer != null)
			mediaPlayer.stop();

	}

	/**
	 * 显示时长
	 */
	public void showDuration() {
		// mkdir creates only the last directory level, so the parent of voiceDirPath must already
		// exist.
		File dirFile = new File(ApiUrls.voiceDirPath);
		if (!dirFile.exists() && !dirFile.isDirectory()) {
			dirFile.mkdir();
		}
		if (!TextUtils.isEmpty(notice.voiceUrl)) {
			try {
				// Preparing the cached file is what makes getDuration return the clip length in
				// milliseconds, which also becomes the seek bar maximum.
				mediaPlayer.setDataSource(getLocalVoicePath(notice.voiceUrl));
				mediaPlayer.prepare();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(LooknoticeActivity.this, "加载声音失败",
						Toast.LENGTH_SHORT).show();
				return;
			}
			seekBar.setMax(mediaPlayer.getDuration());

			if (mediaPlayer != null) {
				// Minutes and seconds are each padded to two digits. For example, 125000 ms gives
				// time 125, m 2 and s 5, so "02:05". 754000 ms gives "12:34".
				int time = mediaPlayer.getDuration() / 1000;
				int m = time / 60;
				int s = time - (time / 60) * 60;
				String timeString = "";
				if (m < 10 && s < 10) {
					timeString = "0" + m + ":0" + s;
				} else if (m < 10 && s >= 10) {
					timeString = "0" + m + ":" + s;
				} else if (m >= 10 && s < 10) {
					timeString = m + ":" + "0" + s;
				} else {
					timeString = m + ":" + s;
				}
				endTimeView.setText(timeString);
			} else {
				Toast.makeText(LooknoticeActivity.this, "加载声音失败",
						Toast.LENGTH_SHORT).show();
			}

		} else {
			// Without a voice URL the end time reads "00:00".
			endTimeView.setText("00:00");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switch_iv:
			// Toggles playback. Stopping removes the progress callback, and starting again reloads
			// the file through playFile, or downloads it if the cache file is missing.
			if (mediaPlayer.isPlaying()) {
				switchView.setImageResource(R.drawable.bofang);
				stopPlayer();
				handler.removeCallbacks(progressUpdater);// 移除进度监听
			} else {
				switchView.setImageResource(R.drawable.zanting_iv);
				if (new File(getLocalVoicePath(notice.voiceUrl)).exists()) {
					playFile(getLocalVoicePath(notice.voiceUrl));
					if (mediaPlayer.isPlaying())
						handler.post(progressUpdater);// 开始进度监听
				} else {
					downloadVoice(notice.voiceUrl);
				}
			}
			break;
		case R.id.editor_btn:// 提交
			// Local images are uploaded first through LooknoticeUploadCallback. With none, the
			// recording at voiceDirPath + "vjd.amr" is submitted directly; this is the same file
			// getLocalVoicePath returns in mode 1.
			loadingLayout.setVisibility(View.VISIBLE);
			if (notice.hasLocalImage()) {
				FileDownloader.getInstance().uploadFiles(notice.getImageUrls(),
						new LooknoticeUploadCallback(this));
			} else {
				String path = ApiUrls.voiceDirPath + "vjd.amr";
				submitVoice(path);
			}

			break;
		}
	}

	/**
	 * Handles the results of both sync calls started in submitVoice.
	 */
	Handler resultHandler = new LooknoticePublishHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Playback and progress updates are stopped only if the clip is currently playing.
		if (mediaPlayer.isPlaying()) {
			stopPlayer();
			handler.removeCallbacks(progressUpdater);// 移除进度监听
		}
		// Clearing the static reference keeps getInstance from returning this destroyed activity.
		instance = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finish is called and the event still goes to super, which also handles the back key.
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		handler.removeCallbacks(progressUpdater);
		stopPlayer();
		// Resetting the position makes the next play start from the beginning.
		playPosition = 0;
	}

	final void showSuccessDialog() {
		// The dialog's confirm button is wired to DialogFinishListener, which receives the dialog
		// itself.
		final CommonDialog dialog = new CommonDialog(this,
				"NoticeLooknoticeActivity", 1);
		String warText = "恭喜您编辑公告成功!";
		dialog.setMessage(warText);
		dialog.setTitle("");
		dialog.setConfirmButton(new DialogFinishListener(this, dialog), "确定");
		dialog.showNext();
	}

	/**
	 * 提交编辑后的公告
	 */
	protected void submitVoice(String voiceUrl) {
		// With no voice file present, the notice is synced without voice. If the file exists, it
		// must pass the length check before upload.
		if (new File(voiceUrl).exists()) {

			// The duration is whatever the player last loaded. Uploading requires more than 2
			// seconds from getDuration.
			int duration = mediaPlayer.getDuration();
			// The limit is 2000 ms, so a clip of exactly 2 seconds is rejected.
			if (duration > 2 * 1000) {

				FileDownloader
						.getInstance()
						.uploadFile(voiceUrl,
								new LooknoticeUrlCallback(LooknoticeActivity.this,
										voiceUrl));
			} else {
				// The loading view is hidden again and nothing is submitted, so the user can
				// record again.
				loadingLayout.setVisibility(View.GONE);
				Toast.makeText(LooknoticeActivity.this, "录音时间太短，请重新录制或删除录音",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Clears the voice fields so the synced notice carries no voice.
			notice.voiceUrl = "";
			notice.voiceLength = 0;
			if (isNewNotice == 0) {
				noticeService.syncNoticeUpdate(notice, resultHandler, 7);
			} else {
				noticeService.syncNoticeAdd(notice, resultHandler, 6);
			}
		}
	}

}
