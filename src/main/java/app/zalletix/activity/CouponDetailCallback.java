/*
 * Fills NewVouchersDetailActivity once the coupon detail arrives. The JSON is parsed into a
 * CouponDetailModel, which is kept on the owner together with its source and terminal tips and
 * then written into the owner's views. Only the block matching owner.couponType is filled, while
 * the common texts and the first store are filled for every type. couponType is read from the
 * owner, not from the model, so the owner must set it before the request.
 */
package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.CouponDetailModel;
import com.android.laidianyi.model.StoreModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.StringUtil;

/** The coupon of NewVouchersDetailActivity: the block of its type, its validity, rules, stores and, for a welfare coupon, its value. */
class CouponDetailCallback extends ResultCallBack {
	private final NewVouchersDetailActivity owner;

	CouponDetailCallback(Context context, NewVouchersDetailActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		CouponDetailModel detail = JSON.parseObject(result, CouponDetailModel.class);
		owner.couponDetail = detail;
		owner.couponFrom = detail.getCouponFrom();
		owner.useCouponTerminalTips = detail.getUseCouponTerminalTips();
		// In both times the dashes become dots, and the two times are joined by a dash, so the
		// result reads start-end.
		String dates = detail.getStartTime().replace("-", ".") + "-" + detail.getEndTime().replace("-", ".");
		// Each case writes only the views of its own block (cash, discount, gift, welfare), and
		// any other type leaves all four blocks untouched.
		switch (owner.couponType) {
			case 1:
				owner.cashAmountText.setText(detail.getCouponValue());
				owner.cashConditionText.setText(detail.getUseRulesTip());
				owner.cashDateText.setText(dates);
				break;
			case 3:
				owner.discountAmountText.setText(detail.getCouponValue());
				owner.discountConditionText.setText(detail.getUseRulesTip());
				break;
			case 4:
				owner.giftNameText.setText(detail.getTitle());
				owner.giftValueText.setText("价值" + detail.getCouponValue() + "元");
				break;
			case 5:
				// The text shows the base value next to the total increment, not their sum: values
				// 10 and 5 give the text 10+5.
				owner.welfareAmountText.setText(detail.getCouponValue() + "+" + detail.getTotalIncrementValue());
				// The text gives the claimed count over the total count, then the value each claim
				// adds.
				owner.welfareDescText.setText("已有" + detail.getAlreadyIncrementCoupon() + "/" + detail.getTotalIncrementCoupon()
						+ "人领取，每次增值" + detail.getShareAddValue() + "元");
				owner.welfareTimeText.setText(dates);
				ImageLoader.getInstance().displayImage(detail.getBackPic(), owner.welfareImage, owner.displayOptions);
				break;
			default:
				break;
		}
		// These texts are set for every type, including types with no block of their own.
		owner.validityText.setText(detail.getUseRangeTips());
		owner.useTimeText.setText(dates);
		owner.usageRuleText.setText(detail.getUseRulesTip());
		owner.validPeriodText.setText("有效期至" + detail.getEndTime().replace("-", "."));
		owner.welfareTip.setText("每位好友领取后，本券增值" + detail.getShareAddValue() + "元");
		owner.couponNoteText.setText(detail.getStoreLimitTips());
		StoreModel[] stores = detail.getStoreList();
		// Without stores, the store rows keep what they showed before. With stores, only the first
		// one is shown, but the count covers all of them: three stores give 共3家.
		if (stores != null && stores.length > 0) {
			owner.storeNameText.setText(stores[0].getStoreName());
			owner.storeAddressText.setText(stores[0].getAddress());
			// The distance is optional; when it is present, it is a numeric string that is parsed
			// to a double and then formatted by StringUtil.
			if (!StringUtil.isEmpty(stores[0].getDistance())) {
				owner.storeDistanceText.setText(StringUtil.formatDistance(Double.parseDouble(stores[0].getDistance())));
			}
			owner.storeCountText.setText("共" + stores.length + "家");
		}
	}
}
