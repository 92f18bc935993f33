// Stand-in for the Baidu analytics SDK's StatService (not served by any registry).
// Analytics are not sent anywhere: page starts and page ends are plain no-ops.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	private StatService() {
	}

	public static void onPageStart(Context context, String pageName) {
	}

	public static void onPageEnd(Context context, String pageName) {
	}
}
