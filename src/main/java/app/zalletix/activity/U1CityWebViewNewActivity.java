/*
 * Shows a store web page like U1CityWebViewActivity, but takes its input from named intent extras
 * instead of a RequestParamsModel. initView binds the header views and configures the WebView.
 * initData then binds the shop views, reads the extras and loads the page, so extras stays null
 * until initData runs. The URL starts from U1CityWebViewActivity.WEB_SHOP_URL and gets a path
 * chosen by URL_TYPE. Share, collect and pay follow the same pattern of lazily built helpers and a
 * one-shot payNotStarted flag.
 */
package app.zalletix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15246.App;
import app.zalletix.a15246.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.common.ShareHelper;
import com.android.laidianyi.pay.PayHelper;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.U1CityShareModel;
import com.android.laidianyi.widget.CancelDialog;
import com.u1city.module.common.AppLogger;
import com.u1city.module.util.PreferenceUtil;
import com.u1city.module.util.StringUtil;
import com.taobao.tae.sdk.callback.CallbackContext;

/**
 * WebView页面，支持分享,标题栏显示pagetitle信息。
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class U1CityWebViewNewActivity extends BaseActivity {
	/** 请求参数 */
	 Bundle extras;

	/** 分享数据 */
	private U1CityShareModel shareModel = new U1CityShareModel();

	/** 加载的url */
	StringBuffer urlBuilder = new StringBuffer(U1CityWebViewActivity.WEB_SHOP_URL);
	/** 是否收藏 */
	boolean isCollection;
    /** agentId */
    private int agentId=0;
	/** 收藏请求的类型参数 */
	int itemType = 0;
	/** 分享id */
	String shareId = "";
	/** 如果title为空，则从extras中读取 */
	private String shareTitle = "";
	/** 如果summary为空，则使用默认summary */
	String shareSummary = "";
	/** 如果imageUrl为空，则从extras读取 */
	String shareImageUrl = "";
	boolean enabled = true;
	/** 点击返回时是否直接退出，否则弹出取消支付窗口，默认为true */
	boolean finishOnBack = true;
	/** 退出时，通知首页刷新 */
	boolean refreshHomeOnDestroy = false;
	boolean forceExit = false;

	/** 分享帮助类 */
	private ShareHelper shareHelper = new ShareHelper(this);
	Handler handler = new Handler();

	/**
	 * Found in bindViews and set back to null by destroyWebView.
	 */
	WebView webView;
	/** 返回 */
	TextView backButton;
	/** 小店左上角标题 */
	private TextView cityText;
	/** 距离 */
	private TextView distanceText;
	/** 页头pageTitle标题 */
	TextView titleText;
	/** 收藏 */
	private ImageView collectImage;
	/** 分享 */
	private ImageView shareIcon;
	/** 小店布局 */
	private View shopView;
	/** 小店图标 */
	private ImageView shopImage;
	/** 取消支付窗口 */
	CancelDialog cancelPayDialog;
	/** 支付帮助类 */
	private PayHelper payHelper;

	/** 是否尚未发起支付 */
	boolean payNotStarted = true;

	/**
	 * webViewClient.
	 */
	protected WebViewClient webViewClient = new U1CityWebViewNewClient(this);

	/**
	 * clickListener.
	 */
	private View.OnClickListener clickListener = new U1CityWebViewNewClickListener(this);

	/**
	 * chromeClient.
	 */
	private WebChromeClient chromeClient = new U1CityWebViewNewChromeClient(this);

	/**
	 * 设置收藏icon.
	 */
	final void setCollectIcon(boolean collected) {
		if (collected) {
			// collectImage is found by bindViews, or by setHeader if it is still null.
			collectImage.setImageResource(R.drawable.collect_gray);
		} else {
			collectImage.setImageResource(R.drawable.collect_white);
		}
	}

	/**
	 * Whether the page shown is one of the shop's own pages (under U1CityWebViewActivity.WEB_SHOP_URL, over HTTPS).
	 * The page bridges act only for these, so a page of another site (a followed link), or one sent in clear, reaches
	 * none of them. Call on the UI thread.
	 */
	final boolean isOwnPage() {
		String url = webView != null ? webView.getUrl() : null;
		// The trailing slash in the prefix stops a host that merely begins with the same letters
		// from matching. getUrl is null before any load.
		return url != null && url.startsWith(U1CityWebViewActivity.WEB_SHOP_URL + "/");
	}

	private void bindViews() {
		// Finds the header views and attaches the one shared click listener. The shop views are
		// found later, in bindShopViews.
		webView = (WebView) findViewById(R.id.content_web_view);
		backButton = (TextView) findViewById(R.id.activity_web_view_back_button);
		titleText = (TextView) findViewById(R.id.activity_web_view_title);
		collectImage = (ImageView) findViewById(R.id.activity_web_view_collect);
		shareIcon = (ImageView) findViewById(R.id.activity_web_view_share);
		findViewById(R.id.activity_web_view_header).setOnClickListener(
				clickListener);
		backButton.setOnClickListener(clickListener);
		collectImage.setOnClickListener(clickListener);
		shareIcon.setOnClickListener(clickListener);
	}

	private void configWebView() {
		// Runs from initView, so the bridges, settings and clients are in place before initData
		// loads the page.
		webView.addJavascriptInterface(new U1CityWebViewNewJsBridge(this),
				"local_obj");
		webView.addJavascriptInterface(new U1CityWebViewNewAndroidBridge(this),
				"android");

		WebSettings webSettings = webView.getSettings();
		if (webSettings != null) {
			webSettings.setBuiltInZoomControls(true);
			// 隐藏缩放按钮
			webSettings.setDisplayZoomControls(false);
			webSettings.setJavaScriptEnabled(true);

			// Below API 19, automatic image loading is turned off.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 判断>=19，即4.4
				webSettings.setLoadsImagesAutomatically(true);
			} else {
				webSettings.setLoadsImagesAutomatically(false);
			}

			webSettings.setDatabaseEnabled(true);
			// The app-private "database" directory is also the geolocation database path.
			String dir = this.getApplicationContext()
					.getDir("database", Context.MODE_PRIVATE).getPath();
			webSettings.setGeolocationEnabled(true);
			webSettings.setGeolocationDatabasePath(dir);
			webSettings.setDomStorageEnabled(true);
		}

		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
	}

	private void bindShopViews() {
		// Runs from initData. setHeader uses shopView without looking it up, so it relies on this
		// having run.
		shopView = findViewById(R.id.activity_web_view_shop);
		shopImage = (ImageView) findViewById(R.id.shop_image_web_view_shop);
		cityText = (TextView) findViewById(R.id.shop_text_city_name);
		distanceText = (TextView) findViewById(R.id.shop_text_city_distance);
		findViewById(R.id.activity_web_view_header_shop).setOnClickListener(
				clickListener);

		// set logo
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				AppSession.customer.getStoreInfo().getLogoUrl(),
				shopImage, ImageOptionsFactory.create(R.drawable.shop_default));

		String distance = PreferenceUtil.getString(this,
				"distance");
		StringUtil.setText(distanceText, distance);
		StringUtil.setText(cityText, AppSession.customer.getStoreInfo().getCity());

	}

	private void readIntent() {
        // The session is initialised before the customer id is read.
        AppSession.init(this);
        agentId = AppSession.customer.getCustomerId();
        // The intent must carry extras, because the next line reads from them directly.
        extras = getIntent().getExtras();
		isCollection = extras.getBoolean("IS_COLLECTION", false);

	}

	/**
	 * 加载URL，必须在配置好WebView后调用
	 */
	private void loadPageUrl() {

		String currentLocation = PreferenceUtil.getString(this, "CurrentLocation", "0,0");
		String goodsID = extras.getString("GOODS_ID");
		String articleId = extras.getString("ARTICLE_ID");
		String noticeID = extras.getString("NOTICE_ID");
		String dynamicId = extras.getString("DYNAMIC_ID");
		String tmallid = extras.getString("TMALL_SHOP_ID");
		String tradeID = extras.getString("TRADE_ID");
		// A missing URL_TYPE reads as 0 and falls to default, which loads the bare base URL.
		// Example: URL_TYPE 5 with DYNAMIC_ID "7" and NUM_OF_SHOWN_IMAGE 3 appends
		// "/dynamicDetail?id=7&no=3". Unlike the other activity, no "&version=new" is added.
		switch (extras.getInt("URL_TYPE")) {
		case 1:
			// 商品详情
			urlBuilder.append("/itemDetail?localItemId=");
			urlBuilder.append(goodsID);
			urlBuilder.append("&location="+currentLocation);
			urlBuilder.append("&itemType=0");
			break;

		case 2:
			urlBuilder.append("/articleDetail?id=");
			urlBuilder.append(articleId);
			urlBuilder.append("&location="+currentLocation);
			break;

		case 3:
			urlBuilder.append("/announcementDetail?id=");
			urlBuilder.append(noticeID);
			break;

		case 4:
			urlBuilder.append("/home?tmallShopId=");
			urlBuilder.append(tmallid);
			urlBuilder.append("&location="+currentLocation);
			break;
		case 5:
			urlBuilder.append("/dynamicDetail?id=");
			urlBuilder.append(dynamicId);

			int imageNum = extras.getInt("NUM_OF_SHOWN_IMAGE", -1);
			if (imageNum > 0) {
				urlBuilder.append("&no="+imageNum);
			}
			break;

		case 6:
			urlBuilder.append("/shopCart?1=1");
			break;

		case 7:
			urlBuilder.append("/pay/wixin/paySuccess?tradeNo=");
			urlBuilder.append(tradeID);
			break;

		case 8:
			urlBuilder.append("/pay/wixin/payFailed?tradeNo=");
			urlBuilder.append(tradeID);
			break;
			case 9:
                // Types 9 and 10 both use GOODS_ID, with itemType 1 and 2 respectively.
                urlBuilder.append("/businessItemDetail?businessItemId=");
                urlBuilder.append(goodsID);
				urlBuilder.append("&itemType=1");
				urlBuilder.append("&location="+currentLocation);
				break;
			case 10:
                urlBuilder.append("/businessItemDetail?businessItemId=");
                urlBuilder.append(goodsID);
				urlBuilder.append("&itemType=2");
				urlBuilder.append("&location="+currentLocation);
				break;
		default:
			break;
		}

		AppLogger.debug(TAG, "loadUrl:" + urlBuilder.toString());

		if (webView != null) {
			// The agent id and app flag go only into the loaded URL, not into urlBuilder, which
			// share sends.
			webView.loadUrl(urlBuilder.toString() + "&easyAgentId=" + agentId
					+ "&app=1");
		}
	}

	/**
	 * 取消支付
	 */
	final void showCancelPayDialog() {
		if (cancelPayDialog == null) {
			// Built on first use and reused after that; its width is 5/6 of the screen.
			int width = com.u1city.module.util.DimensUtil.getScreenWidth(this) * 5 / 6;
			cancelPayDialog = new CancelDialog(this, width);
			cancelPayDialog.getMessageView().setText(
					"\u786e\u5b9a\u53d6\u6d88\u652f\u4ed8\uff1f");
			cancelPayDialog.setConfirmListener(new U1CityWebViewNewCancelPayConfirmListener(this));
			cancelPayDialog.setCancelListener(new U1CityWebViewNewCancelPayCancelListener(this));
		}
		cancelPayDialog.show();
	}

	/**
	 * 显示我的订单页面.
	 */
	final void openMyOrders() {
		Intent intent = new Intent(this, MyOrderActivity.class);
		// Opens the order list on tab 1.
		intent.putExtra("EXTRA_ORDER_TAB_ID", 1);
		startActivity(intent, false);
	}

	/**
	 * 分享.
	 */
	final void share() {
		if (extras != null) {
			// shareId starts empty and must hold a decimal integer by now; Integer.parseInt throws
			// otherwise.
			shareModel.setShareId(Integer.parseInt(shareId));
			shareModel.setTargeturl(urlBuilder.toString());
			// Values read from the extras are stored back into the fields, so later shares reuse
			// them. The summary falls back to the store description for every page type.
			if (StringUtil.isEmpty(shareTitle)) {
				shareTitle = extras.getString("SHARE_TITLE");
			}
			shareModel.setTitle(shareTitle);
			if (StringUtil.isEmpty(shareSummary)) {
				shareSummary = extras.getString("SHARE_SUMMARY");
				if (StringUtil.isEmpty(shareSummary)) {
					shareSummary = AppSession.customer.getStoreInfo().getDescription();
				}
			}
			shareModel.setSummary(shareSummary);
			// The suffix is added to a URL from either the field or the extras, but not to the
			// default image. shareImageUrl itself is not changed.
			String imageUrl = shareImageUrl;
			if (StringUtil.isEmpty(imageUrl)) {
				imageUrl = extras.getString("SHARE_IMAGE_URL");
				if (!StringUtil.isEmpty(imageUrl)) {
					imageUrl += "_150x150q90.jpg";
				}else{
					imageUrl=App.getInstance().getDefaultImageUrl();
				}
			} else {
				imageUrl += "_150x150q90.jpg";
			}

			shareModel.setImageurl(imageUrl);

		 	AppLogger.info(TAG, "shareData:" + shareModel.toString());
			shareHelper.share(shareModel, false);
		}
	}

	/**
	 * 向后台提交收藏或取消收藏
	 */
	final void toggleCollect() {
		// Sends type 0 when the IS_COLLECTION extra was true, otherwise 1. isCollection is not
		// changed here.
		String goodsID = extras.getString("GOODS_ID");
		if (!StringUtil.isEmpty(goodsID)) {
			AppLogger.debug(TAG, "goodsId:" + goodsID);

			int type = 1;

			if (isCollection) {
				type = 0;
			}
            ApiClient.getInstance().collect(itemType,AppSession.customer.getCustomerId() + "", goodsID,
                    type, new U1CityWebViewNewCollectCallback(this, this));

		}
	}

	final void finishWithResult() {
		// Sets result code 5 before finishing, the same as the back key in the other activity.
		setResult(5, new Intent());
		finishAnimation();
	}
	/**
	 * destroyWebView.
	 */
	protected void destroyWebView() {
		if (webView != null) {
			// Hidden and emptied before it is destroyed, then set to null so that a second call
			// does nothing.
			webView.setVisibility(View.GONE);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

	/**
	 * 支付订单号，只发起一次.
	 */
	void payOrder(int payType, String tradeNo) {
		// Created on first use. Only the first call pays, always with payway 0.
		if (payHelper == null) {
			payHelper = new PayHelper(this);
		}
		if (payNotStarted) {
			payNotStarted = false;
			payHelper.pay(payType, tradeNo, 0);
		}
	}


	/**
	 * callJsMethod.
	 */
	protected void callJsMethod(WebView webView, String method) {
		// For example, "refresh()" runs window.local_obj.refresh() in the given view's current
		// page.
		String jsMethod = "javascript:window.local_obj." + method;
		webView.loadUrl(jsMethod);
		AppLogger.info(TAG, jsMethod);
	}

	/**
	 * 更新标题栏显示.
	 */
	public void setHeader(String title, boolean collect, boolean share,
			boolean store) {

		// The share icon and the shop view appear only when their argument is true and the
		// IS_OWN_STORES extra is true.
		boolean isStore = extras.getBoolean("IS_OWN_STORES", false);
		if (!StringUtil.isEmpty(title)) {
			// A null or empty title leaves the shown one unchanged. Longer than 12 characters
			// becomes the first 12 plus "...".
			if (title != null && title.length() > 12) {
				title = title.substring(0, 12) + "...";
			}

			if (titleText == null) {
				titleText = (TextView) findViewById(R.id.activity_web_view_title);
			}

			titleText.setText(title);
		}

		if (collectImage == null) {
			collectImage = (ImageView) findViewById(R.id.activity_web_view_collect);
		}

		if (collect) {
			collectImage.setVisibility(View.VISIBLE);
		} else {
			collectImage.setVisibility(View.GONE);
		}

		if (shareIcon == null) {
			shareIcon = (ImageView) findViewById(R.id.activity_web_view_share);
		}
		if (share) {
			if (isStore) {
				shareIcon.setVisibility(View.VISIBLE);
			} else {
				shareIcon.setVisibility(View.GONE);
			}

		} else {
			shareIcon.setVisibility(View.GONE);
		}

		if (store) {
			if (isStore) {
				shopView.setVisibility(View.VISIBLE);
			} else {
				shopView.setVisibility(View.GONE);
			}
		} else {
			shopView.setVisibility(View.GONE);
		}
	}

	@Override
	public void initData() {
		super.initData();

		bindShopViews();

		readIntent();

		// Needs the extras read by readIntent, so it runs last.
		loadPageUrl();
	}

	@Override
	public void initView() {
		super.initView();

		bindViews();

		// Configuring here means the WebView is ready before initData loads the page.
		configWebView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Also passes the result to the Taobao SDK's CallbackContext.
		CallbackContext.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		if (finishOnBack) {
			// Leaves with result code 5 while no payment is open; otherwise asks whether to cancel
			// the payment.
			finishWithResult();
		} else {
			showCancelPayDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppLogger.debug(TAG, "onCreate");
		// shareHelper receives the saved state before the base class builds the layouts.
		shareHelper.onCreate(savedInstanceState, 1);
		super.onCreate(savedInstanceState, R.layout.activity_content,
				R.layout.view_web_view_header);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels the ApiClient requests issued for this activity, then destroys the WebView.
		ApiClient.getInstance().cancelRequests(this);
		destroyWebView();

		if (refreshHomeOnDestroy) {
			// Sent only when refreshHomeOnDestroy has been set.
			sendBroadcast(new Intent("ACTION_REFRESH_CUSTOMER_HOME"));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Passes the new intent on to shareHelper.
		shareHelper.onNewIntent(intent);
	}
}
