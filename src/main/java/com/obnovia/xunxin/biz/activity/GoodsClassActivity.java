/*
 * Edits a store's goods category tree of up to three levels, drawn as nested inflated item views
 * under a root node whose view is the main layout. In onCreate the activity builds that root,
 * registers a refresh receiver and, when no "opentype" extra is given, starts LoadClassesTask.
 * loadChildren reads the tree from ClassDao, and renderChildren draws it by calling addItemView
 * for each live node. Deleting only flags a node and raises its parent's childCount, and
 * throughout the code children.size() equal to childCount means no live children. saveClassTree
 * writes the tree with fresh ids, and hasUnsavedChanges decides whether the back key asks before
 * leaving.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.lib.xxbiz.dao.ClassDao;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * 分类管理activity
 * 
 */
public class GoodsClassActivity extends BaseTitleBarActivity {
	Context context;
	View loadingLayout;
	LinearLayout mainLayout = null;
	ArrayList<GoodsClass> classList;
	GoodsClass rootClass = null;
	private RelativeLayout addButton = null;
	private IntentFilter refreshFilter;
	private LayoutInflater inflater = null;
	private TextView saveButton;
	/**
	 * Next memberClassId handed out by saveClassTree, which increments it after every insert
	 * attempt, so it must hold the starting id before a save begins.
	 */
	int nextClassId = 0;
	boolean initialized = false;
	SharedPreferences prefs;
	boolean busy = false;
	/**
	 * Set by markDeleted, cleared at the end of onCreate, and read by onKeyDown to choose between
	 * the discard dialog and finishing.
	 */
	boolean hasUnsavedChanges = false;
	List<GoodsClass> pendingItems;
	GoodsClassHandler helper = new GoodsClassHandler(this);
	/**
	 * Runs the delayed keyboard tasks from addItemView; onDestroy cancels it so none run after the
	 * activity is gone.
	 */
	private final Timer keyboardTimer = new Timer();
	private BroadcastReceiver refreshReceiver = new GoodsClassRefreshReceiver(this);

    /**
     * 显示丢弃修改的弹出框
     */
    final void showDiscardDialog() {
		// The confirm and cancel listeners receive this activity, and the confirm listener also
		// receives the dialog.
		CommonDialog commonDialog = new CommonDialog(context, "GoodsClassActivity", 2);
		commonDialog.setTitle("确定要放弃修改？");
		commonDialog.setMessage("");
		commonDialog.setConfirmButton(new GoodsClassExitConfirmListener(this, commonDialog), "确定");
		commonDialog.setCancelButton(new GoodsClassExitCancelListener(this), "取消");
		commonDialog.showNext();
	}

	/**
	 * 新增或更新一个分类树中的一项
	 * 
	 * @param gc
	 *            分类树中的节点
	 * @param isNew
	 *            是否为新建的节点
	 */
	private void addItemView(GoodsClass gc, boolean isNew) {
		// Needs gc.parent and its view to be set; marks the parent expanded, and since the root is
		// level 0, top-level items become level 1.
		gc.parent.selected = true;
		gc.level = gc.parent.level + 1;
		LinearLayout childItem = (LinearLayout) inflater.inflate(R.layout.class_manage_item, null);
		if (isNew) {
			EditText numberEditText = (EditText) childItem.findViewById(R.id.content1);
			numberEditText.requestFocus();
			// The keyboard is shown 100 ms after focus is requested, from the timer thread, rather
			// than at once.
			keyboardTimer.schedule(new GoodsClassShowKeyboardTask(this, numberEditText), 100);
		}

		gc.view = childItem;
		RelativeLayout expandButton = (RelativeLayout) childItem.findViewById(R.id.show_or_hide);
		expandButton.setTag(gc);
		expandButton.setOnClickListener(new CategoryExpandClickListener(this));

		EditText number1 = (EditText) childItem.findViewById(R.id.num1);
		if (isNew) {
			if (gc.parent.children != null) {
				// The new node is not yet in parent.children (addNewChild adds it afterwards), so
				// with 3 children of which 1 is deleted (childCount 1) sort is 3 + 1 - 1 = 3,
				// after the two live siblings.
				int sort = gc.parent.children.size() + 1 - gc.parent.childCount;
				number1.setText(String.valueOf(sort));
				gc.sort = sort;
			} else {
				number1.setText("1");
				gc.sort = 1;
			}
		} else {
			number1.setText(gc.sort + "");
		}
		number1.addTextChangedListener(new SortNumberWatcher(this, gc));

		EditText editText1 = (EditText) childItem.findViewById(R.id.content1);
		if (isNew) {
			// New rows start with an empty name, and saveClassTree skips children with empty
			// names, so a row left unnamed is not written.
			gc.className = "";
		} else {
			if (!TextUtils.isEmpty(gc.className)) {
				editText1.setText(gc.className.toString());
			} else {
				editText1.setText("");
			}
		}
		editText1.addTextChangedListener(new CategoryNameWatcher(this, gc));

		Button addButton1 = (Button) childItem.findViewById(R.id.add1);
		// Level 3 is the deepest level, so its rows get no add-child button.
		if (gc.level == 3) {
			addButton1.setVisibility(View.GONE);
		} else {
			addButton1.setTag(gc);
			addButton1.setOnClickListener(new CategoryItemClickListener(this));
		}

		Button deleteButton = (Button) childItem.findViewById(R.id.del1);
		deleteButton.setTag(gc);
		deleteButton.setOnClickListener(new DeleteClassClickListener(this));

		if (gc.level == 2) {
			TextView layer1 = (TextView) childItem.findViewById(R.id.layer1);
			layer1.setVisibility(View.VISIBLE);
			TextView layer2 = (TextView) childItem.findViewById(R.id.layer_2);
			layer2.setVisibility(View.VISIBLE);
			editText1.setHint("二级分类名称");
		} else if (gc.level == 3) {
			TextView layer3 = (TextView) childItem.findViewById(R.id.layer2);
			layer3.setVisibility(View.VISIBLE);
			ImageView img = (ImageView) childItem.findViewById(R.id.class_dt_img);
			img.setBackgroundColor(Color.WHITE);
			editText1.setHint("三级分类名称");
		}
		((LinearLayout) gc.parent.view.findViewById(R.id.itemcontainer)).addView(childItem, 0);
		// Shows this node's live child views and arrows if it already has children; a new node has
		// none, so nothing changes.
		refreshChildVisibility(gc);
	}

	/**
	 * Requires group.children to be non-null; each child gets the right-arrow icon instead of the
	 * down-arrow icon and has its own subtree collapsed.
	 */
	final void resetChildIcons(GoodsClass group) {
		for (int i = 0; i < group.children.size(); i++) {
			GoodsClass current = (GoodsClass) group.children.get(i);
			((ImageView) current.view.findViewById(R.id.class_rt_img)).setVisibility(View.VISIBLE);
			((ImageView) current.view.findViewById(R.id.class_dt_img)).setVisibility(View.GONE);
			collapseChildren(current);
		}
	}

	final void loadChildren(GoodsClass parent) {
		// Loads recursively from ClassDao by memberClassId; flagged children stay in the list, but
		// their subtrees are not loaded.
		parent.children = ClassDao.getInstance().getChildClasses(parent.memberClassId);
		if (parent.children != null) {
			for (int i = 0; i < parent.children.size(); i++) {
				if (((GoodsClass) parent.children.get(i)).isDelete == 0) {
					loadChildren((GoodsClass) parent.children.get(i));
				}
			}
		}
	}

	/**
	 * Writes depth-first, each parent before its children, so a parent's new memberClassId is
	 * already set when its children copy it into memberParentId. Numbering starting at 0 gives the
	 * root 0, its first child 1 and that child's first child 2. A failed insert shows a toast, yet
	 * the id still advances and the walk continues. Children are filtered only by name, not by
	 * isDelete.
	 */
	final void saveClassTree(GoodsClass gc) {
		gc.memberClassId = nextClassId;
		// Store id from the "store" preferences, defaulting to 1.
		gc.storeId = prefs.getInt("store_id", 1);
		if (gc.parent != null) {
			gc.memberParentId = gc.parent.memberClassId;
		} else {
			// Only the root has no parent; it is stored with parent id -1 and classId 0.
			gc.memberParentId = -1;
			gc.classId = 0;
		}
		if (!ClassDao.getInstance().insertClass(gc)) {
			Toast.makeText(context, "插入数据库失败", Toast.LENGTH_SHORT).show();
		}
		nextClassId++;
		if (gc.children != null) {
			for (int i = 0; i < gc.children.size(); i++) {
				GoodsClass current = (GoodsClass) gc.children.get(i);
				if (current != null) {
					if (!TextUtils.isEmpty(current.className)) {
						saveClassTree(current);
					}
				}
			}
		}
	}

	/**
	 * Acts only when gv has live children; it hides each child view after first collapsing that
	 * child's own subtree.
	 */
	final void collapseChildren(GoodsClass gv) {
		if (gv.children != null && gv.children.size() != gv.childCount) {
			// The root (parent id -1) is skipped because its view is the main layout rather than
			// an item row.
			if (gv.memberParentId != -1) {
				gv.view.findViewById(R.id.layer_link).setVisibility(View.GONE);
			}
			for (int i = 0; i < gv.children.size(); i++) {
				GoodsClass current = (GoodsClass) gv.children.get(i);
				gv.selected = false;
				collapseChildren(current);
				if (current.view != null) {
					current.view.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * For a non-root node with live children, shows the link line and switches to the down arrow;
	 * the root never takes this branch.
	 */
	final void refreshChildVisibility(GoodsClass gv) {
		if (gv.memberParentId != -1 && gv.children != null && gv.children.size() > gv.childCount) {
			LinearLayout child_view = gv.view;
			child_view.findViewById(R.id.layer_link).setVisibility(View.VISIBLE);
			ImageView rt_img = (ImageView) child_view.findViewById(R.id.class_rt_img);
			rt_img.setVisibility(View.GONE);
			ImageView dt_img = (ImageView) child_view.findViewById(R.id.class_dt_img);
			dt_img.setVisibility(View.VISIBLE);
		}

		if (gv.children == null) {
			return;
		}
		if (gv.children.size() == gv.childCount) {
			return;
		}

		// From here on, gv has at least one live child, so it is marked expanded and its live
		// child views are shown.
		gv.selected = true;

		for (int i = 0; i < gv.children.size(); i++) {
			if (((GoodsClass) gv.children.get(i)).isDelete == 0) {
				GoodsClass current = (GoodsClass) gv.children.get(i);
				if (current.view != null) {
					current.view.setVisibility(View.VISIBLE);
					// Children of a level-2 node are level 3 and cannot expand, so both of their
					// arrows are hidden.
					if (gv.level == 2) {
						((ImageView) current.view.findViewById(R.id.class_rt_img)).setVisibility(View.GONE);
						((ImageView) current.view.findViewById(R.id.class_dt_img)).setVisibility(View.GONE);
					} else {
						((ImageView) current.view.findViewById(R.id.class_rt_img)).setVisibility(View.VISIBLE);
						((ImageView) current.view.findViewById(R.id.class_dt_img)).setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Sets the unsaved flag even when gc is already deleted; the rest runs only once per node.
	 * With 2 children and childCount 0, deleting both brings childCount to 2, equal to the size,
	 * so the parent's link line is hidden. Descendants are flagged recursively before this row is
	 * hidden.
	 */
	final void markDeleted(GoodsClass gc) {
		hasUnsavedChanges = true;
		if (gc.isDelete == 0) {
			gc.isDelete = 1;
			gc.parent.childCount++;
			if (gc.parent.children.size() == gc.parent.childCount) {
				gc.parent.view.findViewById(R.id.layer_link).setVisibility(View.GONE);
			}
			if (gc.children != null) {
				for (int i = 0; i < gc.children.size(); i++) {
					GoodsClass current = (GoodsClass) gc.children.get(i);

					if (current != null) {
						markDeleted(current);
					}
				}
			}
			gc.view.setVisibility(View.GONE);
		}
	}

	/**
	 * Post-order: each subtree is sorted with ItemOrderComparator before its own parent's list is
	 * sorted.
	 */
	final void sortChildrenRecursive(GoodsClass parent) {
		if (parent.children != null) {
			for (int i = 0; i < parent.children.size(); i++) {
				sortChildrenRecursive((GoodsClass) parent.children.get(i));
			}
			Collections.sort(parent.children, new ItemOrderComparator());
		}
	}

	/**
	 * 按顺序给未删除的子节点重新编号（递归）
	 * 
	 * @param parent
	 *            分类树中的节点
	 */
	public void assignChildOrder(GoodsClass parent) {
		if (parent.children != null) {
			if (parent.children.size() == parent.childCount) {
				return;
			}

			// Numbers only live children, starting at 1: for [A live, B deleted, C live], A gets 1
			// and C gets 2.
			int childOrder = 1;
			for (int i = 0; i < parent.children.size(); i++) {
				GoodsClass current = (GoodsClass) parent.children.get(i);
				if (current.isDelete == 0) {
					current.sort = childOrder++;
					assignChildOrder(current);
				}
			}
		}
	}

	/**
	 * Must be called after loadChildren; it sets each live child's parent link before addItemView
	 * reads it. Because each row is inserted at index 0, the last child in list order ends up on
	 * top.
	 */
	public void renderChildren(GoodsClass parent) {
		if (parent.children != null) {
			if (parent.children.size() == parent.childCount) {
				return;
			}

			for (int i = 0; i < parent.children.size(); i++) {
				GoodsClass current = (GoodsClass) parent.children.get(i);
				if (current.isDelete == 0) {
					current.parent = parent;
					addItemView(current, false);
					renderChildren(current);
				}
			}
		}
	}

	/**
	 * addItemView runs before the node is added to the list, so its sort formula counts only the
	 * existing siblings.
	 */
	public void addNewChild(GoodsClass parent) {
		GoodsClass gc = new GoodsClass();
		gc.parent = parent;
		if (parent.children == null) {
			parent.children = new ArrayList();
		}
		addItemView(gc, true);
		parent.children.add(gc);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_class_activity);

		context = this;
		inflater = LayoutInflater.from(this);
		loadingLayout = findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);

		refreshFilter = new IntentFilter();
		refreshFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.goodsclass.refresh");
		context.registerReceiver(refreshReceiver, refreshFilter);

		mainLayout = (LinearLayout) findViewById(R.id.class_mainLy);
		saveButton = (TextView) findViewById(R.id.class_tv1);
		saveButton.setOnClickListener(new GoodsClassRebuildClickListener(this));

		// Supplies the store_id written with each saved class.
		prefs = getSharedPreferences("store", MODE_PRIVATE);

		// The root's view is the main layout, so top-level rows go into mainLayout's item
		// container; its memberClassId is 0, its parent id is -1 and its level is 0.
		rootClass = new GoodsClass();
		rootClass.memberClassId = 0;
		rootClass.memberParentId = -1;
		rootClass.level = 0;
		rootClass.children = new ArrayList();
		rootClass.className = "Root";
		rootClass.view = mainLayout;

		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("分类管理", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new GoodsClassBackClickListener(this));
		titleBar.setRightText("保存", new GoodsClassUploadClickListener(this));

		Intent intent = getIntent();
		String opentype = intent.getStringExtra("opentype");
		// Without an "opentype" extra the tree is loaded in the background; with one, the loading
		// view is hidden and editing starts from an empty root.
		if (TextUtils.isEmpty(opentype)) {
			new LoadClassesTask(this).execute(new String[] { "" });
		} else {
			loadingLayout.setVisibility(View.GONE);
		}
		addButton = (RelativeLayout) findViewById(R.id.class_add);
		// Tagging the button with the root makes its listener add a top-level category.
		addButton.setTag(rootClass);
		addButton.setOnClickListener(new CategoryItemClickListener(this));
		// Cleared after setup so that building the screen does not count as an unsaved edit.
		hasUnsavedChanges = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate.
		context.unregisterReceiver(refreshReceiver);
		keyboardTimer.cancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the back key is consumed; it either asks to discard changes or finishes, and every
		// other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (hasUnsavedChanges) {
				showDiscardDialog();
			} else {
				finish();
			}
			result = true;
		}
		return result;
	}
}
