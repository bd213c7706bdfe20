/*
 * Scrolls the member list to match the letter touched on the alphabet bar.
 */
package com.obnovia.xunxin.biz.activity;

class MemberLetterListener implements com.obnovia.xunxin.biz.contact.LetterSelectListener {

	final MemberFragment fragment;
	
	MemberLetterListener(MemberFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onLetterSelected(String letter) {
		// The two symbol entries jump to the top of the list.
		if (letter == "↑" || letter == "☆") {
			fragment.listView.setSelection(0);
		} else {
			// Example: adapter count 12, 5 contacts, member index 2 gives list position 2+12-5=9.
			int i = fragment.findLetterPosition(letter);
			if (i != -1) {
				// the menu rows stand before the members in the list
				fragment.listView.setSelection(i + fragment.adapter.getCount() - fragment.adapter.contacts.size());
			}
		}
	}

}
