/*
 * Shows one coupon's detail and lets the user claim it. initView reads the CashCouponModel extra
 * and uses its type to choose the title and which info block is visible. initData then requests
 * the full detail from ApiClient by that coupon's record id, so it needs initView to have run
 * first. The claim request uses currentCoupon rather than the intent's model. Leaving by either
 * back path sets result 11, and destruction broadcasts ACTION_REFRESH_VOUCHERS.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.CashCouponModel;
import com.android.laidianyi.widget.CouponRefreshListener;

public class VouchersDetailActivity extends BaseActivity implements View.OnClickListener {
    private CashCouponModel coupon;
    private TextView applyStoreView;
    private RelativeLayout cashLayout;
    private RelativeLayout discountLayout;

    TextView couponNameText;
    TextView couponValueText;
    TextView validTimeText;
    TextView storeText;
    TextView usageRuleText;
    TextView descriptionText;
    TextView statusText;
    Button receiveButton;

    /**
     * No method here assigns this field. While it is null, the purchase click does nothing.
     */
    CashCouponModel currentCoupon;

    CouponRefreshListener refreshListener = new CouponDetailRefreshListener(this);

    private void loadCouponFromIntent() {
        coupon = (CashCouponModel) getIntent().getSerializableExtra("CashCouponModel");
    }

    private void initCouponView() {
        TextView titleView = (TextView) findViewById(R.id.header_title);
        // Type 1 gets the cash-coupon title. Every other type, including 3, gets the
        // discount-coupon title.
        if (coupon.getCouponType() == 1) {
            titleView.setText("领取代金券");
        } else {
            titleView.setText("领取优惠券");
        }

        titleView.setTextSize(20);

        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
    }

    public void receiveCoupon() {
        // Flags a first load and starts the loading state before the request goes out.
        setFirstLoading(true);
        startLoading();

        ApiClient.getInstance().receiveCoupon(AppSession.customer.getCustomerId(), currentCoupon.getRecordId(), new ReceiveCouponCallback( this, this));
    }

    @Override
    public void initData() {
        super.initData();

        // Uses coupon, the model from the intent, rather than currentCoupon. The record id is sent
        // here as a string but in receiveCoupon as its raw value.
        ApiClient.getInstance().getCouponDetail(AppSession.customer.getCustomerId(), "" + coupon.getRecordId(), new CouponDetailLoadCallback( this, this));
    }

    @Override
    public void initView() {
        super.initView();

        loadCouponFromIntent();

        initCouponView();

        cashLayout = (RelativeLayout) findViewById(R.id.voucher_detail_info_cash_layout);
        discountLayout = (RelativeLayout) findViewById(R.id.voucher_detail_info_discount_layout);

        // Type 1 shows the cash block and type 3 shows the discount block. Any other type leaves
        // both blocks as the layout sets them.
        if (coupon.getCouponType() == 1) {
            cashLayout.setVisibility(View.VISIBLE);
        } else if (coupon.getCouponType() == 3) {
            discountLayout.setVisibility(View.VISIBLE);
        }

        couponNameText = (TextView) findViewById(R.id.voucher_detail_coupon_name_text);
        couponValueText = (TextView) findViewById(R.id.voucher_detail_value_text);

        validTimeText = (TextView) findViewById(R.id.voucher_detail_validtime_text);
        storeText = (TextView) findViewById(R.id.voucher_detail_usage_store_text);
        usageRuleText = (TextView) findViewById(R.id.voucher_detail_usage_rule_text);
        descriptionText = (TextView) findViewById(R.id.voucher_detail_discount_descript_text);
        statusText = (TextView) findViewById(R.id.voucher_detail_discount_status_text);

        applyStoreView = (TextView) findViewById(R.id.voucher_detail_apply_store_link);
        applyStoreView.setOnClickListener(this);

        receiveButton = (Button) findViewById(R.id.voucher_detail_purchase_button);
        receiveButton.setOnClickListener(this);
        // The button keeps its click listener but is not clickable here. It stays that way until
        // other code enables it.
        receiveButton.setClickable(false);
    }

    @Override
    public void onBackPressed() {
        // Result 11 is set on both back paths. VouchersActivity refreshes both of its lists on any
        // result.
        setResult(11);

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.backButton: {
                setResult(11);

                finishAnimation();
            }
            break;
            case R.id.voucher_detail_apply_store_link: {
                intent = new Intent(this, ApplyStoreActivity.class);
                // The coupon the screen was opened with, so the link works before and without the
                // detail (currentCoupon is null until its load succeeds).
                intent.putExtra("recordId", coupon.getRecordId());
                startActivity(intent, false);
            }
            break;
            case R.id.voucher_detail_purchase_button: {
                if (currentCoupon != null) {
                    receiveCoupon();
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_voucher_details,
                R.layout.t_header_type4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Sent after the base teardown, with the same action string that VouchersActivity's filter
        // intent carries.
        sendBroadcast(new Intent("ACTION_REFRESH_VOUCHERS"));
    }
}
