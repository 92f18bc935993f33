package app.zalletix.a15246.center;

import android.content.Context;

import com.android.laidianyi.maputil.BusinessRouter;
import com.u1city.module.util.NumberUtil;

/** Opens a goods item found by a scan in the app's product detail (as a plain goods item). */
public class AdNavigator {

	/**
	 * localItemId arrives as text; NumberUtil.toInt turns it into the int the router takes.
	 */
	public static void openProductDetail(Context context, String localItemId) {
		BusinessRouter.openGoodsDetail(context, NumberUtil.toInt(localItemId), 0);
	}

	/** The product detail shows the goods with the stores that have it, so the scanned store is not needed. */
	public static void openProductDetail(Context context, String localItemId, String storeId) {
		// Both overloads open the same detail, and storeId is dropped here.
		openProductDetail(context, localItemId);
	}
}
