// Stand-in for the Umeng analytics SDK's MobclickAgent (not served by any registry).
// Analytics are not sent anywhere: page starts, page ends and events are plain no-ops.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
