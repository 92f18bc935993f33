/*
 * Stand-in for the device's location service, which this build does not have: there is no position provider. The fix
 * is the one set with setFix (by a test, or by whoever knows where the device is) and stays until clearFix. A helper
 * that is started while a fix is set hands it to its listener, posted on the main thread; setting a new fix hands it to
 * every helper still started. With no fix set nothing is reported, as on a device without a location signal.
 */
package com.android.laidianyi.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.u1city.module.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.a15246.App;

/** Reports the device's position to one listener between startLocation and stopLocation. */
public class LocationHelper {
	/** The device's fix, shared by every helper; null while there is none. */
	private static Fix fix;

	/** Helpers between startLocation and stopLocation. */
	private static final List<LocationHelper> started = new ArrayList<LocationHelper>();

	/**
	 * The handler is bound to the main looper, so listeners always run on the main thread,
	 * whichever thread calls setFix or startLocation.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationListener listener;
	private Context context;

	public LocationHelper() {
	}

	/** Sets where the device is: it becomes the app's last known position and goes now to every started helper. */
	public static synchronized void setFix(double latitude, double longitude, String city) {
		// A null city becomes "", so listeners never receive null.
		fix = new Fix(latitude, longitude, city == null ? "" : city);
		keep(App.getInstance(), fix);
		for (LocationHelper helper : new ArrayList<LocationHelper>(started)) {
			helper.post(fix);
		}
	}

	/** The device no longer knows where it is: nothing more is reported. */
	public static synchronized void clearFix() {
		fix = null;
	}

	public void setLocationListener(LocationListener listener) {
		this.listener = listener;
	}

	/** Starts reporting: the current fix (if any) comes at once, later ones as they are set. */
	public void startLocation(Context context) {
		// The application context is kept because the started list is static and can outlive a
		// screen.
		this.context = context.getApplicationContext();
		synchronized (LocationHelper.class) {
			// Starting twice keeps one entry, so a single stopLocation removes it. A second start
			// still posts the current fix again.
			if (!started.contains(this)) {
				started.add(this);
			}
			if (fix != null) {
				post(fix);
			}
		}
	}

	/** Stops reporting; fixes already on their way are dropped. */
	public void stopLocation() {
		synchronized (LocationHelper.class) {
			started.remove(this);
		}
		listener = null;
	}

	private void post(final Fix current) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A fix posted before stopLocation is dropped here, because the helper is no
				// longer in started.
				if (!isStarted()) {
					return;
				}
				keep(context, current);
				// The listener is read once into a local, so a stopLocation on another thread
				// cannot turn the call into a null call.
				LocationListener target = listener;
				if (target != null) {
					target.onLocationChanged(current.latitude, current.longitude, current.city);
				}
			}
		});
	}

	private boolean isStarted() {
		synchronized (LocationHelper.class) {
			return started.contains(this);
		}
	}

	/**
	 * Keeps the fix where the screens look for the last known position: the App's fields, and the "CurrentLocation"
	 * setting as "longitude,latitude".
	 */
	private static void keep(Context context, Fix current) {
		App app = App.getInstance();
		if (app != null) {
			app.latitude = current.latitude;
			app.longitude = current.longitude;
			app.cityName = current.city;
		}
		if (context != null) {
			// Longitude comes first: latitude 31.2 and longitude 121.5 give "121.5,31.2".
			PreferenceUtil.putString(context, "CurrentLocation", current.longitude + "," + current.latitude);
		}
	}

	private static final class Fix {
		final double latitude;
		final double longitude;
		final String city;

		Fix(double latitude, double longitude, String city) {
			this.latitude = latitude;
			this.longitude = longitude;
			this.city = city;
		}
	}
}
