package com.android.laidianyi.widget;

import android.app.Activity;
import android.view.View;

import com.android.laidianyi.R;

import app.zalletix.a15246.view.customView.BaseConfirmDialog;

/** Asks whether to go on with goods that are exchanged for points and picked up in the store. */
public class CouponPickDialog extends BaseConfirmDialog {

	public CouponPickDialog(Activity context) {
		super(context);
		setBaseDialogContentView(R.layout.dialog_coupon_pick);
		setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/** The confirm button closes the dialog, then calls the listener. */
	public void setOnConfirmListener(final View.OnClickListener listener) {
		// Replaces any confirm listener set earlier. The listener must not be null: the wrapper
		// calls it without a check, after dismissing.
		setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onClick(v);
			}
		});
	}
}
