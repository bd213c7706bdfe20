/*
 * onCreate derives the media type, limit and crop flag from the intent. It wires the grid, buttons
 * and scroll listener, then starts a loader with id mediaType handled by ImageLoaderCallbacks. The
 * grid adapter reads the cursor, idColumnIndex and dataColumnIndex fields. Check-mark taps reach
 * toggleSelection, which keeps selectedPaths, the button state and the grid in step. Done either
 * returns the paths, or in crop mode copies the first path and starts CropperActivity with request
 * 1. onActivityResult then returns the single cropped file.
 */
package com.obnovia.xunxin.biz.activity.imgmultiselect;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.util.FileUtils;
import com.obnovia.lib.view.images.ImageItem;
import com.obnovia.xunxin.biz.activity.CropperActivity;
import com.obnovia.xunxin.biz.activity.ViewPhotosActivity;
import com.obnovia.xunxin.biz.view.BaseTitleBarFragmentActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册内的图片/视频网格，最多选 MaxPic 个。PhotoZoom 为 true 时，选中的第一张图片先进
 * CropperActivity 裁剪（aspectX/aspectY），返回裁剪后的文件。结果放在 Intent.EXTRA_STREAM。
 */
public class MultiImageChooserActivity extends BaseTitleBarFragmentActivity {

	Cursor cursor;
	int idColumnIndex;
	int dataColumnIndex;
	String bucketId;
	/**
	 * 相册所在目录，由第一行图片的路径得出
	 */
	String folderPath;
	/**
	 * 3 图片，4 视频（也是 loader 的 id）
	 */
	int mediaType = 3;
	ImageGridAdapter gridAdapter;
	ImageLoader thumbnailLoader;
	/**
	 * When false, the grid adapter shows the placeholder instead of loading thumbnails.
	 */
	boolean canLoadImages = true;
	/**
	 * Kept in tap order; in crop mode only the first entry is cropped.
	 */
	ArrayList<String> selectedPaths = new ArrayList<String>();

	private int maxCount;
	private boolean photoZoom;
	private TextView actionText;
	private TextView previewText;
	/**
	 * 交给裁剪界面的临时拷贝
	 */
	private String cropSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multi_image_chooser_activity);

		Intent intent = getIntent();
		bucketId = intent.getStringExtra("bucket_id");
		// key_bucket_type 2 maps to 4 and any other value to 3, so a missing extra means images.
		mediaType = intent.getIntExtra("key_bucket_type", 1) == 2 ? 4 : 3;
		// 视频一次只发一个
		maxCount = mediaType == 4 ? 1 : intent.getIntExtra("MaxPic", 9);
		// Cropping applies only to images; for video photoZoom stays false whatever the extra
		// says.
		photoZoom = mediaType == 3 && intent.getBooleanExtra("PhotoZoom", false);

		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName(intent.getStringExtra("bucket_name"), Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new FinishClickListener(this));

		thumbnailLoader = ImageLoader.getInstance();
		GridView grid = (GridView) findViewById(R.id.image_grid);
		gridAdapter = new ImageGridAdapter(this);
		grid.setAdapter(gridAdapter);
		grid.setOnScrollListener(new GridScrollListener(this));

		actionText = (TextView) findViewById(R.id.action_tv);
		actionText.setOnClickListener(new ActionClickListener(this));
		previewText = (TextView) findViewById(R.id.preview_tv);
		previewText.setOnClickListener(new PreviewClickListener(this));
		// With the default limit the button first reads 完成(0/9), and both buttons start disabled.
		updateSelectedCount(0);

		// Using the media type as the loader id gives images and videos separate loader ids.
		getSupportLoaderManager().initLoader(mediaType, null, new ImageLoaderCallbacks(this));
	}

	/**
	 * 网格项点击：选中或取消选中 path
	 */
	void toggleSelection(int position, String path) {
		// Removing a path always works, even at the limit. Adding past maxCount shows a toast and
		// changes nothing. Example: with maxCount 9 and 9 selected, a tenth tap shows 您最多只能选择9张图片.
		if (selectedPaths.contains(path)) {
			selectedPaths.remove(path);
		} else if (selectedPaths.size() >= maxCount) {
			Toast.makeText(this, "您最多只能选择" + maxCount + (mediaType == 4 ? "个视频" : "张图片"),
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			selectedPaths.add(path);
		}
		updateSelectedCount(selectedPaths.size());
		gridAdapter.notifyDataSetChanged();
	}

	void updateSelectedCount(int count) {
		// Example: 2 selected out of 9 reads 完成(2/9); at 0 both buttons are disabled.
		actionText.setText("完成(" + count + "/" + maxCount + ")");
		actionText.setEnabled(count > 0);
		previewText.setEnabled(count > 0);
	}

	/**
	 * 完成：需要裁剪时先裁剪第一张，否则直接返回所选路径
	 */
	void onActionClick() {
		// The button is disabled at zero, and this check also covers calls made while nothing is
		// selected.
		if (selectedPaths.isEmpty()) {
			return;
		}
		if (photoZoom) {
			File dir = new File(AppUtils.getSdCardPath(), "crop");
			dir.mkdirs();
			// 裁剪界面取消时会删掉源文件，所以给它一份拷贝
			long now = System.currentTimeMillis();
			// The source copy and the output share one timestamp, named now_src.jpg and now.jpg in
			// the crop directory.
			File source = new File(dir, now + "_src.jpg");
			AppUtils.copyFile(new File(selectedPaths.get(0)), source, Boolean.TRUE);
			Intent intent = new Intent(this, CropperActivity.class);
			// Kept in a field so onActivityResult can delete the copy after a successful crop.
			cropSource = source.getAbsolutePath();
			intent.putExtra("source", cropSource);
			intent.putExtra("output", new File(dir, now + ".jpg").getAbsolutePath());
			// The aspect values come from the caller's intent, which the bucket chooser passes
			// through; both default to 1, giving a square crop.
			intent.putExtra("aspectX", getIntent().getIntExtra("aspectX", 1));
			intent.putExtra("aspectY", getIntent().getIntExtra("aspectY", 1));
			startActivityForResult(intent, 1);
		} else {
			finishWithPaths(selectedPaths);
		}
	}

	/**
	 * 浏览已选的图片
	 */
	void previewSelected() {
		if (selectedPaths.isEmpty()) {
			return;
		}
		ArrayList<ImageItem> photos = new ArrayList<ImageItem>();
		for (String path : selectedPaths) {
			ImageItem item = new ImageItem();
			item.setPath(path);
			item.setDescription(" ");
			photos.add(item);
		}
		Intent intent = new Intent(this, ViewPhotosActivity.class);
		// The viewer opens at the first selected item.
		intent.putExtra("photos_select_index", 0);
		Bundle bundle = new Bundle();
		bundle.putSerializable("photos_list", photos);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void finishWithPaths(ArrayList<String> paths) {
		Intent result = new Intent();
		result.putStringArrayListExtra(Intent.EXTRA_STREAM, paths);
		setResult(RESULT_OK, result);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled crop leaves this screen open with the selection intact.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Only the temporary copy is deleted; the original media file is not touched.
			FileUtils.deleteFile(cropSource);
			ArrayList<String> paths = new ArrayList<String>();
			// The result holds just the cropped file, so in crop mode the caller receives one path
			// even when more were selected.
			paths.add(data.getStringExtra("output"));
			finishWithPaths(paths);
		}
	}
}
