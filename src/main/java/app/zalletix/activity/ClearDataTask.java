/*
 * In the background, deletes each top-level entry of the cache directory, reporting a percentage
 * after each, then clears ImageLoader's disk cache. On the main thread it clears the memory cache,
 * closes the dialog and shows a toast.
 */
package app.zalletix.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.util.ToastUtil;

import java.io.File;

/** Deletes the app's cached files and the image cache, showing how far it got. */
class ClearDataTask extends AsyncTask<Void, Integer, Boolean> {
	private final SettingActivity owner;
	private final ProgressDialog pd;

	ClearDataTask(SettingActivity owner, ProgressDialog pd) {
		this.owner = owner;
		this.pd = pd;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		File[] files = owner.getCacheDir().listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
			// This counts entries, not bytes; with 4 entries it reports 25, 50, 75 and 100.
			publishProgress((i + 1) * 100 / files.length);
		}
		ImageLoader.getInstance().clearDiskCache();
		return true;
	}

	/**
	 * Deletes depth first, children before their directory, since File.delete fails on a non-empty
	 * directory.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		pd.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean done) {
		ImageLoader.getInstance().clearMemoryCache();
		pd.dismiss();
		ToastUtil.show(owner, "删除成功");
	}
}
