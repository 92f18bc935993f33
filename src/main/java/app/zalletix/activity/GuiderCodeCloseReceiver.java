package app.zalletix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The customer joined the guide's brand: the code screen is no longer needed. */
class GuiderCodeCloseReceiver extends BroadcastReceiver {
	private final GuiderCodeActivity owner;

	GuiderCodeCloseReceiver(GuiderCodeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any broadcast this receiver gets closes the screen; the intent is not read.
		owner.finish();
	}
}
