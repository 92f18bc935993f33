package app.zalletix.activity;

import android.app.Activity;
import android.os.Message;

import com.u1city.module.common.ResultCallBack;

/** After the start-up settings, answered or not, the main screen opens once the splash has shown a second. */
class StartupConfigCallback extends ResultCallBack {
	private static final long MIN_SPLASH = 1000L;

	private final WelcomeActivity owner;
	private final long start;
	private final Message msg;

	StartupConfigCallback(Activity context, WelcomeActivity owner, long start, Message msg) {
		super(context);
		this.owner = owner;
		this.start = start;
		this.msg = msg;
	}

	@Override
	public void onSuccess(String result) {
		goOn();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		goOn();
	}

	private void goOn() {
		msg.what = 2;
		// The delay makes up the rest of a second. A start 300 ms ago waits 700 ms; a start over a
		// second ago goes at once.
		owner.guideHandler.sendMessageDelayed(msg, Math.max(0, MIN_SPLASH - (System.currentTimeMillis() - start)));
	}
}
