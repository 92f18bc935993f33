package com.android.laidianyi.maputil;

import com.android.laidianyi.model.OrderGoodsModel;

/** Sums of order goods. */
public final class PriceCalculator {

	private PriceCalculator() {
	}

	/** Price times quantity over the goods; 0 for none. */
	public static double getItemTotalPrice(OrderGoodsModel[] items) {
		double total = 0;
		if (items != null) {
			for (OrderGoodsModel item : items) {
				// A null element throws NullPointerException; the sum is a double, so format it
				// before display.
				total += item.getProductPrice() * item.getNum();
			}
		}
		return total;
	}
}
