/*
 * Shows the about screen: a title made from the app name, a back button, and a web view that loads
 * an about page. The page's query carries the installed version name. It also carries either the
 * customer's store shop id or, when a multi-store id exists, that id with the shop id fixed at 0.
 * The session is initialised first when nobody is logged in. Nothing loads unless the session
 * holds a customer with store info.
 */
package app.zalletix.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.zalletix.a15246.R;

import com.android.laidianyi.common.AppSession;
import com.u1city.module.util.StringUtil;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initView() {
		super.initView();
		TextView titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText("关于" + getString(R.string.app_name));
		titleView.setTextSize(20);
		findViewById(R.id.left_image_btn).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.abount_webview);
		if(!AppSession.isLoggedIn()){
            AppSession.init(this);
        }
       // Both null checks are needed because the request reads the tmall shop id from the
       // customer's store info.
       if(AppSession.customer!=null && AppSession.customer.getStoreInfo()!=null){
    	   try {
       	    String moreStoreId =AppSession.getMoreStoreId();
       	    if(StringUtil.isEmpty(moreStoreId)){
       	    	webView.loadUrl("http://app.example/aboutUs?version="+getVersionName()+"&tmallShopId="+AppSession.customer.getStoreInfo().getTmallShopId());
       	    }else{
       	     	webView.loadUrl("http://app.example/aboutUs?version="+getVersionName()+"&tmallShopId=0&moreStoreId="+moreStoreId+"&ldyVersion="+"1.3.9");
       	    }
			} catch (Exception e) {
				// getVersionName throws NameNotFoundException here if the package lookup fails,
				// and the web view then stays blank.
				e.printStackTrace();
			}
       }
	    setFirstLoading(false);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_image_btn:
			finishAnimation();
			break;
		default:
			break;
		}

	}

	/**
	 * Asks the PackageManager for this app's own package info; the flags value 0 requests no extra
	 * data, and only versionName is used.
	 */
	private String getVersionName() throws PackageManager.NameNotFoundException {
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
		return packageInfo.versionName;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_about,
				R.layout.include_title);

	}
}
