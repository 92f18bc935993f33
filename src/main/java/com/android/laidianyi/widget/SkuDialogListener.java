package com.android.laidianyi.widget;

import java.util.Map;

/**
 * Gets the SKU chosen in SkuDialog. The map holds "PRONNUM" (quantity), "SELECTSKUID", "SELECTSKUPRICE" and
 * "SELECTSKUNAMEGROUP" (e.g. "颜色:红色;尺码:S").
 */
public interface SkuDialogListener {
	/**
	 * Both calls get the same keys; the quantity also arrives as text.
	 */
	void onBuyNow(Map<String, String> sku);

	void onAddToCart(Map<String, String> sku);
}
