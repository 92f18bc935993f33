package app.zalletix.activity;

import java.util.List;

/** The steps of the route by car that SubbranchRouteActivity found (it keeps one). */
public class DriveRouteDetailListActivity extends RouteDetailListBase {
	public DriveRouteDetailListActivity() {
		// The 2 is passed on to the base as it stands.
		super(2);
	}

	@Override
	List steps() {
		// Reads SubbranchRouteActivity's static list, so this shows the last route found there.
		return SubbranchRouteActivity.driveStepInfos;
	}
}
