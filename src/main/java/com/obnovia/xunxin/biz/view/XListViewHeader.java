/*
 * Pull-to-refresh header whose visible part is a container of adjustable height, bottom-aligned so
 * its content stays at the lower edge as it grows. setState moves between normal, ready and
 * refreshing: it swaps the arrow for a progress bar, sets the hint text and rotates the arrow up
 * or down when the state changes between normal and ready.
 */
package com.obnovia.xunxin.biz.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnovia.xunxin.biz.ysx.R;

public class XListViewHeader extends LinearLayout {
    private LinearLayout container;
    private ImageView arrow;
    private ProgressBar progressBar;
    private TextView hintText;
    // 0 = normal, 1 = ready, 2 = refreshing
    private int state = 0;

    private Animation rotateUp;
    private Animation rotateDown;

    private final int rotateDuration = 180;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The container starts at height 0, so the header stays collapsed until setVisiableHeight
        // gives it room.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        this.addView(container, lp);
        this.setGravity(Gravity.BOTTOM);

        arrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

        // Both rotations turn about the arrow's center over 180 ms and keep their end angle, so
        // the arrow stays flipped between state changes.
        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(rotateDuration);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(rotateDuration);
        rotateDown.setFillAfter(true);
    }

    /**
     * 获取Header用户可见的高度
     */
    public int getVisiableHeight() {
        return container.getHeight();
    }

    public void setState(int stateVal) {
        // Asking for the current state again returns at once, so a running arrow animation is not
        // restarted.
        if (stateVal == state) return;

        if (stateVal == 2) {    // 显示进度
            arrow.clearAnimation();
            arrow.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {    // 显示箭头
            arrow.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (stateVal) {
            case 0:
                // Coming back from ready, the arrow rotates down; coming from refreshing, its
                // animation is only cleared, since it was hidden during refresh.
                if (state == 1) {
                    arrow.startAnimation(rotateDown);
                }
                if (state == 2) {
                    arrow.clearAnimation();
                }
                hintText.setText(R.string.xlistview_header_hint_normal);
                break;
            case 1:
                // This is always true here, because equal states have already returned; the arrow
                // flips up from wherever it is.
                if (state != 1) {
                    arrow.clearAnimation();
                    arrow.startAnimation(rotateUp);
                    hintText.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case 2:
                hintText.setText(R.string.xlistview_header_hint_loading);
                break;
        }

        state = stateVal;
    }

    /**
     * 设置Header用户可见的高度
     *
     * @param height
     */
    public void setVisiableHeight(int height) {
        // Negative heights are clamped to 0, so -20 collapses the header instead of failing; the
        // value is in pixels.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }
}
