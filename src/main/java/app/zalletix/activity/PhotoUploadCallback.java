/*
 * Counts uploads of RefundOrderApplyActivity's pictures: each success adds the returned URL to
 * picUrls and increments uploadCount.
 */
package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;

/** One uploaded picture of RefundOrderApplyActivity; once all are uploaded the request is submitted. */
class PhotoUploadCallback extends ResultCallBack {
	private final RefundOrderApplyActivity owner;

	PhotoUploadCallback(Context context, RefundOrderApplyActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.picUrls.add(result);
		owner.uploadCount++;
		// Submits once the count equals the number of bitmaps, for example on the third success of
		// three pictures; a failed upload does not increment, so no submit follows and only the
		// loading dialog is dismissed.
		if (owner.uploadCount == owner.bitmaps.size()) {
			owner.submitByType();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		owner.loadingDialog.dismiss();
	}
}
