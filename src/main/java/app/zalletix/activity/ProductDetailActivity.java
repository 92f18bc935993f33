/*
 * Shows one product's detail page and lets the customer pick a spec, add the item to the cart or
 * buy it now, like it, share it, and open its stores and coupons. The item id and type come from
 * the launching intent's extras. loadProductInfo sends the request, and its callback hands the
 * reply to onDetailLoaded, which fills every section and sets the sold-out, off-shelf or pre-sale
 * state. Buy and cart taps open the SKU dialog in a given mode, and the dialog reports back
 * through onBuyNow or onAddToCart before any cart request is sent. Broadcasts can refresh the
 * business tag or reload the whole detail, and productDetail is shared by all of these paths once
 * loaded.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15246.App;
import app.zalletix.a15246.R;

import com.android.laidianyi.adapter.ImagePagerAdapter;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.common.BusinessInfoLoader;
import com.android.laidianyi.common.ShareHelper;
import com.android.laidianyi.common.im.ImManager;
import com.android.laidianyi.maputil.BusinessRouter;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.BaseModel;
import com.android.laidianyi.model.ProDetailCouponModel;
import com.android.laidianyi.model.ProDetailModel;
import com.android.laidianyi.model.StoreModel;
import com.android.laidianyi.model.SubbranchInfoModel;
import com.android.laidianyi.model.U1CityShareModel;
import com.android.laidianyi.widget.SkuDialog;
import com.android.laidianyi.widget.SkuDialogListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.adapter.CouponListAdapter;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.util.DimensUtil;
import com.u1city.module.util.NumberUtil;
import com.u1city.module.util.PreferenceUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.widget.BannerViewPager;
import com.u1city.module.widget.ExactlyListView;
import com.u1city.module.widget.RoundedImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailActivity extends BaseActivity implements OnPageChangeListener, OnClickListener, SkuDialogListener{
	/**
	 * Stays null until the first load parses; most click handlers and showBusinessInfo dereference
	 * it, so they assume a finished load.
	 */
	ProDetailModel productDetail;
	SkuDialog skuDialog;
	String itemId;
	String itemType;
	/**
	 * Like state used by updateLikeIcon and toggleLike: 0 means not liked, and any other value is
	 * shown as liked.
	 */
	int hasLike;
	private String location;
	private TextView titleView;
	private TextView businessTagView;
	private ExactlyListView couponListView;
	private ImageView couponExpandIcon;
	private ImageView couponTypeIcon;
	private TextView couponNameView;
	private Button statusButton;
	private TextView crossBorderView;
	
	private ImageView shareIcon;
	private ImagePagerAdapter bannerAdapter; 
	private BannerViewPager bannerPager;
	private RelativeLayout skuLayout;
	private RoundedImageView customerLogo;
	private TextView userNameView;
	private TextView distanceHintView;
	private TextView pageIndexView;
	private TextView productTitleView;
	private TextView memberPriceView;
	private TextView priceView;
	private TextView levelView;
	
	private RoundedImageView storeLogoView;
	private TextView storeNameView;
	private TextView nearestStoreNameView;
	private TextView storeDistanceView;
	private TextView storeAddressView;
	private TextView storeCountView;
	
	private WebView detailWebView;
	
	private LinearLayout preSaleBuyLayout;
	private LinearLayout storeStatusLayout;
	private RelativeLayout normalBuyLayout;
	private LinearLayout couponLayout;
	private LinearLayout preSaleLayout;
	private LinearLayout preSaleEndLayout;
	private TextView preSaleTipView; 
	private TextView preSaleEndTipView;
	private Button addCartButton; 
	
	private RelativeLayout contentLayout;
	private TextView likeView;

	/**
	 * Placeholder options used only for the store logo; the customer avatar is built with its own
	 * drawable in initData.
	 */
	private DisplayImageOptions defaultImageOptions = ImageOptionsFactory.create(R.drawable.icon_empty_user);
	
	/**
	 * Guard flags that stop repeat taps from starting a second like, cart or buy request while one
	 * is marked in flight.
	 */
	boolean likeRequesting = false;
	boolean cartRequesting = false;
	boolean buyRequesting = false;
	
	private ShareHelper shareHelper = new ShareHelper(this);
	
	/**
	 * Tracks whether the extra coupon list is open, so each coupon_layout tap flips the arrow and
	 * the list visibility together.
	 */
	private boolean couponExpanded = false;
	
	/**
	 * The share helper receives the saved state before the base class inflates the detail layout
	 * and the left-icon action bar header.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		shareHelper.onCreate(savedInstanceState, 2);
		super.onCreate(savedInstanceState, R.layout.activity_product_detail, R.layout.header_actionbar_icon_left);
	}
	
	/**
	 * bindListeners dereferences view fields and skuDialog, so it relies on them having been
	 * assigned by the time super.init returns.
	 */
	@Override
	public void init() {
		super.init();
		bindListeners();
	}
	
	/**
	 * Every clickable part routes to this activity's onClick, which switches on view id; the
	 * dialog reports through the SkuDialogListener methods.
	 */
	private void bindListeners(){
		this.skuLayout.setOnClickListener(this);
		findViewById(R.id.product_msg_btn).setOnClickListener(this);
		findViewById(R.id.return_imgbtn).setOnClickListener(this);
		findViewById(R.id.all_store_layout).setOnClickListener(this);
		findViewById(R.id.store_layout).setOnClickListener(this);
		findViewById(R.id.nearest_store_layout).setOnClickListener(this);
		this.statusButton.setOnClickListener(this);
		this.storeStatusLayout.setOnClickListener(this);
		this.couponLayout.setOnClickListener(this);
		this.likeView.setOnClickListener(this);
		findViewById(R.id.shopping_cart_btn).setOnClickListener(this);
		findViewById(R.id.buy_now_btn).setOnClickListener(this);
		findViewById(R.id.addcart_btn).setOnClickListener(this);
		this.addCartButton.setOnClickListener(this);
		this.shareIcon.setOnClickListener(this);
		this.normalBuyLayout.setOnClickListener(this);
		this.preSaleBuyLayout.setOnClickListener(this);
		
		this.skuDialog.setListener(this);
		// The detail web view gets its own client bound to this activity, so its page navigation
		// is handled there.
		this.detailWebView.setWebViewClient(new DetailWebViewClient(this));
	}
	
	/**
	 * Reads the saved location (defaulting to "0,0") and shows the customer's avatar, nickname and
	 * distance hint before any product data arrives.
	 */
	@Override
	public void initData() {
		super.initData();
		this.location = PreferenceUtil.getString(this, "CurrentLocation", "0,0");
		
		//显示顾客信息
		ImageLoader.getInstance().displayImage(AppSession.customer.getAvatarUrl(), customerLogo, ImageOptionsFactory.create(R.drawable.icon_bberry));
		String distance = PreferenceUtil.getString(this, "distance");
		StringUtil.setText(this.distanceHintView, "距你" + distance);
		StringUtil.setText(userNameView, AppSession.customer.getNickname());
		
		Bundle bundle = getIntent().getExtras();
		// Without extras there is no item id, so neither the detail request nor the broadcast
		// receiver is set up.
		if(bundle != null){
			itemId = bundle.getString("itemId");
			itemType = bundle.getString("ItemType");
			loadProductInfo();
			
			//监听购物车数量及商品详情刷新广播
	        IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction("ACTION_REFRESH_SHOP_CAR_NUM");
	        intentFilter.addAction("ACTION_REFRESH_PRODETAILINFO");
	        setIntentFilter(intentFilter);
	        registerBroadCast();
		}
	}
	
	/**
	 * Binds every view field and builds the SKU dialog; the title is capped at 10 ems and
	 * ellipsized at the end so long titles fit the header.
	 */
	@Override
	public void initView() {
		super.initView();
		titleView = (TextView) findViewById(R.id.header_title_tv);
		titleView.setText("商品详情");
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setEms(10);
		titleView.setTextSize(20);
		
		shareIcon = (ImageView) findViewById(R.id.rightfunction_imgbtn);
		Drawable drawable = getResources().getDrawable(R.drawable.icon_share);
		shareIcon.setBackgroundDrawable(drawable);

		bannerPager = (BannerViewPager) findViewById(R.id.banner_vpager);
		
		bannerPager.setOnPageChangeListener(this);
		skuLayout = (RelativeLayout)findViewById(R.id.sku_layout);
		customerLogo = (RoundedImageView) findViewById(R.id.customer_logo);
		userNameView = (TextView)findViewById(R.id.customer_username_tv);
		 
		distanceHintView = (TextView)findViewById(R.id.distance_hint_tv);
		pageIndexView = (TextView)findViewById(R.id.page_index_tv);
		productTitleView = (TextView)findViewById(R.id.product_title_tv);
		memberPriceView = (TextView)findViewById(R.id.product_member_price_tv);
		priceView = (TextView)findViewById(R.id.product_price_tv);
		levelView = (TextView)findViewById(R.id.level_price_tv);
		
		storeLogoView = (RoundedImageView) findViewById(R.id.store_logo);
		storeNameView = (TextView)findViewById(R.id.store_name_tv);
		nearestStoreNameView = (TextView)findViewById(R.id.nearest_store_tv);
		storeDistanceView = (TextView)findViewById(R.id.distance_tv);
		storeAddressView = (TextView)findViewById(R.id.store_address_tv);
		storeCountView = (TextView)findViewById(R.id.store_count_tv);
		
		normalBuyLayout = (RelativeLayout)findViewById(R.id.normal_layout);
		preSaleBuyLayout = (LinearLayout) findViewById(R.id.pre_sale_buy_layout);
		preSaleLayout = (LinearLayout)findViewById(R.id.pre_sale_layout);
		preSaleEndLayout = (LinearLayout)findViewById(R.id.pre_sale_end_layout);
		preSaleTipView = (TextView)findViewById(R.id.pre_sale_tip_tv);
		preSaleEndTipView = (TextView)findViewById(R.id.pre_sale_end_tip_tv);
		addCartButton = (Button)findViewById(R.id.pre_sale_buy_btn);
		couponLayout = (LinearLayout)findViewById(R.id.coupon_layout);
		
		this.contentLayout = (RelativeLayout)findViewById(R.id.content_layout);
		
		likeView = (TextView)findViewById(R.id.like_status_tv);
		detailWebView = (WebView)findViewById(R.id.detail_webview);
		
		storeStatusLayout = (LinearLayout)findViewById(R.id.store_status_layout);
		
		//初始化SKU弹出框
		skuDialog = new SkuDialog(this);
		
		businessTagView = (TextView)findViewById(R.id.business_tag_tv);
		couponListView = (ExactlyListView)findViewById(R.id.discount_list);
		couponExpandIcon = (ImageView)findViewById(R.id.coupon_expand_iv);
		couponTypeIcon = (ImageView)findViewById(R.id.coupon_type_iv);
		couponNameView = (TextView)findViewById(R.id.coupon_title_tv);
		statusButton = (Button)findViewById(R.id.status_tv);
		crossBorderView = (TextView)findViewById(R.id.cross_border_tv);
	}
	
	/**
	 * Sends the customer id, the item id and type from the intent, and the app's current longitude
	 * and latitude, so the reply can carry store distances.
	 */
	final void loadProductInfo(){
		Map<String, String> parameters = new HashMap<String,String>();
		parameters.put("CustomerId", String.valueOf(AppSession.customer.getCustomerId()));
		parameters.put("ItemId", itemId);
		parameters.put("ItemType", itemType);
		parameters.put("Longitude", String.valueOf(App.getInstance().longitude));
		parameters.put("Latitude", String.valueOf(App.getInstance().latitude));
		// This callback calls onDetailLoaded, which nothing else in this class calls.
		ProductDetailLoadCallback callback = new ProductDetailLoadCallback(this, this, true);
		ApiClient.getInstance().loadProductDetail(parameters, callback);
	}

	
	/**
	 * Parses the reply into productDetail and, if it parses, fills each section in turn; a null
	 * parse leaves the screen untouched and the content layout hidden.
	 */
	void onDetailLoaded(ApiResponse response, int mode) {
		JsonParser parser = new JsonParser();
		productDetail = parser.fromJson(response.getContent(), ProDetailModel.class);
		if(productDetail != null){
			// The share bar appears only when the product belongs to the same business as the
			// customer's store.
			if(productDetail.getBusinessId() == NumberUtil.toInt(AppSession.customer.getStoreInfo().getBusinessId())){
				findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
			}
			
			//设置轮播图
			showBanner(productDetail.getPicsPathList());
			
			//更新规格弹框数据
			if(this.refreshDetailFlag) skuDialog.reset();
			skuDialog.setData(productDetail, 0);
			
			//商品已下架或已售罄
			boolean unavailable = false;
			// proStatus is set here so that tapping statusButton later shows the matching toast: 2
			// is sold out, 1 is off the shelf. unavailable then keeps both buy bars hidden.
			if(productDetail.getStoreCount() == 0 || mode == 1){
				// A zero store count wins over mode 1, so a product that is both off-shelf and out
				// of stock shows as sold out.
				if(productDetail.getStoreCount() == 0)
				{
					productDetail.setProStatus(2);
					statusButton.setText("商品已售罄");
				}else{
					productDetail.setProStatus(1);
					statusButton.setText("商品已下架");
				}
				storeStatusLayout.setVisibility(View.VISIBLE);
				unavailable = true;
			}
			
			// The member price always shows; the list price appears struck through only when the
			// two strings differ, e.g. member "89" and price "99" shows "￥99" crossed out.
			StringUtil.setText(memberPriceView, productDetail.getMemberPrice());
			if(!StringUtil.isEqual(productDetail.getMemberPrice(), productDetail.getPrice())){
				priceView.setVisibility(View.VISIBLE);
				StringUtil.setText(priceView, "￥" + productDetail.getPrice());
				priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
			}
			
			// Pre-sale products skip showTags, so the level and cross-border labels only appear
			// for normal products.
			if(productDetail.getIsPreSale() == 1){//预售
				showPreSaleState(unavailable);
			}else{//普通商品
				if(!unavailable) normalBuyLayout.setVisibility(View.VISIBLE);
				showTags();
			}
			
			StringUtil.setText(productTitleView, productDetail.getTitle());
			StringUtil.setText(storeNameView, productDetail.getBusinessName());
			ImageLoader.getInstance().displayImage(productDetail.getBusinessLogo(), storeLogoView, defaultImageOptions);
			
			//就近门店
			StoreModel[] storeList = productDetail.getStoreList();
			if(storeList != null && storeList.length > 0){
				findViewById(R.id.store_info_layout).setVisibility(View.VISIBLE);
				final StoreModel store = storeList[0]; 
				StringUtil.setText(nearestStoreNameView, store.getStoreName());
				// Without a saved location there is no distance to show.
				if(!StringUtil.isEqual(PreferenceUtil.getString(this, "CurrentLocation"), "")){
					// The distance is taken as metres; under 1 km it is shown in metres, e.g.
					// "850" gives "850.00米", while "2500" gives "2.50公里".
					double distance = NumberUtil.toDouble(store.getDistance()) / 1000.0;
					DecimalFormat format = new DecimalFormat("0.00");
					 
					if(distance < 1){
						StringUtil.setText(storeDistanceView, format.format(NumberUtil.toDouble(store.getDistance())) + "米");
					}else
						StringUtil.setText(storeDistanceView, format.format(distance) + "公里");
				}
				else{
					findViewById(R.id.distance_icon).setVisibility(View.GONE);
					StringUtil.setText(storeDistanceView, "大于0米");
				}
				StringUtil.setText(storeAddressView, store.getAddress());
				StringUtil.setText(storeCountView, "查看全部" + productDetail.getTotalStoreCount() + "家门店");
			}
			
			//优惠券列表
			ProDetailCouponModel[] couponList = productDetail.getCouponList();
			// The first coupon's name and type go in the header row; the rest go in the expandable
			// list.
			if(couponList != null && couponList.length > 0)
			{
				if(!StringUtil.isEmpty(couponList[0].getCouponName())){
					couponLayout.setVisibility(View.VISIBLE);
					couponNameView.setText(couponList[0].getCouponName());
					setIconResource(couponTypeIcon, couponList[0].getCouponType());
				}
				
				// For three coupons, the header shows the first and the list gets the other two,
				// hidden until coupon_layout is tapped.
				if(couponList.length > 1){
					couponExpandIcon.setVisibility(View.VISIBLE);
					couponExpandIcon.setBackgroundResource(R.drawable.arrow_down);
					List<ProDetailCouponModel> listCouponList = new ArrayList<ProDetailCouponModel>();
					for (int i = 1; i < couponList.length; i++) {
						listCouponList.add(couponList[i]);
					}
					showCouponList(listCouponList);
				}
			}
			
			hasLike = productDetail.getHasLike();
			updateLikeIcon();
			
			// The web view loads the detail page for this product's local item id and item type.
			detailWebView.loadUrl(String.format("%s/pageDetail?itemId=%s&itemType=%s", "http://mall.example", productDetail.getLocalItemId(), productDetail.getItemType()));
			// Content becomes visible only after all sections are filled, so a failed parse leaves
			// the page blank rather than half filled.
			this.contentLayout.setVisibility(View.VISIBLE);
			
			//显示分享Icon
			shareIcon.setVisibility(View.VISIBLE);
			
			this.showBusinessInfo();
		}
	}

	/**
	 * A fresh adapter is built each load, so a reload replaces the earlier list; its listener gets
	 * both this activity and the adapter.
	 */
	private void showCouponList(List<ProDetailCouponModel> list){
		CouponListAdapter adapter = new CouponListAdapter();
		adapter.setData(list);
		adapter.setListener(new CouponAdapterListener(this, adapter));
		couponListView.setAdapter(adapter);
	}
	
	/**
	 * An ended pre-sale sets status 3 and shows the end panel; otherwise the pre-sale panel shows
	 * and the buy bar appears only if the product is still available.
	 */
	private void showPreSaleState(boolean unavailable){
		if(productDetail.getIsPreSaleEnd() == 1){
			productDetail.setProStatus(3);
			statusButton.setText("预售结束");
			preSaleEndLayout.setVisibility(View.VISIBLE);
			// The tips text is shown only when non-empty, so an empty tip leaves its view hidden.
			if(!StringUtil.isEmpty(productDetail.getPreSaleTips())){
				preSaleEndTipView.setVisibility(View.VISIBLE);
				StringUtil.setText(preSaleEndTipView, productDetail.getPreSaleTips());
			}
		}else{
			if(!unavailable) this.preSaleBuyLayout.setVisibility(View.VISIBLE);
			preSaleLayout.setVisibility(View.VISIBLE);
			if(!StringUtil.isEmpty(productDetail.getPreSaleTips())){
				StringUtil.setText(preSaleTipView, productDetail.getPreSaleTips());
				this.preSaleTipView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Maps coupon types 1, 3 and 4 to their label drawables; any other type, such as 2, leaves the
	 * icon as it was.
	 */
	void setIconResource(ImageView icon, int type){
		switch(type){
		case 1:
			icon.setImageResource(R.drawable.label_discount_bg);
			break;
		case 3:
			icon.setImageResource(R.drawable.label_reduction_bg);
			break;
		case 4:
			icon.setImageResource(R.drawable.label_deduction_bg);
			break;
		}
	}
	
	/**
	 * The main picture is always the first page, and gallery entries equal to it are skipped, so
	 * [A, B, C] with main A gives three pages and [B, A] gives two.
	 */
	private void showBanner(String[] picUrlList){
		ArrayList<BaseModel> bannerList = new ArrayList<BaseModel>();
		BaseModel defaultModel = new BaseModel();
		defaultModel.setPicUrl(productDetail.getPicUrl());
		bannerList.add(defaultModel);
		if(picUrlList != null && picUrlList.length > 0){
			for(int i = 0; i < picUrlList.length; i++){
				//去掉与默认图片相同的图片
				if(StringUtil.isEqual(picUrlList[i], productDetail.getPicUrl())) continue;
				
				BaseModel model = new BaseModel();
				model.setPicUrl(picUrlList[i]);
				bannerList.add(model);
			}
		}
		
		// Pages are 350 dp tall and cropped to fill, and the index starts at "1/N" since the pager
		// opens on the first page.
		int imageHeight = DimensUtil.dpToPx(this, 350);
		bannerAdapter = new ImagePagerAdapter(ProductDetailActivity.this, bannerList, imageHeight, ScaleType.CENTER_CROP, 1);
		bannerPager.setAdapter(bannerAdapter);
		
		pageIndexView.setText("1" + "/" + bannerAdapter.getCount());
	}
	
	private void showTags(){
		// The level label is shown only for item type 1 from the customer's own business with a
		// member price that differs from the list price.
		if(!StringUtil.isEqual(productDetail.getMemberPrice(), productDetail.getPrice()) && productDetail.getBusinessId() == NumberUtil.toInt(AppSession.customer.getStoreInfo().getBusinessId()) && productDetail.getItemType() == 1){
			levelView.setVisibility(View.VISIBLE);
		}
		
		if(productDetail.getIsCrossBorderProduct() == 1){
			crossBorderView.setVisibility(View.VISIBLE);
		}
		
		// The level name is written whenever it is non-empty, even if the label stays hidden.
		if(!StringUtil.isEmpty(productDetail.getLevelName()))
			StringUtil.setText(levelView, productDetail.getLevelName());
	}
	
	/**
	 * Dispatches by view id; every case except return, spec and message reads productDetail, so
	 * taps before the load finishes reach a null model.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
		case R.id.store_layout://进入店铺
			BusinessRouter.openStore(this, productDetail.getBusinessId(), null);
			break;
		case R.id.nearest_store_layout://查看最近地址
			// The map screen gets only the nearest store, with its coordinates turned into
			// strings; with no stores the tap does nothing.
			StoreModel[] stores = productDetail.getStoreList();
			if(stores != null && stores.length > 0){
				Intent intent = new Intent();
				intent.setClass(this, SubbranchMapActivity.class);
				Bundle bundle = new Bundle();
				SubbranchInfoModel subbranchInfo = new SubbranchInfoModel();
				StoreModel store = stores[0];
				subbranchInfo.address = store.getAddress();
				subbranchInfo.storeName = store.getStoreName();
				subbranchInfo.lat = String.valueOf(store.getLat());
				subbranchInfo.lng = String.valueOf(store.getLng());
				bundle.putSerializable("detail_subbranch_info", subbranchInfo);
				intent.putExtras(bundle);
				startActivity(intent, false);
			}
			break;
		case R.id.all_store_layout:{
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("APPLYSTOREBUSINESSTYPE", 1);
			bundle.putString("businessId", String.valueOf(productDetail.getBusinessId()));
			intent.setClass(this, ApplyStoreActivity.class);
			intent.putExtras(bundle);
			startActivity(intent, false);
			break;
		}
		// Dialog mode 0 is plain spec choice, 1 is buy now, and 2 is add to cart; the dialog's
		// result comes back through onBuyNow or onAddToCart.
		case R.id.sku_layout:
			skuDialog.setMode(0);
			skuDialog.show();
			break;
		case R.id.like_status_tv://点赞
			toggleLike();
			break;
		case R.id.shopping_cart_btn:{//进入购物车
			Intent intent = new Intent();
			intent.putExtra("businessId", String.valueOf(productDetail.getBusinessId()));
			intent.setClass(this, ShoppingCartActivity.class);
			startActivity(intent, false);
			break;
		}
		case R.id.product_msg_btn://联系商家
			ImManager.getInstance().openConversation(this, null);
			break;
		case R.id.buy_now_btn://立即购买
			
			skuDialog.setMode(1);
			skuDialog.show();
			break;
		case R.id.addcart_btn://加入购物车
		// The pre-sale buy button shares the add-to-cart mode, so pre-sale purchases go through
		// the cart path.
		case R.id.pre_sale_buy_btn:
			
			skuDialog.setMode(2);
			skuDialog.show();
			break;
		case R.id.return_imgbtn://关闭
			finishAnimation();
			
			break;
		case R.id.rightfunction_imgbtn://分享
			// Sharing needs a non-empty title; item type 0 uses the item page, types 1 and 2 use
			// the business item page, and any other type leaves the target empty.
			if(!StringUtil.isEmpty(productDetail.getTitle())){
				String shareTitle = productDetail.getTitle();
				String shareContent = productDetail.getBusinessName();
				String url = "";
				switch(productDetail.getItemType()){
				case 0:
					url = String.format("%s/itemDetail?localItemId=%s&itemType=%s&easyAgentId=%s&app=1", "http://mall.example", productDetail.getLocalItemId(), productDetail.getItemType(), AppSession.customer.getCustomerId());
					break;
				case 1:
				case 2:
					url = String.format("%s/businessItemDetail?businessItemId=%s&itemType=%s&easyAgentId=%s&app=1", "http://mall.example", productDetail.getLocalItemId(), productDetail.getItemType(), AppSession.customer.getCustomerId());
					break;
				}
				
				String imageUrl;
				// The share image adds a fixed size suffix to the product picture, or falls back
				// to the app's default image when there is no picture.
				if(!StringUtil.isEmpty(productDetail.getPicUrl()))
					imageUrl = productDetail.getPicUrl() + "_150x150q90.jpg";
				else
					imageUrl = App.getInstance().getDefaultImageUrl();
				
				U1CityShareModel model = new U1CityShareModel();
				model.setTitle(shareTitle);
				model.setSummary(shareContent);
				model.setImageurl(imageUrl);
				
				//本店商品分享时不追加fromFound参数
				if(productDetail.getBusinessId() == NumberUtil.toInt(AppSession.customer.getStoreInfo().getBusinessId())){
					model.setTargeturl(url);
				}else{
					model.setTargeturl(url + "&fromFound=1");
				}
				shareHelper.share(model, false);
			}
			break;
		case R.id.coupon_layout:
			// Only a list with more than one coupon has an expandable part, matching how
			// onDetailLoaded filled the list.
			if(productDetail.getCouponList().length > 1){
				if(couponExpanded){
					couponExpandIcon.setBackgroundResource(R.drawable.arrow_down);
					couponListView.setVisibility(View.GONE);
				}else{
					couponExpandIcon.setBackgroundResource(R.drawable.arrow_up);
					couponListView.setVisibility(View.VISIBLE);
				}
				couponExpanded = !couponExpanded;
			}
			break;
		case R.id.status_tv:
			
			// The status code was set during loading: 1 off the shelf, 2 sold out, 3 pre-sale
			// ended; any other value shows no toast.
			switch(productDetail.getProStatus()){
			case 1:
				ToastUtil.show(this, "抱歉，您来晚啦，您心仪的宝贝已下架");
				break;
			case 2:
				ToastUtil.show(this, "抱歉，您来晚啦，您心仪的宝贝已售罄");
				break;
			case 3:
				ToastUtil.show(this, "抱歉，您来晚啦，您心仪的宝贝预售已结束");
				break;
			}
			break;
		}
	}
	
	/** 拼接加入购物车参数 */
	final String buildCartParams(Map<String, String> skuParamters){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(String.format("storeCartItems[0].checked=%s", "true"));
		stringBuffer.append(String.format("&storeCartItems[0].addQuantity=%s",skuParamters.get("PRONNUM")));
		stringBuffer.append(String.format("&storeCartItems[0].skuId=%s", skuParamters.get("SELECTSKUID")));
		stringBuffer.append(String.format("&storeCartItems[0].tmallShopId=%s",productDetail.getBusinessId()));
		stringBuffer.append(String.format("&storeCartItems[0].localItemId=%s", productDetail.getLocalItemId()));
		
		if(productDetail.getItemType() == 1){
			stringBuffer.append(String.format("&storeCartItems[0].price=%s", skuParamters.get("SELECTSKUPRICE")));
			stringBuffer.append(String.format("&storeCartItems[0].itemType=%s", productDetail.getItemType()));
			// Picture URL, title and SKU name group are URI-encoded because they can hold
			// characters that would break the pair syntax.
			stringBuffer.append(String.format("&storeCartItems[0].picUrl=%s", Uri.encode(productDetail.getPicUrl())));
			stringBuffer.append(String.format("&storeCartItems[0].title=%s", Uri.encode(productDetail.getTitle())));
			stringBuffer.append(String.format("&storeCartItems[0].skuList=%s", Uri.encode(skuParamters.get("SELECTSKUNAMEGROUP"))));
			stringBuffer.append(String.format("&storeCartItems[0].isCrossBorder=%s", productDetail.getIsCrossBorderProduct()));
			stringBuffer.append(String.format("&storeCartItems[0].storeNo=%s", productDetail.getStoreNo()));
		}
		return stringBuffer.toString();
	}
	
	/**
	 * Sends count and SKU from the dialog's map along with the intent's item id and type; the full
	 * map also goes to the callback.
	 */
	private void addToCart(Map<String, String> parameterList){
		if(!cartRequesting){
			cartRequesting = true;
			Map<String, String> parameters = new HashMap<String,String>();
			parameters.put("CustomerId", String.valueOf(AppSession.customer.getCustomerId()));
			parameters.put("ItemId", itemId);
			parameters.put("ItemType", itemType);
			parameters.put("ItemCount", parameterList.get("PRONNUM"));
			parameters.put("SkuId", parameterList.get("SELECTSKUID"));
			AddCartCallback callback = new AddCartCallback(this, this, true, parameterList);
			ApiClient.getInstance().addToCart(parameters, callback);
		}
	}
	
	/**
	 * Builds the same parameters as addToCart and uses the same add-to-cart API; only the callback
	 * differs, and the buy flag guards it.
	 */
	private void buyNow(Map<String, String> parameterList){
		if(!buyRequesting){
			buyRequesting = true;
			Map<String, String> parameters = new HashMap<String,String>();
			parameters.put("CustomerId", String.valueOf(AppSession.customer.getCustomerId()));
			parameters.put("ItemId", itemId);
			parameters.put("ItemType", itemType);
			parameters.put("ItemCount", parameterList.get("PRONNUM"));
			parameters.put("SkuId", parameterList.get("SELECTSKUID"));
			BuyNowCallback callback = new BuyNowCallback(this, this, true, parameterList);
			ApiClient.getInstance().addToCart(parameters, callback);
		}
	}
	
	/**
	 * Sends the opposite of the current state, e.g. hasLike 0 sends 1; itemType must hold an
	 * integer string because Integer.parseInt throws otherwise.
	 */
	private void toggleLike() {
		if(!likeRequesting){
			likeRequesting = true;
			int like = (hasLike == 0 )? 1 : 0;
			LikeStatusCallback callback = new LikeStatusCallback(this, this);
			ApiClient.getInstance().updateLikeStatus(Integer.parseInt(itemType), String.valueOf(AppSession.customer.getCustomerId()), itemId, like, callback);
		}
	}

	final void updateLikeIcon() {
		Drawable drawable;
		if(hasLike == 0)
			drawable = getResources().getDrawable(R.drawable.ic_like_gray);
		else
			drawable = getResources().getDrawable(R.drawable.icon_like_active);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// to its minimum size first; the icon sits above the text.
		drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		likeView.setCompoundDrawables(null, drawable, null, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is created in initView, so it can be null only if the activity is destroyed
		// before that ran.
		if(skuDialog != null){
			skuDialog.release();
		}
	}
	
	//规格选择完成后立即购买
	@Override
	public void onBuyNow(Map<String, String> parameterList) {
		// The dialog's own check gates the request, so a confirm without a chosen SKU sends
		// nothing.
		if(this.skuDialog.isSkuSelected()) buyNow(parameterList);
	}

	//规格选择完成后加入购物车
	@Override
	public void onAddToCart(Map<String, String> parameterList) {
		if(this.skuDialog.isSkuSelected()) addToCart(parameterList);
	}
	
	/**
	 * Set on every broadcast and read by onDetailLoaded to decide whether to reset the dialog, so
	 * it reflects the latest broadcast received.
	 */
	boolean refreshDetailFlag = false;
	
	@Override
	public void onReceiveBroadCast(final Context context, Intent intent) {
		final String action = intent.getAction();  
		boolean refreshShopCarNum = action.equals("ACTION_REFRESH_SHOP_CAR_NUM");
		refreshDetailFlag = action.equals("ACTION_REFRESH_PRODETAILINFO");
	    if (refreshShopCarNum && productDetail != null) {
	    	// showBusinessInfo reads productDetail; before the first load has finished, the load
	    	// itself shows the business info.
	    	showBusinessInfo();
	    }
	    
	    if (refreshDetailFlag) {
	    	loadProductInfo();
	    }
	}
	
	//初始化商家标签UI
	private void showBusinessInfo(){
		BusinessInfoLoader loader = new BusinessInfoLoader();
		loader.load(this, this.businessTagView, productDetail.getBusinessId());
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	/**
	 * Pager positions start at 0, so position 0 of three pages shows "1/3".
	 */
	@Override
	public void onPageSelected(int position) {
		pageIndexView.setText(position + 1 + "/" + bannerAdapter.getCount());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		shareHelper.onNewIntent(intent);
	}
}
