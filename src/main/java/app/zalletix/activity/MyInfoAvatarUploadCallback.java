package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;

/** The uploaded avatar's address, sent with the next save; either way saving is possible again. */
class MyInfoAvatarUploadCallback extends ResultCallBack {
	private final MyInfoActivity owner;

	MyInfoAvatarUploadCallback(Context context, MyInfoActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// The whole answer is kept as the avatar address.
		owner.avatarUrl = result;
		owner.avatarUploading = false;
		owner.progressDialog.dismiss();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// The flag is cleared here as well, so avatarUploading never stays true after an answer.
		owner.avatarUploading = false;
		owner.progressDialog.dismiss();
	}
}
