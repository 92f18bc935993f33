package app.zalletix.a15246;

import android.app.Application;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.net.URI;

/** The application: image loader, API client and session are ready before any screen starts. */
public class App extends Application {
	/**
	 * Null until onCreate runs; getInstance returns this field as it stands.
	 */
	private static App instance;

	/** The last known position of the customer. */
	public double latitude;
	public double longitude;
	public String cityName;

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Each library is set up once, here, before any screen can use it.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		ApiClient.getInstance().init(this);
		AppSession.init(this);
	}

	/**
	 * The picture a share shows when it has none of its own: the server's default image, at /files/default.png of the
	 * API's address ("" while that address is not set).
	 */
	public String getDefaultImageUrl() {
		String base = ApiClient.getBaseUrl();
		if (base == null) {
			return "";
		}
		try {
			URI api = new URI(base);
			// Only the base's scheme and authority are kept, so a base ending in a path such as
			// /v1/ still gives /files/default.png at the host root.
			return new URI(api.getScheme(), api.getAuthority(), "/files/default.png", null, null).toString();
		} catch (Exception e) {
			return "";
		}
	}
}
