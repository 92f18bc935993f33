/*
 * Adapter over the owner's itemList. It converts each entry to an OrderIncomeItemModel when asked
 * and fills a row with its picture, title, price times number and commission, using the owner's
 * image options and money format.
 */
package app.zalletix.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.util.TypeUtils;
import com.android.laidianyi.model.OrderIncomeItemModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.zalletix.R;

/** The goods of one income: picture, title, price and number, and the rebate on them. */
class MyIncomeDetailAdapter extends BaseAdapter {
	private final MyIncomeDetailInfoActivity owner;

	MyIncomeDetailAdapter(MyIncomeDetailInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows show before the income is loaded.
		return owner.itemList == null ? 0 : owner.itemList.size();
	}

	/** The income's list is untyped: read from JSON its goods are maps. */
	@Override
	public OrderIncomeItemModel getItem(int position) {
		// Converts on every call with nothing cached, so each getView does one conversion.
		return TypeUtils.castToJavaBean(owner.itemList.get(position), OrderIncomeItemModel.class);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled row is offered; every view in a recycled row is
			// overwritten below.
			convertView = LayoutInflater.from(owner).inflate(R.layout.item_myincome_detail, parent, false);
		}
		// The price text is the formatted promotion price, then " x", then the number, so a number
		// of 2 ends in " x2".
		OrderIncomeItemModel item = getItem(position);
		ImageLoader.getInstance().displayImage(item.getPicUrl(), (ImageView) convertView.findViewById(R.id.income_goods_image),
				owner.displayOptions);
		((TextView) convertView.findViewById(R.id.income_goods_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.income_goods_price))
				.setText("￥" + owner.moneyFormat.format(item.getPromotionPrice()) + " x" + item.getNum());
		((TextView) convertView.findViewById(R.id.income_goods_commission))
				.setText("返利：￥" + owner.moneyFormat.format(item.getCommission()));
		return convertView;
	}
}
