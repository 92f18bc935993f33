package app.zalletix.activity;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;

import app.zalletix.R;

/**
 * SubbranchMapActivity's buttons: a route to the store by car (2), bus (1) or on foot (3), the store's place, and locating
 * the customer again.
 */
class NavClickListener implements View.OnClickListener {
	private final SubbranchMapActivity owner;

	NavClickListener(SubbranchMapActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_Car:
			// startRoute takes the route kind as a number: 2 by car, 1 by bus, 3 on foot.
			owner.startRoute(2);
			break;
		case R.id.location_Bus:
			owner.startRoute(1);
			break;
		case R.id.location_Foot:
			owner.startRoute(3);
			break;
		case R.id.location_Nearby:
			// Only the map's centre moves to the store; the zoom stays as it is.
			owner.aMap.moveCamera(CameraUpdateFactory.changeLatLng(owner.shopLatLng));
			break;
		case R.id.refresh_location:
			// locating again: the map hands the next fix to the screen as at the start
			owner.aMap.setMyLocationEnabled(false);
			owner.aMap.setMyLocationEnabled(true);
			break;
		default:
			break;
		}
	}
}
