package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** The code for changing the password is sent to the phone (an answer that carries it keeps it to compare with the one
 * typed); the password can now be sent. */
class SendVerifyCodeCallback extends ResultCallBack {
	private final ModifyPwdActivity owner;

	SendVerifyCodeCallback(Context context, ModifyPwdActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		try {
			// An answer that is not JSON keeps the earlier code.
			owner.verifyCode = new JSONObject(result).optString("VerifyCode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Submit is enabled even when the answer could not be read.
		owner.submitButton.setEnabled(true);
	}
}
