/*
 * Launch screen. onCreate tints the status bar on API 19 and later, starts a three-phase slide
 * animation on the logo dot, then either sends a login request with the stored account or goes
 * straight to the login screen. The login result comes back through the shared handler, and the
 * animation listener is given the animated view. gotoMain and gotoLogin both set navigated, stop
 * the animation, start the next screen and finish this activity, so it leaves the back stack.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.obnovia.lib.view.StatusBarTint;
import com.obnovia.lib.xxbiz.sync.LoginRequest;
import com.obnovia.xunxin.biz.view.BaseActivity;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 应用程序启动界面
 */
public class SplashActivity extends BaseActivity {
	
	private ImageView logo;
	ImageView logoPoint;
	private float density;
	
	/**
	 * False from onCreate until gotoMain or gotoLogin runs.
	 */
	boolean navigated;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new SplashLoginHandler(this);
	
	/**
	 * Builds one AnimationSet on a fixed timeline: 0–380 ms for a 38 dp slide, 380–766 ms for a 39
	 * dp slide combined with a hop, and 766–2036 ms for a 127 dp slide. Each dp value becomes
	 * pixels as dp * density + 0.5, truncated; at density 2.0, 38 gives 76.
	 */
	void startLogoAnimation(View view) {
		
		int phase1Wide = (int) (38 * this.density + 0.5f);
		TranslateAnimation movingAnim = new TranslateAnimation(0, phase1Wide, 0, 0);
		movingAnim.setFillAfter(false);
		movingAnim.setDuration(380);
		// Passing false lets each child keep its own interpolator, which the CycleInterpolator hop
		// depends on.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(movingAnim);
		
		int phase2HorizonPos = (int) (39 * this.density + 0.5f);
		// Negative, so the move goes upward. With CycleInterpolator(0.5) the offset follows
		// sin(πt): it reaches this height at mid-phase and returns to 0 at the end of the phase.
		int phase2VerticalPos = -(int) (39 * 0.5 * this.density + 0.5);
		TranslateAnimation movingAnim2 = new TranslateAnimation(0, phase2HorizonPos, 0, 0);
		movingAnim2.setFillAfter(false);
		movingAnim2.setDuration(386);
		movingAnim2.setStartOffset(380);
		
		TranslateAnimation movingAnim2_1 = new TranslateAnimation(0, 0, 0, phase2VerticalPos);
		movingAnim2_1.setInterpolator(new CycleInterpolator(0.5f));
		movingAnim2_1.setFillAfter(false);
		movingAnim2_1.setDuration(386);
		movingAnim2_1.setStartOffset(380);
		
		set.addAnimation(movingAnim2_1);
		set.addAnimation(movingAnim2);
		
		int phase3Wide = (int) (127 * this.density + 0.5f);
		TranslateAnimation movingAnim3 = new TranslateAnimation(0, phase3Wide, 0, 0);
		movingAnim3.setFillAfter(false);
		movingAnim3.setDuration(1270);
		movingAnim3.setStartOffset(380 + 386);
		
		set.addAnimation(movingAnim3);
				
		view.startAnimation(set);		
		set.setAnimationListener(new SplashAnimationListener(this, view));

		
	}
	
	private void setStatusBarTranslucent(boolean on) {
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
	
	public void gotoMain() {
		
		this.navigated = true;
		logoPoint.clearAnimation(); 
		Intent intent = new Intent();
		intent.setClass(SplashActivity.this, MainActivity.class);
		this.startActivity(intent);
		this.finish();
		
	}
	
	public void gotoLogin() {

		this.navigated = true;
		logoPoint.clearAnimation(); 
		Intent intent = new Intent();
		intent.setClass(SplashActivity.this, LoginActivity.class);
		this.startActivity(intent);
		this.finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		
		// FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep the default status
		// bar.
		if (Build.VERSION.SDK_INT >= 19) {
			setStatusBarTranslucent(true);
			StatusBarTint tintManager = new StatusBarTint(this);
			tintManager.setTintEnabled(true);
			tintManager.setTintResource(R.color.splash_top_bg_color);
		}		
		
		
		this.density = this.getResources().getDisplayMetrics().density;		
		
		this.navigated = false;

		logo = (ImageView) findViewById(R.id.logo);
		logoPoint = (ImageView) findViewById(R.id.logo_point);	
		
		this.startLogoAnimation(logoPoint);
		
		if (this.imManager.isAccountReady()) {
			Log.v("","调试");
			
			// Longitude and latitude are passed as strings by appending "".
			new LoginRequest(this.getBaseContext(), handler, 1).login(this.imManager.getUsername(), 
					this.imManager.getPassword(), this.imManager.getLongitude()+"", this.imManager.getLatitude()+"");
			
		} else {
			
			gotoLogin();
			
		}
	}

}
