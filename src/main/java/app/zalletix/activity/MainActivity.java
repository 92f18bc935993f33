/*
 * Shows the current store's name as the title, or the app name when there is none. It
 * re-initialises AppSession and redraws the title whenever a customer-home or "me" refresh
 * broadcast arrives.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.android.laidianyi.common.AppSession;

/** The main screen the app settles on after the splash or the guide; it follows the customer's session. */
public class MainActivity extends BaseActivity {
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_main, 0);
	}

	@Override
	public void initView() {
		super.initView();
		titleText = (TextView) findViewById(R.id.title);
	}

	@Override
	public void initData() {
		super.initData();
		// Loads the session only when no customer is held yet, so a customer already in memory is
		// kept.
		if (AppSession.customer == null) {
			AppSession.init(this);
		}
		showSession();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_REFRESH_CUSTOMER_HOME");
		filter.addAction("ACTION_REFRESH_ME");
		// Both actions are added before registerBroadCast is called.
		setIntentFilter(filter);
		registerBroadCast();
	}

	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		super.onReceiveBroadCast(context, intent);
		// Unlike initData, this always re-initialises the session, so the title follows whatever
		// the session now holds.
		AppSession.init(this);
		showSession();
	}

	private void showSession() {
		// Any missing link (no customer, no store info or no name) falls back to the app name.
		if (AppSession.customer != null && AppSession.customer.getStoreInfo() != null
				&& AppSession.customer.getStoreInfo().getStoreName() != null) {
			titleText.setText(AppSession.customer.getStoreInfo().getStoreName());
		} else {
			titleText.setText(R.string.app_name);
		}
	}
}
