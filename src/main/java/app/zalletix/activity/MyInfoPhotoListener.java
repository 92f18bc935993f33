package app.zalletix.activity;

import android.graphics.Bitmap;

import com.u1city.module.common.photo.PhotoPicker;

/** A picked photo becomes the avatar shown, and is uploaded. */
class MyInfoPhotoListener implements PhotoPicker.OnPhotoPickedListener {
	private final MyInfoActivity owner;

	MyInfoPhotoListener(MyInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPhotoPicked(Bitmap photo) {
		// The photo is shown before the upload answers; a failed upload leaves it showing.
		owner.avatarView.setImageBitmap(photo);
		owner.uploadAvatar(photo);
	}
}
