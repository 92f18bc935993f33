package app.zalletix.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/** Welcome: message 1 opens the guide pages, message 2 the main screen. */
class GuideHandler extends Handler {
	private final WelcomeActivity welcome;

	GuideHandler(WelcomeActivity welcome) {
		this.welcome = welcome;
	}

	/** The guide's page holds one as well; nothing sends it a message. */
	GuideHandler(ShopGuideNewActivity guide) {
		this.welcome = null;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			welcome.startActivity(new Intent(welcome, GuideActivity.class));
			// The welcome screen finishes after the guide starts, so going back from the guide
			// does not return to it.
			welcome.finish();
		} else if (msg.what == 2) {
			welcome.goToMain();
		}
	}
}
