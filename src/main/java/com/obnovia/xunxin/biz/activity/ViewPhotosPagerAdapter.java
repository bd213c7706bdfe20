/*
 * A ViewPager adapter for ImageItem photos, with one page per entry in the activity's photos list.
 * Each page inflates view_photo_downloading, places a PhotoView with tap and long-press toggle
 * listeners in its container, and loads the local file if it exists or the item's URL if not.
 * Every page is reported as POSITION_NONE, so notifyDataSetChanged rebuilds all pages.
 */
package com.obnovia.xunxin.biz.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.view.images.ImageItem;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * .实现了PagerAdapter抽象类的ViewPager图片适配器
 */
public class ViewPhotosPagerAdapter extends PagerAdapter
{
	final ViewPhotosActivity activity;

	public ViewPhotosPagerAdapter(ViewPhotosActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE tells ViewPager to destroy and recreate every page on
		// notifyDataSetChanged, so edits to photos always show.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position)
	{
		return createPhotoView(viewGroup, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// The object is the page root returned by createPhotoView, so removing it removes the
		// whole page.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public int getCount()
	{
		// A null photos list gives zero pages.
		return (activity.photos != null) ? activity.photos.size() : 0;
	}

	/**
	 * .创建ViewPager中每个页面的视图
	 */
	public View createPhotoView(ViewGroup viewGroup, int position)
	{
		com.obnovia.lib.view.images.PhotoView photoView = new com.obnovia.lib.view.images.PhotoView(
		        viewGroup.getContext());
		// 单击隐藏/显示标题框
		photoView.setOnPhotoTapListener(new ToggleTapListener(this));
		// 长按显示/隐藏标题框
		photoView.setOnLongClickListener(new ToggleLongClickListener(this));
		// The layout's loading bar is never looked up here, because no loading listener is
		// attached to these pages.
		View view = activity.inflater.inflate(R.layout.view_photo_downloading,
		        viewGroup, false);
		FrameLayout frameLayout = (FrameLayout)view.findViewById(R.id.container);
		viewGroup.addView(view, 0, new ViewGroup.LayoutParams(
		        LinearLayout.LayoutParams.MATCH_PARENT,
		        LinearLayout.LayoutParams.MATCH_PARENT));

		// position comes from getCount, so it lies within photos at the time of the call.
		ImageItem messageBean = activity.photos .get(position);

		frameLayout.addView(photoView, 0, new ViewGroup.LayoutParams(
		        FrameLayout.LayoutParams.MATCH_PARENT,
		        FrameLayout.LayoutParams.MATCH_PARENT));
		//判断当前的文件状态，若为正常状态，则直接显示文件内容
		if (!ViewPhotosActivity.accessFileExists(activity, messageBean.getLocalPath())) {
			// When no file exists at the local path, the item's URL is loaded.
			ImageLoader.getInstance().displayImage(messageBean.getUrl(), photoView, XunXinBizApplication.getInstance().goodsImageOptions,null);
		} else {
			// An existing local file is loaded as a file URI, and the URL is skipped.
			ImageLoader.getInstance().displayImage("file:///" + messageBean.getLocalPath(), photoView, XunXinBizApplication.getInstance().goodsImageOptions,null);
		}
		return view;
	}
}
