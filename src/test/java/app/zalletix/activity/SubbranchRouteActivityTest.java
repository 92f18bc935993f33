/*
 * Tests the route screen, which searches routes between the customer's place and a store for bus,
 * drive or walk, lists them, and opens each route's steps in a separate list screen. Route types
 * 1, 2 and 3 are bus, drive and walk, going by the step screen each opens and by the buttons on
 * the map screen. Adapter position 0 comes before the first route, which is why the helpers read
 * position 1 and the waits look for more than one entry. SubbranchRouteActivity.busStepsPerRoute
 * is static and is read by the route map screen, so one test clears it first.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.laidianyi.model.RouteInfo;
import com.android.laidianyi.model.RouteSearchInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SubbranchRouteActivityTest extends ServerTest {

	/** What the store map hands over: from the customer's place to the store, 1504 m apart. */
	private static RouteSearchInfo search(int routeType) {
		// The two points lie 1504 m apart, which is the distance the route texts below show as
		// 1.50 km and 1504 m.
		RouteSearchInfo search = new RouteSearchInfo();
		search.setRouteType(routeType);
		search.setShopName("南京东路店");
		search.setCityCode("021");
		search.setCurrentLatitude(31.23);
		search.setCurrentLongitude(121.47);
		search.setShopLatitude(31.2363);
		search.setShopLongitude(121.484);
		return search;
	}

	private static SubbranchRouteActivity launch(int routeType) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubbranchRouteActivity.class)
				.putExtra("routeSearchInfo", search(routeType));
		SubbranchRouteActivity screen = Robolectric.buildActivity(SubbranchRouteActivity.class, intent).setup().get();
		// More than one entry means at least one route has arrived after the leading entry.
		waitFor(() -> routes(screen).getAdapter().getCount() > 1);
		return screen;
	}

	private static ListView routes(SubbranchRouteActivity screen) {
		return screen.routeListView.getRefreshableView();
	}

	/** The texts of the route list's first route: path, time, distance. */
	private static String firstRoute(SubbranchRouteActivity screen) {
		View row = routes(screen).getAdapter().getView(1, null, routes(screen));
		return text(row, R.id.route_path) + " " + text(row, R.id.route_duration) + " " + text(row, R.id.route_distance);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Opens the first route's steps and gives their texts. */
	private static String steps(SubbranchRouteActivity screen, Class<?> expected) {
		// Position 1 is the first route; the view argument is null because only the position is
		// used to pick the route.
		routes(screen).performItemClick(null, 1, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// The intent the route screen started is run as a real activity, so its step list is built
		// as the app would build it.
		Activity list = Robolectric.buildActivity(expected.asSubclass(Activity.class), next).setup().get();
		ListView steps = (ListView) list.findViewById(R.id.route_step_list);
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < steps.getAdapter().getCount(); i++) {
			// Each step row is a single TextView, and the texts are joined with ';'.
			texts.append(((TextView) steps.getAdapter().getView(i, null, steps)).getText()).append(';');
		}
		return texts.toString();
	}

	@Test
	public void eachWayOfTravelListsItsRouteWhoseStepsOpen() throws Exception {
		SubbranchRouteActivity screen = launch(1);
		// The bus route shows no walking, so the walking distance reads 0.00 km.
		assertEquals("直达 5分钟 步行0.00公里", firstRoute(screen));
		assertEquals("直达 起点 上车;直达 终点 下车;", steps(screen, BusRouteDetailsListActivity.class));

		screen.findViewById(R.id.map_route_drive).performClick();
		waitFor(() -> routes(screen).getAdapter().getCount() > 1);
		// Driving the 1504 m shows 3 minutes and 1.50 km; walking the same distance below shows 21
		// minutes.
		assertEquals("直线 3分钟 1.50公里", firstRoute(screen));
		assertEquals("沿直线行驶1504米;", steps(screen, DriveRouteDetailListActivity.class));

		screen.findViewById(R.id.map_route_walk).performClick();
		waitFor(() -> routes(screen).getAdapter().getCount() > 1);
		assertEquals("直线 21分钟 1.50公里", firstRoute(screen));
	}

	@Test
	public void swappingSearchesTheOtherWayInsteadOfAddingToTheRoutes() throws Exception {
		SubbranchRouteActivity screen = launch(3);
		screen.findViewById(R.id.swap_button).performClick();
		// Straight after the swap the adapter and the ListView agree on their counts, so the list
		// was not left out of step with its data.
		assertEquals(routes(screen).getAdapter().getCount(), routes(screen).getCount());
		assertEquals("南京东路店", text(screen.getWindow().getDecorView(), R.id.from));
		assertEquals("我的位置", text(screen.getWindow().getDecorView(), R.id.to));
		// After the new search answers, the list holds one route, not the old route plus the new
		// one.
		waitFor(() -> routes(screen).getAdapter().getCount() > 1);
		waitFor(() -> true);
		assertEquals(2, routes(screen).getAdapter().getCount());
	}

	@Test
	public void tappingAWayTwiceBeforeItsRoutesComeListsThemOnce() throws Exception {
		SubbranchRouteActivity screen = launch(3);
		screen.findViewById(R.id.map_route_bus).performClick();
		// Two taps before the first answer arrives still leave a single route in the list.
		screen.findViewById(R.id.map_route_bus).performClick();
		waitFor(() -> true);
		assertEquals(2, routes(screen).getAdapter().getCount());
	}

	@Test
	public void theBusRouteMapOpensWhenNoStepsAreKept() throws Exception {
		// With no steps kept, the route map opens with one entry in its step list.
		SubbranchRouteActivity.busStepsPerRoute.clear();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubbranchRouteMapActivity.class)
				.putExtra("routeSearchInfo", search(1));
		SubbranchRouteMapActivity map = Robolectric.buildActivity(SubbranchRouteMapActivity.class, intent).setup().get();
		assertEquals(1, map.routeList.getRefreshableView().getAdapter().getCount());
	}

	@Test
	public void theRouteMapShowsTheRouteFoundWithItsSteps() throws Exception {
		SubbranchRouteActivity screen = launch(2);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubbranchRouteMapActivity.class)
				.putExtra("routeSearchInfo", search(2))
				.putExtra("RouteInfo", (RouteInfo) screen.driveRoutes.get(0));
		SubbranchRouteMapActivity map = Robolectric.buildActivity(SubbranchRouteMapActivity.class, intent).setup().get();

		assertEquals("直线", text(map.getWindow().getDecorView(), R.id.activity_amap_navigation_path_TextView));
		assertEquals("1.50公里", text(map.getWindow().getDecorView(), R.id.activity_amap_navigation_distance_TextView));
		ListView steps = map.routeList.getRefreshableView();
		// The step list holds 2 entries, and its single drive step is at position 1.
		assertEquals(2, steps.getAdapter().getCount());
		assertEquals("沿直线行驶1504米", ((TextView) steps.getAdapter().getView(1, null, steps)).getText().toString());
	}
}
