/*
 * Keeps the signed-in account's profile and notification preferences in a private, multi-process
 * SharedPreferences file, mirrored in fields of one lazily created instance. setContext must run
 * before the first getInstance, because the constructor opens the file from the static context.
 * Setters change only the fields; save writes them all in one commit, while loadFromPreferences,
 * run by reload, isAccountComplete and the change listener, overwrites the fields from storage.
 * The notification methods read and write the file directly, and shouldPlaySound and shouldVibrate
 * throttle alerts against a timestamp written at construction.
 */
package com.obnovia.srv.im.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public class AccountSettings implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	private static AccountSettings instance = null;
	protected static Context context = null;
	private SharedPreferences prefs;
	private int userId;
	private String nickname;
	private String username;
	private String password;
	private int storeId;
	private String handIcon;
	private int sex;
	private String birthday;
	private String memberTel;
	public String token;
	public String address;
	private String trueName;
	public double latitude;
	public double longitude;
	private boolean firstStart;
	private String gdTel;
	private String storeInfo;

	private String sellerRole;

	public AccountSettings() {
		if (context == null) {
			Log.w("wim", "context is empty.");
		}

		prefs = context.getSharedPreferences("xx_biz_settings",
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

		// 初始化notify时间戳

		long timestamp = System.currentTimeMillis() / 1000;
		// Stores the construction time in seconds; shouldPlaySound and shouldVibrate compare
		// against it to hold back alerts during the first 60 seconds.
		prefs.edit().putLong("notifytime", timestamp).commit();

		// Arms the first-alert flags so the first sound check and the first vibration check after
		// construction pass without the 60-second wait.
		prefs.edit().putBoolean("fisrtVibraNotify", true).commit();
		prefs.edit().putBoolean("fisrtSoundNotify", true).commit();

		// Registered after the commits above so they trigger no reload; the explicit load below
		// fills the fields instead.
		prefs.registerOnSharedPreferenceChangeListener(this);
		loadFromPreferences(prefs);
	}

	public static AccountSettings getInstance() {
		if (instance == null) {
			instance = new AccountSettings();
		}
		return instance;
	}

	public static void setContext(Context context) {
		AccountSettings.context = context;
	}

	/**
	 * Copies every stored key into its field, falling back to 0, an empty string or false for a
	 * missing key; coordinates go through getDouble.
	 */
	private void loadFromPreferences(SharedPreferences p) {
		userId = p.getInt("id", 0);
		storeId = p.getInt("ACCOUNT_STOREID", 0);
		nickname = p.getString("ACCOUNT_NICKNAME", "");
		username = p.getString("ACCOUNT_USERNAME", "");
		password = p.getString("ACCOUNT_PWD", "");
		handIcon = p.getString("ACCOUNT_HANDICON", "");
		memberTel = p.getString("ACCOUNT_MEMBERTEL", "");
		sellerRole = p.getString("SELLERROLE", "");
		address = p.getString("ACCOUNT_ADDRESS", "");
		latitude = getDouble(p, "ACCOUNT_LATITUDEF", 0);
		longitude = getDouble(p, "ACCOUNT_LONGITUDEF", 0);
		token = p.getString("ACCOUNT_TOKEN", "");
		gdTel = p.getString("ACCOUNT_GDTEL", "");
		birthday = p.getString("ACCOUNT_BIRTHDAY", "");
		sex = p.getInt("ACCOUNT_SEX", 0);
		trueName = p.getString("ACCOUNT_TRUENAME", "");
		storeInfo = p.getString("STORE_INFO", "");
		firstStart = p.getBoolean("ISFIRSTSTART", false);
	}

	/**
	 * SharedPreferences has no double type, so a double is kept as its raw 64-bit pattern in a
	 * long; a missing key yields defaultValue, so with no ACCOUNT_LATITUDEF the latitude is 0.
	 */
	double getDouble(final SharedPreferences prefs, final String key,
			final double defaultValue) {
		return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key,
				0)) : defaultValue;
	}

	/**
	 * Counterpart of getDouble; the bits round-trip exactly, so a saved latitude reads back
	 * unchanged.
	 */
	SharedPreferences.Editor putDouble(final SharedPreferences.Editor edit,
			final String key, final double value) {
		return edit.putLong(key, Double.doubleToRawLongBits(value));
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setGdTel(String gdTel) {
		this.gdTel = gdTel;
	}

	/**
	 * Writes straight to storage; the commit also fires the change listener, which reloads every
	 * field and so replaces unsaved setter values, so call save first.
	 */
	public void setNotifySound(boolean notifySound) {
		prefs.edit().putBoolean("notifySound", notifySound)
				.commit();
	}

	public int getUserId() {
		return userId;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public void setDefaultNotify(boolean defaultNotify) {
		prefs.edit().putBoolean("DefaultNotify", defaultNotify)
				.commit();
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setVibraNotify(boolean vibraNotify) {
		prefs.edit().putBoolean("vibraNotify", vibraNotify)
				.commit();
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	@SuppressLint("NewApi")
	public boolean isAccountComplete() {
		// Reloads from storage first, so only saved values count; the account is complete when
		// username, password and token are all non-empty.
		this.reload();
		if (!TextUtils.isEmpty(this.username)
				&& !TextUtils.isEmpty(this.password)
				&& !TextUtils.isEmpty(this.token)) {
			return true;

		} else {
			return false;
		}
	}

	public void setMemberTel(String memberTel) {
		this.memberTel = memberTel;
	}

	public boolean isAccountReady() {
		return this.isAccountComplete();
	}

	@Override
	protected void finalize() {
		// Detaches the listener so preference changes stop reaching this object.
		if (prefs != null) {
			prefs.unregisterOnSharedPreferenceChangeListener(this);
		}
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickname() {
		return nickname;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setSellerRole(String sellerRole) {
		this.sellerRole = sellerRole;
	}

	public String getPassword() {
		return password;
	}

	public void setHandIcon(String handIcon) {
		this.handIcon = handIcon;
	}

	public String getToken() {
		return token;
	}

	/**
	 * 获取notify声音通知
	 */
	public boolean isNotifySound() {
		// Re-obtains the preferences before reading; an unset flag counts as on.
		if (prefs != null) {
			prefs = context.getSharedPreferences("xx_biz_settings",
					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		}
		return prefs.getBoolean("notifySound", true);
	}

	public boolean shouldPlaySound() {
		if (prefs != null) {
			prefs = context.getSharedPreferences("xx_biz_settings",
					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		}
		// The first check after construction consumes the flag and returns the sound setting at
		// once.
		if (prefs.getBoolean("fisrtSoundNotify", true)) {
			prefs.edit().putBoolean("fisrtSoundNotify", false).commit();
			return prefs.getBoolean("notifySound", true);
		}
		long timestamp = System.currentTimeMillis() / 1000;
		// Later checks pass only when at least 60 seconds have gone by since construction: built
		// at 1000 s, a check at 1030 gives 30 and returns false, one at 1070 gives 70 and returns
		// the setting.
		if (timestamp - prefs.getLong("notifytime", 0) >= 60) {
			prefs.edit().putBoolean("fisrtSoundNotify", false).commit();
			return prefs.getBoolean("notifySound", true);
		}
		return false;

	}

	/**
	 * 是否使用默认通知
	 */
	public boolean isDefaultNotify() {
		// This getter re-fetches the preferences whenever a context is set; an unset flag counts
		// as on.
		if (context != null) {
			prefs = context.getSharedPreferences("xx_biz_settings",
					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		}
		return prefs.getBoolean("DefaultNotify", true);

	}

	/**
	 * 获取notify震动通知
	 */
	public boolean isVibraNotify() {
		if (prefs != null) {
			prefs = context.getSharedPreferences("xx_biz_settings",
					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		}
		// Vibration defaults to off, while sound defaults to on.
		return prefs.getBoolean("vibraNotify", false);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		Log.i("WIMPreference", "onSharedPreferenceChanged(): " + key);
		loadFromPreferences(sharedPreferences);
	}

	public boolean shouldVibrate() {
		if (prefs != null) {
			prefs = context.getSharedPreferences("xx_biz_settings",
					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		}
		// Same throttle as shouldPlaySound, with its own first flag but the shared timestamp, and
		// defaulting to off.
		if (prefs.getBoolean("fisrtVibraNotify", true)) {
			prefs.edit().putBoolean("fisrtVibraNotify", false).commit();
			return prefs.getBoolean("vibraNotify", false);
		}
		long timestamp = System.currentTimeMillis() / 1000;
		if (timestamp - prefs.getLong("notifytime", 0) >= 60) {
			prefs.edit().putBoolean("fisrtVibraNotify", false).commit();
			return prefs.getBoolean("vibraNotify", false);
		}
		return false;
	}

	/**
	 * Writes every field in a single commit; the change listener then reloads the same values.
	 */
	public void save() {
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("id", userId);
		editor.putInt("ACCOUNT_STOREID", storeId);
		editor.putString("ACCOUNT_NICKNAME", nickname);
		editor.putString("ACCOUNT_USERNAME", username);
		editor.putString("ACCOUNT_PWD", password);
		editor.putString("ACCOUNT_HANDICON", handIcon);
		editor.putString("ACCOUNT_MEMBERTEL", memberTel);
		putDouble(editor, "ACCOUNT_LATITUDEF", latitude);
		putDouble(editor, "ACCOUNT_LONGITUDEF", longitude);
		editor.putString("ACCOUNT_ADDRESS", address);
		editor.putString("ACCOUNT_TOKEN", token);
		editor.putBoolean("ISFIRSTSTART", firstStart);
		editor.putInt("ACCOUNT_SEX", sex);
		editor.putString("ACCOUNT_BIRTHDAY", birthday);
		editor.putString("ACCOUNT_GDTEL", gdTel);
		editor.putString("ACCOUNT_TRUENAME", trueName);
		editor.putString("STORE_INFO", storeInfo);
		editor.putString("SELLERROLE", sellerRole);
		editor.commit();
	}

	public String getSellerRole() {
		return sellerRole;
	}

	public String getHandIcon() {
		return handIcon;
	}

	/**
	 * Re-obtains the preferences in multi-process mode before refreshing all fields from them.
	 */
	public void reload() {
		if (prefs != null) {
			prefs = context.getSharedPreferences("xx_biz_settings",
					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			loadFromPreferences(prefs);
		}
	}

	public void clearToken() {
		// Only the stored token is cleared here; the token field follows through the change
		// listener's reload.
		prefs.edit().putString("ACCOUNT_TOKEN", "").commit();
	}
}
