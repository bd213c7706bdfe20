/*
 * Shows a grid of photos followed by one extra "add photo" cell, loading each photo with
 * ImageLoader from either a web address or a local file path. setPhotos keeps the list and passes
 * it on through updateItems, and getView reads the paths back with getItem. Each photo cell gets a
 * delete icon tagged with its position. Tapping it leads through PhotoDeleteClickListener and
 * PhotoDeleteConfirmListener to the PhotoDeleteCallback given to the constructor.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.obnovia.lib.view.dsgv.BaseGridAdapter;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.io.File;
import java.util.List;

public class PhotoGridAdapter extends BaseGridAdapter {
	
	private List photos;
	private List remotePhotos;
	private int maxCount;
	
	private LayoutInflater inflater = null;
	
	/**
	 * Side length in pixels applied to every image view on bind; change it with setImageSize
	 * before the grid draws.
	 */
	private int imageSize = 70;
	
	private File tempFile = null;
	
	/**
	 * May be null; PhotoDeleteConfirmListener then only closes the dialog.
	 */
	PhotoDeleteCallback listener= null;
	
	Context context;
	
	public PhotoGridAdapter(Context context, List items, PhotoDeleteCallback callback) {
		super(context, items, 3);
		this.context = context;
		this.listener = callback;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setImageSize(int size) {
		this.imageSize = size;
	}
	
	public void setPhotos(List logoList) {
		this.photos = logoList;
		updateItems(this.photos);
	}
	
	public int getMaxCount() {
		return maxCount;
	}

	public void setRemotePhotos(List urls) {
		this.remotePhotos = urls;
	}
	
	@Override
	public int getCount() {
		// One cell more than there are photos, so a null or empty list still shows the add cell.
		// E.g. two photos give 3 cells: positions 0 and 1 are photos and 2 is the add cell.
		return photos != null ? photos.size() + 1 : 1;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		PhotoViewHolder holder = null;
		if(view == null) {
			
			view = inflater.inflate(R.layout.photo_gridview_item, parent, false);
			holder = new PhotoViewHolder();
			
			holder.image = (ImageView)view.findViewById(R.id.image_target);
			holder.deleteIcon = (ImageView)view.findViewById(R.id.del_icon);
			view.setTag(holder);
		} else {
			holder = (PhotoViewHolder) view.getTag();
		}
		
		// LayoutParams sizes are in pixels, and setLayoutParams is called so the new size takes
		// effect.
		LayoutParams params = holder.image.getLayoutParams();
		params.width = imageSize;
		params.height = imageSize;
		
		holder.image.setLayoutParams(params);
		
		// The position equal to getCount() - 1 is the add cell; every lower position is a photo.
		holder.image.setTag(Integer.valueOf(position));
		// the last cell is the "add photo" button
		if(position != getCount() -1) {
			
			String filePath = (String)this.getItem(position);
			if(!TextUtils.isEmpty(filePath)) {
				
				// Any path beginning with "http", https included, is loaded as a URL; anything
				// else is treated as a file path and wrapped into a file URI.
				if (filePath.startsWith("http")) {
					ImageLoader.getInstance().displayImage(filePath, holder.image, 
							XunXinBizApplication.getInstance().goodsImageOptions);
				} else {
					String uri = Scheme.FILE.wrap(filePath);
					ImageLoader.getInstance().displayImage(uri, holder.image, 
							XunXinBizApplication.getInstance().goodsImageOptions);
				}
			}
			
			// The position stored here is what PhotoDeleteConfirmListener parses and passes to
			// deletePhoto.
			holder.deleteIcon.setTag(position);
			holder.deleteIcon.setOnClickListener(new PhotoDeleteClickListener(this));
			holder.deleteIcon.setVisibility(View.VISIBLE);
				
		} else {
			// The add button's resource id is wrapped in a drawable URI so ImageLoader shows it
			// with the same options as the photos.
			String uri = Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.photo_add));
			ImageLoader.getInstance().displayImage(uri, holder.image, XunXinBizApplication.getInstance().goodsImageOptions);
			// The delete icon is hidden here because a recycled photo cell may have left it
			// visible.
			holder.deleteIcon.setVisibility(View.GONE);
		}
		
		return view;
	}
	
}
