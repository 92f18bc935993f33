/*
 * Shows one coupon record in detail; couponType from the intent picks the labels, colours and
 * backgrounds, and recordId picks the record. onCreate starts location first, so initData can send
 * the cached or updated coordinates with the detail request; the reply fills the amount, dates,
 * rules, description, image, status and nearest store. couponCode and store are set only by that
 * reply, and the "use" and "navigate" buttons check them before acting. Location updates stop in
 * onDestroy.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15246.App;
import app.zalletix.a15246.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.api.ApiResponseListener;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.common.LocationHelper;
import com.android.laidianyi.common.LocationListener;
import com.android.laidianyi.model.CouponDetailModel;
import com.android.laidianyi.model.StoreModel;
import com.android.laidianyi.model.SubbranchInfoModel;
import com.android.laidianyi.widget.ExchangeRecordDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.AppLogger;
import com.u1city.module.common.StatsHelper;
import com.u1city.module.util.ImageOptionsUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ToastUtil;

public class VoucherDetailActivity extends BaseActivity implements OnClickListener, LocationListener {

    TextView amountText = null;
    TextView statusText = null;
    private RelativeLayout headerLayout = null;
    ImageView storeIcon = null;
    TextView expireText = null;
    TextView limitText = null;
    /**
     * Set from the detail reply; the "use" button shows a toast instead of the code until it is
     * non-empty.
     */
    String couponCode;
    private TextView actionButton;
    TextView descText = null;
    TextView numberText = null;
    TextView rangeText = null;
    private RelativeLayout applyStoreLayout;
    TextView storeNameText = null;
    TextView storeDistanceText = null;
    TextView storeAddressText = null;
    private int couponType;
    private int recordId;
    private RelativeLayout sourceLayout;
    private TextView sourceLabel;
    private TextView applicableStoreLabel;
    private TextView usageLabel;
    private TextView typeTitle;
    private RelativeLayout infoLayout;
    private LocationHelper locationHelper = new LocationHelper();
    private double longitude = 0d;
    private double latitude = 0d;
    private String currentCity;
    DisplayImageOptions backgroundOptions = ImageOptionsUtil.getOptions(R.drawable.bg_voucher_detail);
    private DisplayImageOptions imageOptions = ImageOptionsUtil.getOptions(R.drawable.bg_card_default);

    // 店铺信息
    StoreModel store = null;
    private StatsHelper statsHelper = new StatsHelper();

    /**
     * Keeps only the first 10 characters and turns dashes into dots, so "YYYY-MM-DD hh:mm" becomes
     * "YYYY.MM.DD"; null or anything shorter than 10 characters gives an empty string.
     */
    final String formatDate(String date){

        if(date != null && date.length() >= 10){
            date = date.substring(0, 10);
            date = date.replaceAll("-", ".");
            return date;
        }

        return "";
    }

    /**
     * Seeds the coordinates and city from the App's cached values so initData has a position
     * before the first fix arrives.
     */
    private void initLocation(){
        locationHelper.setLocationListener(this);
        latitude = App.getInstance().latitude;
        longitude = App.getInstance().longitude;
        currentCity = App.getInstance().cityName;
        locationHelper.startLocation(this);
        AppLogger.debug("currentLocation","location == " + latitude + " currentCity == " + currentCity);
    }

    @Override
    public void onLocationChanged(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.currentCity = city;
    }

    private ExchangeRecordDialog dialog;
    protected void showCodeDialog(int type, String code) {

        // A new dialog is built on each call and replaces the previous reference.
        dialog = new ExchangeRecordDialog(this);
        dialog.showCode(type,code);

    }


    @Override
    public void initData(){
        super.initData();

        // customer id, recordId and the coordinates present at this moment go in the request;
        // recordId comes from initView, so initView must run first.
        ApiClient.getInstance().getCouponDetail(AppSession.customer.getCustomerId(), recordId,longitude,latitude,new ApiResponseListener<CouponDetailModel>(this) {
            @Override
            public void onSuccess(CouponDetailModel result) {
                if (result != null) {
                    CouponDetailModel detail = result;

                    couponCode = detail.getCouponCode();

                    // Each field is set only when present, so an empty value leaves the layout's
                    // default text in place.
                    if (!StringUtil.isEmpty(detail.getCouponAmount())) {
                        amountText.setText(detail.getCouponAmount() + "元");
                    }
                    // The range is shown only when both dates exist, joined with a plain dash and
                    // no spaces.
                    if (!StringUtil.isEmpty(detail.getEndTime()) && !StringUtil.isEmpty(detail.getStartTime())) {
                        String start = formatDate(detail.getStartTime());
                        String end = formatDate(detail.getEndTime());
                        expireText.setText(start + "-" + end);
                    }

                    if(!StringUtil.isEmpty(detail.getUseRulesTip())){
                        limitText.setText(detail.getUseRulesTip());
                    }
                    if(!StringUtil.isEmpty(detail.getDescribe())){
                        descText.setText(detail.getDescribe());
                    }

                    ImageLoader.getInstance().displayImage(detail.getImgUrl(), storeIcon, backgroundOptions);

                    // Only status 1 shows the status label; other values leave its visibility as
                    // it was.
                    if (detail.getCouponStatus() == 1) {
                        statusText.setVisibility(View.VISIBLE);
                    }


                    store = detail.getStore();
                    if(store != null) {

                        if(!StringUtil.isEmpty(store.getStoreName())){
                            storeNameText.setText(store.getStoreName());
                        }

                        if(!StringUtil.isEmpty(store.getAddress())){
                            storeAddressText.setText(store.getAddress());
                        }

                        if(!StringUtil.isEmpty(store.getDistance())){
                            // The distance string is parsed as a double before formatting; a
                            // non-numeric value makes Double.parseDouble throw.
                            storeDistanceText.setText(StringUtil.formatDistance(Double.parseDouble(store.getDistance())));
                        }
                    }

                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();

        Intent intent = getIntent();

        // A missing couponType falls back to 1; a missing recordId falls back to 5459.
        couponType = intent.getIntExtra("couponType", 1);
        recordId = intent.getIntExtra("recordId", 5459);

        findViewById(R.id.ib_Back).setOnClickListener(this);
        findViewById(R.id.goto_buy_nav).setOnClickListener(this);


        TextView textView = (TextView) findViewById(R.id.tvTitle);
        textView.setTextSize(20);
        headerLayout = (RelativeLayout) findViewById(R.id.layout_Header);
        infoLayout = (RelativeLayout) findViewById(R.id.layout_Info);

        sourceLayout = (RelativeLayout) findViewById(R.id.layout_Source);

        typeTitle = (TextView) findViewById(R.id.tv_TicketTitle);
        applicableStoreLabel = (TextView) findViewById(R.id.tv_ApplyStoreLabel);
        usageLabel = (TextView) findViewById(R.id.tv_VoucherUseLabel);
        sourceLabel = (TextView) findViewById(R.id.tv_TicketFrom);
        actionButton = (TextView) findViewById(R.id.use_voucher);
        actionButton.setOnClickListener(this);

        // Types 1, 3, 4 and 5 each set their own labels and button background; type 1 keeps the
        // layout's header background, type 4 is the only one that hides the info block and shows
        // the source block, and any other type changes only the title.
        switch (couponType) {
            case 1:
                textView.setText("代金券详情");
                infoLayout.setVisibility(View.VISIBLE);
                sourceLayout.setVisibility(View.GONE);
                typeTitle.setText("代金券");
                applicableStoreLabel.setText("代金券适用门店");
                usageLabel.setText("代金券使用说明");
                sourceLabel.setText("代金券来源");
                actionButton.setBackgroundResource(R.drawable.btn_voucher_green);
                break;
            case 3:
                textView.setText("优惠券详情");
                headerLayout.setBackgroundResource(R.drawable.bg_image_discount);
                infoLayout.setVisibility(View.VISIBLE);
                sourceLayout.setVisibility(View.GONE);
                typeTitle.setText("优惠券");
                applicableStoreLabel.setText("优惠券适用门店");
                usageLabel.setText("优惠券使用说明");
                sourceLabel.setText("优惠券来源");
                actionButton.setBackgroundResource(R.drawable.btn_voucher_yellow);
                break;
            case 4:
                textView.setText("礼品券详情");
                headerLayout.setBackgroundResource(R.drawable.bg_image_gift);
                infoLayout.setVisibility(View.GONE);
                sourceLayout.setVisibility(View.VISIBLE);
                typeTitle.setText("礼品券");
                applicableStoreLabel.setText("礼品券适用门店");
                usageLabel.setText("礼品券使用说明");
                sourceLabel.setText("礼品券来源");
                actionButton.setBackgroundResource(R.drawable.btn_voucher_blue);
                break;
            case 5:
                textView.setText("福利券详情");
                headerLayout.setBackgroundResource(R.drawable.bg_image_gift);
                infoLayout.setVisibility(View.VISIBLE);
                sourceLayout.setVisibility(View.GONE);
                typeTitle.setText("福利券");
                applicableStoreLabel.setText("福利券适用门店");
                usageLabel.setText("福利券使用说明");
                sourceLabel.setText("福利券来源");
                actionButton.setBackgroundResource(R.drawable.btn_voucher_blue);
                break;
            default:
                textView.setText("其它券详情");
                break;
        }

        // These views are bound after the switch but before initData's callback uses them.
        amountText = (TextView) findViewById(R.id.tv_Amount);
        statusText = (TextView) findViewById(R.id.tv_Status);
        storeIcon = (ImageView) findViewById(R.id.iv_StoreIcon);
        expireText = (TextView) findViewById(R.id.tv_ExpireDate);
        limitText = (TextView) findViewById(R.id.tv_LimitUse);
        descText = (TextView) findViewById(R.id.tv_Desc);
        numberText = (TextView) findViewById(R.id.tv_AuthNumber);
        rangeText = (TextView) findViewById(R.id.tv_Range);

        applyStoreLayout = (RelativeLayout) findViewById(R.id.layout_ApplyStore);
        applyStoreLayout.setOnClickListener(this);

        storeNameText = (TextView) findViewById(R.id.tv_Title);
        storeDistanceText = (TextView) findViewById(R.id.tv_Distance);
        storeAddressText = (TextView) findViewById(R.id.tv_Address);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_Back :
                finishAnimation();
                break;
            case R.id.layout_ApplyStore : {
                Intent applyStoreIntent = new Intent(this,ApplyStoreActivity.class);
                // recordId is an int here and is sent as a string extra.
                applyStoreIntent.putExtra("recordId",recordId+"");
                startActivity(applyStoreIntent,false);
                break;
            }
            case R.id.goto_buy_nav: {
                // Before the detail has brought a store there is nothing to navigate to.
                if (store == null) {
                    break;
                }
                Intent intent = new Intent(this,SubbranchMapActivity.class);
                // The store's fields are copied into the model the map screen expects, with
                // latitude, longitude and store id turned into strings.
                SubbranchInfoModel model = new SubbranchInfoModel();
                model.setAddress(store.getAddress());
                model.setDistance(store.getDistance());
                model.setLat(String.valueOf(store.getLat()));
                model.setLng(String.valueOf(store.getLng()));
                model.setStoreId(String.valueOf(store.getStoreId()));
                model.setStoreName(store.getStoreName());
                model.setCity(store.getCity());
                intent.putExtra("detail_subbranch_info",model);
                startActivity(intent,false);
                break;
            }
            case R.id.use_voucher:
                // couponCode stays null until the detail reply arrives, so an early tap shows the
                // toast.
                if(!StringUtil.isEmpty(couponCode)){
                    showCodeDialog(couponType,couponCode);
                } else {
                    ToastUtil.show(VoucherDetailActivity.this,"券号不存在");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Location setup runs before the base class's onCreate so the coordinates are set before
        // the detail request.
        initLocation();
        super.onCreate(savedInstanceState, R.layout.act_activity_voucher_detail, R.layout.act_title_bar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationHelper.stopLocation();
    }
}
