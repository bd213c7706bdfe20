/*
 * TimerTask that raises the soft keyboard for a given EditText of GoodsClassActivity once a Timer
 * runs it.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class GoodsClassShowKeyboardTask extends TimerTask
{
    final GoodsClassActivity activity;
    private final EditText inputTextEditText;

    GoodsClassShowKeyboardTask(GoodsClassActivity goodsclassactivity, EditText edittext)
    {
        activity = goodsclassactivity;
        inputTextEditText = edittext;
    }

    /**
     * Gets the input method service from the field's own context ("input_method" is
     * Context.INPUT_METHOD_SERVICE) and asks for the keyboard with flags 0.
     */
    @Override
    public void run()
    {
        ((InputMethodManager)inputTextEditText.getContext().getSystemService("input_method")).showSoftInput(inputTextEditText, 0);
    }
}
