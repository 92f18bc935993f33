/*
 * Gives screens a vertical title-plus-content layout, an init step, a loading indicator, slide
 * transitions and one broadcast receiver. The three-argument onCreate sets up the layout, runs
 * init, then registers the receiver for any filter set so far. The indicator starts as a
 * full-screen overlay and becomes a dialog once firstLoading is false. onDestroy undoes the
 * receiver and the dialog.
 */
package com.u1city.module.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.laidianyi.R;
import com.u1city.module.widget.LoadingDialog;

/** Base of every screen: two-layout content, init hooks, loading indicator, transitions and one broadcast receiver. */
public class BaseActivity extends FragmentActivity {
	public static final String TAG = "BaseActivity";

	/**
	 * Becomes true only after init has run, so setIntentFilter knows whether onCreate will still
	 * register the receiver.
	 */
	private boolean created;
	private boolean firstLoading = true;
	private View loadingOverlay;
	private LoadingDialog loadingDialog;
	private IntentFilter intentFilter;
	private BroadcastReceiver receiver;

	/**
	 * The one-argument form only calls super: it builds no layout, runs no init and registers no
	 * receiver.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * A resource id of 0 skips that part. The content gets height 0 with weight 1, so it fills
	 * whatever height the title leaves.
	 */
	protected void onCreate(Bundle savedInstanceState, int layoutResID, int titleResID) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView; Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(this);
		if (titleResID != 0) {
			root.addView(inflater.inflate(titleResID, root, false), new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		if (layoutResID != 0) {
			root.addView(inflater.inflate(layoutResID, root, false), new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}
		setContentView(root);
		// init runs before created is set and before registration, so a setIntentFilter call made
		// inside init only stores the filter and the receiver is registered once, on the next
		// lines.
		init();
		created = true;
		registerBroadCast();
	}

	public void init() {
		initView();
		initData();
	}

	public void initView() {
	}

	public void initData() {
	}

	public void setFirstLoading(boolean first) {
		firstLoading = first;
	}

	/**
	 * While firstLoading is true, a white, clickable overlay covers the content view so taps do
	 * not reach it, and a second call does nothing while one is present. Later loads use a dialog,
	 * which is not shown while the activity is finishing.
	 */
	public void startLoading() {
		if (firstLoading) {
			if (loadingOverlay != null) {
				return;
			}
			ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
			if (content == null) {
				return;
			}
			FrameLayout overlay = new FrameLayout(this);
			overlay.setBackgroundColor(0xFFFFFFFF);
			overlay.setClickable(true);
			overlay.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
			content.addView(overlay, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			loadingOverlay = overlay;
		} else {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			if (!loadingDialog.isShowing() && !isFinishing()) {
				loadingDialog.show();
			}
		}
	}

	/**
	 * Clears both kinds of indicator, since the overlay and the dialog can both be present.
	 */
	public void stopLoading() {
		if (loadingOverlay != null) {
			((ViewGroup) loadingOverlay.getParent()).removeView(loadingOverlay);
			loadingOverlay = null;
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void standNonFirstLoading() {
		setFirstLoading(false);
		stopLoading();
	}

	/**
	 * The finish transition is applied after finish(), and the start transitions after the start
	 * call.
	 */
	public void finishAnimation() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public void startActivity(Intent intent, boolean finishSelf) {
		startActivity(intent);
		overridePendingTransition(R.anim.activity_right_in_anim, R.anim.activity_right_out_anim);
		if (finishSelf) {
			finish();
		}
	}

	public void startActivityForResult(Intent intent, int requestCode, boolean finishSelf) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.activity_right_in_anim, R.anim.activity_right_out_anim);
		if (finishSelf) {
			finish();
		}
	}

	public void setIntentFilter(IntentFilter filter) {
		intentFilter = filter;
		// Registers at once only after onCreate has completed or while a receiver is already
		// registered; otherwise onCreate registers later.
		if (created || receiver != null) {
			registerBroadCast();
		}
	}

	public void registerBroadCast() {
		if (intentFilter == null) {
			return;
		}
		// At most one receiver is registered at a time; setting a new filter replaces the old
		// registration.
		unregisterReceiverIfAny();
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				onReceiveBroadCast(context, intent);
			}
		};
		// From API 33 a receiver must declare whether it is exported; RECEIVER_NOT_EXPORTED keeps
		// broadcasts from other apps from reaching it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
	}

	public void onReceiveBroadCast(Context context, Intent intent) {
	}

	private void unregisterReceiverIfAny() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiverIfAny();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
