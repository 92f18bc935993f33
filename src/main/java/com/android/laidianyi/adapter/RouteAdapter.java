/*
 * Shows each route step as one TextView row: the text is the step's description, and the left icon
 * is chosen from the step's own route type. The row layout's root must be a TextView for the cast
 * to hold.
 */
package com.android.laidianyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.model.StepInfo;

import java.util.List;

/** The steps of one route: each row is the step's text with the icon of its way of travel (1 bus, 2 car, else on foot). */
public class RouteAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<StepInfo> steps;

	public RouteAdapter(Context context, List<StepInfo> steps, int routeType) {
		this.inflater = LayoutInflater.from(context);
		this.steps = steps;
	}

	@Override
	public int getCount() {
		return steps.size();
	}

	@Override
	public StepInfo getItem(int position) {
		return steps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TextView row = (TextView) (view != null ? view : inflater.inflate(R.layout.item_route_step, parent, false));
		StepInfo step = getItem(position);
		// Values other than 1 and 2, 0 and 3 included, fall through to the walking icon.
		int icon = step.getRouteType() == 1 ? R.drawable.map_route_bus
				: step.getRouteType() == 2 ? R.drawable.map_route_drive : R.drawable.map_route_walk;
		// Sets the icon on the left and zero on the other sides, which also replaces a recycled
		// row's old icon.
		row.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		row.setText(step.getRouteDes());
		return row;
	}
}
