/*
 * Pages through photos in a ViewPager, one FIT_XY ImageView per page. setPhotos stores parallel
 * URL and name lists and sizes pageViews. instantiateItem then builds the view for a position,
 * stores it in pageViews, adds it to the pager and returns it as the page key, and destroyItem
 * removes that same view. PhotoClickListener reads photoUrls, photoNames and context from this
 * adapter.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
	Context context;
	List photoUrls;
	List photoNames;
	/**
	 * Holds one slot per photo, and getCount returns its length, so setPhotos must have run with a
	 * non-empty list before the pager asks for pages.
	 */
	private ImageView[] pageViews;

	public PhotoPagerAdapter(Context context){
		this.context = context;

	}


	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}


	@Override
	public void finishUpdate(View view) {

	}

	@Override
	public int getCount() {
		return pageViews.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so an identity comparison
		// is enough.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * No pager state is saved or restored.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View view) {
	}

	/**
	 * This is the View-taking overload, which PagerAdapter's ViewGroup version calls by default.
	 */
	@Override
	public Object instantiateItem(View view, int position) {
		final ImageView imgView = new ImageView(context);
		imgView.setScaleType(ScaleType.FIT_XY);

		if(!TextUtils.isEmpty((String) photoUrls.get(position)) && ((String) photoUrls.get(position)).length() > 0
				&& (((String) photoUrls.get(position)).substring(0, 1).equalsIgnoreCase("h")
						||((String) photoUrls.get(position)).substring(0, 1).equalsIgnoreCase("H"))){
			ImageLoader.getInstance().displayImage((String) photoUrls.get(position), imgView,
					XunXinBizApplication.getInstance().goodsImageOptions);
		}else if(!TextUtils.isEmpty((String) photoUrls.get(position)) && ((String) photoUrls.get(position)).length() > 0){
			String imgUrl = ImageDownloader.Scheme.FILE.wrap((String) photoUrls.get(position));
			ImageLoader.getInstance().displayImage(imgUrl,
					imgView,
					XunXinBizApplication.getInstance().goodsImageOptions);
		} else {
			imgView.setBackgroundResource(R.drawable.commom_goods);
		}
		// The ImageView built here replaces the one setPhotos put in this slot, so destroyItem
		// removes the view that was actually added to the pager.
		pageViews[position] = imgView;

		final ImageView imageView = pageViews[position];
		// Each page's listener keeps its own position, which becomes the viewer's starting index.
		imageView.setOnClickListener(new PhotoClickListener(PhotoPagerAdapter.this, position));
		((ViewPager) view).addView(imageView);

		return pageViews[position];
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(pageViews[position]);
	}

	public void setPhotos(List photoUrls, List photoNames) {
		this.photoUrls = photoUrls;
		this.photoNames = photoNames;
		// An empty list leaves pageViews as it was.
		if(photoUrls.size() > 0) {
			pageViews = new ImageView[photoUrls.size()];
			for (int i = 0; i < photoUrls.size(); i++) {
				final ImageView imgView = new ImageView(context);
				imgView.setScaleType(ScaleType.FIT_XY);
				if(!TextUtils.isEmpty((String) photoUrls.get(i)) && ((String) photoUrls.get(i)).length() > 0
						&& (((String) photoUrls.get(i)).substring(0, 1).equalsIgnoreCase("h")
						||((String) photoUrls.get(i)).substring(0, 1).equalsIgnoreCase("H"))){
					ImageLoader.getInstance().displayImage((String) photoUrls.get(i), imgView,
							XunXinBizApplication.getInstance().goodsImageOptions);
				}else if(!TextUtils.isEmpty((String) photoUrls.get(i)) && ((String) photoUrls.get(i)).length() > 0){
					String imgUrl = ImageDownloader.Scheme.FILE.wrap((String) photoUrls.get(i));
					ImageLoader.getInstance().displayImage(imgUrl,
							imgView,
							XunXinBizApplication.getInstance().goodsImageOptions);
				} else {
					imgView.setBackgroundResource(R.drawable.commom_goods);
				}
				pageViews[i] = imgView;
			}
		}
	}
}
