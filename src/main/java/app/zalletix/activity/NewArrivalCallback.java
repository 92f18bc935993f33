package app.zalletix.activity;

import android.content.Context;

import com.android.laidianyi.model.NewArrivalModel;

/** New arrivals: a page of the shop's newest goods. */
class NewArrivalCallback extends ListPageCallback {

	NewArrivalCallback(Context context, NewArrivalActivity owner, boolean isRefresh) {
		// Each page's items are parsed as NewArrivalModel.
		super(context, owner, NewArrivalModel.class, isRefresh);
	}
}
