package app.zalletix.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A type in the filter popup of NewVouchersActivity: marks it chosen, puts its name in the title (the welfare type
 * also shows the welfare bar), closes the popup and loads the coupons of that type.
 */
abstract class CouponFilterListener implements View.OnClickListener {
	private final NewVouchersActivity owner;
	private final int couponType;
	private final String title;
	private final TextView chosen;
	private final TextView[] texts;
	private final PopupWindow popup;

	CouponFilterListener(NewVouchersActivity owner, int couponType, String title, TextView chosen, TextView[] texts,
			PopupWindow popup) {
		this.owner = owner;
		this.couponType = couponType;
		this.title = title;
		this.chosen = chosen;
		this.texts = texts;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// Exactly one option ends up marked: the one this listener belongs to.
		for (TextView text : texts) {
			text.setSelected(text == chosen);
		}
		// The type is set before initData so that the reload asks for this type.
		owner.couponType = couponType;
		owner.titleView.setText(title);
		// The welfare bar shows only for type 5.
		owner.filterLayout.setVisibility(couponType == 5 ? View.VISIBLE : View.GONE);
		popup.dismiss();
		owner.initData();
	}
}
