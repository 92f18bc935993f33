package com.android.laidianyi.widget;

/** What VouchersDetailActivity keeps to reload a coupon's detail; nothing calls it. */
public interface CouponRefreshListener {
}
