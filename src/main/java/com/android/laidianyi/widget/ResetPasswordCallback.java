package com.android.laidianyi.widget;

/** Told when the customer asks, in the picture viewer (AgreementCallback), to keep the picture shown. */
public interface ResetPasswordCallback {
	/** The viewer's "more" button. */
	void onPhotoShareRequested(AgreementCallback viewer);

	/** A long press on the picture. */
	void onAvatarShareRequested(AgreementCallback viewer);
}
