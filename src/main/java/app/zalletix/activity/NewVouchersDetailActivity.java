/*
 * Shows the details of one coupon, opened from an Intent that carries its type, record id, usage
 * terminal and code. initView reads those extras, shows one of four per-type layouts and relabels
 * the captions to match, and picks store or online usage panels. initData then asks ApiClient for
 * the coupon detail, sending the current coordinates, and for the coupon record; the results go to
 * callback objects built with this activity. initLocation runs before the base class's onCreate,
 * and the location updates it starts keep the coordinate fields current until onDestroy stops
 * them. Clicks lead to sharing, the usage explanation screen, a QR/barcode dialog or the list of
 * applicable stores.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15246.App;
import app.zalletix.a15246.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.common.LocationHelper;
import com.android.laidianyi.common.LocationListener;
import com.android.laidianyi.common.ShareHelper;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.CouponDetailModel;
import com.android.laidianyi.model.U1CityShareModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.util.StringUtil;
import com.u1city.module.widget.LoadingDialog;

/**
 * desc: 代金券详情页
 */
public class NewVouchersDetailActivity extends BaseActivity implements
		View.OnClickListener, LocationListener {
	// 地址定位
	private LocationHelper locationHelper = new LocationHelper();

	// 经纬度
	private double longitude = 0;
	/**
	 * Both start at 0, are overwritten by the app-wide cached position in initLocation and then by
	 * each onLocationChanged; initData sends whatever they hold when it runs.
	 */
	private double latitude = 0;
	private String cityName;
    /**
     * Gets its per-type caption in initView's switch.
     */
    private TextView couponNumberLabel;
    TextView cashAmountText;
    TextView cashConditionText;
    TextView cashDateText;
    TextView discountAmountText;
    TextView discountConditionText;
    TextView giftNameText;
    TextView giftValueText;
    TextView welfareAmountText;
    TextView welfareDescText;
    TextView welfareTimeText;
    ImageView welfareImage;
    TextView validityText;
    TextView useTimeText;
    TextView storeNameText;
    TextView storeAddressText;
    TextView storeDistanceText;
    TextView storeCountText;
    TextView welfareTip;
    TextView validPeriodText;
    TextView usageRuleText;
    TextView couponNoteText;

	/**
	 * Which of these two panels is visible depends on useCouponTerminal in initView.
	 */
	private RelativeLayout onlineUseLayout;
    private RelativeLayout showCodeLayout;

	// 显示二维码
    AlertDialog couponCodeDialog;
    /**
     * Comes from the "couponCode" extra with no default, so it can be null; it is shown in the
     * code dialog and sent with getCouponRecord.
     */
    private String couponCode;
    // 二维码图片的显示配置
    DisplayImageOptions displayOptions = ImageOptionsFactory.create(R.drawable.default_photo);
    // 二维码
    String qrCodeUrl;
    // 条形码
    String barcodeUrl;

	// 进入券详情页的来源
	String couponFrom;
    
    
	// 券的使用终端
	int useCouponTerminal;
	// 提示框
	LoadingDialog loadingDialog;
	/**
	 * showTipDialog toggles messageIcon and writes tipText, so both must be non-null whenever it
	 * runs.
	 */
	TextView messageIcon;
	TextView tipText;
	Button actionButton;
	ImageView couponImage;
	private LinearLayout cashCouponLayout;
	private LinearLayout discountCouponLayout;
	private LinearLayout giftCouponLayout;
	private LinearLayout welfareCouponLayout;
	// 分享
	private ShareHelper sharePresenter;

	// 券的ID
	private int recordId;
	/**
	 * While this is null, shareCoupon does nothing.
	 */
	CouponDetailModel couponDetail;
	// 券的类型
	int couponType;
	
	// 券的使用终端说明
	String useCouponTerminalTips;

	/**
	 * The share helper is built here rather than in onCreate so that it already exists when
	 * onCreate forwards the saved state to it.
	 */
	public NewVouchersDetailActivity() {

		this.sharePresenter = new ShareHelper(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so the location fields are seeded and updates are requested
		// before the base class's setup code runs.
		initLocation();
		this.sharePresenter.onCreate(savedInstanceState, 2);
		super.onCreate(savedInstanceState, R.layout.activity_new_voucher,
				R.layout.turntoapp);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the location updates that initLocation started.
		locationHelper.stopLocation();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Every new Intent is also handed to the share helper.
		this.sharePresenter.onNewIntent(intent);
	}

	/**
	 * 初始化加载框
	 */
	private void initTipDialog() {
		// The activity is passed both as context and as a second argument; initDialog is called
		// only after the dialog is configured.
		loadingDialog = new ShareLoadingDialog(NewVouchersDetailActivity.this,
				NewVouchersDetailActivity.this, R.layout.tip_dialog,
				R.style.DialogStyle);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.initDialog();
	}

	/**
	 * 显示加载框
	 * 
	 * @param stateIcon
	 * @param tip
	 */
	private void showTipDialog(int stateIcon, String tip) {
		// A stateIcon of 0 hides the icon and any other value shows it; shareCoupon passes 0, so
		// its notice is text only.
		if (stateIcon == 0) {
			messageIcon.setVisibility(View.GONE);
		} else {
			messageIcon.setVisibility(View.VISIBLE);
		}
		tipText.setText(tip);

		loadingDialog.show();
	}

	/**
	 * 分享
	 */
	private void shareCoupon() {
		// The detail arrives asynchronously after initData, so a share tap before then is ignored.
		if (couponDetail != null) {// 分享赠送优惠券满了
			// Only exact equality blocks sharing: with 10 of 10 already claimed the limit notice
			// appears, while 9 of 10 goes on to share.
			if (couponDetail.getAlreadyIncrementCoupon() == couponDetail
					.getTotalIncrementCoupon()) {
				showTipDialog(0, "该券分享领取次数已达上限，不能分享了哦~");
			} else {
				String url = App.getInstance().getDefaultImageUrl();
				// The title and summary below both read the store name, so the session is
				// re-initialised whenever the customer or its store info is missing.
				if (AppSession.customer == null
						|| AppSession.customer.getStoreInfo() == null) {
					AppSession.init(this);
				}
				String title = "快来领取" + AppSession.customer.getStoreInfo().getStoreName() + "的优惠券吧!";
				// The target link identifies the coupon by appending recordId as a query value.
				String target = "http://coupon.share.example/coupon/vacToGet?couponDetailId="
						+ this.recordId;
				String content = ("领取" + AppSession.customer.getStoreInfo().getStoreName() + "的优惠券，线下门店消费时直接抵用，赶紧来领取~");
				U1CityShareModel model = new U1CityShareModel();
				model.setTitle(title);
				model.setSummary(content);
				model.setImageurl(url);
				model.setTargeturl(target);
				// 增值服务跟分享相关
				String rebateFormat = "<font color='#343434'>每个好友成功领取后,该券都将获得</font><font color='#FF0000'>"
						+ couponDetail.getShareAddValue()
						+ "元</font><font color='#343434'>增值</font>";
				// Besides the share model, the helper gets an HTML snippet that shows the
				// per-friend added value in red; a share value of 5 reads "…该券都将获得5元增值".
				this.sharePresenter.share(model, rebateFormat);
			}
		}
	}

	/**
	 * 初始化位置坐标
	 */
	private void initLocation() {
		locationHelper.setLocationListener(this);
		// Seeding from the values cached on App means the fields hold the last known position
		// before this helper delivers its first update.
		latitude = App.getInstance().latitude;
		longitude = App.getInstance().longitude;
		cityName = App.getInstance().cityName;
		locationHelper.startLocation(this);
	}

	/**
	 * 当位置改变时
	 */
	@Override
	public void onLocationChanged(double latitude, double longitude,
			String address) {
		// Each update overwrites all three fields; the address string is stored as cityName.
		this.latitude = latitude;
		this.longitude = longitude;
		this.cityName = address;
	}

	/**
	 * 显示二维码或条形码
	 */
	protected void showCodeDialog(String qrCodeUrl, String barcodeUrl) {
		// The dialog is created once and then reused; each call shows it again and rebuilds its
		// contents.
		if (couponCodeDialog == null) {
			couponCodeDialog = new AlertDialog.Builder(this).create();
		}
		couponCodeDialog.show();
		// Set after show() so that it replaces the dialog's own layout, which is installed when
		// the dialog is first shown; because the layout is inflated afresh each time, visibility
		// set on an earlier showing does not carry over.
		couponCodeDialog.getWindow().setContentView(R.layout.coupon_code);
		ImageView qrCodeImage = (ImageView) couponCodeDialog
				.getWindow().findViewById(R.id.coupon_code_image);
		ImageView barcodeImage = (ImageView) couponCodeDialog
				.getWindow().findViewById(R.id.code_logo);
		// An empty URL is skipped, so that image keeps the layout's default; the barcode view is
		// made visible only when a barcode URL exists.
		if (!StringUtil.isEmpty(qrCodeUrl)) {
			ImageLoader.getInstance().displayImage(qrCodeUrl, qrCodeImage,
					displayOptions);
		}
		if (!StringUtil.isEmpty(barcodeUrl)) {
			barcodeImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(barcodeUrl, barcodeImage,
					displayOptions);
		}

		TextView couponNumberType = (TextView) couponCodeDialog
				.getWindow().findViewById(R.id.coupon_number_type);
		TextView couponNumber = (TextView) couponCodeDialog
				.getWindow().findViewById(R.id.coupon_code_number);
		TextView mouSubState = (TextView) couponCodeDialog
				.getWindow().findViewById(R.id.mou_sub_state);
		// 设置券类型
        switch (this.couponType) {
            // Only types 1, 3, 4 and 5 get a caption; any other type keeps the caption the layout
            // defines.
            case 1:
                couponNumberType.setText("代金券号");
                break;
            case 3:
                couponNumberType.setText("优惠券号");
                break;
            case 4:
                couponNumberType.setText("礼品券号");
                break;
            case 5:
                couponNumberType.setText("福利券号");
                break;
            default:
                break;
        }
        // Adds 20 px of top padding above the number.
        couponNumber.setPadding(0, 20, 0, 0);
        // With no couponCode extra this reads "券号：null", because string concatenation prints a
        // null reference as "null".
        couponNumber.setText("券号：" + this.couponCode);
        mouSubState.setText("结算时向店员出示二维码，立即享受会员权益");
        ((ImageView) couponCodeDialog.getWindow().findViewById(R.id.cancel))
                .setOnClickListener(new CodeDialogCloseListener(this));
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		super.initData();
		// AppSession.customer must be non-null here. The two requests are sent back to back and do
		// not depend on each other; the coordinates are whatever initLocation or a location update
		// has stored by this point.
		ApiClient.getInstance().getCouponDetail(AppSession.customer.getCustomerId(),
                this.recordId,
                this.longitude,
                this.latitude,
                new CouponDetailCallback(this, this));
		ApiClient.getInstance().getCouponRecord(AppSession.customer.getCustomerId() + "", this.couponCode,
                new CouponRecordCallback(this, this));
	}

	@Override
	public void initView() {
		super.initView();
		Intent intent = getIntent();
        // Missing extras fall back to type 1, a fixed record id and terminal 2; the type and
        // terminal chosen here drive every visibility decision below.
        this.couponType = intent.getIntExtra("couponType", 1);
        this.recordId = intent.getIntExtra("recordId", 5459);
        this.useCouponTerminal = intent.getIntExtra("useCouponTerminal", 2);
        this.couponCode = intent.getStringExtra("couponCode");
		findViewById(R.id.top_back_loc).setOnClickListener(this);
		TextView topTitle = (TextView) findViewById(R.id.top_title);
		// A float size is taken in scaled pixels, so the title is 20sp.
		topTitle.setTextSize(20);

		cashCouponLayout = (LinearLayout) findViewById(R.id.layout_cash_coupon);
		discountCouponLayout = (LinearLayout) findViewById(R.id.layout_discount_coupon);
		giftCouponLayout = (LinearLayout) findViewById(R.id.layout_gift_coupon);
		welfareCouponLayout = (LinearLayout) findViewById(R.id.layout_welfare_coupon);
		
		cashAmountText = (TextView) findViewById(R.id.txt_cash_amount);
		cashConditionText = (TextView) findViewById(R.id.txt_cash_condition);
		cashDateText = (TextView) findViewById(R.id.txt_cash_date);

		discountAmountText = (TextView) findViewById(R.id.txt_discount_amount);
		discountConditionText = (TextView) findViewById(R.id.txt_discount_condition);

		giftNameText = (TextView) findViewById(R.id.txt_gift_name);
		giftValueText = (TextView) findViewById(R.id.txt_gift_value);

		welfareAmountText = (TextView) findViewById(R.id.txt_welfare_amount);
		welfareDescText = (TextView) findViewById(R.id.txt_welfare_desc);
		welfareTimeText = (TextView) findViewById(R.id.txt_welfare_time);
		welfareImage = (ImageView) findViewById(R.id.image_welfare);

		validityText = (TextView) findViewById(R.id.txt_coupon_validity);
		useTimeText = (TextView) findViewById(R.id.txt_use_time);
		storeNameText = (TextView) findViewById(R.id.txt_store_name);
		storeAddressText = (TextView) findViewById(R.id.txt_store_address);
		storeDistanceText = (TextView) findViewById(R.id.txt_store_distance);

		couponNumberLabel = (TextView) findViewById(R.id.coupon_number);

		storeCountText = (TextView) findViewById(R.id.txt_store_count);

		welfareTip = (TextView) findViewById(R.id.welfare_tip);
		LinearLayout welfareTipLayout = (LinearLayout) findViewById(R.id.welfare_tip_layout);

		validPeriodText = (TextView) findViewById(R.id.txt_valid_period);
		usageRuleText = (TextView) findViewById(R.id.txt_usage_rule);
		couponNoteText = (TextView) findViewById(R.id.txt_welfare_coupon_note);
		onlineUseLayout = (RelativeLayout) findViewById(R.id.layout_online_coupon);
		showCodeLayout = (RelativeLayout) findViewById(R.id.layout_show_code);
		showCodeLayout.setOnClickListener(this);
		findViewById(R.id.txt_view_usage).setOnClickListener(this);
		RelativeLayout storeLayout = (RelativeLayout) findViewById(R.id.layout_store);
		storeLayout.setOnClickListener(this);
		findViewById(R.id.txt_share_coupon).setOnClickListener(this);
		TextView txtCouponNumber = (TextView) findViewById(R.id.txt_coupon_number);
		TextView txtCouponValidity = (TextView) findViewById(R.id.txt_scope_title);
		TextView txtDisplayStoreCount = (TextView) findViewById(R.id.txt_store_title);
		TextView txtUsageRule = (TextView) findViewById(R.id.rule);
		// 设置券类型
        switch (this.couponType) {
		case 1:
			topTitle.setText("代金券详情");
			giftCouponLayout.setVisibility(View.GONE);
			cashCouponLayout.setVisibility(View.VISIBLE);
			discountCouponLayout.setVisibility(View.GONE);
			welfareCouponLayout.setVisibility(View.GONE);
			txtCouponNumber.setText("代金券号");
			txtCouponValidity.setText("代金券适用范围");
			txtDisplayStoreCount.setText("代金券适用门店");
			txtUsageRule.setText("代金券说明");
            this.couponNumberLabel.setText("代金券号");
			break;
		case 3:
			topTitle.setText("优惠券详情");
			giftCouponLayout.setVisibility(View.GONE);
			cashCouponLayout.setVisibility(View.GONE);
			discountCouponLayout.setVisibility(View.VISIBLE);
			welfareCouponLayout.setVisibility(View.GONE);
			txtCouponNumber.setText("优惠券号");
			txtCouponValidity.setText("优惠券适用范围");
			txtDisplayStoreCount.setText("优惠券适用门店");
			txtUsageRule.setText("优惠券说明");
            this.couponNumberLabel.setText("优惠券号");
			break;
		case 4:
			topTitle.setText("礼品券详情");
			giftCouponLayout.setVisibility(View.VISIBLE);
			cashCouponLayout.setVisibility(View.GONE);
			discountCouponLayout.setVisibility(View.GONE);
			welfareCouponLayout.setVisibility(View.GONE);
			txtCouponNumber.setText("礼品券号");
			txtCouponValidity.setText("礼品券适用范围");
			txtDisplayStoreCount.setText("礼品券适用门店");
			txtUsageRule.setText("礼品券说明");
            this.couponNumberLabel.setText("礼品券号");
			break;
		case 5:
			topTitle.setText("福利券详情");
			giftCouponLayout.setVisibility(View.GONE);
			cashCouponLayout.setVisibility(View.GONE);
			discountCouponLayout.setVisibility(View.GONE);
			welfareCouponLayout.setVisibility(View.VISIBLE);
			txtCouponNumber.setText("福利券号");
			txtCouponValidity.setText("福利券适用范围");
			txtDisplayStoreCount.setText("福利券适用门店");
			txtUsageRule.setText("福利券说明");
            this.couponNumberLabel.setText("福利券号");
			break;

		}

        // The welfare tip and its container appear only for type 5.
        if (this.couponType == 5) {
            welfareTip.setVisibility(View.VISIBLE);
			welfareTipLayout.setVisibility(View.VISIBLE);
		} else {
            welfareTip.setVisibility(View.GONE);
			welfareTipLayout.setVisibility(View.GONE);
		}

        // Only terminal 1 shows the online panel; 0 and every other value, including the default
        // of 2, show the code and store panels.
        if (this.useCouponTerminal == 0) {
            // 门店
            this.onlineUseLayout.setVisibility(View.GONE);
            this.showCodeLayout.setVisibility(View.VISIBLE);
            storeLayout.setVisibility(View.VISIBLE);
        } else if (this.useCouponTerminal == 1) {
            // 线上
            this.onlineUseLayout.setVisibility(View.VISIBLE);
            this.showCodeLayout.setVisibility(View.GONE);
            storeLayout.setVisibility(View.GONE);
        } else {
            // 门店
            this.onlineUseLayout.setVisibility(View.GONE);
            this.showCodeLayout.setVisibility(View.VISIBLE);
            storeLayout.setVisibility(View.VISIBLE);
        }
		// The tip dialog is built last, once the views exist; showTipDialog depends on it.
		initTipDialog();
	}

	@Override
	public void onClick(View view) {
		// Taps on views that are not listed fall through and do nothing.
		switch (view.getId()) {
		case R.id.top_back_loc:
			finishAnimation();
			break;
		case R.id.txt_share_coupon:
			shareCoupon();
			break;
		case R.id.txt_view_usage:// 使用说明
			Intent usageIntent = new Intent();
            // The usage screen receives the coupon type along with the source and terminal-tips
            // fields.
            usageIntent.putExtra("couponType", this.couponType);
            usageIntent.putExtra("couponFrom", this.couponFrom);
            usageIntent.putExtra("useCouponTerminalTips",
					this.useCouponTerminalTips);
            usageIntent.setClass(this, VoucherExplainActivity.class);
			startActivity(usageIntent, false);
			break;
		case R.id.layout_show_code:// 查看二维码
            showCodeDialog(this.qrCodeUrl, this.barcodeUrl);
			break;
		case R.id.layout_store:// 适用门店
			Intent storeIntent = new Intent();
            // The record id is sent as a String, so 5459 arrives as "5459".
            storeIntent.putExtra("recordId", this.recordId + "");
            storeIntent.setClass(this, VoucherApplyStoreActivity.class);
			startActivity(storeIntent, false);
			break;
		}
	}
}
