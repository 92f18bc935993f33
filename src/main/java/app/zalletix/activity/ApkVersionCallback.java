/*
 * Parses the version answer into owner.versionInfo, where ApkDownloadThread later reads the URL,
 * and branches on its update type.
 */
package app.zalletix.activity;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.update.AppVersionInfo;

/** The version check's answer: offer the update the server asks for, else go on. */
class ApkVersionCallback extends ResultCallBack {
	private final WelcomeActivity owner;

	ApkVersionCallback(Activity context, WelcomeActivity owner, long start) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.versionInfo = JSON.parseObject(result, AppVersionInfo.class);
		String type = owner.versionInfo == null ? null : owner.versionInfo.getUpdateType();
		// Only "choose" and "forced" show the upgrade dialog. A null answer or any other type goes
		// on to checkGuide, as a failed request does.
		if ("choose".equals(type) || "forced".equals(type)) {
			owner.showUpgradeDialog(type);
		} else {
			owner.checkGuide();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		owner.checkGuide();
	}
}
