package app.zalletix.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** A stored picture of a request being edited in RefundOrderApplyActivity, put back in its place. */
class PicLoadListener extends SimpleImageLoadingListener {
	private final RefundOrderApplyActivity owner;
	private final int index;

	PicLoadListener(RefundOrderApplyActivity owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Each picture goes to its own index, so pictures loading in any order keep the stored
		// order.
		owner.bitmaps.put(index, loadedImage);
		owner.picAdapter.notifyDataSetChanged();
	}
}
