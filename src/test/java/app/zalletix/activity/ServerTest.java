package app.zalletix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.Server;

/** Runs each test against a fresh replacement server on a free local port, with no one logged in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected Server server;

	@Before
	public void startServer() throws Exception {
		server = new Server(0).start();
		ApiClient.setBaseUrl(server.getBaseUrl());
		AppSession.customer = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (answers arrive from the network threads), at most 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("condition not reached");
			}
			Thread.sleep(5);
		}
	}
}
