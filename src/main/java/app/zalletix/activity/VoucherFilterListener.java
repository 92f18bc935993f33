package app.zalletix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.u1city.module.util.PreferenceUtil;

/**
 * A type in the filter popup of VouchersActivity: marks it chosen, puts its name in the title (the welfare type also
 * shows the welfare info and, the first time, its guide), tells the lists to reload with it and closes the popup.
 */
abstract class VoucherFilterListener implements View.OnClickListener {
	private final VouchersActivity owner;
	private final int couponType;
	private final String title;
	private final TextView chosen;
	private final TextView[] texts;
	private final PopupWindow window;
	private final Intent intent;

	VoucherFilterListener(VouchersActivity owner, int couponType, String title, TextView chosen, TextView[] texts,
			PopupWindow window, Intent intent) {
		this.owner = owner;
		this.couponType = couponType;
		this.title = title;
		this.chosen = chosen;
		this.texts = texts;
		this.window = window;
		this.intent = intent;
	}

	@Override
	public void onClick(View v) {
		// Exactly one text ends up selected, the chosen one; every other is cleared.
		for (TextView text : texts) {
			text.setSelected(text == chosen);
		}
		owner.couponType = couponType;
		owner.titleView.setText(title);
		// Type 5 is the welfare type, the only one that shows the welfare info.
		if (couponType == 5) {
			owner.fuInfoLayout.setVisibility(View.VISIBLE);
			// The guide shows only while this flag reads false.
			if (!PreferenceUtil.getBoolean(owner, "isFirstShowFuOverView")) {
				owner.showFuGuideDialog();
			}
		} else {
			owner.fuInfoLayout.setVisibility(View.GONE);
		}
		// The same intent serves every type; its CouponType extra is overwritten before each
		// broadcast.
		intent.putExtra("CouponType", couponType);
		owner.sendBroadcast(intent);
		window.dismiss();
	}
}
