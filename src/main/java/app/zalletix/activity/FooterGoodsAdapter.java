/*
 * Adapts ShoppingCartActivity's offShelfGoods list into rows of picture, title and member price,
 * reading the owner's list on every call so rows follow whatever the cart holds now.
 */
package app.zalletix.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.laidianyi.model.ShoppingCartGoodsInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Cart: the lines of goods gone off the shelf, under the list. */
class FooterGoodsAdapter extends BaseAdapter {
	private final ShoppingCartActivity owner;

	FooterGoodsAdapter(ShoppingCartActivity owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows instead of failing.
		return owner.offShelfGoods == null ? 0 : owner.offShelfGoods.size();
	}

	@Override
	public Object getItem(int position) {
		// Called for positions below getCount, which is zero while the list is null.
		return owner.offShelfGoods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only when none is given is the layout inflated, without
		// attaching it to the parent.
		View row = convertView != null ? convertView
				: LayoutInflater.from(owner).inflate(R.layout.shopping_cart_off_shelf_item, parent, false);
		// The price text is the member price after a yuan sign, e.g. 59.9 becomes ￥59.9.
		ShoppingCartGoodsInfoModel line = (ShoppingCartGoodsInfoModel) getItem(position);
		ImageLoader.getInstance().displayImage(line.getPicUrl(), (ImageView) row.findViewById(R.id.off_shelf_goods_pic),
				owner.displayImageOptions);
		((TextView) row.findViewById(R.id.off_shelf_goods_name)).setText(line.getTitle());
		((TextView) row.findViewById(R.id.off_shelf_goods_money)).setText("￥" + line.getMemberPrice());
		return row;
	}
}
