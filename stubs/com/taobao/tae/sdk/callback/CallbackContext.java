// Stand-in for the Taobao sign-in SDK's CallbackContext (not served by any registry).
// There is no Taobao sign-in, so no sign-in is ever pending: an activity result is never the SDK's and false is
// returned.
package com.taobao.tae.sdk.callback;

import android.content.Intent;

public class CallbackContext {

	private CallbackContext() {
	}

	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
