/*
 * Sends header taps to U1CityWebViewActivity by view id. The back button reads the activity's
 * finishOnBack flag, which the page's pay call clears. Back therefore either closes the screen or
 * asks about cancelling the payment.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.view.View;

import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.BusinessRouter;
import com.u1city.module.util.NumberUtil;

import app.zalletix.a15246.R;

/** U1CityWebViewActivity's header: back (or the cancel-payment question once paying), collect, share and the shop. */
class U1CityWebViewClickListener implements View.OnClickListener {
	private final U1CityWebViewActivity owner;

	U1CityWebViewClickListener(U1CityWebViewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_web_view_back_button:
				if (owner.finishOnBack) {
					// Result code 5 with an empty Intent goes to the screen that started this one
					// for a result, set before the closing animation runs.
					owner.setResult(5, new Intent());
					owner.finishAnimation();
				} else {
					owner.showCancelPayDialog();
				}
				break;
			case R.id.activity_web_view_collect:
				owner.toggleCollect();
				break;
			case R.id.activity_web_view_share:
				owner.share();
				break;
			case R.id.activity_web_view_header_shop:
				// Needs AppSession.customer and its store info to be set; the business id string
				// becomes an int through NumberUtil.
				BusinessRouter.openStore(owner, NumberUtil.toInt(AppSession.customer.getStoreInfo().getBusinessId()),
						AppSession.customer.getStoreInfo().getStoreId());
				break;
			default:
				break;
		}
	}
}
