/*
 * Empty interface; PayTypeGridAdapter takes an instance in its constructor and stores it.
 */
package com.obnovia.xunxin.biz.adapter;

public interface PayTypeCallback {
}
