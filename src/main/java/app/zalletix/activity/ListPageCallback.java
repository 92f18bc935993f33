package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.base.BaseListActivity;
import com.u1city.module.base.BaseListAdapter;
import com.u1city.module.common.ResultCallBack;

/** A list screen's page of rows: replaces the list on a refresh, else extends it. */
class ListPageCallback extends ResultCallBack {
	private final BaseListActivity owner;
	private final Class<?> modelClass;
	private final boolean isRefresh;

	ListPageCallback(Context context, BaseListActivity owner, Class<?> modelClass, boolean isRefresh) {
		super(context);
		this.owner = owner;
		this.modelClass = modelClass;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(String result) {
		// The model class decides what each row is parsed into. isRefresh is fixed when the
		// request is made, not read from the screen later.
		owner.onLoadDataSuccess(BaseListAdapter.parseList(result, modelClass), isRefresh);
	}
}
