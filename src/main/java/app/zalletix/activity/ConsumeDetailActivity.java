/*
 * Shows the details of one in-store purchase passed in through the intent: amount, store, time,
 * the coupon used, points earned and a list of coupons. onCreate hands the content and back-style
 * action bar layouts to the base class, initView looks up every widget, and initData fills them
 * from the order. Because bindOrder writes into the fields found in initView, it needs initView to
 * have run first. Optional sections are only made visible when the order carries matching data,
 * and the back icon finishes the screen.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.model.StoreCouponModel;
import com.android.laidianyi.model.StoreOrderModel;
import com.u1city.module.util.StringUtil;
import com.u1city.module.widget.ExactlyListView;

import java.text.DecimalFormat;

/**
 * 消费明细
 */
public class ConsumeDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvAmount, tvCouponLabel, tvCouponInfo, tvTime, tvShopName;
    private RelativeLayout layoutPromotion;
    private TextView tvIntegralLabel, tvIntegral, tvCouponTitle;
    private ExactlyListView lvCoupons;
    private View vDivider;

    /**
     * 设置订单数据
     */
    private void bindOrder() {
        // The order comes from the "store_order" extra; when it is missing, the whole body is
        // skipped and every view keeps its layout default.
        StoreOrderModel storeOrderModel = (StoreOrderModel) getIntent()
                .getSerializableExtra("store_order");
        if (storeOrderModel != null) {
            // "0.00" always prints two decimals, so 12.5 becomes "12.50"; "0" prints the points
            // with no decimals, so 30.0 becomes "30".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            DecimalFormat integerFormat = new DecimalFormat("0");
            tvAmount.setText("￥" + decimalFormat.format(storeOrderModel.getConsumpMoney()));
            tvShopName.setText(storeOrderModel.getTmallShopName() + " - "
                    + storeOrderModel.getStoreName());
            String time = storeOrderModel.getTime();
            if (time != null) {
                // Only the first 16 characters of a longer time string are kept; a null time
                // leaves the text view untouched.
                if (time.length() > 16) {
                    tvTime.setText(time.substring(0, 16));
                } else {
                    tvTime.setText(time);
                }
            }
            // The coupon label and text are shown only for non-empty info; otherwise they stay as
            // laid out.
            if (!StringUtil.isEmpty(storeOrderModel.getUseCouponInfo())) {
                tvCouponLabel.setVisibility(View.VISIBLE);
                tvCouponInfo.setText(storeOrderModel.getUseCouponInfo());
                tvCouponInfo.setVisibility(View.VISIBLE);
            }
            StoreCouponModel[] couponModels = storeOrderModel.getCouponList();
            // A null or zero-length coupon array counts as no coupons. The promotion block and
            // divider appear when either points or coupons exist, and each sub-section is then
            // shown on its own. With 20 points and no coupons, only the points row appears.
            boolean hasIntegral = storeOrderModel.getIntegralNum() > 0;
            boolean hasCoupon = couponModels != null && couponModels.length > 0;
            if (hasCoupon || hasIntegral) {
                layoutPromotion.setVisibility(View.VISIBLE);
                vDivider.setVisibility(View.VISIBLE);
            }
            if (hasIntegral) {
                tvIntegral.setText(integerFormat.format(storeOrderModel.getIntegralNum()) + "积分");
                tvIntegralLabel.setVisibility(View.VISIBLE);
                tvIntegral.setVisibility(View.VISIBLE);
            }
            if (hasCoupon) {
                // The list is filled from the same array that was checked above.
                tvCouponTitle.setVisibility(View.VISIBLE);
                lvCoupons.setVisibility(View.VISIBLE);
                lvCoupons.setAdapter(new ConsumeCouponAdapter(this, this, storeOrderModel.getCouponList()));
            }
        }
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        // The right icon acts as the back button and is handled in onClick.
        findViewById(R.id.right_icon).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("消费详情");
        tvTitle.setTextSize(20);
    }

    @Override
    public void initData() {
        bindOrder();
    }

    @Override
    public void initView() {
        // The base setup runs before any lookups here.
        super.initView();
        initTitleBar();
        tvAmount = (TextView) findViewById(R.id.tv_consume_amount);
        tvCouponLabel = (TextView) findViewById(R.id.tv_coupon_title);
        tvCouponInfo = (TextView) findViewById(R.id.tv_coupon_info);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvShopName = (TextView) findViewById(R.id.tv_store_name);
        layoutPromotion = (RelativeLayout) findViewById(R.id.layout_promotion);
        tvIntegralLabel = (TextView) findViewById(R.id.tv_integral_label);
        tvIntegral = (TextView) findViewById(R.id.tv_integral);
        tvCouponTitle = (TextView) findViewById(R.id.tv_coupon_label);
        lvCoupons = (ExactlyListView) findViewById(R.id.lvCoupons);
        vDivider = findViewById(R.id.divider);
        ScrollView scrollView = (ScrollView) findViewById(R.id.llContainerConsume);
        // The scroll container is moved right after layout lookup, before the order data is bound.
        scrollView.scrollTo(10, 10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_icon: // 返回
                // Closes the screen through the base class's animated finish.
                finishAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the content layout and the return-style action bar layout to the base class's
        // three-argument onCreate.
        super.onCreate(savedInstanceState, R.layout.activity_consume_detail,
                R.layout.actionbar_return);
    }
}
