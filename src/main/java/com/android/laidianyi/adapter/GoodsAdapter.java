package com.android.laidianyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.GoodsModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A shop's goods, one card a row: picture, name, member and list price, likes, and a group-buy mark when the goods
 * carry a group-buy id. The list is the caller's, read as it changes. While the next page loads, a "loading" row
 * follows the goods: showFooter adds it, and it goes with the next change of the list (or hideFooter).
 */
public class GoodsAdapter extends BaseAdapter {
	/**
	 * One format shared by all instances, used only in getView.
	 */
	private static final DecimalFormat PRICE = new DecimalFormat("0.00");

	private final LayoutInflater inflater;
	private final List goods;
	private final DisplayImageOptions options = ImageOptionsFactory.create(R.drawable.shop_default);
	private boolean footerShown;

	public GoodsAdapter(Context context, List goods) {
		this.inflater = LayoutInflater.from(context);
		this.goods = goods;
	}

	public void showFooter() {
		footerShown = true;
		// super's, since the override below would clear the flag at once.
		super.notifyDataSetChanged();
	}

	public void hideFooter() {
		footerShown = false;
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// Any change of the list drops the loading row, so the caller need not hide it after
		// appending a page.
		footerShown = false;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// E.g. 20 goods with the footer shown make 21 rows, the last the loading row.
		return goods.size() + (footerShown ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		// The loading row has no item, so it gives null.
		return position < goods.size() ? goods.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types, so a goods card is never recycled as the footer or back.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 is the loading row after the goods.
		return position < goods.size() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position >= goods.size()) {
			// The footer has no data, so a recycled footer is returned as it is.
			return convertView != null ? convertView : inflater.inflate(R.layout.item_list_footer_loading, parent, false);
		}
		// A recycled card is rebound in full, including the group-buy mark.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.item_shop_goods, parent, false);
		GoodsModel model = (GoodsModel) goods.get(position);
		ImageLoader.getInstance().displayImage(model.getPicUrl(), (ImageView) view.findViewById(R.id.shop_goods_pic), options);
		((TextView) view.findViewById(R.id.shop_goods_name)).setText(model.getGoodsName());
		((TextView) view.findViewById(R.id.shop_goods_price)).setText("￥" + PRICE.format(model.getMemberPrice()));
		((TextView) view.findViewById(R.id.shop_goods_original_price)).setText("￥" + PRICE.format(model.getPrice()));
		((TextView) view.findViewById(R.id.shop_goods_like)).setText(model.getLikeNum() + "人喜欢");
		// Null, empty and "0" all mean no group buy.
		boolean groupBuy = model.getId() != null && model.getId().length() > 0 && !"0".equals(model.getId());
		view.findViewById(R.id.shop_goods_group_tag).setVisibility(groupBuy ? View.VISIBLE : View.GONE);
		return view;
	}
}
