/*
 * Supplies the rows of a CouponListAdapter on the product detail screen. Each coupon row is
 * inflated once and then reused, with its type icon chosen by the owning activity and its name in
 * the title text.
 */
package app.zalletix.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.laidianyi.model.ProDetailCouponModel;
import com.u1city.module.adapter.CouponListAdapter;

/** Product detail: a row of the goods' further promotions, with the label of its kind, as the first one is shown. */
class CouponAdapterListener implements CouponListAdapter.OnCouponListener {
	private final ProductDetailActivity owner;

	CouponAdapterListener(ProductDetailActivity owner, CouponListAdapter adapter) {
		this.owner = owner;
	}

	@Override
	public View getCouponView(int position, View convertView, ViewGroup parent, Object coupon) {
		// A recycled row already has the item_product_coupon layout, so only a fresh row is
		// inflated; passing false leaves attaching to the list.
		View row = convertView != null ? convertView
				: LayoutInflater.from(owner).inflate(R.layout.item_product_coupon, parent, false);
		// The coupon arrives as Object and is cast to ProDetailCouponModel, and the owner maps its
		// coupon type to the icon.
		owner.setIconResource((ImageView) row.findViewById(R.id.item_coupon_type_iv), ((ProDetailCouponModel) coupon).getCouponType());
		((TextView) row.findViewById(R.id.item_coupon_title_tv)).setText(((ProDetailCouponModel) coupon).getCouponName());
		return row;
	}

	@Override
	public void onCouponClick(int position, Object coupon) {
	}
}
