/*
 * Holds one activity's queue: dialogs and their type strings are pushed and popped in pairs, and
 * pendingType is the showing type, or -1 when none is showing.
 */
package com.obnovia.lib.view;

import java.util.Stack;

public class DialogStack {
	final CommonDialog dialog;
	public DialogStack(CommonDialog dialog){
		this.dialog = dialog;
		pendingType = -1;
		dialogs = new Stack<Object>();
		types = new Stack<Object>();
	}

	public Stack dialogs;
	public int pendingType;
	public Stack types;

}
