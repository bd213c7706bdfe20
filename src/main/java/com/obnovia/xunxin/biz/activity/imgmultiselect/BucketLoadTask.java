/*
 * Runs the media query on a background thread and publishes the result on the UI thread.
 * doInBackground folds rows into one Bucket per bucket id. onPostExecute replaces
 * activity.buckets, refreshes the adapter and shows the empty text when nothing was found.
 */
package com.obnovia.xunxin.biz.activity.imgmultiselect;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 从媒体库读出所有相册，按最新修改时间排序，每个相册记下封面和张数
 */
class BucketLoadTask extends AsyncTask<Void, Integer, ArrayList<Bucket>> {
	final MultiBucketChooserActivity activity;

	BucketLoadTask(MultiBucketChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList<Bucket> doInBackground(Void... params) {
		Uri uri;
		String[] projection;
		String order;
		if (activity.bucketType == 2) {
			uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			projection = new String[] { MediaStore.Video.Media.BUCKET_ID,
					MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA };
			order = MediaStore.Video.Media.DATE_MODIFIED + " desc ";
		} else {
			uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			projection = new String[] { MediaStore.Images.Media.BUCKET_ID,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
			order = MediaStore.Images.Media.DATE_MODIFIED + " desc ";
		}
		// LinkedHashMap keeps buckets in the order their first row appears. Because rows arrive
		// newest first, the first bucket holds the most recent file, and each cover is the first
		// row seen for that bucket.
		LinkedHashMap<String, Bucket> map = new LinkedHashMap<String, Bucket>();
		Cursor cursor = activity.getContentResolver().query(uri, projection,
				MediaStore.MediaColumns.SIZE + " > 0 ", null, order);
		// A null cursor yields an empty list, so the empty text is shown.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(0);
				Bucket bucket = map.get(id);
				if (bucket == null) {
					bucket = new Bucket();
					bucket.id = id;
					bucket.name = cursor.getString(1);
					bucket.coverPath = cursor.getString(2);
					map.put(id, bucket);
				}
				// Every row adds one, including the row that created the bucket. Example: three
				// rows in bucket A and one in B give A a count of 3 and B a count of 1.
				bucket.count++;
			}
			cursor.close();
		}
		return new ArrayList<Bucket>(map.values());
	}

	@Override
	protected void onPostExecute(ArrayList<Bucket> result) {
		// Replacing the field is enough, because the adapter reads activity.buckets on every call.
		activity.buckets = result;
		activity.bucketAdapter.notifyDataSetChanged();
		activity.emptyText.setVisibility(result.size() == 0 ? View.VISIBLE : View.GONE);
	}
}
