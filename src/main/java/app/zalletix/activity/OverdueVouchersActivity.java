/*
 * Shows a paged list of the customer's soon-to-expire coupons and opens their details. loadData
 * asks ApiClient for pages of 20 and hands each response to the list adapter, and getItemView then
 * binds every row. Each row layout holds four coupon variants; all four are filled from the same
 * model, and the couponType passed in by the caller picks which one is visible. Tapping a row
 * opens NewVouchersDetailActivity. Tapping a type-five subtitle opens CouponDetailActivity, and
 * tapping its rule area shows an instruction dialog.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.api.ApiResponseCallback;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.common.ShareHelper;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.CashAddValueCouponModel;
import com.android.laidianyi.widget.ExchangeRecordDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.NumberUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ViewHolderUtil;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

public class OverdueVouchersActivity extends BaseListActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * These views live inside tipDialog's layout and stay null until the dialog's init() runs from
	 * initView.
	 */
	TextView tipView, messageView;
	Button actionButton;
	ImageView iconView;
	BaseDialog tipDialog;

	/**
	 * 展示提示框
	 */
	final void showTip(int code, String msg) {
		// Code 0 hides the tip line and any other code shows it; the message is always replaced.
		// This relies on initView having built tipDialog.
		if (code == 0){
			tipView.setVisibility(View.GONE);
		}else {
			tipView.setVisibility(View.VISIBLE);
		}
		messageView.setText(msg);
		tipDialog.show();
	}

	/**
	 * Built once and reused for every row's background image.
	 */
	private DisplayImageOptions displayOptions = ImageOptionsFactory.create(R.drawable.ic_default_category);
	/**
	 * Read from the "CouponType" extra in initView. Only 1, 3, 4 and 5 switch a layout on, so the
	 * default 0 leaves each row's visibility as inflated or recycled.
	 */
	private int couponType;

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so each visibility below must be set on every bind, not only when the
		// view is first inflated.
		if (convertView == null)
			convertView = LayoutInflater.from(this).inflate(
					R.layout.fragment_vouchers_list_item, null);

		// If the adapter has no model at this position, the view is returned unbound.
		CashAddValueCouponModel entity = (CashAddValueCouponModel) adapter.getItem(position);
		if(entity != null){
			LinearLayout typeOneLayout = ViewHolderUtil.get(convertView,R.id.type_one_layout);
			LinearLayout typeFourLayout = ViewHolderUtil.get(convertView,R.id.type_four_layout);
			LinearLayout typeThreeLayout = ViewHolderUtil.get(convertView,R.id.type_three_layout);
			RelativeLayout typeFiveLayout = ViewHolderUtil.get(convertView,R.id.type_five_layout);
			// Exactly one of the four variant layouts is made visible; the other three are hidden
			// even though they are still filled further down.
			switch (couponType) {
				case 1:
					typeOneLayout.setVisibility(View.VISIBLE);
					typeFourLayout.setVisibility(View.GONE);
					typeThreeLayout.setVisibility(View.GONE);
					typeFiveLayout.setVisibility(View.GONE);
					break;
				case 3:
					typeOneLayout.setVisibility(View.GONE);
					typeFourLayout.setVisibility(View.GONE);
					typeThreeLayout.setVisibility(View.VISIBLE);
					typeFiveLayout.setVisibility(View.GONE);
					break;
				case 4:
					typeOneLayout.setVisibility(View.GONE);
					typeFourLayout.setVisibility(View.VISIBLE);
					typeThreeLayout.setVisibility(View.GONE);
					typeFiveLayout.setVisibility(View.GONE);
					break;
				case 5:
					typeOneLayout.setVisibility(View.GONE);
					typeFourLayout.setVisibility(View.GONE);
					typeThreeLayout.setVisibility(View.GONE);
					typeFiveLayout.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
			/**type one start**/
			TextView valueView = ViewHolderUtil.get(convertView, R.id.vouchers_item_price);
			TextView dateView = ViewHolderUtil.get(convertView, R.id.vouchers_item_date);
			TextView des = ViewHolderUtil.get(convertView, R.id.vouchers_item_des);
			TextView title = ViewHolderUtil.get(convertView, R.id.vouchers_item_title);
			ImageView typeImage = ViewHolderUtil.get(convertView,R.id.vouchers_type_image);
			// Source 4 gets the invite badge, and sources 6 and 7 get the appoint badge. Any other
			// source hides the badge, which clears a badge left on a recycled row.
			if (!StringUtil.isEmpty(entity.getCouponFrom()+"") ){
				if (entity.getCouponFrom() == 4){
					typeImage.setImageResource(R.drawable.type_invitet_bg);
					typeImage.setVisibility(View.VISIBLE);
				}else if (entity.getCouponFrom() == 6
								|| entity.getCouponFrom() == 7){
					typeImage.setImageResource(R.drawable.type_appoint_bg);
					typeImage.setVisibility(View.VISIBLE);
				}else{
					typeImage.setVisibility(View.GONE);
				}
			}else{
				typeImage.setVisibility(View.GONE);
			}

			// The int cast drops the fraction, so a value of 9.9 shows as 9.
			if (!StringUtil.isEmpty(entity.getCouponValue()+"")) {
				valueView.setText( (int)entity.getCouponValue()+ "");
			}
			if (!StringUtil.isEmpty(entity.getTitle())) {
				title.setText(entity.getTitle()+ "");
			}
			if (!StringUtil.isEmpty(entity.getUseCouponTerminalTips())) {
				des.setText(entity.getUseCouponTerminalTips() +"");
			}
			// No start and no end means no limit; with only one date no period is shown.
			if (StringUtil.isEmpty(entity.getStartTime()) && StringUtil.isEmpty(entity.getEndTime())) {
				dateView.setText("使用期限：永久");

			} else if (!StringUtil.isEmpty(entity.getStartTime())
					&& !StringUtil.isEmpty(entity.getEndTime())) {
				// Dashes in each date become dots, and the two dates are joined by "-" with no
				// spaces.
				dateView.setText(entity.getStartTime().replace("-", ".") +
						"-" +entity.getEndTime().replace("-", "."));
			} else {
				dateView.setText("");
			}
			/*********** type four start *******************/
			TextView voucherValueType2 = ViewHolderUtil.get(convertView, R.id.vouchers_item_price_type2);
			TextView voucherDateType2 = ViewHolderUtil.get(convertView, R.id.vouchers_item_date_type2);
			TextView voucherTitleType2 = ViewHolderUtil.get(convertView, R.id.vouchers_item_title_type2);
			ImageView vouchersBack = ViewHolderUtil.get(convertView,R.id.vouchers_back_image);
			if (!StringUtil.isEmpty(entity.getTitle())) {
				voucherValueType2.setText(entity.getTitle()+ "");
			}
			if (!StringUtil.isEmpty(entity.getUseCouponTerminalTips())) {
				voucherTitleType2.setText(entity.getUseCouponTerminalTips() +"");
			}
			if (StringUtil.isEmpty(entity.getStartTime()) && StringUtil.isEmpty(entity.getEndTime())) {
				voucherDateType2.setText("使用期限：永久");

			} else if (!StringUtil.isEmpty(entity.getStartTime())
					&& !StringUtil.isEmpty(entity.getEndTime())) {
				voucherDateType2.setText(entity.getStartTime().replace("-", ".") +
						"-" +entity.getEndTime().replace("-", "."));
			} else {
				voucherDateType2.setText("");
			}
			// Universal Image Loader fetches the background picture asynchronously into
			// vouchersBack.
			ImageLoader.getInstance().displayImage(entity.getBackPic(),vouchersBack,displayOptions);
			/*********** type four end *******************/
			/*********** type three start *******************/
			TextView valueView3 = ViewHolderUtil.get(convertView, R.id.vouchers_item_price_type3);
			TextView titleType3 = ViewHolderUtil.get(convertView, R.id.vouchers_item_title_type3);
			TextView titleDescType3 = ViewHolderUtil.get(convertView, R.id.vouchers_item_des_type3);
			TextView titleDateType3 = ViewHolderUtil.get(convertView, R.id.vouchers_item_date_type3);
			ImageView typeImage3 = ViewHolderUtil.get(convertView,R.id.vouchers_type_image3);
			// Same badge rules as the first variant, applied to this variant's own badge view.
			if (!StringUtil.isEmpty(entity.getCouponFrom()+"") ){
				if (entity.getCouponFrom() == 4){
					typeImage3.setImageResource(R.drawable.type_invitet_bg);
					typeImage3.setVisibility(View.VISIBLE);
				}else if (entity.getCouponFrom() == 6
						|| entity.getCouponFrom() == 7){
					typeImage3.setImageResource(R.drawable.type_appoint_bg);
					typeImage3.setVisibility(View.VISIBLE);
				}else{
					typeImage3.setVisibility(View.GONE);
				}
			}else{
				typeImage3.setVisibility(View.GONE);
			}

			if (!StringUtil.isEmpty(entity.getCouponValue()+"")) {
				valueView3.setText( (int)entity.getCouponValue()+ "");
			}
			if (!StringUtil.isEmpty(entity.getTitle())) {
				titleType3.setText(entity.getTitle()+ "");
			}
			if (!StringUtil.isEmpty(entity.getUseCouponTerminalTips())) {
				titleDescType3.setText(entity.getUseCouponTerminalTips() +"");
			}
			if (StringUtil.isEmpty(entity.getStartTime()) && StringUtil.isEmpty(entity.getEndTime())) {
				titleDateType3.setText("使用期限：永久");

			} else if (!StringUtil.isEmpty(entity.getStartTime())
					&& !StringUtil.isEmpty(entity.getEndTime())) {
				titleDateType3.setText(entity.getStartTime().replace("-", ".") +
						"-" +entity.getEndTime().replace("-", "."));
			} else {
				titleDateType3.setText("");
			}
			/*********** type three end *******************/

			/*********** type 5 ********************/
			final TextView type5Promotion = ViewHolderUtil.get(convertView, R.id.already_get_type);
			final TextView type5Button = ViewHolderUtil.get(convertView, R.id.getmoment_button);
			final TextView addValueMoney = ViewHolderUtil.get(convertView,R.id.addvalue_money);
			final TextView addValueTitle = ViewHolderUtil.get(convertView,R.id.addvalue_title);
			final TextView addValueDate = ViewHolderUtil.get(convertView,R.id.addvalue_date);
			final TextView addValueSub = ViewHolderUtil.get(convertView,R.id.addvalue_subtitle);
			final RelativeLayout addValueRule = ViewHolderUtil.get(convertView,R.id.addvalue_rule);

				if(entity != null){
					// This builds one line: claimed count over total count, then the per-share
					// increment in a second color. For example, 3, 10 and 5 render as 3/10
					// followed by 5 and the yuan sign.
					type5Promotion.setText(Html.fromHtml
							("<font color='#FFFFFF'>已有 "
							+ entity.getAlreadyIncrementCoupon() + "/" + entity.getTotalIncrementCoupon()
							+ "人领取福利，每次增值</font><font color='#FCC46B'>"
							+ entity.getShareAddValue() + "元</font>"));
					String addedValue = "";
					// Until someone has claimed an increment, the added amount is shown as "?"
					// instead of the total increment value.
					if (entity.getAlreadyIncrementCoupon() == 0){
						addedValue = "?";
					}else {
						addedValue = entity.getTotalIncrementValue()+"";
					}
					addValueMoney.setText(Html.fromHtml(
							"<font color='#FFFFFF' style='font-size:75px;'>" +
									(int)entity.getCouponValue() +
									"</font>" +
									"<font color='#ffffff' style='font-size:24px;'> + </font>" +
									"<font color='#FAE96F' style='font-size:75px;'>" +
									addedValue +
									"</font>" +
									"<font color='#ffffff' style='font-size:30px'>元</font>"));
					// The span ends are taken from the rendered text length n. Characters 0 to n-2
					// are set to 37dp and the last character, the yuan sign from the final tag, to
					// 15dp. For example, value 50 with no claims gives 50, +, ? and the yuan sign
					// at the end.
					int size = addValueMoney.getText().length();
					Spannable sizedText = new SpannableString(addValueMoney.getText());
					sizedText.setSpan(
							new AbsoluteSizeSpan(37,true),
							0, size -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					sizedText.setSpan(new AbsoluteSizeSpan(15,true),
							size -1,
							size,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					addValueMoney.setText(sizedText);
					if (!StringUtil.isEmpty(entity.getTitle())){
						addValueTitle.setText(entity.getTitle());
					}
					// When range tips exist, a non-empty applicable category replaces them with a
					// fixed category-only label and a right arrow.
					if (!StringUtil.isEmpty(entity.getUseRangeTips())){
						if (!StringUtil.isEmpty(entity.getApplicableCategory())){
							addValueSub.setText("指定类目商品可用");
							Drawable rightDrawable = getResources().getDrawable(R.drawable.arrow_icon);
							// setCompoundDrawables draws using the drawable's own bounds, so they
							// must be set first.
							rightDrawable.setBounds(1, 1, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
							addValueSub.setCompoundDrawablePadding(10);
							addValueSub.setCompoundDrawables(null, null, rightDrawable, null);
						}else{
							// Drawables are cleared here because a recycled row may still carry
							// the arrow.
							addValueSub.setCompoundDrawables(null,null,null,null);
							addValueSub.setText(entity.getUseRangeTips());
						}
					}
					// Unlike the other variants, this one joins the dates with " - " and uses its
					// own no-limit text.
					if (!StringUtil.isEmpty(entity.getStartTime()) && !StringUtil.isEmpty(entity.getEndTime())) {
						addValueDate.setText(entity.getStartTime().replace("-", ".") +
								" - " +entity.getEndTime().replace("-", "."));
					} else if (StringUtil.isEmpty(entity.getStartTime()) && StringUtil.isEmpty(entity.getEndTime())) {
						addValueDate.setText("永久有效,兑完即止");
					} else {
						addValueDate.setText("");
					}
				}

			// The listeners are reattached on every bind, so each click uses the entity of the row
			// currently shown.
			addValueRule.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showRulesPopup(entity.getIncrementInstructionType(),entity.getIncrementInstruction());
				}
			});

			type5Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			final TextView itemUsableDes = ViewHolderUtil.get(convertView,R.id.vouchers_usable_des);
			if (!StringUtil.isEmpty(entity.getUseCouponTerminalTips())){
				itemUsableDes.setText(entity.getUseCouponTerminalTips());
			}
			// The detail screen gets every field as an extra. Missing strings become "", dates use
			// dots, and an empty coupon name falls back to a generic electronic-coupon label.
			addValueSub.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(OverdueVouchersActivity.this, CouponDetailActivity.class);
					if (StringUtil.isEmpty(entity.getCouponName())) {
						intent.putExtra("couponName", "电子优惠券");
					}else {
						intent.putExtra("couponName", entity.getCouponName());
					}
					intent.putExtra("FullMoneyMinusNum", entity.getFullMoneyMinusNum());
					intent.putExtra("CouponValue", entity.getCouponValue());
					intent.putExtra("StartTime", StringUtil.isEmpty(entity.getStartTime()) ? "" : entity.getStartTime().replace("-","."));
					intent.putExtra("EndTime", StringUtil.isEmpty(entity.getEndTime()) ? "" : entity.getEndTime().replace("-","."));
					intent.putExtra("ApplicableBrand", StringUtil.isEmpty(entity.getApplicableBrand()) ? "" : entity.getApplicableBrand());
					intent.putExtra("ApplicableBrandId", StringUtil.isEmpty(entity.getApplicableBrandId()) ? "" : entity.getApplicableBrandId());
					intent.putExtra("ApplicableCategory", StringUtil.isEmpty(entity.getApplicableCategory()) ? "" : entity.getApplicableCategory());
					intent.putExtra("ApplicableCategoryId", StringUtil.isEmpty(entity.getApplicableCategoryId()) ? "" : entity.getApplicableCategoryId());
					intent.putExtra("ApplicableGoods", StringUtil.isEmpty(entity.getApplicableGoods()) ? "" : entity.getApplicableGoods());
					intent.putExtra("ApplicableGoodsId", StringUtil.isEmpty(entity.getApplicableGoodsId()) ? "" : entity.getApplicableGoodsId());
					intent.putExtra("UseCouponTerminalTips", entity.getUseCouponTerminalTips());
					intent.setClass(OverdueVouchersActivity.this, CouponDetailActivity.class);
					startActivity(intent,false);
				}
			});

		}

		return convertView;
	}
	/**
	 * A new dialog is created on each call; the field keeps only the latest one.
	 */
	protected void showRulesPopup(int instructionType, String instruction) {
		rulesPopup = new ExchangeRecordDialog(this);
		rulesPopup.showInstruction(instructionType,instruction);
	}
	private ExchangeRecordDialog rulesPopup;
	@Override
	protected void loadData(final boolean isRefresh) {
		// This requests page pageIndex with 20 items per page, for the current customer and
		// couponType. It reads AppSession.customer, which onResume re-creates when it is null.
		ApiClient.getInstance().getCouponList("" +
						AppSession.customer.getCustomerId(),
				2,
				couponType,
				pageIndex, 20, new ApiResponseCallback(this) {

					@Override
					protected void processSuccess(String responseString) {
						// Success and null-data responses both go through pairListData with the
						// same page size and refresh flag. The null case passes null in place of
						// the response text.
						adapter.pairListData(responseString,
								3, 20, isRefresh, AppSession.customer.getCustomerId()+"","",couponType);
					}

					@Override
					protected void processNullData() {
						adapter.pairListData(null, 3, 20, isRefresh, AppSession.customer.getCustomerId()+"","",couponType);
					}
				});
	}

	@Override
	public void initView() {
		super.initView();
		TextView title = (TextView) findViewById(R.id.tv_title_bar_text);
		title.setText("即将过期");
		title.setTextSize(20);
		// 返回按钮事件
		findViewById(R.id.ib_title_bar_return).setOnClickListener(this);
		// This is read before the list is set up, so the first bind sees it.
		couponType = getIntent().getIntExtra("CouponType",0);
		initListView();
		// Setting the model class lets getItemView and onItemClick cast adapter items to
		// CashAddValueCouponModel.
		adapter.setModelClass(CashAddValueCouponModel.class);
		((PullToRefreshListView)pullToRefreshView).setOnItemClickListener(this);

		// 提示框
		tipDialog = new BaseDialog(this,
				R.layout.activity_loading, R.style.ProgressDialog) {

			@Override
			public void init() {
				super.init();
				// These lookups fill the fields that showTip uses.
				tipView = (TextView) findViewById(R.id.loading_tip);
				messageView = (TextView) findViewById(
						R.id.loading_text);
				actionButton = (Button) findViewById(
						R.id.loading_button_action);
				iconView = (ImageView) findViewById(
						R.id.loading_error_icon);
			}
		};
		// The dialog can't be dismissed by a touch outside it.
		tipDialog.setCanceledOnTouchOutside(false);
		// init() is called right away so the tip views are non-null before any showTip call.
		tipDialog.init();
	}

	@Override
	public void onClick(View v) {
		// Only the title-bar return button is handled here; row taps go through onItemClick.
		switch (v.getId()) {
		case R.id.ib_title_bar_return:
			finishAnimation();
			break;
		default:
			break;
		}

	}

    ShareHelper helper = new ShareHelper(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

        // The share helper receives the saved state before the base class builds the layout from
        // activity_self_vouchers_list and title_bar.
        helper.onCreate(savedInstanceState, 1);
		super.onCreate(savedInstanceState,R.layout.activity_self_vouchers_list,R.layout.title_bar);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// This cancels the ApiClient requests tied to this activity, such as those started by
		// loadData.
		ApiClient.getInstance().cancelRequests(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The first model sits at position 1, so the model index is position-1. Positions outside
		// 1 to the adapter count are ignored; for example, position 0 returns at once.
		if (position<1 || position-1 >= adapter.getCount()) {
			return;
		}
		CashAddValueCouponModel item = (CashAddValueCouponModel) adapter.getModels().get(position-1);
		Intent intent = new Intent();
		intent.putExtra("couponType",item.getCouponType());
		intent.putExtra("recordId", NumberUtil.toInt(item.getRecordId()));
		intent.putExtra("couponCode",item.getCouponCode());
		intent.putExtra("useCouponTerminal",item.getUseCouponTerminal());
		intent.setClass(this,NewVouchersDetailActivity.class);
		startActivity(intent,false);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        helper.onNewIntent(intent);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session tracking needs onPause paired with onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

		// Rebuilds the session customer when it is missing, because loadData reads its id.
		if (AppSession.customer == null) {
			AppSession.init(this);
		}
	}

}
