/*
 * A single no-argument action run when a dialog button is clicked.
 */
package com.obnovia.lib.view;

public abstract interface ButtonCallback
{
	public abstract void onButtonClick();
}
