/*
 * Stand-in for the online payment SDK, which this build does not have: no payment provider is reachable from here,
 * so a payment is never started. pay() tells the customer that online payment is not supported and reports nothing
 * else; in particular it never reports a payment as made.
 */
package com.android.laidianyi.pay;

import android.app.Activity;
import android.widget.Toast;

import com.android.laidianyi.R;

/** Starts the online payment of an order (a stand-in: online payment is unsupported here). */
public class PayHelper {
	private final Activity activity;

	public PayHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Would pay the trade through the provider of the pay type. Here it only says that online payment is not
	 * supported; the order stays unpaid.
	 */
	public void pay(int payType, String tradeNo, int payway) {
		// payType, tradeNo and payway are ignored; the toast is the only effect, so returning from
		// here must never be taken as a completed payment.
		Toast.makeText(activity, R.string.pay_unsupported, Toast.LENGTH_SHORT).show();
	}
}
