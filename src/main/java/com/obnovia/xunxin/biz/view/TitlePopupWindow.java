/*
 * A popup window that shows a list of PopupMenuItem entries. addItem collects entries and marks
 * the list stale; showAt rebuilds the adapter only when it is stale, then shows the window. Item
 * clicks reach PopupItemClickListener, which reads items and itemListener from this object.
 */
package com.obnovia.xunxin.biz.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;

public class TitlePopupWindow extends PopupWindow
{
  public int offsetX = 0;
  public int offsetY = 0;
  protected final int margin = 10;
  private Rect anchorRect = new Rect();
  private final int[] location = new int[2];
  private int gravity = 0;
  private int screenWidth;
  private int screenHeight;

  ArrayList items = new ArrayList();
  Context context;
  private ListView listView;
  /**
   * Set by addItem and cleared by refreshList, so repeated shows without new items reuse the
   * existing adapter.
   */
  private boolean needsRefresh;

  public TitlePopupWindow(Context context, int width, int height)
  {
    super(context);
    this.context = context;
    // Focusable, outside-touchable and with a background drawable set, the window can be closed by
    // tapping outside it.
    setFocusable(true);
    setTouchable(true);
    setOutsideTouchable(true);
    this.screenWidth = AppUtils.getScreenWidth(this.context);
    this.screenHeight = AppUtils.getScreenHeight(this.context);
    setWidth(width);
    setHeight(height);
    setBackgroundDrawable(new BitmapDrawable());

    LayoutInflater inflater = LayoutInflater.from(this.context);
    View content = inflater.inflate(R.layout.title_popup, null);
    setContentView(content);
    initListView();
  }

  PopupItemListener itemListener;
  private void initListView()
  {
    this.listView = ((ListView)getContentView().findViewById(R.id.title_list));
    
    this.listView.setOnItemClickListener(new PopupItemClickListener(this));
  }

  private void refreshList()
  {
    needsRefresh = false;
    this.listView.setAdapter(new TitlePopupAdapter(this));
  }




  public void showAt(View anchor)
  {
    anchor.getLocationOnScreen(this.location);
    // Records the anchor's screen bounds, widened by 100 pixels on the right, into anchorRect.
    this.anchorRect.set(this.location[0], this.location[1], 100 + (this.location[0] + anchor.getWidth()), this.location[1] + anchor.getHeight());
    if (this.needsRefresh)
      refreshList();
    // The x position sits half the window width in from the right screen edge, less the margin: a
    // 1080-pixel screen and a 400-pixel window give 1080 - 10 - 200 = 870.
    showAtLocation(anchor, this.gravity, this.screenWidth - this.margin - getWidth() / 2, this.offsetX);
  }


  public void addItem(PopupMenuItem item)
  {
    // Null items are ignored and do not mark the list stale.
    if (item != null)
    {
      this.items.add(item);
      this.needsRefresh = true;
    }
  }
  
  public void setItemListener(PopupItemListener listener) {
    this.itemListener = listener;
  }
}
