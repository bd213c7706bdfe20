/*
 * Callback that TurnPageTask runs once on the UI thread after an automatic page turn ends, before
 * the layout returns to normal drawing.
 */
package com.obnovia.lib.view;

/**
 * 翻页完成的回调
 */
public interface TurnFinishListener {

	public abstract void onTurnFinished();
}
