/*
 * Handles the profile save: a success shows a toast and closes the screen, and failures are left
 * to the base class.
 */
package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.ToastUtil;

/** The profile is stored: the screen closes. */
class MyInfoSaveCallback extends ResultCallBack {
	private final MyInfoActivity owner;

	MyInfoSaveCallback(Context context, MyInfoActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		ToastUtil.show(owner, "保存成功");
		owner.finishAnimation();
	}
}
