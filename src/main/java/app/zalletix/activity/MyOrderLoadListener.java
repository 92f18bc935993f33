package app.zalletix.activity;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.u1city.module.pulltorefresh.PullToRefreshController;

/** Asks the server for a page of the customer's store consumption records; MyOrderCallback gets the answer. */
class MyOrderLoadListener implements PullToRefreshController.OnLoadListener {
	private final MyOrderActivity owner;

	MyOrderLoadListener(MyOrderActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onLoad(PullToRefreshController controller, int pageIndex, int pageSize, boolean isRefresh) {
		// A request already out makes this call do nothing; MyOrderCallback clears isLoading on
		// both success and failure.
		if (!owner.isLoading) {
			owner.isLoading = true;
			ApiClient.getInstance().getStoreOrderList(AppSession.getCustomerId(), pageIndex, pageSize, owner.storeOrderCallback);
		}
	}
}
