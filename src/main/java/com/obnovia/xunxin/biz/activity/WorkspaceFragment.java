/*
 * Builds the seller workspace screen: a header with store logo, name, VIP badge and the user's
 * role, a row of today's statistic tiles, and a grid of management entries that depends on store
 * type, admin role and stored switches. onCreateView inflates the layout and takes the sliding
 * menu from the hosting MainActivity. onActivityCreated then resolves the admin role, calls
 * initViews and then populateWorkspace. initViews binds views and click handlers, registers a
 * broadcast receiver for data-sync actions and starts a background load. Taps on tiles, header and
 * grid items all go through one onClick switch, which opens the matching screen or shows an
 * upgrade dialog.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.view.dsgv.DynamicGridView;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.bean.WorkSpace;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.StoreHttpInterface;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.WorkspaceGridAdapter;
import com.obnovia.xunxin.biz.view.BaseFragment;
import com.obnovia.xunxin.biz.view.menu.tab.TabController;
import com.obnovia.xunxin.biz.ysx.R;
import com.obnovia.xunxin.capture.camera.CaptureActivity;

import java.util.ArrayList;

public class WorkspaceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    TextView todayShareNumTv;
    private LinearLayout workspaceLeft;
	private View rootView = null;
	private TabController tabController;
	private DynamicGridView workspaceGrid;
	private LinearLayout scanLayout, storeInfoLayout;
	private RelativeLayout orderNumLayout, tradeNumLayout, browseNumLayout, memberNumLayout, signNumLayout, creditNumLayout, creditExchangeNumLayout, yaoyaoNumLayout, shareNumLayout;
	WorkspaceGridAdapter adapter;
	TextView orderNumTv, tradeNumTv, salesNumTv, memberNumTv, signNumTv, creditNumTv, creditExchangeNumTv, yaoyaoNumTv;
	private DisplayImageOptions displayOptions;
	
	private ImageView storeLogo;
	ImageView storeVip;
	private TextView storeName, storeRole;
	SwipeRefreshLayout swipeRefresh;
	
	int vipLevel = 0;
	int pendingCountD = 0;
	Double amount = 0.0;
	int statF = 0;
	int statG = 0;
	int statH = 0;
	int statI = 0;
	int statJ = 0;
	int statK = 0;
	int statL = 0;
	
	boolean refreshing = false;
	
	static int [] vipIcons =  {R.drawable.vip1, R.drawable.vip2,R.drawable.vip3,R.drawable.vip4,R.drawable.vip5,R.drawable.vip6,R.drawable.vip7,R.drawable.vip8,R.drawable.vip9,R.drawable.vip10};
	
	private static StoreBean storeInfo = null;
	private static int initialized = 0;
	
	int userRole = 0;
	ArrayList items;
	
	/**
	 * Sizes the grid to its full content height so it does not scroll inside the outer ScrollView.
	 * It measures the first cell of each four-cell row and sums those heights, then adds 10. With
	 * 10 items it measures cells 0, 4 and 8, so three rows are counted. measure(0, 0) passes an
	 * unspecified measure spec, so each cell reports its natural height. With no adapter set, the
	 * layout is left unchanged.
	 */
	public static void fitGridHeight(DynamicGridView g){
		int height = 0;
		WorkspaceGridAdapter adapter = (WorkspaceGridAdapter) g.getAdapter();
		if(adapter!=null){
			// one row per four grid cells
			for(int i=0; i<adapter.getCount(); i+=4){
				View listItem = adapter.getView(i, null, g);
				listItem.measure(0, 0); 
				height += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams layoutParams = g.getLayoutParams();
			layoutParams.height = height + 10;
			g.setLayoutParams(layoutParams);
		}
	}
	
	/**
	 * Pull-to-refresh handler. The refreshing flag blocks a second request while one is already
	 * running. Nothing in this method clears the flag or hides the spinner after a successful
	 * start.
	 */
	@Override
	public void onRefresh() {
		if(NetworkUtil.isNetworkAvailable(getActivity())){
			if( ! refreshing){
				refreshing = true;
				
				// Queues a sync with command code 0 and then reloads the current store's data over
				// HTTP, keyed by the stored store id.
				XunXinBizApplication.postSyncCommand(0);
				
				int storeId = StorePrefs.getInstance().getStoreId();
				(new StoreHttpInterface(getActivity(), null, 0)).loadStore(storeId);
			}
		} else {
			// With no network nothing is requested. The spinner is stopped at once so it does not
			// keep spinning.
			refreshing = false;
			swipeRefresh.setRefreshing(refreshing);
		}
	}
	
	/**
	 * Must run after onCreateView, because every lookup goes through rootView. It also fills the
	 * static storeInfo that populateWorkspace reads for the store name.
	 */
	public void initViews(){
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.seller_member_icon)
		.showImageForEmptyUri(R.drawable.seller_member_icon) 		
		.showImageOnFail(R.drawable.seller_member_icon)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.build();
		
		swipeRefresh = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_container);
    	swipeRefresh.setOnRefreshListener(this);
    	swipeRefresh.setColorSchemeResources( R.color.orange, R.color.red, R.color.green, R.color.blue);
        swipeRefresh.setRefreshing(false);
        
       // storeInfo is static, so its value carries over to later instances of this fragment until
       // the next load replaces it.
       storeInfo = StorePrefs.getInstance().loadStoreInfo();
       
       storeLogo = (ImageView)rootView.findViewById(R.id.storelogo_iv);
       storeName = (TextView)rootView.findViewById(R.id.storename_tv);
       storeVip = (ImageView)rootView.findViewById(R.id.storevip_iv);
       storeRole = (TextView)rootView.findViewById(R.id.storerole_tv);
       
       workspaceLeft = (LinearLayout)rootView.findViewById(R.id.workspace_left);
       workspaceLeft.setOnClickListener(this);
       
       scanLayout = (LinearLayout)rootView.findViewById(R.id.workspace_saosao_ll);
       scanLayout.setOnClickListener(this);
       orderNumLayout = (RelativeLayout)rootView.findViewById(R.id.today_ordernum_rl);
       orderNumLayout.setOnClickListener(this);
       tradeNumLayout = (RelativeLayout)rootView.findViewById(R.id.today_tradenum_rl);
       tradeNumLayout.setOnClickListener(this);
       browseNumLayout = (RelativeLayout)rootView.findViewById(R.id.today_browsenum_rl);
       browseNumLayout.setOnClickListener(this);
       memberNumLayout = (RelativeLayout)rootView.findViewById(R.id.today_membernum_rl);
       memberNumLayout.setOnClickListener(this);
       signNumLayout = (RelativeLayout)rootView.findViewById(R.id.today_signnum_rl);
       signNumLayout.setOnClickListener(this);
       creditNumLayout = (RelativeLayout)rootView.findViewById(R.id.today_creditnum_rl);
       creditNumLayout.setOnClickListener(this);
       creditExchangeNumLayout = (RelativeLayout)rootView.findViewById(R.id.today_creditexchangenum_rl);
       creditExchangeNumLayout.setOnClickListener(this);
       yaoyaoNumLayout = (RelativeLayout)rootView.findViewById(R.id.today_yaoyaonum_rl);
       yaoyaoNumLayout.setOnClickListener(this);
       shareNumLayout = (RelativeLayout)rootView.findViewById(R.id.today_sharenum_rl);
       shareNumLayout.setOnClickListener(this);
       
        workspaceGrid = (DynamicGridView)rootView.findViewById(R.id.workspace_gridview);
        orderNumTv = (TextView)rootView.findViewById(R.id.today_ordernum_tv);
        tradeNumTv = (TextView)rootView.findViewById(R.id.today_tradenum_tv);
        salesNumTv = (TextView)rootView.findViewById(R.id.today_salesnum_tv);
        memberNumTv = (TextView)rootView.findViewById(R.id.today_membernum_tv);
        signNumTv = (TextView)rootView.findViewById(R.id.today_signnum_tv);
        creditNumTv = (TextView)rootView.findViewById(R.id.today_creditnum_tv);
        creditExchangeNumTv = (TextView)rootView.findViewById(R.id.today_creditexchangenum_tv);
        yaoyaoNumTv = (TextView)rootView.findViewById(R.id.today_yaoyaonum_tv);
        todayShareNumTv = (TextView)rootView.findViewById(R.id.today_sharenum_tv);
        
        storeInfoLayout = (LinearLayout)rootView.findViewById(R.id.workspace_storeinfo_ll);
        storeInfoLayout.setOnClickListener(this);
        storeLogo.setOnClickListener(this);
        
        // The receiver is registered on the host activity, not on the fragment. onDestroy
        // unregisters it with the same activity, so the two calls have to stay paired.
        IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownSignData");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownExchangeData");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderData");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownCreditsData");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.reminder.order");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownSalesData");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.storerefresh");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.wordspace");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderDatastart");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownSellerData");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshgrade");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.union.refresh");
		getActivity().registerReceiver(dataReceiver, filter);  
		
		// Starts the background data load with argument 0 once all views are bound.
		new DataLoadTask(this).execute(new Integer[] { 0 });
	}

	/**
	 * Fills the header and rebuilds the grid items from scratch on each call. userRole must
	 * already be set, as onActivityCreated does before calling this. The order of the add calls is
	 * the order of the grid cells.
	 */
	public void populateWorkspace(){
		String imageUri = null;

		// An empty image URL is sent as a null URI, so the image loader shows the placeholder that
		// displayOptions sets for an empty URI.
		if(!"".equals(StorePrefs.getInstance().loadStoreInfo().imageUrl)){
			imageUri = StorePrefs.getInstance().loadStoreInfo().imageUrl;
			ImageLoader.getInstance().displayImage(imageUri, storeLogo, displayOptions, null);
		} else {
			ImageLoader.getInstance().displayImage(null, storeLogo, displayOptions, null);
		}
		
		storeName.setText(storeInfo.storeName);
		vipLevel = StorePrefs.getInstance().getStoreGrade();
		// Grades 1 to 10 map to vipIcons[0] to vipIcons[9]; grade 3, for example, shows
		// vipIcons[2]. A grade of 0 or above 10 leaves the badge image unchanged.
		if(vipLevel > 0 && vipLevel <= vipIcons.length)
			storeVip.setImageResource(vipIcons[vipLevel - 1]);
		
		String userName = AccountSettings.getInstance().getUsername();
		String role = AccountSettings.getInstance().getSellerRole();
		// Shows the role and the user name joined by a dash. The edit icon goes into the
		// right-hand slot, the third argument, so it appears after the text.
		storeRole.setText(role + "-" + userName);
		storeRole.setCompoundDrawablePadding(20);
		Drawable leftDrawable = getResources().getDrawable(R.drawable.store_info_edit_icon);
		storeRole.setCompoundDrawablesWithIntrinsicBounds(null,null,leftDrawable,null);
		
		items = new ArrayList<WorkSpace>();
		
		// userRole 1 is treated as admin. Admin-only entries are added only when it equals 1.
		if(userRole == 1){
			WorkSpace w0 = new WorkSpace();
			w0.kind = R.drawable.cash_manage;
			w0.name = "收入提现";
			w0.position = R.id.cashmanage_rl;
			items.add(w0);
		}
		
		// Store type 2 skips this whole block. Store type 3 still gets the wallet and
		// payment-record entries here but not the commission entry.
		if(StorePrefs.getInstance().getStoreType() != 2){
			// The second test compares two fixed literals, so only the store type and userRole
			// decide whether this entry is added. The other conditions below that use the same
			// literal pair always pass.
			if(StorePrefs.getInstance().getStoreType() != 3 && (!"30".equals("8"))){
				if(userRole == 1){
					WorkSpace w = new WorkSpace();
					w.kind = R.drawable.zqyj_tag;
					w.name = "赚取佣金";
					w.position = R.id.zhuanquyongjin_rl;
					items.add(w);
				}
			}
			if(!"30".equals("8")){
				WorkSpace w1 = new WorkSpace();
				w1.kind = R.drawable.balance_manage;
				w1.name = "会员钱包";
				// Some entries store a small integer (1 to 7) as position instead of a view id.
				// These values match the numeric cases at the top of onClick.
				w1.position = 3;
				items.add(w1);
			}
 			
			WorkSpace w3 = new WorkSpace();
			w3.kind = R.drawable.facepay_manage;
			w3.name = "直收记录";
			w3.position = 5;
			items.add(w3);
		}
		WorkSpace w0 = new WorkSpace();
        w0.kind = R.drawable.advertisement_manage;
        w0.name = "广告管理";
        w0.position = R.id.advertisemanage_rl;
        items.add(w0);
        
        WorkSpace w1 = new WorkSpace();
        w1.kind = R.drawable.shake_manage;
        w1.name = "摇摇管理";
        w1.position = R.id.shakemanage_rl;
        items.add(w1);
        
        WorkSpace w2 = new WorkSpace();
        w2.kind = R.drawable.area_manage;
        w2.name = "专区管理";
        w2.position = R.id.areamanage_rl;
        items.add(w2);
        
        if(!"30".equals("8")){
 	        WorkSpace w5 = new WorkSpace();
 	        w5.kind = R.drawable.notice_manage;
 	        w5.name = "公告管理";
 	        w5.position = R.id.noticemanage_rl;
 	        items.add(w5);
 		}
        
        if(StorePrefs.getInstance().getStoreType() != 2){
        	WorkSpace w6 = new WorkSpace();
        	w6.kind = R.drawable.business_manage;
        	w6.name = "业务扩展";
        	w6.position = 2;
        	items.add(w6);
        }
        
        WorkSpace w6 = new WorkSpace();
        w6.kind = R.drawable.creditstore_manage;
        w6.name = "积分商城";
        w6.position = R.id.creditstoremanage_rl;
        items.add(w6);
        
        WorkSpace w15 = new WorkSpace();
        w15.kind = R.drawable.coupons_tag;
        w15.name = "优惠券库";
        w15.position = R.id.couponsmanage_rl;
        items.add(w15);
        
        WorkSpace w7 = new WorkSpace();
        w7.kind = R.drawable.prizegive_manage;
        w7.name = "奖品发放";
        w7.position = R.id.prizemanage_rl;
        items.add(w7);
        
        WorkSpace w8 = new WorkSpace();
        w8.kind = R.drawable.employee_manage;
        w8.name = "员工管理";
        w8.position = R.id.membermanage_rl;
        items.add(w8);
        
        
        WorkSpace w10 = new WorkSpace();
        w10.kind = R.drawable.qunfa_manage;
        w10.name = "群发助手";
        w10.position = R.id.downloadmanage_rl;
        items.add(w10);
        
        if(!"30".equals("8")){
	        WorkSpace w12 = new WorkSpace();
	        w12.kind = R.drawable.codemanage;
	        w12.name = "二维码库";
	        w12.position = R.id.codemanage_rl;
	        items.add(w12);
        }
        
        // Store type 2 always gets the activity and mall-service entries. Other types get them
        // only when the stored mall service state is above 0, plus the admin-only union and ad
        // entries unless the type is 3.
        if(StorePrefs.getInstance().getStoreType() == 2){
	        WorkSpace w17 = new WorkSpace();
	        w17.kind = R.drawable.activity_manage;
	        w17.name = "参加活动";
	        w17.position = R.id.activitymanage_rl;
	        items.add(w17);
	        
	        WorkSpace w18 = new WorkSpace();
	        w18.kind = R.drawable.servicemanage_iv;
	        w18.name = "商城服务";
	        w18.position = R.id.servicemanage_rl;
	        items.add(w18);
        } else {
	        if(StorePrefs.getInstance().getMallServiceState() > 0){
	            WorkSpace w17 = new WorkSpace();
	            w17.kind = R.drawable.activity_manage;
	            w17.name = "参加活动";
	            w17.position = R.id.activitymanage_rl;
	            items.add(w17);
	            
	            WorkSpace w18 = new WorkSpace();
	            w18.kind = R.drawable.servicemanage_iv;
	            w18.name = "商城服务";
	            w18.position = R.id.servicemanage_rl;
	            items.add(w18);
	        }
        	
        	if(StorePrefs.getInstance().getStoreType() != 3){
	        	if(userRole == 1){
	        		WorkSpace w13 = new WorkSpace();
	        		w13.kind = R.drawable.unionstore_manage;
	        		w13.name = "商家联盟";
	        		w13.position = 1;
	        		items.add(w13);
	        	}
	        	
	        	if(!"30".equals("8")){
		        	if(userRole == 1){
		             	WorkSpace w11 = new WorkSpace();
		             	w11.kind = R.drawable.toufangad_tag;
		             	w11.name = "投放广告";
		             	w11.position = R.id.toufang_ad_rl;
		             	items.add(w11);
		        	}
	        	}
        	}
        }
        
        // The supplier and agent entries appear only when the supplier switch is 1 and the user is
        // admin.
        if(StorePrefs.getInstance().getSupplierSwitch()==1 && userRole == 1){
        	WorkSpace w9 = new WorkSpace();
            w9.kind = R.drawable.supplier_manage;
            w9.name = "我的供应商";
            w9.position = 6;
            items.add(w9);
            
        	WorkSpace w16 = new WorkSpace();
            w16.kind = R.drawable.agent_manage;
            w16.name = "我的代理商";
            w16.position = 7;
            items.add(w16);
        }

        WorkSpace w14 = new WorkSpace();
        w14.kind = R.drawable.store_check_manage;
        w14.name = "店铺体检";
        w14.position = 4;
        items.add(w14);
  	
	        
        // The grid height is fitted only after the adapter is set, because fitGridHeight reads the
        // cells from the adapter.
        adapter = new WorkspaceGridAdapter(getActivity(), items, null);
        workspaceGrid.setAdapter(adapter);
        workspaceGrid.setOnItemClickListener(new ListItemClickListener(this));
		fitGridHeight(workspaceGrid);
		ScrollView sv = (ScrollView)rootView.findViewById(R.id.scroll_view);
		// Scrolls back to the top after the rebuild so the header is visible.
		sv.smoothScrollTo(0, 0);
	}
	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String userName = AccountSettings.getInstance().getUsername();
		
	    userRole = SellerDao.getInstance().isAdminByName(userName);
	    
	    initViews();
	    populateWorkspace();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 1:
			// Clears the stored union-unread flag and refreshes the grid adapter, so it redraws
			// after the flag is reset.
			if(StorePrefs.getInstance().getUnionUnread() == 1){
				StorePrefs.getInstance().setUnionUnread(0);
				adapter.notifyDataSetChanged();
			}
			Intent intentUnion = new Intent();
			intentUnion.setClass(getActivity(), UnionStoreListActivity.class);
			startActivity(intentUnion);
			break;
		case 2:
			Intent intentBusiness = new Intent();
			intentBusiness.setClass(getActivity(), BusinessManageActivity.class);
			startActivity(intentBusiness);
			break;
		case 3:
			Intent intentBalance = new Intent();
			intentBalance.setClass(getActivity(), BalanceManageActivity.class);
			startActivity(intentBalance);
			break;
		case 4:
			Intent intentExamination = new Intent();
			intentExamination.setClass(getActivity(), StoreExaminationActivity.class);
			startActivity(intentExamination);
			break;
		case 5:
			Intent intentFacePay = new Intent();
			intentFacePay.setClass(getActivity(), StoreFacePayRecordActivity.class);
			startActivity(intentFacePay);
			break;
		case 6:
			Intent intentSupplier = new Intent();
			intentSupplier.setClass(getActivity(), SupplierActivity.class);
			startActivity(intentSupplier);
			break;
		case 7:
			Intent intentAgent = new Intent();
			intentAgent.setClass(getActivity(), AgentActivity.class);
			startActivity(intentAgent);
			break;
		case R.id.workspace_left:
		case R.id.storelogo_iv:
			tabController.openMenu(0);
			break;
		case R.id.workspace_saosao_ll:
			Intent intent2 = new Intent();
			intent2.setClass(getActivity(), CaptureActivity.class);
			// Starts the scanner with request code 4.
			startActivityForResult(intent2, 4);
			break;
		case R.id.today_ordernum_rl:
			// These tiles switch pages inside the singleton MainActivity rather than starting a
			// new activity.
			MainActivity activity = MainActivity.getInstance();
			activity.showOrderFrame(0);
			break;
		case R.id.today_tradenum_rl:
			MainActivity activity1 = MainActivity.getInstance();
			activity1.showOrderFrame(0);
			break;
		case R.id.today_browsenum_rl:
			MainActivity activity2 = MainActivity.getInstance();
			activity2.showStorePage();
			break;
		case R.id.today_membernum_rl:
			Intent intent5 = new Intent();
			intent5.setClass(getActivity(), NewMemberActivity.class);
			startActivity(intent5);
			break;
		case R.id.today_signnum_rl:
			Intent intent6 = new Intent();
			intent6.setClass(getActivity(), MemberSignActivity.class);
			startActivity(intent6);
			break;
		case R.id.today_creditnum_rl:
			Intent intent7 = new Intent();
			intent7.setClass(getActivity(), CreditsManageActivity.class);
			startActivity(intent7);
			break;
		case R.id.today_creditexchangenum_rl:
			Intent intent71 = new Intent();
			intent71.setClass(getActivity(), ExchangeDetailActivity.class);
			startActivity(intent71);
			break;
		case R.id.today_yaoyaonum_rl:
			// The shake tile opens the same exchange detail screen as the credit-exchange tile.
			Intent intent72 = new Intent();
			intent72.setClass(getActivity(), ExchangeDetailActivity.class);
			startActivity(intent72);
			break;
		case R.id.today_sharenum_rl:
			MainActivity activity3 = MainActivity.getInstance();
			activity3.showOrderFrame(0);
			break;
		case R.id.workspace_storeinfo_ll:
			Intent intent8 = new Intent();
			intent8.setClass(getActivity(), StoreInformationEditorActivity.class);
			// Passes the stored store info as the "storeData" extra for the editor to open with.
			intent8.putExtra("storeData", StorePrefs.getInstance().loadStoreInfo());
			startActivity(intent8);
			break;
		case R.id.cashmanage_rl:
			
			if(userRole == 1){
				// The config value "channel_id" picks the income screen. Any value other than "8",
				// compared case-insensitively, opens MyIncomeActivity; "8" opens IncomeActivity.
				if (!AppUtils.getConfigValue(getActivity(), "channel_id").equalsIgnoreCase("8")) { 
					Intent intent01 = new Intent();
					intent01.setClass(getActivity(), MyIncomeActivity.class);
					startActivity(intent01);
				} else {
					Intent intent01 = new Intent();
					intent01.setClass(getActivity(), IncomeActivity.class);
					startActivity(intent01);
				}
			} else {
				Toast.makeText(getActivity(), "权限不够", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.membermanage_rl:
			Intent memberList = new Intent(getActivity(), SellerMemberActivity.class);
			startActivity(memberList);
			break;
		case R.id.prizemanage_rl:
			Intent intent30 = new Intent();
			intent30.setClass(getActivity(), ExchangeDetailActivity.class);
			startActivity(intent30);
			break;
		case R.id.advertisemanage_rl:
			// A quota of 0 or less blocks this feature and shows an upgrade dialog naming the
			// required VIP grade. The gated branches below use the same pattern, each with its own
			// quota and grade fields.
			if(StorePrefs.getInstance().loadStoreStats().advertiseNum <= 0){
				int lev = StorePrefs.getInstance().loadStoreStats().advertiseGrade;
				com.obnovia.xunxin.biz.view.AppUtils.showUpgradeDialog(getActivity(),
						"您的VIP等级不够，请升至VIP" + lev + " !", lev);
				return;
			} else {
				Intent intent32 = new Intent();
				intent32.setClass(getActivity(), AdvertiseManageActivity.class);
				startActivity(intent32);
			}
			
			break;
		case R.id.creditstoremanage_rl:
			Intent intent33 = new Intent();
			intent33.setClass(getActivity(), CreditsManageActivity.class);
			startActivity(intent33);
			break;
		case R.id.shakemanage_rl:
			if(StorePrefs.getInstance().loadStoreStats().shake <= 0){
				com.obnovia.xunxin.biz.view.AppUtils.showUpgradeDialog(getActivity(),
						"您的VIP等级不够，请升至VIP" + StorePrefs.getInstance().loadStoreStats().shakeGrade + " !", StorePrefs.getInstance().loadStoreStats().shakeGrade);
				return;
			} else {
				// Queues sync command 7 before opening the shake screen.
				XunXinBizApplication.postSyncCommand(7);
				Intent intent34 = new Intent();
				intent34.setClass(getActivity(), StoreYaoYaoManageActivity.class);
				startActivity(intent34);
			}
			
			break;
		case R.id.areamanage_rl:
			if(StorePrefs.getInstance().loadStoreStats().zhuanquNum <=0){
				int lev = StorePrefs.getInstance().loadStoreStats().zhuanquNumGrade;
				com.obnovia.xunxin.biz.view.AppUtils.showUpgradeDialog(getActivity(),
						"您的VIP等级不够，请升至VIP" + lev + " !", lev);
				return;
			} else {
				Intent intent35 = new Intent();
				intent35.setClass(getActivity(), GoodsZhuanquManageActivity.class);
				startActivity(intent35);
			}
			
			break;
		case R.id.noticemanage_rl:
			if(StorePrefs.getInstance().loadStoreStats().notice <= 0){
				int grade = StorePrefs.getInstance().loadStoreStats().noticeGrade;
				com.obnovia.xunxin.biz.view.AppUtils.showUpgradeDialog(getActivity(),
						"您的VIP等级不够，请升至VIP" + grade + " !", grade);
				return;
			} else {
				Intent intent36 = new Intent();
				intent36.setClass(getActivity(), StoreNoticeListActivity.class);
				startActivity(intent36);
			}
			break;
		case R.id.categorymanage_rl:
			Intent intent88 = new Intent();
			intent88.setClass(getActivity(), GoodsClassActivity.class);
			startActivity(intent88);
			break;
		case R.id.downloadmanage_rl:
			Intent it1 = new Intent(getActivity(), SelectMemberActivity.class);
			it1.putExtra("type", 1);
			startActivity(it1);
			break;
		case R.id.codemanage_rl:
			Intent intent9 = new Intent();
			intent9.setClass(getActivity(), QRcodeLibraryActivity.class);
			startActivity(intent9);
			break;
		case R.id.couponsmanage_rl:
			Intent intentCoupons = new Intent();
			intentCoupons.setClass(getActivity(), StoreCouponsManageActivity.class);
			startActivity(intentCoupons);
			break;
		case R.id.toufang_ad_rl:
			if(StorePrefs.getInstance().loadStoreStats().putAd <= 0){
				int lev = StorePrefs.getInstance().loadStoreStats().putAdGrade;
				com.obnovia.xunxin.biz.view.AppUtils.showUpgradeDialog(getActivity(),
						"您的VIP等级不够，请升至VIP" + lev + " !", lev);
				return;
			} else {
				// The ad screen needs both a positive quota and the admin role. A non-admin with
				// quota gets a toast instead of the upgrade dialog.
				if(userRole == 1){
					Intent intent10 = new Intent();
					intent10.setClass(getActivity(), AdCaseListActivity.class);
					startActivity(intent10);
				} else {
					Toast.makeText(getActivity(), "权限不够", Toast.LENGTH_LONG).show();
				}
			}
			
			break;
		case R.id.zhuanquyongjin_rl:
			if(StorePrefs.getInstance().loadStoreStats().commission <= 0){
				int lev = StorePrefs.getInstance().loadStoreStats().commissionGrade;
				com.obnovia.xunxin.biz.view.AppUtils.showUpgradeDialog(getActivity(),
						"您的VIP等级不够，请升至VIP" + lev + " !", lev);
				return;
			} else {
				// Non-admins get a toast here, and break leaves the switch without opening any
				// screen.
				if(userRole != 1){
					Toast.makeText(getActivity(), "您不是管理员，权限不足", Toast.LENGTH_LONG).show();
					break;
				} 
				// The ad-point settings live in a preferences file per store, for example
				// "adpoint25" for store id 25. A missing "state" defaults to "-1", which means
				// setup is not done yet and opens the setup screen with open_type 1; any other
				// value opens the flow list.
				String key = "adpoint" + StorePrefs.getInstance().getStoreId();
				SharedPreferences sp = getActivity().getSharedPreferences(key, Context.MODE_PRIVATE);
				String state = sp.getString("state", "-1");
				if(state.equals("-1")){
					//未设置
					Intent intent100 = new Intent();
					intent100.putExtra("open_type", 1);
					intent100.setClass(getActivity(), AdPointSetActivity.class);
					startActivity(intent100);
				} else {
					Intent intent11 = new Intent();
					intent11.setClass(getActivity(), AdFlowListActivity.class);
					startActivity(intent11);
				}
			}
			
			break;
		case R.id.activitymanage_rl:
			Intent activitymanageRl = new Intent();
			activitymanageRl.setClass(getActivity(), ActiveRuleListActivity.class);
			startActivity(activitymanageRl);
			break;
		case R.id.servicemanage_rl:
			Intent servicemanageRl = new Intent(getActivity(), MallSellerActivity.class);
			startActivity(servicemanageRl);
			break;
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// Inflates without a parent, so any layout params on the root element are ignored.
		rootView = inflater.inflate(R.layout.workspace_fragment, null);
		// The cast requires the host activity to be MainActivity; tabController may still be null,
		// which the checks below allow for.
		tabController = ((MainActivity)getActivity()).getSlidingMenu();
		// initialized is static, so the ignored-view list is cleared here only the first time the
		// view is created in the process. onHiddenChanged clears it again each time visibility
		// changes.
		if (initialized == 0){
			initialized = 1;
			if (tabController != null){
				tabController.clearIgnoredViewList();
			}
		}
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that initViews registered on the same activity.
		getActivity().unregisterReceiver(dataReceiver);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(tabController != null){
			tabController.clearIgnoredViewList();
		}
		if(rootView != null){
			ScrollView sv = (ScrollView)rootView.findViewById(R.id.scroll_view);
			sv.smoothScrollTo(0, 0);
		}
		
	}
	
	/**
	 * Created along with the fragment and given a reference to it, so the receiver already exists
	 * by the time initViews registers it.
	 */
	private BroadcastReceiver dataReceiver = new SellerDataReceiver(this);
}
