/*
 * Lists an order's goods for SelectReturnGoodsActivity and keeps each row's state on that
 * activity. checkedMap stores each row's tick by position. The minus and plus buttons and the
 * check box carry their position as their tag, so the owner's shared clickListener and
 * checkListener can tell which row changed. The constructor marks every position as unticked, so
 * building a new adapter clears any earlier ticks.
 */
package app.zalletix.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.laidianyi.model.OrderGoodsModel;
import com.nostra13.universalimageloader.core.ImageLoader;

/** The goods that can still be returned (SelectReturnGoodsActivity): a check box and the quantity to return. */
class ReturnGoodsAdapter extends BaseAdapter {
	private final SelectReturnGoodsActivity owner;
	private final OrderGoodsModel[] items;

	ReturnGoodsAdapter(SelectReturnGoodsActivity owner, OrderGoodsModel[] items) {
		this.owner = owner;
		this.items = items;
		// Keys 0 to items.length - 1 must exist before getView runs, because getView unboxes
		// checkedMap.get(position) to a boolean and a missing key would throw a
		// NullPointerException.
		for (int i = 0; i < items.length; i++) {
			owner.checkedMap.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: owner.getLayoutInflater().inflate(R.layout.item_return_goods, parent, false);
		OrderGoodsModel item = items[position];
		ImageLoader.getInstance().displayImage(item.getPicPath(), (ImageView) row.findViewById(R.id.return_goods_pic), owner.imageOptions);
		((TextView) row.findViewById(R.id.return_goods_title)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.return_goods_sku)).setText(item.getProductSKU());
		((TextView) row.findViewById(R.id.return_goods_price)).setText("￥" + owner.priceFormat.format(item.getProductPrice()));
		((TextView) row.findViewById(R.id.return_goods_num)).setText(String.valueOf(item.getSeletedNum()));
		for (int id : new int[] {R.id.return_goods_minus, R.id.return_goods_plus}) {
			View button = row.findViewById(id);
			button.setTag(position);
			button.setOnClickListener(owner.clickListener);
		}
		CheckBox check = (CheckBox) row.findViewById(R.id.return_goods_check);
		// The listener is removed before setChecked, so restoring a recycled row's tick does not
		// fire the owner's checkListener as if the customer had tapped it.
		check.setOnCheckedChangeListener(null);
		check.setTag(position);
		check.setChecked((Boolean) owner.checkedMap.get(position));
		check.setOnCheckedChangeListener(owner.checkListener);
		return row;
	}
}
