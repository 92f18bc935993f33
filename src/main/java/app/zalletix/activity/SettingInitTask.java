package app.zalletix.activity;

import android.os.AsyncTask;

import java.io.File;

/** Reads the app's version for the version row and fixes where an update is downloaded to. */
class SettingInitTask extends AsyncTask<Void, Void, String> {
	private final SettingActivity owner;

	SettingInitTask(SettingActivity owner) {
		this.owner = owner;
	}

	@Override
	protected String doInBackground(Void... params) {
		// This is fixed before the version lookup, so it is set even when that lookup fails.
		owner.tempPath = new File(owner.getCacheDir(), "update.apk").getPath();
		try {
			return owner.getPackageManager().getPackageInfo(owner.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	protected void onPostExecute(String version) {
		owner.versionText.setText("V" + version);
	}
}
