package app.zalletix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.laidianyi.adapter.RouteAdapter;

import java.util.List;

/** The step list of a route that SubbranchRouteActivity found; the screens of each way of travel name the steps. */
abstract class RouteDetailListBase extends BaseActivity implements View.OnClickListener {
	private final int routeType;

	/**
	 * routeType tells RouteAdapter which way of travel the steps belong to.
	 */
	RouteDetailListBase(int routeType) {
		this.routeType = routeType;
	}

	/** The steps of the route, as SubbranchRouteActivity keeps them. */
	abstract List steps();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_route_detail_list, R.layout.title_bar_common);
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.title_content)).setText("路线详情");
		// This screen finishes on any click it hears, so only the title button may carry this
		// listener.
		findViewById(R.id.title_menu).setOnClickListener(this);
		((ListView) findViewById(R.id.route_step_list)).setAdapter(new RouteAdapter(this, steps(), routeType));
	}

	@Override
	public void onClick(View v) {
		finishAnimation();
	}
}
