/*
 * Connects the pull-to-refresh controller to the API: each load asks for the current customer's
 * refund list at the controller's page index and page size.
 */
package app.zalletix.activity;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.u1city.module.pulltorefresh.PullToRefreshController;

/** Asks for a page of the customer's refund requests (ReimbursedActivity's second tab). */
class RefundListLoadListener implements PullToRefreshController.OnLoadListener {
	private final ReimbursedActivity owner;

	RefundListLoadListener(ReimbursedActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onLoad(PullToRefreshController controller, int pageIndex, int pageSize, boolean isRefresh) {
		// The answer goes to the owner's secondListHelper rather than to the controller, for
		// refreshes and further pages alike.
		ApiClient.getInstance().getRefundList(AppSession.getCustomerId(), pageIndex, pageSize, owner.secondListHelper);
	}
}
