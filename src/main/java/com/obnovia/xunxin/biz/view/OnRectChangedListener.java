/*
 * Callback interface receiving a rectangle's new left, top, right and bottom edges.
 */
package com.obnovia.xunxin.biz.view;

public abstract interface OnRectChangedListener
{
  public abstract void onRectChanged(int left, int top, int right, int bottom);
}
