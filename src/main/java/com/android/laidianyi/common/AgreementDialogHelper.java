package com.android.laidianyi.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.laidianyi.R;
import com.u1city.module.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** Shows the server's answer to a request (its Message) in a dialog; the callback hears when the user confirms it. */
public final class AgreementDialogHelper {

	public interface Callback {
		void onConfirm();
	}

	private AgreementDialogHelper() {
	}

	/** okText and cancelText may be empty: the confirm button then says "确定", and there is no cancel button. */
	public static void handleResponse(Activity activity, final Callback callback, String title, JSONObject response,
			String phone, String secret, boolean cancelable, String okText, String cancelText) {
		// phone and secret are not read here. The dialog shows only the response's Message, which
		// is "" when the response has none.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title)
				.setMessage(response.optString("Message")).setCancelable(cancelable)
				.setPositiveButton(StringUtil.isEmpty(okText) ? activity.getString(R.string.dialog_answer_yes) : okText,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The callback may be null, and confirming then only closes the
								// dialog.
								if (callback != null) {
									callback.onConfirm();
								}
							}
						});
		if (!StringUtil.isEmpty(cancelText)) {
			// With no listener the cancel button only dismisses the dialog.
			builder.setNegativeButton(cancelText, null);
		}
		builder.show();
	}

	/** The same dialog for a message of the app's own; without a title and message it tells why a phone is bound. */
	public static void show(Activity activity, Callback callback, boolean cancelable, String title, String message) {
		JSONObject response = new JSONObject();
		try {
			// Only a null message falls back to the bind-phone hint; an empty one is shown as it
			// is.
			response.put("Message", message == null ? activity.getString(R.string.bind_phone_hint) : message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Passing "" for both texts gives the default confirm button and no cancel button.
		handleResponse(activity, callback, title == null ? activity.getString(R.string.bind_phone_hint_title) : title,
				response, null, null, cancelable, "", "");
	}
}
