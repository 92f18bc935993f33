package app.zalletix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.CustomerModel;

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
		// Port 0 lets the system pick a free port; the base URL follows from it.
		server = new Server(0).start();
		ApiClient.setBaseUrl(server.getBaseUrl());
		// The session is static, so it is cleared or a login would carry over to the next test.
		AppSession.customer = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Logs a customer of the seed data in, as the login answer would. */
	protected CustomerModel login(int customerId) {
		JSONObject customer = server.find("customers", "customerId", customerId);
		// A token derived from the id, so each customer's token differs.
		customer.put("token", "token-" + customerId);
		AppSession.customer = JSON.toJavaObject(server.session(customer), CustomerModel.class);
		return AppSession.customer;
	}

	/** The code the server sent to the phone by SMS (it stays in the server's memory). */
	protected String sentCode(String phone) {
		return server.find("verifyCodes", "phone", phone).getString("code");
	}

	/** Runs the main looper until the condition holds (answers arrive from the network threads), at most 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs the tasks that network threads have posted to the main thread, where the
			// answers are handled.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// Checked after the condition, so the last run before the deadline still counts.
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("condition not reached");
			}
			// A short sleep lets the network threads make progress between checks.
			Thread.sleep(5);
		}
	}
}
