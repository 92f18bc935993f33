/*
 * Shows one exchangeable product passed in the intent and lets the user exchange it by one of
 * several paths. initView binds the views and starts loading. initData then reads the
 * IntegralExchangeModel, shows its picture and requests the coupon detail. The exchange button
 * picks a path from exchangeMode and redeemType: a confirmation dialog whose confirm button sends
 * the exchange, a SKU dialog or the redeem-confirm route, or a pickup dialog. showCouponDialog
 * builds a new dialog on each call and rebinds the dialog fields, and onClick receives the
 * dialog's clicks only after that.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.BusinessRouter;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.IntegralExchangeModel;
import com.android.laidianyi.model.IntergarlExchangeProCouponDetailModel;
import com.android.laidianyi.model.ProDetailModel;
import com.android.laidianyi.widget.CouponPickDialog;
import com.android.laidianyi.widget.SkuDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.util.NumberUtil;
import com.u1city.module.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

public class IntegralExchangeProDetailActivity extends BaseActivity implements View.OnClickListener {
	CouponPickDialog redeemDialog;
	private TextView titleText;
	private ImageButton backButton;
	IntegralExchangeModel exchangeModel;
	RelativeLayout dialogSuccessLayout;
	LinearLayout dialogInfoLayout;
	LinearLayout dialogCouponsLayout;
	AlertDialog dialog;
	TextView remarkText;
	/**
	 * Only the value 4 sends the exchange button through redeemType; any other value opens the
	 * coupon dialog.
	 */
	int exchangeMode;
	TextView dialogHintText;
	TextView dialogTipText;
	private TextView dialogRulesLink;
	TextView productNameText;
	TextView surplusText;
	TextView pointsText;
	LinearLayout storeLayout;
	LinearLayout detailLayout;
	RelativeLayout storeRowLayout;
	TextView storeNameText;
	private ImageView productImage;
	private DisplayImageOptions imageOptions = ImageOptionsFactory.create(R.drawable.ic_new_default);
	/**
	 * Supplies the SKU data that chooseSkuOrRedeem uses; while it is null, the redeem path goes
	 * straight to the confirm route with SKU "0".
	 */
	IntergarlExchangeProCouponDetailModel couponDetail;
	Button exchangeButton;
	SkuDialog skuDialog;

	/**
	 * When exchangeMode is 4, the values 0, 1 and 2 pick the coupon dialog, the SKU or
	 * direct-redeem path, and the pickup dialog; other values do nothing on click.
	 */
	int redeemType;
	
	private ImageView dialogCloseIcon;
	private Button dialogCancelButton;
	private Button dialogConfirmButton;
	private TextView dialogInfoText;
	private Button dialogViewButton;
	private Button dialogGotItButton;

	/**
	 * Requests the coupon detail for the current model's coupon id, so exchangeModel must be set
	 * first; initData reads the extra before calling this.
	 */
	public void loadCouponDetail() {
		ProCouponDetailCallback callback = new ProCouponDetailCallback(this, IntegralExchangeProDetailActivity.this);
		ApiClient.getInstance().getCouponDetail(AppSession.customer.getCustomerId(), exchangeModel.getCouponId(), callback);
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		exchangeButton.setOnClickListener(this);
		storeRowLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// The model arrives as a Serializable extra under the key "integralExchange".
			exchangeModel = (IntegralExchangeModel) intent.getSerializableExtra("integralExchange");
			ImageLoader.getInstance().displayImage(exchangeModel.getPicUrl(), productImage, imageOptions);
			loadCouponDetail();
		}
	}

	@Override
	public void initView() {

		// Loading is shown as soon as the screen is set up, ahead of the detail request made in
		// initData.
		this.startLoading();
		titleText = (TextView) findViewById(R.id.title_bar_text);
		titleText.setTextSize(20);
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		titleText.setEms(10);
		titleText.setText("商品详情");
		backButton = (ImageButton) findViewById(R.id.iv_left);
		productImage = (ImageView) findViewById(R.id.product_image);
		productNameText = (TextView) findViewById(R.id.product_name);
		surplusText = (TextView) findViewById(R.id.surplus);
		pointsText = (TextView) findViewById(R.id.points);
		storeLayout = (LinearLayout) findViewById(R.id.store_layout);
		detailLayout = (LinearLayout) findViewById(R.id.detail_layout);
		storeRowLayout = (RelativeLayout) findViewById(R.id.store_row);
		storeNameText = (TextView) findViewById(R.id.store_name);
		exchangeButton = (Button) findViewById(R.id.exchange_button);
		remarkText = (TextView) findViewById(R.id.remark_text);
		bindClickListeners();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_left:
			finishAnimation();
			break;
		case R.id.exchange_button:
			if (exchangeMode == 4) {
				switch (redeemType) {
				case 0:
					showCouponDialog();
					break;
				case 1:
					chooseSkuOrRedeem();
					break;
				case 2:
					// Created on first use, with PickupConfirmListener attached, and reused on
					// later clicks.
					if (redeemDialog == null) {
						redeemDialog = new CouponPickDialog(this);
						redeemDialog.setOnConfirmListener(new PickupConfirmListener(this));
					}
					redeemDialog.show();
					break;
				}
			}else{
				showCouponDialog();
			}
			break;
		case R.id.store_row:
			intent = new Intent();
			intent.setClass(this, ApplyStoreActivity.class);
			// Passes the record id so the store screen works on this exchange record.
			intent.putExtra("recordId", exchangeModel.getRecordId());
			startActivity(intent, false);
			break;
		case R.id.btn_cancel:
			// This case and the dialog-button cases below come from views inside the dialog built
			// by showCouponDialog, which registers this activity as their listener; dialog is
			// therefore set whenever these cases run.
			dialog.dismiss();
			break;
		// The refresh broadcast goes out once the exchange has succeeded (ProExchangeCallback).
		case R.id.btn_confirm:
			dialog.dismiss();
			submitRecord(exchangeModel.getRecordId());
			break;
		case R.id.btn_view:
			dialog.dismiss();
			intent = new Intent(this,VouchersActivity.class);
			startActivity(intent,false);
			break;
		case R.id.iv_close:
			dialog.dismiss();
			break;
		case R.id.btn_got_it:
			dialog.dismiss();
			intent = new Intent(this, VouchersActivity.class);
			startActivity(intent, false);
			break;
		case R.id.tv_rules_link:
			dialog.dismiss();
			intent = new Intent(this, H5DetailActivity.class);
			intent.putExtra("type", "5");
			startActivity(intent, false);
			break;
		case R.id.btn_apply_store:
			dialog.dismiss();
			break;
		// Lowers the shown surplus by one unless it is "-1": a surplus of "3" shows "剩余：2". Only
		// the text changes, and exchangeModel keeps its value.
		case R.id.btn_exchange_ok:
			dialog.dismiss();
			if(!StringUtil.isEqual(exchangeModel.getSurplusNum(),"-1")){
				surplusText.setText("剩余："+(Integer.valueOf(exchangeModel.getSurplusNum())-1));
			}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_integralexchange_product_detail,
				R.layout.item_footer_last_load_dot);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ApiClient.getInstance().cancelRequests(IntegralExchangeProDetailActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the session when it is missing, since the requests read AppSession.customer.
		MobclickAgent.onResume(IntegralExchangeProDetailActivity.this);
		if (AppSession.customer == null) {
			AppSession.init(IntegralExchangeProDetailActivity.this);
		}
	}
	
	/**
	 * Same exchange call as the list screen. The extra true is passed to ProExchangeCallback.
	 */
	private void submitRecord(String recordId) {
		this.startLoading();
		ProExchangeCallback callback = new ProExchangeCallback(this, IntegralExchangeProDetailActivity.this, true);
		ApiClient.getInstance()
				.exchangeIntegral(AppSession.customer.getCustomerId() + "", recordId, callback);
	}

	final void chooseSkuOrRedeem() {
		// No detail, no SKU array or an empty one means there is nothing to choose, so the confirm
		// route opens with SKU "0".
		if (couponDetail == null || couponDetail.getSkuProps() == null || couponDetail.getSkuProps().length <= 0) {
			openRedeemConfirm("0");
			return;
		}
		// Built on first use from the model and the coupon detail; later clicks show the same
		// dialog with that data.
		if (skuDialog == null) {
			skuDialog = new SkuDialog(this);
			ProDetailModel proDetailModel = new ProDetailModel();
			proDetailModel.setTitle(exchangeModel.getTitle());
			proDetailModel.setPicUrl(exchangeModel.getPicUrl());
			// NumberUtil.toInt turns the points string into the int that ProDetailModel takes.
			proDetailModel.setExchangePoint(NumberUtil.toInt(exchangeModel.getExchagePointNum()));
			proDetailModel.setSkuProps(couponDetail.getSkuProps());
			proDetailModel.setPpathIdMap(couponDetail.getPpathIdMap());
			proDetailModel.setItemInfoList(couponDetail.getItemInfoList());
			skuDialog.setData(proDetailModel, 1);
			skuDialog.setMode(2);
			skuDialog.setOnConfirmListener(new SkuSelectListener(this));
		}
		skuDialog.show();
	}
	
	final void openRedeemConfirm(String skuId) {
		// Inserts the values as they are: coupon C1 and SKU 0 give
		// /pay/redeemConfirm?couponId=C1&skuId=0.
		BusinessRouter.open(this,
				String.format("/pay/redeemConfirm?couponId=%s&skuId=%s", exchangeModel.getCouponId(), skuId));
	}
	
	final void showCouponDialog(){
		// A new dialog is built on each call, and the fields below are rebound to its views.
		dialog=new AlertDialog.Builder(IntegralExchangeProDetailActivity.this).create();
		dialog.show();
		// The layout replaces the AlertDialog's window content after show(), and the findViewById
		// calls below rely on it being in place.
		dialog.getWindow().setContentView(R.layout.integral_exchange_dialog);
		// Fills the screen width and wraps the height of the content.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		dialogSuccessLayout = (RelativeLayout) dialog.findViewById(R.id.rl_exchange_success);
		dialogCloseIcon = (ImageView) dialog.findViewById(R.id.iv_close);
		dialogCloseIcon.setOnClickListener(this);
		dialogConfirmButton = (Button) dialog.findViewById(R.id.btn_confirm);
		dialogConfirmButton.setOnClickListener(this);

		dialogCancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
		dialogCancelButton.setOnClickListener(this);

		dialogInfoLayout = (LinearLayout) dialog.findViewById(R.id.exchange_success_layout);
		dialogInfoText = (TextView) dialog.findViewById(R.id.coupons_count);
		dialogViewButton = (Button) dialog.findViewById(R.id.btn_view);
		dialogViewButton.setOnClickListener(this);
		TextView dialogSuccessHint = (TextView) dialog.findViewById(R.id.tv_successful_hint);
		dialogSuccessHint
				.setText(Html.fromHtml("您获得的商品兑换券已放入<font color='#ffa72d'>[我的券]</font>中，到门店出示此券可兑换该商品。"));
		dialogCouponsLayout = (LinearLayout) dialog.findViewById(R.id.ll_points_insufficient);
		dialogRulesLink = (TextView) dialog.findViewById(R.id.tv_rules_link);
		dialogRulesLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		dialogRulesLink.setOnClickListener(this);
		dialogRedeemLayout = (LinearLayout) dialog.findViewById(R.id.ll_btns);
		dialogGotItButton = (Button) dialog.findViewById(R.id.btn_got_it);
		dialogGotItButton.setOnClickListener(this);
		TextView dialogHint = (TextView) dialog.findViewById(R.id.tv_hint);
		dialogHint.setText(Html.fromHtml("该券已放入<font color='#ffa72d'>[我的券]</font>中，凭此券可到指定的门店中消费。"));
		// This button has no field; its clicks go straight to onClick.
		dialog.findViewById(R.id.btn_exchange_ok).setOnClickListener(this);
		Button applyStoreButton = (Button) dialog.findViewById(R.id.btn_apply_store);
		applyStoreButton.setOnClickListener(this);
		dialogTipText = (TextView) dialog.findViewById(R.id.tv_fail_tip);
		dialogHintText = (TextView) dialog.findViewById(R.id.tv_exchange_hint);
	}
	
	/**
	 * Bound to the dialog's button row in showCouponDialog.
	 */
	LinearLayout dialogRedeemLayout;
	
}
