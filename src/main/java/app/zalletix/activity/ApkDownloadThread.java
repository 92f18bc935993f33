/*
 * Runs off the main thread. It streams the APK at owner.versionInfo's URL into update.apk and
 * moves the progress dialog after each chunk. It then closes the dialog and posts either
 * DOWNLOAD_DONE with the file or DOWNLOAD_FAILED to owner.welcomeHandler.
 */
package app.zalletix.activity;

import android.app.ProgressDialog;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads the new version's APK into the app's files, showing progress, and reports to the welcome screen. */
class ApkDownloadThread extends Thread {
	private final WelcomeActivity owner;
	private final ProgressDialog pd;

	ApkDownloadThread(WelcomeActivity owner, ProgressDialog pd) {
		this.owner = owner;
		this.pd = pd;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(owner.versionInfo.getUrl()).openConnection();
			// Any status other than 200 is thrown as a failure, so an error page is never saved as
			// the APK.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			}
			pd.setMax(conn.getContentLength());
			File file = new File(owner.getFilesDir(), "update.apk");
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int done = 0;
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				done += n;
				pd.setProgress(done);
			}
			out.close();
			in.close();
			// These are set only after both streams close; any exception on the way, including a
			// non-200 status, leads to DOWNLOAD_FAILED instead.
			msg.what = WelcomeHandler.DOWNLOAD_DONE;
			msg.obj = file;
		} catch (Exception e) {
			msg.what = WelcomeHandler.DOWNLOAD_FAILED;
		}
		// The dialog is closed on both paths before the result is posted.
		pd.dismiss();
		owner.welcomeHandler.sendMessage(msg);
	}
}
