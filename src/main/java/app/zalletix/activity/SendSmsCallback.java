package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** The SMS login code is sent to the phone; an answer that carries it keeps it to compare with the one typed. */
class SendSmsCallback extends ResultCallBack {
	private final DynamicLoginActivity owner;

	SendSmsCallback(Context context, DynamicLoginActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.stopLoading();
		try {
			// An answer that is not JSON keeps the earlier code; the code button stays off until a
			// failure.
			owner.verifyCode = new JSONObject(result).optString("VerifyCode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// Only a failure gives the code button back here.
		owner.btnGetCode.setEnabled(true);
	}
}
