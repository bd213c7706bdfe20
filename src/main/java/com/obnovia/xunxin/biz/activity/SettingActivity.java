/*
 * Settings screen for message alerts. onCreate reads the vibration, sound and tone preferences
 * from AccountSettings, mirrors them in two switch images and a tone row, and attaches click
 * listeners to the row and both switches. showSoundDialog opens a two-choice tone picker, marks
 * the current choice with a check image and hands the open dialog to one listener per choice.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 系统设置界面
 */
public class SettingActivity extends BaseTitleBarActivity {

	ImageView vibrateSwitch;
	ImageView soundSwitch;

	RelativeLayout soundLayout;
	TextView soundLabel;

	/**
	 * Reuses the two-row sex_item layout as a generic picker: row 1 stands for the system default
	 * tone and row 2 for the app's own tone.
	 */
	final void showSoundDialog() {

		LayoutInflater mInflater = LayoutInflater.from(this);
		View sexPickView = mInflater.inflate(R.layout.sex_item, null);
		final RelativeLayout rlMan = (RelativeLayout) sexPickView
				.findViewById(R.id.sex_man_rl);
		final RelativeLayout rlWoman = (RelativeLayout) sexPickView
				.findViewById(R.id.sex_woman_rl);

		TextView tvRow1 = (TextView) sexPickView.findViewById(R.id.tv_row1);
		TextView tvRow2 = (TextView) sexPickView.findViewById(R.id.tv_row2);

		final ImageView ivSelect1 = (ImageView) sexPickView
				.findViewById(R.id.selected1);
		final ImageView ivSelect2 = (ImageView) sexPickView
				.findViewById(R.id.selected2);

		tvRow1.setText("系统默认");
		tvRow2.setText("迅信提示音");

		// Exactly one check image is visible: row 1 when isDefaultNotify is true, row 2 otherwise.
		if (AccountSettings.getInstance().isDefaultNotify()) {

			ivSelect1.setVisibility(View.VISIBLE);
			ivSelect2.setVisibility(View.GONE);

		} else {

			ivSelect1.setVisibility(View.GONE);
			ivSelect2.setVisibility(View.VISIBLE);

		}

		// The themed wrapper makes the dialog draw with AppBaseTheme instead of the activity's own
		// theme.
		Context dialogContext = new ContextThemeWrapper(this,
				R.style.AppBaseTheme);
		AlertDialog dialog = new AlertDialog.Builder(dialogContext).setView(
				sexPickView).show();

		// Listeners are attached after show() because each is constructed with the created dialog
		// instance.
		rlMan.setOnClickListener(new DefaultSoundDialogListener(this, dialog));
		rlWoman.setOnClickListener(new PromptSoundDialogListener(this, dialog));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);

		TitleBarHelper titleBar = getTitleBar();

		titleBar.setAppName("设置", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new SettingBackClickListener(this));

		vibrateSwitch = (ImageView) findViewById(R.id.vibrate);
		soundSwitch = (ImageView) findViewById(R.id.sound);

		soundLayout = (RelativeLayout) findViewById(R.id.rl);
		soundLabel = (TextView) findViewById(R.id.soundtag);

		if (AccountSettings.getInstance().isVibraNotify()) {

			vibrateSwitch.setImageResource(R.drawable.xunxin_open);

		} else {

			vibrateSwitch.setImageResource(R.drawable.xunxin_close);

		}

		// The tone row is shown only while sound is on, and its label names the selected tone.
		// With sound off, the row is hidden and its label is left unset.
		if (AccountSettings.getInstance().isNotifySound()) {

			soundSwitch.setImageResource(R.drawable.xunxin_open);

			soundLayout.setVisibility(View.VISIBLE);

			if (AccountSettings.getInstance().isDefaultNotify()) {

				soundLabel.setText("系统默认");

			} else {

				soundLabel.setText("迅信提示音");

			}

		} else {

			soundSwitch.setImageResource(R.drawable.xunxin_close);

			soundLayout.setVisibility(View.GONE);

		}

		soundLayout.setOnClickListener(new ActionClickListener(this));
		vibrateSwitch.setOnClickListener(new ToggleSwitchListener(this));
		soundSwitch.setOnClickListener(new SoundToggleListener(this));

	}

}
