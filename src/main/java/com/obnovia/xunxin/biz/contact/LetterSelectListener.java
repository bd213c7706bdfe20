/*
 * Receives the label under the finger each time the scroll bar's selection changes.
 */
package com.obnovia.xunxin.biz.contact;

public interface LetterSelectListener {
	public void onLetterSelected(String s);
}
