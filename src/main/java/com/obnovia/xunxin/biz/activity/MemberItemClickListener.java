/*
 * Routes taps on the member list. Rows before menuItems.size() are menu entries, matched by label
 * and dispatched to their screens. Later rows are members and open the detail screen with that
 * member's userId.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.contact.ContactItem;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.view.TextIconItem;
import com.obnovia.xunxin.biz.ysx.R;

class MemberItemClickListener implements AdapterView.OnItemClickListener{
	final MemberFragment fragment;
	MemberItemClickListener(MemberFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView adapter, View cell, int index, long id) {
		if (index < fragment.menuItems.size()) {
			TextIconItem item = (TextIconItem) fragment.menuItems
					.get(index);
			// Entries are compared by label rather than position, because loadMenu can skip
			// entries and shift the rows.
			if (item.label.equals(fragment.context
					.getString(R.string.new_member))) {
				Intent intent = new Intent(fragment.context, NewMemberActivity.class);
				fragment.startActivity(intent);

			} else if (item.label.equals(fragment.context
					.getString(R.string.member_setting))) {

				Intent intent = new Intent(fragment.context, MemberSettingActivity.class);
				fragment.startActivity(intent);
			} else if (item.label.equals(fragment.context
					.getString(R.string.member_distribute))) {
				// When the store's memberMap stat is 0 or less, it shows an upgrade dialog naming
				// the required grade and returns without opening the map.
				if (StorePrefs.getInstance()
						.loadStoreStats().memberMap <= 0) {
					int vipl = StorePrefs.getInstance()
							.loadStoreStats().memberMapGrade;
					AppUtils.showUpgradeDialog(fragment.context,
							"您的VIP等级不够，请升至VIP" + vipl + " !", vipl);
					return;
				}
				Intent intent = new Intent(fragment.context, MemberMapActivity.class);
				fragment.startActivity(intent);
			} else if (item.label.equals(fragment.context
					.getString(R.string.member_sign))) {
				Intent intent = new Intent(fragment.context,
						MemberSignActivity.class);
				fragment.startActivity(intent);
			} else if (item.label.equals(fragment.context
					.getString(R.string.member_credits))) {
				Intent intent = new Intent(fragment.context,
						CreditsManageActivity.class);
				// The credits screen opens with the extra "page" set to 1.
				intent.putExtra("page", 1);
				fragment.startActivity(intent);

			} else if (item.label.equals(fragment.context
					.getString(R.string.invalid_member))) {
				Intent intent = new Intent(fragment.context,
						InvalidMemberActivity.class);
				fragment.startActivity(intent);
			} else if(item.label.equals(fragment.context.getString(R.string.agent_group))){
				Intent intent = new Intent(fragment.context,
						MemberGroupActivity.class);
				fragment.startActivity(intent);
			}		

		} else {
			// Converts the list position to a member index, assuming members are in adapter order:
			// with 5 menu rows, tapping position 7 gives members[2].
			int namePos = index - fragment.menuItems.size();
			Intent it = new Intent(fragment.context,
					MemberDetailActivity.class);
			it.putExtra("member_id",
					((ContactItem) fragment.members.get(namePos)).userId);
			fragment.startActivity(it);
		}
	}

}
