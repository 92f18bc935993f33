package app.zalletix.activity;

import android.os.Handler;
import android.os.Message;

import java.io.File;

/** Takes the APK download's outcome on the main thread: install it, or offer to try again. */
class WelcomeHandler extends Handler {
	static final int DOWNLOAD_DONE = 1;
	static final int DOWNLOAD_FAILED = 0;

	private final WelcomeActivity owner;

	WelcomeHandler(WelcomeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any what but DOWNLOAD_DONE, not just DOWNLOAD_FAILED, offers a retry.
		if (msg.what == DOWNLOAD_DONE) {
			// For DOWNLOAD_DONE, obj must be the downloaded File.
			owner.installApk((File) msg.obj);
		} else {
			owner.showUpdateConfirm();
		}
	}
}
