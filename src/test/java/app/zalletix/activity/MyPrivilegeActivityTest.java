/*
 * Robolectric tests for the member-privilege screen. The screen's level, level name, growth value,
 * privileges and upgrade-gift entry all come from the test server. open waits until
 * customerPrivilege has been loaded. One test checks what a silver-level customer sees and where
 * each tap leads. The other checks that the level follows the growth value and that a stored
 * gift-list preference is cleared when there is no gift.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.u1city.module.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MyPrivilegeActivityTest extends ServerTest {

	private static MyPrivilegeActivity open() throws Exception {
		final MyPrivilegeActivity screen = Robolectric.buildActivity(MyPrivilegeActivity.class).setup().get();
		// customerPrivilege is set once the server's answer has been applied, so assertions made
		// after this point see loaded views.
		waitFor(() -> screen.customerPrivilege != null);
		return screen;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void theLevelItsPrivilegesAndItsUpgradeGiftsComeFromTheServer() throws Exception {
		login(2);
		MyPrivilegeActivity screen = open();
		View root = screen.getWindow().getDecorView();
		assertEquals("2", text(root, R.id.levelView));
		assertEquals("银卡会员", text(root, R.id.levelNameView));
		assertEquals("成长值：560", text(root, R.id.textView1));
		// The adapter reports one item more than the three level rows checked here.
		assertEquals(3, ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount() - 1);

		LinearLayout privileges = (LinearLayout) screen.findViewById(R.id.layout);
		assertEquals(2, privileges.getChildCount());
		// Tapping the second privilege opens a dialog with its discount and two detail rows.
		privileges.getChildAt(1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("购物折扣：9.5折", text(dialog.getWindow().getDecorView(), R.id.discountView));
		assertEquals(2, ((ListView) dialog.findViewById(R.id.detailListView)).getAdapter().getCount());

		View upgrade = screen.findViewById(R.id.upgradeButton);
		assertEquals(View.VISIBLE, upgrade.getVisibility());
		upgrade.performClick();
		Intent gifts = shadowOf(screen).getNextStartedActivity();
		assertEquals(UpgradeGiftActivity.class.getName(), gifts.getComponent().getClassName());
		assertEquals(2, gifts.getIntExtra("EXTRA_VIP_LEVEL", 0));
		// Opening the upgrade gifts hides the upgrade button on this screen.
		assertEquals(View.GONE, upgrade.getVisibility());

		screen.findViewById(R.id.textView3).performClick();
		Intent rules = shadowOf(screen).getNextStartedActivity();
		assertEquals(H5DetailActivity.class.getName(), rules.getComponent().getClassName());
		// The rules link opens an H5 page of type "6".
		assertEquals("6", rules.getStringExtra("type"));
	}

	@Test
	public void theLevelFollowsTheGrowthValueAndALevelWithoutGiftsOffersNone() throws Exception {
		login(1);
		// Seeds a stored gift list for level 2. Customer 1's own level has no gifts, so the screen
		// clears this value to an empty string.
		PreferenceUtil.putString(org.robolectric.RuntimeEnvironment.getApplication(), "PREFERENCES_GIFT_LIST_MODEL",
				"{\"currentVIPLevel\":2}");
		MyPrivilegeActivity screen = open();
		assertEquals("普通会员", text(screen.getWindow().getDecorView(), R.id.levelNameView));
		assertEquals(View.GONE, screen.findViewById(R.id.upgradeButton).getVisibility());
		assertEquals("", PreferenceUtil.getString(screen, "PREFERENCES_GIFT_LIST_MODEL"));

		// Raising the growth value to 1200 on the server moves customer 1 up to the gold level,
		// which offers an upgrade.
		server.find("customers", "customerId", 1).put("growthValue", 1200);
		screen = open();
		assertEquals("金卡会员", text(screen.getWindow().getDecorView(), R.id.levelNameView));
		assertTrue(screen.findViewById(R.id.upgradeButton).getVisibility() == View.VISIBLE);
	}
}
