package app.zalletix.activity;

import java.util.List;

/** The steps of the route on foot that SubbranchRouteActivity found (it keeps one). */
public class WalkRouteDetailListActivity extends RouteDetailListBase {
	public WalkRouteDetailListActivity() {
		super(3);
	}

	@Override
	List steps() {
		// Reads SubbranchRouteActivity's static list as it is at call time.
		return SubbranchRouteActivity.walkStepInfos;
	}
}
