/*
 * Runs one screen of the app under Robolectric against a local test server and reports what ends
 * up showing. It can log in a seeded customer, then launches the requested activity with extras
 * parsed from a system property. After that it keeps idling the main looper and follows each newly
 * started activity until six rounds in a row start nothing. It prints the visible texts of the
 * final screen and of any dialog on top, then draws both into one bitmap saved as a PNG.
 */
package app.zalletix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.CustomerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.Server;

/**
 * Starts the app as its host would, against the replacement server: -Dscreen=activity class (default the
 * launcher), -Dextras=key=value,key=int:5, -Dcustomer=id of a seed customer to log in. Follows the screens it opens until one stays, prints its name and visible
 * texts and writes target/screen.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Port 0 lets the server choose a free port, and the client is pointed at the real address
		// before any screen makes a request.
		Server server = new Server(0).start();
		ApiClient.setBaseUrl(server.getBaseUrl());
		String customerId = System.getProperty("customer", "");
		if (customerId.length() > 0) {
			JSONObject customer = server.find("customers", "customerId", customerId);
			// The session needs a token, so one is built from the id before the server turns the
			// record into a session.
			customer.put("token", "token-" + customerId);
			AppSession.login(RuntimeEnvironment.getApplication(), JSON.toJavaObject(server.session(customer), CustomerModel.class));
		}
		Intent intent = new Intent().setClassName("app.zalletix",
				System.getProperty("screen", "app.zalletix.activity.WelcomeActivity"));
		// Each comma-separated pair is split at its first '=' only, and entries without '=' are
		// skipped, including the empty default. A value prefixed int: is sent as an integer, so
		// count=int:5 gives the int 5; any other value is sent as a string.
		for (String pair : System.getProperty("extras", "").split(",")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				if (kv[1].startsWith("int:")) {
					intent.putExtra(kv[0], Integer.parseInt(kv[1].substring(4)));
				} else {
					intent.putExtra(kv[0], kv[1]);
				}
			}
		}
		Activity activity = launch(intent);
		// quiet counts rounds in a row that started nothing and is reset whenever a screen starts,
		// so the loop ends after six idle rounds of about 700 ms each.
		for (int quiet = 0; quiet < 6;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			// Idling only runs the looper, so the real sleep gives other threads time to finish
			// and post their results.
			Thread.sleep(200);
			Intent next = shadowOf(activity).getNextStartedActivity();
			// An intent without a component cannot be launched by class name, so it counts as a
			// quiet round.
			if (next != null && next.getComponent() != null) {
				System.out.println("-> " + next.getComponent().getClassName());
				activity = launch(next);
				quiet = 0;
			} else {
				quiet++;
			}
		}
		System.out.println("SCREEN " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("DIALOG");
			printTexts(dialog.getWindow().getDecorView());
		}
		// Both sizes are at least 1 because createBitmap rejects zero, which a decor view that was
		// never laid out can report.
		Bitmap bm = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		root.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View decor = dialog.getWindow().getDecorView();
			// The dialog has its own window, so the canvas is shifted to centre its decor over the
			// screen; a 600 px wide dialog on a 1080 px screen starts at x 240.
			canvas.translate((root.getWidth() - decor.getWidth()) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
			decor.draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		server.stop();
	}

	@SuppressWarnings("unchecked")
	private static Activity launch(Intent intent) throws Exception {
		// Robolectric builds activities from a class, so the component name is resolved by
		// reflection; the cast is unchecked because the type is only known at run time.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, and visible() attaches its
		// window so the views are laid out and can be drawn.
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	private static void printTexts(View v) {
		// A view that is not visible skips its whole subtree, so hidden texts are never printed.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
