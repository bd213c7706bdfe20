/*
 * Edits one label whose target is one of six types, chosen through six tab rows. selectedType
 * holds the chosen type, targetId the chosen target and word the keyword text. onCreate restores
 * these from the JSON extra label_obj, using the keys type, word and murl. The goods and notice
 * rows start other screens for a result, and onActivityResult writes the returned id into targetId
 * and the matching view. Every onResume rebuilds the goods-class tree from ClassDao and shows it
 * in a sliding panel, which the back key collapses before it will finish the screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.lib.xxbiz.bean.NoticeBean;
import com.obnovia.lib.xxbiz.bean.TypeItem;
import com.obnovia.lib.xxbiz.dao.ClassDao;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.dao.NoticeDao;
import com.obnovia.xunxin.biz.adapter.GoodsTypeAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectZhuanquActivity extends BaseTitleBarActivity implements View.OnClickListener {
    /**
     * searchEdit6 shows the target of type 1, linkEdit the target of type 3, and ownerEdit the
     * target of type 5.
     */
    EditText wordEdit, searchEdit6, linkEdit;
    TextView classText, goodsText, noticeText;
    EditText ownerEdit;

    View goodsBackground;

    // 商品类别列表
    private ListView typeList;
    private ImageView typeArrow;
    private LinearLayout mrlLayout;
    private TextView typeTab1;
    private TextView typeTab2;
    private TextView typeTab3;
    private TextView typeTab4;
    private TextView typeTab5;
    private TextView typeTab6;
    /**
     * Sliding panel holding the category list; its visibility decides what the back key and the
     * outside-click views do.
     */
    RelativeLayout goodsPanel;
    Context context;
    GoodsTypeAdapter typeAdapter;
    private TextView addClassButton;
    private TextView addClassText;
    private RelativeLayout areaDeleteLayout;
    private RelativeLayout wordLayout;
    private RelativeLayout linkLayout;
    private RelativeLayout goodsLayout;
    private RelativeLayout ownerLayout;
    private RelativeLayout classLayout;
    private RelativeLayout noticeLayout;

    // 二级分类
    private GoodsClass rootCategory = null;
    /**
     * Filled by buildCategoryPaths with the id chain (text) and the name chain (code) of the class
     * matching selectedCategoryId.
     */
    TypeItem filter = null;
    private List categories = new ArrayList();
    /**
     * buildCategoryPaths writes filter only when a class's classId equals this value.
     */
    private int selectedCategoryId = -1;

    /**
     * Target type 1 to 6, as listed in onCreate; the keyword tab is selected by default.
     */
    int selectedType = 1;

    String word = "";
    /**
     * What this holds depends on selectedType: keyword text, class id, link, goods local id, owner
     * number or notice id.
     */
    String targetId = "";

    /**
     * Stores index as selectedType and gives its tab the checked background and the other five the
     * unchecked one. An index outside 1 to 6 still changes selectedType but leaves every
     * background as it was.
     */
    void selectTab(int index) {
        selectedType = index;

        if (index == 1) {
            typeTab1.setBackgroundResource(R.drawable.checked);
            typeTab2.setBackgroundResource(R.drawable.unchecked);
            typeTab3.setBackgroundResource(R.drawable.unchecked);
            typeTab4.setBackgroundResource(R.drawable.unchecked);
            typeTab5.setBackgroundResource(R.drawable.unchecked);
            typeTab6.setBackgroundResource(R.drawable.unchecked);
        } else if (index == 2) {
            typeTab1.setBackgroundResource(R.drawable.unchecked);
            typeTab2.setBackgroundResource(R.drawable.checked);
            typeTab3.setBackgroundResource(R.drawable.unchecked);
            typeTab4.setBackgroundResource(R.drawable.unchecked);
            typeTab5.setBackgroundResource(R.drawable.unchecked);
            typeTab6.setBackgroundResource(R.drawable.unchecked);
        } else if (index == 3) {
            typeTab1.setBackgroundResource(R.drawable.unchecked);
            typeTab2.setBackgroundResource(R.drawable.unchecked);
            typeTab3.setBackgroundResource(R.drawable.checked);
            typeTab4.setBackgroundResource(R.drawable.unchecked);
            typeTab5.setBackgroundResource(R.drawable.unchecked);
            typeTab6.setBackgroundResource(R.drawable.unchecked);
        } else if (index == 4) {
            typeTab1.setBackgroundResource(R.drawable.unchecked);
            typeTab2.setBackgroundResource(R.drawable.unchecked);
            typeTab3.setBackgroundResource(R.drawable.unchecked);
            typeTab4.setBackgroundResource(R.drawable.checked);
            typeTab5.setBackgroundResource(R.drawable.unchecked);
            typeTab6.setBackgroundResource(R.drawable.unchecked);
        } else if (index == 5) {
            typeTab1.setBackgroundResource(R.drawable.unchecked);
            typeTab2.setBackgroundResource(R.drawable.unchecked);
            typeTab3.setBackgroundResource(R.drawable.unchecked);
            typeTab4.setBackgroundResource(R.drawable.unchecked);
            typeTab5.setBackgroundResource(R.drawable.checked);
            typeTab6.setBackgroundResource(R.drawable.unchecked);
        } else if (index == 6) {
            typeTab1.setBackgroundResource(R.drawable.unchecked);
            typeTab2.setBackgroundResource(R.drawable.unchecked);
            typeTab3.setBackgroundResource(R.drawable.unchecked);
            typeTab4.setBackgroundResource(R.drawable.unchecked);
            typeTab5.setBackgroundResource(R.drawable.unchecked);
            typeTab6.setBackgroundResource(R.drawable.checked);
        }

    }

    /** 每次查询一个分类的所有子分类 */
    private void loadSubCategories(GoodsClass category) {
        // Children are fetched by memberClassId. Recursion goes only into children whose
        // childCount is 0, so the depth of the walk follows the depth of those children.
        category.children = ClassDao.getInstance().getChildClasses(category.memberClassId);

        if (category.children.size() != 0) {
            for (int i = 0; i < category.children.size(); i++) {
                if (((GoodsClass) category.children.get(i)).childCount == 0) {
                    loadSubCategories((GoodsClass) category.children.get(i));
                }
            }
        }
    }

    private void initViews() {
        wordEdit = (EditText) findViewById(R.id.word_et);
        wordEdit.addTextChangedListener(wordWatcher);
        searchEdit6 = (EditText) findViewById(R.id.search_et);
        classText = (TextView) findViewById(R.id.class_tv);
        linkEdit = (EditText) findViewById(R.id.link_et);
        goodsText = (TextView) findViewById(R.id.goods_tv);
        ownerEdit = (EditText) findViewById(R.id.xunxinhao_et);
        noticeText = (TextView) findViewById(R.id.notice_tv);

        typeList = (ListView) findViewById(R.id.list_type);

        typeTab1 = (TextView) findViewById(R.id.select1);
        typeTab1.setOnClickListener(new SelectZhuanquTabListener(this, 1));
        typeTab2 = (TextView) findViewById(R.id.select2);
        typeTab2.setOnClickListener(new SelectZhuanquTabListener(this, 2));
        typeTab3 = (TextView) findViewById(R.id.select3);
        typeTab3.setOnClickListener(new SelectZhuanquTabListener(this, 3));
        typeTab4 = (TextView) findViewById(R.id.select4);
        typeTab4.setOnClickListener(new SelectZhuanquTabListener(this, 4));
        typeTab5 = (TextView) findViewById(R.id.select5);
        typeTab5.setOnClickListener(new SelectZhuanquTabListener(this, 5));
        typeTab6 = (TextView) findViewById(R.id.select6);
        typeTab6.setOnClickListener(new SelectZhuanquTabListener(this, 6));

        wordLayout = (RelativeLayout) findViewById(R.id.rl1);
        wordLayout.setOnClickListener(this);
        classLayout = (RelativeLayout) findViewById(R.id.rl2);
        classLayout.setOnClickListener(this);
        linkLayout = (RelativeLayout) findViewById(R.id.rl3);
        linkLayout.setOnClickListener(this);
        goodsLayout = (RelativeLayout) findViewById(R.id.rl4);
        goodsLayout.setOnClickListener(this);
        ownerLayout = (RelativeLayout) findViewById(R.id.rl5);
        ownerLayout.setOnClickListener(this);
        noticeLayout = (RelativeLayout) findViewById(R.id.rl6);
        noticeLayout.setOnClickListener(this);

        goodsPanel = (RelativeLayout) findViewById(R.id.goods_rl);

        goodsBackground = findViewById(R.id.goods_rl_bg);
        goodsBackground.setOnClickListener(this);

        typeArrow = (ImageView) findViewById(R.id.type_image);
        typeArrow.setOnClickListener(this);

        mrlLayout = (LinearLayout) findViewById(R.id.mrl);
        mrlLayout.setOnClickListener(this);

        addClassButton = (TextView) findViewById(R.id.start_add_class_bt);
        addClassText = (TextView) findViewById(R.id.start_add_class_tv);
        areaDeleteLayout = (RelativeLayout) findViewById(R.id.area_delete);
        areaDeleteLayout.setOnClickListener(new SelectZhuanquClearListener(this));
    }

    private void loadCategories() {
        // Synthetic root; memberClassId 0 is the parent key used to fetch the top-level classes.
        rootCategory = new GoodsClass();
        rootCategory.memberClassId = 0;
        rootCategory.memberParentId = selectedCategoryId;
        rootCategory.level = 0;
        rootCategory.className = "Root";
        loadSubCategories(rootCategory);

        // A fresh filter is made on every load, before buildCategoryPaths may write into it.
        filter = new TypeItem();

        categories = rootCategory.children;
        String path = "";
        String parents = "";
        // The walk starts with an empty name path and an empty id path, so the top-level entries
        // get no separator.
        buildCategoryPaths(categories, path, parents);

        if (categories != null && categories.size() > 0) {

            typeList.setVisibility(View.VISIBLE);
            addClassText.setVisibility(View.GONE);
            addClassButton.setVisibility(View.GONE);

            // Adapter and click listener are rebuilt on every onResume, because loadCategories
            // runs there.
            typeAdapter = new GoodsTypeAdapter(context, categories);
            typeList.setAdapter(typeAdapter);
            typeList.setOnItemClickListener(new SelectZhuanquItemClickListener(this));
        } else { // no categories
            addClassText.setVisibility(View.VISIBLE);
            addClassButton.setVisibility(View.VISIBLE);
            // The add-class button gets its listener only in the empty branch, so it is clickable
            // only when no categories exist.
            addClassButton.setOnClickListener(new SelectZhuanquGoodsClassListener(this));
        }
    }

    private void initTitleBar() {
        TitleBarHelper titleBar = getTitleBar();

        titleBar.setAppName("选择", Color.rgb(255, 255, 255));
        titleBar.setBackButton(R.drawable.back_btn, new SelectZhuanquBackListener(this));
        titleBar.setRightText("确定", new SelectZhuanquConfirmListener(this));
    }

    /** 按钮： 收起类别列表 */
    public void collapseCategoryList() {
        // Used by the back key and by the outside-click views; the listener attached here receives
        // the end of the hide animation.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.catslist_hide);
        animation.setAnimationListener(new SelectZhuanquHideAnimationListener(this));
        goodsPanel.startAnimation(animation);
    }

    /**
     * Depth-first walk that joins class names with ">" into path and class ids with "|" into
     * parents. When a classId equals selectedCategoryId, filter receives both chains and that
     * class's children are not visited. For example, with Food(3) > Fruit(7) and 7 selected: Food
     * does not match, so the walk recurses with "Food" and "3". Fruit then matches, giving text
     * "3|7" and code "Food>Fruit".
     */
    public void buildCategoryPaths(List categries, String path, String parents) {

        for (int i = 0; i < categries.size(); i++) {
            GoodsClass cat = (GoodsClass) categries.get(i);

            if (cat.classId == selectedCategoryId) { // 选中的分类
                if (path.equals("")) {
                    filter.text = parents + cat.classId;
                    filter.code = path + cat.className;
                } else {
                    filter.text = parents + "|" + cat.classId;
                    filter.code = path + ">" + cat.className;
                }
            } else {
                if (path.equals("")) {
                    if (parents.equals("")) {
                        buildCategoryPaths(cat.children, path + cat.className, parents + cat.classId);
                    } else {
                        buildCategoryPaths(cat.children, path + cat.className, parents + "|" + cat.classId);
                    }
                } else {
                    if (parents.equals("")) {
                        buildCategoryPaths(cat.children, path + ">" + cat.className, parents + cat.classId);
                    } else {
                        buildCategoryPaths(cat.children, path + ">" + cat.className, parents + "|" + cat.classId);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves targetId and every view unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // Only the first returned id is used, parsed as the goods' local id; the name is
                // shown only if the goods is found.
                List<String> goodsId = data.getStringArrayListExtra("GoodsId");
                targetId = goodsId.get(0);

                long goodslocalId = Long.valueOf(targetId);
                GoodsBean goodsBean = GoodsDao.getInstance().queryGoods(goodslocalId);
                if (goodsBean != null) {
                    goodsText.setText(goodsBean.goodsName);
                }

            } else if (requestCode == 2) {
                targetId = data.getStringExtra("NoticeId");

                NoticeBean bean = NoticeDao.getInstance().getNoticeById(targetId);
                // A noticeType of 0 shows a fixed voice-notice label instead of the title.
                if (bean.noticeType == 0) {
                    noticeText.setText("语音公告");
                } else {
                    noticeText.setText(bean.title);
                }
            } else if (requestCode == 3) {
                targetId = data.getStringExtra("owner");
                ownerEdit.setText(targetId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rows rl1 to rl6 select the tab with the same number. Row rl2 also toggles the category
        // panel, and rows rl4 and rl6 open picker screens. The three remaining views only collapse
        // the panel, and only while it is shown.
        switch (v.getId()) {
            case R.id.rl1:
                selectTab(1);
                break;
            // 商品分类
            case R.id.rl2: {
                selectTab(2);
                Animation animation;
                // When showing, the panel is made visible before its animation starts so the
                // animation can be seen. The hide branch does not change visibility here and
                // attaches SelectZhuanquAnimationListener instead.
                if (goodsPanel.getVisibility() == View.GONE) {
                    goodsPanel.setVisibility(View.VISIBLE);
                    goodsBackground.setVisibility(View.VISIBLE);
                    animation = AnimationUtils.loadAnimation(context, R.anim.catslist_show);
                } else {
                    animation = AnimationUtils.loadAnimation(context, R.anim.catslist_hide);
                    animation.setAnimationListener(new SelectZhuanquAnimationListener(this));
                }

                goodsPanel.startAnimation(animation);
            }
                break;
            case R.id.rl3:
                selectTab(3);
                break;
            case R.id.rl4: {
                selectTab(4);
                Intent intent = new Intent(this, SendGoodsActivity.class);
                // Request code 1 matches the goods branch of onActivityResult, which reads the
                // GoodsId list.
                intent.putExtra("goodnum", 1);
                startActivityForResult(intent, 1);
            }
                break;
            case R.id.rl5:
                selectTab(5);
                break;
            case R.id.rl6:
                selectTab(6);

                // Request code 2 matches the notice branch, which reads NoticeId.
                Intent intent = new Intent(this, SelectNoticeActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.goods_rl_bg:
                if (goodsPanel.isShown()) collapseCategoryList();
                break;
            case R.id.type_image:
                if (goodsPanel.isShown()) collapseCategoryList();
                break;
            case R.id.mrl:
                if (goodsPanel.isShown()) collapseCategoryList();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_zhuanqu_activity);

        // Stored before anything else because loadCategories, in onResume, and the panel
        // animations use context.
        context = this;

        // 设置标题栏
        initTitleBar();

        initViews();

        // Expected form, for example {"type":"4","word":"","murl":"12"}. A missing key makes
        // getString throw JSONException, which skips the rest of this block but keeps any fields
        // already set.
        String labels = getIntent().getStringExtra("label_obj");
        boolean empty = TextUtils.isEmpty(labels);
        try {
            if (!empty) {
                JSONObject jsonObject = new JSONObject(labels);
                selectedType = Integer.valueOf(jsonObject.getString("type"));
                word = jsonObject.getString("word");
                targetId = jsonObject.getString("murl");

                // wordWatcher was attached in initViews, so this setText already passes through
                // that watcher.
                wordEdit.setText(word);

                // Called before the per-type branches so the restored type's tab is marked even
                // when its lookup below finds nothing.
                selectTab(selectedType);

                // 1--关键词 2--商品类别 3--链接 4--商品 5--讯信号 6--公告
                if (selectedType == 1) {
                    searchEdit6.setText(targetId);
                } else if (selectedType == 2) {
                    String className = ClassDao.getInstance().getNameById(targetId);
                    if (!TextUtils.isEmpty(className)) {
                        classText.setText(className);
                    }
                } else if (selectedType == 3) {
                    linkEdit.setText(targetId);
                } else if (selectedType == 4) {
                    // The inner catch covers a non-numeric murl for goods, leaving goodsText
                    // unchanged.
                    try {
                        long lureId = Long.valueOf(targetId);
                        GoodsBean goodsBean = GoodsDao.getInstance().queryGoods(lureId);
                        if (goodsBean != null) {
                            if (!TextUtils.isEmpty(goodsBean.goodsName)) {
                                goodsText.setText(goodsBean.goodsName);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (selectedType == 5) {
                    ownerEdit.setText(targetId);
                } else if (selectedType == 6) {
                    NoticeBean bean = NoticeDao.getInstance().getNoticeById(targetId);
                    // Falls back to a generic notice label when the stored notice has no title.
                    if (TextUtils.isEmpty(bean.title)) {
                        noticeText.setText("公告");
                    } else {
                        noticeText.setText(bean.title);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the panel is shown, back only collapses it and the event is consumed. Otherwise
        // finish is called before passing the key on. Any other key returns false without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (!goodsPanel.isShown()) {
                finish();
                return super.onKeyDown(keyCode, event);
            } else {
                collapseCategoryList();
            }
        }

        return false;
    }

    @Override
    protected void onResume() {
        // Reloads the category tree before super.onResume, so classes added on another screen
        // appear on return.
        loadCategories();
        super.onResume();
    }

    /**
     * Initialized when the activity is constructed, so it exists before onCreate calls initViews,
     * which attaches it.
     */
    private final TextWatcher wordWatcher = new SelectZhuanquWordWatcher(this);

}
