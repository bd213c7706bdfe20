/*
 * Lets the user browse a goods catalogue through a category tree, pick goods from a list or by
 * barcode scan, and import them. onCreate registers the refresh receiver, binds the views, sets up
 * the browse title bar and calls loadGoodsHouse. loadGoodsHouse rebuilds the tree and then,
 * depending on MainActivity.spareCount, either loads the goods or reports a failed sync. Both
 * import paths check store capacity, rewrite each chosen item's categoryId to local class ids,
 * store the items in the static goodsList and open GoodsHouseEditActivity with request code 2. An
 * "ok" result from that screen uploads goodsList through GoodsHouseSync. searchMode switches the
 * screen between the search and browse layouts.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.lib.xxbiz.dao.ClassDao;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.dao.GoodsHouseDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.GoodsHouseSync;
import com.obnovia.xunxin.biz.adapter.GoodsHouseAdapter;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.view.TreeView;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品库：按分类浏览商品并批量导入
 */
public class GoodsHouseActivity extends BaseTitleBarActivity implements View.OnClickListener {

	private TextView shangjiaButton;

	/**
	 * Static so that GoodsHouseEditActivity can read it in its onCreate. It is replaced on each
	 * import attempt and is later passed to the upload.
	 */
	public static List<GoodsBean> goodsList;// 要批量上架的商品

	LinearLayout loadingLayout;

	/**
	 * Stays true until the first failed-sync dialog is shown, so the dialog appears at most once;
	 * later failures only get a toast.
	 */
	private boolean firstSyncAttempt = true;
	Context context;
	/**
	 * The same handler goes to the adapter, to the scan path (message what=1) and to
	 * GoodsHouseSync, so all of them report back through it.
	 */
	GoodsHouseHandler handler = new GoodsHouseHandler(this);
	GoodsHouseAdapter goodsAdapter;

	TextView goodsSelectView;

	ListView listView;
	/**
	 * Passed to the adapter each time the list is reset with setGoodsSorted.
	 */
	boolean checkable = false;// 是否可选
	LinearLayout allShowCheckLayout;
	ImageView selectAllCheck;// 全选状态标志
	EditText searchEditText;
	private TitleBarHelper titleBar6;

	TextView notSjNumView;
	/**
	 * Set by showSearchMode and cleared by showCommonMode. The back key and the import button both
	 * read it.
	 */
	private boolean searchMode = false;

	/** filter */
	private IntentFilter intentFilter;
	TextView noDataTips;
	LinearLayout classLayout;

	/**
	 * Screen density, set in loadGoodsHouse. Every tab size in buildCategoryTree is scaled by it.
	 */
	private float density;
	ScrollView scrollLayout;

	private void initViews() {
		listView = (ListView) findViewById(R.id.listview);
		goodsAdapter = new GoodsHouseAdapter(context, handler);
		goodsSelectView = (TextView) findViewById(R.id.goods_select);
		shangjiaButton = (TextView) findViewById(R.id.shangjia_bt);
		shangjiaButton.setOnClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_ly);

		allShowCheckLayout = (LinearLayout) findViewById(R.id.allshow_check);
		selectAllCheck = (ImageView) findViewById(R.id.selectall_check);
		notSjNumView = (TextView) findViewById(R.id.not_sj_num);

		classLayout = (LinearLayout) findViewById(R.id.class_layout);
		noDataTips = (TextView) findViewById(R.id.no_data_tips);
	}

	TreeView treeView = null;
	/**
	 * Flat list of tree rows in display order, rebuilt from scratch by each buildCategoryTree
	 * call.
	 */
	ArrayList categoryNodes;

	/**
	 * Builds categoryNodes in this order: an all-goods tab, an uncategorized tab when such goods
	 * exist, then each top-level class followed by its sub-classes. categoryList must list every
	 * child after its parent and before the next top-level class. tag_second on each row holds its
	 * vertical offset in pixels, taken from the running total in height. Sizes use dp*density+0.5
	 * rounding: at density 1.5, a 49 dp tab is 74 px and a 107 dp width is 161 px.
	 */
	final void buildCategoryTree(List categoryList, String nextCategoryName) {
		categoryNodes = null;
		categoryNodes = new ArrayList();
		RelativeLayout contentView1 = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.class_level_view, null);
		
		contentView1.setBackgroundColor(Color.rgb(255, 255, 255));
		contentView1.findViewById(R.id.top_view).setVisibility(View.VISIBLE);

		ImageView clickImg = (ImageView) contentView1.findViewById(R.id.clicked);
		clickImg.setBackgroundResource(R.drawable.class_click_view_1);
		clickImg.setVisibility(View.VISIBLE);

		TextView textView = (TextView) contentView1.findViewById(R.id.tv);
		// When a class name is given but there are no classes, the first tab becomes an add-class
		// prompt and the click icon is hidden.
		if (!TextUtils.isEmpty(nextCategoryName) && (categoryList == null || categoryList.size() == 0)) {
			textView.setText("添加分类");
			clickImg.setVisibility(View.GONE);
		} else {
			textView.setText("全部商品");
		}
		textView.setTextColor(Color.rgb(0, 0, 0));

		TreeNode allGoodsTab = new TreeNode(0, contentView1, null);
		allGoodsTab.setDefaultWidth((int) (107 * density + 0.5f));
		allGoodsTab.setDefaultHeight((int) (49 * density + 0.5f));
		allGoodsTab.setIndent(0);
		// This test is the exact opposite of the one above, so only the all-goods label gets a
		// click listener, with offset 0.
		if (TextUtils.isEmpty(nextCategoryName)||(!TextUtils.isEmpty(nextCategoryName)&&categoryList!=null&&categoryList.size()!=0)) {
			contentView1.setTag(R.id.tag_second, 0);
			contentView1.setOnClickListener(new GoodsTagClickListener(this, allGoodsTab));
		}
		
		int height = 0;
		height += allGoodsTab.getItemHeight();

		categoryNodes.add(allGoodsTab);

		// The uncategorized tab appears only when the DAO returns at least one such item, and it
		// is marked selected.
		List unCategoryItem = GoodsHouseDao.getInstance().findUncategorized();
		if (unCategoryItem != null && unCategoryItem.size() > 0) {
			RelativeLayout contentView2 = (RelativeLayout) LayoutInflater.from(context).inflate(
					R.layout.class_level_view, null);

			contentView2.setBackgroundColor(Color.rgb(255, 255, 255));
			ImageView clicked = (ImageView) contentView2.findViewById(R.id.clicked);
			clicked.setBackgroundResource(R.drawable.class_click_view_1);
			
			TextView tv2 = (TextView) contentView2.findViewById(R.id.tv);
			tv2.setText("未分类");
			tv2.setTextColor(Color.rgb(0, 0, 0));

			TreeNode uncategorizedTab = new TreeNode(0, contentView2, null);
			uncategorizedTab.setDefaultWidth((int) (107 * density + 0.5f));
			uncategorizedTab.setDefaultHeight((int) (49 * density + 0.5f));
			uncategorizedTab.setIndent(0);
			
			// Gets the height of the tabs added so far; this tab's own height is then added to the
			// running total.
			contentView2.setTag(R.id.tag_second, height);
			contentView2.setOnClickListener(new GoodsStatusClickListener(this, uncategorizedTab));
			height += uncategorizedTab.getItemHeight();
			uncategorizedTab.selected = true;

			categoryNodes.add(uncategorizedTab);

		}

		if (categoryList != null && categoryList.size() > 0) {

			// Walks back from the last class, setting goodsCount to 1 on each one until it reaches
			// a top-level class, which is also set. Index 0 is never touched. For example, parents
			// [0,0,5,5] set indexes 3, 2 and 1, then the loop stops.
			for (int i = categoryList.size() - 1; i > 0; i--) {
				((GoodsClass) categoryList.get(i)).goodsCount = 1;
				if (((GoodsClass) categoryList.get(i)).memberParentId==0) {
					break;
				}
			}

			// Only top-level classes start a block here. Their children are consumed by the inner
			// while loop, which advances i, so the for loop resumes at the next top-level class.
			for (int i = 0; i < categoryList.size(); i++) {
				int objparentId = ((GoodsClass) categoryList.get(i)).memberParentId;
				if (objparentId == 0) {
					int objId = ((GoodsClass) categoryList.get(i)).memberClassId;
					
					RelativeLayout contentView3 = (RelativeLayout) LayoutInflater.from(context).inflate(
							R.layout.class_level_view, null);
					
					contentView3.setBackgroundColor(Color.rgb(255, 255, 255));
					ImageView clicked = (ImageView) contentView3.findViewById(R.id.clicked);
					clicked.setBackgroundResource(R.drawable.class_click_view_1);
					
					TextView tv3 = (TextView) contentView3.findViewById(R.id.tv);
					tv3.setText(((GoodsClass) categoryList.get(i)).className);
					tv3.setTextColor(Color.rgb(0, 0, 0));
					contentView3.setTag(R.id.tag_first, categoryList.get(i));

					TreeNode categoryTab = new TreeNode(0, contentView3, null);
					categoryTab.setDefaultWidth((int) (107 * density + 0.5f));
					categoryTab.setDefaultHeight((int) (49 * density + 0.5f));
					categoryTab.setIndent(((GoodsClass) categoryList.get(i)).classId);

					contentView3.setTag(R.id.tag_second, height);
					contentView3.setOnClickListener(new ClassTabClickListener(this, categoryTab));
					// Only the all, uncategorized and top-level tabs advance height, so a
					// top-level tab's offset does not include the rows of sub-classes above it.
					height += categoryTab.getItemHeight();

					categoryNodes.add(categoryTab);

					// height1：下一个第二级分类的位置；height2：当前第二级分类的位置
					int height1 = height;
					TreeNode secondCategoryTab = null;
					int height2 = height;
					// Consumes every following non-top-level class. A class whose parent is this
					// top-level class becomes a second-level row; any other becomes a third-level
					// row under the most recent second-level row.
					while ((i + 1 < categoryList.size())
							&& (((GoodsClass) categoryList.get(i + 1)).memberParentId != 0)) {
						i++;
						if (((GoodsClass) categoryList.get(i)).memberParentId == objId) {
							// 第二级分类
							RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(context).inflate(
									R.layout.class_level_view, null);
							
							contentView.setBackgroundColor(Color.rgb(245, 244, 235));
							ImageView clicked1 = (ImageView) contentView.findViewById(R.id.clicked);
							clicked1.setBackgroundResource(R.drawable.class_click_view_2);
							
							TextView tv = (TextView) contentView.findViewById(R.id.tv);
							tv.setText(((GoodsClass) categoryList.get(i)).className);
							tv.setTextColor(Color.rgb(0, 0, 0));
							secondCategoryTab = new TreeNode(0, contentView, null);
							secondCategoryTab.setDefaultWidth((int) (107 * density + 0.5f));
							// 47.5 * density + 0.5 is a double; at density 2 it gives 95.5, which
							// is cast to 95.
							secondCategoryTab.setDefaultHeight((int) (47.5 * density + 0.5));
							secondCategoryTab.setIndent(((GoodsClass) categoryList.get(i)).classId);
							contentView.setTag(R.id.tag_first, secondCategoryTab);
							contentView.setTag(R.id.tag_second, height1);
							contentView.setTag(R.id.tag_third, categoryList.get(i));

							contentView.setOnClickListener(new GoodsHouseTreeItemClickListener(this));
							// Each second-level row sits one row below the previous one. With 71
							// px rows (density 1.5) and height1 starting at 148, the first child
							// is tagged 148 and the second 219.
							int nextHeight = secondCategoryTab.getItemHeight() + height1;
							secondCategoryTab.setParent(categoryTab);
							categoryNodes.add(secondCategoryTab);

							// height2 keeps this row's own offset for its third-level children,
							// while height1 moves on to where the next second-level row goes.
							height2 = height1;
							height1 = nextHeight;

						} else {
							// 第三级分类
							RelativeLayout contentView5 = (RelativeLayout) LayoutInflater.from(context).inflate(
									R.layout.class_level_view, null);
							
							contentView5.setBackgroundColor(Color.rgb(221, 218, 198));
							ImageView clicked2 = (ImageView) contentView5.findViewById(R.id.clicked);
							clicked2.setBackgroundResource(R.drawable.class_click_view_3);
							
							TextView tv2 = (TextView) contentView5.findViewById(R.id.tv);
							tv2.setText(((GoodsClass) categoryList.get(i)).className);
							tv2.setTextColor(Color.rgb(0, 0, 0));
							
							TreeNode thirdCategoryTab = new TreeNode(0, contentView5, null);
							thirdCategoryTab.setDefaultWidth((int) (107 * density + 0.5f));
							thirdCategoryTab.setDefaultHeight((int) (46 * density + 0.5f));
							thirdCategoryTab.setIndent(((GoodsClass) categoryList.get(i)).classId);
							
							contentView5.setTag(R.id.tag_first, categoryList.get(i));
							// Third-level rows carry their parent's offset and do not add to any
							// running height.
							contentView5.setTag(R.id.tag_second, height2);

							contentView5.setOnClickListener(new GoodsHouseItemClickListener(this, thirdCategoryTab));
							// Parented to the latest second-level row. secondCategoryTab is null
							// if no second-level row has come yet in this block.
							thirdCategoryTab.setParent(secondCategoryTab);
							categoryNodes.add(thirdCategoryTab);
						}
					}

				}

			}
		}

		Button tempButton1 = new Button(context);
		tempButton1.setText("item");
		tempButton1.setBackgroundColor(0xff000000);

		// Two zero-height nodes close the list and add no visible height.
		TreeNode tempTab1 = new TreeNode(0, tempButton1, null);
		tempTab1.setDefaultHeight(0);
		categoryNodes.add(tempTab1);

		Button tempButton2 = new Button(context);
		tempButton2.setText("item");
		tempButton2.setBackgroundColor(0xff000000);

		TreeNode tempTab2 = new TreeNode(0, tempButton1, null);
		tempTab2.setDefaultHeight(0);
		categoryNodes.add(tempTab2);

	}

	/**
	 * 加载商品库商品
	 */
	private void loadGoodsHouse() {
		// density is set before the tree reload so that buildCategoryTree has it. If it were left
		// at 0, every tab size would round down to 0.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;

		loadingLayout.setVisibility(View.VISIBLE);
		reloadTreeView();

		// spareCount 1 starts loading the goods in the background, and 2 means the sync failed.
		// Any other value only leaves the loading view shown and sets the listeners below.
		if (MainActivity.spareCount == 1) {
			new GoodsHouseLoadTask(this).execute(new String[0]);
		} else if (MainActivity.spareCount == 2) {
			// 首次同步不可用提示重新同步，其他同步失败给出Toast提示
			if (firstSyncAttempt) {
				firstSyncAttempt = false;
				// Confirm goes through NetworkCheckCallback and cancel through
				// HideLoadingCallback.
				CommonDialog dialog = new CommonDialog(context, "", 2);
				dialog.setTitle("同步商品库失败，是否重新同步？");
				dialog.setMessage("");
				dialog.setConfirmButton(new NetworkCheckCallback(this, dialog), "确定");
				dialog.setCancelButton(new HideLoadingCallback(this), "取消");
				dialog.showNext();
			} else {
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = cm.getActiveNetworkInfo();
				// No active or available network gives a network toast; otherwise the toast
				// reports a server failure. Both branches hide the loading view.
				if (netInfo == null || !netInfo.isAvailable()) {
					loadingLayout.setVisibility(View.GONE);
					Toast.makeText(context, "请检查网络状况~", Toast.LENGTH_SHORT).show();
				} else {
					loadingLayout.setVisibility(View.GONE);
					Toast.makeText(context, "服务器异常，同步失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		allShowCheckLayout.setOnClickListener(new GoodsHouseSelectAllClickListener(this));
		selectAllCheck.setOnClickListener(new BatchSelectClickListener(this));
	}

	/**
	 * Restores the browse layout: shows the class column, rebuilds the title bar with back, scan
	 * and a refresh corner view, clears the select-all mark and labels the button import. Called
	 * at startup and whenever search mode is left.
	 */
	final void showCommonMode() {
		searchMode = false;
		classLayout.setVisibility(View.VISIBLE);
		titleBar6.clearRightViews();
		titleBar6.setLogoVisibility(View.GONE);
		selectAllCheck.setSelected(false);
		View corner = LayoutInflater.from(context).inflate(R.layout.right_top_view, null);
		titleBar6.addCenterView(corner);
		titleBar6.setAppName("常用商品库", Color.rgb(255, 255, 255));
		titleBar6.setBackButton(R.drawable.back_btn, new GoodsHouseFinishClickListener(this));
		titleBar6.setRightButton(R.drawable.shaomiao, new ScanClickListener(this));
		corner.setOnClickListener(new RefreshClickListener(this));
		shangjiaButton.setText("导入");
		
	}

	/***
	 * 显示搜索模式
	 */
	final void showSearchMode() {
		searchMode = true;
		classLayout.setVisibility(View.GONE);
		// The button reads confirm only when goods are already selected. The adapter list and
		// currentGoods are then emptied.
		if (goodsAdapter.getSelectedCount() > 0) {
			shangjiaButton.setText("确定");
		} else {
			shangjiaButton.setText("导入");
		}
		goodsAdapter.clearGoods();
		currentGoods = new ArrayList();
		selectAllCheck.setSelected(false);

		titleBar6.clearCenterViews();
		titleBar6.setRightButton(0, null);
		titleBar6.setRightButtonVisibility(View.GONE);
		titleBar6.setRightButton(0, null);
		titleBar6.setAppName("   ", Color.rgb(255, 255, 255));
		// The title-bar back button goes through GoodsHouseReloadClickListener, while the hardware
		// back key is handled in onKeyDown.
		titleBar6.setBackButton(R.drawable.back_btn, new GoodsHouseReloadClickListener(this));

		// Each call inflates a new search view, which also creates a new searchEditText.
		View searchView = LayoutInflater.from(context).inflate(R.layout.search_top_view, null);
		titleBar6.addRightView(searchView);

		searchEditText = (EditText) searchView.findViewById(R.id.search_et);
		searchEditText.setOnClickListener(new GoodsHouseClearSearchClickListener(this));
		searchEditText.addTextChangedListener(new GoodsHouseSearchTextWatcher(this));
		
	}

	/**
	 * 重加载分类树
	 */
	final void reloadTreeView() {
		// The old tree is detached from the scroll view and cleared first, then scrollLayout is
		// looked up again. The new tree is not attached here; GoodsGroupLoadTask is started to
		// load the classes.
		if (scrollLayout != null) {
			scrollLayout.removeView(treeView);
			scrollLayout = null;
		}
		if (treeView != null) {
			treeView.removeAllViews();
			treeView = null;
		}
		treeView = (TreeView) LayoutInflater.from(context).inflate(R.layout.class_tree_view, null);
		treeView.setBackgroundColor(Color.rgb(241, 239, 240));
		scrollLayout = (ScrollView) ((Activity) context).findViewById(R.id.scroll_layout);

		new GoodsGroupLoadTask(this).execute(new String[0]);
	}

	List currentGoods;

	protected void loadClassGoods(String clicknodeid) {
		// Replaces currentGoods with the goods found for the clicked node and rebinds the adapter
		// to that list.
		currentGoods = GoodsHouseDao.getInstance().findByName(clicknodeid);

		goodsAdapter.setGoodsSorted(currentGoods, checkable);
		listView.setAdapter(goodsAdapter);
		goodsAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 需要检查扫描到的商品是否还存在于商品库
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			loadingLayout.setVisibility(View.VISIBLE);
			// Request code 1 is the scan result, and the barcode arrives in the "result" extra.
			String result = data.getStringExtra("result");
			// 检查商品库中是否有该商品--是否在商品库中存在
			GoodsBean bean = GoodsHouseDao.getInstance().findByBarcode(result);
			// An item is importable only if stateFlag is negative and reserved is 0. reserved 0
			// with stateFlag 0 or more means the item was already imported; any other reserved
			// value means it is not in the catalogue.
			if (bean.stateFlag < 0 && bean.reserved == 0) {
				goodsAdapter.addSelected(bean);

				// 更新扫描到的商品
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);

				// 可添加的商品容量
				int addGoodsTotal = (GoodsDao.getInstance().countVisible());
				int addableGoodsCount = StorePrefs.getInstance().getGoodsCount();
				// Adding one item fits if the visible count is below capacity. With capacity 50,
				// 49 visible passes and 50 shows the upgrade dialog.
				if (addGoodsTotal < addableGoodsCount) {
					goodsList = new ArrayList();// 集合中有且只有1条记录
					goodsList.add(bean);

					String[] parentId = null;
					// Rewrites categoryId from platform class ids to local ones. Each
					// '|'-separated part j is mapped to its platform name, then to the local id of
					// that name at layer j+1. For example, "12|34" mapping to 3 and 7 becomes
					// "3|7". If the id is empty or nothing maps, it becomes "0".
					for (int i = 0; i < goodsList.size(); i++) {
						// 商品类别
						String category = goodsList.get(i).categoryId;
						// 本地分类
						String localCategory = "";

						if (!TextUtils.isEmpty(category)) {
							parentId = category.split("\\|");
							for (int j = 0; j < parentId.length; j++) {
								String className = ClassDao.getInstance().getPlatformNameById(parentId[j]);
								if (!(TextUtils.isEmpty(className))) {
									String id = ClassDao.getInstance().getIdByNameAndLayer(className,
											(String.valueOf((j + 1))));
									if (!(TextUtils.isEmpty(id))) {
										if (j == 0) {
											// 第一层
											localCategory += id;
										} else {
											// 第二层
											localCategory += ("|" + id);
										}
									}
								}
							}
						}

						if (!TextUtils.isEmpty(localCategory)) {
							goodsList.get(i).categoryId = localCategory;
						} else {
							goodsList.get(i).categoryId = "0";
						}
					}

					loadingLayout.setVisibility(View.GONE);
					Intent intent1 = new Intent();
					intent1.setClass(context, GoodsHouseEditActivity.class);
					// Request code 2 brings the edit screen's answer back to the branch below.
					startActivityForResult(intent1, 2);
				} else {
					loadingLayout.setVisibility(View.GONE);
					AppUtils.showUpgradeDialog(context, "您的商品容量已满，升级VIP等级后会有更大的容量", 0);
				}
			} else {
				if (bean.reserved == 0) {
					loadingLayout.setVisibility(View.GONE);
					Toast.makeText(context, "该商品已导入", Toast.LENGTH_SHORT).show();
				} else {
					loadingLayout.setVisibility(View.GONE);
					Toast.makeText(context, "商品库里找不到该商品", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
			// An "ok" result, in any case, uploads goodsList with the shared handler. Any other
			// result only refreshes the list.
			boolean editResult = data.getStringExtra("result").equalsIgnoreCase("ok");
			if (editResult) {
				// 上传商品库对象
				loadingLayout.setVisibility(View.VISIBLE);
				new GoodsHouseSync(context, handler, 2).uploadGoodsHouse(goodsList);
			} else {
				goodsAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shangjia_bt:
			loadingLayout.setVisibility(View.VISIBLE);
			int selectedCount = goodsAdapter.getSelectedCount();
			if (selectedCount == 0) {
				Toast.makeText(context, "您没有选择商品！", Toast.LENGTH_LONG).show();
				loadingLayout.setVisibility(View.GONE);
			} else {
				//上传个数与已选个数相等
				goodsList = goodsAdapter.getSelectedGoods();
				// The import goes ahead only when getSelectedGoods returns as many items as the
				// adapter counts as selected. Otherwise, search mode returns to browsing and
				// browse mode shows the cross-class toast.
				if (goodsList.size() == selectedCount) {
					// 可添加的商品容量
					int addGoodsTotal = GoodsDao.getInstance().countVisible() + goodsList.size();
					int addableGoodsCount = StorePrefs.getInstance().getGoodsCount();
					// 容量够，继续编辑导入商品
					if (addGoodsTotal <= addableGoodsCount) {
						String[] parentId = null;
						// Uses the same class-id mapping as the scan path in onActivityResult.
						for (int i = 0; i < goodsList.size(); i++) {
							// 商品类别
							String category = goodsList.get(i).categoryId;
							// 本地分类
							String localCategory = "";

							if (!TextUtils.isEmpty(category)) {
								parentId = category.split("\\|");
								for (int j = 0; j < parentId.length; j++) {
									String className = ClassDao.getInstance().getPlatformNameById(parentId[j]);
									if (!(TextUtils.isEmpty(className))) {
										String id = ClassDao.getInstance().getIdByNameAndLayer(className,
												(String.valueOf((j + 1))));
										if (!(TextUtils.isEmpty(id))) {
											// 第一层，一级分类
											if (j == 0) {
												localCategory += id;
											} else {
												// 第二层，次级分类
												localCategory += ("|" + id);
											}
										}
									}
								}
							}

							if (!TextUtils.isEmpty(localCategory)) {
								goodsList.get(i).categoryId = localCategory;
							} else {
								goodsList.get(i).categoryId = "0";
							}
						}

						loadingLayout.setVisibility(View.GONE);
						Intent intent2 = new Intent();
						intent2.setClass(context, GoodsHouseEditActivity.class);
						startActivityForResult(intent2, 2);
					} else {
						loadingLayout.setVisibility(View.GONE);
						int addCount = GoodsDao.getInstance().countVisible();
						// 超出的文字提示
						if (addCount < StorePrefs.getInstance().getGoodsCount()) {
							int yuCount = StorePrefs.getInstance().getGoodsCount() - GoodsDao.getInstance().countVisible();
							AppUtils.showUpgradeDialog(context, "您的商品容量剩余" + yuCount + "，无法一次导入" + goodsList.size()
									+ "个商品，升级VIP等级后会有更大的容量", StorePrefs.getInstance().loadStoreStats().goodsGrade);
						} else {
							AppUtils.showUpgradeDialog(context, "您的商品容量已满，升级VIP等级后会有更大的容量",
									StorePrefs.getInstance().loadStoreStats().goodsGrade);
						}
					}
				} else {
					// In search mode, the whole catalogue is reloaded and the screen goes back to
					// browsing instead of importing.
					if (searchMode) {
						loadingLayout.setVisibility(View.GONE);
						currentGoods = GoodsHouseDao.getInstance().findAll();
						goodsAdapter.setGoodsSorted(currentGoods, checkable);
						listView.setAdapter(goodsAdapter);
						goodsAdapter.notifyDataSetChanged();
						showCommonMode();
					} else {
						// 选中对象在不同的分类下
						loadingLayout.setVisibility(View.GONE);
						Toast.makeText(context, "导入失败，请尝试不要跨分类导入", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_house_activity);
		context = this;
		
		/** 初始化相关的BroadcastReceiver */
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshClass");
		intentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoodsHouse");
		// refreshReceiver is set by its field initializer before onCreate runs, so it is not null
		// here; onDestroy unregisters it.
		context.registerReceiver(refreshReceiver, intentFilter);

		/** 初始化相应的界面 */
		initViews();
		titleBar6 = getTitleBar();
		// initViews and getTitleBar must run first, because showCommonMode uses titleBar6 and the
		// bound views, and loadGoodsHouse uses loadingLayout.
		showCommonMode();

		loadGoodsHouse();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/** 注销相关的BroadcastReceiver */
		context.unregisterReceiver(refreshReceiver);
	}

	private BroadcastReceiver refreshReceiver = new GoodsHouseReceiver(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In search mode, back returns to the full catalogue and the browse title bar and
			// consumes the key; otherwise the default handling runs.
			if (searchMode) {
				currentGoods = GoodsHouseDao.getInstance().findAll();
				goodsAdapter.setGoodsSorted(currentGoods, checkable);
				listView.setAdapter(goodsAdapter);
				goodsAdapter.notifyDataSetChanged();
				showCommonMode();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
