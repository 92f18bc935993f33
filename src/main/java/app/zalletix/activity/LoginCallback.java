/*
 * Handles the SMS login request, and both outcomes stop the loading indicator first. A success is
 * read as JSON to choose between the bind-password dialog and closing the screen. A failure is
 * packed into a Code/Message object for the screen's error handling.
 */
package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** The SMS login's answer: a phone new to the shop is offered a password, anyone else is logged in and leaves. */
class LoginCallback extends ResultCallBack {
	private final DynamicLoginActivity owner;
	private final String phone;
	private final String code;

	LoginCallback(Context context, DynamicLoginActivity owner, String phone, String code) {
		super(context);
		this.owner = owner;
		this.phone = phone;
		this.code = code;
	}

	@Override
	public void onSuccess(String result) {
		owner.stopLoading();
		try {
			JSONObject response = new JSONObject(result);
			// optInt gives 0 when isNew is missing, so {"isNew":0} and {} both fall through to
			// closing the screen; only 1 opens the dialog.
			if (response.optInt("isNew") == 1) {
				owner.showBindDialog(response, phone, code);
				return;
			}
		} catch (JSONException e) {
			// An answer that is not JSON also falls through and closes the screen.
			e.printStackTrace();
		}
		owner.hideKeyboard();
		owner.finishAnimation();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		owner.stopLoading();
		try {
			owner.handleLoginError(new JSONObject().put("Code", errorNo).put("Message", strMsg), phone, code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
