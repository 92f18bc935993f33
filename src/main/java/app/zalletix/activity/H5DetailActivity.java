/*
 * Shows a web page in a WebView, choosing the address from the "type" extra, and exposes a
 * JavaScript bridge named local_obj together with a custom client, download listener and source
 * loader. onCreate reads the extras, wires the title bar and then calls loadPage. Closing returns
 * result code 11 with push-up animations. On destroy the WebView is hidden and
 * H5WebViewReleaseRunnable is posted after the zoom-controls timeout. onPause and onResume report
 * to MobclickAgent.
 */
package app.zalletix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.common.JavaScriptHandler;
import com.android.laidianyi.common.WebSourceLoader;
import com.u1city.module.common.AppLogger;
import com.u1city.module.util.NumberUtil;
import com.umeng.analytics.MobclickAgent;

public class H5DetailActivity extends BaseActivity implements
		View.OnClickListener
{
	TextView titleView;
	TextView closeView;
	
	WebView webView = null;
	JavaScriptHandler jsHandler;

	// 页面类型，决定加载的地址
	private int pageType = 1;
	private ImageView rightImage;
	private String url = "";
	private WebSourceLoader webSourceLoader = new H5WebSourceLoader(this) ;
	// The shop's H5 site, over HTTPS, and the page shown, which H5WebViewClient updates as each page starts.
	private static final String OWN_SITE = "https://h5.example/";
	String pageUrl = "";
	
	Runnable hideZoomTask =  new H5HideZoomRunnable(this);

	@SuppressLint("JavascriptInterface")
	private void loadPage()
	{
		// The bridge is built and registered before the first loadUrl, so the page can reach
		// local_obj from its first load.
		jsHandler = new JavaScriptHandler(webView, this);
		jsHandler.setWebSourceLoader(webSourceLoader);
		webView.addJavascriptInterface(jsHandler, "local_obj");

		if (webView.getSettings() != null)
		{
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);
		}

		webView.setDownloadListener(new H5DownloadListener(this));

		webView.setWebViewClient(new H5WebViewClient(this));

		// Types 1 and 3 to 7 map to fixed addresses and type 2 to the "url" extra; any other type,
		// 100 included, leaves the address empty and isOwnPage false.
		String urlString = "";
		if (pageType == 1)
		{
			urlString = "https://h5.example/fxdIntroduce";
		} else if (pageType == 2)
		{
			urlString = url;
		} else if (pageType == 3)
		{
			urlString = "https://h5.example/noAuthNotice";
		} else if (pageType == 4)
		{
			urlString = "https://h5.example/djqIntroduce";
		} else if (pageType == 5)
		{
			// Types 5 and 6 append the customer id, so AppSession.customer must be set when these
			// pages open.
			urlString = "https://h5.example/jfIntroduce?easyAgentId="
					+ AppSession.customer.getCustomerId();
		} else if (pageType == 6)
		{
			urlString = "https://h5.example/hyIntroduce?easyAgentId="
					+ AppSession.customer.getCustomerId();
		} else if (pageType == 7)
		{
			urlString = "https://h5.example/userRegister";
		}

		AppLogger.debug("H5DetailActivity", "url:" + urlString);
		// Set before loading, so isOwnPage reflects the requested address even before
		// H5WebViewClient reports the first page start.
		pageUrl = urlString;
		webView.loadUrl(urlString);
	}

	/**
	 * Whether the page shown is on the shop's H5 site over HTTPS. The page bridge (local_obj) acts only for these, so a
	 * page of another site (a followed link or an address handed in), or one sent in clear, does not reach it.
	 */
	boolean isOwnPage() {
		return pageUrl != null && pageUrl.startsWith(OWN_SITE);
	}

	public void closePage()
	{
		Intent intent = new Intent();
		// Returns result code 11 with an empty intent; the push-up animations replace the default
		// finish transition.
		setResult(11, intent);	
		
		finish();
		overridePendingTransition(R.anim.push_up_in,
				R.anim.push_up_out);
	}

	protected void hideZoomControls()
	{
		if (webView != null)
		{
			if (webView.getSettings() != null)
			{
				// Zoom stays enabled, but the on-screen controls are switched off before the view
				// is hidden.
				webView.getSettings().setBuiltInZoomControls(true);
				webView.getSettings().setDisplayZoomControls(false);
			}

			webView.setVisibility(View.GONE);

			// Waits the platform zoom-controls timeout so that any shown controls have faded
			// before the release task runs on this thread's looper.
			long zoomTime = ViewConfiguration.getZoomControlsTimeout();
			new Handler().postDelayed(new H5WebViewReleaseRunnable(this), zoomTime);
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, R.layout.activity_h5_detail,
		R.layout.title_bar_h5);

		webView = (WebView) findViewById(R.id.webView);

		Intent intent = getIntent();
		// Callers send the type as a string, as FuVoucherActivity does with "4", so it is parsed
		// here with -1 passed as the first argument.
		pageType = NumberUtil.toInt(-1, intent.getStringExtra("type"));

		// Replaces the empty default only when the extra is present; only type 2 uses it.
		if (intent.getStringExtra("url") != null)
			url = intent.getStringExtra("url");

		titleView = (TextView) findViewById(R.id.titleView);
		
		closeView = (TextView) findViewById(R.id.closeView);
		closeView.setOnClickListener(this);
		
		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		rightImage = (ImageView) findViewById(R.id.rightImage);

		// Type 100 is the only type that shows the right image.
		if (pageType == 100)
		{
			rightImage.setVisibility(View.VISIBLE);
		} else
		{
			rightImage.setVisibility(View.GONE);
		}
		rightImage.setOnClickListener(this);

		loadPage();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		hideZoomControls();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The hardware back key closes the page outright, whereas the title back button first
		// walks back through web history.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
			closePage();
		}

		return false;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.closeView:
			closePage();
			break;
		case R.id.backButton:
			if (webView.canGoBack())
			{
				webView.goBack();
			} else
			{
				closePage();
			}
			break;
		}
	}

	public void onPause()
	{
		super.onPause();

		// Pairs with MobclickAgent.onResume, so the analytics session covers only the time this
		// screen is in front.
		MobclickAgent.onPause(this);
	}

	public void onResume()
	{
		super.onResume();

		MobclickAgent.onResume(this);
	}

}
