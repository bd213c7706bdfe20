/*
 * Lets the user compose a new notice or edit an existing one, with a title, body text, one
 * recorded voice clip and a draggable grid of pictures. onCreate calls initData, which reads the
 * mode and bean from the launching Intent, wires the views and, in edit mode, fills them from the
 * bean. The record, play and delete buttons share the recordState, playState and recording flags
 * and a single voice file at voicePath. The timer text "mm:ss" doubles as the clip length that
 * validateInput and submitNotice check. Preview hands the filled bean to LooknoticeActivity, while
 * submitNotice either uploads the voice through FileDownloader or syncs the bean through
 * NoticeSyncHelper.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.util.FileUtils;
import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.view.dsgv.DynamicGridView;
import com.obnovia.lib.view.images.ImageItem;
import com.obnovia.lib.xxbiz.bean.NoticeBean;
import com.obnovia.lib.xxbiz.service.NoticeSyncHelper;
import com.obnovia.lib.xxbiz.store.NoticeBroadcaster;
import com.obnovia.lib.xxbiz.sync.ApiUrls;
import com.obnovia.xunxin.biz.adapter.PhotoGridAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NewNoticeActivity extends BaseTitleBarActivity implements android.view.View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Display density, set in initData. The static adjustGridHeight converts its dp margins with
	 * it, so it must not run before initData.
	 */
	private static float density;
	PhotoGridAdapter pictureAdapter;
	int pendingPosition;
	int pendingState;
	String voicePath = null;
	/**
	 * Read from the "isNewNotice" extra, which defaults to -1 when absent. Only 0 is tested: it
	 * means editing the bean passed in the Intent, and submitNotice then sends an update instead
	 * of an add.
	 */
	int noticeMode = 1;// 1代表改新公告
	LinearLayout progressLayout;
	/**
	 * Set in onCreate and cleared in onDestroy, so other screens can reach the live activity
	 * through getInstance.
	 */
	private static NewNoticeActivity instance = null;
	EditText contentEdit;
	EditText titleEdit;
	// 语音按钮
	private ImageView recordButton;
	private ImageView playButton;
	private ImageView deleteButton;
	// 时间文本
	Chronometer voiceTimer;
	// 图片List选图片的grid
	NoticeBean noticeBean;
	DynamicGridView pictureGrid;
	private ArrayList selectedImages;
	/**
	 * Set by tapping record or delete, and reset to false by updateVoiceDuration. While it is
	 * false, validateInput and submitNotice ignore the voice file entirely.
	 */
	private boolean recording;
	private boolean hasChanges;
	NoticeBroadcaster dataManager;
	NoticeSyncHelper noticeService = null;
	private CommonDialog dialog = null;

	private TextView publishText;

	/**
	 * 0 means idle and 1 means recording. The record button flips it, and play and delete refuse
	 * to act while it is 1.
	 */
	private int recordState = 0;
	/**
	 * A fixed name, so new and edited notices share one local voice file inside the voice
	 * directory.
	 */
	private String voiceFileName = "vjd.amr";
	/**
	 * 0 means idle and 1 means playing. Record and delete refuse to act while it is 1.
	 */
	private int playState = 0;
	private MediaPlayer player = null;
	private MediaRecorder recorder = null;

	private Button previewButton;

	Handler handler = new NoticeHandlerCallback(this);

	public static NewNoticeActivity getInstance() {
		if (instance == null) {
			instance = new NewNoticeActivity();
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newnotice_activity);
		instance = this;
		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("", Color.rgb(255, 255,
				255));
		titleBar.setBackButton(R.drawable.back_btn, new NewNoticeBackClickListener(this));
		titleBar.setRightText("", new RightClickListener(this));
		initData();
		setupLayout();
		setupCallbacks();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDiscardDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (player != null) {
			player.stop();
		}
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private void initData() {
		density = getResources().getDisplayMetrics().density;
		player = new MediaPlayer();
		dataManager = NoticeBroadcaster.getInstance();
		dataManager.setContext(this);
		// 创建service接口
		noticeService = new NoticeSyncHelper(this,handler);
		noticeBean = new NoticeBean();
		Intent intent = getIntent();
		// Any value other than 0, including the -1 default, is handled as a new notice.
		noticeMode = intent.getIntExtra("isNewNotice", -1);// 1代表改新公告
		if (noticeMode == 0) {
			noticeBean = (NoticeBean) intent.getSerializableExtra("noticeBean");
		}

		pictureGrid = (DynamicGridView) findViewById(R.id.img_picture_grid);
		// 对应正在编辑界面,返回键事件
		hasChanges = false;

		voiceTimer = (Chronometer) findViewById(R.id.voice_time);
		this.registerForContextMenu(voiceTimer);
		voiceTimer.setText("00:00");
		recordButton = (ImageView) findViewById(R.id.voice_tape);
		recordButton.setOnClickListener(this);
		playButton = (ImageView) findViewById(R.id.voice_play);
		playButton.setOnClickListener(this);
		deleteButton = (ImageView) findViewById(R.id.voice_delete);
		deleteButton.setOnClickListener(this);
		publishText = (TextView) findViewById(R.id.voice_fabu);
		publishText.setOnClickListener(this);
		
		// For example, voiceDirPath "/x/voice/" gives "/x/voice/vjd.amr". Recording, playback,
		// deletion and upload all use this one path.
		voicePath = ApiUrls.voiceDirPath + voiceFileName;
		if (noticeBean.voiceAutomatic == 0) {
			publishText.setText("");
		} else if (noticeBean.voiceAutomatic == 1) {
			publishText.setText("");
		}
		previewButton = (Button) findViewById(R.id.preview_btn);
		previewButton.setOnClickListener(this);

		contentEdit = (EditText) findViewById(R.id.notice_content_et);
		contentEdit.setOnTouchListener(this);

		titleEdit = (EditText) findViewById(R.id.notice_title_et);
		
		progressLayout = getWaitingLayout();
		// Built on the fresh or Intent-supplied bean's image list. NoticeAdapterCallback receives
		// the adapter's events.
		pictureAdapter = new PhotoGridAdapter(this, noticeBean.getImageUrls(),
				new NoticeAdapterCallback(this));

		if (noticeMode == 0) {
			// In edit mode, the locally cached copy of the remote clip is copied into voicePath.
			// updateVoiceDuration can then measure it, and play and submit use the same file.
			if (!TextUtils.isEmpty(noticeBean.voiceUrl)) {
				copyVoiceFile(noticeBean.voiceUrl, voicePath);
			}
			titleEdit.setText(noticeBean.title);
			contentEdit.setText(noticeBean.content);
			pictureAdapter.setPhotos(noticeBean.getImageUrls());
			pictureAdapter.setRemotePhotos(noticeBean.getImageTexts());
		}
		// Must follow the copy above, because it reads the clip length from voicePath.
		updateVoiceDuration();
		Point size = AppUtils.getScreenSize(this);
		int width = size.x;
		// Each cell is a quarter of the screen width.
		pictureAdapter.setImageSize(width / 4);
		pictureGrid.setAdapter(pictureAdapter);
		// Must come after setAdapter, because adjustGridHeight reads the adapter back from the
		// grid.
		adjustGridHeight(pictureGrid);
		pictureAdapter.notifyDataSetChanged();
		// 设置dragGrid中的监听器
		pictureGrid.setOnDropListener(new DropListener(this));
		pictureGrid.setOnDragListener(new NewNoticeDragListener(this));
		pictureGrid.setOnItemLongClickListener(new NewNoticeItemLongClickListener(this));
		pictureGrid.setOnItemClickListener(new NewNoticeItemClickListener(this));
	}

	private void setupLayout() {
	}

	private void setupCallbacks() {
	}

	// 根据控件内容相应取值

	final Boolean validateInput() {
		if (TextUtils.isEmpty(titleEdit.getText().toString())) {
			Toast.makeText(this, "\u6807\u9898\u4e0d\u80fd\u4e3a\u7a7a",
					Toast.LENGTH_SHORT).show();
			return false;
		}

		// 如果都为空,蹦提示！
		else if (TextUtils.isEmpty(contentEdit.getText().toString())
				&& voiceTimer.getText().toString().equals("00:00")
				&& (noticeBean.getImageUrls() == null || noticeBean.getImageUrls().size() == 0)) {
			Toast.makeText(this, "\u516c\u544a\u5185\u5bb9\u3001\u8bed\u97f3\u3001\u56fe\u7247\u81f3\u5c11\u586b\u4e00\u79cd",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		// 走到这一步说明不为空
		else {
			// Stops the recorder and adopts the recording as voiceUrl only when it lasts more than
			// 2 seconds. A shorter clip only shows a toast, and the method still returns true.
			if (recording) {
				stopRecording();
				if (!voiceTimer.getText().toString().equals("00:00")) {
					File voiceFileTemp = new File(voicePath);
					if (voiceFileTemp.exists()) {
						// 2秒之内不可取
						// 取音频时长
						int voiceTimeInt = 0;
						// For example, "01:05" splits into "01" and "05", giving 1*60+5 = 65
						// seconds.
						String[] strArr = voiceTimer.getText().toString().split(":");
						if (!TextUtils.isEmpty(strArr[0]) && !TextUtils.isEmpty(strArr[1])) {
							voiceTimeInt = Integer.valueOf(strArr[0]) * 60
									+ Integer.valueOf(strArr[1]);
						}
						if (voiceTimeInt > 2) {
							noticeBean.voiceUrl = voicePath;
						} else {
							Toast.makeText(
									this,
									"",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}
		return true;
	}

	final void showDiscardDialog() {
		final CommonDialog currentDialog = new CommonDialog(this, "NoticeNewnoticeActivity",
				1);
		currentDialog.setTitle("\u786e\u5b9a\u653e\u5f03\u6dfb\u52a0\u516c\u544a?");
		currentDialog.setMessage("");
		currentDialog.setConfirmButton(new ButtonCallback() {
			@Override
			public void onButtonClick() {
				currentDialog.dismiss();
				// 删除后台占用语音文件
				deleteVoiceFile();
				finish();
			}
		}, "");

		currentDialog.setCancelButton(new ButtonCallback() {
			@Override
			public void onButtonClick() {
				currentDialog.dismiss();
			}
		}, "");

		currentDialog.showNext();
	}

	final void showEditSuccessDialog() {
		final CommonDialog currentDialog = new CommonDialog(this, "NoticeNewnoticeActivity",
				1);
		currentDialog.setTitle("\u606d\u559c\u60a8\u7f16\u8f91\u516c\u544a\u6210\u529f\uff01");
		currentDialog.setMessage("");
		currentDialog.setConfirmButton(new ButtonCallback() {
			@Override
			public void onButtonClick() {
				currentDialog.dismiss();
				Intent data = new Intent();
				setResult(RESULT_CANCELED, data);
				// Finishes the preview screen as well as this one, so the user returns past both.
				LooknoticeActivity.getInstance().finish();
				finish();
			}
		}, "");
		currentDialog.showNext();
	}

	/**
	 * Removes only the local file at voicePath. The bean's voice fields are cleared separately by
	 * the delete button.
	 */
	final void deleteVoiceFile() {
		File file = new File(voicePath);
		if (file.exists()) {
			file.delete();
		}
	}

	// 删除指定路径的文件
	void removeFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	final void stopPlayback() {
		if (player != null) {
			player.stop();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.notice_content_et: {
			// Disallow ScrollView to intercept touch events.
			v.getParent().requestDisallowInterceptTouchEvent(true);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				// Returning false lets the EditText itself still handle the touch, including
				// scrolling its own text.
				v.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
			break;
		}
		}
		return false;
	}

	private void startPlayback(String filePath) {

		// A new player is created on every play, and looping keeps it running until stopPlayback.
		// An IOException leaves it unstarted.
		player = new MediaPlayer();

		try {
			player.setDataSource(filePath);
			player.prepare();
			player.setLooping(true);
			player.start();
		} catch (IOException e) {
		}
	}

	private void startRecording() {
		try {
			// 如果有录音先停掉
			releaseRecorder();
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// Overwrites the shared voice file each time recording starts.
			recorder.setOutputFile(voicePath);
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 停止录音并释放录音器
	 */
	private void stopRecording() {
		if (recorder != null) {
			try {
				// stop() can throw when nothing usable was recorded. The error is logged, and the
				// recorder is still reset and released so the microphone is freed.
				recorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			recorder.reset();
			recorder.release();
			recorder = null;
		}
	}

	private void releaseRecorder() {
		if (recorder != null) {
			try {
				recorder.release();
				recorder = null;
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies the cached ".temp" file of a remote clip into newPath. For example, oldPath
	 * ".../v/123.amr" reads voiceDirPath + "123.amr.temp". Nothing is copied when that file is
	 * absent, and errors are only logged.
	 */
	public void copyVoiceFile(String oldPath, String newPath) {

		try {
			int bytesum = 0;
			int byteread = 0;
			String[] voiceArr = oldPath.split("/");
			String voiceTemp = ApiUrls.voiceDirPath + voiceArr[voiceArr.length - 1] + ".temp";
			File file = new File(voiceTemp);
			if (file.exists()) {
				InputStream inStream = new FileInputStream(voiceTemp);
				FileOutputStream fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1444];
				while ((byteread = inStream.read(buffer)) != -1) {
					bytesum += byteread;
					System.out.println(bytesum);
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
			}

		} catch (Exception e) {
			System.out.println("复制语音文件操作出错");
			e.printStackTrace();

		}

	}

	protected void submitNotice() {
		// 成功则上传服务器
		File voiceFile = new File(voicePath);
		// 发出去之前先判断有没有语音,有的话上传,如果没有编辑语音类型时长为空则直接发公告无语音
		if (recording) {
			if (!voiceTimer.getText().toString().equals("00:00")) {
				if (voiceFile.exists()) {
					// 2秒之内不可取
					// 取音频时长
					int voiceTimeInt = 0;
					String[] strArr = voiceTimer.getText().toString().split(":");
					if (!TextUtils.isEmpty(strArr[0]) && !TextUtils.isEmpty(strArr[1])) {
						voiceTimeInt = Integer.valueOf(strArr[0]) * 60
								+ Integer.valueOf(strArr[1]);
					}
					// Clips longer than 2 seconds are uploaded first. NewNoticeVoiceUploadCallback
					// receives the upload result.
					if (voiceTimeInt > 2) {
						// 上传语音
						FileDownloader.getInstance().uploadFile(voicePath, new NewNoticeVoiceUploadCallback(this));
					} else {
						// A clip of 2 seconds or less cancels the submission and hides the waiting
						// layout.
						progressLayout.setVisibility(View.GONE);
						Toast.makeText(this,
								"",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			// 如果语音时间为0，说明没有语音
			else {
				// A "00:00" timer means the voice was deleted or never recorded, so the voice
				// fields are cleared before syncing. 7 goes with an update and 6 with an add, and
				// both are passed along with the handler.
				noticeBean.voiceUrl = "";
				noticeBean.voiceLength = 0;
				if(noticeMode == 0){
					noticeService.syncNoticeUpdate(noticeBean,handler,7);
				}else{
					noticeService.syncNoticeAdd(noticeBean,handler,6);
				}
			}
		}
		// 没有录音根本不用上传录音
		else {
			if(noticeMode == 0){
				noticeService.syncNoticeUpdate(noticeBean,handler,7);
			}else{
				noticeService.syncNoticeAdd(noticeBean,handler,6);
			}
		}
		return;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.voice_tape:
			// Marks the voice as touched, so validateInput and submitNotice look at the file.
			recording = true;
			if (recordState == 0) {
				if (playState == 0) {
					recordState = 1;
					recordButton.setSelected(true);
					// Restarts the timer from 00:00. Its text later becomes the clip length.
					voiceTimer.setBase(SystemClock.elapsedRealtime());
					voiceTimer.start();
					toggleRecord(recordState);
				} else {
					Toast.makeText(this,
							"\u5f55\u97f3\u6b63\u5728\u64ad\u653e\u65e0\u6cd5\u91cd\u65b0\u5f55\u5236\uff01",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				recordState = 0;
				recordButton.setSelected(false);
				voiceTimer.stop();
				toggleRecord(recordState);
			}
			break;

		case R.id.voice_play: {
			if (playState == 0) {
				if (recordState == 1) {
					Toast.makeText(this, "\u6b63\u5728\u5f55\u97f3\u65e0\u6cd5\u64ad\u653e\uff01",
							Toast.LENGTH_SHORT).show();
				} else {
					// Playing needs the recorded or copied file to exist at voicePath.
					if (new File(voicePath).exists()) {
						playState = 1;
						playButton.setSelected(true);
						togglePlay(playState);
					} else {
						Toast.makeText(this, "\u6682\u65e0\u64ad\u653e\u5f55\u97f3",
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				playState = 0;
				playButton.setSelected(false);
				togglePlay(playState);
			}

			break;
		}
		case R.id.voice_delete:
			// Also marks the voice as touched, so the now "00:00" timer makes submitNotice clear
			// the voice fields.
			recording = true;
			if (playState == 1 || recordState == 1) {
				Toast.makeText(this,
						"\u6b63\u5728\u64ad\u653e\u6216\u5f55\u97f3\u6682\u65f6\u65e0\u6cd5\u5220\u9664",
						Toast.LENGTH_SHORT).show();
			} else {
				noticeBean.voiceUrl = "";
				noticeBean.voiceLength = 0;
				deleteVoiceFile();
				voiceTimer.setText("00:00");
			}
			break;

		case R.id.voice_fabu:
			// Toggles the bean's voiceAutomatic flag between 0 and 1.
			if (noticeBean.voiceAutomatic == 0) {
				noticeBean.voiceAutomatic = 1;
				publishText.setText("");
				break;
			} else {

				noticeBean.voiceAutomatic = 0;
				publishText.setText("");
				break;
			}

		case R.id.preview_btn:
			if (validateInput()) {
				// Stops the timer, playback and recording before leaving, so the file is complete
				// and the displayed length is fixed.
				voiceTimer.stop();
				stopPlayback();
				stopRecording();
				// 将界面的值赋给公告然后跳转至预览
				// 这里出详情时还传一个值,标识是从哪出的详情
				noticeBean.content = contentEdit.getText().toString();
				noticeBean.title = titleEdit.getText().toString();
				intent = new Intent();
				intent.setClass(this, LooknoticeActivity.class);
				intent.putExtra("", 1);
				intent.putExtra("isNewNotice", noticeMode);
				// The bean carries the current title and content, so the preview screen can show
				// and send it.
				intent.putExtra("noticeBean", noticeBean);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Sizes the grid to its full content height so it does not scroll by itself. One item is
	 * measured per row of three, adding an 8 dp gap per row and 12 dp at the end.
	 */
	public static void adjustGridHeight(DynamicGridView gridView) {
		// 获取GridView对应的Adapter
		PhotoGridAdapter listAdapter = (PhotoGridAdapter) gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// 这个高度可以动态来设,在不同手机上可以适应
		for (int i = 0; i < listAdapter.getCount(); i = i + 3) {
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0);
			// Adding 0.5 before the int cast rounds the dp-to-pixel value to the nearest pixel.
			totalHeight += listItem.getMeasuredHeight() + (int) (8.0F * density + 0.5F);
		}
		// 获取GridView布局参数
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight + (int) (12.0F * density + 0.5F);
		// 设置GridView布局参数
		gridView.setLayoutParams(params);
	}

	/* 将提交公告的语音信息展示 */

	public void updateVoiceDuration() {
		File file = new File(ApiUrls.voiceDirPath);
		// Creates the voice directory so that the recorder and copyVoiceFile can write into it.
		if (!file.exists() && !file.isDirectory()) {
			file.mkdir();
		}
		recording = false;
		if (!TextUtils.isEmpty(noticeBean.voiceUrl)) {
			try {
				// Prepares the player created in initData on the local copy, only to read its
				// duration.
				player.setDataSource(voicePath);
				player.prepare();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "",
						Toast.LENGTH_SHORT).show();
			}
			if (player != null) {
				int time = player.getDuration();
				// For example, 125000 ms gives min = 2 and sec = 125 - 120 = 5, so the text is
				// "02:05".
				int min = time / 1000 / 60;
				int sec = time / 1000 - time / 1000 / 60 * 60;
				String showTime = null;
				if (min < 10 && sec < 10) {
					showTime = "0" + min + ":" + "0" + sec;
				} else if (min < 10 && sec >= 10) {
					showTime = "0" + min + ":" + sec;
				} else if (min >= 10 && sec < 10) {
					showTime = min + ":" + "0" + sec;
				} else if (min >= 10 && sec >= 10) {
					showTime = min + ":" + sec;
				}
				voiceTimer.setText(showTime);
			} else {
				Toast.makeText(this, "",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			voiceTimer.setText("00:00");
		}
	}

	/*
	 * 选择或编辑图片返回后的图片更新操作
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only successful results change anything. The request code chooses how the picture list
		// is edited.
		if (resultCode == RESULT_OK) {
			hasChanges = true;
			switch (requestCode) {
			// Request 0 appends each non-empty path not already in the bean, then refreshes the
			// adapter and re-measures the grid.
			case 0: {
				ArrayList<String> images = data.getStringArrayListExtra(Intent.EXTRA_STREAM);
				if (images != null) {
					for (String image : images) {
						if (!TextUtils.isEmpty(image) && !noticeBean.containsImage(image)) {
							noticeBean.imageUrls.add(image);
						}
				
					}
					pictureAdapter.setPhotos(noticeBean.imageUrls);
					pictureAdapter.setRemotePhotos(noticeBean.getImageTexts());
					noticeBean.getGoodIds();
					adjustGridHeight(pictureGrid);
					pictureAdapter.notifyDataSetChanged();
				}
			}
				break;

			case 1: {
				// Request 1 replaces the image at the adapter's getMaxCount index with the first
				// returned image. This runs only when the list is longer than that index.
				int position = pictureAdapter.getMaxCount();
				ArrayList<String> images = data.getStringArrayListExtra(Intent.EXTRA_STREAM);
				if (images != null && images.size() > 0 && noticeBean.getImageUrls() != null
						&& noticeBean.getImageUrls().size() > position) {
					if (noticeBean.getImageUrls().size() == 1) {
						// Paths whose first character is not 'h' or 'H' are deleted from disk
						// before removal. With a single image, all three lists are cleared.
						if ((((String) noticeBean.getImageUrls().get(0)).length() > 0)
								&& (((String) noticeBean.getImageUrls().get(0)).charAt(0) != 'h')
								&& (((String) noticeBean.getImageUrls().get(0)).charAt(0) != 'H')) {
							FileUtils.deleteFile(noticeBean.getImageUrls().get(0));
						}
						noticeBean.clearImages();
						noticeBean.imageTexts.clear();
						noticeBean.goodIds.clear();
					} else {
						if ((((String) noticeBean.getImageUrls().get(position)).length() > 0)
								&& (((String) noticeBean.getImageUrls().get(position)).charAt(0) != 'h')
								&& (((String) noticeBean.getImageUrls().get(position)).charAt(0) != 'H')) {
							FileUtils.deleteFile(noticeBean.getImageUrls().get(position));
						}
						noticeBean.imageUrls.remove(position);
						noticeBean.imageTexts.remove(position);
					}

					// The " " caption keeps imageTexts the same length and order as imageUrls.
					if (noticeBean.imageUrls.size() == 0) {
						noticeBean.imageUrls.add(images.get(0));
						noticeBean.imageTexts.add(" ");
					} else {
						noticeBean.imageUrls.add(position, images.get(0));
						noticeBean.imageTexts.add(position, " ");
					}

					pictureAdapter.setPhotos(noticeBean.imageUrls);
					pictureAdapter.setRemotePhotos(noticeBean.imageTexts);
					pictureAdapter.notifyDataSetChanged();
				}
			}
				break;
			case 5: //图片返回
				// 更新gridview
				selectedImages = (ArrayList) data.getSerializableExtra("result");
				if (selectedImages != null && selectedImages.size() > 0) {

					List<String> urls = new ArrayList<String>();
					List<String> titles = new ArrayList<String>();
					List<String> goodIds = new ArrayList<String>();

					for (int i = 0; i < selectedImages.size(); ++i) {
						// 判断原始大图是否为空，若为空，则使用小图，避免删除为空的情况
						if (((ImageItem) selectedImages.get(i)).getOriginalPath().equalsIgnoreCase("")) {

							urls.add(((ImageItem) selectedImages.get(i)).getThumbnailPath());
						} else {

							urls.add(((ImageItem) selectedImages.get(i)).getOriginalPath());
						}
						titles.add(((ImageItem) selectedImages.get(i)).getTitle());
						goodIds.add(((ImageItem) selectedImages.get(i)).getGoodId());

					}

					noticeBean.imageUrls.clear();
					noticeBean.imageTexts.clear();
					noticeBean.goodIds.clear();

					noticeBean.imageUrls.addAll(urls);
					noticeBean.imageTexts.addAll(titles);
					noticeBean.goodIds.addAll(goodIds);

					pictureAdapter.setPhotos(noticeBean.imageUrls);
					pictureAdapter.setRemotePhotos(noticeBean.imageTexts);
					pictureAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	/**
	 * 1 starts playing voicePath, and any other value stops the player.
	 */
	private void togglePlay(int playState) {
		if (playState == 1) {
			startPlayback(voicePath);
		} else {
			stopPlayback();
		}
	}

	/**
	 * 1 starts recording into voicePath, and any other value stops and releases the recorder.
	 */
	private void toggleRecord(int recordState) {
		if (recordState == 1) {
			startRecording();
		} else {
			stopRecording();
		}
	}
}
