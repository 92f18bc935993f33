/*
 * Shows one refund request for an order and lets the user cancel it, apply again, or open its
 * goods, order and refund-account screens. initData reads the order and the optional moneyId and
 * returnGoodsId extras. It then either asks the server for the refund detail by money id or binds
 * the passed order at once through bindOrderData, which also requests the refund account. The
 * receiver registered in initView is unregistered by finishWithResult or onDestroy, whichever runs
 * first, and server replies go to callback objects built with this activity.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.OrderModel;
import com.android.laidianyi.model.RefundAccountModel;
import com.android.laidianyi.maputil.ReturnStatusHelper;
import com.u1city.module.common.LogUtil;
import com.u1city.module.util.NumberUtil;
import com.u1city.module.util.StringUtil;

public class RefundOrderDetailActivity extends BaseActivity implements OnClickListener {

    /**
     * Filled from the "model_order" extra; the request methods and click handlers dereference it
     * without a null check, so they need it set.
     */
    OrderModel order;
    private TextView refundStatusView;
    private TextView refundHintView;
    private TextView refundMoneyView;
    private TextView refundReasonView;
    private TextView applyTimeView;
    private TextView remarkView;
    TextView refundTypeView;
    /**
     * Starts null and is not assigned in this class; while it is null, tapping the refund type
     * does nothing.
     */
    RefundAccountModel refundAccount;

    AlertDialog dialog;

    private TextView reimbursedGoodsView;
    private View reimbursedGoodsLayout;
    private TextView orderDetailView;
    private View orderDetailLayout;
    private TextView cancelRefundView;
    private TextView applyRefundView;
    private RelativeLayout refundSuccessLayout;


    /**
     * Parsed from string extras and left at 0 when the extra is absent or empty; only values above
     * 0 trigger a request.
     */
    private int moneyId = 0;
    private int returnGoodsId = 0;

    /**
     * Nulled after it is unregistered so the second unregister path skips it, since unregistering
     * the same receiver twice throws.
     */
    private BroadcastReceiver refundReceiver = new RefundDetailReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_refund_detail, R.layout.yt_hd_layout_title_bar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes, with no changed-account result; repeats and other
        // keys do nothing, and false is returned in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithResult(false);
        }
        return false;
    }

    /**
     * Prefers the money id from the launching intent over the order's own; with neither a positive
     * id nor an order, nothing is sent.
     */
    final void reloadRefund() {
        // 如果已经提交了退款申请
        if (moneyId > 0) {
            loadRefundByMoneyId(moneyId + "");
        } else if (order != null) {
            loadRefundByMoneyId(order.getMoneyId());
        }
    }

    private void setupTitleBar() {
        // 设置标题
        TextView titleView = (TextView) findViewById(R.id.head_text_detail);
        titleView.setText("退款详情");
        titleView.setTextSize(20);

        // 设置返回
        findViewById(R.id.head_lefttv_detail).setOnClickListener(this);
    }

    private void showCancelRefundDialog() {
        dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        // show() comes before setContentView because an AlertDialog builds its own layout when
        // first shown, which would replace dialog_layout.
        dialog.show();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_layout);
        TextView tvTitle = (TextView) window.findViewById(R.id.head_text_detail);
        tvTitle.setTextColor(Color.parseColor("#444444"));
        tvTitle.setText("确定取消退款申请？");
        TextView tvConfirm = ((TextView) window.findViewById(R.id.dialog_layout_tv_confirm));
        tvConfirm.setTextColor(Color.parseColor("#444444"));
        tvConfirm.setText("确定");
        TextView tvCancel = ((TextView) window.findViewById(R.id.dialog_layout_tv_cancel));
        tvCancel.setTextColor(Color.parseColor("#444444"));
        tvCancel.setText("取消");
        window.findViewById(R.id.dialog_layout_tv_confirm).setOnClickListener(new OnClickListener() {

            // Sends the field returnGoodsId as text, so 42 becomes "42" and an id missing from the
            // intent sends "0".
            @Override
            public void onClick(View v) {
                // 调用接口
                cancelRefund(returnGoodsId + "");
                dialog.dismiss();
            }
        });
        // 点击取消
        window.findViewById(R.id.dialog_layout_tv_cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * With a null order nothing happens; otherwise the views are filled and then exactly one
     * account request is sent.
     */
    public void bindOrderData() {
        if (order != null) {
            // The reimbursed-goods entry is hidden when the return-goods status is negative or a
            // return-goods id came with the intent.
            if (order.getReturnGoodsStatus() < 0 || returnGoodsId > 0) {
                reimbursedGoodsView.setVisibility(View.GONE);
                reimbursedGoodsLayout.setVisibility(View.GONE);
            } else {
                reimbursedGoodsView.setVisibility(View.VISIBLE);
                reimbursedGoodsLayout.setVisibility(View.VISIBLE);
            }

            boolean isFromRefundList = getIntent().getBooleanExtra("from_refund_list", false);

            // True when both goodsId and moneyId parse above 0; in that case the order-detail
            // entry is not made visible and the remark is hidden.
            boolean isLiveOrAuction = NumberUtil.toInt(order.getGoodsId()) > 0 && NumberUtil.toInt(order.getMoneyId()) > 0;
            // This entry is only ever made visible here and never hidden, so otherwise it keeps
            // its existing visibility.
            if (isFromRefundList && !isLiveOrAuction) {
                orderDetailView.setVisibility(View.VISIBLE);
                orderDetailLayout.setVisibility(View.VISIBLE);
            }

            // Status 0 adds nothing, 1 shows the refunded amount, 2 shows the reject reason only
            // when present, 3 reveals refundSuccessLayout; other values only set the status text.
            int status = order.getRefundStatus();
            String statusText = ReturnStatusHelper.getRefundStatusText(status);
            if (status != 0) {
                if (status == 1) {// 退款成功
                    refundHintView.setText("金额￥" + order.getRefundMoney() + "已退还至您的退款账户。");
                    refundHintView.setVisibility(View.VISIBLE);
                } else if (status == 2 && !StringUtil.isEmpty(order.getRefundRejectReason())) {// 退款拒绝
                    refundHintView.setText("取消原因：" + order.getRefundRejectReason());
                    refundHintView.setVisibility(View.VISIBLE);
                } else if (status == 3) {
                    refundSuccessLayout.setVisibility(View.VISIBLE);
                }
            }

            StringUtil.setText(refundStatusView, statusText);
            // 5 is the length of the label "退款金额：", four characters plus a full-width colon;
            // reason and apply time pass 5 for the same reason, while the remark line computes its
            // length.
            refundMoneyView.setText(StringUtil.colorText("退款金额：￥" + order.getRefundMoney(), "#444444", 5));

            // Skipped when empty, so the view keeps its earlier text.
            if (!StringUtil.isEmpty(order.getRefundReason())) {
                refundReasonView.setText(StringUtil.colorText("退款原因：" + order.getRefundReason(), "#444444", 5));
            }

            if (!isLiveOrAuction && !StringUtil.isEmpty(order.getRefundRemark())) {
                remarkView.setVisibility(View.VISIBLE);
                remarkView.setText(StringUtil.colorText("备        注：" + order.getRefundRemark(), "#444444", "备        注：".length()));
            } else {
                remarkView.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(order.getApplyTime())) {
                applyTimeView.setText(StringUtil.colorText("申请时间：" + order.getApplyTime(), "#444444", 5));
            }

            loadRefundAccount();
            LogUtil.debug(TAG, "refundMoney2:" + order.getRefundMoney());
        }
    }

    /**
     * Uses the session customer's id and the order's tid, so AppSession.customer and order must
     * both be non-null.
     */
    public void cancelRefund(String returnGoodsId) {
        String accountId = AppSession.customer.getCustomerId() + "";
        String orderID = order.getTid();
        ApiClient.getInstance().requestReturnGoods(accountId, orderID, returnGoodsId, new CancelRefundCallback(this, this));
    }

    /**
     * RESULT_FIRST_USER is set only when the account changed; otherwise no result is set and the
     * caller gets the default RESULT_CANCELED.
     */
    public void finishWithResult(boolean isRefundAccountChanged) {
        if (refundReceiver != null) {
            unregisterReceiver(refundReceiver);
            refundReceiver = null;
        }
        Intent intent = new Intent();
        if (isRefundAccountChanged) {
            setResult(RESULT_FIRST_USER, intent);
        }
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Uses amount type 1 with the order's customer id, whereas loadRefundByMoneyId uses the
     * session customer's id.
     */
    public void loadRefundAccount() {
        ApiClient.getInstance().getRefundAccount(order.getCustomerId(), 1, order.getMoneyId(), new RefundDetailAccountCallback(this, this));
    }

    public void loadRefundByMoneyId(String moneyId) {
        String customerId = AppSession.customer.getCustomerId() + "";
        ApiClient.getInstance().getRefundDetail(customerId, moneyId, new RefundByMoneyIdCallback(this, this));
    }

    /**
     * Sends amount type "1", empty goods ids and a new account model; these locals shadow the
     * fields of the same names.
     */
    public void submitRefundAccount() {
        RefundAccountModel refundAccount = new RefundAccountModel();
        String customerId = order.getCustomerId();
        String orderId = order.getTid();
        String refundGoodsId = "";
        String returnGoodsId = "";
        String refundAmountType = "1";
        String moneyId = order.getMoneyId();
        ApiClient.getInstance().submitRefundAccount(customerId, orderId, refundGoodsId, returnGoodsId, refundAmountType, moneyId, refundAccount, new RefundAccountSubmitCallback(this, this));
    }

    @Override
    public void initData() {
        order = (OrderModel) getIntent().getSerializableExtra("model_order");
        String returnGoodsId = getIntent().getStringExtra("returnGoodsId");
        String moneyId = getIntent().getStringExtra("moneyId");
        if (!StringUtil.isEmpty(returnGoodsId)) {
            this.returnGoodsId = NumberUtil.toInt(returnGoodsId);
        }

        if (!StringUtil.isEmpty(moneyId)) {
            this.moneyId = NumberUtil.toInt(moneyId);
        }

        // A positive return-goods id sends the cancel request as soon as the screen opens, before
        // any detail loads.
        if (this.returnGoodsId > 0) {
            cancelRefund(this.returnGoodsId + "");
        }

        // 如果已经提交了退款申请
        if (this.moneyId > 0) {
            // The server detail replaces direct binding here; the passed order is bound only when
            // no positive money id came.
            loadRefundByMoneyId(this.moneyId + "");
        } else if (order != null) {
            bindOrderData();
        }
    }

    @Override
    public void initView() {
        super.initView();
        setupTitleBar();

        refundStatusView = (TextView) findViewById(R.id.refund_detail_tv_status);
        refundHintView = (TextView) findViewById(R.id.refund_detail_tv_hint);
        remarkView = (TextView) findViewById(R.id.refund_detail_layout_tv_remark);
        refundMoneyView = (TextView) findViewById(R.id.refund_detail_layout_tv_refundmoney);
        refundReasonView = (TextView) findViewById(R.id.refund_detail_layout_tv_refundreason);
        applyTimeView = (TextView) findViewById(R.id.refund_detail_layout_tv_applytime);

        refundTypeView = (TextView) findViewById(R.id.refund_detail_layout_tv_refundtype);
        refundTypeView.setOnClickListener(this);

        reimbursedGoodsView = (TextView) findViewById(R.id.refund_detail_layout_tv_reimbursedgoods);
        reimbursedGoodsView.setOnClickListener(this);
        reimbursedGoodsLayout = findViewById(R.id.refund_detail_layout_reimbursedgoods);

        orderDetailView = (TextView) findViewById(R.id.refund_detail_layout_tv_orderdetail);
        orderDetailView.setOnClickListener(this);
        orderDetailLayout = findViewById(R.id.refund_detail_layout_orderdetail);

        refundSuccessLayout = (RelativeLayout) findViewById(R.id.refund_success_layout);

        cancelRefundView = (TextView) findViewById(R.id.layout_refund_detail_bottom_tv_cancel_refund_apply);
        cancelRefundView.setOnClickListener(this);
        applyRefundView = (TextView) findViewById(R.id.layout_refund_detail_bottom_tv_apply_refund);
        applyRefundView.setOnClickListener(this);

        // Registered here and unregistered in finishWithResult or onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFUND_ACCOUNT_UPDATE_SUCCESS");
        filter.addAction("REFRESH_REFUND_DETAIL");
        registerReceiver(refundReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refundReceiver != null) {
            unregisterReceiver(refundReceiver);
            refundReceiver = null;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.head_lefttv_detail://返回
                finishWithResult(false);
                break;

            case R.id.refund_detail_layout_tv_reimbursedgoods:
                intent = new Intent(this, ReimbursedGoodsDetailsActivity.class);
                intent.putExtra("isPush", false);
                intent.putExtra("model_order", order);
                intent.putExtra("moneyId", order.getMoneyId());
                startActivity(intent, false);
                break;

            case R.id.refund_detail_layout_tv_orderdetail:
                intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("model_order", order);
                intent.putExtra("EXTRA_DATA_TYPE", 9);
                intent.putExtra("IS_FROM_REFUND_ORDER", true);
                startActivity(intent);
                break;

            case R.id.layout_refund_detail_bottom_tv_cancel_refund_apply://取消申请
                // Only opens the dialog; its confirm button sends the request.
                showCancelRefundDialog();
                break;

            case R.id.layout_refund_detail_bottom_tv_apply_refund:
                // The order goes under "OrderModel" here, not the "model_order" key the other
                // screens use.
                intent = new Intent(this, RefundOrderApplyActivity.class);
                intent.putExtra("ReasonType", "3");
                intent.putExtra("OrderModel", order);
                startActivity(intent, false);
                break;
            case R.id.refund_detail_layout_tv_refundtype: // 选择退款方式
                // Modifying is enabled only for refund status 3; passing money_id makes
                // RefundTypeActivity reload by money id with amount type 1.
                if (refundAccount != null) {
                    intent = new Intent(this, RefundTypeActivity.class);
                    intent.putExtra("refund_type_from", 1);
                    intent.putExtra("order_id", order.getTid());
                    intent.putExtra("money_id", order.getMoneyId());
                    intent.putExtra("refund_account_model", refundAccount);
                    intent.putExtra("EXTRA_CUSTOMER_ID", order.getCustomerId());
                    LogUtil.debug(TAG, "refundMoney1:" + order.getRefundMoney());
                    intent.putExtra("EXTRA_REFUND_MONEY", order.getRefundMoney());
                    intent.putExtra("EXTRA_ENABLE_MODIFY", order.getRefundStatus() == 3);
                    startActivity(intent, false);
                }

                break;

            default:
                break;
        }

    }

}
