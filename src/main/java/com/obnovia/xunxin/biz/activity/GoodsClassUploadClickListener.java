/*
 * Validates and uploads the store's goods class tree when the upload button is clicked.
 * validateNames walks the tree, setting the activity's initialized flag for an empty name or a
 * sort of -1 and busy for a spaces-only name; either flag stops with a toast. Otherwise the tree
 * is re-sorted, a network connection is checked, and the tree is rewritten into the local class
 * table and read back as a flat list. That list is renumbered so deleted entries leave no gaps,
 * given real parent ids, and sent to GoodsClassSync with deleted entries at the end.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.lib.xxbiz.dao.ClassDao;
import com.obnovia.lib.xxbiz.sync.GoodsClassSync;

import java.util.ArrayList;

class GoodsClassUploadClickListener implements View.OnClickListener {

    final GoodsClassActivity activity;

    GoodsClassUploadClickListener(GoodsClassActivity activity) {
        this.activity = activity;
    }

    /**
     * Recursively validate all class names.
     */
    private void validateNames(GoodsClass parent) {
        // Depth-first: a failing child ends its own level by returning, but the parent's loop goes
        // on with its remaining children; the flag stays set, so onClick still rejects.
        if (parent.children != null) {
            GoodsClass child = null;

            for (int i = 0; i < parent.children.size(); i++) {
                child = (GoodsClass) parent.children.get(i);

                // Skipping here also skips the deleted entry's whole subtree.
                if (child.isDelete == 1) {
                    // Deleted entries are not validated.
                } else {
                    // A sort of -1 fails the same way as an empty name.
                    if (TextUtils.isEmpty(child.className)
                            || child.sort == -1) {
                        activity.initialized = true;
                        return;
                    } else {
                        // Checked only after the empty test, so "  " sets busy while "" sets
                        // initialized.
                        if (TextUtils.isEmpty(child.className.trim())) {
                            activity.busy = true;
                            return;
                        } else {
                            validateNames(child);
                        }
                    }
                }
            }
        } else {
            // Entries without children finish the recursion early.
        }
    }

    @Override
    public void onClick(View v) {
        // The loading layout is shown first, and every failing branch below hides it again.
        activity.loadingLayout.setVisibility(View.VISIBLE);
        // initialized and busy are the empty-name and spaces-only flags of validateNames, so both
        // are cleared before each run.
        activity.initialized = false;
        activity.busy = false;
        validateNames(activity.rootClass);
        // The empty-name flag is checked first, so with both problems only its toast appears.
        if (activity.initialized) {
            activity.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(activity.context, "分类名称不能不能为空！请重新输入",
                    Toast.LENGTH_SHORT).show();
        } else {
            if (activity.busy) {
                activity.loadingLayout.setVisibility(View.GONE);
                Toast.makeText(activity.context, "分类名不能是纯空格！请重新输入",
                        Toast.LENGTH_SHORT).show();
            } else {
                activity.nextClassId = 0;
                // Sorting and ordering run before saving so the table receives the current order.
                activity.sortChildrenRecursive(activity.rootClass);
                activity.assignChildOrder(activity.rootClass);

                // Abort upload when the current connection is unavailable.
                ConnectivityManager connectivityManager = (ConnectivityManager) activity.context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager
                        .getActiveNetworkInfo();

                // With no active or no available network, a dialog is shown and the local table is
                // left untouched.
                if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
                    CommonDialog dialog = new CommonDialog(activity.context,
                            "GoodsClassActivity", 2);
                    dialog.setTitle("上传分类失败\n请检查网络连接!");
                    dialog.setMessage("");
                    dialog.setConfirmButton(
                            new GoodsClassUploadDismissCallback(this,
                                    dialog), "确定");
                    dialog.showNext();
                    activity.loadingLayout.setVisibility(View.GONE);
                } else {
                    // Rebuild the local table from the current tree.
                    ClassDao.getInstance().clearTable();
                    // The table is cleared first so rows from earlier saves do not mix with the
                    // current tree.
                    activity.saveClassTree(activity.rootClass);

                    // Later steps use memberParentId as a 1-based index into this list, with 0 for
                    // top-level entries.
                    activity.pendingItems = ClassDao.getInstance()
                            .getStoreSubClasses();

                    // Renumber ids to skip deleted entries.
                    for (int i = 0; i < activity.pendingItems.size(); i++) {
                        if (activity.pendingItems.get(i).isDelete == 1) {
                            int mid = activity.pendingItems.get(i).memberClassId;

                            for (int j = i; j < activity.pendingItems.size(); j++) {
                                activity.pendingItems.get(j).memberClassId--;
                                if (activity.pendingItems.get(j).memberParentId >= mid)
                                    activity.pendingItems.get(j).memberParentId--;
                            }
                        }
                        // parentId -1 marks each entry as still needing its real parent id.
                        activity.pendingItems.get(i).parentId = -1;
                    }

                    activity.classList = new ArrayList<GoodsClass>();
                    int index = 0;
                    // Deleted entries move to classList; index is not advanced after a removal
                    // because the next item shifts into the same slot.
                    while (index < activity.pendingItems.size()) {
                        if (activity.pendingItems.get(index).isDelete == 1) {
                            activity.classList.add(activity.pendingItems.get(index));
                            activity.pendingItems.remove(index);
                            continue;
                        }
                        index++;
                    }

                    // Restore parent lookup relationships.
                    for (int i = 0; i < activity.pendingItems.size(); i++) {
                        // Deleted entries are gone now, so realParentId - 1 indexes the parent
                        // directly; e.g. memberParentId 2 takes the classId of the item at index
                        // 1.
                        if (activity.pendingItems.get(i).parentId == -1) {
                            int realParentId = activity.pendingItems.get(i).memberParentId;
                            // Root items keep a parent id of zero.
                            if (realParentId == 0) {
                                realParentId = 0;
                            } else {
                                realParentId = activity.pendingItems.get(realParentId - 1).classId;
                            }
                            activity.pendingItems.get(i).parentId = realParentId;
                        }
                    }

                    // Deleted entries are appended after the live ones with parentId still -1,
                    // then the whole list is uploaded, with results going to activity.helper under
                    // code 0.
                    for (int i = 0; i < activity.classList.size(); i++) {
                        activity.pendingItems
                                .add(activity.classList.get(i));
                    }

                    // Upload the classes.
                    new GoodsClassSync(activity.context, activity.helper, 0)
                            .uploadClasses(activity.pendingItems);
                }
            }

        }
    }
}
