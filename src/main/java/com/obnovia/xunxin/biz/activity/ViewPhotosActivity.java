/*
 * Shows a pager of ImageItem pictures taken from a serializable list. In its editing modes it lets
 * the user replace the current picture or change its description, then hands back the edited list.
 * The first item's title picks the mode in onCreate: three titles install a replace action, each
 * with a different pick listener, and any other title installs a save action. Results from those
 * screens arrive in onActivityResult and are written into the photos list. A back key press in an
 * editing mode returns that list as the activity result.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.view.images.ImageItem;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.io.File;
import java.util.ArrayList;

public class ViewPhotosActivity extends BaseTitleBarActivity {
	private RelativeLayout viewContainer = null;
	com.obnovia.lib.view.images.SafeViewPager imagePager = null;

	ArrayList<ImageItem> photos = null;
	private ViewPhotosPagerAdapter pagerAdapter = null;

	private TextView infoText = null;
	private RelativeLayout bottomBar;
	private TextView imageText;

	private TextView pictureDescView;
	/**
	 * Static, so all instances share it; it is set from the most recent list received.
	 */
	private static int photoCount = 0;
	int selectIndex = -1;

	TitleBarHelper titleBar = null;
	LayoutInflater inflater = null;

	private CommonDialog loadTask = null;
	/**
	 * Read from the "com" extra in setupPager; the value 1 fills pictureDescView with a fixed
	 * label.
	 */
	int mode = 0;

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPhotosPageListener(
			this);

	private void setupPager() {
		pagerAdapter = new ViewPhotosPagerAdapter(this);

		imagePager.setOnPageChangeListener(pageChangeListener);
		imagePager.setAdapter(pagerAdapter);

		if (selectIndex == -1) {
			selectIndex = getIntent().getIntExtra("photos_select_index", 0);
		}
		mode = getIntent().getIntExtra("com", 0);
		if (mode == 1) {
			pictureDescView.setText("图片描述和商品绑定");
		}

		imagePager.setCurrentItem(selectIndex);
		updatePageInfo(selectIndex);
	}

	private void updatePageInfo(int currentIndex) {
		// Index 0 of 4 photos reads "1/4".
		infoText.setText((new StringBuilder(String.valueOf(currentIndex + 1)))
				.append("/").append(photoCount).toString());

		// A description of exactly one space hides the text; an empty string leaves the view
		// visible with no text.
		if (photos.get(currentIndex).getDescription().equalsIgnoreCase(" ")) {
			imageText.setVisibility(View.GONE);
		} else {
			imageText.setText(photos.get(currentIndex).getDescription());
			imageText.setVisibility(View.VISIBLE);
		}

	}

	// Static accessors for the private helpers of this activity.
	static boolean accessFileExists(ViewPhotosActivity activity,
			String fileName) {
		return activity.fileExists(fileName);
	}

	private boolean fileExists(String fileName) {
		return !TextUtils.isEmpty(fileName) && new File(fileName).exists();
	}

	static void accessUpdatePageInfo(ViewPhotosActivity activity,
			int currentIndex) {
		activity.updatePageInfo(currentIndex);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// Request 0 carries a path list in EXTRA_STREAM, and request 1 carries a "result"
			// description and a "mgoods_id" goods id; other codes are ignored.
			switch (requestCode) {
			case 0: {
				ArrayList<String>  list = data.getStringArrayListExtra(Intent.EXTRA_STREAM);
				
				if (list != null && list.size() > 0
						&& photos != null) {
					// Only the first returned path is used, and only when selectIndex is inside
					// the list.
					if(photos.size() > this.selectIndex){
						// Clearing the URL and setting the local path points the item at the new
						// file, and the one-space description hides its text in updatePageInfo.
						photos.get(selectIndex).setImageUrl("");
						photos.get(selectIndex).setLocalPath(list.get(0));
						photos.get(selectIndex).setDescription(" ");

						updatePageInfo(this.selectIndex);
						pagerAdapter.notifyDataSetChanged();
					}
				}

				break;
			}

			case 1: {
				String desc = data.getStringExtra("result");
				String goodsId = data.getStringExtra("mgoods_id");

				// Both a single space and an empty string hide the text, but either one is still
				// stored as the description below.
				if (!desc.equalsIgnoreCase(" ") && !desc.equalsIgnoreCase("")) {
					imageText.setText(desc);
					imageText.setVisibility(View.VISIBLE);
				} else {
					imageText.setVisibility(View.GONE);
				}
				// Stored on the current item, so the list returned on back carries the edit.
				photos.get(selectIndex).setDescription(desc);
				photos.get(selectIndex).setGoodsId(goodsId);

				break;
			}

			default:
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.goods_photos_view);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Bundle bundle = getIntent().getExtras();
		photos = (ArrayList<ImageItem>) bundle.getSerializable("photos_list");

		if (photos != null)
			photoCount = photos.size();

		titleBar = getTitleBar();

		// The first item's title decides the mode for the whole screen. The same title strings are
		// compared again below and in onKeyDown, so all of those comparisons must stay in step.
		if (photos.get(0).getTitle().equalsIgnoreCase("编辑图文详情")) {
			titleBar.setAppName("编辑图片", Color.rgb(255, 255, 255));
			titleBar.setRightText("替换", new ProductImagePickListener(this));
		} else if (photos.get(0).getTitle().equalsIgnoreCase("编辑图片")) {
			titleBar.setAppName("编辑图片", Color.rgb(255, 255, 255));
			titleBar.setRightText("替换", new ProductImageZoomPickListener(
					this));
		} else if (photos.get(0).getTitle().equalsIgnoreCase("编辑广告图片")) {
			titleBar.setAppName("编辑图片", Color.rgb(255, 255, 255));
			titleBar.setRightText("替换", new AdImagePickListener(this));
		} else {
			titleBar.setAppName("浏览图片", Color.rgb(255, 255, 255));
			titleBar.setRightText("保存", new PhotosSaveListener(this));
		}

		titleBar.setBackButton(R.drawable.back_btn, new PhotosConfirmListener(
				this));

		RelativeLayout imageContainer = (RelativeLayout) findViewById(R.id.image_container);

		viewContainer = (RelativeLayout) findViewById(R.id.view_container);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bt);

		// Inserted at child index 0, so the container's other children draw over the pager.
		imagePager = new com.obnovia.lib.view.images.SafeViewPager(this);
		imageContainer.addView(imagePager, 0);

		infoText = (TextView) findViewById(R.id.text_info);
		imageText = (TextView) findViewById(R.id.img_text);
		viewContainer.bringChildToFront(infoText);
		pictureDescView = (TextView) findViewById(R.id.picture_desc_tv);

		bottomBar.setOnClickListener(new EditImageTextListener(this));
		// setupPager must come after the view lookups because it writes to pictureDescView,
		// infoText and imageText.
		setupPager();

		// Only the first edit title shows the bottom bar, whose click goes to
		// EditImageTextListener; every other mode gets a black background instead.
		if (photos.get(0).getTitle().equalsIgnoreCase("编辑图文详情"))
			bottomBar.setVisibility(View.VISIBLE);
		else
			viewContainer.setBackgroundColor(Color.BLACK);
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
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Any of the three edit titles returns the whole photos list under "result" with
			// RESULT_OK; the browsing mode sets no result.
			if (photos.get(0).getTitle().equalsIgnoreCase("编辑图文详情")
					|| photos.get(0).getTitle().equalsIgnoreCase("编辑图片")
					|| photos.get(0).getTitle().equalsIgnoreCase(
							"编辑广告图片")) {
				Intent itResult = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("result", photos);
				itResult.putExtras(bundle);
				this.setResult(RESULT_OK, itResult);
			}
		}
		// setResult runs before super, so the result is already set when the inherited back
		// handling runs.
		return super.onKeyDown(keyCode, event);
	}
}
