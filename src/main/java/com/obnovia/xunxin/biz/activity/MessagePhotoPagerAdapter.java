/*
 * A ViewPager adapter for photos attached to chat messages, with one page per entry in the
 * activity's photos list. Each page inflates view_photo_downloading, places a PhotoView in its
 * container, and hooks up tap and long-press listeners that toggle the title bar. Messages in
 * state 0 are loaded from the network through PhotoLoadingListener, which also gets the page's
 * loading bar. Other states are loaded from the local path.
 */
package com.obnovia.xunxin.biz.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.AppLogger;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * .实现了PagerAdapter抽象类的查看消息中的图片ViewPager图片适配器
 */
public class MessagePhotoPagerAdapter extends PagerAdapter {
    final ViewMessagePhotosActivity activity;

    public MessagePhotoPagerAdapter(ViewMessagePhotosActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        return createPhotoView(viewGroup, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page root view added in createPhotoView is the object returned by instantiateItem,
        // so removing that object removes the whole page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity test matches because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }

    @Override
    public int getCount() {
        // A null photos list gives zero pages instead of failing.
        return (activity.photos != null) ? activity.photos.size() : 0;
    }

    /**
     * .创建ViewPager中每个页面的视图
     */
    public View createPhotoView(ViewGroup viewGroup, int position) {
        AppLogger.logDebug("ViewPhotosActivity", "SamplePagerAdapter instantiateItem:" + position);

        com.obnovia.lib.view.images.PhotoView photoView = new com.obnovia.lib.view.images.PhotoView(
                viewGroup.getContext());
        //单击隐藏/显示标题框
        photoView.setOnViewTapListener(new PhotoTapListener(this));
        //长按显示/隐藏标题框
        photoView.setOnLongClickListener(new PhotoLongClickListener(this));
        // The page is inflated without attaching and then added at index 0 below, so it is added
        // to the container exactly once.
        View view = activity.inflater.inflate(R.layout.view_photo_downloading, viewGroup, false);
        LinearLayout loadingBar = (LinearLayout) view.findViewById(R.id.loading_line);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.container);
        viewGroup.addView(view, 0, new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // position comes from getCount, so it lies within photos at the time of the call.
        MessageBean messageBean = activity.photos.get(position);
        frameLayout.addView(photoView, 0, new ViewGroup.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        //判断当前的文件状态，若为正常状态，则直接显示文件内容
        if (messageBean.getState() == 0) {
            // A message in state 0 loads its thumbnail URL unless its type is 1, in which case the
            // full remote URL is loaded instead.
            String imgUrl = messageBean.getThumbUrl();
            //如果为图片，则直接加载原图
            if (messageBean.getType() == 1) {
                imgUrl = messageBean.getRemoteUrl();
            }
            // PhotoLoadingListener receives the loading bar and the position so that type 3
            // messages can be handed on once loading completes.
            ImageLoader.getInstance().displayImage(imgUrl, photoView, XunXinBizApplication.getInstance().goodsImageOptions, new PhotoLoadingListener(this, messageBean, loadingBar, photoView, position));
        } else {
            // Messages in any state other than 0 are read from their local path as a file URI,
            // with no loading listener.
            ImageLoader.getInstance().displayImage("file:///" + messageBean.getLocalPath(), photoView, XunXinBizApplication.getInstance().goodsImageOptions, null);
        }
        // The inflated root is returned, not photoView, because destroyItem and isViewFromObject
        // depend on that object.
        return view;
    }
}
