package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.fragment.CouponListFragment;
import com.android.laidianyi.model.CashCouponModel;
import com.u1city.module.common.ResultCallBack;

/**
 * A page of NewVouchersActivity's coupons: the first page (loadMode 1) replaces the list, a next page (loadMode 2) is
 * added to it; the list goes to the tab of the state shown. A next page that fails is asked for again next time.
 */
class CouponListCallback extends ResultCallBack {
	private final NewVouchersActivity owner;

	CouponListCallback(Context context, NewVouchersActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// Any loadMode other than 1 adds to the list.
		if (owner.loadMode == 1) {
			owner.dataList.clear();
		}
		owner.dataList.addAll(JSON.parseArray(result, CashCouponModel.class));
		((CouponListFragment) owner.fragments.get(owner.state)).setData(owner.dataList);
		// Cleared so that the next load may start.
		owner.loading = false;
		owner.refreshLayout.onRefreshComplete();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// The page number is stepped back, so the next scroll asks for the same page again.
		if (owner.loadMode == 2) {
			owner.pageNo--;
		}
		owner.loading = false;
		owner.refreshLayout.onRefreshComplete();
	}
}
