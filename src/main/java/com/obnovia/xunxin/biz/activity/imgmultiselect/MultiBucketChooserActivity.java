/*
 * onCreate reads the bucket type and title, sets up the list, then starts BucketLoadTask, which
 * fills buckets later. openBucket starts the image chooser with request 0. onActivityResult passes
 * an OK result from that chooser straight through.
 */
package com.obnovia.xunxin.biz.activity.imgmultiselect;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;

/**
 * 相册选择界面：列出媒体库里的相册（key_bucket_type 1 图片，2 视频），点开一个相册进入
 * MultiImageChooserActivity 选择。调用者的其它参数（MaxPic、PhotoZoom、aspectX/Y、title）原样带过去，
 * 选择结果（Intent.EXTRA_STREAM 路径列表）原样返回给调用者。
 */
public class MultiBucketChooserActivity extends BaseTitleBarActivity {

	ListView bucketList;
	TextView emptyText;
	BucketListAdapter bucketAdapter;
	/**
	 * Starts empty so the adapter reports zero rows until the task replaces the list.
	 */
	ArrayList<Bucket> buckets = new ArrayList<Bucket>();
	/**
	 * 1 图片，2 视频
	 */
	int bucketType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multi_bucket_chooser_activity);

		// Any value other than 2 is treated as images by the task and the adapter.
		bucketType = getIntent().getIntExtra("key_bucket_type", 1);
		String title = getIntent().getStringExtra("title");
		// Example: with no title extra and type 2, the title is 选择视频.
		if (title == null || title.length() == 0) {
			title = bucketType == 2 ? "选择视频" : "选择图片";
		}
		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName(title, Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new BucketBackClickListener(this));

		bucketList = (ListView) findViewById(R.id.bucket_list);
		emptyText = (TextView) findViewById(R.id.empty_tv);
		bucketAdapter = new BucketListAdapter(this);
		bucketList.setAdapter(bucketAdapter);
		bucketList.setOnItemClickListener(new BucketItemClickListener(this));

		new BucketLoadTask(this).execute();
	}

	/**
	 * 打开相册内的图片/视频网格
	 */
	void openBucket(Bucket bucket) {
		Intent intent = new Intent(this, MultiImageChooserActivity.class);
		// Copies every extra of the incoming intent, key_bucket_type included, so the image
		// chooser uses the same type, limit and crop settings.
		intent.putExtras(getIntent());
		intent.putExtra("bucket_id", bucket.id);
		intent.putExtra("bucket_name", bucket.name);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选好后直接把结果交还调用者；取消选择则留在相册列表
		if (requestCode == 0 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
