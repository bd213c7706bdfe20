/*
 * Click handler that closes the given title-bar activity by calling its finish method on any
 * click.
 */
package com.obnovia.xunxin.biz.view;

import android.view.View;

class BackClickListener
  implements View.OnClickListener
{
  final BaseTitleBarActivity activity;

  BackClickListener(BaseTitleBarActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.finish();
  }
}
