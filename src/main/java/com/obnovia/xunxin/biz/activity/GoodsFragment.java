/*
 * Shows the store's goods as a drag-sortable list next to a collapsible category tree.
 * onCreateView inflates the root view once, and onActivityCreated then binds the views, builds the
 * adapter over goodsItems, and starts the tasks that load categories and goods. It also registers
 * a receiver for six refresh actions and finally checks the shared sync state. Helper listeners
 * and tasks get this fragment as their host and read or change its package-level fields, such as
 * classId, sortMode, goodsAdapter and itemViews. buildClassTree turns category data into an
 * ordered list of TreeNode rows, and sortByMode picks a comparator from sortMode.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.view.dslv.DragSortListView;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.view.TreeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商品列表界面
 * 
 */
public class GoodsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Set only once, from getActivity(), in onCreateView. While it is non-null the same rootView
	 * is reused.
	 */
	Context context;
	private View rootView;
	/**
	 * 商品分类面板
	 */
	LinearLayout classLayout;
	/**
	 * 商品分类展开/收起触发按钮
	 */
	private RelativeLayout classToggleLayout;
	ImageView classToggleIcon;
	/**
	 * 商品列表视图
	 */
	DragSortListView dragListView;
	/**
	 * 商品分类视图
	 */
	ScrollView treeScroll;
	TreeView classTree = null;
	/**
	 * 商品列表数据
	 */
	List<GoodsBean> goodsItems = new ArrayList<GoodsBean>();
	/**
	 * 商品分类点击视图列表
	 */
	ArrayList itemViews;
	/**
	 * Chooses the source in loadGoods: 0 loads all goods, -3 runs GoodsRefreshTask, and any other
	 * id is passed as a string to GoodsSearchTask. onActivityCreated resets it to 0.
	 */
	int classId = 0;
	/**
	 * 最近一次拖动排序的商品
	 */
	GoodsBean lastDraggedItem = null;
	/**
	 * 拖动前商品的排序值
	 */
	double dragSortKeyA;
	/**
	 * Holds the dragged item's old top value, while dragSortKeyA holds its old sort value; both
	 * are written by GoodsDragListener.
	 */
	double dragSortKeyB;
	/**
	 * Screen density, set in initGoodsList and used to turn dp sizes into pixels with rounding: at
	 * density 1.5, 107dp gives (int) (160.5 + 0.5) = 161.
	 */
	private float density;
	/**
	 * 商品适配器
	 */
	com.obnovia.xunxin.biz.adapter.GoodsListAdapter goodsAdapter;
	/**
	 * 分类面板是否收起
	 */
	private boolean classListHidden = false;
	/**
	 * Opened in initGoodsList on the private "store" preferences file.
	 */
	SharedPreferences perfs;
	private IntentFilter refreshFilter;
	/**
	 * 下拉刷新控件
	 */
	SwipeRefreshLayout swipeRefresh;
	/**
	 * 刷新分类/商品标志位
	 */
	public static boolean refreshPending = false;
	/**
	 * Handed to the adapter as its progress view, and hidden when a sync fails.
	 */
	View loadingLayout;
	TextView loadingText;
	TextView goodsNumText;
	/**
	 * Stays true until the first failed sync opens the retry dialog. Later failures only show a
	 * toast.
	 */
	boolean syncDialogShown = true;
	TextView typeText;
	/**
	 * 是否有未分类商品
	 */
	boolean hasUncategorized = false;
	/**
	 * 是否为前端排序，只有前端排序时才可以拖动排序
	 */
	boolean frontEndSort = true;
	boolean flagD = false;
	boolean flagE = false;
	boolean flagF = false;
	/**
	 * Read by sortByMode; values 0 to 6 each pick a comparator, and any other value leaves the
	 * list unsorted.
	 */
	int sortMode = 0;
	/**
	 * 默认排序按钮
	 */
	TextView sortNormalView;
	/**
	 * 销量排序按钮容器
	 */
	private RelativeLayout salesSortLayout;
	TextView salesSortText;
	ImageView salesSortIcon;
	/**
	 * 价格排序按钮容器
	 */
	private RelativeLayout priceSortLayout;
	TextView priceSortText;
	ImageView priceSortIcon;
	/**
	 * 库存排序按钮容器
	 */
	private RelativeLayout storageSortLayout;
	TextView storageSortText;
	ImageView storageSortIcon;
	ListView singleGoodsList;
	/**
	 * 商品同步请求的回调处理
	 */
	GoodsActionHandler syncHandler = new GoodsActionHandler(this);
	/**
	 * 商品拖拽监听器
	 */
	private DragSortListView.DropListener dropListener = new GoodsDragListener(this);
	/**
	 * 分类/商品刷新广播接收器
	 */
	private BroadcastReceiver refreshReceiver = new GoodsSyncReceiver(this);
	
	/**
	 * 构建分类树形结构和选项视图
	 * @param groups
	 * 分类数据
	 */
	final void buildClassTree(List groups, String str) {
		// A new list replaces the old one, so calling this again rebuilds the rows instead of
		// appending to them.
		itemViews = null;
		itemViews = new ArrayList();
		// Running pixel y of the top-level rows. Each row stores its value in tag_second for its
		// click listener.
		int offsetY = 0;

		RelativeLayout itemView1;
		itemView1 = (RelativeLayout) LayoutInflater.from(context).inflate(
				com.obnovia.xunxin.biz.ysx.R.layout.class_level_view, null);
		itemView1.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));

		View topView = itemView1.findViewById(com.obnovia.xunxin.biz.ysx.R.id.top_view);
		topView.setVisibility(View.VISIBLE);
		ImageView clickedView = (ImageView) itemView1
				.findViewById(com.obnovia.xunxin.biz.ysx.R.id.clicked);
		clickedView
				.setBackgroundResource(com.obnovia.xunxin.biz.ysx.R.drawable.class_click_view_1);
		clickedView.setVisibility(View.VISIBLE);
		TextView titleView = (TextView) itemView1
				.findViewById(com.obnovia.xunxin.biz.ysx.R.id.tv);
		// With a non-empty str and no groups, the first row becomes an add-category entry with its
		// marker hidden; otherwise it is the all-goods entry with offset 0.
		if (!TextUtils.isEmpty(str) &&( groups == null || groups.size() == 0)) {
			titleView.setText("添加分类");
			clickedView.setVisibility(View.GONE);
		} else {
			titleView.setText("全部商品");
		}
		titleView.setTextColor(Color.rgb(0, 0, 0));

		TreeNode node = new TreeNode(0, itemView1, null);
		// Top-level rows are 107dp wide and 49dp high, e.g. at density 2, (int) (98 + 0.5) = 98
		// pixels high.
		node.setDefaultWidth((int) (107 * density + 0.5f));
		node.setDefaultHeight((int) (49 * density + 0.5f));
		node.setIndent(0);
		if (!TextUtils.isEmpty(str) && (groups == null || groups.size() == 0)) {
			itemView1.setOnClickListener(new EmptyCategoryClickListener(this));
		} else {
			itemView1.setTag(com.obnovia.xunxin.biz.ysx.R.id.tag_second, Integer.valueOf(0));
			itemView1.setOnClickListener(new GoodsCategoryClickListener(this, node));
		}
		offsetY += node.getItemHeight();
		itemViews.add(node);

		// The uncategorized row is added only when the DAO returns goods without a class, and
		// hasUncategorized records the result. Its tag holds the offset after the first row, and
		// the row is marked selected.
		List pglist = GoodsDao.getInstance().queryUnclassifiedGoods();
		if (pglist != null && pglist.size() > 0) {
			hasUncategorized  = true;
			itemView1 = (RelativeLayout) LayoutInflater.from(context).inflate(
					com.obnovia.xunxin.biz.ysx.R.layout.class_level_view, null);
			itemView1.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));

			clickedView = (ImageView) itemView1
					.findViewById(com.obnovia.xunxin.biz.ysx.R.id.clicked);
			clickedView
					.setBackgroundResource(com.obnovia.xunxin.biz.ysx.R.drawable.class_click_view_1);
			titleView = (TextView) itemView1.findViewById(com.obnovia.xunxin.biz.ysx.R.id.tv);
			titleView.setText("未分类");
			titleView.setTextColor(Color.rgb(0, 0, 0));

			node = new TreeNode(0, itemView1, null);
			node.setDefaultWidth((int) (107 * density + 0.5f));
			node.setDefaultHeight((int) (49 * density + 0.5f));
			node.setIndent(0);
			
			itemView1.setTag(com.obnovia.xunxin.biz.ysx.R.id.tag_second, Integer.valueOf(offsetY));
			itemView1.setOnClickListener(new AllCategoryClickListener(this, node));
			node.selected = true;
			
			itemViews.add(node);
		} else {
			hasUncategorized  = false;
		}

		if (groups != null && groups.size() > 0) {
			// Walks back from the end, setting goodsCount to 1 on each entry up to and including the
			// last top-level class. Index 0 is never visited. Example: for [A, a1, B, b1, b2], b2,
			// b1 and B are marked.
			for (int m = groups.size() - 1; m > 0; m--) {
				((GoodsClass) groups.get(m)).goodsCount = 1;
				if (((GoodsClass) groups.get(m)).parentId == 0) {
					break;
				}
			}

			// Only entries with parentId 0 start a top-level row. The inner while loop then
			// consumes every following entry with a nonzero parentId and advances i, so the for
			// loop never visits those entries again. The list must therefore be ordered with each
			// top-level class directly followed by its descendants.
			for (int i = 0; i < groups.size(); i++) {
				if (((GoodsClass) groups.get(i)).parentId == 0) {
					int id = ((GoodsClass) groups.get(i)).classId;
					itemView1 = (RelativeLayout) LayoutInflater.from(context)
							.inflate(com.obnovia.xunxin.biz.ysx.R.layout.class_level_view, null);
					
					itemView1.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
					clickedView = (ImageView) itemView1
							.findViewById(com.obnovia.xunxin.biz.ysx.R.id.clicked);
					clickedView
							.setBackgroundResource(com.obnovia.xunxin.biz.ysx.R.drawable.class_click_view_1);
					titleView = (TextView) itemView1
							.findViewById(com.obnovia.xunxin.biz.ysx.R.id.tv);
					titleView.setText(((GoodsClass) groups.get(i)).className);
					titleView.setTextColor(Color.rgb(0, 0, 0));
					itemView1.setTag(com.obnovia.xunxin.biz.ysx.R.id.tag_first,
							groups.get(i));

					node = new TreeNode(0, itemView1, null);
					node.setDefaultWidth((int) (107 * density + 0.5f));
					node.setDefaultHeight((int) (49 * density + 0.5f));
					// The indent carries the class id here, while the first two rows use 0.
					node.setIndent(((GoodsClass) groups.get(i)).classId);
					
					itemView1.setTag(com.obnovia.xunxin.biz.ysx.R.id.tag_second, Integer.valueOf(offsetY));
					itemView1.setOnClickListener(new ChildCategoryClickListener(this, node));
					
					offsetY += node.getItemHeight();
					itemViews.add(node);

					// height walks down the child rows from the parent's bottom, while offsetY
					// only grows with top-level rows. childHeight keeps the y of the latest child,
					// and its grandchildren reuse that value as their tag.
					int childHeight = offsetY;
					TreeNode childNode = null;
					int height = offsetY;
					while ((i + 1) < groups.size()
							&& ((GoodsClass) groups.get(i + 1)).parentId != 0) {
						i++;

						// Direct children of the current top-level class become second-level rows.
						// Any other nonzero parentId is treated as a third level and attached to
						// the most recent child node, e.g. [A(id 1), a1(parent 1), x(parent a1)]
						// gives A, then a1 under A, then x under a1.
						if (((GoodsClass) groups.get(i)).parentId == id) {
							itemView1 = (RelativeLayout) LayoutInflater
									.from(context).inflate(
											com.obnovia.xunxin.biz.ysx.R.layout.class_level_view, null);
							itemView1.setBackgroundColor(Color.rgb(245, 244, 235));

							clickedView = (ImageView) itemView1
									.findViewById(com.obnovia.xunxin.biz.ysx.R.id.clicked);
							clickedView
									.setBackgroundResource(com.obnovia.xunxin.biz.ysx.R.drawable.class_click_view_2);
							titleView = (TextView) itemView1.findViewById(com.obnovia.xunxin.biz.ysx.R.id.tv);
							titleView.setText(((GoodsClass) groups.get(i)).className);
							titleView.setTextColor(Color.rgb(0, 0, 0));

							childNode = new TreeNode(0, itemView1, null);
							childNode.setDefaultWidth((int) (107 * density + 0.5f));
							// Each level has its own height (47.5dp here, 46dp for the third
							// level), background colour and marker drawable.
							childNode.setDefaultHeight((int) (47.5 * density + 0.5));
							childNode.setIndent(((GoodsClass) groups.get(i)).classId);
							
							// Child rows keep their own TreeNode in tag_first and their GoodsClass
							// in tag_third, while top-level and third-level rows keep the
							// GoodsClass in tag_first.
							itemView1.setTag(com.obnovia.xunxin.biz.ysx.R.id.tag_first, childNode);
							childHeight  = height;
							itemView1.setTag(com.obnovia.xunxin.biz.ysx.R.id.tag_second, Integer.valueOf(childHeight));
							itemView1.setTag(com.obnovia.xunxin.biz.ysx.R.id.tag_third, groups.get(i));
							itemView1.setOnClickListener(new SubCategoryClickListener(this));
							
							height += childNode.getItemHeight();
							childNode.setParent(node);
							itemViews.add(childNode);
						} else {
							
							itemView1 = (RelativeLayout) LayoutInflater
									.from(context).inflate(
											com.obnovia.xunxin.biz.ysx.R.layout.class_level_view, null);

							itemView1.setBackgroundColor(Color.rgb(221, 218, 198));
							clickedView = (ImageView) itemView1
									.findViewById(com.obnovia.xunxin.biz.ysx.R.id.clicked);
							clickedView
									.setBackgroundResource(com.obnovia.xunxin.biz.ysx.R.drawable.class_click_view_3);
							titleView = (TextView) itemView1.findViewById(com.obnovia.xunxin.biz.ysx.R.id.tv);
							titleView.setText(((GoodsClass) groups.get(i)).className);
							titleView.setTextColor(Color.rgb(0, 0, 0));

							TreeNode treeNode = new TreeNode(0, itemView1, null);
							treeNode.setDefaultWidth((int) (107 * density + 0.5f));
							treeNode.setDefaultHeight((int) (46 * density + 0.5f));
							treeNode.setIndent(((GoodsClass) groups.get(i)).classId);
							
							itemView1.setTag(com.obnovia.xunxin.biz.ysx.R.id.tag_first, groups.get(i));
							itemView1.setTag(com.obnovia.xunxin.biz.ysx.R.id.tag_second, Integer.valueOf(childHeight));
							itemView1.setOnClickListener(new ItemCategoryClickListener(this, treeNode));
							treeNode.setParent(childNode);
							itemViews.add(treeNode);
						}
					}
				}
			}
		}

		// Two zero-height button nodes end every tree, even one with no categories.
		Button button1 = new Button(context);
		button1.setText("item");
		button1.setBackgroundColor(0xff000000);
		TreeNode node1 = new TreeNode(0, button1, null);
		node1.setDefaultHeight(0);
		itemViews.add(node1);

		Button button2 = new Button(context);
		button2.setText("item");
		button2.setBackgroundColor(0xff000000);
		TreeNode node2 = new TreeNode(0, button1, null);
		node2.setDefaultHeight(0);
		itemViews.add(node2);
	}

	/**
	 * 获取可拖拽条目容器
	 * @return
	 * 商品条目所有父容器
	 */
	final DragSortListView getDragListView() {
		return dragListView;
	}

	/**
	 * 根据同步状态标记待刷新，或提示同步失败
	 */
	private void checkSyncState() {
		// Reads the shared MainActivity.sessionCount. Values 1 and 2 only mark refreshPending, 4
		// leads to the failure handling, and any other value does nothing.
		if (MainActivity.sessionCount == 0) {
		}
		else if (MainActivity.sessionCount == 1) {
			refreshPending = true;
		} else if (MainActivity.sessionCount == 2) {
			refreshPending = true;
		} else if (MainActivity.sessionCount == 4) {
			// The retry dialog appears at most once per fragment instance, because the flag is
			// cleared before it is shown.
			if (syncDialogShown) {
				syncDialogShown = false;
				CommonDialog dialog = new CommonDialog(context, "GoodsFragment", 2);
				dialog.setTitle("同步商品失败，是否重新同步？");
				dialog.setMessage("");

				dialog.setConfirmButton(new ReloadGoodsCallback(this, dialog),
						"确定");
				dialog.setCancelButton(new HideErrorCallback(this), "取消");
				dialog.showNext();
			} else {
				// Later failures check connectivity to choose the message. Without an active
				// network the loading text also shows a load-failed message.
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netinfo = cm.getActiveNetworkInfo();
				if (netinfo != null && netinfo.isAvailable()) {
					swipeRefresh.setRefreshing(false);
					loadingLayout.setVisibility(View.GONE);
					Toast.makeText(context, "服务器异常，同步失败", Toast.LENGTH_SHORT).show();
				} else {
					swipeRefresh.setRefreshing(false);
					loadingLayout.setVisibility(View.GONE);
					loadingText.setText("加载失败！");
					loadingText.setVisibility(View.VISIBLE);
					Toast.makeText(context, "请检查网络状况~", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 绑定所有视图控件数据和监听器
	 */
	private void bindViews() {
		// Needs rootView from onCreateView and must run before initGoodsList, which uses
		// dragListView and loadingLayout.
		swipeRefresh = (SwipeRefreshLayout) rootView
				.findViewById(com.obnovia.xunxin.biz.ysx.R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setFocusable(false);
		swipeRefresh.setColorSchemeResources(com.obnovia.xunxin.biz.ysx.R.color.orange,
				com.obnovia.xunxin.biz.ysx.R.color.red, com.obnovia.xunxin.biz.ysx.R.color.green,
				com.obnovia.xunxin.biz.ysx.R.color.blue);
		loadingText = (TextView) rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.loading_tv);
		loadingLayout = rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.loading_layout);
		typeText = (TextView) rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.type_tv);
		goodsNumText = (TextView) rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.goods_num);
		classLayout = (LinearLayout) rootView
				.findViewById(com.obnovia.xunxin.biz.ysx.R.id.class_layout);
		classToggleLayout = (RelativeLayout) rootView
				.findViewById(com.obnovia.xunxin.biz.ysx.R.id.class_show);
		classToggleIcon = (ImageView) rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.class_show_img);
		// The category panel's shown or hidden state and the toggle icon are restored from
		// classListHidden.
		if (classListHidden) {
			classLayout.setVisibility(View.GONE);
			classToggleIcon.setImageResource(com.obnovia.xunxin.biz.ysx.R.drawable.class_show);
		} else {
			classLayout.setVisibility(View.VISIBLE);
			classToggleIcon.setImageResource(com.obnovia.xunxin.biz.ysx.R.drawable.class_hide);
		}
		classToggleLayout.setOnClickListener(new ToggleClassPanelListener(this));

		LinearLayout panel = (LinearLayout) rootView
				.findViewById(com.obnovia.xunxin.biz.ysx.R.id.goods_list_layout);
		singleGoodsList = (ListView) rootView
				.findViewById(com.obnovia.xunxin.biz.ysx.R.id.goods_list_only_one);
		// The drag list is inflated anew each time, and the panel is emptied first, so it only
		// ever holds one list.
		dragListView = (DragSortListView) LayoutInflater.from(context).inflate(
				com.obnovia.xunxin.biz.ysx.R.layout.goods_list_view, null);
		dragListView.setBackgroundColor(Color.rgb(241, 239, 240));
		panel.removeAllViews();
		panel.addView(dragListView);
		panel.setBackgroundColor(Color.rgb(241, 239, 240));
		dragListView.setOnItemClickListener(new GoodsListItemClickListener(this));
		singleGoodsList.setOnItemClickListener(new GridItemClickListener(this));
		
		

		rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.goods_search_rl).setOnClickListener(
				new OpenStoreSearchListener(this));
		rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.goods_add).setOnClickListener(
				new AddGoodsClickListener(this));
		sortNormalView = (TextView) rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.sort_normal);
		sortNormalView.setOnClickListener(new DefaultSortListener(this));
		priceSortLayout = (RelativeLayout) rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.sort_way_price);
		priceSortText = (TextView) rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.sort_way_price_tv);
		priceSortIcon = (ImageView) rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.sort_way_price_img);
		// The price, sales and storage buttons get SortOneListener, SortTwoListener and
		// SortThreeListener respectively.
		priceSortLayout.setOnClickListener(new SortOneListener(this));
		salesSortLayout = (RelativeLayout) rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.sort_way_sales);
		salesSortText = (TextView) rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.sort_way_sales_tv);
		salesSortIcon = (ImageView) rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.sort_way_sales_img);
		salesSortLayout.setOnClickListener(new SortTwoListener(this));
		storageSortLayout = (RelativeLayout) rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.sort_way_storage);
		storageSortText = (TextView) rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.sort_way_storage_tv);
		storageSortIcon = (ImageView) rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.sort_way_storage_img);
		storageSortLayout.setOnClickListener(new SortThreeListener(this));
	}

	/**
	 * 初始化商品列表和分类
	 */
	private void initGoodsList() {
		// Must run after bindViews. The adapter is given goodsItems, so tasks that fill that list
		// change what the adapter shows.
		perfs = context.getSharedPreferences("store", Context.MODE_PRIVATE);
		density = getResources().getDisplayMetrics().density;
		goodsAdapter = new com.obnovia.xunxin.biz.adapter.GoodsListAdapter(context);
		goodsAdapter.setItems(goodsItems);
		goodsAdapter.setProgressView(loadingLayout);
		dragListView.setAdapter(goodsAdapter);
		
		// The drop listener lets drags reorder items through GoodsDragListener.
		getDragListView().setDropListener(dropListener);
		
		

		// The category reload starts before the first goods load.
		resetTree();
		new GoodsListLoadTask(this).execute("");
	}

	/**
	 * 根据排序方式选择排序逻辑
	 * 
	 * @param dataList
	 * 			商品列表数据源
	 */
	final void sortByMode(List dataList) {
		// Maps 0 to the default comparator, and 1 to 6 to sortBySales, sortByPrice, sortByTime,
		// sortByStorage, sortByCreated and sortByRank.
		if (sortMode == 0) {
			Collections.sort(dataList, new GoodsListSortComparator(this));
		}else if (sortMode == 1) {
			sortBySales(dataList);
		} else if (sortMode == 2) {
			sortByPrice(dataList);
		} else if (sortMode == 3) {
			sortByTime(dataList);
		} else if (sortMode == 4) {
			sortByStorage(dataList);
		} else if (sortMode == 5) {
			sortByCreated(dataList);
		} else if (sortMode == 6) {
			sortByRank(dataList);
		}
	}

	private void loadClasses() {
		new GoodsListLoadClassesTask(this).execute(new String[] { "" });
	}

	/**
	 * 重置分类树并重新加载分类
	 */
	final void resetTree() {
		// The old tree is detached from the old scroll view and emptied before a new one is
		// inflated. Nothing here adds the new tree to treeScroll; GoodsListLoadClassesTask starts
		// afterwards with both fields set.
		if (treeScroll != null) {
			treeScroll.removeView(classTree);
			treeScroll = null;
		}
		if (classTree != null) {
			classTree.removeAllViews();
			classTree = null;
		}
		classTree = (TreeView) LayoutInflater.from(context).inflate(
				com.obnovia.xunxin.biz.ysx.R.layout.class_tree_view, null);
		classTree.setBackgroundColor(Color.rgb(241, 239, 240));
		treeScroll = (ScrollView) rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.scroll_layout);

		loadClasses();
		typeText.setText("全部商品");
	}

	/**
	 * 重置分类树形结构到全部商品分类
	 */
	final void resetTreeAll() {
		// Same reset as resetTree, but it reloads through ClassListLoadTask instead of
		// GoodsListLoadClassesTask.
		if (treeScroll != null) {
			treeScroll.removeView(classTree);
			treeScroll = null;
		}
		if (classTree != null) {
			classTree.removeAllViews();
			classTree = null;
		}
		classTree = (TreeView) LayoutInflater.from(context).inflate(
				com.obnovia.xunxin.biz.ysx.R.layout.class_tree_view, null);
		classTree.setBackgroundColor(Color.rgb(241, 239, 240));
		treeScroll = (ScrollView) rootView.findViewById(com.obnovia.xunxin.biz.ysx.R.id.scroll_layout);
		new ClassListLoadTask(this).execute();
		typeText.setText("全部商品");
	}

	@Override
	public void onRefresh() {
	}

	/**
	 * 按价格排序（从高到低：GoodsListPriceAscComparator puts the higher effective price first）
	 */
	public void sortByPrice(List list) {
		Collections.sort(list, new GoodsListPriceAscComparator(this));
	}

	/**
	 * 加载商品列表数据
	 */
	protected void loadGoods() {
		// The task depends on classId; see that field.
		if (classId == 0)
			new GoodsListLoadTask(this).execute();
		else if (classId == -3) {
			new GoodsRefreshTask(this).execute();
		} else
			new GoodsSearchTask(this).execute(classId + "");
	}

	/**
	 * 按价格从低到高排序（the name says sales; GoodsListPriceDescComparator puts the lower effective price first）
	 */
	public void sortBySales(List list) {
		Collections.sort(list, new GoodsListPriceDescComparator(this));
	}

	/**
	 * 执行商品状态刷新任务
	 */
	public void refreshGoods() {
		new GoodsPresenceTask(this).execute();
	}

	/**
	 * 按库存排序
	 */
	public void sortByStorage(List list) {
		Collections.sort(list, new GoodsListValueDescComparator(this));
	}

	/**
	 * 按更新时间排序
	 */
	public void sortByTime(List list) {
		Collections.sort(list, new ValueAscComparator(this));
	}

	/**
	 * 按排名排序
	 */
	public void sortByRank(List list) {
		Collections.sort(list, new RankAscComparator(this));
	}

	/**
	 * 按创建时间排序
	 */
	public void sortByCreated(List list) {
		Collections.sort(list, new RankDescComparator(this));
	}
	
	 @Override
	 public void onActivityCreated(Bundle state){
		// The order matters: views are bound before the adapter and tasks start, and
		// checkSyncState runs last because it touches swipeRefresh and loadingLayout.
		super.onActivityCreated(state);
		this.bindViews();
		initGoodsList();
		refreshFilter = new IntentFilter();
		refreshFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshClass");
		refreshFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoods");
		refreshFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoodsFail");
		refreshFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshNowGoods");
		refreshFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoodsHouse");
		refreshFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.goodsDownShelf");

		// Registered here and unregistered in onDestroy. GoodsSyncReceiver handles all six
		// actions.
		context.registerReceiver(refreshReceiver, refreshFilter);

		classId = 0;

		instance = this;

		checkSyncState();
	}
	 
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state){
		// The view is inflated only on the first call, and later calls return the same rootView.
		// onDestroyView therefore detaches it from its old parent so it can be attached again.
		if(context == null){
			context = getActivity();
			rootView = inflater.inflate(com.obnovia.xunxin.biz.ysx.R.layout.goods_layout_fragment, null);
		}
		
		return rootView;
	 }
	
	 @Override
	 public void setUserVisibleHint(boolean isVisibleToUser){
		
	 }
	 
	 @Override
	public void onDestroy() {
		super.onDestroy();
		
		// Pairs with the registration in onActivityCreated and clears the static instance.
		context.unregisterReceiver(refreshReceiver);
		instance = null;
	}
	
	 @Override
	public void onDestroyView() {
		super.onDestroyView();
		if(rootView != null){
			((ViewGroup)rootView.getParent()).removeView(rootView);
		}
	}
	 
	/**
	 * Points at the live fragment from onActivityCreated until onDestroy.
	 */
	private static GoodsFragment instance = null;
	
	@Override
	public void onPause() {
		super.onPause();

		if (dragListView != null) {
			// The drag list's measured status is turned off while the fragment is paused.
			dragListView.setMeasuredStatus(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// On resume it is turned back on only when StoreFragment.selectedTab is not 1.
		if (StoreFragment.selectedTab != 1 && dragListView != null) {
			dragListView.setMeasuredStatus(true);
		}
	}
}
