/*
 * Shows the usage notes for a coupon: couponType from the intent picks the title, the source label
 * and which of the two tip blocks is visible, and the intent's source and terminal tip texts fill
 * them in. Types 1, 3 and 4 use the coupon tip block, with type 4 using a redemption-at-store
 * sentence; type 5 uses the welfare tip block. Any other type leaves the layout's defaults
 * unchanged.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15246.R;

import com.u1city.module.util.StringUtil;

public class VoucherExplainActivity extends BaseActivity implements OnClickListener {

    private int couponType;

    @Override
    public void initView() {
        super.initView();

        Intent intent = getIntent();

        // A missing couponType falls back to 1.
        couponType = intent.getIntExtra("couponType", 1);
        String couponFrom = intent.getStringExtra("couponFrom");
        // Used as it is in the tip sentences below; if the extra is missing, string concatenation
        // inserts the text "null".
        String useCouponTerminalTips = intent.getStringExtra("useCouponTerminalTips");

        findViewById(R.id.ib_Back).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        textView.setTextSize(20);

        TextView sourceLabel = (TextView) findViewById(R.id.tv_CouponFromLabel);
        TextView sourceText = (TextView) findViewById(R.id.tv_From);
        TextView couponTip = (TextView) findViewById(R.id.coupon_tip);
        TextView welfareTip = (TextView) findViewById(R.id.welfare_tip);
        LinearLayout couponTipLayout = (LinearLayout) findViewById(R.id.coupon_tip_layout);
        LinearLayout welfareTipLayout = (LinearLayout) findViewById(R.id.welfare_tip_layout);

        // Each branch shows one tip block and hides the other, so only one is ever visible for
        // types 1, 3, 4 and 5.
        if(couponType == 3) {
            textView.setText("优惠券说明");
            sourceLabel.setText("优惠券来源");
            couponTip.setText("1." + useCouponTerminalTips + "，购买商品时，本券可抵扣券面显示的现金价值。");
            couponTipLayout.setVisibility(View.VISIBLE);
            welfareTipLayout.setVisibility(View.GONE);
        } else if(couponType == 5 ) {
            textView.setText("福利券说明");
            sourceLabel.setText("福利券来源");
            welfareTip.setText("1." + useCouponTerminalTips + "，购买商品时，本券可抵扣券面显示的现金价值。");
            welfareTipLayout.setVisibility(View.VISIBLE);
            couponTipLayout.setVisibility(View.GONE);
        } else if(couponType == 1 ) {
            textView.setText("代金券说明");
            sourceLabel.setText("代金券来源");
            couponTip.setText("1." + useCouponTerminalTips + "，购买商品时，本券可抵扣券面显示的现金价值。");
            couponTipLayout.setVisibility(View.VISIBLE);
            welfareTipLayout.setVisibility(View.GONE);
        } else if(couponType == 4) {

            textView.setText("礼品券说明");
            sourceLabel.setText("礼品券来源");
            couponTip.setText("1." + useCouponTerminalTips + "，顾客至指定门店出示券号即可兑换该商品。");
            couponTipLayout.setVisibility(View.VISIBLE);
            welfareTipLayout.setVisibility(View.GONE);
        }

        // An empty or missing source leaves the layout's default text.
        if(!StringUtil.isEmpty(couponFrom)){
            sourceText.setText(couponFrom);
        }

        setFirstLoading(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_Back:
                finishAnimation();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.act_activity_voucher_explain, R.layout.act_title_bar);
    }
}
