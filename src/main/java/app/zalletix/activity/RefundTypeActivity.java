/*
 * Shows how a refund is paid back, to Alipay or to a bank card, using an account model, an amount
 * and a modify flag from the launching intent. initView reads those extras and registers for
 * "REFUND_ACCOUNT_UPDATE_SUCCESS"; initData then fills the views from the stored values. When that
 * broadcast arrives, loadRefundAccount asks the server again and RefundAccountLoadCallback gets
 * the reply. The modify button forwards every extra to ModifyRefundTypeActivity.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.model.RefundAccountModel;
import com.u1city.module.common.LogUtil;
import com.u1city.module.util.NumberUtil;
import com.u1city.module.util.StringUtil;

import java.text.DecimalFormat;

/**
 * desc:退款方式内容
 */
public class RefundTypeActivity extends BaseActivity implements OnClickListener {
    private TextView modifyButton;

    private TextView payTypeView;
    private TextView amountView;
    private TextView accountView;
    private TextView bankCardView;
    private TextView holderView;
    RefundAccountModel refundAccount;

    private String refundMoney;
    /**
     * Defaults to true when the extra is missing; RefundOrderDetailActivity sends true only for
     * refund status 3.
     */
    private boolean enableModify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_refund_type, R.layout.yt_hd_layout_title_bar);
    }

    /**
     * Passes the label's length to colorText; an empty value leaves only the label, such as
     * "开户银行：" when no bank name is given.
     */
    private void setLabeledText(TextView view, String value, String label) {
        if (!StringUtil.isEmpty(value)) {
            view.setText(StringUtil.colorText(label + value, "#444444", label.length()));
        } else {
            view.setText(label);
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        // The action is matched ignoring case; other actions reach only the base handler.
        if (intent.getAction().equalsIgnoreCase("REFUND_ACCOUNT_UPDATE_SUCCESS")) {
            loadRefundAccount();
        }
    }


    private void initTitleAndModify(){
        // 设置返回
        findViewById(R.id.head_lefttv_detail).setOnClickListener(this);

        // 设置标题
        TextView titleView = (TextView) findViewById(R.id.head_text_detail);
        titleView.setText("退款方式");
        titleView.setTextSize(20);

        modifyButton = (TextView) findViewById(R.id.actionbar_rightb_detail);
        modifyButton.setText("修改");
        modifyButton.setOnClickListener(this);
    }

    /**
     * A non-empty "money_id" switches to amount type 1 and sends the money id in place of
     * "return_goods_id"; otherwise type 0 is sent with that extra, which is null when absent.
     */
    public void loadRefundAccount() {
        startLoading();
        String moneyId = getIntent().getStringExtra("money_id");
        String customerId = getIntent().getStringExtra("EXTRA_CUSTOMER_ID");
        String returnGoodsId = getIntent().getStringExtra("return_goods_id");
        int refundAmountType = 0;
        if (!StringUtil.isEmpty(moneyId)) {
            refundAmountType = 1;
            returnGoodsId = moneyId;
        }

        ApiClient.getInstance().getRefundAccount(customerId, refundAmountType, returnGoodsId, new RefundAccountLoadCallback(this, this));
    }


    @Override
    public void initData() {
        super.initData();
        LogUtil.debug(TAG, "refundModel: " + refundAccount + " -- refundMoney:" + refundMoney);
        // Needs initView to have read the extras first; with no account model nothing is filled
        // and the modify button keeps its layout visibility.
        if (refundAccount != null) {
            if (enableModify) {
                modifyButton.setVisibility(View.VISIBLE);
            } else {
                modifyButton.setVisibility(View.GONE);
            }

            // "0.00" always gives two decimals, so "12.5" shows ￥12.50 and "3" shows ￥3.00.
            DecimalFormat formatter = new DecimalFormat("0.00");
            amountView.setText("￥" + formatter.format(NumberUtil.toDouble(refundMoney)));
            // Only type 0 means Alipay; any other value takes the bank branch, which shows the
            // card-number row hidden for Alipay.
            if (refundAccount.getAccountType() == 0) {
                payTypeView.setText("退款至支付宝");
                setLabeledText(accountView, refundAccount.getAlipayAccount(), "支付宝账号：");
                setLabeledText(holderView, refundAccount.getAlipayRealName(), "账户绑定用户名：");

                bankCardView.setVisibility(View.GONE);
            } else {
                payTypeView.setText("退款至银行卡");
                setLabeledText(accountView, refundAccount.getBankName(), "开户银行：");
                setLabeledText(holderView, refundAccount.getBankRealName(), "持卡人姓名：");
                bankCardView.setVisibility(View.VISIBLE);
                setLabeledText(bankCardView, refundAccount.getBankCardNo(), "银行卡卡号：");
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        initTitleAndModify();

        payTypeView = (TextView) findViewById(R.id.layout_refund_detail_bottom_tv_pay_type);
        amountView = (TextView) findViewById(R.id.layout_refund_detail_bottom_tv_moneyvaluet);
        accountView = (TextView) findViewById(R.id.layout_refund_detail_bottom_tv_accountvalue);
        bankCardView = (TextView) findViewById(R.id.layout_refund_detail_bottom_tv_credit_cardvaluet);
        holderView = (TextView) findViewById(R.id.layout_refund_detail_bottom_tv_holdervaluet);

        Intent intent = getIntent();
        refundAccount = (RefundAccountModel) intent.getSerializableExtra("refund_account_model");
        refundMoney = intent.getStringExtra("EXTRA_REFUND_MONEY");
        enableModify = intent.getBooleanExtra("EXTRA_ENABLE_MODIFY", true);
 
        // This single action matches the check in onReceiveBroadCast.
        setIntentFilter(new IntentFilter("REFUND_ACCOUNT_UPDATE_SUCCESS"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_lefttv_detail://返回
                finishAnimation();
                break;

            case R.id.actionbar_rightb_detail:// 修改退款方式
                Intent intent = new Intent(this, ModifyRefundTypeActivity.class);
                // All extras, including the account model and amount, go on to the modify screen.
                intent.putExtras(getIntent().getExtras());
                startActivity(intent, false);
                break;

            default:
                break;
        }

    }
}
