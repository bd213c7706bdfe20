/*
 * Plots members on a Baidu map at their reported positions while a location client tracks the
 * device. Each item is a ListItemData with latitude in offsetX and longitude in offsetY.
 * loadMembers fills members from MemberDao and sizes the markers and avatarIcons arrays. It has to
 * run before addMarkers or addAvatarMarkers, which index those arrays in step with members. Each
 * marker carries its item in a Bundle under "Mapbean". onMarkerClick finds the marker again and
 * hands the item to handleMemberClick, which opens either a list of nearby members or the member
 * detail screen. showMyLocationMarker draws a "我" marker for the store itself.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.util.ViewUtil;
import com.obnovia.lib.xxbiz.bean.MemberBean;
import com.obnovia.lib.xxbiz.bean.MemberStatus;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.adapter.NearStoreAdapter;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.ListItemData;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class MemberMapActivity extends BaseTitleBarActivity implements View.OnClickListener,OnMarkerClickListener {
	Context context;
	static int count = 0;
	//地图声明
	private LocationClient locationClient;
	LatLng currentLatLng;
	private Button zoomInButton;
	private Button zoomOutButton;
	/**
	 * Allocated by loadMembers only when it finds between 1 and 99 entries; otherwise it stays
	 * null, which onDestroy checks for.
	 */
	private BitmapDescriptor[] avatarIcons;
	BitmapDescriptor markerIcon;
	/**
	 * Indexed the same way as members: markers[i] belongs to members.get(i). It is sized by
	 * loadMembers, and onMarkerClick scans it.
	 */
	private Marker[] markers;
	Marker locationMarker;
	ArrayList nearbyMembers;
	private Bitmap tagBitmap,selectedTagBitmap;
	BaiduMap baiduMap = null;
	MyLocationData locationData = null;
	private MemberLocationListener locationListener = new MemberLocationListener(this); 
	MapView mapView = null;
	boolean isFirstLocation = true;
	ArrayList members = new ArrayList();
	/**
	 * The member icon is shown while an image loads, when the URI is empty and when loading fails.
	 * Images are cached in memory and on disk and drawn with rounded corners of radius 95.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
											.showImageOnLoading(R.drawable.detail_member_icon)
											.showImageForEmptyUri(R.drawable.detail_member_icon)
											.showImageOnFail(R.drawable.detail_member_icon)
											.cacheInMemory(true)
											.cacheOnDisk(true)
											.considerExifParams(true)
											.displayer(new RoundedBitmapDisplayer(95))
											.build();

	/**
	 * Any earlier location marker is removed first, so repeated location updates leave only one.
	 * The inflated maptag view and the position go to MarkerImageLoadingListener, which is called
	 * when the store image finishes loading.
	 */
	void showMyLocationMarker(LatLng latLng) {
		if(locationMarker != null) {
			locationMarker.remove();
		}
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View view = inflater.inflate(R.layout.maptag, null);
		TextView nameTv = (TextView) view.findViewById(R.id.mapname);
		ImageView avatarImg = (ImageView) view.findViewById(R.id.mapicon);
		ImageView roleImg = (ImageView) view.findViewById(R.id.maprole);
		roleImg.setImageResource(R.drawable.map_store);
		nameTv.setText("我");
		ImageLoader.getInstance().displayImage(StorePrefs.getInstance().getStoreLabel(), avatarImg, imageOptions,new MarkerImageLoadingListener(this,view,latLng));
	}

	/**
	 * Collects every member inside a box of ±0.002 degrees around the tapped item, using strict
	 * comparisons. For example, a tap at offsetY 116.400 keeps only members with offsetY between
	 * 116.398 and 116.402, both ends excluded. The tapped item's own coordinates lie inside its
	 * box, so a size above 1 means at least one other member is close by.
	 */
	private void handleMemberClick(ListItemData data) {
		ContextThemeWrapper ctx = new ContextThemeWrapper(this.context,R.style.AppBaseTheme);
		this.nearbyMembers = new ArrayList();
		double maxCoordY = data.getOffsetY() + 0.002;
		double minCoordY = data.getOffsetY() - 0.002;
		double maxCoordX = data.getOffsetX() + 0.002;
		double minCoordX = data.getOffsetX() - 0.002;
		for(int i=0;i<this.members.size();i++) {
			ListItemData item = (ListItemData) this.members.get(i);
			if(item.getOffsetY() > minCoordY && item.getOffsetY() < maxCoordY 
					&& item.getOffsetX() > minCoordX && item.getOffsetX() < maxCoordX) {
				this.nearbyMembers.add(item);
			}
		}
		// A chooser dialog is used when members overlap, and also whenever there are more than 100
		// members. Otherwise the detail screen opens directly with the member id that loadMembers
		// stored as the position.
		if(this.nearbyMembers.size() > 1 || this.members.size() > 100) {
			LayoutInflater factory = LayoutInflater.from(this.context);
			final View dialog = factory.inflate(R.layout.nearstore_dialog, null);
			ListView listView = (ListView) dialog.findViewById(R.id.tv_list);
			NearStoreAdapter nearAdapter = new NearStoreAdapter(this.context,this.nearbyMembers);
			listView.setAdapter(nearAdapter);
			listView.setOnItemClickListener(new MemberMapItemClickListener(this));
			new AlertDialog.Builder(ctx).setView(dialog).show();
		}
		else {
			Intent intent = new Intent(this.context,MemberDetailActivity.class);
			intent.putExtra("member_id", data.getPosition());
			startActivity(intent);
		}
	}

	/**
	 * One shared descriptor is used for all pins. The map_stag image is chosen above 500 members
	 * and map_tag at 500 or fewer. At most the first 1000 members get a marker. Any exception is
	 * caught and printed, so the remaining members are then left without markers.
	 */
	final void addMarkers() {
		try {
			BitmapDescriptor bitmapDescriptor = null;
			if(this.members.size() > 500) {
				bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(selectedTagBitmap);
			}
			else {
				bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(tagBitmap);
			}
			for(int i=0;i<this.members.size();i++) {
				if(i >= 1000) {
					break;
				}
				ListItemData item = (ListItemData) members.get(i);
				// LatLng takes latitude first, and latitude lives in offsetX.
				this.currentLatLng = new LatLng(item.getOffsetX(),item.getOffsetY());
				if(bitmapDescriptor != null) {
				    // An anchor of (0.5, 1.0) puts the bottom centre of the pin on the member's
				    // position.
				    MarkerOptions options = new MarkerOptions().position(this.currentLatLng).anchor(0.5f, 1.0f).icon(bitmapDescriptor);
				    if(options != null) {
				    	this.markers[i] = (Marker)this.baiduMap.addOverlay(options);
				    	Bundle bundle = new Bundle(); 
				    	// onMarkerClick reads the item back under this same key.
				    	bundle.putSerializable("Mapbean", item);
				    	this.markers[i].setExtraInfo(bundle);
				    }
				}
			}
		}
		catch(Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * Only members whose item.view is non-null are drawn. Each view is rendered to a bitmap and
	 * used as that member's own icon, anchored at (0.2, 0.9). The icon is stored in avatarIcons[i]
	 * so onDestroy can recycle it.
	 */
	final void addAvatarMarkers() {
		try {
			for(int i=0;i<this.members.size();i++) {
				ListItemData item = (ListItemData) this.members.get(i);
				if(item.view != null) {
					this.currentLatLng = new LatLng(item.getOffsetX(),item.getOffsetY());
					//将视图转为图标并构造MarkerOptions
					Bitmap temp = ViewUtil.createBitmapFromView(this,item.view);
					this.avatarIcons[i] = BitmapDescriptorFactory.fromBitmap(temp);
					if(this.avatarIcons[i] != null) {
						MarkerOptions options = new MarkerOptions().position(this.currentLatLng).anchor(0.2f, 0.9f).icon(this.avatarIcons[i]);
						if(options != null) {
							this.markers[i] = (Marker)this.baiduMap.addOverlay(options);
							Bundle bundle = new Bundle(); 
							bundle.putSerializable("Mapbean", item);
							this.markers[i].setExtraInfo(bundle);
						}
					}
				}
			}
		}
		catch(Exception err) {
			err.printStackTrace();
		}		
	}

	/**
	 * Appends to members without clearing it, so calling this twice adds each member twice. With
	 * an empty result neither array is allocated.
	 */
	final void loadMembers() {
		List memberStatusList = MemberDao.getInstance().getPendingChangeMembers();
		if(memberStatusList.size() > 0) {
			this.markers = new Marker[memberStatusList.size()];
			if(memberStatusList.size() < 100) {
				this.avatarIcons = new BitmapDescriptor[memberStatusList.size()];
			}
			for(int i=0;i<memberStatusList.size();i++) {
				MemberStatus memberStatus = (MemberStatus) memberStatusList.get(i);
				ListItemData data = new ListItemData();
				data.setPosition(memberStatus.memberId);
				MemberBean memberBean = MemberDao.getInstance().getMemberById(memberStatus.memberId);
				data.setName(AppUtils.getContactName(memberStatus.memberId));
				// The literal string "null" counts as no avatar, so the title is left unset. The
				// member and its avatar field must not be null, or equals throws.
				if(!memberBean.avatar.equals("null")) {
					data.setTitle(memberBean.avatar);
				}
				// Latitude goes into offsetX and longitude into offsetY; addMarkers and
				// handleMemberClick both rely on this mapping.
				data.setOffsetX(memberStatus.latitude);
				data.setOffsetY(memberStatus.longitude);
				this.members.add(data);
			}
		}
	}

	private void initMap() {
		this.mapView = (MapView) this.findViewById(R.id.contact_bmapView);
		this.mapView.showZoomControls(false);
		this.baiduMap = this.mapView.getMap();
		this.baiduMap.setMyLocationEnabled(true);
		// Starts the map at zoom level 18.
		this.baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18f));
		this.locationClient = new LocationClient(this);
		this.locationClient.registerLocationListener(this.locationListener);
		LocationClientOption mOption = new LocationClientOption();
		mOption.setOpenGps(true); 
		// GPS is on, coordinates come back in Baidu's bd09ll latitude and longitude, and a scan
		// span of 5000 ms asks for an update every 5 seconds.
		mOption.setCoorType("bd09ll");  
		mOption.setScanSpan(5000);   
		this.locationClient.setLocOption(mOption);
		this.locationClient.start();
		this.zoomInButton = (Button) this.findViewById(R.id.btn_zoomplus);
		this.zoomInButton.setOnClickListener(this);
		this.zoomOutButton = (Button) this.findViewById(R.id.btn_zoomsubtract);
		this.zoomOutButton.setOnClickListener(this);
		this.baiduMap.setOnMarkerClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.btn_zoomsubtract: {
				this.baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
				break;
			}
			case R.id.btn_zoomplus: {
				this.baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_map_activity);
		this.context = MemberMapActivity.this;
		// Both tag bitmaps are decoded up front; addMarkers picks one of them by member count.
		this.tagBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.map_tag);
		this.selectedTagBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.map_stag);
		TitleBarHelper titleBar = this.getTitleBar();
		titleBar.setAppName("会员分布图",Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new MemberMapFinishListener(this));
		initMap();
		MapTagLoadTask mapTagLoadTask = new MapTagLoadTask(this);
		// Map data is loaded off the main thread by this task.
		mapTagLoadTask.execute(new Void[0]);
	}

	@Override
	protected void onDestroy() {
		// Location updates are stopped first, so no callback touches the map after it is cleared
		// below.
		if(this.locationClient != null) {
			locationClient.stop();
		}
		if(this.avatarIcons != null) {
			for(int i=0;i<this.avatarIcons.length;i++) {
				if(this.avatarIcons[i] != null) {
					this.avatarIcons[i].recycle();
				}
			}
		}
		if(this.markers != null) {
			for(int i=0;i<this.markers.length;i++) {
				if(this.markers[i] != null) {
					this.markers[i] = null;
				}
			}
		}
		if(this.markerIcon != null) {
			this.markerIcon.recycle();
			this.markerIcon = null;
		}
		if(this.locationMarker != null) {
			this.locationMarker = null;
		}
		// baiduMap and mapView are set in initMap, which onCreate always runs. mapView.onDestroy
		// is called before super.onDestroy.
		this.baiduMap.clear();
		this.baiduMap.setMyLocationEnabled(false);
		this.mapView.onDestroy();
		this.mapView = null;
		super.onDestroy();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Markers are matched by reference; markers may be null when loadMembers found no members.
		for(int i=0;markers != null && i<markers.length;i++) {
			if(markers[i] != null) {
				if(marker == markers[i]){
					Bundle bundle = markers[i].getExtraInfo();
					handleMemberClick((ListItemData)bundle.getSerializable("Mapbean"));
					break;
				}
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		// The MapView's lifecycle is forwarded here so it pauses and resumes along with the
		// activity.
		this.mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		this.mapView.onResume();
		super.onResume();
	}
}
