// Stand-in for the AMap location SDK's LocationManagerProxy (the real SDK is not served by any registry).
// There is no position provider: the fix comes from setTestLocation, which a test or a debug setting calls. A listener
// registered while a fix is set gets it once, posted on the main thread; setting a new fix delivers it to every listener
// still registered. With no fix set nothing is delivered, as on a device without a location signal.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

	/** The stand-in fix, shared by every instance; null while none is set. */
	private static Fix testFix;

	/** Instances that have listeners registered and are not destroyed. */
	private static final List<LocationManagerProxy> active = new ArrayList<LocationManagerProxy>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Registration> registrations = new ArrayList<Registration>();
	private boolean destroyed;

	private LocationManagerProxy() {
	}

	/** Each call gives a new proxy: one that was destroyed cannot be handed out again. */
	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/**
	 * Stand-in hook (the app does not call it): sets the fix that the proxies deliver, and delivers it now to every
	 * listener still registered.
	 */
	public static synchronized void setTestLocation(double latitude, double longitude, String cityCode) {
		testFix = new Fix(latitude, longitude, cityCode);
		for (LocationManagerProxy proxy : new ArrayList<LocationManagerProxy>(active)) {
			for (Registration registration : new ArrayList<Registration>(proxy.registrations)) {
				proxy.post(registration, testFix);
			}
		}
	}

	/** Stand-in hook (the app does not call it): no fix any more, so nothing is delivered. */
	public static synchronized void clearTestLocation() {
		testFix = null;
	}

	/**
	 * minTime and minDistance are ignored and no position is ever sought here, unlike the SDK's
	 * proxy, which paces real fixes from the network or GPS by them.
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			AMapLocationListener listener) {
		if (listener == null || destroyed) {
			return;
		}
		Registration registration = new Registration(provider, listener);
		synchronized (LocationManagerProxy.class) {
			registrations.add(registration);
			if (!active.contains(this)) {
				active.add(this);
			}
			if (testFix != null) {
				post(registration, testFix);
			}
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		synchronized (LocationManagerProxy.class) {
			for (int i = registrations.size() - 1; i >= 0; i--) {
				if (registrations.get(i).listener == listener) {
					registrations.get(i).removed = true;
					registrations.remove(i);
				}
			}
			if (registrations.isEmpty()) {
				active.remove(this);
			}
		}
	}

	/** Drops every listener; fixes already posted are not delivered. (The name is the SDK's spelling.) */
	public void destory() {
		synchronized (LocationManagerProxy.class) {
			destroyed = true;
			for (Registration registration : registrations) {
				registration.removed = true;
			}
			registrations.clear();
			active.remove(this);
		}
	}

	private void post(final Registration registration, final Fix fix) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (registration.removed || destroyed) {
					return;
				}
				AMapLocation location = new AMapLocation(
						registration.provider == null ? LocationProviderProxy.AMapNetwork : registration.provider);
				location.setLatitude(fix.latitude);
				location.setLongitude(fix.longitude);
				location.setCityCode(fix.cityCode);
				location.setTime(System.currentTimeMillis());
				registration.listener.onLocationChanged(location);
			}
		});
	}

	private static final class Fix {
		final double latitude;
		final double longitude;
		final String cityCode;

		Fix(double latitude, double longitude, String cityCode) {
			this.latitude = latitude;
			this.longitude = longitude;
			this.cityCode = cityCode;
		}
	}

	private static final class Registration {
		final String provider;
		final AMapLocationListener listener;
		volatile boolean removed;

		Registration(String provider, AMapLocationListener listener) {
			this.provider = provider;
			this.listener = listener;
		}
	}
}
