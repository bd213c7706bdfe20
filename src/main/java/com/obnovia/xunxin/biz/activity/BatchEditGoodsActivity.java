/*
 * Drives a batch goods-editing screen with a goods list filled by background tasks, a side tree of
 * goods classes, sort options, a search mode in the title bar, and a submit button that confirms
 * edited goods in a dialog. onCreate registers a receiver for two refresh actions, binds the
 * views, sets up the batch-edit title bar and calls loadAllGoods, which shows the loading layout,
 * rebuilds the class tree and starts LoadGoodsListTask. buildLevelViews turns an ordered flat
 * class list into TreeNode rows and stores each row's y offset in a view tag. The editing flag
 * switches between batch-edit and search mode; in search mode, Back or a mismatched submit reloads
 * all visible goods and returns to batch edit. onResume rebuilds the class hierarchy for the type
 * list every time the activity resumes.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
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

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.lib.xxbiz.bean.TypeItem;
import com.obnovia.lib.xxbiz.dao.ClassDao;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.xunxin.biz.adapter.BatchGoodsAdapter;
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

public class BatchEditGoodsActivity extends BaseTitleBarActivity implements
		View.OnClickListener {

	private TitleBarHelper titleBar3;
	private ListView typeList;
	private List rootItems;
	GoodsTypeAdapter typeAdapter;
	private TextView submitButton;
	private ImageView typeImage;
	RelativeLayout goodsPanel;
	private TextView addClassButton;
	private TextView addClassText;
	LinearLayout loadingLayout;
	private RelativeLayout salesSortLayout;
	TextView salesSortText;
	View goodsPanelBg;
	List goodsItems;
	ImageView salesSortImage;
	private RelativeLayout storageSortLayout;
	private RelativeLayout priceSortLayout;
	TextView priceSortText;
	ImageView priceSortImage;
	TextView storageSortText;
	ImageView storageSortImage;
	TextView normalSortText;
	/**
	 * True while search mode is shown. enterSearchMode sets it and enterBatchEdit clears it, and
	 * Back and the submit button both branch on it.
	 */
	private boolean editing = false;
	GoodsEditHandler adapterCallback = new GoodsEditHandler(this);
	ListView goodsList;
	BatchGoodsAdapter goodsAdapter;
	TreeView classTree = null;
	private boolean ready = true;
	TextView selectedText;
	boolean enabled = true;
	boolean pendingLoad = false;
	boolean pendingSave = false;
	boolean pendingDelete = false;
	int sortMode = 0;
	/**
	 * Read in loadAllGoods and 0 until then. buildLevelViews scales every row width and height by
	 * it, so at density 0 each size computes to (int)(0 + 0.5) = 0.
	 */
	private float density;
	public List selectedGoods;
	ScrollView treeScrollView;
	/**
	 * Tree rows in display order, rebuilt from scratch on each buildLevelViews call: the header,
	 * an optional unclassified row, the class rows, then two zero-height fillers.
	 */
	ArrayList levelViews;
	private GoodsClass rootNode = null;
	TypeItem goodsSelection = new TypeItem();
	/**
	 * "0" makes refreshGoods load all goods, "-1" runs BatchEditLoadUnclassifiedTask, and any other value is
	 * passed to LoadCategoryGoodsTask as a category id.
	 */
	String categoryId = "0";
	private BroadcastReceiver refreshReceiver = new BatchEditGoodsReceiver(this);
	Context context;
	LinearLayout classLayout;
	TextView typeText;
	TextView goodsNumText;

	/**
	 * Fills goodsClass.children from ClassDao and recurses only into children whose childCount is
	 * 0, so a child with a nonzero childCount is not expanded by this method. A null DAO result
	 * ends that branch and leaves children null.
	 */
	private void loadChildNodes(GoodsClass goodsClass) {
		goodsClass.children = ClassDao.getInstance().getChildClasses(
				goodsClass.memberClassId);
		if (goodsClass.children == null) {
			return;
		} else {
			for (int i = 0; i < goodsClass.children.size(); i++) {
				if (((GoodsClass) goodsClass.children.get(i)).childCount == 0) {
					loadChildNodes((GoodsClass) goodsClass.children.get(i));
				}
			}
			return;
		}
	}

	/**
	 * The list must be ordered so that each top-level class (memberParentId 0) is followed
	 * directly by all of its descendants, because entries are consumed in a single pass. className
	 * only affects the header: when it is non-empty and the list is null or empty, the header
	 * reads 添加分类, its check mark is hidden and it gets no click listener.
	 */
	final void buildLevelViews(List goodsClassList, String className) {
		int i = 0;
		levelViews = null;
		levelViews = new ArrayList();

		RelativeLayout rlGoodsClass = (RelativeLayout) LayoutInflater.from(
				context).inflate(R.layout.class_level_view, null);
		rlGoodsClass.setBackgroundColor(Color.rgb(255, 255, 255));
		rlGoodsClass.findViewById(R.id.top_view).setVisibility(View.VISIBLE);
		ImageView ivClickGoodsClass = (ImageView) rlGoodsClass
				.findViewById(R.id.clicked);
		ivClickGoodsClass.setBackgroundResource(R.drawable.class_click_view_1);
		ivClickGoodsClass.setVisibility(View.VISIBLE);
		TextView tvGoodsClass = (TextView) rlGoodsClass.findViewById(R.id.tv);
		if (!TextUtils.isEmpty(className)
				&& (goodsClassList == null || goodsClassList.size() == 0)) {
			tvGoodsClass.setText("添加分类");
			ivClickGoodsClass.setVisibility(View.GONE);
		} else {
			tvGoodsClass.setText("全部商品");
		}
		tvGoodsClass.setTextColor(Color.rgb(0, 0, 0));
		TreeNode parentNone = new TreeNode(0, rlGoodsClass, null);
		// Every row is 107 dp wide, rounded to the nearest pixel: at density 2, (int)(214 + 0.5) =
		// 214.
		parentNone
				.setDefaultWidth((int) (107.0F * this.density + 0.5F));
		parentNone
				.setDefaultHeight((int) (49.0F * this.density + 0.5F));
		parentNone.setIndent(0);
		if (TextUtils.isEmpty(className) || goodsClassList != null
				&& goodsClassList.size() != 0) {
			// The header is always tagged with offset 0, and every later clickable row is tagged
			// with the running offset.
			rlGoodsClass.setTag(R.id.tag_second, Integer.valueOf(0));
			rlGoodsClass.setOnClickListener(new GoodsItemClickListener(this,
					parentNone));
		}
		// Running y offset of the next top-level row. At density 1.5 the header ends at 74, so
		// without an unclassified row the first class row starts at 74 and the next at 148.
		int posFrontY = 0 + parentNone.getItemHeight();
		levelViews.add(parentNone);

		// The unclassified row appears only when the DAO returns at least one unclassified goods
		// item. It starts out selected and pushes every class row down by its height.
		List unclassifiedGoods = GoodsDao.getInstance().queryUnclassifiedGoods();
		if (unclassifiedGoods != null && unclassifiedGoods.size() > 0) {
			RelativeLayout RLNoGoodsClass = (RelativeLayout) LayoutInflater
					.from(context).inflate(R.layout.class_level_view, null);
			RLNoGoodsClass.setBackgroundColor(Color.rgb(255, 255, 255));

			ImageView ivNoClick;
			TextView tvNoGoodsClass;
			ivNoClick = (ImageView) RLNoGoodsClass.findViewById(R.id.clicked);
			ivNoClick.setBackgroundResource(R.drawable.class_click_view_1);
			tvNoGoodsClass = (TextView) RLNoGoodsClass.findViewById(R.id.tv);
			tvNoGoodsClass.setText("未分类");
			tvNoGoodsClass.setTextColor(Color.rgb(0, 0, 0));
			TreeNode noClassNode = new TreeNode(0, RLNoGoodsClass, null);
			noClassNode
					.setDefaultWidth((int) (107.0F * this.density + 0.5F));
			noClassNode
					.setDefaultHeight((int) (49.0F * this.density + 0.5F));
			noClassNode.setIndent(0);
			RLNoGoodsClass.setTag(R.id.tag_second, Integer.valueOf(posFrontY));
			RLNoGoodsClass.setOnClickListener(new SelectGoodsClickListener(
					this, unclassifiedGoods, noClassNode));
			noClassNode.selected = true;
			posFrontY += noClassNode.getItemHeight();
			levelViews.add(noClassNode);
		}
		if (goodsClassList != null && goodsClassList.size() > 0) {
			// flag the trailing child classes that follow the last top-level class
			for (i = goodsClassList.size() - 1; i > 0; i--) {
				((GoodsClass) goodsClassList.get(i)).goodsCount = 1;
				// goodsCount is set before this test, so the last top-level class is flagged too.
				// The loop stops at i > 0, so index 0 is never flagged.
				if (((GoodsClass) goodsClassList.get(i)).memberParentId == 0) {
					break;
				}
			}
			for (i = 0; i < goodsClassList.size(); i++) {
				if (((GoodsClass) goodsClassList.get(i)).memberParentId == 0) {
					int firstClassId = ((GoodsClass) goodsClassList.get(i)).memberClassId;
					RelativeLayout rlFirstGoodsClass = (RelativeLayout) LayoutInflater
							.from(context).inflate(R.layout.class_level_view,
									null);
					rlFirstGoodsClass.setBackgroundColor(Color.rgb(255, 255,
							255));
					ImageView ivClickFirstGoodsClass = (ImageView) rlFirstGoodsClass
							.findViewById(R.id.clicked);
					ivClickFirstGoodsClass
							.setBackgroundResource(R.drawable.class_click_view_1);
					TextView tvFirstGoodsClass = (TextView) rlFirstGoodsClass
							.findViewById(R.id.tv);
					tvFirstGoodsClass
							.setText(((GoodsClass) goodsClassList.get(i)).className);
					tvFirstGoodsClass.setTextColor(Color.rgb(0, 0, 0));
					rlFirstGoodsClass.setTag(R.id.tag_first,
							goodsClassList.get(i));
					TreeNode firstGoodsParentNode = new TreeNode(0,
							rlFirstGoodsClass, null);
					firstGoodsParentNode
							.setDefaultWidth((int) (107.0F * this.density + 0.5F));
					firstGoodsParentNode
							.setDefaultHeight((int) (49.0F * this.density + 0.5F));
					// The indent is the class's own classId, not a depth computed here.
					firstGoodsParentNode
							.setIndent(((GoodsClass) goodsClassList.get(i)).classId);
					rlFirstGoodsClass.setTag(R.id.tag_second,
							Integer.valueOf(posFrontY));
					rlFirstGoodsClass.setOnClickListener(new OrderDeleteClickListener(
							this, firstGoodsParentNode));
					posFrontY += firstGoodsParentNode.getItemHeight();
					levelViews.add(firstGoodsParentNode);
					// posFrontY advances only by top-level heights. posFrontY0 tracks the
					// second-level rows under this parent, and posFrontY1 holds the offset of the
					// latest second-level row. Example, taking item heights equal to the defaults
					// at density 2 (98, 95, 92) and no unclassified row: this class is tagged 98
					// and posFrontY becomes 196; its second-level rows are tagged 196 and 291;
					// third-level rows under the second one are tagged 291; the next top-level
					// class is tagged 196.
					int posFrontY0 = posFrontY;
					TreeNode frontSecondNode = null;
					int posFrontY1 = posFrontY;
					// Consumes every following entry with a nonzero memberParentId. On exit, i
					// rests on the last child, and the outer loop's i++ moves it to the next
					// top-level class.
					while (i + 1 < goodsClassList.size()
							&& ((GoodsClass) goodsClassList.get(i + 1)).memberParentId != 0) {
						i++;
						// Entries with any other parent are built as third-level rows attached to
						// the most recent second-level node. If no second-level row came first,
						// frontSecondNode is null and the row is tagged with this parent's bottom
						// offset.
						if (((GoodsClass) goodsClassList.get(i)).memberParentId == firstClassId) {
							RelativeLayout rlSecondGoodsClass;
							TextView tvSecondGoodsClass;
							ImageView ivClickSecondGoodsClass;
							rlSecondGoodsClass = (RelativeLayout) LayoutInflater
									.from(context).inflate(
											R.layout.class_level_view, null);
							rlSecondGoodsClass.setBackgroundColor(Color.rgb(
									245, 244, 235));
							ivClickSecondGoodsClass = (ImageView) rlSecondGoodsClass
									.findViewById(R.id.clicked);
							ivClickSecondGoodsClass
									.setBackgroundResource(R.drawable.class_click_view_2);
							tvSecondGoodsClass = (TextView) rlSecondGoodsClass
									.findViewById(R.id.tv);
							tvSecondGoodsClass
									.setText(((GoodsClass) goodsClassList.get(i)).className);
							tvSecondGoodsClass.setTextColor(Color
									.rgb(0, 0, 0));
							frontSecondNode = new TreeNode(
									0, rlSecondGoodsClass, null);
							frontSecondNode
									.setDefaultWidth((int) (107.0F * this.density + 0.5F));
							// Second-level rows are 47.5 dp, computed in double arithmetic: at
							// density 2, (int)(95.0 + 0.5) = 95.
							frontSecondNode.setDefaultHeight((int) (47.5
									* this.density + 0.5));
							frontSecondNode
									.setIndent(((GoodsClass) goodsClassList.get(i)).classId);
							// Unlike the other rows, tag_first here holds the TreeNode, and the
							// GoodsClass goes in tag_third.
							rlSecondGoodsClass.setTag(R.id.tag_first,
									frontSecondNode);
							rlSecondGoodsClass.setTag(R.id.tag_second,
									Integer.valueOf(posFrontY0));
							rlSecondGoodsClass.setTag(R.id.tag_third,
									goodsClassList.get(i));
							rlSecondGoodsClass
									.setOnClickListener(new OrderCancelClickListener(this));
							int posNextY = frontSecondNode.getItemHeight() + posFrontY0;
							frontSecondNode.setParent(firstGoodsParentNode);
							levelViews.add(frontSecondNode);
							posFrontY1 = posFrontY0;
							posFrontY0 = posNextY;
						} else {
							RelativeLayout rlThirdGoodsClass = (RelativeLayout) LayoutInflater
									.from(context).inflate(
											R.layout.class_level_view, null);
							rlThirdGoodsClass.setBackgroundColor(Color.rgb(221,
									218, 198));
							ImageView ivClickRL3 = (ImageView) rlThirdGoodsClass
									.findViewById(R.id.clicked);
							ivClickRL3
									.setBackgroundResource(R.drawable.class_click_view_3);
							TextView tvThirdGoodsClass = (TextView) rlThirdGoodsClass
									.findViewById(R.id.tv);
							tvThirdGoodsClass
									.setText(((GoodsClass) goodsClassList.get(i)).className);
							tvThirdGoodsClass.setTextColor(Color.rgb(0, 0, 0));
							TreeNode thirdGoodsParentNode = new TreeNode(
									0, rlThirdGoodsClass, null);
							thirdGoodsParentNode
									.setDefaultWidth((int) (107.0F * this.density + 0.5F));
							// Third-level rows are 46 dp, which is 92 pixels at density 2.
							thirdGoodsParentNode
									.setDefaultHeight((int) (46.0F * this.density + 0.5F));
							thirdGoodsParentNode
									.setIndent(((GoodsClass) goodsClassList.get(i)).classId);
							rlThirdGoodsClass.setTag(R.id.tag_first,
									goodsClassList.get(i));
							rlThirdGoodsClass.setTag(R.id.tag_second,
									Integer.valueOf(posFrontY1));
							rlThirdGoodsClass
									.setOnClickListener(new OrderTopClickListener(
											this, thirdGoodsParentNode));
							thirdGoodsParentNode.setParent(frontSecondNode);
							levelViews.add(thirdGoodsParentNode);
						}
					}
				}
			}
		}
		// two filler items at the end of the tree
		Button button = new Button(context);
		button.setText("item");
		button.setBackgroundColor(0xff000000);
		// The fillers have zero height and get no tags or click listeners.
		TreeNode treenode = new TreeNode(0, button, null);
		treenode.setDefaultHeight(0);
		levelViews.add(treenode);

		Button button1 = new Button(context);
		button1.setText("item");
		button1.setBackgroundColor(0xff000000);
		TreeNode treenode1 = new TreeNode(0, button1, null);
		treenode1.setDefaultHeight(0);
		levelViews.add(treenode1);
	}

	/**
	 * Must run after setContentView, and after context is set, because BatchGoodsAdapter is built
	 * with context. The adapter is created here but not yet attached to goodsList.
	 */
	private void bindViews() {
		// 分类选择层
		goodsPanel = (RelativeLayout) findViewById(R.id.goods_rl);
		// 分类选择层背景
		goodsPanelBg = findViewById(R.id.goods_rl_bg);
		goodsPanelBg.setOnClickListener(new OrderUntopClickListener(this));
		typeImage = (ImageView) findViewById(R.id.type_image);
		typeImage.setOnClickListener(new ClosePanelClickListener(this));
		typeList = (ListView) findViewById(R.id.list_type);
		addClassButton = (TextView) findViewById(R.id.start_add_class_bt);
		addClassText = (TextView) findViewById(R.id.start_add_class_tv);
		goodsList = (ListView) findViewById(R.id.listview);
		goodsAdapter = new BatchGoodsAdapter(context, this.adapterCallback);
		selectedText = (TextView) findViewById(R.id.goods_select);
		submitButton = (TextView) findViewById(R.id.shangjia_bt);
		submitButton.setOnClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_ly);
		classLayout = (LinearLayout) findViewById(R.id.class_layout);
		typeText = (TextView) findViewById(R.id.type_tv);
		goodsNumText = (TextView) findViewById(R.id.goods_num);
		normalSortText = (TextView) findViewById(R.id.sort_normal);
		normalSortText.setOnClickListener(new SortOption0ClickListener(this));
		priceSortLayout = (RelativeLayout) findViewById(R.id.sort_way_price);
		priceSortText = (TextView) findViewById(R.id.sort_way_price_tv);
		priceSortImage = (ImageView) findViewById(R.id.sort_way_price_img);
		priceSortLayout.setOnClickListener(new SortOption1ClickListener(this));
		salesSortLayout = (RelativeLayout) findViewById(R.id.sort_way_sales);
		salesSortText = (TextView) findViewById(R.id.sort_way_sales_tv);
		salesSortImage = (ImageView) findViewById(R.id.sort_way_sales_img);
		salesSortLayout.setOnClickListener(new SortOption2ClickListener(this));
		storageSortLayout = (RelativeLayout) findViewById(R.id.sort_way_storage);
		storageSortText = (TextView) findViewById(R.id.sort_way_storage_tv);
		storageSortImage = (ImageView) findViewById(R.id.sort_way_storage_img);
		storageSortLayout
				.setOnClickListener(new SortOption3ClickListener(this));
	}

	final void loadAllGoods() {
		// Read here, before rebuildTree starts the tree task, so the tree's row sizes are no
		// longer scaled by 0.
		density = getResources().getDisplayMetrics().density;
		loadingLayout.setVisibility(View.VISIBLE);
		rebuildTree();
		new LoadGoodsListTask(this).execute(new String[0]);
		return;
	}

	final void enterBatchEdit() {
		// Leaves search mode and restores the class layout and the batch-edit title bar, with a
		// search icon on the right and 确定修改 on the submit button.
		editing = false;
		classLayout.setVisibility(View.VISIBLE);
		titleBar3.clearRightViews();
		titleBar3.setLogoVisibility(View.GONE);
		titleBar3.setAppName("批量编辑", Color.rgb(255, 255, 255));
		titleBar3.setBackButton(R.drawable.back_btn,
				new BatchEditCloseActivityClickListener(this));
		titleBar3.setRightButton(R.drawable.search, new SubmitClickListener(
				this));
		submitButton.setText("确定修改");

	}

	final void enterSearchMode() {
		// While this is true, Back and a mismatched submit restore the full visible goods list
		// instead of closing the screen.
		editing = true;
		classLayout.setVisibility(View.GONE);
		// The list starts out empty; rows show again only when showClassGoods or a return to batch
		// edit refills the adapter.
		goodsAdapter.clearGoods();
		this.goodsItems = new ArrayList();
		titleBar3.clearCenterViews();
		titleBar3.setRightButton(0, null);
		titleBar3.setRightButtonVisibility(View.GONE);
		titleBar3.setRightButton(0, null);
		titleBar3.setAppName("  ", Color.rgb(255, 255, 255));
		titleBar3.setBackButton(R.drawable.back_btn,
				new GoodsRefreshClickListener(this));
		View searchView = LayoutInflater.from(context).inflate(
				R.layout.search_top_view, null);
		titleBar3.addRightView(searchView);
		searchEdit2 = (EditText) searchView.findViewById(R.id.search_et);
		searchEdit2.setOnClickListener(new ClearSearchClickListener(this));
		searchEdit2.addTextChangedListener(new SearchTextWatcher(this));
	}

	EditText searchEdit2;

	final void rebuildTree() {
		// The old tree is detached from its scroll view and emptied before a new one is inflated,
		// so a rebuild does not keep the previous rows.
		if (treeScrollView != null) {
			treeScrollView.removeView(classTree);
			treeScrollView = null;
		}
		if (classTree != null) {
			classTree.removeAllViews();
			classTree = null;
		}
		classTree = (TreeView) LayoutInflater.from(context).inflate(
				R.layout.class_tree_view, null);
		classTree.setBackgroundColor(Color.rgb(241, 239, 240));
		// Looked up again on each call because the field was cleared above. context is this
		// activity, so the cast holds.
		treeScrollView = (ScrollView) ((Activity) context)
				.findViewById(R.id.scroll_layout);
		// The new tree is inflated but not added to the scroll view here. LoadClassTreeTask starts
		// with no arguments.
		new LoadClassTreeTask(this).execute(new String[0]);
		typeText.setText("全部商品");
	}

	final void sortByName(List list) {
		// Sorts in place, so the list passed in must be mutable.
		Collections.sort(list, new GoodsDefaultComparator(this));
	}

	protected void refreshGoods() {
		if (categoryId.equalsIgnoreCase("0")) {
			new LoadGoodsListTask(this).execute(new String[0]);
		} else if (categoryId.equalsIgnoreCase("-1")) {
			new BatchEditLoadUnclassifiedTask(this).execute(new String[0]);
		} else {
			// categoryId + "" passes the id string unchanged as the task's only argument.
			new LoadCategoryGoodsTask(this).execute(new String[] { categoryId
					+ "" });
		}
	}

	/**
	 * 搜索框内容变化时按商品描述搜索
	 */
	@Override
	public void onSearchTextChanged(Editable s) {
		// Trimmed so that leading and trailing spaces do not change the description query.
		showClassGoods(s.toString().trim());
	}

	protected void showClassGoods(String id) {
		// The argument is a description search string, not a class id. The result replaces
		// goodsItems, and the adapter is set on the list again so the new rows show.
		this.goodsItems = GoodsDao.getInstance().searchByDesc(id);
		goodsAdapter.setGoods(this.goodsItems);
		goodsList.setAdapter(goodsAdapter);
		goodsAdapter.notifyDataSetChanged();
	}

	public void sortBySales(List list) {
		Collections.sort(list, new PriceDescComparator(this));
	}

	public void hideClassPanel() {
		// Only starts the hide animation; anything that happens when it ends is up to
		// AnimationEndHideListener.
		Animation hideList = AnimationUtils.loadAnimation(this,
				R.anim.catslist_hide);
		hideList.setAnimationListener(new AnimationEndHideListener(this));
		goodsPanel.startAnimation(hideList);
	}

	public void sortByPrice(List list) {
		Collections.sort(list, new PriceAscComparator(this));
	}

	public void sortByStorage(List list) {
		Collections.sort(list, new SalesComparator(this));
	}

	public void sortByCreated(List list) {
		Collections.sort(list, new ValueDescComparator(this));
	}

	public void sortByStatus(List list) {
		Collections.sort(list, new WeightDescComparator(this));
	}

	public void sortByCode(List list) {
		Collections.sort(list, new WeightAscComparator(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shangjia_bt:

			// Shown first and hidden on every path except the confirm dialog, where it stays
			// visible while the dialog is open.
			loadingLayout.setVisibility(View.VISIBLE);
			int selectedCount = goodsAdapter.getEditedCount();

			if (selectedCount == 0) {
				Toast.makeText(context, "您没有编辑任何商品！", Toast.LENGTH_LONG)
						.show();
				loadingLayout.setVisibility(View.GONE);
			} else {

				selectedGoods = goodsAdapter.getEditedGoods();

				// The dialog opens only when the edited list agrees with the edited count. With 3
				// goods, the title reads 确定修改3个商品？.
				if (selectedGoods.size() == selectedCount) {

					CommonDialog dialog = new CommonDialog(context, "",
							1);

					dialog.setTitle("确定修改" + selectedCount + "个商品？");

					dialog.setConfirmButton(new BatchEditConfirmCallback(this,
							dialog), "确定");
					dialog.setCancelButton(new HideListCallback(this),
							"取消");
					dialog.showNext();

				} else {

					// On a mismatch in search mode, the full visible goods list is reloaded and
					// batch-edit mode is restored. Outside search mode, only a failure toast is
					// shown.
					if (editing) {
						loadingLayout.setVisibility(View.GONE);
						goodsItems = GoodsDao.getInstance().queryAllVisible();
						goodsAdapter.setGoods(goodsItems);
						goodsList.setAdapter(goodsAdapter);
						goodsAdapter.notifyDataSetChanged();
						enterBatchEdit();
					} else {
						loadingLayout.setVisibility(View.GONE);
						Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT)
								.show();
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
		setContentView(R.layout.batch_edit_goods_activity);

		// Must be set before the receiver is registered through it, and before bindViews passes it
		// to BatchGoodsAdapter.
		context = this;
		refreshFilter = new IntentFilter();
		refreshFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshClass");
		refreshFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoods");
		// Registered here and unregistered in onDestroy, so the receiver covers the activity from
		// creation to destruction.
		context.registerReceiver(refreshReceiver, refreshFilter);

		getIntent();
		bindViews();
		// Must be assigned before enterBatchEdit configures it. loadAllGoods then relies on the
		// views bound by bindViews.
		titleBar3 = getTitleBar();
		enterBatchEdit();
		loadAllGoods();
	}

	private IntentFilter refreshFilter;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		context.unregisterReceiver(refreshReceiver);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// In search mode, Back is consumed: the full visible goods list comes back and
			// batch-edit mode is restored instead of closing the activity.
			if (editing) {
				goodsItems = GoodsDao.getInstance().queryAllVisible();
				goodsAdapter.setGoods(goodsItems);
				goodsList.setAdapter(goodsAdapter);
				goodsAdapter.notifyDataSetChanged();
				enterBatchEdit();
				flag = true;
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}

		return flag;
	}

	@Override
	protected void onResume() {
		// A synthetic root (class id 0, parent -1) whose children, filled by loadChildNodes,
		// become the type list. Because this runs on every resume, classes changed elsewhere show
		// up on return.
		rootNode = new GoodsClass();

		rootNode.memberClassId = 0;
		rootNode.memberParentId = -1;
		rootNode.level = 0;
		rootNode.children = new ArrayList();

		rootNode.className = "Root";
		loadChildNodes(rootNode);
		rootItems = new ArrayList();
		rootItems = rootNode.children;
		// With no classes, typeList's visibility is left unchanged and the add-class prompt is
		// shown instead.
		if (rootItems != null && rootItems.size() > 0) {
			typeList.setVisibility(View.VISIBLE);
			addClassText.setVisibility(View.GONE);
			addClassButton.setVisibility(View.GONE);
			typeAdapter = new GoodsTypeAdapter(this, rootItems);
			typeList.setAdapter(typeAdapter);
			typeAdapter.notifyDataSetChanged();
			typeList.setOnItemClickListener(new OrderPinnedDeleteListener(
					this));
		} else {
			addClassText.setVisibility(View.VISIBLE);
			addClassButton.setVisibility(View.VISIBLE);
			addClassButton.setOnClickListener(new OpenGoodsClassClickListener(
					this));
		}

		super.onResume();

	}

}
