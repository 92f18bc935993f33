// Stand-in for the Umeng push SDK's unregister callback (not served by any registry).
// Same shape: the stand-in PushAgent calls it after push has been switched off.
package com.umeng.message;

public interface IUmengUnregisterCallback {

	void onUnregistered(String registrationId);
}
