/*
 * Wraps an already inflated title-bar layout: bindViews looks up its child views once, and the
 * public setters change their text, images, visibility, click handlers and child views. Each
 * setter acts on the views bound at construction, so the view passed in must contain the expected
 * ids.
 */
package com.obnovia.xunxin.biz.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.xunxin.biz.ysx.R;

public class TitleBarView
{
  private Button backBtn = null;
  private Activity activity = null;
  private LinearLayout titleLeft = null;
  private LinearLayout titleRight = null;
  private ImageView rightBtn = null;
  private TextView titleText = null;
  private LinearLayout centerLayout = null;
  private LinearLayout centerTwoLayout = null;
  private ImageView logo = null;
  private View titleView = null;

  private TextView appNameText = null;
  public TitleBarView(Activity activity, View view)
  {
    this.activity = activity;
    bindViews(view);
  }

  /**
   * Each lookup yields null when the id is absent from the layout; only the two center-container
   * adders guard against that, and the other setters would fail on a missing view.
   */
  private void bindViews(View view)
  {
    this.backBtn = ((Button)view.findViewById(R.id.back_btn));
    this.titleLeft = ((LinearLayout)view.findViewById(R.id.title_left));
    this.appNameText = (TextView)view.findViewById(R.id.title_appname);
    this.titleRight = ((LinearLayout)view.findViewById(R.id.title_right));
    this.rightBtn = ((ImageView)view.findViewById(R.id.right_btn));
    this.titleText = ((TextView)view.findViewById(R.id.title_txt));
    this.centerLayout = ((LinearLayout)view.findViewById(R.id.title_center));
    this.centerTwoLayout = ((LinearLayout)view.findViewById(R.id.title_centertwo));
    this.titleView = view.findViewById(R.id.title);
    this.logo = ((ImageView)view.findViewById(R.id.logo));
  }

  public void hideAppName()
  {
    this.appNameText.setVisibility(View.GONE);
  }

  public void setLogo(int resId)
  {
    this.logo.setVisibility(View.VISIBLE);
    this.logo.setBackgroundResource(resId);
  }

  public void setRightButton(int resId, View.OnClickListener listener)
  {
    this.rightBtn.setVisibility(View.VISIBLE);
    // Zero or a negative id keeps the button's existing background while still making it visible.
    if (resId > 0)
      this.rightBtn.setBackgroundResource(resId);
    // The listener goes on the titleRight container rather than rightBtn, so the whole right area
    // is the tap target; a null listener leaves any earlier one in place.
    if (listener != null)
      this.titleRight.setOnClickListener(listener);
  }

  public void setLeftClickListener(View.OnClickListener listener)
  {
    this.titleLeft.setOnClickListener(listener);
  }

  public void addCenterView(View view)
  {
    if (this.centerLayout != null)
      this.centerLayout.addView(view);
  }

  public void setTitle(String title)
  {
    this.titleText.setText(title);
    this.titleText.setVisibility(View.VISIBLE);
  }

  public void setAppName(String appName, int color)
  {
    this.appNameText.setText(appName);
    this.appNameText.setTextColor(color);
  }

  public void addCenterTwoView(View view)
  {
    if (this.centerTwoLayout != null)
      this.centerTwoLayout.addView(view);
  }
}
