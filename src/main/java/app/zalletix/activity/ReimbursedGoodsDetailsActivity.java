/*
 * Shows one return-goods request and offers actions on it. initData reads an order, a money id, a
 * goods id and a push flag from the intent. If the flag is set or an order is present, a positive
 * money id fetches refund detail; otherwise a positive goods id fetches return-goods detail;
 * otherwise the passed order is bound directly through loadAll. Both fetches report to
 * detailCallback. loadAll copies the order's status into returnStatus, which bindStatus,
 * bindBackInfo, showReceiverInfo and updateEvidenceVisibility all read. Buttons open edit screens
 * with the order, and broadcasts reload the account, express info or detail.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.laidianyi.adapter.GoodsItemAdapter;
import com.android.laidianyi.adapter.PicGridAdapter;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.PriceCalculator;
import com.android.laidianyi.maputil.ReturnStatusHelper;
import com.android.laidianyi.model.ExpressInfoModel;
import com.android.laidianyi.model.OrderModel;
import com.android.laidianyi.model.RefundAccountModel;
import com.android.laidianyi.widget.CancelDialog;
import com.u1city.module.common.AppLogger;
import com.u1city.module.util.NumberUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.widget.ExactlyGridView;
import com.u1city.module.widget.ExactlyListView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class ReimbursedGoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
	private TextView cancelRefundButton;
	private TextView statusText;
	private TextView reasonText;
	private TextView returnDetailButton;
	private View returnDetailLayout;
	private View receiverLayout;
	private TextView receiverNameText;
	private TextView receiverMobileText;
	private TextView receiverAddressText;
	private TextView receiverRemarkText;
	private TextView expressButton;
	private View expressLayout;
	private TextView expressEditButton;
	private TextView expressAddButton;
	private TextView expressNameText;
	private TextView expressNoText;
	private TextView expressRemarkText;
	private View refundAgreeLayout;
	private View expressInfoLayout;
	private TextView refundMoneyText;
	private TextView refundReasonText;
	OrderModel order;
	/**
	 * Used only by the modify-refund button, which does nothing while this is null.
	 */
	RefundAccountModel refundAccount;
	ExpressInfoModel expressInfo;
	private LinearLayout picLayout;
	private ExactlyGridView picGrid;
	private TextView backRemarkText;
	private TextView applyTimeText;
	TextView modifyRefundButton;
	private RelativeLayout expandLayout;
	private TextView expandButton;
	private TextView applyRefundButton;
	private ExactlyListView goodsList;
	private TextView totalPriceText;
	private TextView orderIdText;
	private View refundTipView;
	CancelDialog cancelDialog;
	private DecimalFormat priceFormat = new DecimalFormat("0.00");

	/**
	 * Zero means no id came in the intent, and -1 means loadAll has not yet copied a status from
	 * the order.
	 */
	private int moneyId = 0;
	private int goodsId = 0;
	private int returnStatus = -1;

    /**
     * Status 1 shows a fixed instruction, and status 3 shows the reject reason only when the order
     * has one. Every other case, including status 3 with an empty reason, hides the line.
     */
    private void bindStatus() {
        statusText.setText(ReturnStatusHelper.getReturnGoodsStatusText(returnStatus));
        if (returnStatus == 1) {
            reasonText.setVisibility(View.VISIBLE);
            reasonText.setText("商家已同意您的退货申请，请按照商品寄回地址邮寄退货商品，并填写退货物流信息。");
        } else if (returnStatus == 3 && !StringUtil.isEmpty(order.getRefundRejectReason())) {
            reasonText.setVisibility(View.VISIBLE);
            reasonText.setText("取消原因："+order.getRefundRejectReason());
        }else {
            reasonText.setVisibility(View.GONE);
        }
    }

	/**
	 * The label is always shown; the value is appended only when it is not empty, so an
	 * empty value leaves just the label.
	 */
	private void setLabeledText(TextView view, String value, String label) {
		if (!StringUtil.isEmpty(value)) {
			view.setText(label + value);
		} else {
			view.setText(label);
		}
	}

	/**
	 * Coloring starts at label.length(), so only the value after the label takes the color; a
	 * 5-character label colors from character 5 on.
	 */
	private void setLabeledColorText(TextView view, String value, String label, String colorString) {
		if (!StringUtil.isEmpty(value)) {
			view.setText(StringUtil.colorText(label + value, colorString, label.length()));
		} else {
			view.setText(label);
		}
	}

	/**
	 * Only status 1 shows the receiver block, and its remark row stays hidden when the remark is
	 * empty. While the status is 1, model must be non-null, because its getters are called without
	 * a check.
	 */
	final void showReceiverInfo(ExpressInfoModel model) {
		if(returnStatus == 1){
			receiverLayout.setVisibility(View.VISIBLE);
			StringUtil.setText(receiverNameText, model.getReceiverName());
			StringUtil.setText(receiverMobileText, model.getReceiverMobile());
			StringUtil.setText(receiverAddressText, model.getReceiverAddress());
			if(!StringUtil.isEmpty(model.getReceiverRemark())){
				receiverRemarkText.setVisibility(View.VISIBLE);
				StringUtil.setText(receiverRemarkText, "退货说明："+model.getReceiverRemark());
			}else{
				receiverRemarkText.setVisibility(View.GONE);
			}
		}else{
			receiverLayout.setVisibility(View.GONE);
		}
	}

    /**
     * The detail entry shows only when no money id was given and the order itself is at status 2.
     * For example, moneyId 0 with status 2 shows it, while moneyId 5 hides it whatever the status.
     */
    private void updateModifyButtons() {
        if (moneyId > 0 || order.getReturnGoodsStatus() != 2) {
            returnDetailButton.setVisibility(View.GONE);
            returnDetailLayout.setVisibility(View.GONE);
        } else {
            returnDetailButton.setVisibility(View.VISIBLE);
            returnDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    final void showExpressInfo(ExpressInfoModel model) {
        // A null model and a model without an express number are treated alike: the info block is
        // hidden and only the add button shows.
        if (model == null || StringUtil.isEmpty(model.getExpressNo())) {
            expressInfoLayout.setVisibility(View.GONE);
            expressAddButton.setVisibility(View.VISIBLE);
            expressEditButton.setVisibility(View.GONE);
        } else {
            expressInfoLayout.setVisibility(View.VISIBLE);
            expressAddButton.setVisibility(View.GONE);
            expressEditButton.setVisibility(View.VISIBLE);
            setLabeledColorText(expressNameText, model.getExpressName(), "退货快递：", "#444444");
            setLabeledColorText(expressNoText, model.getExpressNo(), "快递单号：", "#444444");
            setLabeledColorText(expressRemarkText, model.getRemark(), "备        注：", "#444444");
        }
    }

	private void bindBackInfo() {
		// The express edit entry is offered only at status 2.
		if(returnStatus == 2){
			expressLayout.setVisibility(View.VISIBLE);
			expressButton.setVisibility(View.VISIBLE);
		}else{
			expressLayout.setVisibility(View.GONE);
			expressButton.setVisibility(View.GONE);
		}

		// Coloring starts at fixed index 5 of the combined text rather than at a computed label
		// length, so it depends on the length of this literal prefix.
		refundMoneyText.setText(StringUtil.colorText("\u9000\u6b3e\u91d1\u989d\uFF1A\uFFE5" + order.getBackMoney(), "#444444", 5));
		setLabeledColorText(refundReasonText, order.getBackReason(), "\u9000\u8d27\u539F\u56E0\uFF1A", "#444444");

		// Checked here because setLabeledColorText would still show the bare label for an empty
		// remark; this hides the whole row instead.
		if (!StringUtil.isEmpty(order.getBackRemark())){
			backRemarkText.setVisibility(View.VISIBLE);
			setLabeledColorText(backRemarkText, order.getBackRemark(),
					"\u5907        \u6CE8\uFF1A", "#444444");
		}else{
			backRemarkText.setVisibility(View.GONE);
		}

		setLabeledColorText(applyTimeText, order.getApplyTime(), "申请时间：", "#444444");
		String[] picList = order.getPicInfoList();
		// The grid is shown, with a new adapter, only for a non-null, non-empty picture array.
		if(picList != null && picList.length > 0){
			picLayout.setVisibility(View.VISIBLE);
			picGrid.setVisibility(View.VISIBLE);
			PicGridAdapter picAdapter = new PicGridAdapter(this,picList);
			picGrid.setAdapter(picAdapter);
		}else{
			picLayout.setVisibility(View.GONE);
			picGrid.setVisibility(View.GONE);
		}
	}

	private void bindItems(){
		// The adapter is attached only when the item list exists, but the total is still computed
		// from it either way.
		GoodsItemAdapter adapter = new GoodsItemAdapter(this);
		if (order.getItemList() != null) {
			adapter.setData(order.getItemList(), 1);
			goodsList.setAdapter(adapter);
		}
		double priceDouble = PriceCalculator.getItemTotalPrice(order.getItemList());
		// A positive total is formatted to two decimals (12.5 becomes 12.50 after the prefix), and
		// zero or below falls back to a fixed zero text.
		if (priceDouble > 0) {
			totalPriceText.setText("\uFFE5" + priceFormat.format(priceDouble));
		}else{
			totalPriceText.setText("\uFFE50.00");
		}
		setLabeledText(orderIdText, order.getTaobaoTradeId(), "\u8BA2\u5355\u7F16\u53F7\uFF1A");
	}

	/**
	 * The evidence tip shows only at status 0.
	 */
	private void updateEvidenceVisibility() {
		if (returnStatus != 0) {
			refundTipView.setVisibility(View.GONE);
		} else {
			refundTipView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The id comes from the order first and falls back to the goodsId field. With a null order and
	 * goodsId 0, the id becomes "0" and the method returns without a request.
	 */
	private void loadGoodsDetail(){
		String returnGoodsId = "";
		if(order != null){
			returnGoodsId = order.getGoodsId();
		}
		if(StringUtil.isEmpty(returnGoodsId)){
			returnGoodsId = goodsId+"";
		}
		if(StringUtil.isEmpty(returnGoodsId) || "0".equals(returnGoodsId.trim())){
			return;
		}
		ApiClient.getInstance().getReturnGoodsDetail("" + AppSession.customer.getCustomerId(), returnGoodsId, detailCallback);
	}

	final void loadAll() {
		// Precondition: order is non-null. The status is copied first because the bind steps below
		// read returnStatus.
		returnStatus = order.getReturnGoodsStatus();
		bindStatus();
		updateModifyButtons();
		bindBackInfo();
		bindItems();
		updateEvidenceVisibility();
		// Express info is fetched only at status 1, while the refund account is requested for
		// every status.
		if(returnStatus == 1) {
			refundAgreeLayout.setVisibility(View.VISIBLE);
			loadExpressInfo();
		}else{
			refundAgreeLayout.setVisibility(View.GONE);
		}
		loadRefundAccount();
	}

	private void loadRefundAccount() {
		ApiClient.getInstance().getRefundAccount(order.getCustomerId(), 0, order.getGoodsId(), new ReturnRefundAccountCallback(this, this));
	}

	private void loadExpressInfo() {
		// The response goes to ExpressInfoCallback, which is built with this activity.
		ApiClient.getInstance().getReturnExpressInfo(order.getCustomerId() + "", order.getTid(), order.getGoodsId(), new ExpressInfoCallback(this, this));
	}

	@Override
	public void initData() {
		super.initData();
		Intent intent = getIntent();
		boolean isPush = intent.getBooleanExtra("isPush", false);
		String moneyIdText = intent.getStringExtra("moneyId");
		String goodsIdText = intent.getStringExtra("goodsId");
		order = (OrderModel) intent.getSerializableExtra("model_order");
		if(isPush || order != null){
			if(!StringUtil.isEmpty(moneyIdText)){
				moneyId = NumberUtil.toInt(moneyIdText);
			}
			if(!StringUtil.isEmpty(goodsIdText)){
				goodsId = NumberUtil.toInt(goodsIdText);
			}
			if(moneyId > 0){
				ApiClient.getInstance().getRefundDetail(AppSession.customer.getCustomerId() + "", moneyId + "", detailCallback);
			}else if(goodsId > 0){
				ApiClient.getInstance().getReturnGoodsDetail(AppSession.customer.getCustomerId() + "", goodsId + "", detailCallback);
			}else{
				loadAll();
			}
		}
	}

	@Override
	public void initView() {
		// This method only finds views and registers this activity as click listener. The bind
		// methods assume every field found here is already set.
		super.initView();
		initTitleBar();
		statusText = (TextView) findViewById(R.id.refund_status_text);
		reasonText = (TextView) findViewById(R.id.refund_status_discribution);
		returnDetailButton = (TextView) findViewById(R.id.return_order_detail_button);
		returnDetailButton.setOnClickListener(this);
		returnDetailLayout = findViewById(R.id.return_order_detail_layout);
		receiverLayout = findViewById(R.id.return_address_layout);
		receiverNameText = (TextView) findViewById(R.id.return_receiver_name);
		receiverMobileText = (TextView) findViewById(R.id.return_receiver_mobile);
		receiverAddressText = (TextView) findViewById(R.id.return_receiver_address);
		receiverRemarkText = (TextView) findViewById(R.id.return_receiver_remark);
		expressRemarkText = (TextView) findViewById(R.id.refund_reason_text);
		expressButton = (TextView) findViewById(R.id.return_express_edit_button);
		expressButton.setOnClickListener(this);
		expressLayout = findViewById(R.id.return_express_info_edit_layout);
		expressEditButton = (TextView) findViewById(R.id.return_express_edit_text);
		expressEditButton.setOnClickListener(this);
		expressAddButton = (TextView) findViewById(R.id.return_express_edit_text2);
		expressAddButton.setOnClickListener(this);
		expressNameText = (TextView) findViewById(R.id.refund_express_name);
		refundAgreeLayout = findViewById(R.id.refund_receiver_address_layout);
		expressInfoLayout = findViewById(R.id.return_express_info_layout);
		expressNoText = (TextView) findViewById(R.id.return_express_no);
		refundMoneyText = (TextView) findViewById(R.id.refund_money_text);
		refundReasonText = (TextView) findViewById(R.id.refund_account_text);
		picGrid = (ExactlyGridView) findViewById(R.id.pic_list_grid);
		picLayout = (LinearLayout) findViewById(R.id.pic_list_layout);
		backRemarkText = (TextView) findViewById(R.id.refund_remark_text);
		applyTimeText = (TextView) findViewById(R.id.refund_apply_time_text);
		modifyRefundButton = (TextView) findViewById(R.id.modify_refund_button);
		modifyRefundButton.setOnClickListener(this);
		expandLayout = (RelativeLayout) findViewById(R.id.expand_rl);
		expandButton = (TextView) findViewById(R.id.expand_order);
		expandButton.setOnClickListener(this);
		goodsList = (ExactlyListView) findViewById(R.id.goods_list);
		totalPriceText = (TextView) findViewById(R.id.tv_order_price);
		orderIdText = (TextView) findViewById(R.id.tv_order_num);
		refundTipView = findViewById(R.id.re_evidence_apply_bottom_view);
		cancelRefundButton = (TextView) findViewById(R.id.refund_cancel_button);
		cancelRefundButton.setOnClickListener(this);
		applyRefundButton = (TextView) findViewById(R.id.evidence_refund_button);
		applyRefundButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_leftTv:
				finishAnimation();
				break;
			case R.id.expand_order:
				// Flips the expand area's visibility and the arrow drawable together, so the arrow
				// always matches the state just set.
				if(expandLayout.getVisibility() == View.VISIBLE){
					expandLayout.setVisibility(View.GONE);
					expandButton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.expand,0);
				}else{
					expandLayout.setVisibility(View.VISIBLE);
					expandButton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.expand_down,0);
				}
				break;
			case R.id.return_order_detail_button:
				Intent refundDetailIntent = new Intent(ReimbursedGoodsDetailsActivity.this, RefundOrderDetailActivity.class);
				refundDetailIntent.putExtra("returnGoodsId",order.getGoodsId());
				refundDetailIntent.putExtra("model_order",order);
				startActivity(refundDetailIntent, false);
				break;
			// The add and edit buttons open the same screen, passing whatever expressInfo
			// currently holds.
			case R.id.return_express_edit_text:
			case R.id.return_express_edit_text2:
				Intent expressEditIntent = new Intent(ReimbursedGoodsDetailsActivity.this, ModifyExpressInfoActivity.class);
				expressEditIntent.putExtra("orderModel",order);
				expressEditIntent.putExtra("expressInfoModel",expressInfo);
				startActivity(expressEditIntent, false);
				break;
			case R.id.return_express_edit_button:
				Intent intent = new Intent(ReimbursedGoodsDetailsActivity.this, ExpressInfoActivity.class);
				intent.putExtra("orderModel",order);
				startActivity(intent, false);
				break;
			case R.id.evidence_refund_button:
				Intent applyIntent = new Intent(ReimbursedGoodsDetailsActivity.this, RefundOrderApplyActivity.class);
				applyIntent.putExtra("ReasonType", "2");
				applyIntent.putExtra("OrderModel", order);
				startActivity(applyIntent, false);
				break;
			case R.id.modify_refund_button:
				// Only acts once an account is held. Editing is enabled only while the status is 0
				// or 1.
				if (refundAccount != null) {
					Intent refundTypeIntent = new Intent(this, RefundTypeActivity.class);
					refundTypeIntent.putExtra("refund_type_from", 2);
					refundTypeIntent.putExtra("order_id", order.getTid());
					refundTypeIntent.putExtra("return_goods_id", order.getGoodsId());
					refundTypeIntent.putExtra("refund_account_model", refundAccount);
					refundTypeIntent.putExtra("EXTRA_CUSTOMER_ID", order.getCustomerId());
					refundTypeIntent.putExtra("EXTRA_REFUND_MONEY", order.getBackMoney());
					refundTypeIntent.putExtra("EXTRA_ENABLE_MODIFY", returnStatus == 0||
							returnStatus == 1);
					startActivity(refundTypeIntent, false);
				}
				break;
			case R.id.refund_cancel_button:
				showCancelDialog();
				break;
		}
	}

	private void initTitleBar() {
		// The back arrow's id is the one onClick handles by finishing the screen.
		findViewById(R.id.iv_leftTv).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("退货详情");
        title.setTextSize(20);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle, R.layout.activity_reimbursed_goods_details, R.layout.top_custom_title);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ApiClient.getInstance().cancelRequests(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		super.onReceiveBroadCast(context, intent);
		String action = intent.getAction();
		if (action.equals("REFUND_ACCOUNT_UPDATE_SUCCESS")) {
			loadRefundAccount();
		}else if ("REFRESH_RETURN_GOODS_EXPRESS_INFO".equals(action)) {
			loadExpressInfo();
		}else if ("REFRESH_RETURN_GOODS_DETAIL".equals(action)) {
			loadGoodsDetail();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (AppSession.customer == null) {
			AppSession.init(this);
		}
		// Each resume builds a fresh filter with the three actions that onReceiveBroadCast
		// matches.
		IntentFilter intentFilter = new IntentFilter("REFUND_ACCOUNT_UPDATE_SUCCESS");
		intentFilter.addAction("REFRESH_RETURN_GOODS_DETAIL");
		intentFilter.addAction("REFRESH_RETURN_GOODS_EXPRESS_INFO");
		setIntentFilter(intentFilter);
	}

	/**
	 * Sends the cancellation as a refund-goods submission with mostly empty strings, the literal
	 * "1" and a new, empty RefundAccountModel. The outcome goes to CancelReturnCallback.
	 */
	final void cancelReturn() {
		AppLogger.debug("ReimbursedGoodsDetails","----picInfo---");
		ApiClient.getInstance().submitRefundGoods(AppSession.customer.getCustomerId(), order.getTid(), "", "", "", "", "1", order.getGoodsId(), "", new RefundAccountModel(), new CancelReturnCallback(this, this));
	}

	private void showCancelDialog(){
		// The dialog is built and configured once, on first use, then reused by each later call.
		if(cancelDialog == null){
			cancelDialog = new CancelDialog(this);
			cancelDialog.getMessageView().setText("确定取消退货申请？");
			cancelDialog.setConfirmListener(new CancelReturnConfirmListener(this));
			cancelDialog.setCancelListener(new CancelReturnDismissListener(this));
		}
		cancelDialog.show();
	}

	/**
	 * Built when the activity is constructed and shared by initData and loadGoodsDetail, so both
	 * detail fetches land in the same ReturnDetailCallback.
	 */
	private com.u1city.module.common.ApiCallback detailCallback = new ReturnDetailCallback(this,this);
}
