/*
 * Flattens the promotions of every cart line into one list when the adapter is built, then shows
 * one name per row in the cart's promotion dialog. The list is a snapshot, so later changes to
 * owner.cartItems need a new adapter.
 */
package app.zalletix.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.laidianyi.model.ShoppingCartCouponModel;
import com.android.laidianyi.model.ShoppingCartGoodsInfoModel;

import java.util.ArrayList;
import java.util.List;

/** Cart's promotion dialog: the promotions of all lines on sale. */
class CouponDialogAdapter extends BaseAdapter {
	private final ShoppingCartActivity owner;
	private final List<ShoppingCartCouponModel> coupons = new ArrayList<ShoppingCartCouponModel>();

	CouponDialogAdapter(ShoppingCartActivity owner) {
		this.owner = owner;
		// Each cart item is cast to ShoppingCartGoodsInfoModel. A line whose coupon array is null
		// adds nothing, and a promotion that two lines share appears twice.
		for (Object item : owner.cartItems) {
			ShoppingCartCouponModel[] lineCoupons = ((ShoppingCartGoodsInfoModel) item).getCouponList();
			for (int i = 0; lineCoupons != null && i < lineCoupons.length; i++) {
				coupons.add(lineCoupons[i]);
			}
		}
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView already is the single TextView of shopping_cart_coupon_item, so
		// it is cast and reused directly.
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(owner).inflate(R.layout.shopping_cart_coupon_item, parent, false));
		row.setText(coupons.get(position).getCouponName());
		return row;
	}
}
