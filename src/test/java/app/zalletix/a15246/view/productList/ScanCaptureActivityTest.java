/*
 * Checks that the scan screen opens product details for a known barcode or item link, and shows a
 * toast for an unknown code. The scanned text is passed in through the stub.scan_text extra.
 */
package app.zalletix.a15246.view.productList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.activity.ProductDetailActivity;
import app.zalletix.activity.ServerTest;

public class ScanCaptureActivityTest extends ServerTest {

	private Intent scan(final String text) throws Exception {
		login(1);
		final ScanCaptureActivity scan = Robolectric.buildActivity(ScanCaptureActivity.class,
				new Intent().putExtra("stub.scan_text", text)).setup().get();
		// The lookup finishes asynchronously, so the wait ends on whichever outcome appears first:
		// a started screen or a toast.
		waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
		// Returns null when only a toast appeared.
		return shadowOf(scan).getNextStartedActivity();
	}

	@Test
	public void aBarcodeOrAGoodsCodeOpensTheGoodsAndAnUnknownCodeSaysSo() throws Exception {
		Intent byBarcode = scan("6901000010010");
		assertEquals(ProductDetailActivity.class.getName(), byBarcode.getComponent().getClassName());
		assertEquals("1001", byBarcode.getStringExtra("itemId"));

		// The item link is resolved through its businessItemId query parameter, not the other
		// parameters.
		assertEquals("2002", scan("http://mall.example/item?businessItemId=2002&storeId=101&customerId=1").getStringExtra("itemId"));

		// An unknown barcode starts nothing, so scan returns null and the toast gives the reason.
		assertEquals(null, scan("6900000000000"));
		assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
	}
}
