/*
 * Edits a store's ad-placement settings: a nearby switch, five banner-slot switches, per-area slot
 * choices and the industries allowed to show ads. The AdPoint bean either comes in through the
 * intent or is created fresh, and its fields decide the initial state of the switches and the area
 * adapter. Selections are written back as pipe-delimited id strings. Industries are picked in a
 * slide-in panel. Applying the panel validates the choice and sends the bean through
 * AdCaseRequest, whose replies go to settingsHandler. Setup starts two background tasks, and one
 * of them runs again on restart when reloadOnRestart is set.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.AdPoint;
import com.obnovia.lib.xxbiz.bean.AreaBean;
import com.obnovia.lib.xxbiz.bean.StoreTypeBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.AdCaseRequest;
import com.obnovia.xunxin.biz.adapter.SelectableUserAdapter;
import com.obnovia.xunxin.biz.adapter.AdPointAreaAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class AdPointSetActivity extends BaseTitleBarActivity implements View.OnClickListener{
	
	Context context=null;
	AdPoint adPointBean=null;
	View loadingLayout;
	View goodsBgView;
	RelativeLayout goodsLayout;
	private RelativeLayout allSelectLayout;
	ListView zhuanquListView;
	TextView chooseClassText;
	TextView noZhuanquText;
	TextView checkBoxText;
	private TextView confirmText;
	ImageView pointSwitch1;
	ImageView pointSwitch2;
	ImageView pointSwitch3;
	ImageView pointSwitch4;
	ImageView pointSwitch5;
	View nearSwitch;
	AdPointAreaAdapter zhuanquAdapter;
	List typeList;
	List selectedList;
	private SetPointHandler settingsHandler = new SetPointHandler(this);
	/**
	 * Checked once in onRestart; when set, goods are reloaded and the flag is cleared.
	 */
	protected boolean reloadOnRestart=false;
	/**
	 * getTypeName searches this list; while it is empty, every type name comes back as an empty
	 * string.
	 */
	List typeList2=new ArrayList<>();
	private RelativeLayout chooseClassLayout;
	protected boolean classPanelOpen;
	
	private LinearLayout goodsStoreLayout;
	private ListView typeListView;
	private ImageView typeImage;
	/**
	 * Static so that the static setListViewHeight can scale rows; it is assigned in onCreate, so
	 * it stays 0 until an instance has been created.
	 */
	private static float density;
	SelectableUserAdapter typeAdapter;
	/**
	 * -1 means editing an existing AdPoint taken from the intent; any other value starts from a
	 * new AdPoint and shows a setup prompt.
	 */
	int openType=-1;
	private CommonDialog loadingDialog;
	boolean selectFlag=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_point_set_activity);
		context=this;
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		density = dm.density;
		// Must run before loadSettings, which sets backgrounds and adapter data on the views
		// created here.
		initViews();
		adPointBean=new AdPoint();
		Intent intent=this.getIntent();
		openType=intent.getIntExtra("open_type", -1);
		// Only in edit mode does the bean from the intent replace the fresh one.
		if(openType==-1)
			adPointBean=(AdPoint) intent.getSerializableExtra("AdPointBean");
		loadSettings();
		TitleBarHelper teb = getTitleBar();
		if(openType==-1)
			teb.setAppName("广告位设置",Color.rgb(255, 255, 255));
		else{
			Toast.makeText(context, "想赚取佣金，请先进行广告位设置", Toast.LENGTH_SHORT).show();
			teb.setAppName("赚取佣金设置" ,Color.rgb(255, 255, 255));
		}
		teb.setBackButton(R.drawable.back_btn, new AdPointFinishListener(this));
		typeListView.setOnItemClickListener(new AdPointItemClickListener(this));
		allSelectLayout.setOnClickListener(new PaySelectListener(this));
		confirmText.setOnClickListener(new AdPointSaveListenerAlt(this));
	}
	
	/**
	 * Parses the id with Integer.valueOf, so a non-numeric id throws NumberFormatException; an id
	 * with no matching type yields "".
	 */
	private String getTypeName(String id){
		for(int i=0;i<typeList2.size();i++){
			if(((StoreTypeBean)typeList2.get(i)).storeTypeId==Integer.valueOf(id)){
				return ((StoreTypeBean)typeList2.get(i)).storeTypeName;
			}
		}
		return "";
	}
	
	/**
	 * Joins the type names with the Chinese enumeration comma. For example, ids 3 and 7 give "A、B"
	 * when they map to A and B. An unknown id adds an empty name, and an empty list gives "".
	 */
	String joinTypeNames(List list){
		String s="";
		for(int i=0;i<list.size();i++){
			if(i==0)
				s+=getTypeName(list.get(0).toString());
			else
				s+="、"+getTypeName(list.get(i).toString());
		}
		return s;
	}
	
	/**
	 * Sizes the list so that it shows all its rows without scrolling. Each row counts as
	 * 150*density pixels on top of a base of 10, plus a divider between each pair of rows. For
	 * example, 3 rows at density 2 with 1-pixel dividers give 10+900+2 = 912. The compound +=
	 * truncates each step to an int.
	 */
	public static void setListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 10;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// listAdapter.getCount()返回数据项的数目
			totalHeight += 150*density;
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int dividerHeight = listView.getDividerHeight();
		params.height = totalHeight + (dividerHeight * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Wraps every id in pipes. For example, ["0","3"] gives "|0|3|", and an empty list gives "".
	 * This is the |n| token form that initSwitches and checkSelection rely on.
	 */
	String joinIds(List list){
		String s="";
		for(int i=0;i<list.size();i++){
			if(i==list.size()-1){
				s+="|"+list.get(i).toString()+"|";
			}else{
				s+="|"+list.get(i).toString();
			}
		}
		return s;
	}

	private void loadSettings() {
		// Only the value "1" turns the nearby switch on; anything else shows it off.
		if(adPointBean.showNear.equalsIgnoreCase("1"))
			nearSwitch.setBackgroundResource(R.drawable.xunxin_open);
		else
			nearSwitch.setBackgroundResource(R.drawable.xunxin_close);
		zhuanquAdapter.setAreaKey(adPointBean.zhuanquPlace);
		zhuanquAdapter.setHandler(settingsHandler);
		initSwitches();
		String industrys="";
		new GoodsLoadTask(this).execute(industrys);
	}
	
	private void initSwitches(){
		// Banner slots are stored as |n| tokens, and slot n (0 to 4) drives pointSwitch n+1. For
		// example, "|0|3|" shows switches 1 and 4 as open.
		if(adPointBean.hengfuPlace.contains("|0|"))
			pointSwitch1.setBackgroundResource(R.drawable.xunxin_open);
		else
			pointSwitch1.setBackgroundResource(R.drawable.xunxin_close);
		if(adPointBean.hengfuPlace.contains("|1|"))
			pointSwitch2.setBackgroundResource(R.drawable.xunxin_open);
		else
			pointSwitch2.setBackgroundResource(R.drawable.xunxin_close);
		if(adPointBean.hengfuPlace.contains("|2|"))
			pointSwitch3.setBackgroundResource(R.drawable.xunxin_open);
		else
			pointSwitch3.setBackgroundResource(R.drawable.xunxin_close);
		if(adPointBean.hengfuPlace.contains("|3|"))
			pointSwitch4.setBackgroundResource(R.drawable.xunxin_open);
		else
			pointSwitch4.setBackgroundResource(R.drawable.xunxin_close);
		if(adPointBean.hengfuPlace.contains("|4|"))
			pointSwitch5.setBackgroundResource(R.drawable.xunxin_open);
		else
			pointSwitch5.setBackgroundResource(R.drawable.xunxin_close);
		pointSwitch1.setOnClickListener(new AdSlotLevel1ToggleListener(this));
		pointSwitch2.setOnClickListener(new AdSlotLevel2ToggleListener(this));
		pointSwitch3.setOnClickListener(new AdSlotLevel3ToggleListener(this));
		pointSwitch4.setOnClickListener(new AdSlotLevel4ToggleListener(this));
		pointSwitch5.setOnClickListener(new AdSlotLevel5ToggleListener(this));

	}

	private void initViews() {
		
		loadingLayout=findViewById(R.id.loading_layout);
		chooseClassLayout = (RelativeLayout) findViewById(R.id.choose_class);
		chooseClassLayout.setOnClickListener(this);
		chooseClassText=(TextView)findViewById(R.id.show_choose_class);
		typeImage=(ImageView)findViewById(R.id.type_image);
		typeImage.setOnClickListener(this);
		goodsStoreLayout = (LinearLayout) findViewById(R.id.goods_store_ll);
		goodsStoreLayout.setOnClickListener(this);
		goodsLayout = (RelativeLayout) findViewById(R.id.goods_rl);
		goodsBgView=findViewById(R.id.goods_rl_bg);
		goodsBgView.setOnClickListener(new AdPointSaveListener(this));
		typeListView=(ListView)findViewById(R.id.list_type);
		checkBoxText=(TextView)findViewById(R.id.checkbox);
		allSelectLayout=(RelativeLayout)findViewById(R.id.allselect_rl);
		confirmText=(TextView)findViewById(R.id.que_ding);
		typeAdapter=new SelectableUserAdapter(context, null);
		typeListView.setAdapter(typeAdapter);
		String industrys="";
		new IndustryLoadTask(this).execute(industrys);
		nearSwitch=(ImageView)findViewById(R.id.open_near_img);
		nearSwitch.setOnClickListener(new SwitchToggleListener(this));
		pointSwitch1=(ImageView)findViewById(R.id.hfggw_kg1);
		pointSwitch2=(ImageView)findViewById(R.id.hfggw_kg2);
		pointSwitch3=(ImageView)findViewById(R.id.hfggw_kg3);
		pointSwitch4=(ImageView)findViewById(R.id.hfggw_kg4);
		pointSwitch5=(ImageView)findViewById(R.id.hfggw_kg5);
		zhuanquListView=(ListView)findViewById(R.id.list_view);
		zhuanquAdapter=new AdPointAreaAdapter(context);
		noZhuanquText=(TextView)findViewById(R.id.no_zhuanqu_tv);
		zhuanquListView.setAdapter(zhuanquAdapter);
	}
	
	/**
	 * First clears all six position flags on every area, then sets the flags named in the key. The
	 * flag array has six entries, so each position digit must be 0 to 5.
	 */
	public List markSelected(List zhuanquList,String key){
		for(int i=0;i<zhuanquList.size();i++){
			Boolean[] flags={false,false,false,false,false,false};
			((AreaBean)zhuanquList.get(i)).flags=flags;
		}
		// Splitting "|02|13|" gives "", "02" and "13". Empty pieces are skipped. "02" marks area
		// 0, position 2, and "13" marks area 1, position 3. Only the first two characters of each
		// piece are read, so each index is a single digit.
		String[] keys=key.split("\\|");
		for(int i=0;i<keys.length;i++){
			if(!TextUtils.isEmpty(keys[i])){
				// 第一位是专区序号，第二位是该专区内的位置序号
				int row=Integer.valueOf(keys[i].charAt(0)+"");
				int col=Integer.valueOf(keys[i].charAt(1)+"");
				// When the key names an area beyond the list, placeholder areas labelled as no
				// longer existing are appended up to that index, so the flag can still be set and
				// shown.
				if(zhuanquList.size()<=row){
					while(zhuanquList.size()<=row){
						AreaBean area=new AreaBean();
						area.areaFigure="";
						area.areaName="该专区已不存在";
						Boolean[] flags={false,false,false,false,false,false};
						area.flags=flags;
						zhuanquList.add(area);
					}
					((AreaBean)zhuanquList.get(row)).flags[col]=true;
				}else{
					((AreaBean)zhuanquList.get(row)).flags[col]=true;
				}
			}
		}
		return zhuanquList;
	}

	protected void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		fetchData();
		
	}
	
	/**
	 * Always overwrites myIndustry with the store's own child type in pipe form. The selection is
	 * valid only when at least one industry was chosen; in that case the area key is copied from
	 * the adapter into the bean.
	 */
	protected boolean checkSelection() {
		boolean flag=false;
		adPointBean.myIndustry="|"+StorePrefs.getInstance().getStoreChildtypeId()+"|";
		if(TextUtils.isEmpty(adPointBean.industry)){
			Toast.makeText(context, "请至少选择一个可投放行业", Toast.LENGTH_SHORT).show();
		}else{
			adPointBean.zhuanquPlace=zhuanquAdapter.getAreaKey();
			flag=true;
		}
		return flag;
	}

	protected void fetchData() {
		// The reply to this request arrives on settingsHandler; onDestroy removes its pending
		// what-1 messages.
		AdCaseRequest request=new AdCaseRequest(context,settingsHandler,1);
		request.requestAdPoint(adPointBean);
	}
	
	public void applySelection(){
		// Writes the chosen industry ids into the bean and their names into the label before
		// validating.
		adPointBean.industry=joinIds(typeAdapter.getSelectedIds());
		chooseClassText.setText(joinTypeNames(typeAdapter.getSelectedIds()));
		Animation al1 = AnimationUtils.loadAnimation(this,R.anim.catslist_hide);
		al1.setAnimationListener(new AdPointHideAnimListenerAlt(this));
		goodsLayout.startAnimation(al1);
		// The panel hide animation starts whether or not validation passes; only a valid selection
		// shows the loading view and is sent.
		if(checkSelection()){
			showLoading();
		}
	}

	@Override
	public void onClick(View v) {
		Animation a;
		switch (v.getId()) {
		case R.id.goods_store_ll:
			// Tapping this area applies the selection only while the panel is open; the type image
			// applies it unconditionally.
			if (goodsLayout.getVisibility() == View.VISIBLE) {
				applySelection();
			}
			break;
		case R.id.choose_class:
			classPanelOpen=true;
			// The same view toggles the panel: a hidden panel is shown with the show animation,
			// and an open one gets the hide animation.
			if (goodsLayout.getVisibility() == View.GONE) {  
                goodsLayout.setVisibility(View.VISIBLE);
                goodsBgView.setVisibility(View.VISIBLE);
                a = AnimationUtils.loadAnimation(this,R.anim.catslist_show);
    			a.setAnimationListener(new AnimShowListener(this)); 
			}else{
				a = AnimationUtils.loadAnimation(this,R.anim.catslist_hide);
	            a.setAnimationListener(new AdPointHideAnimListener(this));  
			}
			goodsLayout.startAnimation(a); 
			break;
		case R.id.type_image:
			applySelection();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Drops queued what-1 messages so that none reach the handler after the activity is gone.
		settingsHandler
				.removeMessages(1);
		super.onDestroy();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	@Override
	protected void onRestart() {
		// The flag is cleared right after the reload, so each time it is set triggers one reload
		// on the next restart.
		if(reloadOnRestart){
			String industrys="";
			new GoodsLoadTask(this).execute(industrys);
			reloadOnRestart=false;
		}
		super.onRestart();
	}
}
