/*
 * Tests the store map screen: the marker for the customer's place, the store marker, the camera
 * target, and the route search handed on to the route screen. The place comes either from a test
 * fix set on LocationManagerProxy or from the "CurrentLocation" preference, and the screen's
 * currentLatitude shows which one it used. The @After method clears the test fix so that one
 * test's fix does not reach the next test.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.android.laidianyi.model.RouteSearchInfo;
import com.u1city.module.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class SubbranchMapActivityTest extends ServerTest {

	@After
	public void forgetThePlace() {
		LocationManagerProxy.clearTestLocation();
	}

	private static SubbranchMapActivity launch() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubbranchMapActivity.class).putExtra(
				"detail_subbranch_info", SubbranchInfoActivityTest.store("101", "南京东路店", "31.2363", "121.484"));
		return Robolectric.buildActivity(SubbranchMapActivity.class, intent).setup().get();
	}

	/**
	 * A tolerance of 1e-9 compares the doubles as exact to well beyond the coordinates' precision.
	 */
	private static void assertAt(double latitude, double longitude, LatLng at) {
		assertEquals(latitude, at.latitude, 1e-9);
		assertEquals(longitude, at.longitude, 1e-9);
	}

	private static RouteSearchInfo route(SubbranchMapActivity screen, int button) {
		// Each travel button starts the route screen, and the helper returns the search it was
		// handed.
		screen.findViewById(button).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(SubbranchRouteActivity.class.getName(), next.getComponent().getClassName());
		return (RouteSearchInfo) next.getSerializableExtra("routeSearchInfo");
	}

	@Test
	public void theStoreIsMarkedWithTheCustomersPlaceAndARouteStartsFromThere() throws Exception {
		LocationManagerProxy.setTestLocation(31.23, 121.47, "021");
		SubbranchMapActivity screen = launch();
		// currentLatitude stays at zero until the fix arrives.
		waitFor(() -> screen.currentLatitude > 0);

		List<Marker> markers = screen.aMap.getMarkers();
		// Marker 0 is the customer's place and marker 1 is the store, whose info window is open.
		assertAt(31.23, 121.47, markers.get(0).getPosition());
		assertAt(31.2363, 121.484, markers.get(1).getPosition());
		assertTrue(markers.get(1).isInfoWindowShown());
		// The camera centres on the store, not on the customer.
		assertAt(31.2363, 121.484, screen.aMap.getCameraPosition().target);

		RouteSearchInfo route = route(screen, R.id.location_Car);
		// The car button asks for route type 2.
		assertEquals(2, route.getRouteType());
		assertEquals("南京东路店", route.getShopName());
		assertEquals("021", route.getCityCode());
		assertEquals(31.23, route.getCurrentLatitude(), 1e-9);
		assertEquals(121.47, route.getCurrentLongitude(), 1e-9);
		assertEquals(121.484, route.getShopLongitude(), 1e-9);
	}

	@Test
	public void withoutAFixTheLastKnownPlaceIsTakenAndLocatingAgainTakesTheNewFix() throws Exception {
		// The stored place is longitude first, then latitude: "121.47,31.23" is read back below as
		// latitude 31.23 and longitude 121.47.
		PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "CurrentLocation", "121.47,31.23");
		SubbranchMapActivity screen = launch();
		// Without a fix, the nearby button still centres the camera on the store.
		screen.findViewById(R.id.location_Nearby).performClick();
		assertAt(31.2363, 121.484, screen.aMap.getCameraPosition().target);

		RouteSearchInfo route = route(screen, R.id.location_Foot);
		// The walking button asks for route type 3.
		assertEquals(3, route.getRouteType());
		assertEquals(31.23, route.getCurrentLatitude(), 1e-9);
		assertEquals(121.47, route.getCurrentLongitude(), 1e-9);

		LocationManagerProxy.setTestLocation(31.24, 121.48, "021");
		// A fix set after launch is still taken, replacing the stored place.
		waitFor(() -> screen.currentLatitude == 31.24);
		// one fix is taken; a later one only when asked to locate again
		LocationManagerProxy.setTestLocation(31.25, 121.49, "021");
		// An always-true wait lets pending callbacks run once, so a second fix would have been
		// delivered by now if the screen were listening.
		waitFor(() -> true);
		assertEquals(31.24, screen.currentLatitude, 1e-9);
		// Locating again takes the newest fix and moves the customer's marker to it.
		screen.findViewById(R.id.refresh_location).performClick();
		waitFor(() -> screen.currentLatitude == 31.25);
		assertAt(31.25, 121.49, screen.aMap.getMarkers().get(0).getPosition());
	}
}
