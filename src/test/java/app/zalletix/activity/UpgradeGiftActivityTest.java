/*
 * Tests that UpgradeGiftActivity lists the gifts of the level given in EXTRA_VIP_LEVEL, that the
 * action button opens a dialog, and that a level without gifts lists none.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.laidianyi.model.GiftModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UpgradeGiftActivityTest extends ServerTest {

	/**
	 * Logs in, starts the screen and waits for the gifts field to be set, which the test also
	 * expects for a level with no gifts, such as level 5 below.
	 */
	private UpgradeGiftActivity open(int vipLevel) throws Exception {
		login(1);
		final UpgradeGiftActivity gifts = Robolectric.buildActivity(UpgradeGiftActivity.class,
				new Intent().putExtra("EXTRA_VIP_LEVEL", vipLevel)).setup().get();
		waitFor(() -> gifts.gifts != null);
		return gifts;
	}

	@Test
	public void theGiftsOfTheLevelAreListedAndALevelWithoutGiftsListsNone() throws Exception {
		UpgradeGiftActivity gifts = open(2);
		assertEquals(2, gifts.giftAdapter.getCount());
		assertEquals("会员专享帆布袋", ((GiftModel) gifts.giftAdapter.getItem(0)).getTitle());
		gifts.findViewById(R.id.ib_Action).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		assertEquals(0, open(5).giftAdapter.getCount());
	}
}
