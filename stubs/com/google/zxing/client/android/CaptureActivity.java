// Stand-in for the zxing barcode scanner's CaptureActivity (the scanner app's activity is not served as a library).
// There is no camera and no decoder: the decoded text is handed in. handleDecode(text) is the one entry point; a caller
// or a test calls it, or puts the text in the launch Intent's "stub.scan_text" extra, which is handed to handleDecode
// once, after the first onResume. A picked photo is "decoded" the same way: its result Intent carries the text in the
// "stub.scan_text" extra. Empty text shows the toast message instead. By default a decoded text ends the screen with
// RESULT_OK and the text in the "code" extra; with rework enabled the screen stays open for the next scan.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.Toast;

public class CaptureActivity extends Activity {

	private static final String EXTRA_SCAN_TEXT = "stub.scan_text";
	private static final String EXTRA_RESULT_CODE = "code";
	private static final int REQUEST_PICK_PHOTO = 0x5C4A;

	private String toastMessage = "没有找到二维码或条形码";
	private boolean enableRework;
	private boolean launchTextHandled;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The empty camera preview; it also makes the window's decor, which a custom title needs.
		setContentView(new FrameLayout(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (launchTextHandled) {
			return;
		}
		launchTextHandled = true;
		final Intent launch = getIntent();
		if (launch == null || !launch.hasExtra(EXTRA_SCAN_TEXT)) {
			return;
		}
		final String text = launch.getStringExtra(EXTRA_SCAN_TEXT);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					handleDecode(text);
				}
			}
		});
	}

	/** A code was read: hands its text on, or shows the toast message when there is no text. */
	public void handleDecode(String text) {
		if (text == null || text.trim().isEmpty()) {
			showToastMessage();
			return;
		}
		getCaptureData(text);
	}

	/** The text of a code read by the camera. */
	public void getCaptureData(String text) {
		deliver(text);
	}

	/** The text of a code read from a picked photo. */
	public void getPhotoCaptureData(String text) {
		deliver(text);
	}

	/** Lets the user pick a photo to read a code from. */
	public void photo() {
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		try {
			startActivityForResult(pick, REQUEST_PICK_PHOTO);
		} catch (ActivityNotFoundException e) {
			showToastMessage();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PICK_PHOTO || resultCode != RESULT_OK) {
			return;
		}
		String text = data == null ? null : data.getStringExtra(EXTRA_SCAN_TEXT);
		if (text == null || text.trim().isEmpty()) {
			showToastMessage();
			return;
		}
		getPhotoCaptureData(text);
	}

	/** The message shown when nothing is read. */
	public void setToastMessage(String message) {
		toastMessage = message;
	}

	/** On: the screen stays open after a read, for the next one. Off (the default): the first read ends it. */
	public void setEnableRework(boolean enable) {
		enableRework = enable;
	}

	public void finishAnimation() {
		finish();
	}

	private void deliver(String text) {
		if (enableRework) {
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_CODE, text));
		finish();
	}

	private void showToastMessage() {
		if (toastMessage != null && !toastMessage.isEmpty()) {
			Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
