/*
 * Runs the download off the main thread and hands the result back through owner.handler. The APK
 * at the URL in versionInfo streams into owner.tempPath while the dialog's progress follows the
 * bytes received. Then the dialog closes and installApk gets the file; any failure closes the
 * dialog with a toast instead.
 */
package app.zalletix.activity;

import android.app.ProgressDialog;

import com.u1city.module.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads the new version's APK to the screen's download path, showing progress, then installs it. */
class DownloadUpdateThread extends Thread {
	private final SettingActivity owner;
	private final ProgressDialog pd;

	DownloadUpdateThread(SettingActivity owner, ProgressDialog pd) {
		this.owner = owner;
		this.pd = pd;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(owner.versionInfo.getUrl()).openConnection();
			// A response other than 200 goes to the failure path instead of saving an error page
			// as the APK.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			}
			// The dialog's maximum is the reported byte length, so the progress reaches it when
			// the whole body has been read.
			pd.setMax(conn.getContentLength());
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(owner.tempPath);
			byte[] buf = new byte[8192];
			int done = 0;
			// read returns -1 at the end of the stream; each chunk before that is written out and
			// added to the running count.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				done += n;
				pd.setProgress(done);
			}
			out.close();
			in.close();
			// Dismissing the dialog and installing run on the handler's thread, after the output
			// file has been closed.
			owner.handler.post(new Runnable() {
				@Override
				public void run() {
					pd.dismiss();
					owner.installApk(new File(owner.tempPath));
				}
			});
		} catch (Exception e) {
			owner.handler.post(new Runnable() {
				@Override
				public void run() {
					pd.dismiss();
					ToastUtil.show(owner, "下载失败");
				}
			});
		}
	}
}
