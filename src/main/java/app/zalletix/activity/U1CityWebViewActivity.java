/*
 * Shows one of the store's web pages in a WebView and links its header (title, collect, share and
 * shop views) to actions in the app. initView reads a RequestParamsModel from the "catalog" extra,
 * finds the views and starts urlBuilder at WEB_SHOP_URL. initData needs those views: it adds the
 * JavaScript bridges, settings and clients, then calls loadPageUrl, which appends a path chosen by
 * the load type. The bridges, clients and listeners are each built with this activity.
 * payNotStarted lets a payment start once per instance, and finishOnBack decides whether back
 * leaves the page or opens the cancel-payment dialog.
 */
package app.zalletix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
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
import com.android.laidianyi.maputil.BusinessRouter;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.RequestParamsModel;
import com.android.laidianyi.model.U1CityShareModel;
import com.android.laidianyi.widget.CancelDialog;
import com.u1city.module.common.AppLogger;
import com.u1city.module.util.PreferenceUtil;
import com.u1city.module.util.StringUtil;
import com.taobao.tae.sdk.callback.CallbackContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView页面，支持分享,标题栏显示pagetitle信息。
 */
@SuppressLint("SetJavaScriptEnabled")
public class U1CityWebViewActivity extends BaseActivity {
	/** 云店wap地址 */
	static final String WEB_SHOP_URL = "https://webshop.example";

	/** 请求参数 */
	RequestParamsModel params;

	/** 分享数据 */
	private U1CityShareModel shareModel = new U1CityShareModel();

	/** 加载的url */
	StringBuffer urlBuilder = null;
	/** 商品id */
	String itemId = "";
	/** 加载类型 */
	public int loadType = 0;
    /** agentId */
    private int agentId=0;
	/** 收藏请求的类型参数 */
	int itemType = 0;
	/**
	 * 动态详情显示的图片序号，默认为-1
	 */
	private int imageNum = -1;

	boolean enabled = true;
	/** 点击返回时是否直接退出，否则弹出取消支付窗口，默认为true */
	boolean finishOnBack = true;
	/** 退出时，通知首页刷新 */
	boolean refreshHomeOnDestroy = false;
	boolean forceExit = false;

	/** 如果title为空，则从其他地方读取title */
	String shareTitle = "";
	/** 如果summary为空，则从其他地方读取summary */
	String shareSummary = "";
	/** 如果imageUrl为空，则从其他地方读取imageUrl */
	String shareImageUrl = "";

	/** 是否显示分享和小店 */
	private boolean showShare;
	/**
	 * Copied from params in initView; when true, toggleCollect sends type 0 instead of 1.
	 */
	boolean isStore;
	/** 分享帮助类 */
	private ShareHelper shareHelper = new ShareHelper(this);
	Handler handler = new Handler();

	/**
	 * Found in initView only when params is present, and set back to null by destroyWebView.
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
	private ImageView shareImage;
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
	protected WebViewClient webViewClient = new U1CityWebViewClient(this);

	/**
	 * clickListener.
	 */
	private View.OnClickListener clickListener = new U1CityWebViewClickListener(this);

	/**
	 * chromeClient.
	 */
	private WebChromeClient chromeClient = new U1CityWebViewChromeClient(this);

	/**
	 * 支付订单号. 订单类型为5时tradeNo为包含orderNo和payType的JSON
	 */
	final void payOrder(int payType, int orderType, String tradeNo) {
		// A null or empty tradeNo does nothing, and payNotStarted is left untouched.
		if (!StringUtil.isEmpty(tradeNo)) {
			int payway = 0;
			try {
				// Example: for order type 5, {"orderNo":"A1","payType":2} pays order A1 with
				// payway 2. Other order types pass tradeNo unchanged with payway 0.
				if (orderType == 5) {
					JSONObject json = new JSONObject(tradeNo);

					tradeNo = json.getString("orderNo");
					payway = json.getInt("payType");
				}

				// Created on the first payment and then kept for the life of the activity.
				if (payHelper == null) {
					payHelper = new PayHelper(this);
				}
                // Only the first call that gets this far reaches pay. The flag is never reset
                // here, so later calls are dropped even when they carry another tradeNo.
                if (payNotStarted){
                    payNotStarted = false;
                    payHelper.pay(payType, tradeNo, payway);
                }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 打开Item详情.
	 */
	void openItemDetail(String itemInfo) {
		try {
			// optInt falls back to itemId 0 and itemType -1 for missing keys, so only text that is
			// not a JSON object reaches the catch.
			JSONObject json = new JSONObject(itemInfo);

			BusinessRouter.openGoodsDetail(this, json.optInt("itemId", 0),
					json.optInt("itemType", -1));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Whether the page shown is one of the shop's own pages (under WEB_SHOP_URL, over HTTPS). The page bridges act
	 * only for these, so a page of another site (a followed link), or one sent in clear, reaches none of them. Call
	 * on the UI thread.
	 */
	final boolean isOwnPage() {
		String url = webView != null ? webView.getUrl() : null;
		// The trailing slash in the prefix stops a host that merely begins with the same letters
		// from matching. getUrl is null before any page has loaded.
		return url != null && url.startsWith(WEB_SHOP_URL + "/");
	}

	/**
	 * 设置收藏icon.
	 */
	void setCollectIcon(boolean collect) {
		if (collect) {
			// collectImage must already be found, either by initView or by setHeader.
			collectImage.setImageResource(R.drawable.collect_gray);
		} else {
			collectImage.setImageResource(R.drawable.collect_white);
		}
	}

	/**
	 * 加载URL，必须在配置好WebView后调用
	 */
	private void loadPageUrl() {
		// Without params or an id nothing is loaded, even for types such as 6 and 43 that never
		// put the id into the URL.
		if (params==null||StringUtil.isEmpty(params.getId())) {
			return;
		}
		// Falls back to "0,0" when no location has been saved.
		String currentLocation = PreferenceUtil.getString(this, "CurrentLocation", "0,0");
		// Example: type 1 with id 12 and location "30,120" yields WEB_SHOP_URL +
		// "/itemDetail?localItemId=12&location=30,120&itemType=0&version=new". urlBuilder is
		// appended to in place, so a second call would stack a second path onto it.
		switch (params.getLoadType()) {
			case 1:
				// 商品详情
				urlBuilder.append("/itemDetail?localItemId=");
                urlBuilder.append(params.getId());
				urlBuilder.append("&location="+currentLocation);
				urlBuilder.append("&itemType=0");
				urlBuilder.append("&version=new");
				break;

			case 2:
                urlBuilder.append("/articleDetail?id=");
                urlBuilder.append(params.getId());
                urlBuilder.append("&location="+currentLocation);
				urlBuilder.append("&version=new");
				break;

			case 3:
                urlBuilder.append("/announcementDetail?id=");
                urlBuilder.append(params.getId());
				break;

			case 4:
                urlBuilder.append("/home?tmallShopId=");
                urlBuilder.append(params.getId());
                urlBuilder.append("&location="+currentLocation);
				break;
			case 5:
                urlBuilder.append("/dynamicDetail?id=");
                urlBuilder.append(params.getId());

				if (imageNum > 0) {
                    urlBuilder.append("&no="+imageNum);
				}
				urlBuilder.append("&version=new");
				break;

			case 6:
                urlBuilder.append("/shopCart?1=1");
				urlBuilder.append("&version=new");
				break;

			// Types 7 and 8 take the trade number from params.getKeyWord(), not from the id.
			case 7:
                urlBuilder.append("/pay/wixin/paySuccess?tradeNo=");
                urlBuilder.append(params.getKeyWord());
				urlBuilder.append("&version=new");
				break;

			case 8:
                urlBuilder.append("/pay/wixin/payFailed?tradeNo=");
                urlBuilder.append(params.getKeyWord());
				break;
			case 41:
                urlBuilder.append("/businessItemDetail?businessItemId=");
                urlBuilder.append(params.getId());
				urlBuilder.append("&itemType=1");
				urlBuilder.append("&location="+currentLocation);
				break;
			case 42:
                urlBuilder.append("/businessItemDetail?businessItemId=");
                urlBuilder.append(params.getId());
				urlBuilder.append("&itemType=2");
				urlBuilder.append("&location="+currentLocation);
				break;
			case 43:
				// The caller's loadUrl is appended directly after the base URL, and "&version=new"
				// follows at once, so loadUrl is expected to carry its own query already.
				urlBuilder.append(params.getLoadUrl());
				urlBuilder.append("&version=new");
				break;
			// For an unknown type the loaded URL is the bare base followed directly by
			// "&easyAgentId=...".
			default:
				break;
		}
		AppLogger.debug(TAG, "loadUrl:" + urlBuilder.toString());
		if (webView != null) {
			// The agent id and app flag go only into the loaded string, not into urlBuilder, so
			// share later sends the URL without them.
			webView.loadUrl(urlBuilder.toString()
                    + "&easyAgentId="
                    + agentId+"&app=1");
		}
        AppLogger.debug(TAG, "loadUrl appended:" + urlBuilder.toString()
                + "&easyAgentId="
                + agentId+"&app=1");
	}

	/**
	 * 取消支付
	 */
	final void showCancelPayDialog() {
		if (cancelPayDialog == null) {
			// The dialog is built on first use and reused after that. Its width is 5/6 of the
			// screen, for example 900 px on a 1080 px screen.
			int width = com.u1city.module.util.DimensUtil.getScreenWidth(this) * 5 / 6;
			cancelPayDialog = new CancelDialog(this, width);
			cancelPayDialog.getMessageView().setText(
					"\u786e\u5b9a\u53d6\u6d88\u652f\u4ed8\uff1f");
			cancelPayDialog.setConfirmListener(new U1CityWebViewCancelPayConfirmListener(this));
			cancelPayDialog.setCancelListener(new U1CityWebViewCancelPayCancelListener(this));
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
		if (params != null) {
			// itemId must hold a decimal integer. Integer.parseInt otherwise throws
			// NumberFormatException, which is not caught here.
			shareModel.setShareId(Integer.parseInt(itemId));
			shareModel.setTargeturl(urlBuilder.toString());

			// Type 1 gives share type 0 plus "&fromFound=1", 5 gives 2 and 2 gives 1. Type 4 keeps
			// whatever share type the model already has but still adds "&fromFound=1".
			switch (loadType) {
				case 1:
					shareModel.setShareType(0);
					shareModel.setTargeturl(shareModel.getTargeturl()+ "&fromFound=1");
					break;
				case 5:
					shareModel.setShareType(2);
					break;

				case 2:
					shareModel.setShareType(1);
					break;
				case 4:
					shareModel.setTargeturl(shareModel.getTargeturl()+ "&fromFound=1");
					break;
				default:
					break;
			}

			// A non-empty shareTitle, shareSummary or shareImageUrl always wins over the value
			// from params.
			if (!StringUtil.isEmpty(shareTitle)) {
				shareModel.setTitle(shareTitle);
			} else {
				shareModel.setTitle(params.getTitleString());
			}

			if (!StringUtil.isEmpty(shareSummary)) {
				shareModel.setSummary(shareSummary);
			} else {
				String summary = params.getSummary();
				// Only dynamic pages (type 5) fall back to the store description when the summary
				// is empty.
				if (loadType==5&&StringUtil.isEmpty(summary)) {
					summary = AppSession.customer.getStoreInfo().getDescription();
				}
				shareModel.setSummary(summary);
			}

			if (!StringUtil.isEmpty(shareImageUrl)) {
				// Both the field and the params image URL get the "_150x150q90.jpg" suffix; the
				// default image URL does not.
				shareModel.setImageurl(shareImageUrl + "_150x150q90.jpg");
			} else {
				String imageUrl = params.getPicUrl();
				if (!StringUtil.isEmpty(imageUrl)) {
					imageUrl = imageUrl + "_150x150q90.jpg";
				} else {
					imageUrl=App.getInstance().getDefaultImageUrl();
				}
				shareModel.setImageurl(imageUrl);
			}

			AppLogger.info(TAG, "shareData:" + shareModel.toString());
			shareHelper.share(shareModel, false);
		}
	}

    /**
     * 切换收藏状态
     */
    final void toggleCollect() {
        // params must be non-null here. The id sent is itemId, which initView copied from
        // params.getId().
        if (!StringUtil.isEmpty(params.getId())) {
            AppLogger.debug(TAG, "params.getId() :" + params.getId());

            int type = 1;

            if (isStore) {
                type = 0;
            }


            ApiClient.getInstance().collect(itemType,
                    AppSession.customer.getCustomerId() + "", itemId,
                    type, new U1CityWebViewCollectCallback(this, this));
        }
    }

	/**
	 * destroyWebView.
	 */
	protected void destroyWebView() {
		if (webView != null) {
			// The view is hidden and emptied before it is destroyed. It is then set to null so
			// that later null checks, and repeated calls, skip it.
			webView.setVisibility(View.GONE);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

	/**
	 * callJsMethod.
	 */
	protected void callJsMethod(WebView webView, String method) {
		// method is a JavaScript call appended after window.local_obj.; for example "refresh()"
		// loads "javascript:window.local_obj.refresh()" in the given view's current page.
		String jsMethod = "javascript:window.local_obj." + method;
		webView.loadUrl(jsMethod);
		AppLogger.info(TAG, jsMethod);
	}

	/**
	 * 更新标题栏显示.
	 */
	public void setHeader(String title, boolean collect, boolean share,
			boolean store) {
		// A null or empty title leaves the shown title unchanged. Titles longer than 12 characters
		// are cut to their first 12 characters plus "...", so a 15-character title shows 12
		// characters and "...".
		if (!StringUtil.isEmpty(title)) {
			if (title != null && title.length() > 12) {
				title = title.substring(0, 12) + "...";
			}

			if (titleText == null) {
				titleText = (TextView) findViewById(R.id.activity_web_view_title);
			}

			titleText.setText(title);
		}

		// Views are looked up here when still null, because initView finds them only when params
		// is present.
		if (collectImage == null) {
			collectImage = (ImageView) findViewById(R.id.activity_web_view_collect);
		}
		if (collect) {
			collectImage.setVisibility(View.VISIBLE);
		} else {
			collectImage.setVisibility(View.GONE);
		}

		if (shareImage == null) {
			shareImage = (ImageView) findViewById(R.id.activity_web_view_share);
		}
		// The share icon and the shop view each appear only when their argument and showShare from
		// params are both true.
		if (share) {
			if (showShare){
                shareImage.setVisibility(View.VISIBLE);
            }else{
                shareImage.setVisibility(View.GONE);
            }

		} else {
			shareImage.setVisibility(View.GONE);
		}

		if (shopView == null) {
			shopView = findViewById(R.id.activity_web_view_shop);
		}
		if (store) {
			if (showShare) {
				shopView.setVisibility(View.VISIBLE);
			}else{
				shopView.setVisibility(View.GONE);
			}
		} else {
			shopView.setVisibility(View.GONE);
		}
	}

	@Override
	public void initData() {
		// Uses views found by initView; if params was null these views are null.
		super.initData();

		// set logo
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				AppSession.customer.getStoreInfo().getLogoUrl(),
				shopImage, ImageOptionsFactory.create(R.drawable.shop_default));

		String distance = PreferenceUtil.getString(this,"distance");
		if (!StringUtil.isEmpty(distance)) {
			distanceText.setText(distance);
		}

		// set city
		if (!StringUtil.isEmpty(AppSession.customer.getStoreInfo().getCity())){
			cityText.setText(AppSession.customer.getStoreInfo().getCity());
		}

		// The page reaches these objects as window.local_obj and window.android; callJsMethod
		// targets the same local_obj name.
		webView.addJavascriptInterface(new U1CityWebViewJsBridge(this), "local_obj");

		webView.addJavascriptInterface(new U1CityWebViewAndroidBridge(this),
				"android");

		WebSettings webSettings = webView.getSettings();
		if (webSettings != null) {
			webSettings.setBuiltInZoomControls(true);
			webSettings.setJavaScriptEnabled(true);
			// 隐藏缩放按钮
			webSettings.setDisplayZoomControls(false);

			// From API 19 up, images load automatically; below that, automatic image loading is
			// turned off.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 判断>=19，即4.4
				webSettings.setLoadsImagesAutomatically(true);
			} else {
				webSettings.setLoadsImagesAutomatically(false);
			}

			webSettings.setDatabaseEnabled(true);
			// The app-private "database" directory is also used as the geolocation database path.
			String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
			webSettings.setGeolocationEnabled(true);
			webSettings.setGeolocationDatabasePath(dir);
			webSettings.setDomStorageEnabled(true);
		}

		// The clients are set before loadPageUrl, so the first load already goes through them.
		webView.setWebViewClient(webViewClient);

		webView.setWebChromeClient(chromeClient);

		loadPageUrl();
	}

	@Override
	public void initView() {
		super.initView();
        // The session is initialised before the customer id is read below.
        AppSession.init(this);
		Intent intent = getIntent();
		// Without a "catalog" extra none of the fields or views below are set up.
		params = (RequestParamsModel) intent.getSerializableExtra("catalog");

		if (params != null) {
            agentId = AppSession.customer.getCustomerId();
            // Defaults to -1. Only values above 0 are added to the dynamic page URL, so 0 and -1
            // both leave out "&no=".
            imageNum = intent.getIntExtra("image_num", -1);

			// Starts at the base URL; loadPageUrl appends the path to it.
			urlBuilder = new StringBuffer(WEB_SHOP_URL);
			itemId = params.getId();
			loadType = params.getLoadType();
			showShare = params.isShowShare();
			isStore = params.isStore();

			webView = (WebView) findViewById(R.id.content_web_view);
			backButton = (TextView) findViewById(R.id.activity_web_view_back_button);
			titleText = (TextView) findViewById(R.id.activity_web_view_title);
			collectImage = (ImageView) findViewById(R.id.activity_web_view_collect);
			shareImage = (ImageView) findViewById(R.id.activity_web_view_share);
			shopView = findViewById(R.id.activity_web_view_shop);
			shopImage = (ImageView) findViewById(R.id.shop_image_web_view_shop);
			cityText = (TextView) findViewById(R.id.shop_text_city_name);
			distanceText = (TextView) findViewById(R.id.shop_text_city_distance);


			findViewById(R.id.activity_web_view_header).setOnClickListener(clickListener);
			backButton.setOnClickListener(clickListener);
			collectImage.setOnClickListener(clickListener);
			shareImage.setOnClickListener(clickListener);
			findViewById(R.id.activity_web_view_header_shop).setOnClickListener(clickListener);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Also passes the result to the Taobao SDK's CallbackContext.
		CallbackContext.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// While a payment is open (finishOnBack false), back asks for confirmation instead of
		// leaving.
		if (finishOnBack) {
			super.onBackPressed();
		} else {
			showCancelPayDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppLogger.debug(TAG, "onCreate");
		// shareHelper receives the saved state before the base class builds the activity from the
		// content and header layouts.
		shareHelper.onCreate(savedInstanceState, 1);
		super.onCreate(savedInstanceState, R.layout.activity_content,
				R.layout.view_web_view_header);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels the ApiClient requests issued for this activity before the WebView is destroyed.
		ApiClient.getInstance().cancelRequests(this);
		destroyWebView();

		// The home refresh broadcast is sent only when refreshHomeOnDestroy has been set.
		if (refreshHomeOnDestroy) {
			sendBroadcast(new Intent("ACTION_REFRESH_CUSTOMER_HOME"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means a held key acts only once. On exit, result code 5 is set
		// before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (finishOnBack) {
				setResult(5, new Intent());
				finishAnimation();
			} else {
				showCancelPayDialog();
			}
		}

		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Passes the new intent on to shareHelper.
		shareHelper.onNewIntent(intent);
	}

}
