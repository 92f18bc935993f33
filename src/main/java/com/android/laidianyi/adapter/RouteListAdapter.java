package com.android.laidianyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.model.RouteInfo;
import com.u1city.module.util.ViewHolderUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The routes found for one way of travel (1 bus, 2 car, 3 on foot): each row shows the route's path, its distance in
 * km (for a bus route the walking part) and its time in minutes.
 */
public class RouteListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<RouteInfo> routes;
	private final int routeType;

	public RouteListAdapter(Context context, List<RouteInfo> routes, int routeType) {
		this.inflater = LayoutInflater.from(context);
		this.routes = routes;
		this.routeType = routeType;
	}

	@Override
	public int getCount() {
		return routes.size();
	}

	@Override
	public RouteInfo getItem(int position) {
		return routes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.item_route_plan, parent, false);
		}
		RouteInfo route = getItem(position);
		// Metres become kilometres with two decimals: 1234 gives "1.23". "##0.00" keeps a leading
		// zero, so 500 gives "0.50".
		String km = new DecimalFormat("##0.00").format(route.getDistance() / 1000.0F);
		((TextView) ViewHolderUtil.get(view, R.id.route_path)).setText(route.getPath());
		((TextView) ViewHolderUtil.get(view, R.id.route_distance)).setText((routeType == 1 ? "步行" : "") + km + "公里");
		((TextView) ViewHolderUtil.get(view, R.id.route_duration)).setText(Math.round(route.getDuration() / 60) + "分钟");
		return view;
	}
}
