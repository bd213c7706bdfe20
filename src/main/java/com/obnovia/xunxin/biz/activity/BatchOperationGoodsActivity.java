/*
 * Shows a list of goods with selection marks so the user can act on many at once: when the intent
 * extra openType is 0 the chosen goods are taken off shelf after a confirmation dialog, and when
 * it is 1 a class panel slides in so they can be moved to another class. onCreate binds views,
 * sets up the title bar for normal mode and then calls initData, which starts background loads of
 * the class tree and the goods list. Search mode replaces the title bar with a text box whose
 * input runs a description search. goodsList, goodsAdapter, searchMode and categoryId are shared
 * by the listener and task classes built with this activity. A broadcast receiver for two refresh
 * actions is registered for the activity's lifetime.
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

/**
 * 批量下架/移动分组
 */
public class BatchOperationGoodsActivity extends BaseTitleBarActivity implements
        View.OnClickListener {
    /**
     * Set to this activity in onCreate and used for inflating rows, showing toasts and registering
     * the refresh receiver.
     */
    Context context;
    GoodsBatchAdapter goodsAdapter;
    private TitleBarHelper topBar;
    RelativeLayout goodsLayout;
    View goodsBgView;
    TypeItem typeItem = new TypeItem();
    private ImageView typeImage;
    LinearLayout classLayout;
    TextView typeText;
    TextView goodsNumText;
    private ListView typeListView;
    GoodsTypeAdapter typeAdapter;
    private IntentFilter receiverFilter;
    private TextView addClassButton;// 添加分类
    private TextView addClassText;// 提醒添加分类
    ListView goodsListView;
    ImageView selectAllCheck;
    LinearLayout loadingLayout;
    TextView normalSortText;
    ImageView priceSortImage;
    TextView priceSortText;
    private RelativeLayout priceSortLayout;
    TextView sortWaySalesText;
    ImageView sortWaySalesImage;
    private RelativeLayout sortWaySalesLayout;
    TextView storageSortText;
    ImageView sortWayStorageImage;
    private RelativeLayout storageSortLayout;
    /**
     * Set true only by showSearchMode and false only by showNormalMode; the back key and a
     * selection mismatch check it to decide whether to restore the full visible goods list.
     */
    private boolean searchMode = false;
    List goodsList;
    EditText searchEdit3;
    private TextView shelfButton;// 下架
    TreeView classTree = null;
    private boolean loaded = true;
    private List typeList;
    /**
     * Display density read in initData; buildTree multiplies every dp row size by it, so it must
     * be set before a tree is built.
     */
    private float density;
    boolean selectable = true;
    boolean pendingSort = false;
    boolean refreshing = false;
    boolean loadingGoods = false;
    ScrollView treeScroll;
    TextView goodsSelectText;
    /**
     * Replaced with a new list on every buildTree call and filled with tree nodes in display
     * order.
     */
    ArrayList treeItems;
    int sortMode = 0;
    /**
     * Filled from the adapter in onClick just before the unshelve confirmation dialog is shown.
     */
    public List<GoodsBean> selectedGoods;
    OperationResultHandler goodsListener = new OperationResultHandler(
            this);

    /**
     * 0:商品下架,1:移动分组
     */
    private int openType = 0;
    /**
     * Synthetic root class rebuilt on every onResume to hold the top-level classes offered in the
     * move panel.
     */
    private GoodsClass selection = null;
    /**
     * Read by reload: "0" loads all goods, "-1" loads goods without a class, and any other value
     * is handed to the search task as a class id.
     */
    String categoryId = "0";
    /**
     * Registered in onCreate for the class and goods refresh actions and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

    /**
     * description ：加载所有子分类递归
     * 
     * @param root
     */
    private void loadSubCategories(GoodsClass root) {
        // 先查询它的所有子分类
        root.children = ClassDao.getInstance().getChildClasses(root.memberClassId);
        // 再查询子分类的子分类，递归调用
        if (root.children != null) {
            // Only children whose childCount is 0 are queried again, so the subtree below a child
            // with a nonzero childCount is not loaded; a null result from the DAO ends that
            // branch.
            for (int i = 0; i < root.children.size(); i++) {
                if (((GoodsClass) root.children.get(i)).childCount == 0) {
                    loadSubCategories((GoodsClass) root.children.get(i));
                }
            }
        }
    }

    /**
     * Builds the tree rows as TreeNode objects into treeItems: a fixed top row, an optional
     * unclassified row, then the class list, which is read as a flat sequence where each top-level
     * class (memberParentId 0) is followed by its descendants until the next top-level class. Each
     * row view carries tags for its class data and its vertical offset, which the click listeners
     * receive.
     */
    final void buildTree(List list, String classId) {
        treeItems = null;
        treeItems = new ArrayList();
        int childHeight = 0;

        // 全部商品那一行
        RelativeLayout classLevelView = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.class_level_view, null);
        classLevelView.setBackgroundColor(Color.rgb(255, 255, 255));
        // 最上面那一条横线
        View topLayout = classLevelView.findViewById(R.id.top_view);
        topLayout.setVisibility(View.VISIBLE);
        ImageView levelImage = (ImageView) classLevelView.findViewById(R.id.clicked);
        levelImage.setBackgroundResource(R.drawable.class_click_view_1);
        levelImage.setVisibility(View.VISIBLE);
        TextView titleText = (TextView) classLevelView.findViewById(R.id.tv);
        //如果是展示分组商品的状态
        if (!TextUtils.isEmpty(classId)
                && (list == null || list.size() == 0)) {
            // Taken when a classId is given but the class list is null or empty: the top row
            // becomes an add-class entry and its arrow is hidden.
            titleText.setText("添加分类");
            //展示分组中的加号是全部商品的level，所有不需要小箭头
            levelImage.setVisibility(View.GONE);
        } else {
            titleText.setText("全部商品");
        }
        titleText.setTextColor((Color.rgb(0, 0, 0)));
        // 全部商品的树结构
        TreeNode classTreeNode = new TreeNode(0, classLevelView, null);
        // Converts dp to pixels with rounding; at density 1.5, 107 dp gives (int)(160.5 + 0.5) =
        // 161 px and 49 dp gives (int)(73.5 + 0.5) = 74 px.
        classTreeNode.setDefaultWidth((int) (107 * density + 0.5f));
        classTreeNode.setDefaultHeight((int) (49 * density + 0.5f));// 全部商品
        classTreeNode.setIndent(0);
        // Exact negation of the add-class case above, so the add-class row gets neither a click
        // listener nor an offset tag.
        if (TextUtils.isEmpty(classId)
                || (list != null && list.size() != 0)) {
            // 如果不是展示分组的状态
            classLevelView.setTag(R.id.tag_second, 0);
            classLevelView.setOnClickListener(new ClassItemClickListener(this,
                    classTreeNode));
        }
        // childHeight is the running pixel offset used for top-level rows; it grows only by the
        // top row and by each top-level class row.
        childHeight += classTreeNode.getItemHeight();
        treeItems.add(classTreeNode);

        // 未分类那一行
        List unCategoryGoodsList = GoodsDao.getInstance().queryUnclassifiedGoods();//未分类中所有商品
        // The unclassified row appears only when at least one such goods item exists; its offset
        // tag takes the current childHeight, but its own height is never added, so later offsets
        // do not include it.
        if (unCategoryGoodsList != null && unCategoryGoodsList.size() > 0) {
            classLevelView = (RelativeLayout) LayoutInflater.from(context).inflate(
                    R.layout.class_level_view, null);
            classLevelView.setBackgroundColor(Color.rgb(255, 255, 255));
            /*
             * 小箭头
             */
            levelImage = (ImageView) classLevelView.findViewById(R.id.clicked);
            levelImage.setBackgroundResource(R.drawable.class_click_view_1);
            titleText = (TextView) classLevelView.findViewById(R.id.tv);
            titleText.setText("未分类");
            titleText.setTextColor((Color.rgb(0, 0, 0)));
            TreeNode defaultNode = new TreeNode(0, classLevelView, null);
            defaultNode.setDefaultWidth((int) (107 * density + 0.5f));
            defaultNode.setDefaultHeight((int) (49 * density + 0.5f));// 未分类
            defaultNode.setIndent(0);
            classLevelView.setTag(R.id.tag_second, childHeight);
            classLevelView.setOnClickListener(new ClassListClickListener(this,
                    unCategoryGoodsList, defaultNode));
            // This node starts out selected, unlike every other node built here.
            defaultNode.selected = true;
            treeItems.add(defaultNode);
        }

        // The backward loop sets goodsCount to 1 on entries from the end down to and including the
        // last top-level class, then stops; with top-level classes at indexes 0 and 3 of five
        // entries, indexes 4 and 3 are marked. Index 0 is never visited, so with a single
        // top-level class at index 0 only its descendants are marked.
        if (list != null && list.size() > 0) {
            // 标记最后一个一级分类下的子分类
            for (int last = list.size() - 1; last > 0; last--) {
                ((GoodsClass) list.get(last)).goodsCount = 1;
                if (((GoodsClass) list.get(last)).memberParentId == 0) {
                    break;
                }
            }
            int i = 0, classId2 = 0;
            // Outer loop builds a row only for top-level entries; descendants are consumed by the
            // inner while, which advances i itself.
            for (i = 0; i < list.size(); i++) {
                if (((GoodsClass) list.get(i)).memberParentId == 0) {
                    classId2 = ((GoodsClass) list.get(i)).memberClassId;
                    classLevelView = (RelativeLayout)LayoutInflater.from(
                            context).inflate(R.layout.class_level_view, null);
                    classLevelView.setBackgroundColor(Color.rgb(255, 255, 255));
                    levelImage = (ImageView) classLevelView.findViewById(R.id.clicked);//小箭头
                    levelImage.setBackgroundResource(R.drawable.class_click_view_1);
                    titleText = (TextView) classLevelView.findViewById(R.id.tv);
                    titleText.setText(((GoodsClass) list.get(i)).className);
                    titleText.setTextColor((Color.rgb(0, 0, 0)));

                    // 一级分类
                    classLevelView.setTag(R.id.tag_first, list.get(i));
                    TreeNode firstLevelNode = new TreeNode(0, classLevelView,
                            null);
                    firstLevelNode.setDefaultWidth((int) (107 * density + 0.5f));
                    firstLevelNode.setDefaultHeight((int) (49 * density + 0.5f));
                    firstLevelNode.setIndent(((GoodsClass) list.get(i)).classId);
                    // Offset of this row from the top of the tree, before its own height is added.
                    classLevelView.setTag(R.id.tag_second, childHeight);

                    classLevelView.setOnClickListener(new BatchOperationTreeItemClickListener(this,
                            firstLevelNode));

                    childHeight += firstLevelNode.getItemHeight();
                    treeItems.add(firstLevelNode);

                    // tempHeight tracks the offset where the next second-level row starts;
                    // tempParentHeight holds the offset of the latest second-level row, for use by
                    // the third-level rows under it.
                    int tempHeight = childHeight;
                    TreeNode lastL2Node = null;
                    int tempParentHeight = childHeight;
                    // Stops before the next top-level entry, so when the outer loop increments i
                    // it lands on that entry; second-level heights advance tempHeight but never
                    // childHeight.
                    while (i + 1 < list.size()) {
                        if (((GoodsClass) list.get(i + 1)).memberParentId == 0) {
                            break;
                        }
                        // The pre-increment moves i to the entry being handled; a direct child of
                        // the current top-level class becomes a second-level row.
                        if (((GoodsClass) list.get(++i)).memberParentId == classId2) {
                            classLevelView = (RelativeLayout)LayoutInflater
                                    .from(context).inflate(
                                            R.layout.class_level_view, null);
                            classLevelView.setBackgroundColor(Color.rgb(245, 244,
                                    235));
                            levelImage = (ImageView) classLevelView.findViewById(R.id.clicked);
                            levelImage.setBackgroundResource(R.drawable.class_click_view_2);

                            titleText = (TextView) classLevelView.findViewById(R.id.tv);
                            titleText.setText(((GoodsClass) list.get(i)).className);
                            titleText.setTextColor((Color.rgb(0, 0, 0)));

                            // 二级目录树的形成
                            lastL2Node = new TreeNode(0, classLevelView,
                                    null);
                            lastL2Node.setDefaultWidth((int) (107 * density + 0.5f));
                            // Second-level rows are 47.5 dp tall; at density 2 that is (int)(95 +
                            // 0.5) = 95 px.
                            lastL2Node.setDefaultHeight((int) (47.5 * density + 0.5f));
                            lastL2Node.setIndent(((GoodsClass) list.get(i)).classId);
                            // Unlike top-level and third-level rows, tag_first here holds the
                            // TreeNode and the class data goes in tag_third.
                            classLevelView.setTag(R.id.tag_first, lastL2Node);// 二级分类
                            classLevelView.setTag(R.id.tag_second, tempHeight);// 与一级分类的距离
                            classLevelView.setTag(R.id.tag_third, list.get(i));// 二级分类

                            classLevelView.setOnClickListener(new TagItemClickListener(
                                    this));

                            int nextHeight = lastL2Node.getItemHeight() + tempHeight;
                            lastL2Node.setParent(firstLevelNode);
                            treeItems.add(lastL2Node);
                            // Order matters: tempParentHeight takes this row's start offset before
                            // tempHeight moves past it.
                            tempParentHeight = tempHeight;
                            tempHeight = nextHeight;

                        } else {
                            // Any other entry before the next top-level class becomes a
                            // third-level row attached to the latest second-level node, which is
                            // still null if none has been seen under this top-level class.
                            classLevelView = (RelativeLayout)LayoutInflater
                                    .from(context).inflate(
                                            R.layout.class_level_view, null);
                            classLevelView.setBackgroundColor(Color.rgb(221, 218,
                                    198));
                            levelImage = (ImageView)classLevelView.findViewById(R.id.clicked);
                            levelImage.setBackgroundResource(R.drawable.class_click_view_3);
                            titleText = (TextView) classLevelView.findViewById(R.id.tv);
                            titleText.setText(((GoodsClass) list.get(i)).className);
                            titleText.setTextColor((Color.rgb(0, 0, 0)));

                            // 最底层分类树的形成
                            TreeNode appNode = new TreeNode(0, classLevelView,
                                    null);
                            appNode.setDefaultWidth((int) (107 * density + 0.5f));
                            appNode.setDefaultHeight((int) (46 * density + 0.5f));
                            appNode.setIndent(((GoodsClass) list.get(i)).classId);
                            classLevelView.setTag(R.id.tag_first, list.get(i));// 最底层分类
                            // Offset of the parent second-level row, or the top-level row's end
                            // offset if no second-level row has come before.
                            classLevelView.setTag(R.id.tag_second, tempParentHeight);// 与二级父级分类的距离

                            classLevelView.setOnClickListener(new ItemClickListener(
                                    this, appNode));

                            appNode.setParent(lastL2Node);
                            treeItems.add(appNode);
                        }
                    }

                }
            }
        }
        // Two zero-height nodes are appended after all class rows.
        Button childView = new Button(context);
        childView.setText("item");
        childView.setBackgroundColor(Color.BLACK);
        TreeNode appNode = new TreeNode(0, childView, null);
        appNode.setDefaultHeight(0);
        treeItems.add(appNode);

        Button spareButton = new Button(context);
        spareButton.setText("item");
        spareButton.setBackgroundColor(Color.BLACK);
        // 第二个占位节点同样使用第一个按钮
        appNode = new TreeNode(0, childView, null);
        appNode.setDefaultHeight(0);
        treeItems.add(appNode);
    }

    /**
     * Looks up the views and attaches click listeners; onCreate runs it before showNormalMode and
     * initData because both use these views. The goods adapter is created here but only attached
     * to the list when goods are loaded.
     */
    private void bindViews() {
        goodsLayout = (RelativeLayout) findViewById(R.id.goods_rl);
        goodsBgView = findViewById(R.id.goods_rl_bg);
        // Both the dimmed backdrop and the type image close the class panel through the same
        // listener type.
        goodsBgView.setOnClickListener(new HideClassListClickListener(this));
        typeImage = (ImageView) findViewById(R.id.type_image);
        typeImage.setOnClickListener(new HideClassListClickListener(this));

        typeListView = (ListView) findViewById(R.id.list_type);
        addClassButton = (TextView) findViewById(R.id.start_add_class_bt);
        addClassText = (TextView) findViewById(R.id.start_add_class_tv);

        goodsListView = (ListView) findViewById(R.id.listview);
        goodsAdapter = new GoodsBatchAdapter(context, goodsListener);
        goodsSelectText = (TextView) findViewById(R.id.goods_select);
        shelfButton = (TextView) findViewById(R.id.shangjia_bt);
        shelfButton.setOnClickListener(this);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_ly);
        selectAllCheck = (ImageView) findViewById(R.id.selectall_check);
        classLayout = (LinearLayout) findViewById(R.id.class_layout);
        typeText = (TextView) findViewById(R.id.type_tv);
        goodsNumText = (TextView) findViewById(R.id.goods_num);
        normalSortText = (TextView) findViewById(R.id.sort_normal);
        normalSortText.setOnClickListener(new SortResetClickListener(this));

        priceSortLayout = (RelativeLayout) findViewById(R.id.sort_way_price);
        priceSortText = (TextView) findViewById(R.id.sort_way_price_tv);
        priceSortImage = (ImageView) findViewById(R.id.sort_way_price_img);
        priceSortLayout.setOnClickListener(new SortFirstClickListener(this));

        sortWaySalesLayout = (RelativeLayout) findViewById(R.id.sort_way_sales);
        sortWaySalesText = (TextView) findViewById(R.id.sort_way_sales_tv);
        sortWaySalesImage = (ImageView) findViewById(R.id.sort_way_sales_img);
        sortWaySalesLayout.setOnClickListener(new SortSecondClickListener(this));

        storageSortLayout = (RelativeLayout) findViewById(R.id.sort_way_storage);
        storageSortText = (TextView) findViewById(R.id.sort_way_storage_tv);
        sortWayStorageImage = (ImageView) findViewById(R.id.sort_way_storage_img);
        storageSortLayout.setOnClickListener(new SortToggleClickListener(this));
    }

    /**
     * description ：初始化Tree树
     */
    final void initData() {
        // Density is read first because refreshTree begins loading the class tree at once.
        density = getResources().getDisplayMetrics().density;
        this.loadingLayout.setVisibility(View.VISIBLE);
        refreshTree();
        // Loads all goods in the background while the loading overlay stays visible.
        new BatchOperationLoadGoodsTask(this).execute(new String[0]);
        selectAllCheck.setOnClickListener(new SelectAllClickListener(this));
    }

    /**
     * description ：普通模式
     */
    final void showNormalMode() {
        // Restores the normal title bar: clears the right-hand views, sets the title by openType
        // and puts back the search button.
        this.searchMode = false;
        this.classLayout.setVisibility(View.VISIBLE);
        this.topBar.clearRightViews();
        this.topBar.setLogoVisibility(View.GONE);
        selectAllCheck.setSelected(false);
        if (openType == 0) {
            topBar.setAppName("批量下架",
                    Color.rgb(255, 255, 255));
        } else {
            topBar.setAppName("批量移动",
                    Color.rgb(255, 255, 255));
        }

        topBar.setBackButton(R.drawable.back_btn, new BatchOperationBackClickListener(this));
        topBar.setRightButton(R.drawable.search, new RefreshGoodsClickListener(this));
        if (openType == 0) {
            shelfButton.setText("商品下架");
        } else {
            shelfButton.setText("更改分类");
        }
    }

    /**
     * description ：搜索模式
     */
    final void showSearchMode() {
        this.searchMode = true;
        classLayout.setVisibility(View.GONE);
        if (openType == 0) {
            shelfButton.setText("商品下架");
        } else {
            shelfButton.setText("更改分类");
        }
        // Empties the adapter and goodsList so no goods show until text is entered.
        goodsAdapter.clearGoods();
        goodsList = new ArrayList();
        selectAllCheck.setSelected(false);
        topBar.clearCenterViews();
        topBar.setRightButton(0, null);
        topBar.setRightButtonVisibility(View.GONE);
        topBar.setRightButton(0, null);
        if (openType == 0) {
            topBar.setAppName("  ",
                    Color.rgb(255, 255, 255));
        } else {
            topBar.setAppName("  ",
                    Color.rgb(255, 255, 255));
        }

        // In search mode the back button gets a reload listener instead of the normal back
        // listener.
        topBar.setBackButton(R.drawable.back_btn, new ReloadClickListener(this));
        View searchTopView = LayoutInflater.from(context).inflate(
                R.layout.search_top_view, null);

        topBar.addRightView(searchTopView);
        searchEdit3 = (EditText) searchTopView.findViewById(R.id.search_et);
        searchEdit3.setOnClickListener(new BatchOperationClearSearchClickListener(this));
        // The watcher gets this activity; onSearchTextChanged below turns the text into a
        // description search.
        searchEdit3.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * description ：刷新Tree树
     */
    final void refreshTree() {
        /* 重置Tree控件 */
        if (treeScroll != null) {
            // The old tree is detached from the scroll view before both references are dropped, so
            // a fresh tree can be built.
            treeScroll.removeView(classTree);
            treeScroll = null;
        }
        if (classTree != null) {
            classTree.removeAllViews();
            classTree = null;
        }
        // A new TreeView is inflated each time; here it is not yet added to the scroll view.
        classTree = (TreeView) LayoutInflater.from(context).inflate(
                R.layout.class_tree_view, null);
        classTree.setBackgroundColor(Color.rgb(241, 239, 240));

        // Looks up the scroll container through context, which onCreate sets to this activity.
        treeScroll = (ScrollView) ((Activity) context)
                .findViewById(R.id.scroll_layout);
        new LoadCategoryTask(this).execute(new String[0]);
        typeText.setText("全部商品");

    }

    /**
     * description ：排序
     */
    final void sortList(List list) {
        // Sorts in place with DefaultSortComparator, built with this activity.
        Collections.sort(list, new DefaultSortComparator(this));
    }

    /**
     * Re-runs the load matching categoryId, so the list refreshes in the class the user last
     * chose.
     */
    protected void reload() {
        if (categoryId.equalsIgnoreCase("0")) {
            new BatchOperationLoadGoodsTask(this).execute(new String[0]);
        } else if (categoryId.equalsIgnoreCase("-1")) {
            new LoadUncategorizedGoodsTask(this).execute(new String[0]);
        } else {
            new BatchOperationSearchGoodsTask(this)
                    .execute(categoryId + "");
        }
    }

    /**
     * 搜索框内容变化时按商品描述搜索
     */
    @Override
    public void onSearchTextChanged(Editable s) {
        // Trims the text first, so "  tea " searches for "tea".
        loadGoodsByCategory(s.toString().trim());
    }

    protected void loadGoodsByCategory(String classId) {
        // The argument is used as a description query, not a class id; results are sorted with the
        // default comparator before the adapter is attached again.
        goodsList = GoodsDao.getInstance().searchByDesc(classId);
        this.sortList(goodsList);
        goodsAdapter.setGoods(goodsList);
        goodsListView.setAdapter(goodsAdapter);
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * 简单排序
     * 
     * @param goodsList
     */
    public void sortByNormal(List goodsList) {
        // Sorts the list in place with the comparator built with this activity.
        Collections.sort(goodsList, new BatchOperationPriceDescComparator(this));
    }

    /**
     * 隐藏分类列表
     */
    public void hideClassList() {
        // Plays the hide animation on the class panel; PanelAnimationListener gets the animation
        // callbacks.
        Animation anim = AnimationUtils.loadAnimation(this,
                R.anim.catslist_hide);
        anim.setAnimationListener(new PanelAnimationListener(this));
        goodsLayout.startAnimation(anim);
    }

    /**
     * 按照价格排序
     * 
     * @param goodsList
     */
    public void sortByPrice(List goodsList) {
        // Sorts the list in place with the comparator built with this activity.
        Collections.sort(goodsList, new BatchOperationPriceAscComparator(this));
    }

    /**
     * 按照销量排序
     * 
     * @param goodsList
     */
    public void sortBySales(List goodsList) {
        // Sorts the list in place with the comparator built with this activity.
        Collections.sort(goodsList, new StockDescComparator(this));
    }

    /**
     * 按照库存排序
     * 
     * @param goodsList
     */
    public void sortByStorage(List goodsList) {
        // Sorts the list in place with the comparator built with this activity.
        Collections.sort(goodsList, new StockAscComparator(this));
    }

    /**
     * 按照名称排序
     * 
     * @param goodsList
     */
    public void sortByName(List goodsList) {
        // Sorts the list in place with the comparator built with this activity.
        Collections.sort(goodsList, new VolumeDescComparator(this));
    }

    /**
     * 按照上下架时间排序
     * 
     * @param goodsList
     */
    public void sortByTime(List goodsList) {
        // Sorts the list in place with the comparator built with this activity.
        Collections.sort(goodsList, new VolumeAscComparator(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.shangjia_bt://商品下架
            // In move mode the button only toggles the class panel; the unshelve flow below is not
            // reached.
            if (openType == 1) {
                // 移动分组
                int selected = goodsAdapter.getSelectedCount();
                // With nothing selected a toast is shown and the panel is left as it is.
                if (selected == 0) {
                    Toast.makeText(
                            context,
                            "您没有选择商品！",
                            Toast.LENGTH_LONG).show();
                    break;
                }
                // A hidden panel is made visible with its backdrop and slides in; a visible one
                // gets the hide animation, whose listener handles the rest.
                Animation anim = null;
                if (goodsLayout.getVisibility() == View.GONE) {

                    goodsLayout.setVisibility(View.VISIBLE);
                    goodsBgView.setVisibility(View.VISIBLE);
                    anim = AnimationUtils.loadAnimation(
                            BatchOperationGoodsActivity.this,
                            R.anim.catslist_show);
                    anim.setAnimationListener(new ShowPanelAnimationListener(
                            BatchOperationGoodsActivity.this));
                } else {
                    anim = AnimationUtils.loadAnimation(
                            BatchOperationGoodsActivity.this,
                            R.anim.catslist_hide);
                    anim.setAnimationListener(new MoveGroupPanelAnimationListener(this));
                }
                goodsLayout.startAnimation(anim);
                // Returns so the unshelve checks below never run in move mode.
                return;
            }

            // 逻辑
            this.loadingLayout.setVisibility(View.VISIBLE);
            int selected = goodsAdapter.getSelectedCount();
            if (selected == 0) {
                Toast.makeText(context, "您没有选择商品！", Toast.LENGTH_LONG)
                        .show();
                this.loadingLayout.setVisibility(View.GONE);
                break;
            }

            selectedGoods = goodsAdapter.getSelectedGoods();
            // A selected list whose size differs from the selected count is treated as a failure:
            // in search mode the full visible list and normal mode are restored, otherwise a
            // failure toast is shown.
            if (selectedGoods.size() != selected) {
                if (searchMode) {
                    loadingLayout.setVisibility(View.GONE);
                    goodsList = GoodsDao.getInstance().queryAllVisible();
                    this.sortList(goodsList);
                    goodsAdapter.setGoods(goodsList);
                    goodsListView.setAdapter(goodsAdapter);
                    goodsAdapter.notifyDataSetChanged();
                    this.showNormalMode();
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            }

            CommonDialog dialog = new CommonDialog(context, "", 1);
            // The count goes into the title, e.g. 3 selected gives "确定下架3个商品？"; confirming runs
            // the batch submit callback with this dialog.
            dialog.setTitle("确定下架" + selected + "个商品？");
            dialog.setConfirmButton(new BatchSubmitCallback(this, dialog), "确定");
            dialog.setCancelButton(new HidePanelCallback(this), "取消");
            dialog.showNext();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.batch_operation_goods_activity);
        context = this;
        // Listens for the class refresh and goods refresh actions until onDestroy unregisters the
        // receiver.
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshClass");
        receiverFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoods");
        context.registerReceiver(refreshReceiver, receiverFilter);
        // Defaults to 0 (unshelve) when the extra is missing.
        openType = this.getIntent().getIntExtra("openType", 0);
        bindViews();
        // topBar must be set before showNormalMode, which configures it.
        topBar = getTitleBar();
        showNormalMode();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        context.unregisterReceiver(refreshReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in search mode reloads all visible goods, sorts them and returns to normal mode
        // instead of closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && searchMode) {
            this.goodsList = GoodsDao.getInstance().queryAllVisible();
            this.sortList(goodsList);
            goodsAdapter.setGoods(goodsList);
            goodsListView.setAdapter(goodsAdapter);
            goodsAdapter.notifyDataSetChanged();
            this.showNormalMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // A root with memberClassId 0 makes loadSubCategories fetch the top-level classes as its
        // children.
        selection = new GoodsClass();
        selection.memberClassId = 0;
        selection.memberParentId = -1;
        selection.level = 0;
        selection.children = new ArrayList<GoodsClass>();
        selection.className = "Root";
        // The empty children list set above is replaced by whatever the DAO returns, which may be
        // null.
        loadSubCategories(selection);

        typeList = new ArrayList();
        // typeList refers to the root's children list.
        typeList = selection.children;
        // With classes present the move panel shows them and hides the add-class prompt; picking
        // one goes to MoveGoodsItemClickListener.
        if (typeList != null && typeList.size() > 0) {
            typeListView.setVisibility(View.VISIBLE);
            addClassText.setVisibility(View.GONE);
            addClassButton.setVisibility(View.GONE);
            typeAdapter = new GoodsTypeAdapter(
                    BatchOperationGoodsActivity.this, typeList);
            typeListView.setAdapter(typeAdapter);
            typeAdapter.notifyDataSetChanged();

            typeListView.setOnItemClickListener(new MoveGoodsItemClickListener(this));
        } else {
            // With no classes the prompt and its button are shown, and the button opens class
            // editing.
            addClassText.setVisibility(View.VISIBLE);
            addClassButton.setVisibility(View.VISIBLE);
            addClassButton.setOnClickListener(new OpenClassClickListener(this));

        }
        // The class list is rebuilt before super.onResume on every resume, so classes added
        // elsewhere appear when the user returns.
        super.onResume();
    }

}
