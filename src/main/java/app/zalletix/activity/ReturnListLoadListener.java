/*
 * Connects the pull-to-refresh controller to the API. Each refresh or load-more asks for the given
 * page of the current customer's return requests, and the answer goes to the owner's
 * firstListHelper. The controller and isRefresh are not used here.
 */
package app.zalletix.activity;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.u1city.module.pulltorefresh.PullToRefreshController;

/** Asks for a page of the customer's return requests (ReimbursedActivity's first tab). */
class ReturnListLoadListener implements PullToRefreshController.OnLoadListener {
	private final ReimbursedActivity owner;

	ReturnListLoadListener(ReimbursedActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onLoad(PullToRefreshController controller, int pageIndex, int pageSize, boolean isRefresh) {
		ApiClient.getInstance().getReturnGoodsList(AppSession.getCustomerId(), pageIndex, pageSize, owner.firstListHelper);
	}
}
