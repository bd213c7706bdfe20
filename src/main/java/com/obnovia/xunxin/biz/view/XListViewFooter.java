/*
 * Footer view for a list that loads more items; it is inflated from its own layout and added as
 * its only child. hide and show collapse or restore the inner content by changing its layout
 * height. The bottom margin of that content can be read and set. setState chooses between a ready
 * hint, a progress bar and a normal hint.
 */
package com.obnovia.xunxin.biz.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.xunxin.biz.ysx.R;

public class XListViewFooter extends LinearLayout {
	
	private Context context;
	private View content;
	/** progress bar */
	private View progressBar;
	/** prompt text */
	private TextView hintText;
	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		
		this.context = context;
		
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		content = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintText = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview); 
	}

	public void hide() {
		// The height is set to 0 rather than the view being made GONE, so the footer stays
		// attached and can be shown again by restoring WRAP_CONTENT.
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		lp.height = 0;
		content.setLayoutParams(lp);
	}
	
	public void show() {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		content.setLayoutParams(lp);
	}
	
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		return lp.bottomMargin;
	}
	
	public void setBottomMargin(int height) {
		// Negative values are ignored and leave the margin unchanged: -5 does nothing, while 40
		// sets a 40 px bottom margin.
		if (height < 0) return ;
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		lp.bottomMargin = height;
		content.setLayoutParams(lp);
	}
	
	// state: 1 = ready, 2 = loading, otherwise normal
	public void setState(int state) {
		// Both indicators are hidden at the start of every call, so only state 2 ends with a
		// visible view, the progress bar; state 1 and all other values only change the hint text.
		hintText.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		if (state == 1) {
			hintText.setVisibility(View.INVISIBLE);
			hintText.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintText.setVisibility(View.INVISIBLE);
			hintText.setText(R.string.xlistview_footer_hint_normal);
		}
	}
}
