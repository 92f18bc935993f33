package com.android.laidianyi.maputil;

import com.android.laidianyi.model.OrderModel;

/** Texts of order, refund and return states, and whether an order has a return or refund request. */
public final class ReturnStatusHelper {

	private ReturnStatusHelper() {
	}

	/**
	 * Unlisted codes, 4 among them, give an empty string; a null order throws.
	 */
	public static String getOrderStatusText(OrderModel order) {
		switch (order.getOrderStatus()) {
			case 1:
				return "待付款";
			case 2:
				return "已取消";
			case 3:
				return "待发货";
			case 5:
				return "已发货";
			default:
				return "";
		}
	}

	public static String getRefundStatusText(int status) {
		switch (status) {
			case 0:
				return "退款申请中";
			case 1:
				return "退款成功";
			case 2:
				return "退款关闭";
			case 3:
				return "商家已同意退款";
			default:
				return "";
		}
	}

	public static String getReturnGoodsStatusText(int status) {
		switch (status) {
			case 0:
				return "退货申请中";
			case 1:
				return "商家已同意退货";
			case 2:
				return "商品已寄回，等待商家收货";
			case 3:
				return "退货关闭";
			default:
				return "";
		}
	}

	/** The order has a return request (goodsId is its id). */
	public static boolean hasReturnGoodsApply(OrderModel order) {
		// Blank, non-numeric, zero and negative ids all count as no request.
		return parseId(order.getGoodsId()) > 0;
	}

	/** The order has a refund request (moneyId is its id). */
	public static boolean hasRefundApply(OrderModel order) {
		return parseId(order.getMoneyId()) > 0;
	}

	/**
	 * Any other type, 0 included, falls back to the generic coupon text.
	 */
	public static String getCouponTypeText(int couponType) {
		switch (couponType) {
			case 1:
				return "代金券";
			case 4:
				return "礼品券";
			case 5:
				return "福利券";
			default:
				return "优惠券";
		}
	}

	/** An id as a number; 0 when there is none or it is not a number. */
	public static int parseId(String id) {
		try {
			// trim lets " 12 " parse as 12; a null id, text or a number beyond int range throws
			// and yields 0.
			return Integer.parseInt(id.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
