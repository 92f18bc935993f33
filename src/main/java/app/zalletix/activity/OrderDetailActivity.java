/*
 * Shows one order's details and offers the actions its state allows: cancel, pay, apply for a
 * refund or a return, and open the progress or logistics screens. initView looks up the views and
 * registers two broadcast actions. initData then takes the order from the intent, or requests it
 * by orderId and orderType. computeStatusFlags turns the order into the can/show/hasCoupon flags
 * and must run before refreshViews, because every bind method reads those flags to pick
 * visibility, labels and click listeners. Activity results, broadcasts and the latest-express
 * request later re-fetch or re-bind the shared order, and onClick branches on the same flags.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.R;
import com.android.laidianyi.adapter.GoodsItemAdapter;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.PriceCalculator;
import com.android.laidianyi.maputil.ReturnStatusHelper;
import com.android.laidianyi.model.ExpressInfoModel;
import com.android.laidianyi.model.OrderCouponModel;
import com.android.laidianyi.model.OrderModel;
import com.android.laidianyi.widget.CancelDialog;
import com.u1city.module.common.AppLogger;
import com.u1city.module.base.HttpCallback;
import com.u1city.module.util.DimensUtil;
import com.u1city.module.util.ClickGuard;
import com.u1city.module.util.NumberUtil;
import com.u1city.module.util.PreferenceUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.widget.ExactlyListView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The order on display, shared by every bind method and click branch. initData loads it from
     * the intent only while it is still null, so a second initData call keeps the current instance
     * and whatever status was set on it.
     */
    OrderModel order;
    ScrollView scrollView;
    CancelDialog cancelDialog;
    ExactlyListView couponListView;
    LayoutInflater inflater;
    /**
     * 可取消
     */
    private boolean canCancel = false;
    /**
     * 可退货
     */
    private boolean canReturnGoods = false;
    /**
     * 可退款
     */
    private boolean canRefund = false;
    /**
     * 使用有效的优惠券
     */
    private boolean hasCoupon = false;
    /**
     * 显示退货进度
     */
    private boolean showReturnProgress = false;
    /**
     * 显示退款进度
     */
    private boolean showRefundProgress = false;
    /**
     * The "0.00" pattern gives exactly two decimals with no grouping, e.g. 12.5 becomes 12.50 and
     * 1234 becomes 1234.00.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * Only the bottom-button branch of onClick consults this guard; the pay, progress, logistics
     * and coupon taps run without it.
     */
    private ClickGuard clickFilter = new ClickGuard();
    /**
     * Set from the IS_FROM_REFUND_ORDER extra in initData. When true, computeStatusFlags turns off
     * both progress rows, the return action and the refund action, leaving at most the cancel
     * action.
     */
    private boolean isFromRefund = false;
    private TextView tabaoTag;//淘宝订单标识
    /**
     * 订单详情
     */
    private TextView orderStatusText;//订单状态
    private TextView orderNoText;//订单编号
    private TextView orderTimeText;//下单时间
    private RelativeLayout addressLayout;
    private TextView receiverNameText;//收件人
    private TextView receiverMobileText;//收件人手机号码
    private TextView receiverAddressText;//收件人地址
    private LinearLayout idCardLayout;
    private TextView realNameText;//姓名
    private TextView idCardText;//身份证账号

    /**
     * 取消信息
     */
    private RelativeLayout cancelLayout;
    private TextView cancelTitleText;
    private TextView cancelReasonText;

    /**
     * 订单内容
     */
    private TextView totalItemNumText;//共件商品
    private TextView freightText;//运费
    private TextView itemTitleText;//订单商品信息title
    private TextView itemPriceText;//订单商品信息
    private TextView itemPriceLabel;//订单商品信息label
    private TextView paymentText;//实付款
    private ExactlyListView goodsListView;//商品

    /**
     * 优惠券信息
     */
    private TextView couponTypeText;//优惠券类型
    private TextView couponValueText;//优惠券价值

    private RelativeLayout expressLayout;
    private TextView expressInfoText;
    private TextView expressTimeText;

    private TextView reduceLabelText;
    private TextView reduceAmountText;//会员优惠的钱
    private View reduceDivider;
    private View integralDivider;
    private RelativeLayout integralLayout;
    private TextView integralNumText;//预计积分
    private TextView integralTipText;
    private LinearLayout couponLayout;
    private LinearLayout couponSelectLayout;
    private TextView couponNameText;//优惠券名称
    private RelativeLayout payLayout;
    private TextView payAmountText;
    private TextView payButton;
    private TextView bottomButton;
    private LinearLayout returnProgressLayout;
    private TextView returnProgressText;
    private LinearLayout refundProgressLayout;
    private TextView refundProgressText;

    private View couponDivider;
    private View integralCouponDivider;

    private void initTitleBar() {
        //标题
        TextView tv = (TextView) findViewById(R.id.title_tv);
        tv.setText("订单详情");
        tv.setTextSize(20);

        //返回按钮
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    /**
     * Caches the views that bindOrderInfo and bindAmounts write on every pass, so initView must
     * call it before any refreshViews. The other sections look up their views inside their own
     * bind methods each time they run.
     */
    private void findOrderViews() {
        tabaoTag = (TextView) this.findViewById(R.id.tab_tabao);
        /**
         * 订单详情
         */
        orderStatusText = (TextView) this.findViewById(R.id.tv_order_status);
        orderNoText = (TextView) this.findViewById(R.id.tv_order_no);
        orderTimeText = (TextView) this.findViewById(R.id.tv_integral_order_time);
        addressLayout = (RelativeLayout) this.findViewById(R.id.rl_address);
        receiverNameText = (TextView) this.findViewById(R.id.tv_order_name);
        receiverMobileText = (TextView) this.findViewById(R.id.tv_order_phone);
        receiverAddressText = (TextView) this.findViewById(R.id.tv_order_address);
        idCardLayout = (LinearLayout) this.findViewById(R.id.ll_idcard_info);
        realNameText = (TextView) this.findViewById(R.id.tv_order_real_name);
        idCardText = (TextView) this.findViewById(R.id.tv_order_id_card);

        /**
         * 订单内容
         */
        totalItemNumText = (TextView) this.findViewById(R.id.tv_total_product_num);
        freightText = (TextView) this.findViewById(R.id.tv_freight);
        paymentText = (TextView) this.findViewById(R.id.tv_order_payment);
        itemPriceText = (TextView) this.findViewById(R.id.tv_product_price);
        itemPriceLabel = (TextView) this.findViewById(R.id.tv_product_price_label);
        goodsListView = (ExactlyListView) this.findViewById(R.id.lv_order_goods);
        couponTypeText = (TextView) this.findViewById(R.id.tv_coupon_type);
        couponValueText = (TextView) this.findViewById(R.id.tv_coupon_value);
        itemTitleText = (TextView) this.findViewById(R.id.tv_product_info_title);

        reduceDivider = this.findViewById(R.id.view_divider_discount);
        reduceAmountText = (TextView) this.findViewById(R.id.tv_user_discount);
        reduceLabelText = (TextView) this.findViewById(R.id.tv_discount_title);

        scrollView = (ScrollView) this.findViewById(R.id.scrollView1);
    }

    /**
     * 决定是否显示按钮
     */
    private void bindBottomButton() {
        bottomButton = (TextView) findViewById(R.id.tv_order_bottom_btn);
        // The label follows the precedence cancel, then refund, then return, the same order
        // onClick tests, so the text names the action a tap performs. Example: a non-Taobao status
        // 5 order with no return apply, not opened from a refund and not a points order has only
        // canReturnGoods set, so the label is 申请退货.
        if (canCancel || canRefund || canReturnGoods) {
            bottomButton.setVisibility(View.VISIBLE);
            if (canCancel) {
                bottomButton.setText("取消订单");
            } else if (canRefund && !order.isIntegralOrder()) {
                bottomButton.setText("申请退款");
            } else if (canReturnGoods && !order.isIntegralOrder()) {
                bottomButton.setText("申请退货");
            }
            bottomButton.setOnClickListener(this);
        } else {
            bottomButton.setVisibility(View.GONE);
        }
    }

    private void showCancelDialog() {
        if (cancelDialog == null) {
            // Integer arithmetic multiplies before dividing, so a 1080 px screen gives 1080 * 5 /
            // 6 = 900 px with no early truncation.
            int dialogWidth = DimensUtil.getScreenWidth(this) * 5 / 6;
            //用弹出框提示用户是否取消
            cancelDialog = new CancelDialog(this, dialogWidth);
            TextView tv = cancelDialog.getMessageView();
            TextView yesText = cancelDialog.getYesText();
            TextView noText = cancelDialog.getNoText();
            tv.setText("取消订单后，该笔订单将作废。确认取消？");
            // One listener serves both the confirm and the cancel buttons and receives the yes and
            // no views. The dialog is built on the first tap only and the same instance is shown
            // again on later taps.
            CancelOrderListener listener = new CancelOrderListener(this, yesText, noText);
            cancelDialog.setConfirmListener(listener);
            cancelDialog.setCancelListener(listener);
        }

        cancelDialog.show();
    }

    private void bindIdCard() {
        if (order != null) {
            // The card number alone decides whether the ID block appears; the real name is written
            // alongside it whether or not it is empty.
            if (!StringUtil.isEmpty(order.getCardNo())) {
                idCardLayout.setVisibility(View.VISIBLE);
                StringUtil.setTextWithPrefix(idCardText, order.getCardNo(), "身份证账号：");
                StringUtil.setTextWithPrefix(realNameText, order.getRealName(), "姓名：");
            } else {
                idCardLayout.setVisibility(View.GONE);
            }

        }
    }

    private void bindOrderInfo() {
        if (order != null) {

            // An isTabaoOrder value of 1 marks a Taobao order here, and the same test removes
            // every action in computeStatusFlags.
            if (order.getIsTabaoOrder() == 1) {
                tabaoTag.setVisibility(View.VISIBLE);
            } else {
                tabaoTag.setVisibility(View.GONE);
            }

            String status = ReturnStatusHelper.getOrderStatusText(order);
            // The offset 5 equals the length of the prefix 订单状态：, so it falls exactly where the
            // status text begins.
            orderStatusText.setText(StringUtil.colorText("订单状态：" + status, "#444444", 5));

            String parentOrderId = order.getTaobaoTradeId();
            // Whenever isEmpty reports the trade id as empty it is replaced with "" before
            // concatenation, so the label ends right after its colon.
            if (StringUtil.isEmpty(parentOrderId)) {
                parentOrderId = "";
            }
            if (order.getIsTabaoOrder() == 1) {
                // Offset 7 is the length of 淘宝订单编号：, while the plain 订单编号： prefix below is 5
                // characters long.
                orderNoText.setText(StringUtil.colorText("淘宝订单编号：" + parentOrderId, "#444444", 7));
            } else {
                orderNoText.setText(StringUtil.colorText("订单编号：" + parentOrderId, "#444444", 5));
            }
            String placedTime = order.getCreateDate();
            if (StringUtil.isEmpty(placedTime)) {
                placedTime = "";
            }
            if (order.isIntegralOrder()) {
                orderTimeText.setText("兑换时间：" + placedTime);
            } else {
                orderTimeText.setText("下单时间：" + placedTime);
            }

            addressLayout.setVisibility(View.VISIBLE);
            // Name and address are written only when non-empty, so otherwise the views keep their
            // previous text. The mobile number is written unconditionally.
            if (!StringUtil.isEmpty(order.getReceiverName())) {
                StringUtil.setText(receiverNameText, order.getReceiverName());
            }
            StringUtil.setText(receiverMobileText, order.getReceiverMobile());
            if (!StringUtil.isEmpty(order.getReceiverAddress())) {
                StringUtil.setText(receiverAddressText, order.getReceiverAddress());
            }


        }
    }

    protected void bindLatestExpress(List<ExpressInfoModel> data) {

        // Only the first element is treated as the newest entry. latestExpressCallback returns
        // before calling this when the list is null or empty, so get(0) always has an element on
        // that path.
        ExpressInfoModel latestModel = data.get(0);
        if (latestModel != null) {
            expressLayout = (RelativeLayout) findViewById(R.id.rl_last_express);
            expressInfoText = (TextView) findViewById(R.id.tv_express_info);
            expressTimeText = (TextView) findViewById(R.id.tv_express_time);
            expressLayout.setVisibility(View.VISIBLE);
            StringUtil.setText(expressInfoText, latestModel.getExpressInfo());
            StringUtil.setText(expressTimeText, latestModel.getExpressTime());
            // A tap on this row reaches onClick, which opens LogisticsDetailActivity with the
            // order's tid.
            expressLayout.setOnClickListener(this);
        } else {
            expressLayout.setVisibility(View.GONE);
        }
    }

    private void bindCancelInfo() {
        cancelLayout = (RelativeLayout) findViewById(R.id.rl_order_cancel_info);
        int status = order.getOrderStatus();
        // The merchant-cancel notice needs both a non-empty remark and order status 2; either one
        // alone hides the block.
        if (!StringUtil.isEmpty(order.getCancleRemark()) && status == 2) {
            cancelTitleText = (TextView) findViewById(R.id.tv_cancel_info_title);
            cancelReasonText = (TextView) findViewById(R.id.tv_cancel_info_reason);
            cancelLayout.setVisibility(View.VISIBLE);
            cancelTitleText.setText("商家取消了您的订单");
            cancelReasonText.setText("取消原因：" + order.getCancleRemark());
        } else {
            cancelLayout.setVisibility(View.GONE);
        }
    }

    private void bindRefundProgress() {
        refundProgressLayout = (LinearLayout) findViewById(R.id.ll_refund_progress);
        if (showRefundProgress) {
            refundProgressText = (TextView) findViewById(R.id.tv_refund_progress);
            refundProgressText.setText("退款进度：" + ReturnStatusHelper.getRefundStatusText(order.getRefundStatus()));
            refundProgressLayout.setVisibility(View.VISIBLE);
            // With isFromRefund the row shows no chevron and takes no taps. Otherwise the next
            // arrow is drawn at the right and a tap opens RefundOrderDetailActivity for a result.
            if (isFromRefund) {
                refundProgressText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                refundProgressLayout.setClickable(false);
            } else {
                refundProgressText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next, 0);
                refundProgressLayout.setOnClickListener(this);
            }
        } else {
            refundProgressLayout.setVisibility(View.GONE);
        }
    }

    private void bindReturnProgress() {
        returnProgressLayout = (LinearLayout) findViewById(R.id.ll_return_progress);
        if (showReturnProgress) {
            returnProgressText = (TextView) findViewById(R.id.tv_return_progress);
            returnProgressText.setText("退货进度：" + ReturnStatusHelper.getReturnGoodsStatusText(order.getReturnGoodsStatus()));
            returnProgressLayout.setVisibility(View.VISIBLE);
            // A tap opens ReimbursedGoodsDetailsActivity with request code 0, and its result comes
            // back through onActivityResult.
            returnProgressLayout.setOnClickListener(this);
        } else {
            returnProgressLayout.setVisibility(View.GONE);
        }
    }

    private void bindExpressInfo() {
        String expressName = order.getExpressName();
        TextView expressNameText = (TextView) findViewById(R.id.tv_express_name);
        if (!StringUtil.isEmpty(expressName)) {
            expressNameText.setVisibility(View.VISIBLE);
            expressNameText.setText(StringUtil.colorText("快递公司：" + expressName, "#444444", 5));
        } else {
            expressNameText.setVisibility(View.GONE);
        }

        String expressNo = order.getExpressNo();
        TextView expressNoText = (TextView) findViewById(R.id.tv_express_no);
        if (!StringUtil.isEmpty(expressNo)) {
            expressNoText.setVisibility(View.VISIBLE);
            expressNoText.setText(StringUtil.colorText("快递单号：" + expressNo, "#444444", 5));
        } else {
            expressNoText.setVisibility(View.GONE);
        }

        // The row that wraps both texts is hidden only when the company name and the tracking
        // number are both empty; one value alone keeps the row visible.
        if (StringUtil.isEmpty(expressName) && StringUtil.isEmpty(expressNo)) {
            findViewById(R.id.ll_express_name_no).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_express_name_no).setVisibility(View.VISIBLE);
        }
    }

    private void bindPayLayout() {
        payLayout = (RelativeLayout) findViewById(R.id.rl_pay);
        // The pay bar is tied to canCancel, so it appears only for a non-Taobao order in status 1.
        if (canCancel) {
            payButton = (TextView) findViewById(R.id.tv_pay);
            payAmountText = (TextView) findViewById(R.id.tv_pay_amount);
            payLayout.setVisibility(View.VISIBLE);
            String wholeText = "实付款：￥" + order.getPayment();
            // Colouring starts at offset 4, the length of 实付款：, and the style range runs from 4 to
            // the end. Example: 实付款：￥99.00 is 10 characters, so range 4 to 10 covers ￥99.00.
            SpannableStringBuilder ssb = StringUtil.styleTextRange(StringUtil.colorText(wholeText, "#f25d56", 4), 4, wholeText.length());
            payAmountText.setText(ssb);
            payButton.setOnClickListener(this);

            // Adds 80 dp of bottom padding to the content while the pay bar is shown, converted to
            // pixels for the current density.
            findViewById(R.id.rl_content).setPadding(0, 0, 0, DimensUtil.dpToPx(this, 80.0F));
        } else {
            payLayout.setVisibility(View.GONE);
        }
    }

    private void bindIntegralAndCoupon() {
        // Points are shown only when the count is strictly positive; zero and negative values hide
        // the row.
        boolean shouldShowIntegration = order.getIntegralNum() > 0;
        boolean showCouponList = hasCoupon;
        AppLogger.debug(TAG, "shouldShowIntegration:" + shouldShowIntegration + " -- showCouponList:" + showCouponList);
        integralLayout = (RelativeLayout) findViewById(R.id.rl_integral);
        if (shouldShowIntegration) {
            integralNumText = (TextView) findViewById(R.id.tv_integral_num);
            integralTipText = (TextView) findViewById(R.id.tv_integral_tip);
            integralNumText.setText(order.getIntegralNum() + "");
            integralTipText.setText(StringUtil.colorText("预计积分（发货" + order.getIntegralDay() + "天后发放）", "#999999", 4));
            integralLayout.setVisibility(View.VISIBLE);
        } else {
            integralLayout.setVisibility(View.GONE);
        }

        integralDivider = findViewById(R.id.view_divider_integral);
        couponDivider = findViewById(R.id.view_divider_coupon);
        // The outer dividers show when either section shows, and the middle divider only when both
        // do. Example: 0 points with one coupon keeps the outer dividers and hides the middle one.
        if (!shouldShowIntegration && !showCouponList) {
            integralDivider.setVisibility(View.GONE);
            couponDivider.setVisibility(View.GONE);
        } else {
            integralDivider.setVisibility(View.VISIBLE);
            couponDivider.setVisibility(View.VISIBLE);
        }
        integralCouponDivider = findViewById(R.id.view_divider_integral_coupon);
        if (shouldShowIntegration && showCouponList) {
            integralCouponDivider.setVisibility(View.VISIBLE);
        } else {
            integralCouponDivider.setVisibility(View.GONE);
        }
        couponLayout = (LinearLayout) findViewById(R.id.ll_coupon_info);
        couponSelectLayout = (LinearLayout) findViewById(R.id.ll_coupon_select);
        couponNameText = (TextView) findViewById(R.id.tv_coupon_name);
        couponListView = (ExactlyListView) findViewById(R.id.lv_coupon);

        // Each bind pass starts with the coupon list collapsed, whatever state the toggle left it
        // in.
        couponListView.setVisibility(View.GONE);//默认隐藏列表
        if (showCouponList) {
            couponLayout.setVisibility(View.VISIBLE);
            // hasCoupon already ensures this array is non-null and non-empty, so the first
            // coupon's name is always filled here.
            OrderCouponModel[] coupons = order.getCouponList();
            if (coupons.length > 0) {
                couponListView.setAdapter(new CouponAdapter(this, coupons));
                StringUtil.setText(couponNameText, coupons[0].getCouponName());
            }
            // With two or more coupons the down arrow appears and taps on the select row toggle
            // the list in onClick. With exactly one, the row takes no taps and the list stays
            // hidden.
            if (coupons.length > 1) {//多张优惠券，显示为可点击
                couponNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
                couponSelectLayout.setOnClickListener(this);
            } else {//只用一张，不可点击
                couponNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                couponSelectLayout.setClickable(false);
            }
        } else {
            couponLayout.setVisibility(View.GONE);

        }
    }


    final void computeStatusFlags() {
        // The null check comes first, so an order without a coupon array gives false instead of
        // reading a length.
        hasCoupon = order.getCouponList() != null && order.getCouponList().length > 0;
        showReturnProgress = ReturnStatusHelper.hasReturnGoodsApply(order) && !isFromRefund;
        // Return progress takes priority, so at most one of the two progress rows is shown; when
        // both applies exist, only the return row appears.
        showRefundProgress = ReturnStatusHelper.hasRefundApply(order) && !showReturnProgress && !isFromRefund;
        // Cancelling needs only a non-Taobao order in status 1. Unlike the other actions it
        // ignores isFromRefund and the points flag.
        canCancel = order.getIsTabaoOrder() != 1 && order.getOrderStatus() == 1;
        // A return needs status 5, a non-Taobao and non-points order, no visible return progress
        // and a screen not opened from a refund.
        canReturnGoods = order.getIsTabaoOrder() != 1 && order.getOrderStatus() == 5 && !showReturnProgress && !isFromRefund && !order.isIntegralOrder();
        // Refund is offered only in status 3 and only while no refund apply exists, so a second
        // apply cannot be started from this screen; points orders get neither refund nor return.
        canRefund = order.getIsTabaoOrder() != 1 && order.getOrderStatus() == 3 && !ReturnStatusHelper.hasRefundApply(order) && !isFromRefund && !order.isIntegralOrder();
        //请求最新物流信息
        if (order.getOrderStatus() == 5 && order.getIsTabaoOrder() != 1) {
            // Loading is started only for the express request. latestExpressCallback.onFinish ends
            // it with standNonFirstLoading, whether the request succeeds or fails.
            setFirstLoading(true);
            startLoading();
            // Reads AppSession.customer without a null check, unlike the orderId path in initData.
            int memberId = AppSession.customer.getCustomerId();
            String orderId = order.getTid();
            ApiClient.getInstance().getLatestExpress(memberId, orderId, latestExpressCallback);
        }
    }

    private void bindAmounts() {
        // The reduction arrives as a string and is compared as a double; only amounts above zero
        // show the three reduction views.
        if (NumberUtil.toDouble(order.getReduceMoney()) > 0) {//有会员优惠
            reduceDivider.setVisibility(View.VISIBLE);
            reduceLabelText.setVisibility(View.VISIBLE);
            reduceAmountText.setVisibility(View.VISIBLE);
            String reduceMoney = order.getReduceMoney();
            String text = "会员优惠共为您节省了" + reduceMoney + "元";
            // 会员优惠共为您节省了 is 10 characters, so the range 10 to 10 plus the length colours only the
            // amount. Example: 5.00 colours characters 10 to 14.
            reduceAmountText.setText(StringUtil.colorText(text, "#f25d56", 10, 10 + reduceMoney.length()));
        } else {
            reduceDivider.setVisibility(View.GONE);
            reduceLabelText.setVisibility(View.GONE);
            reduceAmountText.setVisibility(View.GONE);
        }

        totalItemNumText.setText("共" + order.getTotalItemNum() + "件商品");
        if (order.isIntegralOrder()) {
            itemTitleText.setText("积分商品");
            itemPriceText.setVisibility(View.GONE);
            itemPriceLabel.setVisibility(View.GONE);
        } else {
            itemTitleText.setText("商品信息");
            // The item total comes from PriceCalculator over the item list and is then formatted,
            // so 12.5 displays as ￥12.50. Points orders hide both the price and its label.
            double itemPrice = PriceCalculator.getItemTotalPrice(order.getItemList());
            itemPriceText.setText("￥" + priceFormat.format(itemPrice));
            itemPriceText.setVisibility(View.VISIBLE);
            itemPriceLabel.setVisibility(View.VISIBLE);
        }
        AppLogger.debug(TAG, "use coupon:" + order.hasUseCoupon() + " -- coupon Value:" + order.getCouponValue());
        // The coupon line shows only when a coupon was used and its value parses above zero; a
        // used coupon worth 0 stays hidden.
        if (order.hasUseCoupon() && NumberUtil.toDouble(order.getCouponValue()) > 0) {
            couponTypeText.setVisibility(View.VISIBLE);
            couponValueText.setVisibility(View.VISIBLE);
            StringUtil.setText(couponTypeText, ReturnStatusHelper.getCouponTypeText(order.getCouponType()));
            couponValueText.setText("-￥" + order.getCouponValue());
        } else {
            couponTypeText.setVisibility(View.GONE);
            couponValueText.setVisibility(View.GONE);
        }

        // Freight above zero shows the amount in opaque f25d56, the red used for amounts
        // elsewhere. Zero or less shows 免运费 in 444444.
        if (NumberUtil.toDouble(order.getTransportAmount()) > 0) {
            freightText.setText("￥" + order.getTransportAmount());
            freightText.setTextColor(0Xfff25d56);
        } else {
            freightText.setTextColor(0Xff444444);
            freightText.setText("免运费");
        }
        String payAmount = "实付款：￥" + order.getPayment();
        paymentText.setText(StringUtil.colorText(payAmount, "#f25d56", 4));
        // The adapter also receives the points count and the points flag, so points orders can
        // render their items differently from priced ones.
        GoodsItemAdapter adapter = new GoodsItemAdapter(this);
        adapter.setData(order.getItemList(), 0);
        adapter.setIntegralOrderNum(order.getIntegralOrderNum());
        adapter.setIntegralOrder(order.isIntegralOrder());
        goodsListView.setAdapter(adapter);
    }

    /**
     * refundType 0 fetches return-goods details and 1 fetches refund details, both for the current
     * customer. A null id or any other type sends no request. This method reads
     * AppSession.customer without a null check.
     */
    private void refreshOrder(String goodsStatusId, int refundType) {
        String memberId = "" + AppSession.customer.getCustomerId();
        RefreshOrderCallback refreshOrderCallback = new RefreshOrderCallback(this, this);
        refreshOrderCallback.setShowProgress(false);
        refreshOrderCallback.setFailureMessage("刷新订单失败");
        if (goodsStatusId != null && refundType == 0) {
            //查询退货单信息
            ApiClient.getInstance().getReturnGoodsDetail(memberId, "" + goodsStatusId, refreshOrderCallback);
        } else if (goodsStatusId != null && refundType == 1) {
            //查询退款信息
            ApiClient.getInstance().getRefundDetail(memberId, "" + goodsStatusId, refreshOrderCallback);
        }
    }


    /**
     * Bind order matters only in that every method reads flags that computeStatusFlags set
     * beforehand. When isFirstLoading is false, the amounts, coupon line and goods list keep what
     * was bound earlier.
     */
    private void refreshViews(boolean isFirstLoading) {
        bindOrderInfo();
        if (isFirstLoading) {
            bindAmounts();
        }
        bindIdCard();
        bindBottomButton();
        bindPayLayout();
        bindIntegralAndCoupon();
        bindReturnProgress();
        bindRefundProgress();
        bindExpressInfo();
        bindCancelInfo();
        // The scroll to the top is posted to run 200 ms later on the main looper, after this
        // binding pass has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        }, 200);
    }

    private void openLogistics(String orderId) {
        Intent intent = new Intent(OrderDetailActivity.this, LogisticsDetailActivity.class);
        intent.putExtra("order_id", orderId);
        startActivity(intent, false);
    }

    /**
     * Serves only the latest-express request in computeStatusFlags. initData turns off its toast
     * before any request can start.
     */
    private HttpCallback latestExpressCallback = new HttpCallback(this) {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(Object content) {
            List<ExpressInfoModel> expressList = null;
            String json = (String) content;
            try {
                // A parse failure routes to onFailure; expressList then stays null, so the size
                // check below returns before any binding.
                expressList = JSON.parseArray(json, ExpressInfoModel.class);
            } catch (Exception e) {
                onFailure(2, "订单状态（接单状态）解析失败");
            }
            // When the list is null or empty the express row keeps whatever it showed before.
            if (expressList == null || expressList.size() < 1) {
                return;
            }
            bindLatestExpress(expressList);
        }

        @Override
        public void onFinish() {
            standNonFirstLoading();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
        }
    };

    /**
     * On success the screen closes through finishAnimation; failures go to the base HttpCallback
     * handling.
     */
    final HttpCallback cancelOrderCallback = new HttpCallback(this) {
        @Override
        public void onSuccess(Object content) {
            finishAnimation();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class receives both the content layout and the title-bar layout.
        super.onCreate(savedInstanceState, R.layout.activity_order_detail, R.layout.title_bar);
    }

    @Override
    public void initData() {
        // The order is taken from the intent only when none is loaded, so the status change made
        // by the broadcast handler survives a re-run.
        if (order == null) {
            order = (OrderModel) getIntent().getSerializableExtra("model_order");
        }
        isFromRefund = getIntent().getBooleanExtra("IS_FROM_REFUND_ORDER", false);
        // The toast is turned off before computeStatusFlags can start the express request, so that
        // request never shows a toast.
        latestExpressCallback.setShowToast(false);
        // With an order in hand, the flags are computed first and the views bound right away.
        // Without one, a detail request by orderId and orderType goes out instead.
        if (order != null) {//有订单model立即展示订单数据
            computeStatusFlags();
            refreshViews(true);
        } else {//根据orderId查询订单信息

            String orderId = getIntent().getStringExtra("orderId");
            String orderType = getIntent().getStringExtra("orderType");

            // The request goes out only when orderId and orderType are both non-empty and a
            // customer is set; otherwise the screen stays unbound.
            if (!StringUtil.isEmpty(orderId) && !StringUtil.isEmpty(orderType)
                    && AppSession.customer != null) {
                RefreshOrderCallback refreshOrderCallback
                        = new RefreshOrderCallback(this, this);
                ApiClient.getInstance().getOrderDetail("" + AppSession.customer.getCustomerId(), orderId, orderType, refreshOrderCallback);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Subscribes to the refund-applied and order-to-send broadcasts, both handled in
        // onReceiveBroadCast.
        IntentFilter filter = new IntentFilter("ORDER_REFUND_APPLY_SUCCESS");
        filter.addAction("ACTION_CHANGE_ORDER_TO_SEND");
        setIntentFilter(filter);
        initTitleBar();
        findOrderViews();
        inflater = LayoutInflater.from(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.debug(TAG, "result:" + resultCode);
        // The requestCode is ignored, since both screens started for a result use code 0.
        // resultCode 9 refreshes the return record by goodsId and 1 the refund record by moneyId.
        // Ids that parse to 0 or less send no request.
        if (resultCode == 9) {//申请退货后，goodsStatusId赋值，刷新数据
            if (ReturnStatusHelper.parseId(order.getGoodsId()) > 0) {
                refreshOrder(order.getGoodsId(), 0);
            }
        } else if (resultCode == 1) {//订单详细列表退款后，刷新数据
            if (ReturnStatusHelper.parseId(order.getMoneyId()) > 0) {
                refreshOrder(order.getMoneyId(), 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finishAnimation();
                break;
            case R.id.tv_order_bottom_btn://申请售后
                // The dialog or screen opened here follows the same cancel, then refund, then
                // return precedence as the bottom button's label.
                if(!clickFilter.isFastClick())
                {
                    if (canCancel) {
                        showCancelDialog();
                    } else if (canRefund) {//申请退款
                        Intent intent = new Intent();
                        intent.putExtra("ReasonType", "1");
                        intent.putExtra("OrderModel", order);
                        intent.setClass(this, RefundOrderApplyActivity.class);
                        startActivity(intent, false);
                    } else if (canReturnGoods) {//申请退货
                        Intent intent = new Intent(this, SelectReturnGoodsActivity.class);
                        intent.putExtra("model_order", order);
                        // Request code 0; a return apply that comes back with result 9 triggers
                        // the return-detail refresh in onActivityResult.
                        startActivityForResult(intent, 0, false);
                    }
                }
                break;
            case R.id.tv_pay: {
                // Stores 1 under isDetailToPay in preferences before PayActivity starts.
                PreferenceUtil.putInt(this,"isDetailToPay",1);
                Intent intent = new Intent();
                intent.putExtra("model_order", order);
                intent.setClass(this, PayActivity.class);
                startActivity(intent, false);
                break;
            }

            case R.id.rl_last_express:
                openLogistics(order.getTid());
                break;
            case R.id.ll_return_progress: {//退货进度
                Intent intent = new Intent(this, ReimbursedGoodsDetailsActivity.class);
                intent.putExtra("isPush", false);
                intent.putExtra("model_order", order);
                intent.putExtra("EXTRA_FROM_ORDER_DETAIL", true);
                intent.putExtra("goodsId", order.getGoodsId());
                startActivityForResult(intent, 0, false);
                break;
            }
            case R.id.ll_refund_progress: {
                Intent intent = new Intent(this, RefundOrderDetailActivity.class);
                intent.putExtra("isPush", false);
                intent.putExtra("model_order", order);
                intent.putExtra("EXTRA_FROM_ORDER_DETAIL", true);
                intent.putExtra("moneyId", order.getMoneyId());
                startActivityForResult(intent, 0, false);
                break;
            }
            case R.id.ll_coupon_select:
                // Visibility acts as the toggle state: collapsed shows arrow_bottom and expanded
                // shows arrow_top.
                if (couponListView.getVisibility() == View.VISIBLE) {
                    couponListView.setVisibility(View.GONE);
                    couponNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
                } else {
                    couponListView.setVisibility(View.VISIBLE);
                    couponNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_top, 0);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, 0);
                    }
                }, 200);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        String action = intent.getAction();

        if ("ORDER_REFUND_APPLY_SUCCESS".equals(action)) {
            //有id就刷新订单
            int type = intent.getIntExtra("ORDER_REFUND_TYPE", -1);
            String id = intent.getStringExtra("ORDER_REFUND_ID");
            AppLogger.debug(TAG, "id:" + id);
            refreshOrder(id, type);
        } else if ("ACTION_CHANGE_ORDER_TO_SEND".equals(action)) {
            // Setting status 3 and re-running initData keeps the same order, recomputes every flag
            // and rebinds everything, amounts included. A non-Taobao, non-points order not opened
            // from a refund then gets the refund action unless a refund apply already exists.
            order.setOrderStatus(3);
            initData();
        }
    }

}
