package app.zalletix.activity;

import android.graphics.Bitmap;

import com.u1city.module.common.photo.PhotoPicker;

/** A picture taken or picked for RefundOrderApplyActivity goes after the others. */
class PhotoPickCallback implements PhotoPicker.OnPhotoPickedListener {
	private final RefundOrderApplyActivity owner;

	PhotoPickCallback(RefundOrderApplyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPhotoPicked(Bitmap photo) {
		// Keys run from 0 without gaps, so the size is the next free key.
		owner.bitmaps.put(owner.bitmaps.size(), photo);
		owner.picAdapter.notifyDataSetChanged();
	}
}
