package com.obnovia.xunxin.biz.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * Column of class rows (the goods class tree). Each TreeNode's view is one row, sized by the node's
 * width and height. Rows without a parent always show; a child row shows only while its parent is
 * the selected node or an ancestor of it, so selecting a class opens its branch and closes the
 * others. The selected row alone shows its R.id.clicked marker.
 */
public class TreeView extends LinearLayout {

	private List nodes;

	public TreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Adds one row for each node, in list order. Nodes sharing a view get one row.
	 */
	public void setNodes(List nodes) {
		this.nodes = nodes;
		for (int i = 0; i < nodes.size(); i++) {
			TreeNode node = (TreeNode) nodes.get(i);
			View row = node.getView();
			if (row == null || row.getParent() != null) {
				continue;
			}
			int width = node.getItemWidth() > 0 ? node.getItemWidth() : LayoutParams.MATCH_PARENT;
			addView(row, new LayoutParams(width, node.getItemHeight()));
		}
		showBranch(selectedNode());
	}

	public void setLevelViews(List nodes) {
		setNodes(nodes);
	}

	/**
	 * Rows of a branch that opens or closes fade in or out over this many milliseconds.
	 */
	public void setIndentWidth(int duration) {
		LayoutTransition transition = new LayoutTransition();
		transition.setDuration(duration);
		setLayoutTransition(transition);
	}

	public void setIndentation(int duration) {
		setIndentWidth(duration);
	}

	public void setLevelSpacing(int duration) {
		setIndentWidth(duration);
	}

	public void setIndent(int duration) {
		setIndentWidth(duration);
	}

	/**
	 * Marks node as the selected row and shows its branch.
	 */
	public void selectNode(TreeNode node) {
		for (int i = 0; i < nodes.size(); i++) {
			TreeNode n = (TreeNode) nodes.get(i);
			n.selected = n == node;
			View marker = n.view != null ? n.view.findViewById(R.id.clicked) : null;
			if (marker != null) {
				marker.setVisibility(n.selected ? View.VISIBLE : View.GONE);
			}
		}
		showBranch(node);
	}

	/**
	 * Selects node; a tap on the selected node closes its open branch, or opens it again.
	 */
	public void toggleNode(TreeNode node) {
		if (!node.selected) {
			selectNode(node);
			return;
		}
		boolean open = false;
		for (int i = 0; i < nodes.size(); i++) {
			TreeNode n = (TreeNode) nodes.get(i);
			if (n.getParent() == node && n.visible) {
				open = true;
			}
		}
		if (open) {
			// closes the whole branch below node
			for (int i = 0; i < nodes.size(); i++) {
				TreeNode n = (TreeNode) nodes.get(i);
				if (n != node && isOnPath(n, node)) {
					show(n, false);
				}
			}
		} else {
			showBranch(node);
		}
	}

	private TreeNode selectedNode() {
		for (int i = 0; i < nodes.size(); i++) {
			TreeNode n = (TreeNode) nodes.get(i);
			if (n.selected) {
				return n;
			}
		}
		return null;
	}

	private void showBranch(TreeNode selected) {
		for (int i = 0; i < nodes.size(); i++) {
			TreeNode n = (TreeNode) nodes.get(i);
			show(n, n.getParent() == null || isOnPath(selected, n.getParent()));
		}
	}

	/**
	 * True when ancestor is node itself or one of its parents.
	 */
	private static boolean isOnPath(TreeNode node, TreeNode ancestor) {
		for (TreeNode n = node; n != null; n = n.getParent()) {
			if (n == ancestor) {
				return true;
			}
		}
		return false;
	}

	private static void show(TreeNode node, boolean visible) {
		node.visible = visible;
		if (node.view != null) {
			node.view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
