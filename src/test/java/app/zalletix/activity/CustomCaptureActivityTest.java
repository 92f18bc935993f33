/*
 * Checks that the scan screen returns its result to the caller: a code supplied through the
 * "stub.scan_text" extra comes back as RESULT_OK with a "code" extra, while closing with the right
 * icon finishes with RESULT_CANCELED.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CustomCaptureActivityTest extends ServerTest {

	@Test
	public void aReadCodeGoesBackToTheCallerAndClosingGivesNone() {
		CustomCaptureActivity scan = Robolectric.buildActivity(CustomCaptureActivity.class,
				new Intent().putExtra("stub.scan_text", "G20001")).setup().get();
		// Idling the main looper runs whatever the screen posted, so its result is set and it is
		// finishing before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(scan.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
		assertEquals("G20001", shadowOf(scan).getResultIntent().getStringExtra("code"));

		CustomCaptureActivity closed = Robolectric.buildActivity(CustomCaptureActivity.class).setup().get();
		closed.findViewById(R.id.right_icon).performClick();
		assertTrue(closed.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
	}
}
