/*
 * Reacts to the push service's unregister notice by posting logPushStatus to the owner's handler.
 */
package app.zalletix.activity;

import com.umeng.message.IUmengUnregisterCallback;

/** Push is switched off: the screen notes push's state. */
class PushUnregisterCallback implements IUmengUnregisterCallback {
	private final SettingActivity owner;

	PushUnregisterCallback(SettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onUnregistered(String registrationId) {
		// Posting through the handler runs the status step on the handler's thread rather than the
		// one the push library calls back on.
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				owner.logPushStatus();
			}
		});
	}
}
