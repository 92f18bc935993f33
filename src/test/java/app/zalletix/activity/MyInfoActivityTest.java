/*
 * Tests the profile editor. The first test edits text fields, sex, birthday, region and avatar,
 * saves, and checks both the server's customer and a freshly opened screen. The second test checks
 * that saving waits for an avatar upload and that the completion tip stays closed. The third test
 * checks key handling. Screens are opened with loaded(), which expects the test to have logged in
 * already.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.u1city.module.common.photo.PhotoPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

public class MyInfoActivityTest extends ServerTest {

	/**
	 * A non-empty nickname is the sign that the profile has been loaded into the fields.
	 */
	private static MyInfoActivity loaded() throws Exception {
		MyInfoActivity screen = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		waitFor(() -> screen.nicknameEdit.getText().length() > 0);
		return screen;
	}

	private static void pickPhoto(MyInfoActivity screen) {
		// Hands the screen a camera result directly, a 40×40 bitmap in the "data" extra, so no
		// camera runs. This is what starts the avatar upload.
		screen.onActivityResult(PhotoPicker.REQUEST_TAKE_PHOTO, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
	}

	/**
	 * Searches depth-first for a Button whose text matches; contentEquals compares the text as a
	 * CharSequence.
	 */
	private static Button findButton(View v, String text) {
		if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
			return (Button) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = findButton(((ViewGroup) v).getChildAt(i), text);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	@Test
	public void theEditedProfileAndAvatarAreSavedAndShownOnReopening() throws Exception {
		login(1);
		MyInfoActivity screen = loaded();
		assertEquals("张明", screen.fullNameEdit.getText().toString());
		assertEquals("女", screen.sexText.getText().toString());
		assertEquals("上海 上海 黄浦区", screen.regionText.getText().toString());

		screen.nicknameEdit.setText("明明");
		screen.fullNameEdit.setText("张小明");
		screen.addressEdit.setText("长安街8号");
		// Context menu item 2 changes the sex. The server then stores "y", and the reopened screen
		// shows the other label.
		screen.onContextItemSelected(new RoboMenuItem(2));
		screen.birthdayText.performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month given to updateDate counts from 0, so 4 comes back as 05 on the reopened
		// screen.
		date.updateDate(1988, 4, 6);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screen.findViewById(R.id.regionLayout).performClick();
		// The region picker is a PopupWindow, found through the application's shadow; confirming
		// it closes it.
		PopupWindow region = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		findButton(region.getContentView(), "确定").performClick();
		assertFalse(region.isShowing());
		pickPhoto(screen);
		// Saving is held back while the avatar uploads, so the test waits for the upload to end
		// before pressing done.
		waitFor(() -> !screen.avatarUploading);
		screen.findViewById(R.id.btnDone).performClick();
		waitFor(() -> screen.isFinishing());

		JSONObject customer = server.find("customers", "customerId", 1);
		assertEquals("y", customer.getString("sex"));
		// The stored avatar URL must actually be served, with HTTP 200.
		assertEquals(200, ((HttpURLConnection) new URL(customer.getString("avatarUrl")).openConnection()).getResponseCode());
		MyInfoActivity again = loaded();
		assertEquals("明明", again.nicknameEdit.getText().toString());
		assertEquals("张小明", again.fullNameEdit.getText().toString());
		assertEquals("男", again.sexText.getText().toString());
		assertEquals("1988-05-06", again.birthdayText.getText().toString());
		assertEquals("北京市 北京市 东城区", again.regionText.getText().toString());
		assertEquals("长安街8号", again.addressEdit.getText().toString());
		assertEquals(customer.getString("avatarUrl"), again.avatarUrl);
	}

	@Test
	public void savingWaitsForTheAvatarAndTheClosedTipStaysClosed() throws Exception {
		login(1);
		// With the address removed the profile is incomplete, so the completion tip shows.
		server.find("customers", "customerId", 1).remove("address");
		MyInfoActivity screen = loaded();
		assertEquals(View.VISIBLE, screen.completeInfoTip.getVisibility());
		pickPhoto(screen);
		// Done pressed mid-upload only shows the wait toast, and the screen stays open.
		screen.findViewById(R.id.btnDone).performClick();
		assertEquals("头像上传中，请稍后保存!", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.closeCompleteMyInfoTip).performClick();
		// The closed tip stays hidden on a freshly loaded screen too.
		assertTrue(loaded().completeInfoTip.getVisibility() != View.VISIBLE);
	}

	@Test
	public void backLeavesAndOtherKeysGoOnToTheSystem() throws Exception {
		login(1);
		MyInfoActivity screen = loaded();
		// onKeyDown returns false for keys other than back, so the system still gets them. For
		// back it returns true and the screen finishes.
		assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(screen.isFinishing());
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(screen.isFinishing());
	}
}
