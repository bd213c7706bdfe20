/*
 * Adapter over the activity's cursor. A position maps to a cursor row through moveToPosition, and
 * the id and path come from idColumnIndex and dataColumnIndex. Selection state lives in
 * activity.selectedPaths, and each bound row shows its state from that list. Every getView and
 * getItemId moves the shared cursor, so no caller can rely on the cursor position between calls.
 */
package com.obnovia.xunxin.biz.activity.imgmultiselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 相册网格：每格一张缩略图、选中标记；视频另有播放图标。数据来自 activity.cursor。
 */
class ImageGridAdapter extends BaseAdapter {
	final MultiImageChooserActivity activity;

	ImageGridAdapter(MultiImageChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// cursor starts null in the activity, so the grid is empty until one is set.
		return activity.cursor != null ? activity.cursor.getCount() : 0;
	}

	@Override
	public Object getItem(int position) {
		return pathAt(position);
	}

	@Override
	public long getItemId(int position) {
		activity.cursor.moveToPosition(position);
		return activity.cursor.getLong(activity.idColumnIndex);
	}

	private String pathAt(int position) {
		activity.cursor.moveToPosition(position);
		return activity.cursor.getString(activity.dataColumnIndex);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.multi_image_item, parent, false);
			holder = new ImageItemHolder();
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail_img);
			holder.background = (ImageView) convertView.findViewById(R.id.selected_bg);
			holder.checkMark = (ImageView) convertView.findViewById(R.id.check_img);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.video_img);
			// The listener is attached once per row view; it finds the current row through the tag
			// that is rewritten on every bind.
			holder.checkMark.setOnClickListener(new ItemSelectClickListener(this));
			convertView.setTag(holder);
		} else {
			holder = (ImageItemHolder) convertView.getTag();
		}
		String path = pathAt(position);
		// A linear scan over selectedPaths, which holds at most maxCount entries.
		boolean selected = activity.selectedPaths.contains(path);
		// 标签格式为 "<序号>_<路径>"，ItemSelectClickListener 据此切换选中
		holder.checkMark.setTag(position + "_" + path);
		holder.checkMark.setImageResource(selected ? R.drawable.select_pictures_select_icon_selected
				: R.drawable.select_pictures_select_icon_unselected);
		holder.background.setVisibility(selected ? View.VISIBLE : View.GONE);
		// The play icon appears only when mediaType is 4.
		holder.playIcon.setVisibility(activity.mediaType == 4 ? View.VISIBLE : View.GONE);
		// 快速滑动时不加载缩略图
		if (activity.canLoadImages) {
			activity.thumbnailLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(path), holder.thumbnail,
					XunXinBizApplication.getInstance().goodsImageOptions);
		} else {
			// The placeholder replaces any older thumbnail a recycled row still shows.
			holder.thumbnail.setImageResource(R.drawable.empty_photo);
		}
		return convertView;
	}
}
