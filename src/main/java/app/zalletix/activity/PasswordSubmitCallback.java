/*
 * Ends DynamicSettingPasswordActivity's loading in both cases. Success passes the chosen password
 * to the success dialog; failure wraps the error number and message in a JSON object under Code
 * and Message keys and hands it to handlePasswordError with the owner's phone.
 */
package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer to setting the password: the success dialog, or the server's reason in a dialog. */
class PasswordSubmitCallback extends ResultCallBack {
	private final DynamicSettingPasswordActivity owner;
	private final String password;

	PasswordSubmitCallback(Context context, DynamicSettingPasswordActivity owner, String password) {
		super(context);
		this.owner = owner;
		this.password = password;
	}

	@Override
	public void onSuccess(String result) {
		owner.stopLoading();
		owner.showSuccessDialog(password);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		owner.stopLoading();
		try {
			// Both keys are fixed strings, so put is not expected to throw here; if it did, the
			// error would only be printed and no dialog shown.
			owner.handlePasswordError(new JSONObject().put("Code", errorNo).put("Message", strMsg), owner.phone, password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
