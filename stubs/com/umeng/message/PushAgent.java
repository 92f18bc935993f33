// Stand-in for the Umeng push SDK's PushAgent (not served by any registry).
// No push service is reached: the agent is never registered (its registration id is ""), it starts enabled, and
// disable() switches it off and then tells the callback, posted on the main thread.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {

	private static PushAgent instance;

	private final String registrationId = "";
	private boolean enabled = true;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void disable(final IUmengUnregisterCallback callback) {
		enabled = false;
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onUnregistered(registrationId);
			}
		});
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isRegistered() {
		return !registrationId.isEmpty();
	}

	public String getRegistrationId() {
		return registrationId;
	}
}
