/*
 * Robolectric test that the new-arrivals screen lists the shop's six goods newest first and that
 * tapping one opens its product detail by itemId.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.laidianyi.model.NewArrivalModel;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewArrivalActivityTest extends ServerTest {

	@Test
	public void theShopsGoodsComeNewestFirstAndOpenTheirDetail() throws Exception {
		login(1);
		final NewArrivalActivity arrivals = Robolectric.buildActivity(NewArrivalActivity.class).setup().get();
		waitFor(() -> arrivals.getItemCount() == 6);
		assertEquals("记忆棉枕头", ((NewArrivalModel) arrivals.getDataList().get(0)).getTitle());
		assertEquals("纯棉圆领T恤", ((NewArrivalModel) arrivals.getDataList().get(5)).getTitle());

		// Row 1 is the second newest item, id 2002. Its row view is built without a parent and
		// clicked directly.
		arrivals.getAdapter().getView(1, null, null).performClick();
		Intent detail = shadowOf(arrivals).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2002", detail.getStringExtra("itemId"));
	}
}
