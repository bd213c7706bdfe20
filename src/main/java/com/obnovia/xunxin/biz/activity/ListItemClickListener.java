/*
 * Routes a tap on a WorkspaceFragment list row into the fragment's own onClick handler.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.WorkSpace;

class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	public void onItemClick(AdapterView adapterview, View view, int position, long arg3) {	
	    // A throwaway View carries the item's position field as its id, so a row whose WorkSpace
	    // item has position 5 reaches onClick as a view with id 5.
	    View tmpView = new View(owner.getActivity());
	    tmpView.setId(((WorkSpace)owner.items.get(position)).position);
	    owner.onClick(tmpView);
	}

	final WorkspaceFragment owner;

	ListItemClickListener(WorkspaceFragment workspaceFragment) {
		owner = workspaceFragment;
	}
}
