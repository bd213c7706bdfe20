/*
 * Decodes the image at the source path, scaled down, into a CropImageView that starts at the
 * requested aspect ratio. The listeners it wires up handle cropping, rotation, switching aspect
 * and cancel. They reach the view and both paths through package-private fields. saveBitmap is the
 * shared way to write a bitmap to a path as JPEG.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import com.obnovia.lib.view.images.CropImageView;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片裁剪：extra "source" 是待裁剪图片（一份临时拷贝，取消时删除），裁剪结果写到 extra "output"，
 * 按 aspectX:aspectY 固定比例起步，可切换自由比例、旋转。
 */
public class CropperActivity extends BaseTitleBarActivity {

	CropImageView cropImageView;
	Bitmap croppedBitmap;
	String sourceFile;
	String outputFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropper_activity);

		// Either extra may be absent. A null source makes decodeSource return null, and that
		// closes the screen further down.
		sourceFile = getIntent().getStringExtra("source");
		outputFile = getIntent().getStringExtra("output");

		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("裁剪图片", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new CropCancelClickListener(this));
		titleBar.setRightText("确定", new CropConfirmClickListener(this));

		cropImageView = (CropImageView) findViewById(R.id.crop_image);
		// A missing aspectX or aspectY defaults to 1, so with neither the crop starts square.
		cropImageView.setAspectRatio(getIntent().getIntExtra("aspectX", 1), getIntent().getIntExtra("aspectY", 1));
		findViewById(R.id.rotate_btn).setOnClickListener(new RotateClickListener(this));
		findViewById(R.id.fixed_tv).setOnClickListener(new FixedAspectClickListener(this));
		findViewById(R.id.free_tv).setOnClickListener(new FreeAspectClickListener(this));
		findViewById(R.id.cancel_tv).setOnClickListener(new CropCancelClickListener(this));
		findViewById(R.id.confirm_tv).setOnClickListener(new CropConfirmClickListener(this));

		// Decoding happens after every listener is attached, so an unreadable image still finishes
		// cleanly through the toast path.
		Bitmap bitmap = decodeSource(sourceFile);
		if (bitmap == null) {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		cropImageView.setImageBitmap(bitmap);
	}

	/**
	 * 按不超过 1280 像素的边长解码
	 */
	private static Bitmap decodeSource(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass fills only outWidth and outHeight, without allocating pixels.
		options.inJustDecodeBounds = true;
		decode(path, options);
		int sample = 1;
		// Doubles the sample until both scaled sides fit in 1280. Example: 4000x3000 gives
		// 2000x1500 at 2, then 1000x750 at 4, so sample ends at 4.
		while (options.outWidth / sample > 1280 || options.outHeight / sample > 1280) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return decode(path, options);
	}

	private static Bitmap decode(String path, BitmapFactory.Options options) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			// A missing file throws FileNotFoundException, which is an IOException, and
			// undecodable data makes decodeStream return null. Either way the caller gets null.
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	void saveBitmap(Bitmap bitmap, String path) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// Writes JPEG at quality 90. The stream is closed in finally whether or not writing
			// succeeded.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
