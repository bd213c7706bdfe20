/*
 * Runs the login screen. onCreate must fetch the AccountSettings instance before initViews and
 * startLocating, because both read userInfo. A click on the login button is checked for input and
 * network, shows the progress dialog and fires the request. The reply reaches the handler, which
 * then calls enterMainPage. The progress dialog and the location client live as long as the
 * activity, and onDestroy releases both.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.util.Md5Util;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxbiz.bean.StoreList;
import com.obnovia.lib.xxbiz.sync.LoginRequest;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.view.BaseActivity;
import com.obnovia.xunxin.biz.ysx.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * 登录界面
 *
 * Account and password go to act=login with the password as MD5 hex and the last known position.
 * LoginResultHandler saves the account and the store, then either opens the store address
 * editor (store without a position) or calls enterMainPage.
 */
public class LoginActivity extends BaseActivity implements OnClickListener {

	/**
	 * Shared settings object: it fills in the saved account and supplies the coordinates sent with
	 * each login attempt.
	 */
	AccountSettings userInfo;
	EditText usernameEdit;
	EditText passwordEdit;
	/**
	 * Shown by login() and dismissed in enterMainPage or onDestroy.
	 */
	ProgressDialog progressDialog;
	/**
	 * Started in onCreate; LoginLocationListener writes the first fix into userInfo and stops it.
	 */
	LocationClient locationClient;

	@SuppressLint("HandlerLeak")
	Handler handler = new LoginResultHandler(this);

	private void initViews() {
		usernameEdit = (EditText) findViewById(R.id.login_username);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		// The last account stays filled in, e.g. after a logout.
		usernameEdit.setText(userInfo.getUsername());

		Button loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		TextView forgetText = (TextView) findViewById(R.id.login_forget_tv);
		forgetText.setOnClickListener(this);
		TextView mibaoText = (TextView) findViewById(R.id.login_mibao_tv);
		mibaoText.setOnClickListener(this);
		TextView openStoreText = (TextView) findViewById(R.id.login_openstore_tv);
		openStoreText.setOnClickListener(this);

		// Not cancelable, so the user cannot dismiss it while a request is running.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在登录...");
		progressDialog.setCancelable(false);
	}

	private void startLocating() {
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new LoginLocationListener(this));
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		locationClient.start();
	}

	private void login() {
		// Both fields are trimmed, so " abc " is hashed as "abc", and a password of only spaces
		// counts as empty.
		String username = usernameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, "请输入帐号", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		// The network is checked only after both fields pass, so input messages come first.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "请检查网络，连接失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// The coordinates sent are what userInfo holds at this moment, so a fix that arrives later
		// is not included in this attempt.
		progressDialog.show();
		// The result arrives on LoginResultHandler under R.id.login.
		new LoginRequest(this, handler, R.id.login).login(username, Md5Util.md5(password),
				userInfo.getLongitude() + "", userInfo.getLatitude() + "");
	}

	/**
	 * Called by LoginResultHandler once the account and the store are saved. An account of more
	 * than one store chooses its store in LoginStoreListActivity first.
	 */
	void enterMainPage(JSONArray stores) throws JSONException {
		progressDialog.dismiss();
		Intent intent = new Intent();
		// MainActivity is the default target; it is replaced only when the account has more than
		// one store.
		intent.setClass(LoginActivity.this, MainActivity.class);
		// With zero or one store the login goes straight to MainActivity.
		if (stores.length() > 1) {
			ArrayList<StoreList> storeList = new ArrayList<StoreList>();
			for (int i = 0; i < stores.length(); i++) {
				StoreList store = new StoreList();
				store.label = stores.getJSONObject(i).getString("store_name");
				// store_name becomes the label and store_id is kept in the count field, one
				// StoreList per array entry.
				store.count = stores.getJSONObject(i).getInt("store_id");
				storeList.add(store);
			}
			intent.setClass(LoginActivity.this, LoginStoreListActivity.class);
			intent.putExtra("storelist", storeList);
		}
		startActivity(intent);
		// Finishing keeps the login screen out of the back stack once the next screen opens.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			// Repeated taps on the login button are dropped, so only one request is sent.
			if (DeviceInfo.isFastDoubleClick()) {
				return;
			}
			AppLogger.logDebugAndSave("LoginActivity 点击登陆按钮");
			login();
			break;
		case R.id.login_forget_tv:
			startActivity(new Intent(this, LoginPassForgetActivity.class));
			break;
		case R.id.login_mibao_tv:
			startActivity(new Intent(this, PassForgetActivity.class));
			break;
		case R.id.login_openstore_tv:
			startActivity(new Intent(this, StoreAccountActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		userInfo = AccountSettings.getInstance();
		initViews();
		startLocating();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Safe to call here because onCreate always starts the client before the activity can be
		// destroyed.
		locationClient.stop();
		progressDialog.dismiss();
	}
}
