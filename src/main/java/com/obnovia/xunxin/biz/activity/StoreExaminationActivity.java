/*
 * Runs a store check screen that moves between three bottom panels: a ready panel, a scanning
 * panel and a result panel. Taps on the start area, the done area and the back button go to
 * separate listener objects built with this activity. showScanningState, showResultState and
 * showReadyState swap the panels with slide animations. For results the score display moves up and
 * grows, and it returns for the ready state. The result state saves the shown score and a time
 * stamp into a per-store SharedPreferences file, which loadLastCheck reads back. On creation, if a
 * network connection exists, two requests are started that share one handler.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.view.StatusBarTint;
import com.obnovia.lib.xxbiz.bean.ActionItem;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.AdCaseRequest;
import com.obnovia.lib.xxbiz.sync.UnionStoreHttpInterface;
import com.obnovia.xunxin.biz.adapter.StoreCheckAdapter;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class StoreExaminationActivity extends Activity {

	ImageView scanImage;
	ImageView scanBgImage;
	ImageView dotImage;
	ImageView dotImage2;
	private TextView lastCheckText;
	TextView countText;
	LinearLayout scanTextLayout;

	private ListView listView;
	RelativeLayout readyLayout;
	RelativeLayout scanningBottomLayout;
	RelativeLayout endBottomLayout;
	private RelativeLayout startLayout;
	private RelativeLayout backButton;
	TextView scoreText;
	private TextView scoreLabel;
	private LinearLayout scoreLayout;
	TextView endToastText;
	StoreCheckAdapter adapter;

	private Context context;
	/**
	 * Vertical distance in pixels that the score layout travels between the ready and result
	 * positions. It is computed once in onCreate from the screen height and density.
	 */
	private int translateOffset;
	private float density;
	boolean scanning = false;
	private RelativeLayout doneLayout;
	private RelativeLayout emptyLayout;

	List<ActionItem> pendingItems = new ArrayList<ActionItem>();
	/**
	 * Passed to both requests started in onCreate, together with the numbers 0 and 3.
	 */
	Handler handler = new StoreExaminationHandler(this);

	/**
	 * Items shown in the result list. The list is emptied at the start of each scan and walked in
	 * onResume.
	 */
	List<ActionItem> optimizeItems = new ArrayList<ActionItem>();
	List checkedItems = new ArrayList();

	/**
	 * Fills the last-check label and the score from this store's preferences file, which is named
	 * "store_check" plus the store id. It falls back to the never-checked text and 100, then
	 * creates a fresh adapter for the result list.
	 */
	private void loadLastCheck() {
		// load last check result
		SharedPreferences prefs = context.getSharedPreferences("store_check"
				+ StorePrefs.getInstance().getStoreId(), 0);
		if (prefs != null) {
			lastCheckText.setText(prefs.getString("last_time", "您还没有体检过"));
			// A stored score of exactly "100", or no stored score at all, is drawn at size 37. Any
			// other value, such as "85", is drawn at size 42.
			if (prefs.getString("last_fenshu", "100").equals("100")) {
				scoreText.setTextSize(37);
				scoreText.setText("100");
			} else {
				scoreText.setTextSize(42);
				scoreText.setText(prefs.getString("last_fenshu", "100"));
			}
		} else {
			lastCheckText.setText("您还没有体检过");
			scoreText.setText("100");
			scoreText.setTextSize(37);

		}
		// Replaced on every call, so showReadyState also resets the adapter that the next result
		// screen uses.
		adapter = new StoreCheckAdapter(context);
	}

	/**
	 * Must run before anything touches the view fields, since each of them is looked up from the
	 * layout set here.
	 */
	public void initViews() {
		setContentView(R.layout.store_examination_activity);
		backButton = (RelativeLayout) findViewById(R.id.back_bt);
		scoreLayout = (LinearLayout) findViewById(R.id.fenshu_ll);
		scoreText = (TextView) findViewById(R.id.shu_tv);
		scoreLabel = (TextView) findViewById(R.id.fen_tv);
		scanImage = (ImageView) findViewById(R.id.im_scan);
		scanBgImage = (ImageView) findViewById(R.id.im_scan_bg);
		dotImage = (ImageView) findViewById(R.id.im_dian);
		dotImage2 = (ImageView) findViewById(R.id.im_dian2);
		lastCheckText = (TextView) findViewById(R.id.last_check_time);
		countText = (TextView) findViewById(R.id.tv_count);
		scanTextLayout = (LinearLayout) findViewById(R.id.ll_scanText);
		readyLayout = (RelativeLayout) findViewById(R.id.ready_start_rl);
		scanningBottomLayout = (RelativeLayout) findViewById(R.id.scanning_bottom_rl);
		endBottomLayout = (RelativeLayout) findViewById(R.id.end_bottom_rl);
		endToastText = (TextView) findViewById(R.id.end_toast);
		listView = (ListView) findViewById(R.id.list_view);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_rl);
		startLayout = (RelativeLayout) findViewById(R.id.start_rl);

		startLayout.setOnClickListener(new StoreExaminationRotateListener(this));
		doneLayout = (RelativeLayout) findViewById(R.id.done);
		doneLayout.setOnClickListener(new StoreExaminationActionListener(this));
		
		backButton.setOnClickListener(new StoreExaminationExitListener(this));

	}

	/**
	 * Sets or clears only the translucent-status bit in the window flags and leaves every other
	 * flag as it was. The change takes effect through setAttributes.
	 */
	protected void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Switches to the result panel: fills the list or shows the empty view, slides the scanning
	 * panel out and the result panel in, lifts and enlarges the score, saves it, then picks a
	 * verdict line from it.
	 */
	protected void showResultState() {
		// With no items, the list keeps whatever adapter it already had and is covered by the
		// empty layout.
		if (optimizeItems.size() > 0) {
			adapter.setItems(optimizeItems);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			emptyLayout.setVisibility(View.GONE);
		} else {

			emptyLayout.setVisibility(View.VISIBLE);

		}
		Animation animShow = AnimationUtils.loadAnimation(this,
				R.anim.bottom_view_show);
		// The 220 ms start offset delays the incoming panel behind the outgoing one.
		animShow.setStartOffset(220);
		animShow
				.setAnimationListener(new ShowResultAnimationListener(this));

		Animation animHide2 = AnimationUtils.loadAnimation(this,
				R.anim.bottom_view_hide);
		animHide2.setAnimationListener(new HideResultAnimationListener(this));

		scanningBottomLayout.setVisibility(View.GONE);
		scanningBottomLayout.setAnimation(animHide2);

		endBottomLayout.setVisibility(View.VISIBLE);
		endBottomLayout.setAnimation(animShow);

		// Moves the score layout up by translateOffset over one second while scaling it to 1.5
		// times about its centre. fillAfter holds it there until showReadyState plays the reverse.
		TranslateAnimation anim1 = new TranslateAnimation(0, 0, 0,
				-translateOffset);
		anim1.setInterpolator(new AccelerateDecelerateInterpolator());
		anim1.setRepeatCount(0);
		anim1.setDuration(1000);
		anim1.setFillAfter(true);
		ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnim.setDuration(1000);
		scaleAnim.setFillAfter(true);
		// Passing false lets each child keep its own interpolator, so only the translation eases
		// in and out.
		AnimationSet resultSet = new AnimationSet(false);
		resultSet.addAnimation(anim1);
		resultSet.addAnimation(scaleAnim);
		resultSet.setFillAfter(true);
		scoreLayout.startAnimation(resultSet);
		scoreText.setTextColor(Color.WHITE);
		scoreLabel.setTextColor(Color.WHITE);

		SharedPreferences prefs = context.getSharedPreferences("store_check"
				+ StorePrefs.getInstance().getStoreId(), 0);
		// Writes to the same per-store file that loadLastCheck reads. commit writes synchronously,
		// and the "上次体检:" prefix is stored as part of the time text.
		SharedPreferences.Editor editor = prefs.edit();
		String lastTime = DateUtil.format("MM-dd HH:mm");
		// The score is taken from the text view, so whatever is on screen at this moment is what
		// gets stored.
		String lastFenshu = scoreText.getText().toString();
		editor.putString("last_time", "上次体检:" + lastTime);
		editor.putString("last_fenshu", lastFenshu);
		editor.commit();

		// Integer.valueOf throws if the score text is not a whole number. The bands are: exactly
		// 100 gives excellent, 80 to 99 good, 60 to 79 average, and below 60 very poor. For
		// example, 72 fails the first two tests and gets the average line with the optimize item
		// count.
		int val = Integer.valueOf(scoreText.getText().toString());
		if (val == 100) {
			endToastText.setText("店铺状态极好，请继续保持");
		} else if (val >= 80) {
			endToastText.setText("店铺状态良好，建议优化" + optimizeItems.size()
					+ "个手动优化项");
		} else if (val >= 60) {
			endToastText.setText("店铺状态一般，建议优化" + optimizeItems.size()
					+ "个手动优化项");
		} else {
			endToastText.setText("店铺状态极差，建议优化" + optimizeItems.size()
					+ "个手动优化项");
		}

		// fade in toast
		AlphaAnimation animAlpha = new AlphaAnimation(0, 1);
		// Fades the verdict in over 800 ms after a 600 ms delay, while the score is still moving.
		animAlpha.setDuration(800);
		animAlpha.setStartOffset(600);
		endToastText.setAnimation(animAlpha);
		endToastText.setVisibility(View.VISIBLE);
	}

	/**
	 * Undoes showResultState: hides the verdict, swaps the result panel for the ready panel, fades
	 * the scan images in, brings the score down to normal size in 800 ms, restores dark red text
	 * and reloads the stored last check.
	 */
	protected void showReadyState() {
		endToastText.setVisibility(View.GONE);
		Animation animShow = AnimationUtils.loadAnimation(this,
				R.anim.bottom_view_show);
		animShow.setStartOffset(220);
		animShow.setAnimationListener(new ShowReadyAnimationListener(this));

		Animation animHide = AnimationUtils.loadAnimation(this,
				R.anim.bottom_view_hide);
		animHide.setAnimationListener(new HideReadyAnimationListener(this));

		endBottomLayout.setVisibility(View.GONE);
		endBottomLayout.setAnimation(animHide);

		readyLayout.setVisibility(View.VISIBLE);
		readyLayout.setAnimation(animShow);

		AlphaAnimation animAlpha = new AlphaAnimation(0, 1);
		animAlpha.setDuration(1000);
		animAlpha.setFillAfter(false);
		scanImage.setVisibility(View.VISIBLE);
		scanImage.setAnimation(animAlpha);
		// Both scan images share one AlphaAnimation object, so they fade together.
		scanBgImage.setAnimation(animAlpha);

		// Starts at -translateOffset, where fillAfter left the score, and ends at its layout
		// position.
		TranslateAnimation anim1 = new TranslateAnimation(0, 0,
				-translateOffset, 0);
		anim1.setInterpolator(new AccelerateDecelerateInterpolator());
		anim1.setRepeatCount(0);
		anim1.setDuration(800);
		anim1.setFillAfter(true);
		ScaleAnimation scaleAnim = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnim.setDuration(800);
		scaleAnim.setFillAfter(true);
		AnimationSet resultSet = new AnimationSet(false);
		resultSet.addAnimation(anim1);
		resultSet.addAnimation(scaleAnim);
		resultSet.setFillAfter(true);
		scoreLayout.startAnimation(resultSet);
		scoreText.setTextColor(Color.rgb(0xa4, 0x01, 0x01));
		scoreLabel.setTextColor(Color.rgb(0xa4, 0x01, 0x01));

		// Called last so that the score and label come from what the result state just saved.
		loadLastCheck();
	}

	/**
	 * Begins a scan: empties the previous items, swaps the ready panel for the scanning panel, and
	 * resets the score to 100 with the in-progress label. The shown code starts no scan work here.
	 */
	protected void showScanningState() {
		optimizeItems.clear();
		// show scanning bottom view
		Animation animShow2 = AnimationUtils.loadAnimation(this,
				R.anim.bottom_view_show);
		animShow2.setStartOffset(220);
		animShow2
				.setAnimationListener(new ShowScanningAnimationListener(this));

		Animation animHide1 = AnimationUtils.loadAnimation(this,
				R.anim.bottom_view_hide);
		animHide1.setAnimationListener(new ReadyHideAnimationListener(this));

		readyLayout.setVisibility(View.GONE);
		readyLayout.setAnimation(animHide1);

		scanningBottomLayout.setVisibility(View.VISIBLE);
		scanningBottomLayout.setAnimation(animShow2);

		scoreText.setText("100");
		scoreText.setTextSize(37);
		lastCheckText.setText("正在体检...");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_TRANSLUCENT_STATUS exists from API 19, so older versions keep the normal status
		// bar.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);

			StatusBarTint tintManager = new StatusBarTint(this);
			tintManager.setTintEnabled(true);
			tintManager.setTintColor(R.color.transparent);
		}

		// context must be set before initViews and loadLastCheck, which read it.
		context = this;
		density = getResources().getDisplayMetrics().density;
		// Example: a 1920-pixel-high screen at density 3 gives 1920 * 5 / 16 = 600, minus 345.5,
		// which truncates to 254.
		translateOffset = (int) ((getResources().getDisplayMetrics().heightPixels * 5.0f / 16.0f) - (115 * density + 0.5f));

		// initViews must precede loadLastCheck, which writes into lastCheckText and scoreText.
		initViews();
		loadLastCheck();

		// Without a connection neither request is sent, and the screen only shows the stored
		// result.
		if (NetworkUtil.isNetworkAvailable(context)) {
			new UnionStoreHttpInterface(context, handler, 0).syncUnionStores();
			new AdCaseRequest(context, handler, 3)
					.requestMyAds();
		}

	}

	@Override
	protected void onResume() {

		// Each result item with level 0 starts a ScoreUpdateTask given its code and 1. On the
		// first resume the list is empty, so nothing runs.
		for (int i = 0; i < optimizeItems.size(); i++) {
			if (optimizeItems.get(i).level == 0) {
				new ScoreUpdateTask(this)
						.execute(new Integer[] { optimizeItems.get(i).code, 1 });
			}
		}

		super.onResume();
	}
}
