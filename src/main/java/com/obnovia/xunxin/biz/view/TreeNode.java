/*
 * Node of a tree drawn as views, holding a parent link, a child list, an indent and flags for
 * visibility and selection. Depth is found by walking the parent links. Item size falls back to
 * stored defaults until the view has been laid out.
 */
package com.obnovia.xunxin.biz.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
	/** 父节点引用 */
	private TreeNode parent;

	/** 子节点列表 */
	private List children;

	/** 树缩进 */
	private int indent;

	/** 显示视图View */
	public View view;

	/** 显示隐藏 */
	public boolean visible = true;

	/** 是否选中 */
	public boolean selected = false;

	private int defaultHeight;
	private int defaultWidth;

	public TreeNode() {
		children = new ArrayList(0);
	}

	public TreeNode(int resId, View view, TreeNode parent) {
		children = new ArrayList(0);
		this.view = view;
		this.parent = parent;
	}

	public View getView() {
		if (view != null) {
			view.setPadding(getLevel() * 0, 0, 0, 0);
		}
		return view;
	}

	public void setDefaultHeight(int height) {
		this.defaultHeight = height;
	}

	public void setParent(TreeNode parent) {
		this.parent = parent;
	}

	public TreeNode getParent() {
		return parent;
	}

	public void setDefaultWidth(int width) {
		defaultWidth = width;
	}

	/**
	 * 获取节点深度
	 */
	public int getLevel() {
		int level = 0;
		// Counts ancestors: a root gives 0, its child 1 and a grandchild 2. A cycle in the parent
		// links would loop forever.
		for (TreeNode node = parent; node != null; node = node.getParent()) {
			level++;
		}
		return level;
	}

	/**
	 * 设置缩进
	 * 
	 * @param indent
	 */
	public void setIndent(int indent) {
		this.indent = indent;
	}

	public List getChildren() {
		return children;
	}

	/**
	 * 获取缩进
	 */
	public int getIndent() {
		return indent;
	}

	public int getItemHeight() {
		// A view reports a height of 0 before its first layout, so the stored default is returned
		// until then; getItemWidth does the same for width.
		if ((this.view != null) && (this.view.getHeight() != 0)) {
			return this.view.getHeight();
		}
		return this.defaultHeight;
	}

	public int getItemWidth() {
		if ((this.view != null) && (this.view.getWidth() != 0)) {
			return this.view.getWidth();
		}
		return this.defaultWidth;
	}
}
