/*
 * Caches one grid cell's icon, name and badge views for reuse.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class WorkspaceViewHolder {
	ImageView iconView;
    TextView nameView;
    View badgeView;
}
