package app.zalletix.activity;

import android.content.Context;
import android.view.View;

import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.CodeCountDownTimer;

import org.json.JSONException;
import org.json.JSONObject;

/** The code is sent to the phone (an answer that carries it keeps it to compare with the one typed); a phone that is
 * already a member is told so. */
class SendCodeCallback extends ResultCallBack {
	/**
	 * The error number for a phone already registered as a member. It gets a dialog in place of
	 * the parent's failure handling.
	 */
	private static final int ALREADY_MEMBER = 10004;

	private final RegisterActivity owner;

	SendCodeCallback(Context context, RegisterActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.stopLoading();
		try {
			// An answer that is not JSON keeps the earlier code.
			owner.verifyCode = new JSONObject(result).optString("VerifyCode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The tip names the phone as it is typed now, trimmed.
		owner.tipView.setText("验证码已发送至" + owner.phoneEdit.getText().toString().trim());
		owner.tipView.setVisibility(View.VISIBLE);
		new CodeCountDownTimer(owner.getCodeButton).start();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// The code button works again after any failure.
		owner.getCodeButton.setEnabled(true);
		if (errorNo == ALREADY_MEMBER) {
			owner.stopLoading();
			owner.showExistingMemberDialog();
		} else {
			super.onFailure(t, errorNo, strMsg);
		}
	}
}
