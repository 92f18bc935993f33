package app.zalletix.activity;

import java.util.List;

/** The steps of the bus route at "routeId" among those SubbranchRouteActivity found. */
public class BusRouteDetailsListActivity extends RouteDetailListBase {
	public BusRouteDetailsListActivity() {
		super(1);
	}

	@Override
	List steps() {
		// A missing routeId reads as 0.
		return (List) SubbranchRouteActivity.busStepsPerRoute.get(getIntent().getIntExtra("routeId", 0));
	}
}
