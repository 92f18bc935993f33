/*
 * Stand-in for the share SDK, which this build does not have: a share goes to the system share sheet (an
 * Intent.ACTION_SEND chooser with the title, summary and link as text), so any app on the device can take it.
 */
package com.android.laidianyi.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Toast;

import com.android.laidianyi.R;
import com.android.laidianyi.model.CashAddValueCouponModel;
import com.android.laidianyi.model.U1CityShareModel;

import app.zalletix.a15246.App;

/** Shares a page, goods, shop or coupon of the app through the system share sheet. */
public class ShareHelper {
	private static final String COUPON_SHARE_URL = "http://coupon.share.example/coupon/vacToGet?couponDetailId=";

	private final Activity activity;

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Called from the host's onCreate, before its layout is built, with what it shares (1 pages, 2 goods and shops).
	 * The share sheet needs no set-up and keeps no state to restore.
	 */
	public void onCreate(Bundle savedInstanceState, int shareType) {
	}

	/** Called from the host's onNewIntent. The share sheet answers no intent of the host, so there is nothing to read. */
	public void onNewIntent(Intent intent) {
	}

	/** Shares the model's title, summary and link. The callers all pass false: the share sheet has no such option. */
	public void share(U1CityShareModel model, boolean option) {
		startShareSheet(model);
	}

	/** Shows the tip (HTML, e.g. what a shared coupon earns) first, then shares the model. */
	public void share(U1CityShareModel model, String tipHtml) {
		// A null or empty tip shows no toast; the share still starts.
		if (tipHtml != null && tipHtml.length() > 0) {
			Toast.makeText(activity, Html.fromHtml(tipHtml), Toast.LENGTH_LONG).show();
		}
		startShareSheet(model);
	}

	/** Shares a coupon of the customer's store: the link lets a friend claim it. */
	public void share(CashAddValueCouponModel coupon) {
		AppSession.init(activity);
		// Without a customer or store info, the store name is empty and the texts are formatted
		// with "".
		String storeName = AppSession.customer != null && AppSession.customer.getStoreInfo() != null
				? AppSession.customer.getStoreInfo().getStoreName() : "";
		U1CityShareModel model = new U1CityShareModel();
		model.setTitle(activity.getString(R.string.share_coupon_title, storeName));
		model.setSummary(activity.getString(R.string.share_coupon_summary, storeName));
		// The share sheet sends text only; the image URL stays on the model.
		model.setImageurl(App.getInstance().getDefaultImageUrl());
		// The claim link is the coupon share address followed by the coupon's record id.
		model.setTargeturl(COUPON_SHARE_URL + coupon.getRecordId());
		startShareSheet(model);
	}

	private void startShareSheet(U1CityShareModel model) {
		// Title, summary and link are joined by newlines in that order, and null or empty ones are
		// skipped; a model with only a link shares just the link.
		StringBuilder text = new StringBuilder();
		append(text, model.getTitle());
		append(text, model.getSummary());
		append(text, model.getTargeturl());
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		// The subject carries the title alone, for apps that use one; the title is also in the
		// text.
		send.putExtra(Intent.EXTRA_SUBJECT, model.getTitle());
		send.putExtra(Intent.EXTRA_TEXT, text.toString());
		// The chooser is shown every time, even when the user has set a default app for text.
		activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_chooser_title)));
	}

	private static void append(StringBuilder text, String line) {
		if (line != null && line.length() > 0) {
			// The newline goes only between lines, so the text has no leading or trailing newline.
			if (text.length() > 0) {
				text.append('\n');
			}
			text.append(line);
		}
	}
}
