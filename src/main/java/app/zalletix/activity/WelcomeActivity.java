/*
 * Runs at launch. It reads a stored guide flag, asks ApiClient whether a newer app version exists,
 * and can offer an optional or a forced upgrade dialog. checkGuide chooses the next step from the
 * isGuide preference: a delayed message 1, an immediate message 2 when the session is ready, or a
 * startup-config request that carries the same Message. The download is handed to
 * ApkDownloadThread along with a progress dialog. installApk sends the file to the package
 * installer and sets isGuide to "1", so the next checkGuide takes the delayed path.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import app.zalletix.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.u1city.module.update.AppVersionInfo;
import com.u1city.module.util.PreferenceUtil;
import com.u1city.module.util.StringUtil;

import java.io.File;
import java.util.Date;

public class WelcomeActivity extends BaseActivity {
	/**
	 * Mirrors the isGuide preference. "000000" is the default used when no value is stored, and
	 * onCreate replaces that default with "1".
	 */
	public String guideFlag = "0";
	/**
	 * Must be set before showUpgradeDialog or showUpdateConfirm runs, since both dereference it.
	 */
	public AppVersionInfo versionInfo;

	boolean forceUpdate = false;
    final void showUpgradeDialog(String updateType) {
		String description = "版本号：" + versionInfo.getVersion() + "\n";
		if (!StringUtil.isEmpty(versionInfo
				.getDescription()))
			description = description + "\n" + versionInfo.getDescription();

		// Only "forced" sets forceUpdate. A type other than "choose" or "forced" shows no dialog
		// at all.
		forceUpdate = updateType.equals("forced");
		if (updateType.equals("choose")) {
			new AlertDialog.Builder(this)
					.setTitle("版本升级").setMessage(description)
					.setPositiveButton("立即升级", new UpgradeNowListener(this))
					.setNegativeButton("下次再说", new LaterUpgradeListener(this))
					.show().setCanceledOnTouchOutside(false);
		} else if (updateType.equals("forced")) {
			// The forced dialog has no negative button, and touching outside it does not close it.
			new AlertDialog.Builder(this)
					.setTitle("版本升级").setMessage(description)
					.setPositiveButton("立即升级", new ForceUpdateListener(this))
					.show().setCanceledOnTouchOutside(false);
		}

	}

    Handler guideHandler = new GuideHandler(this);
    Handler welcomeHandler = new WelcomeHandler(this);


    final void checkGuide() {
		// The flag value "1" is consumed here: it is reset to "0", so the delayed message 1 is
		// sent only once per setting.
		guideFlag = PreferenceUtil.getString(this, "isGuide", "000000");
		if (guideFlag.equals("1")) {
			PreferenceUtil.putString(this, "isGuide", "0");
			guideHandler.sendEmptyMessageDelayed(1, 1000L);
		} else {
			Message msg = new Message();
			if(AppSession.isReady(this)){
				msg.what = 2;
				guideHandler.sendMessage(msg);
				return;
			}
			// The request start time and the unsent Message are both passed to the callback.
			long start = new Date().getTime();
			ApiClient.getInstance().getStartupConfig(AppSession.getCustomerId(), new StartupConfigCallback(this,this, start, msg));
		}
	}

	final void goToMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	private String getVersionName() throws PackageManager.NameNotFoundException {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		return packInfo.versionName;
	}

	protected void showUpdateConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("版本升级");
		builder.setMessage(versionInfo.getDescription());
		builder.setPositiveButton("确定", new ConfirmUpdateListener(this));
		builder.setNegativeButton("取消",new CancelUpdateListener(this));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	protected void installApk(File apkFile) {
		// Written before the installer starts and the activity finishes, so the next checkGuide
		// sees "1".
		PreferenceUtil.putString(this, "isGuide", "1");
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
		finish();
	}

	public void checkVersion(String localPkgVersion) {
		long start = new Date().getTime();
		String appId = getString(R.string.com_zalletix_id);
		String deviceInfo = AppSession.getDeviceId();
		ApiClient.getInstance().checkVersion(appId, localPkgVersion, "android", deviceInfo, new ApkVersionCallback(this,this, start));
	}

	protected void showDownloadProgress() {
		ProgressDialog pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		new ApkDownloadThread(this, pd).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			guideFlag = PreferenceUtil.getString(this, "isGuide", "000000");
			// On first run the default is stored as "1" and read back, so guideFlag matches the
			// stored value.
			if (guideFlag.equals("000000")) {
				PreferenceUtil.putString(this, "isGuide", "1");
				guideFlag = PreferenceUtil.getString(this, "isGuide", "000000");
			}
			// getVersionName can throw NameNotFoundException. Any exception here is printed and
			// the version check is skipped.
			checkVersion(getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Back finishes the activity. False is returned for every key, so no key event is reported
		// as consumed.
		return false;
	}
}
