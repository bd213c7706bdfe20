/*
 * Text watcher that passes each finished edit to the activity's onSearchTextChanged; the before
 * and during callbacks only print to standard output.
 */
package com.obnovia.xunxin.biz.view;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher
  implements TextWatcher
{
  final BaseTitleBarActivity activity;

  public SearchTextWatcher(BaseTitleBarActivity activity)
  {
    this.activity = activity;
  }

  public void afterTextChanged(Editable editable)
  {
    this.activity.onSearchTextChanged(editable);
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    System.out.println("beforeTextChanged");
  }

  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    System.out.println("onTextChanged");
  }
}
