package app.zalletix.activity;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

/** "Set a password" in the new phone's dialog: goes on to setting the password, with the phone and the login answer. */
class BindDialogConfirmListener implements View.OnClickListener {
	private final DynamicLoginActivity owner;
	private final JSONObject response;
	private final String phone;

	/**
	 * code is not kept; only the phone and the login answer go on.
	 */
	BindDialogConfirmListener(DynamicLoginActivity owner, JSONObject response, String phone, String code) {
		this.owner = owner;
		this.response = response;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, DynamicSettingPasswordActivity.class);
		intent.putExtra("phone", phone);
		// The login answer goes as JSON text under this key, spelled as it stands.
		intent.putExtra("cuastomerResponse", response.toString());
		owner.startActivity(intent);
		// This screen finishes, so Back from the password screen does not return here.
		owner.finish();
	}
}
