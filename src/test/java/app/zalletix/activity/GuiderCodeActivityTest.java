/*
 * Checks the guide code screen: a code typed or scanned is sent to the server, which binds
 * customer 1 to the guide and its store. The screen then starts BrandJoinActivity with the guide
 * as a parcelable extra. An unknown code leaves the screen with a hint under the input and no
 * started activity, and the back key finishes only this screen.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.android.laidianyi.model.GuideModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class GuiderCodeActivityTest extends ServerTest {

	private GuiderCodeActivity open() {
		login(1);
		return Robolectric.buildActivity(GuiderCodeActivity.class).setup().get();
	}

	private static GuideModel guideOpened(GuiderCodeActivity screen) throws Exception {
		// The guide screen starts only after the server answers, so the test polls with peek,
		// which leaves the intent in place, and then takes it.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(BrandJoinActivity.class.getName(), next.getComponent().getClassName());
		return next.getParcelableExtra("EXTRA_GUIDE_MESSAGE");
	}

	@Test
	public void aTypedCodeBindsTheCustomerToItsGuideWhoIsShownForJoining() throws Exception {
		GuiderCodeActivity screen = open();
		// The code input is reached as the first child of rootLayout rather than by an id.
		EditText input = (EditText) ((android.view.ViewGroup) screen.findViewById(R.id.rootLayout)).getChildAt(0);
		input.setText("G200");
		// A four-character code keeps confirm disabled; the full code G20002 lets the click go
		// through.
		assertFalse(screen.confirmButton.isEnabled());
		input.setText("G20002");
		screen.confirmButton.performClick();
		GuideModel guide = guideOpened(screen);
		assertEquals("李导购", guide.getGuiderName());
		assertEquals("徐家汇店", guide.getStoreName());
		// The bind is checked in the server data: code G20002 gives guide 202 and store 102.
		assertEquals("202", server.find("customers", "customerId", 1).getString("guiderId"));
		assertEquals("102", server.find("customers", "customerId", 1).getString("storeId"));
	}

	@Test
	public void aScannedCodeIsSubmittedAndAnUnknownCodeIsRefusedUnderTheInput() throws Exception {
		GuiderCodeActivity screen = open();
		screen.findViewById(R.id.rightImage).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
		// A start for a result is also recorded as a plain started activity, so that entry is
		// taken here and not mistaken by guideOpened's poll for the guide screen.
		shadowOf(screen).getNextStartedActivity();
		assertEquals(CustomCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// The scanner answers with a whole link; the guide opened is G20001's, so the screen takes
		// the code out of the link.
		shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK,
				new Intent().putExtra("code", "http://guide.example/join?code=G20001"));
		assertEquals("王导购", guideOpened(screen).getGuiderName());

		screen.codeInputHelper.setCode("ZZ9999");
		screen.confirmButton.performClick();
		waitFor(() -> screen.hintView.getVisibility() == View.VISIBLE);
		assertEquals("没有此导购码", screen.hintView.getText().toString());
		assertTrue(shadowOf(screen).peekNextStartedActivity() == null);
	}

	@Test
	public void theBackKeyClosesOnlyThisScreen() throws Exception {
		login(1);
		ActivityController<GuiderCodeActivity> controller = Robolectric.buildActivity(GuiderCodeActivity.class).setup();
		controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(controller.get().isFinishing());
		// Driving the rest of the lifecycle shows the screen can be paused, stopped and destroyed
		// after finishing on back.
		controller.pause().stop().destroy();
		assertTrue(controller.get().isDestroyed());
	}
}
