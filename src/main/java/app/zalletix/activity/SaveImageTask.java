package app.zalletix.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.util.ToastUtil;

/** Loads the picture at the address given and saves it to the phone's pictures; says whether that worked. */
class SaveImageTask extends AsyncTask<String, Void, Boolean> {
	private final ShopGuideNewActivity owner;

	SaveImageTask(ShopGuideNewActivity owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(String... urls) {
		// This runs off the main thread, so the synchronous load does not block the screen. Only
		// the first address is used.
		Bitmap bitmap = ImageLoader.getInstance().loadImageSync(urls[0]);
		// A picture that cannot be loaded is reported as failed, and nothing is saved.
		if (bitmap == null) {
			return false;
		}
		ShopGuideNewActivity.saveBitmapToGallery(owner, bitmap);
		return true;
	}

	@Override
	protected void onPostExecute(Boolean saved) {
		ToastUtil.show(owner, saved ? "保存成功" : "保存失败");
	}
}
