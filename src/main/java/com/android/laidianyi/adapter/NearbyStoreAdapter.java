/*
 * Starts one request, when it is constructed, for the first page of up to 20 stores, using the
 * position and city App holds at that moment. It shows no rows until the answer arrives. fastjson
 * parses the result into SubbranchInfoModel objects that replace the list, and
 * notifyDataSetChanged then redraws. getView reuses convertView and fills in name, address and a
 * distance text.
 */
package com.android.laidianyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.model.SubbranchInfoModel;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.NumberUtil;
import com.u1city.module.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.a15246.App;

/**
 * The stores of a business, nearest to the customer's last known place first: name, address and distance. It loads
 * them once, when it is made; the rows open nothing.
 */
public class NearbyStoreAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * Starts empty, so getCount is 0 until onSuccess runs; onSuccess clears before adding, so the
	 * list holds only the latest answer.
	 */
	private final List<SubbranchInfoModel> stores = new ArrayList<SubbranchInfoModel>();

	public NearbyStoreAdapter(Context context, String businessId) {
		this.inflater = LayoutInflater.from(context);
		App app = App.getInstance();
		ApiClient.getInstance().getNearbyStores(businessId, "1", "20", app.longitude, app.latitude, app.cityName,
				new ResultCallBack(context) {
					@Override
					public void onSuccess(String result) {
						stores.clear();
						stores.addAll(JSON.parseArray(result, SubbranchInfoModel.class));
						notifyDataSetChanged();
					}
				});
	}

	@Override
	public int getCount() {
		return stores.size();
	}

	@Override
	public Object getItem(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.item_shop_store, parent, false);
		SubbranchInfoModel store = stores.get(position);
		((TextView) view.findViewById(R.id.shop_store_name)).setText(store.getStoreName());
		((TextView) view.findViewById(R.id.shop_store_address)).setText(store.getAddress());
		// The distance arrives as a string, is turned into a double by NumberUtil, and is
		// formatted by StringUtil together with the store's city.
		StringUtil.setDistance((TextView) view.findViewById(R.id.shop_store_distance), NumberUtil.toDouble(store.getDistance()),
				store.getCity());
		return view;
	}
}
