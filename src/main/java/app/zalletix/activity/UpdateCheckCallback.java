package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.update.AppVersionInfo;
import com.u1city.module.util.ToastUtil;

/** The server's newest version: offers the update it asks for, or says the app is up to date. */
class UpdateCheckCallback extends ResultCallBack {
	private final SettingActivity owner;

	UpdateCheckCallback(Context context, SettingActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// Kept on the screen, not just passed to the dialog.
		owner.versionInfo = JSON.parseObject(result, AppVersionInfo.class);
		// Any other update type, null included, opens the dialog with that type.
		if ("none".equals(owner.versionInfo.getUpdateType())) {
			owner.updateText.setText("已是最新版本");
			ToastUtil.show(owner, "已是最新版本");
		} else {
			owner.showUpdateDialog(owner.versionInfo.getUpdateType());
		}
	}
}
