package app.zalletix.a15246;

import android.app.Application;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** The application: image loader, API client and session are ready before any screen starts. */
public class App extends Application {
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
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		ApiClient.getInstance().init(this);
		AppSession.init(this);
	}
}
