/*
 * Keeps one Present in the owner's ads list in step with an edit field by copying the field's
 * trimmed text into advertiseName at the watched index.
 */
package com.obnovia.xunxin.biz.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.obnovia.lib.xxbiz.bean.Present;

public class ItemTextWatcher implements TextWatcher {

	private int index;

    final AdvertiseAdapter owner;
	public ItemTextWatcher(AdvertiseAdapter owner, int index) {
        this.owner = owner;
		this.index = index;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text is ignored, so clearing the field keeps the previous name; the bound check
		// skips an index past the list's end. For example, typing " abc " stores "abc".
		if (s.length() > 0 && index < owner.ads.size())
			((Present) owner.ads.get(index)).advertiseName = s.toString().trim();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
