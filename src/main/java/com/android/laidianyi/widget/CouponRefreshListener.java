package com.android.laidianyi.widget;

/** What VouchersDetailActivity keeps to reload a coupon's detail; nothing calls it yet. */
public interface CouponRefreshListener {
}
