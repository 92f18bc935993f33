/*
 * The two start methods launch an external activity under request codes owned by this class. The
 * host activity forwards each result to handleActivityResult, which turns it into a bitmap. Camera
 * results come from the returned preview, a returned Uri or the camera file, and gallery results
 * come from a content Uri. Every decode is subsampled, the crop is optional, and the result
 * overwrites photo.jpg before the listener sees it. Activity, folder name, crop flag and listener
 * are the shared state, and they must be set before a result arrives.
 */
package com.u1city.module.common.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.u1city.module.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gets a photo from the camera or the gallery for an activity. The activity hands every activity result to
 * handleActivityResult, which ignores request codes it did not issue. The picked picture is scaled down to at most
 * 1024 px, optionally cropped to a centred square, kept as a JPEG in the picker's folder under the app's external
 * files, and given to the listener.
 */
public class PhotoPicker {
	/**
	 * The two request codes let handleActivityResult recognise its own results among all those of
	 * the host activity.
	 */
	public static final int REQUEST_TAKE_PHOTO = 0x3A01;
	public static final int REQUEST_PICK_PHOTO = 0x3A02;
	/**
	 * Neither decoded side is meant to exceed this, though it is reached only in power-of-two
	 * steps.
	 */
	private static final int MAX_SIZE = 1024;
	/**
	 * The cropped square is scaled down to this side in pixels; a smaller square keeps its size.
	 */
	private static final int CROP_SIZE = 480;
	/**
	 * The camera writes into this file only below Android 7, and readCameraResult reads it as a
	 * last resort.
	 */
	private static final String CAMERA_FILE = "camera.jpg";
	/**
	 * The final picture is kept here and overwritten by each pick.
	 */
	private static final String PHOTO_FILE = "photo.jpg";

	public interface OnPhotoPickedListener {
		void onPhotoPicked(Bitmap photo);
	}

	private final Activity activity;
	private final String dirName;
	/**
	 * This is false until setCropEnabled(true) is called.
	 */
	private boolean cropEnabled;
	/**
	 * It may stay null; the picture is then only saved.
	 */
	private OnPhotoPickedListener listener;

	public PhotoPicker(Activity activity, String dirName) {
		this.activity = activity;
		this.dirName = dirName;
	}

	public void setCropEnabled(boolean cropEnabled) {
		this.cropEnabled = cropEnabled;
	}

	public void setOnPhotoPickedListener(OnPhotoPickedListener listener) {
		this.listener = listener;
	}

	/** Opens the camera. Before Android 7 it writes the full picture into the picker's folder; later the camera's preview picture is used. */
	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Deleting the old file means a cancelled or empty camera result leaves a zero-length
		// file, so readCameraResult returns null instead of an older photo.
		File file = new File(getDirectory(), CAMERA_FILE);
		file.delete();
		// From API 24 no output file is given, so the camera hands back its small preview bitmap
		// in the "data" extra.
		if (Build.VERSION.SDK_INT < 24) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		}
		try {
			activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
		} catch (ActivityNotFoundException e) {
			ToastUtil.show(activity, "没有可用的相机");
		}
	}

	public void pickFromGallery() {
		// ACTION_PICK on the media store is tried first; ACTION_GET_CONTENT is the fallback when
		// no app handles it.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		try {
			activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
		} catch (ActivityNotFoundException e) {
			Intent content = new Intent(Intent.ACTION_GET_CONTENT);
			content.setType("image/*");
			content.addCategory(Intent.CATEGORY_OPENABLE);
			try {
				activity.startActivityForResult(content, REQUEST_PICK_PHOTO);
			} catch (ActivityNotFoundException e2) {
				ToastUtil.show(activity, "没有可用的相册");
			}
		}
	}

	/** Takes any activity result: foreign request codes and cancelled picks (nothing returned) are ignored. */
	public void handleActivityResult(Intent data, int requestCode) {
		Bitmap photo = null;
		// The camera branch also works with null data, because readCameraResult can still read the
		// file.
		if (requestCode == REQUEST_TAKE_PHOTO) {
			photo = readCameraResult(data);
		} else if (requestCode == REQUEST_PICK_PHOTO) {
			if (data != null && data.getData() != null) {
				photo = decodeUri(data.getData());
			}
		} else {
			return;
		}
		// A null photo covers cancelled picks, unreadable Uris and failed decodes; the listener is
		// not called.
		if (photo == null) {
			return;
		}
		if (cropEnabled) {
			photo = cropCenter(photo);
		}
		// The listener gets the bitmap even if saving failed, because save swallows its
		// IOException.
		save(photo);
		if (listener != null) {
			listener.onPhotoPicked(photo);
		}
	}

	/**
	 * Sources are checked in order: the preview bitmap, then a returned Uri, then the camera file.
	 */
	private Bitmap readCameraResult(Intent data) {
		if (data != null) {
			Bundle extras = data.getExtras();
			Object preview = extras == null ? null : extras.get("data");
			if (preview instanceof Bitmap) {
				return (Bitmap) preview;
			}
			if (data.getData() != null) {
				return decodeUri(data.getData());
			}
		}
		File file = new File(getDirectory(), CAMERA_FILE);
		// length() is 0 both for a missing file and for one emptied by takePhoto's delete.
		if (file.length() > 0) {
			return decodeFile(file);
		}
		return null;
	}

	/**
	 * It uses external app storage, or internal files when that is unavailable. mkdirs runs on
	 * every call, so the folder exists before any read or write. A null dirName means the base
	 * folder itself.
	 */
	private File getDirectory() {
		File base = activity.getExternalFilesDir(null);
		if (base == null) {
			base = activity.getFilesDir();
		}
		File dir = new File(base, dirName == null ? "" : dirName);
		dir.mkdirs();
		return dir;
	}

	/**
	 * Two passes are made over the Uri: the first reads only the size, and the second decodes with
	 * the sample size that size calls for. The stream is opened twice because the first pass
	 * consumes it.
	 */
	private Bitmap decodeUri(Uri uri) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			InputStream in = activity.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			try {
				BitmapFactory.decodeStream(in, null, bounds);
			} finally {
				in.close();
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// If the size pass failed, outWidth and outHeight are -1 and sampleSize returns 1.
			options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
			in = activity.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * This does the same two passes as decodeUri, but on a file path.
	 */
	private static Bitmap decodeFile(File file) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), bounds);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/**
	 * The sample doubles until both sides fit, for example 4000x3000: 4000/2=2000 is still too
	 * wide, so 4 gives 1000x750.
	 */
	private static int sampleSize(int width, int height) {
		int sample = 1;
		while (width / sample > MAX_SIZE || height / sample > MAX_SIZE) {
			sample *= 2;
		}
		return sample;
	}

	/** The largest centred square, scaled to at most CROP_SIZE. */
	private static Bitmap cropCenter(Bitmap src) {
		// For 1000x750 the side is 750 at x 125, y 0, and then it is scaled to 480x480.
		int side = Math.min(src.getWidth(), src.getHeight());
		Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
		if (side > CROP_SIZE) {
			square = Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true);
		}
		return square;
	}

	/**
	 * This overwrites photo.jpg with a JPEG at quality 90. On an IOException the partial file is
	 * deleted.
	 */
	private void save(Bitmap photo) {
		File file = new File(getDirectory(), PHOTO_FILE);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			file.delete();
		}
	}
}
