/*
 * Lets the user pick goods from the local catalogue and return their ids to the caller with
 * RESULT_OK, as a string list in the "GoodsId" extra. onCreate reads a selection cap ("goodnum")
 * and a filter code ("limit") from the launching intent, binds the views, sets up the category
 * title bar and starts the background loads. onResume rebuilds the class hierarchy from ClassDao
 * for the category list. The screen switches between a category mode and a search mode, tracked by
 * selectMode. Goods lists are sorted in place and handed to one shared GoodsBatchAdapter. A
 * receiver registered in onCreate and unregistered in onDestroy listens for class and goods
 * refresh actions.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.lib.xxbiz.bean.TypeItem;
import com.obnovia.lib.xxbiz.dao.ClassDao;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.xunxin.biz.adapter.GoodsBatchAdapter;
import com.obnovia.xunxin.biz.adapter.GoodsTypeAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.SearchTextWatcher;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.view.TreeView;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SendGoodsActivity extends BaseTitleBarActivity implements View.OnClickListener {
	RelativeLayout goodsLayout;
	View goodsBackground;
	ImageView storageSortImage;
	TextView storageSortText;
	TextView typeText;
	TextView goodsNumText;
	/**
	 * True only between enterSearchMode() and the next showCategoryPanel(). It decides whether the
	 * back key and a mismatched confirm reload the goods or fall through.
	 */
	private boolean selectMode = false;
	TreeView treeView = null;
	TextView normalSortText;
	TextView salesSortText;
	TextView priceSortText;
	ImageView priceSortImage;
	ImageView salesSortImage;
	LinearLayout classLayout;
	private boolean loaded = true;
	private TextView addClassText;
	private TextView addClassButton;
	private ImageView typeImage;
	boolean selectAllEnabled = true;
	ScrollView treeScroll;
	boolean editing = false;
	boolean refreshing = false;
	boolean running = false;
	int pageIndex = 0;
	/**
	 * Handed to the GoodsBatchAdapter in initViews(), so the adapter can report back to this
	 * activity.
	 */
	GoodsHandler goodsCallback = new GoodsHandler(this);
	private RelativeLayout priceSortLayout;
	private RelativeLayout storageSortLayout;
	private RelativeLayout salesSortLayout;
	EditText searchEdit;
	ListView goodsList;
	LinearLayout loadingLayout;
	TextView goodsSelectText;
	/**
	 * Replaced, not edited, by every search or reload; the adapter is then given the new list.
	 */
	List<GoodsBean> goods;
	GoodsBatchAdapter goodsAdapter;
	private TextView confirmButton;
	private ListView typeList;
	GoodsTypeAdapter categoryAdapter;
	/**
	 * Rebuilt on each onResume, so categories added elsewhere appear when the user returns to this
	 * screen.
	 */
	private GoodsClass rootCategory = null;
	TypeItem typeItem = new TypeItem();
	ArrayList treeNodes;// 存放所有经过标准化的节点的列表
	String sortId = "0";// 分类ID
	/**
	 * Upper bound on how many goods may be confirmed, read from the "goodnum" extra. A value of 0
	 * means no cap, because onClick only checks the bound when maxCount != 0.
	 */
	private int maxCount = 0;
	public List<GoodsBean> selectedGoods;
	private IntentFilter receiverFilter;
	Context context;
	ImageView selectAllCheck;
	private List categories;
	/**
	 * Filter code from the "limit" extra. Values 1, 2 and 4 pick a goods subset in onClick and
	 * onKeyDown; 0 or below keeps every visible good.
	 */
	int limit;
	private float density;
	private TitleBarHelper titleBar;

	/**
	 * Must be the same instance in registerReceiver and unregisterReceiver, so it is created once
	 * per activity.
	 */
	private BroadcastReceiver refreshReceiver = new SendGoodsReceiver(this);

	/**
	 * Registers the refresh receiver for two actions before any loads start. Every call is
	 * therefore balanced by the unregister in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// maxCount must be read before initViews(), because initViews() passes it to the adapter and hides the
		// select-all controls when it is 1.
		this.setContentView(R.layout.batch_operation_goods_activity);
		context = this;
		receiverFilter = new IntentFilter();
		receiverFilter
				.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshClass");
		receiverFilter
				.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoods");
		context.registerReceiver(refreshReceiver, receiverFilter);
		maxCount = getIntent().getIntExtra("goodnum", 0);
		limit = getIntent().getIntExtra("limit", 0);
		// Order matters: initViews() binds the views that showCategoryPanel() and init() use, and showCategoryPanel() also needs titleBar.
		initViews();
		titleBar = getTitleBar();
		showCategoryPanel();
		init();
	}

	/**
	 * Builds the category list under a synthetic root each time the activity comes to the
	 * foreground. If the hierarchy is empty, the list stays as it was and only the "add class"
	 * prompt and button are shown.
	 */
	@Override
	protected void onResume() {
		// A synthetic root with memberClassId 0 is used so that loadChildNodes(GoodsClass) fetches the
		// top-level classes as its children.
		rootCategory = new GoodsClass();
		rootCategory.memberClassId = 0;
		rootCategory.parentId = -1;
		rootCategory.level = 0;
		rootCategory.children = new ArrayList<GoodsClass>();
		rootCategory.className = "Root";
		loadChildNodes(rootCategory);
		categories = new ArrayList();
		categories = rootCategory.children;
		// A null result from ClassDao or an empty child list both take the "no data" branch.
		if (categories != null && categories.size() > 0) {
			typeList.setVisibility(View.VISIBLE);
			addClassText.setVisibility(View.GONE);
			addClassButton.setVisibility(View.GONE);
			categoryAdapter = new GoodsTypeAdapter(SendGoodsActivity.this,
					categories);
			typeList.setAdapter(categoryAdapter);
			categoryAdapter.notifyDataSetChanged();
			typeList.setOnItemClickListener(new SendGoodsMoveItemClickListener(this));
		} else {// 无数据
			addClassText.setVisibility(View.VISIBLE);
			addClassButton.setVisibility(View.VISIBLE);
			addClassButton.setOnClickListener(new SendGoodsClassClickListener(this));
		}
		super.onResume();
	}

	/**
	 * Looks up the views and attaches listeners only. It loads no data, so it can run before
	 * titleBar is set.
	 */
	private void initViews() {
		goodsLayout = (RelativeLayout) this
				.findViewById(R.id.goods_rl);
		goodsBackground = this
				.findViewById(R.id.goods_rl_bg);
		goodsBackground.setOnClickListener(new SendGoodsBackClickListener(this));
		typeImage = (ImageView) this
				.findViewById(R.id.type_image);
		typeImage.setOnClickListener(new SendGoodsReloadClickListener(this));
		typeList = (ListView) this
				.findViewById(R.id.list_type);
		addClassButton = (TextView) this
				.findViewById(R.id.start_add_class_bt);
		addClassText = (TextView) this
				.findViewById(R.id.start_add_class_tv);
		goodsList = (ListView) this
				.findViewById(R.id.listview);
		goodsAdapter = new GoodsBatchAdapter(context,
				goodsCallback, maxCount);
		goodsSelectText = (TextView) this
				.findViewById(R.id.goods_select);
		confirmButton = (TextView) this
				.findViewById(R.id.shangjia_bt);
		confirmButton.setOnClickListener(this);
		loadingLayout = (LinearLayout) this
				.findViewById(R.id.loading_ly);
		selectAllCheck = (ImageView) this
				.findViewById(R.id.selectall_check);
		// With a cap of exactly one item, select-all makes no sense, so its check box, its label
		// and the selection counter are hidden.
		if (maxCount == 1) {
			selectAllCheck.setVisibility(View.GONE);
			((TextView) this
					.findViewById(R.id.quanxuan_tv))
					.setVisibility(View.GONE);
			goodsSelectText.setVisibility(View.GONE);
		}
		classLayout = (LinearLayout) this
				.findViewById(R.id.class_layout);
		typeText = (TextView) this
				.findViewById(R.id.type_tv);
		goodsNumText = (TextView) this
				.findViewById(R.id.goods_num);
		normalSortText = (TextView) this
				.findViewById(R.id.sort_normal);
		normalSortText.setOnClickListener(new SendGoodsSortResetListener(this));
		priceSortLayout = (RelativeLayout) this
				.findViewById(R.id.sort_way_price);
		priceSortText = (TextView) this
				.findViewById(R.id.sort_way_price_tv);
		priceSortImage = (ImageView) this
				.findViewById(R.id.sort_way_price_img);
		priceSortLayout.setOnClickListener(new SendGoodsPriceSortListener(this));
		salesSortLayout = (RelativeLayout) this
				.findViewById(R.id.sort_way_sales);
		salesSortText = (TextView) this
				.findViewById(R.id.sort_way_sales_tv);
		salesSortImage = (ImageView) this
				.findViewById(R.id.sort_way_sales_img);
		salesSortLayout.setOnClickListener(new SendGoodsStockSortListener(this));
		storageSortLayout = (RelativeLayout) this
				.findViewById(R.id.sort_way_storage);
		storageSortText = (TextView) this
				.findViewById(R.id.sort_way_storage_tv);
		storageSortImage = (ImageView) this
				.findViewById(R.id.sort_way_storage_img);
		storageSortLayout.setOnClickListener(new SendGoodsSalesSortListener(this));
	}

	/**
	 * Shows the loading overlay, then starts two background jobs: the tree rebuild's
	 * LoadSyncGoodsTask and LoadGoodsTask for the goods list. Neither job is awaited.
	 */
	final void init() {
		// density is read before the tree is rebuilt, since tree node sizes in buildCategoryList
		// multiply by it.
		density = this.getResources().getDisplayMetrics().density;
		loadingLayout.setVisibility(View.VISIBLE);
		buildTreeView();
		new LoadGoodsTask(this).execute(new String[0]);
		selectAllCheck.setOnClickListener(new SendGoodsSelectAllListener(this));
	}

	/**
	 * Puts the screen back into category mode. It resets selectMode, shows the class panel,
	 * rebuilds the title bar with back and search buttons, and clears the select-all tick. Both
	 * onCreate and the two reload paths end here.
	 */
	final void showCategoryPanel() {
		selectMode = false;
		classLayout.setVisibility(View.VISIBLE);
		titleBar.clearRightViews();
		titleBar.setLogoVisibility(View.GONE);
		selectAllCheck.setSelected(false);
		titleBar.setAppName("选择商品", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn,
				new SendGoodsFinishClickListener(this));
		titleBar.setRightButton(
				R.drawable.search, new SendGoodsRefreshClickListener(this));
		confirmButton.setText("确定");
	}

	/**
	 * Switches to search mode. It hides the class panel, drops the adapter's selection, empties
	 * goods and puts an inflated search field into the title bar. The title bar's back button now
	 * leads out through SendGoodsFilterClickListener, not finish.
	 */
	final void enterSearchMode() {
		selectMode = true;
		classLayout.setVisibility(View.GONE);
		confirmButton.setText("确定");
		goodsAdapter.clearSelection();
		goods = new ArrayList();
		selectAllCheck.setSelected(false);
		titleBar.clearCenterViews();
		titleBar.setRightButton(0, null);
		titleBar.setRightButtonVisibility(View.GONE);
		titleBar.setRightButton(0, null);
		titleBar.setAppName("  ", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn,
				new SendGoodsFilterClickListener(this));
		View view = LayoutInflater.from(context).inflate(
				R.layout.search_top_view, null);
		titleBar.addRightView(view);
		searchEdit = (EditText) view
				.findViewById(R.id.search_et);
		searchEdit.setOnClickListener(new SendGoodsClearSearchClickListener(this));
		// Text edits reach onSearchTextChanged below, which runs a description search on every
		// change.
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	/**
	 * Discards the previous TreeView and its ScrollView reference so that repeated calls start
	 * from fresh views. It then starts LoadSyncGoodsTask in the background and resets the header
	 * label to "all goods".
	 */
	final void buildTreeView() {
		if (treeScroll != null) {
			treeScroll.removeView(treeView);
			treeScroll = null;
		}
		if (treeView != null) {
			treeView.removeAllViews();
			treeView = null;
		}
		treeView = (TreeView) LayoutInflater.from(context).inflate(
				R.layout.class_tree_view, null);
		treeView.setBackgroundColor(Color.rgb(241, 239, 240));
		treeScroll = (ScrollView) ((Activity) context)
				.findViewById(R.id.scroll_layout);
		new LoadSyncGoodsTask(this).execute(new String[0]);
		typeText.setText("全部商品");
	}

	public void hideCategoryPanel() {
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.catslist_hide);
		animation.setAnimationListener(new SendGoodsAnimationListener(this));
		goodsLayout.startAnimation(animation);
	}

	/**
	 * Chooses a loader from sortId: "0" runs LoadGoodsTask, "-1" runs LoadAllGoodsTask, and any
	 * other value is passed as the single argument to SearchGoodsTask.
	 */
	protected void loadGoods() {
		if (sortId.equalsIgnoreCase("0")) {
			new LoadGoodsTask(this).execute(new String[0]);
		} else if (sortId.equalsIgnoreCase("-1")) {
			new LoadAllGoodsTask(this).execute(new String[0]);
		} else {
			new SearchGoodsTask(this)
					.execute(new String[] { sortId + "" });
		}
	}

	/**
	 * Sorts in place with Collections.sort, which is stable, so equal goods keep their query
	 * order. Callers pass the same list they later give the adapter.
	 */
	final void sortGoods(List list) {
		Collections.sort(list, new GoodsOrderComparator(this));
	}

	/**
	 * 搜索框内容变化时按商品描述搜索
	 */
	@Override
	public void onSearchTextChanged(Editable s) {
		searchGoods(s.toString().trim());
	}

	/**
	 * Runs synchronously on the calling thread. It queries GoodsDao by description, sorts the
	 * result and reattaches the adapter so the list view shows the new rows.
	 */
	protected void searchGoods(String searchCondition) {
		goods = GoodsDao.getInstance().searchByDesc(searchCondition);
		sortGoods(goods);
		goodsAdapter.setGoods(goods);
		goodsList.setAdapter(goodsAdapter);
		goodsAdapter.notifyDataSetChanged();
	}

	/**
	 * 构造包含所有节点的树
	 */
	final void buildCategoryList(List listData, String searchCondition) {
		// Rebuilds the whole node list. Position 0 is always the "all goods" node, followed by an
		// optional "unclassified" node, then the class groups, then two zero-height nodes at the
		// end.
		treeNodes = null;
		treeNodes = new ArrayList();
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.class_level_view, null);
		view.setBackgroundColor(Color.rgb(255, 255, 255));
		view.findViewById(R.id.top_view).setVisibility(
				View.VISIBLE);
		ImageView clicked = (ImageView) view
				.findViewById(R.id.clicked);
		clicked.setBackgroundResource(R.drawable.class_click_view_1);
		clicked.setVisibility(View.VISIBLE);
		TextView tv = (TextView) view.findViewById(R.id.tv);
		// With a search condition and no classes, the top row turns into an "add class" label
		// without a marker. In that case it also gets no click listener below.
		if (!TextUtils.isEmpty(searchCondition)) {
			if (listData == null || listData.size() == 0) {
				tv.setText("添加分类");
				clicked.setVisibility(View.GONE);
			} else {
				tv.setText("全部商品");
			}
		} else {
			tv.setText("全部商品");
		}
		tv.setTextColor(Color.rgb(0, 0, 0));
		TreeNode firstNode = new TreeNode(0, view, null);// 顶级节点
		// Converts dip to pixels, rounded to nearest. For example, at density 1.5: 107 * 1.5 + 0.5
		// = 161.0, giving 161 px, and 49 * 1.5 + 0.5 = 74.0, giving 74 px.
		firstNode.setDefaultWidth((int) (107 * density + 0.5f));// 107dip
		firstNode.setDefaultHeight((int) (49 * density + 0.5f));// 49dip
		firstNode.setIndent(0);
		if (TextUtils.isEmpty(searchCondition)) {
			view.setTag(R.id.tag_second, 0);
			view.setOnClickListener(new SendGoodsCategoryClickListener(this, firstNode));

		} else {
			if (listData != null && listData.size() != 0) {
				view.setTag(R.id.tag_second, 0);
				view.setOnClickListener(new SendGoodsCategoryClickListener(this, firstNode));
			}
		}

		// offY is the running vertical offset of top-level rows. It is stored on each row as
		// tag_second and grows only by the heights of top-level rows.
		int offY = firstNode.getItemHeight();
		treeNodes.add(firstNode);// 将顶级节点放入列表,位置0
		// 如果有未分类商品，就显示
		List unsort = GoodsDao.getInstance().queryUnclassifiedGoods();
		if (unsort != null && unsort.size() > 0) {
			RelativeLayout unSortdView = (RelativeLayout) LayoutInflater.from(context).inflate(
					R.layout.class_level_view, null);
			unSortdView.setBackgroundColor(Color.rgb(255, 255, 255));
			((ImageView) unSortdView
					.findViewById(R.id.clicked))
					.setBackgroundResource(R.drawable.class_click_view_1);
			TextView unSorttv = (TextView) unSortdView
					.findViewById(R.id.tv);
			unSorttv.setText("未分类");
			unSorttv.setTextColor(Color.rgb(0, 0, 0));
			TreeNode unSortNode = new TreeNode(0, unSortdView, null);// 顶级节点
			unSortNode.setDefaultWidth((int) (107 * density + 0.5f));// 107dip
			unSortNode.setDefaultHeight((int) (49 * density + 0.5f));// 49dip
			unSortNode.setIndent(0);
			// offY is advanced past this row once it is added, so the first class group sits below it.
			unSortdView.setTag(R.id.tag_second, offY);
			unSortdView.setOnClickListener(new SendGoodsSubCategoryClickListener(this, unsort, unSortNode));
			unSortNode.selected = true; //默认选中未分类
			treeNodes.add(unSortNode);
			offY += unSortNode.getItemHeight();
		}
		if ((listData != null) && (listData.size() > 0)) {
			// Walks back from the last entry and sets goodsCount to 1 on each class, stopping
			// after the first class whose parentId is 0. Index 0 is never visited. For example,
			// with parentIds [0,5,5,0,7,7], indices 5, 4 and 3 are set and the walk stops at 3.
			for (int k = listData.size() - 1; k > 0; k--) {
				((GoodsClass) listData.get(k)).goodsCount = 1;
				if (((GoodsClass) listData.get(k)).parentId == 0) {
					break;
				}
			}

			// listData must be a flattened pre-order list in which each top-level class (parentId
			// 0) is followed directly by its descendants. The inner loop takes entries until the
			// next top-level class.
			for (int i = 0; i < listData.size(); i++) {
				if (((GoodsClass) listData.get(i)).parentId == 0) {
					TreeNode tn = null;
					TreeNode tn1 = null;
					int groupclassid = ((GoodsClass) listData.get(i)).memberClassId;
					RelativeLayout groupView = (RelativeLayout) LayoutInflater.from(context).inflate(
							R.layout.class_level_view, null);
					groupView.setBackgroundColor(Color.rgb(255, 255, 255));
					((ImageView) groupView
							.findViewById(R.id.clicked))
							.setBackgroundResource(R.drawable.class_click_view_1);
					TextView tv1 = (TextView) groupView
							.findViewById(R.id.tv);
					tv1.setText(((GoodsClass) listData.get(i)).className);
					tv1.setTextColor(Color.rgb(0, 0, 0));
					groupView.setTag(R.id.tag_first, listData.get(i));
					// 建立二级节点
					tn = new TreeNode(0, groupView, null);
					tn.setDefaultWidth((int) (107 * density + 0.5f));// 107dip
					tn.setDefaultHeight((int) (49 * density + 0.5f));// 49dip
					tn.setIndent(((GoodsClass) listData.get(i)).classId);
					groupView.setTag(R.id.tag_second, offY);
					groupView.setOnClickListener(new SendGoodsTagClickListener(this, tn));

					offY += tn.getItemHeight();// 累加y
					treeNodes.add(tn);// 将子节点放入列表
					// tempY tracks the offset of the next second-level row inside this group.
					// offY1 keeps the offset of the latest second-level row, and its third-level
					// children reuse that offset.
					int tempY = offY;
					int offY1 = offY;// 暂时将Y变量保存
					// Each step moves i forward by one, so the outer for loop resumes at the next
					// top-level class.
					for (;;) {
						if ((i + 1 >= listData.size())
								|| (((GoodsClass) listData.get(i + 1)).parentId == 0)) {
							break;
						}
						i++;
						// Direct children of the group become second-level nodes parented to tn.
						// Any other descendant becomes a third-level node under the most recent
						// second-level node tn1.
						if (((GoodsClass) listData.get(i)).parentId == groupclassid) {
							groupView = (RelativeLayout) LayoutInflater.from(context).inflate(
									R.layout.class_level_view, null);
							groupView.setBackgroundColor(Color.rgb(245, 244,
									235));
							((ImageView) groupView
									.findViewById(R.id.clicked))
									.setBackgroundResource(R.drawable.class_click_view_2);
							TextView tv2 = (TextView) groupView
									.findViewById(R.id.tv);
							tv2.setText(((GoodsClass) listData.get(i)).className);
							tv2.setTextColor(Color.rgb(0, 0, 0));
							tn1 = new TreeNode(0, groupView, null);
							tn1.setDefaultWidth((int) (107 * density + 0.5f));// 107dip
							// Second-level rows are 47.5 dip high. At density 2 that is 95 + 0.5 =
							// 95.5, giving 95 px, so the next sibling's tag_second is tempY + 95.
							tn1.setDefaultHeight((int) (47.5 * density + 0.5));// 47.5dip
							tn1.setIndent(((GoodsClass) listData.get(i)).classId);
							groupView.setTag(R.id.tag_first, tn1);
							groupView.setTag(R.id.tag_second, tempY);
							groupView.setTag(R.id.tag_third,
									listData.get(i));
							groupView
									.setOnClickListener(new SendGoodsGroupClickListener(this));

							// Example at density 1: if the group row ends at offY 98, the first
							// child gets tag 98 and a height of 48, so the second child gets tag
							// 146.
							int nextY = tn1.getItemHeight() + tempY;// 累加y
							tn1.setParent(tn);
							treeNodes.add(tn1);// 将子节点放入列表
							offY1 = tempY;
							tempY = nextY;
						} else {
							groupView = (RelativeLayout) LayoutInflater.from(context).inflate(
									R.layout.class_level_view, null);
							groupView.setBackgroundColor(Color.rgb(221, 218,
									198));
							((ImageView) groupView
									.findViewById(R.id.clicked))
									.setBackgroundResource(R.drawable.class_click_view_3);
							TextView tv3 = (TextView) groupView
									.findViewById(R.id.tv);
							tv3.setText(((GoodsClass) listData.get(i)).className);
							tv3.setTextColor(Color.rgb(0, 0, 0));
							TreeNode tn2 = new TreeNode(0, groupView, null);// 3级
							tn2.setDefaultWidth((int) (107 * density + 0.5f));// 107dip
							tn2.setDefaultHeight((int) (46 * density + 0.5f));// 46dip
							tn2.setIndent(((GoodsClass) listData.get(i)).classId);
							groupView.setTag(R.id.tag_first, listData.get(i));
							groupView.setTag(R.id.tag_second, offY1);

							groupView
									.setOnClickListener(new SendGoodsSimpleClickListener(this, tn2));

							tn2.setParent(tn1);
							treeNodes.add(tn2);// 将子节点放入列表
						}
					}

				}
			}
		}
		// Two zero-height button nodes close the list after all class rows.
		Button bt = new Button(context);
		bt.setText("item");
		bt.setBackgroundColor(-16777216);
		TreeNode tn2 = new TreeNode(0, bt, null);
		tn2.setDefaultHeight(0);
		treeNodes.add(tn2);
		Button bt2 = new Button(context);
		bt2.setText("item");
		bt2.setBackgroundColor(-16777216);
		TreeNode tn3 = new TreeNode(0, bt, null);
		tn3.setDefaultHeight(0);
		treeNodes.add(tn3);
	}

	/**
	 * 递归读取分类的子分类
	 */
	private void loadChildNodes(GoodsClass parentC) {
		// Replaces the parent's children with a fresh query by memberClassId. It recurses only
		// into children whose childCount is 0, and does nothing further when the query returns
		// null.
		parentC.children = ClassDao.getInstance().getChildClasses(
				parentC.memberClassId);
		if (parentC.children != null)// 有子级
			for (int i = 0; i < parentC.children.size(); i++) {
				if ((((GoodsClass) parentC.children.get(i)).childCount == 0)) {
					loadChildNodes((GoodsClass) parentC.children.get(i));
				}
			}
	}

	@Override
	public void onClick(View view) {
		// Only the confirm button is handled; any other view id falls through with no effect.
		switch (view.getId()) {
		case R.id.shangjia_bt:
			loadingLayout.setVisibility(View.VISIBLE);
			// The overlay is shown first and hidden again on every exit path that stays on this
			// screen.
			int selectCount = goodsAdapter.getSelectedCount();
			if (selectCount == 0) {
				Toast.makeText(context, "您没有选择商品！", Toast.LENGTH_LONG).show();
				loadingLayout.setVisibility(View.GONE);
				break;
			}

			selectedGoods = goodsAdapter.getSelectedGoods();
			// The confirm succeeds only when the adapter's counted and listed selections agree.
			// For example, with maxCount 3 a selection of 4 is refused with a toast, while with
			// maxCount 0 any count passes.
			if (selectedGoods.size() == selectCount) {
				if (selectCount > maxCount && maxCount != 0) {
					Toast.makeText(context,
							"您不能选择超过" + maxCount + "个商品", Toast.LENGTH_LONG)
							.show();
					loadingLayout.setVisibility(View.GONE);
					break;
				}
				Intent intent = new Intent();
				intent.putStringArrayListExtra("GoodsId",
						(ArrayList) goodsAdapter.getSelectedIds());
				// The caller reads the selected ids from the "GoodsId" extra.
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// On a mismatch in search mode, reloads all visible goods through the same limit
				// filter as onKeyDown and returns to category mode. Outside search mode it only
				// shows a failure toast.
				if (selectMode) {
					loadingLayout.setVisibility(View.GONE);
					goods = GoodsDao.getInstance().queryAllVisible();
					List ll = new ArrayList();
					if (limit > 0) {
						if (limit == 1) {
							// limit 1 keeps goods with stateFlag 1 whose promotion has isLongTime
							// 1.
							for (int i = 0; i < goods.size(); i++) {
								GoodsBean gb = goods.get(i);
								if (gb.stateFlag == 1
										&& gb.promotion.isLongTime == 1) {
									ll.add(gb);
								}
							}
						} else if (limit == 2) {
							// limit 2 keeps goods with stateFlag 1 and isLongTime 0, and rewrites
							// their stateFlag to 5 on the bean returned by the DAO. Any other
							// positive limit, such as 3, leaves the list empty.
							for (int i = 0; i < goods.size(); i++) {
								GoodsBean gb = goods.get(i);
								if (gb.stateFlag == 1
										&& gb.promotion.isLongTime == 0) {
									gb.stateFlag = 5;
									ll.add(gb);
								}
							}
						} else if (limit == 4) {
							for (int i = 0; i < goods.size(); i++) {
								GoodsBean gb = goods.get(i);
								if (gb.isHot == 1) {
									ll.add(gb);
								}
							}
						}
					} else {
						// With no limit, every visible good is kept; only those with stateFlag 1
						// and isLongTime 0 are rewritten to stateFlag 5.
						for (int i = 0; i < goods.size(); i++) {
							GoodsBean gb = goods.get(i);
							if (gb.stateFlag == 1 && gb.promotion.isLongTime == 0) {
								gb.stateFlag = 5;
							}
							ll.add(gb);
						}
					}
					goods = ll;
					sortGoods(goods);
					goodsAdapter.setGoods(goods);
					goodsList.setAdapter(goodsAdapter);
					goodsAdapter.notifyDataSetChanged();
					showCategoryPanel();
				} else {
					loadingLayout.setVisibility(View.GONE);
					Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	/**
	 * Unregisters the receiver registered in onCreate, so it stops receiving after this point.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(refreshReceiver);
	}

	/**
	 * Each of these sort helpers sorts the caller's list in place with one comparator class built
	 * on this activity. The comparator used is the one named in the call, which does not follow
	 * the method name.
	 */
	public void sortByName(List list) {
		Collections.sort(list, new GoodsSalesComparator(this));
	}

	public void sortByPrice(List list) {
		Collections.sort(list, new GoodsPriceComparator(this));
	}

	public void sortBySales(List list) {
		Collections.sort(list, new GoodsSortDescComparator(this));
	}

	public void sortByStorage(List list) {
		Collections.sort(list, new GoodsSortComparator(this));
	}

	public void sortByCode(List list) {
		Collections.sort(list, new GoodsSalesDescComparator(this));
	}

	public void sortDefault(List list) {
		Collections.sort(list, new GoodsPriceDescComparator(this));
	}

	/**
	 * In search mode, back does not close the screen. It reloads the visible goods through the
	 * same limit filter as the confirm path, re-sorts them, returns to category mode and consumes
	 * the key by returning true.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && selectMode) {
			goods = GoodsDao.getInstance().queryAllVisible();
			List ll = new ArrayList();
			if (limit > 0) {
				if (limit == 1) {
					for (int i = 0; i < goods.size(); i++) {
						GoodsBean gb = goods.get(i);
						if (gb.stateFlag == 1 && gb.promotion.isLongTime == 1) {
							ll.add(gb);
						}
					}
				} else if (limit == 2) {
					for (int i = 0; i < goods.size(); i++) {
						GoodsBean gb = goods.get(i);
						if (gb.stateFlag == 1 && gb.promotion.isLongTime == 0) {
							gb.stateFlag = 5;
							ll.add(gb);
						}
					}
				} else if (limit == 4) {
					for (int i = 0; i < goods.size(); i++) {
						GoodsBean gb = goods.get(i);
						if (gb.isHot == 1) {
							ll.add(gb);
						}
					}
				}
			} else {
				for (int i = 0; i < goods.size(); i++) {
					GoodsBean gb = goods.get(i);
					if (gb.stateFlag == 1 && gb.promotion.isLongTime == 0) {
						gb.stateFlag = 5;
					}
					ll.add(gb);
				}
			}
			goods = ll;
			sortGoods(goods);
			goodsAdapter.setGoods(goods);
			goodsList.setAdapter(goodsAdapter);
			goodsAdapter.notifyDataSetChanged();
			showCategoryPanel();
			return true;
		} else {
			// Outside search mode, the key is left to the default handling of the base activity.
			return super.onKeyDown(keyCode, event);
		}
	}
}
