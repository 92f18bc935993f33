package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;

/** The customer's information, asked for on every return to the settings; nothing on this screen shows it. */
class CustomerInfoCallback extends ResultCallBack {

	CustomerInfoCallback(Context context, SettingActivity owner) {
		super(context);
		// No toast, so this background request stays silent on each return.
		setShowToast(false);
	}

	@Override
	public void onSuccess(String result) {
	}
}
