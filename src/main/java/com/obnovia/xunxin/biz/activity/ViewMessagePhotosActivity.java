/*
 * Shows a swipeable pager of message photos or videos, passed in as a parcelable list, with a
 * "current/total" counter above it. onCreate reads the list and the bucket type, builds the title
 * bar and creates the pager in code. It then calls initPager, which wires up
 * MessagePhotoPagerAdapter and MessagePhotoPageListener and jumps to the requested index. Pages
 * that need a file are bound through bindPhotoView, which keeps one DownloadProgressListener per
 * position in viewCache. loadImageAsync can load an image on a separate thread.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.xunxin.biz.async.FileTransferManager;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.io.File;
import java.util.ArrayList;

public class ViewMessagePhotosActivity extends BaseTitleBarActivity {
	Context hostContext = null;

	private RelativeLayout viewContainer = null;
	com.obnovia.lib.view.images.SafeViewPager imagePager = null;

	ArrayList<MessageBean> photos = null;
	private MessagePhotoPagerAdapter pagerAdapter = null;

	private TextView infoText = null;
	/**
	 * Static, so all instances share it; each onCreate that receives a list overwrites it, and one
	 * without a list leaves the previous value.
	 */
	private static int photoCount = 0;
	/**
	 * -1 means no page has been chosen yet; initPager then reads the index from the intent,
	 * defaulting to 0.
	 */
	int selectIndex = -1;

	TitleBarHelper titleBar = null;
	LayoutInflater inflater = null;
	/**
	 * Maps a page position to its DownloadProgressListener, so a page bound again reuses its
	 * listener instead of starting another transfer.
	 */
	private SparseArray viewCache = new SparseArray();

	private CommonDialog loadTask = null;
	android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new MessagePhotoPageListener(
			this);

	Handler handler = new PhotoHandler(this);
	static int activeCount = 0;

	/**
	 * Shows the index one-based: index 0 of 5 photos reads "1/5".
	 */
	void updatePageIndex(int currentIndex) {
		infoText.setText(new StringBuilder(String.valueOf(currentIndex + 1))
				.append("/").append(photoCount).toString());
	}

	final void loadImageAsync(LinearLayout taskView, String taskId,
			String fileName, com.obnovia.lib.view.images.PhotoView view,
			int position) {
		// Each call starts its own thread, which runs PhotoLoadTask with the given views and
		// position.
		new Thread(new PhotoLoadTask(this, taskView, taskId, fileName,
				view, position)).start();
	}

	// Static accessors for the private helpers of this activity.
	static boolean accessFileExists(ViewMessagePhotosActivity activity,
			String fileName) {
		return activity.fileExists(fileName);
	}

	boolean fileExists(String fileName) {
		// Returns false for a null or empty name as well as for a path with no file.
		return !TextUtils.isEmpty(fileName) && new File(fileName).exists();
	}

	private void initPager() {
		pagerAdapter = new MessagePhotoPagerAdapter(this);

		imagePager.setOnPageChangeListener(pageChangeListener);
		imagePager.setAdapter(pagerAdapter);

		if (selectIndex == -1) {
			selectIndex = getIntent().getIntExtra("photos_select_index", 0);
		}

		imagePager.setCurrentItem(selectIndex);
		updatePageIndex(selectIndex);
	}

	final void bindPhotoView(LinearLayout taskView, String taskId,
			String fileName, com.obnovia.lib.view.images.PhotoView view,
			int position) {
		DownloadProgressListener listener = (DownloadProgressListener) this.viewCache
				.get(position);
		// A cached listener only has the new layout swapped in; its transfer was started on the
		// first bind, so no second task starts.
		if (listener != null) {
			listener.setLayout(taskView);
		} else {
			listener = new DownloadProgressListener(this, taskView);
			listener.setCode(taskId, fileName, position);
			// The listener is cached before the transfer starts, so a later bind of the same
			// position finds it.
			this.viewCache.put(position, listener);
			FileTransferManager.getInstance().startAsyncTask(taskId, listener);
		}

	}

	static void accessUpdatePageIndex(ViewMessagePhotosActivity activity,
			int currentIndex) {
		activity.updatePageIndex(currentIndex);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.viewphotos);
		AppLogger.logDebugAndSave("ViewPhotosActivity onCreate...");

		hostContext = this;

		inflater = (LayoutInflater) getSystemService("layout_inflater");

		Bundle bundle = getIntent().getExtras();
		photos = bundle
				.getParcelableArrayList("photos_list");

		if (photos != null)
			photoCount = photos.size();

		titleBar = getTitleBar();
		titleBar.setBackButton(R.drawable.back_btn,
				new MessagePhotosCloseListener(this));

		// A missing bucket type defaults to 11, which takes the branch that adds the
		// MessagePhotoSaveListener text action; any other value only sets a title.
		if (bundle.getInt("key_bucket_type", 11) == 11) {
			titleBar.setAppName("浏览图片", Color.rgb(255, 255, 255));
			titleBar.setRightText("保存", new MessagePhotoSaveListener(this));
		} else {
			titleBar.setAppName("浏览视频", Color.rgb(255, 255, 255));
		}

		RelativeLayout imageContainer = (RelativeLayout) findViewById(R.id.image_container);

		viewContainer = (RelativeLayout) findViewById(R.id.view_container);

		// The pager is built in code and inserted at child index 0, so the container's other
		// children draw above it.
		imagePager = new com.obnovia.lib.view.images.SafeViewPager(this);
		imageContainer.addView(imagePager, 0);

		infoText = (TextView) findViewById(R.id.text_info);
		viewContainer.bringChildToFront(infoText);
		// Runs last because updatePageIndex writes to infoText, which must be looked up first.
		initPager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		imagePager.clearAnimation();
		imagePager.destroyDrawingCache();
		imagePager.removeAllViews();

		if (loadTask != null && loadTask.isShowing()) {
			loadTask.dismiss();
			loadTask = null;
		}

		// Resets the static counter shared by all instances of this activity.
		activeCount = 0;
		hostContext = null;
	}
}
