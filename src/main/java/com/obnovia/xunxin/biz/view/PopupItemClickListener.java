/*
 * Item-click handler for the list inside TitlePopupWindow; it closes the popup and forwards the
 * click.
 */
package com.obnovia.xunxin.biz.view;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener
  implements AdapterView.OnItemClickListener
{
  final TitlePopupWindow popup;

  PopupItemClickListener(TitlePopupWindow titlePopupWindow)
  {
    this.popup = titlePopupWindow;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The popup is dismissed before the null check, so it closes even when no listener is set; the
    // callback receives the PopupMenuItem stored at the clicked position in items.
    this.popup.dismiss();
    if (this.popup.itemListener != null)
      this.popup.itemListener.onItemClick((PopupMenuItem)this.popup.items.get(position), position);
  }
}
