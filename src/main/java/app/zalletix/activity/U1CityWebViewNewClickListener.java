/*
 * Sends header taps to U1CityWebViewNewActivity by view id. The back button reads the activity's
 * finishOnBack flag, which the page's pay call clears. Back therefore either closes the screen or
 * asks about cancelling the payment.
 */
package app.zalletix.activity;

import android.view.View;

import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.BusinessRouter;
import com.u1city.module.util.NumberUtil;

import app.zalletix.a15246.R;

/** U1CityWebViewNewActivity's header: back (or the cancel-payment question once paying), collect, share and the shop. */
class U1CityWebViewNewClickListener implements View.OnClickListener {
	private final U1CityWebViewNewActivity owner;

	U1CityWebViewNewClickListener(U1CityWebViewNewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_web_view_back_button:
				if (owner.finishOnBack) {
					// The activity sets its own result and closes.
					owner.finishWithResult();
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
