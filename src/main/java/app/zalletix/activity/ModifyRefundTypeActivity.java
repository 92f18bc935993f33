/*
 * Edits the account that refunds are paid to. The intent value "refund_type_from" selects the
 * mode. With 0, the customer's saved account is fetched from the server, and submit updates that
 * account. With 1 or 2, the account comes prefilled from the intent, and submit targets a money
 * refund or a return-goods refund of the given order. RefundAccountForm holds the input fields; on
 * submit the form collects an account and validates it, and only a valid account is routed by
 * refundType to one of three ApiClient calls.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.a15246.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.common.RefundAccountForm;
import com.android.laidianyi.model.RefundAccountModel;

public class ModifyRefundTypeActivity extends BaseActivity implements View.OnClickListener {
    Button submitButton;
    RefundAccountModel refundAccount;
    /**
     * Built in initView before loadRefundInfo runs, because loadRefundInfo writes the passed
     * account into it.
     */
    RefundAccountForm accountForm;

    private int refundType;
    private String orderId;
    private String returnGoodsId;
    private String moneyId;

    private RefundAccountModel selectedAccount;

    private void loadRefundInfo() {
        Intent intent = getIntent();
        refundType = intent.getIntExtra("refund_type_from", 0);
        // A nonzero type means the account and ids come from the intent, and no server load is
        // made.
        if (refundType != 0) {
            orderId = intent.getStringExtra("order_id");
            refundAccount = (RefundAccountModel) intent.getSerializableExtra("refund_account_model");
            accountForm.setRefundAccount(refundAccount);

            // Type 2 reads "return_goods_id"; every other nonzero value reads "money_id".
            if (refundType == 2)
                returnGoodsId = intent.getStringExtra("return_goods_id");
            else
                moneyId = intent.getStringExtra("money_id");
            return;
        }
        loadRefundAccounts();
    }

    /**
     * The customer id is sent as a string made by concatenation; the same is done in the three
     * submit methods.
     */
    private void loadRefundAccounts() {
        ApiClient.getInstance().getRefundAccount("" + AppSession.customer.getCustomerId(),
                new LoadRefundAccountCallback(this, this));
    }

    private void submitRefundAccount() {
        ApiClient.getInstance().updateRefundAccount("" + AppSession.customer.getCustomerId(), this.selectedAccount,
                new SubmitRefundAccountCallback(this, this));
    }

    /**
     * Besides the selected account, these refund-specific updates carry orderId and the
     * return-goods id or money id that loadRefundInfo read.
     */
    private void submitReturnGoodsRefund() {
        ApiClient.getInstance().updateReturnGoodsRefundAccount("" + AppSession.customer.getCustomerId(), orderId, returnGoodsId, selectedAccount, new SubmitReturnGoodsRefundCallback(this, this));
    }

    private void submitMoneyRefund() {
        ApiClient.getInstance().updateMoneyRefundAccount("" + AppSession.customer.getCustomerId(), orderId, moneyId, selectedAccount, new SubmitMoneyRefundCallback(this, this));

    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.bt_submit_refund_type).setOnClickListener(this);
        submitButton = ((Button) findViewById(R.id.bt_submit_refund_type));
        TextView textView = (TextView) findViewById(R.id.tv_titlebar);
        textView.setText("修改退款方式");
        textView.setTextSize(20.0F);
        accountForm = new RefundAccountForm(this);
        loadRefundInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finishAnimation();
                break;
            case R.id.bt_submit_refund_type:
                // The form builds the account, and validate decides whether to send it. Only when
                // it is valid is the matching request sent and the button disabled, which blocks a
                // second submission.
                selectedAccount = accountForm.collectRefundAccount();
                if (accountForm.validate(selectedAccount)) {
                    // Type 1 sends a money refund and type 2 a return-goods refund; 0 and every
                    // other value update the saved account.
                    if (refundType == 1) {
                        submitMoneyRefund();
                    } else if (refundType == 2) {
                        submitReturnGoodsRefund();
                    } else {
                        submitRefundAccount();
                    }
                    submitButton.setEnabled(false);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_refund_type_edit, R.layout.title_bar);
    }

}
