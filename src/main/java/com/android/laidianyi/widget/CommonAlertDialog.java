package com.android.laidianyi.widget;

import android.app.AlertDialog;
import android.content.Context;

/** The app's plain alert dialog. */
public class CommonAlertDialog extends AlertDialog {

	public CommonAlertDialog(Context context) {
		super(context);
	}
}
