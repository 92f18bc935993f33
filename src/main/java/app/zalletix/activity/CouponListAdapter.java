/*
 * Lists the promotions of a single cart line from the array it is given, one name per row, reusing
 * recycled rows.
 */
package app.zalletix.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.laidianyi.model.ShoppingCartCouponModel;

/** Cart: the promotions of one line, a name a row. */
class CouponListAdapter extends BaseAdapter {
	private final ShoppingCartActivity owner;
	private final ShoppingCartCouponModel[] coupons;

	CouponListAdapter(ShoppingCartActivity owner, ShoppingCartCouponModel[] coupons) {
		this.owner = owner;
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		// A null array counts as an empty list, so the list never asks getItem or getView for a
		// row.
		return coupons == null ? 0 : coupons.length;
	}

	@Override
	public Object getItem(int position) {
		// The array is held as passed in, not copied, and is indexed directly by position.
		return coupons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(owner).inflate(R.layout.shopping_cart_coupon_item, parent, false));
		row.setText(coupons[position].getCouponName());
		return row;
	}
}
