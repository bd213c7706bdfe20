/*
 * Hosts the store screen: a ViewPager of GoodsFragment, DownShelfFragment and GoodsSalesFragment,
 * a three-tab header placed in the title bar, a sliding indicator under the tabs, and a popup menu
 * on the title bar's right button. Setup runs in two stages. onCreateView inflates the root layout
 * and fetches the sliding menu controller. onActivityCreated then builds the popup, header and
 * title bar and calls initViews, which needs the header and root view to exist already. Separate
 * listener classes handle tab clicks, page changes and popup picks by reading and writing this
 * fragment's package-private fields, and the static selectedTab records the current page across
 * instances.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.xunxin.biz.adapter.FragmentListAdapter;
import com.obnovia.xunxin.biz.view.BaseFragment;
import com.obnovia.xunxin.biz.view.PopupMenuItem;
import com.obnovia.xunxin.biz.view.TitleBarView;
import com.obnovia.xunxin.biz.view.TitlePopupWindow;
import com.obnovia.xunxin.biz.view.menu.tab.TabController;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor") public class StoreFragment extends BaseFragment{

	/**
	 * Set in onActivityCreated and cleared in onDestroy, so getInstance returns null before that
	 * point and after destruction.
	 */
	private static StoreFragment instance = null;
	/**
	 * Static, so the sliding menu's ignored-view list is cleared only on the first onCreateView in
	 * the process, not when the fragment is recreated.
	 */
	private static int initialized = 0;
	
	/**
	 * Index 0 to 2 of the page last selected; it is static so it outlives a fragment instance, and
	 * onHiddenChanged reads it.
	 */
	public static int selectedTab = 0;
	private View rootView;
	private LinearLayout storeLayout;

	private RelativeLayout titleLayout;

    private Context context;
    private FragmentListAdapter pagerAdapter;

    List fragments;
	public LinearLayout sellerHeader;
	
	private View headerView;
	
	RelativeLayout goodsManageTab;
	RelativeLayout downGoodsManageTab;
	RelativeLayout salesManageTab;
    /**
     * 1 while the ViewPager is in the sliding menu's ignored list and 0 otherwise;
     * StorePageChangeListener checks it so the pager is not added twice.
     */
    int pageLoaded = 0;
    /**
     * Width in pixels of one tab's slice of the indicator bar, one third of 256dp.
     */
    int indicatorWidth = 0;

	ViewPager viewPager;
	ImageView indicatorImage;
	TabController tabController;
    TitlePopupWindow popupWindow;

    private DisplayImageOptions imageOptions;
    
    
    private BroadcastReceiver refreshReceiver = new StoreFragmentReceiver(this);
    
    
    public static StoreFragment getInstance(){
    	return instance;
    }
    
    @SuppressLint("ResourceAsColor") private void initViews(){
        //创建fragment的集合  
        fragments = new ArrayList();
        fragments.add(new GoodsFragment());
        fragments.add(new DownShelfFragment());
        fragments.add(new GoodsSalesFragment());

        goodsManageTab = (RelativeLayout) headerView.findViewById(R.id.goods_manage);
        downGoodsManageTab = (RelativeLayout) headerView.findViewById(R.id.downgoods_manage);
        salesManageTab = (RelativeLayout) headerView.findViewById(R.id.sales_manage);

        indicatorImage = (ImageView) headerView.findViewById(R.id.store_top_iv);
        
        // Each StoreTabClickListener constructor resets all tabs and selects its own. Creating index 0
        // last leaves the goods tab highlighted.
        salesManageTab.setOnClickListener(new StoreTabClickListener(this,2));
        downGoodsManageTab.setOnClickListener(new StoreTabClickListener(this,1));
        goodsManageTab.setOnClickListener(new StoreTabClickListener(this,0));

        
        sellerHeader = findTabBar(rootView);

        goodsManageTab.setSelected(true);

        viewPager = (ViewPager) rootView.findViewById(R.id.storeviewpager);
        // With three pages, a limit of 3 keeps all three child fragments alive, so switching pages
        // never destroys the other two.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new FragmentListAdapter(this.getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new StorePageChangeListener(this));
        // Passing false jumps to the first page without a scroll animation.
        viewPager.setCurrentItem(0,false);
        
        // For example, if dpToPx gives 512 for 256dp, each slice is 170 pixels, because integer
        // division drops the remainder.
        indicatorWidth = AppUtils.dpToPx(getActivity(), 256.0F) / 3;
        
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_line_store );
		// The indicator is cropped from the drawable's left edge to one slice; the drawable must
		// be at least indicatorWidth pixels wide, or createBitmap throws.
		Bitmap bmp2=Bitmap.createBitmap(bmp, 0, 0, indicatorWidth, bmp.getHeight());
		indicatorImage.setImageBitmap(bmp2);
		
		
		IntentFilter filter = new IntentFilter();

		// Registered through context, which is the host activity, and unregistered on that same
		// activity in onDestroy.
		context.registerReceiver(refreshReceiver, filter);
    }

    /**
     * StoreMenuItemListener dispatches on an item's position, so reordering these five lines
     * changes which screen each item opens.
     */
    private void initPopupItems() {

    	popupWindow.addItem(new PopupMenuItem(context,
    			"分类管理",R.drawable.class_manage_icon));
    	popupWindow.addItem(new PopupMenuItem(context,
    			"商品库",R.drawable.goods_house_icon));
    	popupWindow.addItem(new PopupMenuItem(context,
    			"批量编辑",R.drawable.batch_goods_edit));
    	popupWindow.addItem(new PopupMenuItem(context,
    			"批量下架",R.drawable.batch_goods_down));
    	 popupWindow.addItem(new PopupMenuItem(context,
                 "批量移动",R.drawable.batch_class_move));
    }


    /**
     * Only index 2 has an effect, selecting the sales tab and page; index 0 and any other value do
     * nothing.
     */
    public void onTabSelected(int index) {
		if(index==0){
		}else if(index==2){
			selectSalesTab();
		}
	}
    
	public void resetTabSelection(){
        salesManageTab.setSelected(false);
        goodsManageTab.setSelected(false);
        downGoodsManageTab.setSelected(false);
	}
    
	/**
	 * Clears all three highlights before marking sales, then jumps to page 2 without animation,
	 * which fires onPageSelected when the page actually changes.
	 */
	public void selectSalesTab(){
        resetTabSelection();
        salesManageTab.setSelected(true);
		viewPager.setCurrentItem(2,false);
	}
	
    /**
     * Converts 20dp and 50dp to pixels with rounding, so density 2 gives 40 and 100. The X offset
     * also adds the title bar's height, which is 0 until layout has run.
     */
    public void updatePopupPosition(){
		final float scale = getActivity().getResources().getDisplayMetrics().density;
		int offsetX = (int) (20 * scale + 0.5f);
		int offsetY = (int) (50 * scale + 0.5f);
		popupWindow.offsetY = offsetY;
		popupWindow.offsetX = offsetX+titleLayout.getHeight();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// Published for getInstance before any views are built.
    	instance = this;
    	
    	popupWindow = new TitlePopupWindow(context, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.detail_member_icon)
				.showImageForEmptyUri(R.drawable.detail_member_icon)
				.showImageOnFail(R.drawable.detail_member_icon)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(95)).build();

    	titleLayout = (RelativeLayout) rootView.findViewById(R.id.title);
		// The header is inflated without a parent and handed to the title bar; initViews looks up
		// the tabs and indicator inside it, so it must exist first.
		headerView = LayoutInflater.from(context)
				.inflate(R.layout.store_center_top_view, null);
		storeLayout = (LinearLayout)headerView.findViewById(R.id.store_ly);

		final TitleBarView topBar = getTitleBar();
		topBar.setLogo(R.drawable.store_category);
		topBar.hideAppName();
		topBar.setLeftClickListener(new StoreMenuClickListener(this));
		topBar.addCenterTwoView(headerView);
		
		topBar.setRightButton(R.drawable.title_top_rightmore, new StorePopupClickListener(this));
		


   		// initPopupItems needs the popupWindow created above, and initViews needs headerView and
   		// rootView, which sets this order.
   		initPopupItems();
    	initViews();


		
		popupWindow.setItemListener(new StoreMenuItemListener(this));
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	// The host activity must be a MainActivity, or the cast below throws; context and the
    	// sliding menu controller are kept for use in onActivityCreated.
    	rootView = inflater.inflate(R.layout.main_store_fragment_layout, null);
    	context = getActivity();
    	tabController = ( (MainActivity) getActivity()).getSlidingMenu();
    	if (initialized == 0) {
    		initialized = 1;
    		if(tabController!=null)
    			tabController.clearIgnoredViewList();
    	}
    	
    	return rootView;
    }

    
	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
		Activity activity = getActivity();
		activity.unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
		if (tabController != null) {
			tabController.clearIgnoredViewList();
            pageLoaded = 0;
            if(selectedTab!=0){
                tabController.addIgnoredView(viewPager);
                pageLoaded = 1;
            }
		}
	}
    
}
