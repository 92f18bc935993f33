package com.android.laidianyi.maputil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.laidianyi.model.ArticleInfoModel;
import com.android.laidianyi.model.RequestParamsModel;

/**
 * Opens the app's screens for a business, a goods item, an article or a web page, with the extras each one reads.
 * The screens are named by class name, so this helper does not need them to build.
 */
public final class BusinessRouter {
	/**
	 * Screens are named by this package plus a simple name. A moved or renamed screen fails only
	 * when started, with ActivityNotFoundException.
	 */
	private static final String SCREENS = "app.zalletix.activity.";
	/** U1CityWebViewActivity's load type that appends RequestParamsModel.getLoadUrl() to the shop's address. */
	private static final int LOAD_TYPE_PATH = 43;
	/** U1CityWebViewNewActivity's page type of an article. */
	private static final int URL_TYPE_ARTICLE = 2;

	private BusinessRouter() {
	}

	/**
	 * Opens H5DetailActivity with its page type ("type", as text) and address ("url"); the page type decides what is
	 * shown (2 = the address given, 7 = the registration agreement). The id and title are not read by that screen: the
	 * page sets its own title.
	 */
	public static void open(Context context, int type, String id, String title, String url) {
		Intent intent = screen(context, "H5DetailActivity");
		// The page type goes as text, because the screen reads a String.
		intent.putExtra("type", String.valueOf(type));
		intent.putExtra("url", url);
		start(context, intent);
	}

	/** Opens a path of the shop's web pages (e.g. "/pay/redeemConfirm?couponId=12&skuId=0") in U1CityWebViewActivity. */
	public static void open(Context context, String path) {
		RequestParamsModel params = new RequestParamsModel();
		params.setLoadType(LOAD_TYPE_PATH);
		params.setId("0");
		params.setLoadUrl(path);
		Intent intent = screen(context, "U1CityWebViewActivity");
		intent.putExtra("catalog", params);
		start(context, intent);
	}

	/**
	 * Opens the shop of a business (ShopActivity reads only the business id). The second id the callers pass (null or
	 * "") is not needed by that screen.
	 */
	public static void openStore(Context context, int businessId, String storeId) {
		Intent intent = screen(context, "ShopActivity");
		intent.putExtra("businessId", businessId);
		start(context, intent);
	}

	/** Opens the detail of a goods item: ProductDetailActivity reads the id and the type as text. */
	public static void openGoodsDetail(Context context, int itemId, int itemType) {
		Intent intent = screen(context, "ProductDetailActivity");
		intent.putExtra("itemId", String.valueOf(itemId));
		intent.putExtra("ItemType", String.valueOf(itemType));
		start(context, intent);
	}

	/**
	 * Opens an article in U1CityWebViewNewActivity, with what its share reads (title, summary, picture) and whether it
	 * is already collected. ownStore tells that screen that the article is the customer's own store's, which lets it
	 * show its share and shop buttons.
	 */
	public static void openArticle(Context context, ArticleInfoModel article, boolean ownStore) {
		Intent intent = screen(context, "U1CityWebViewNewActivity");
		intent.putExtra("URL_TYPE", URL_TYPE_ARTICLE);
		// The article id goes as text, e.g. 12 becomes "12".
		intent.putExtra("ARTICLE_ID", String.valueOf(article.getArticleId()));
		intent.putExtra("SHARE_TITLE", article.getTitle());
		intent.putExtra("SHARE_SUMMARY", article.getSummary());
		intent.putExtra("SHARE_IMAGE_URL", article.getPicurl());
		intent.putExtra("IS_COLLECTION", article.isCollect());
		intent.putExtra("IS_OWN_STORES", ownStore);
		start(context, intent);
	}

	private static Intent screen(Context context, String name) {
		// setClassName with a context uses that context's package, so the screens must belong to
		// this app.
		return new Intent().setClassName(context, SCREENS + name);
	}

	private static void start(Context context, Intent intent) {
		// A context that is not an activity, such as the application, needs
		// FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
