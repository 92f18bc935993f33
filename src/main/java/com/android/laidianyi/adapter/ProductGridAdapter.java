/*
 * Binds goods from the list BaseListAdapter keeps to grid cells, reusing convertView. Two flags
 * chosen by the caller hide the pre-sale label and the price in every cell. Each bind sets a new
 * click listener tied to that cell's goods, so a recycled cell opens the goods it now shows.
 */
package com.android.laidianyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.maputil.BusinessRouter;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.NewArrivalModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseListAdapter;
import com.u1city.module.util.NumberUtil;

import java.text.DecimalFormat;

/**
 * Goods (NewArrivalModel) of a grid: picture, title and how many like it; the pre-sale label and the price when they
 * are to be shown. A tapped item opens the goods' detail.
 */
public class ProductGridAdapter extends BaseListAdapter {
	/**
	 * Always two decimals: 12.5 shows as ￥12.50 and 99 as ￥99.00.
	 */
	private final DecimalFormat priceFormat = new DecimalFormat("0.00");
	/**
	 * Both flags start true and are read only at bind time, so change them before cells are drawn
	 * or refresh the adapter afterwards.
	 */
	private boolean showLabel = true;
	private boolean showPrice = true;

	public ProductGridAdapter(Context context) {
		super(context);
	}

	public void setShowLabel(boolean showLabel) {
		this.showLabel = showLabel;
	}

	public void setShowPrice(boolean showPrice) {
		this.showPrice = showPrice;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_product_grid, parent, false);
		final NewArrivalModel goods = (NewArrivalModel) getItem(position);
		ImageLoader.getInstance().displayImage(goods.getPicUrl(), (ImageView) row.findViewById(R.id.product_picture_iv),
				ImageOptionsFactory.create(R.drawable.list_default_image));
		((TextView) row.findViewById(R.id.product_title_tv)).setText(goods.getTitle());
		// Shown only when the flag is on and the goods' pre-sale value is exactly 1.
		row.findViewById(R.id.product_label_tv).setVisibility(showLabel && goods.getIsPreSale() == 1 ? View.VISIBLE : View.GONE);
		TextView priceView = (TextView) row.findViewById(R.id.product_price_tv);
		priceView.setVisibility(showPrice ? View.VISIBLE : View.GONE);
		priceView.setText("￥" + priceFormat.format(goods.getMemberPrice()));
		((TextView) row.findViewById(R.id.product_like_tv)).setText("♥ " + goods.getLikeNum());
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The local item id arrives as a string and NumberUtil converts it before the
				// detail opens.
				BusinessRouter.openGoodsDetail(context, NumberUtil.toInt(goods.getLocalItemId()), goods.getItemType());
			}
		});
		return row;
	}
}
