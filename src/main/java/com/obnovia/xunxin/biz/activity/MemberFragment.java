/*
 * Builds the member screen: one list whose top rows are menu entries and whose remaining rows are
 * contacts loaded in the background, plus a title bar, a swipe refresh and an alphabet scroll bar.
 * Small listener classes keep a reference to the fragment and read and write its package-private
 * fields. onActivityCreated must run initTitleBar and initViews before loadMenu and loadMembers,
 * because those use the adapter, the title bar and the waiting layout. Broadcasts registered there
 * trigger menu or member reloads until onDestroy unregisters the receiver.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.async.ContactListTask;
import com.obnovia.xunxin.biz.contact.AlphabetScrollBar;
import com.obnovia.xunxin.biz.contact.ContactAdapter;
import com.obnovia.xunxin.biz.contact.ContactItem;
import com.obnovia.xunxin.biz.view.BaseFragment;
import com.obnovia.xunxin.biz.view.TextIconItem;
import com.obnovia.xunxin.biz.view.TitleBarView;
import com.obnovia.xunxin.biz.view.menu.tab.TabController;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class MemberFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener {
	Context context;
	TitleBarView titleBar;
	ListView listView;
	LinearLayout waitingLayout;
	ContactAdapter adapter = null;
	/**
	 * Holds TextIconItem entries; its size is the number of menu rows ahead of the members, which
	 * the click listener uses to tell the two apart.
	 */
	List menuItems = new ArrayList();
	/**
	 * Holds ContactItem entries in list order; MemberLoadListener replaces the whole list, and
	 * findLetterPosition indexes into it.
	 */
	List members = new ArrayList();
	private AlphabetScrollBar scrollBar;
	private TextView letterNotice;
	private View rootView = null;
	/**
	 * Set when a sync is posted or a start broadcast arrives and cleared by the load listener; it
	 * stops onRefresh from posting a second sync while one is pending.
	 */
	boolean refreshing = false;
	SwipeRefreshLayout swipeRefresh;
	/**
	 * Static, so it is shared by every instance; nothing in these files sets it back to true once
	 * a load has cleared it.
	 */
	static boolean firstLoad = true;
	/**
	 * Static counter that makes the ignored-view clearing in onActivityCreated run only for the
	 * first instance in the process.
	 */
	private static int initCount = 0;
	TabController tabController;
 

	/**
	 * Parallel to menuTitles: index i of both arrays makes one menu entry, so both must keep the
	 * same length (seven now).
	 */
	private int[] menuIcons = new int[] { R.drawable.new_member,
			R.drawable.member_setting, R.drawable.member_distribute,
			R.drawable.member_sign, R.drawable.member_credits,
			R.drawable.invalid_member ,R.drawable.member_setting};

	private int[] menuTitles = new int[] { R.string.new_member,
			R.string.member_setting, R.string.member_distribute,
			R.string.member_sign, R.string.member_credits,
			R.string.invalid_member,R.string.agent_group};

	/**
	 * The left button opens the tab menu and the right one opens search; MemberLoadListener later
	 * rewrites the title to add the member count.
	 */
	private void initTitleBar() {
		titleBar = getTitleBar();
		titleBar.setLogo(R.drawable.member_top_left);
		titleBar.setLeftClickListener(new HomeClickListener(this));
		titleBar.setAppName("会员", Color.rgb(255, 255,255));
		titleBar.setRightButton(R.drawable.search,
				new SearchClickListener(this));

	}

	/**
	 * Rebuilds menuItems from scratch on each call, so a store refresh replaces the entries
	 * instead of appending; it needs the adapter from initViews.
	 */
	final void loadMenu() {
		menuItems = new ArrayList();
		for (int i = 0; i < menuIcons.length; i++) {
			// on channel 8 the member setting / distribution entries are hidden when the store flag is off
			if (AppUtils.getConfigValue(context, "channel_id").equalsIgnoreCase(
					"8")
					&& ((StorePrefs.getInstance().loadStoreInfo().mvip == 0 && i == 1) 
							|| (StorePrefs.getInstance()
							.loadStoreInfo().memberMap == 0 && i == 2))) {
				// A skipped entry moves later ones up, so on that channel with mvip 0 the
				// distribute entry sits at row 1; this is why clicks are matched by label.
				continue;
			}
			TextIconItem item = new TextIconItem();
			item.icon = context.getResources().getDrawable(menuIcons[i]);
			item.label = context.getString(menuTitles[i]);
			menuItems.add(item);
		}
		// The menu rows stand before the contacts in the adapter.
		adapter.setSpecialItems(menuItems);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Built when the field initializes, holding this fragment; registered in onActivityCreated and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new MemberReceiver(this);

	/**
	 * Shows the full overlay only on the first load and passes the task a different argument then;
	 * MemberLoadListener receives the result.
	 */
	final void loadMembers() {
		if (firstLoad) {
			waitingLayout.setVisibility(View.VISIBLE);
		}

		ContactListTask loader = new ContactListTask();
		loader.setListener(new MemberLoadListener(this));
		if (firstLoad) {
			loader.execute("first");
		} else {
			loader.execute("");
		}

	}

	 

	/**
	 * Looks views up in rootView, so onCreateView must already have run. The spinner starts at
	 * once and runs until the load listener clears it.
	 */
	private void initViews() {

		waitingLayout = (LinearLayout) rootView
				.findViewById(R.id.xunxin_waiting);

		swipeRefresh = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(R.color.orange, R.color.red,
				R.color.green, R.color.blue);
		swipeRefresh.setRefreshing(true);
		// Assumes the host activity is MainActivity; any other host throws a ClassCastException
		// here.
		tabController = ((MainActivity) getActivity())
				.getSlidingMenu();
		
		scrollBar = (AlphabetScrollBar) rootView
				.findViewById(R.id.alphabetscrollbar);
		letterNotice = (TextView) rootView.findViewById(R.id.letter_notice);
		scrollBar.setOnTouchBarListener(new MemberLetterListener(this));
		scrollBar.setTextView(letterNotice);
		listView = (ListView) rootView.findViewById(R.id.listvew);
		// Both loadMenu and MemberLoadListener depend on this adapter.
		adapter = new ContactAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MemberItemClickListener(this));
	}

	/**
	 * Scans members in order for the first whose pinyin begins with the letter, ignoring case, and
	 * skips empty pinyin. It returns an index into members, not a list position, or -1 when
	 * nothing matches. Example: pinyin "3abc" maps to "#", so the letter "#" matches it.
	 */
	public int findLetterPosition(String letter) {
		for (int i = 0; i < members.size(); i++) {
			if (TextUtils.isEmpty(((ContactItem) members.get(i)).pinyin)) {
				continue;
			}
			String cmpLetter = ((ContactItem) members.get(i)).pinyin.substring(
					0, 1);
			// The single character is a digit exactly when it sorts between "0" and "9".
			if (cmpLetter.compareTo("0") >= 0 && cmpLetter.compareTo("9") <= 0) {
				cmpLetter = "#";
			}
			if (cmpLetter.compareToIgnoreCase(letter) == 0) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onRefresh() {
		if (NetworkUtil.isNetworkAvailable(context)) {
			if (!refreshing) {
				refreshing = true;
				XunXinBizApplication.postSyncCommand(3);
			}
		} else {
			refreshing = false;
			swipeRefresh.setRefreshing(refreshing);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.main_member_fragment_layout, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		initTitleBar();
		initViews();
		// Only the first instance clears the tab controller's ignored views here; onHiddenChanged
		// clears them on each later show or hide.
		if (initCount == 0) {
			initCount++;
			if (tabController != null){
				tabController.clearIgnoredViewList();				
			}
		}
		// The menu is loaded first so its rows stand ahead of the members.
		loadMenu();
		loadMembers();
		// These five actions are the ones MemberReceiver handles.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberDataStart");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.updatesmember");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshmember");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.storerefresh");
		context.registerReceiver(receiver, filter);
	} 

	 
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if ( tabController!= null){
			tabController.clearIgnoredViewList();			
		}
	}

	@Override
	public void onDestroy() {
		
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}
}
