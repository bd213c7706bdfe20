/*
 * Adapter that reads the activity's buckets field on every call. After BucketLoadTask replaces
 * that field, notifyDataSetChanged is enough to show the new list. getView reuses rows through a
 * FolderItemHolder kept in the view tag.
 */
package com.obnovia.xunxin.biz.activity.imgmultiselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 相册列表：封面、名称和张数
 */
class BucketListAdapter extends BaseAdapter {
	final MultiBucketChooserActivity activity;

	BucketListAdapter(MultiBucketChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderItemHolder holder;
		// A row is inflated only when none can be recycled; recycled rows carry their holder in
		// the tag, so the findViewById calls run once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.multi_bucket_item, parent, false);
			holder = new FolderItemHolder();
			holder.container = (FrameLayout) convertView.findViewById(R.id.cover_container);
			holder.cover = (ImageView) convertView.findViewById(R.id.cover_img);
			// The view with id video_img is held as selectedMark and is shown only when bucketType
			// is 2.
			holder.selectedMark = (ImageView) convertView.findViewById(R.id.video_img);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow_img);
			holder.name = (TextView) convertView.findViewById(R.id.name_tv);
			convertView.setTag(holder);
		} else {
			holder = (FolderItemHolder) convertView.getTag();
		}
		Bucket bucket = activity.buckets.get(position);
		// Example: a bucket named Camera with 12 items shows Camera(12).
		holder.name.setText(bucket.name + "(" + bucket.count + ")");
		holder.selectedMark.setVisibility(activity.bucketType == 2 ? View.VISIBLE : View.GONE);
		ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(bucket.coverPath),
				holder.cover, XunXinBizApplication.getInstance().goodsImageOptions);
		return convertView;
	}
}
