/*
 * getView reuses a grid cell or inflates one, then fills it from the GoodsModel at that position,
 * loading the picture through the shared ImageLoader with a default image. favorMode, set through
 * setFavorMode, only decides whether the like count shows. Cells already drawn keep their old
 * state until they are bound again.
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
import com.android.laidianyi.model.GoodsModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseListAdapter;
import com.u1city.module.util.NumberUtil;

import java.text.DecimalFormat;

/**
 * Goods cards (GoodsModel) of a two-column grid: picture, name and member price; in favour mode also how many like
 * it. A tapped card opens the goods' detail.
 */
public class FavorAdapter extends BaseListAdapter {
	/**
	 * Always two decimals: a member price of 12.5 shows as ￥12.50, and 3 shows as ￥3.00.
	 */
	private final DecimalFormat priceFormat = new DecimalFormat("0.00");
	private boolean favorMode;

	public FavorAdapter(Context context) {
		super(context);
	}

	public void setFavorMode(boolean favorMode) {
		this.favorMode = favorMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused cell is not cleared, because every field it shows is written again below.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_goods_grid, parent, false);
		// The item comes from BaseListAdapter's data, and each element must be a GoodsModel.
		final GoodsModel goods = (GoodsModel) getItem(position);
		ImageLoader.getInstance().displayImage(goods.getPicUrl(), (ImageView) row.findViewById(R.id.goods_picture_iv),
				ImageOptionsFactory.create(R.drawable.list_default_image));
		((TextView) row.findViewById(R.id.goods_name_tv)).setText(goods.getGoodsName());
		((TextView) row.findViewById(R.id.goods_price_tv)).setText("￥" + priceFormat.format(goods.getMemberPrice()));
		TextView likeView = (TextView) row.findViewById(R.id.goods_like_tv);
		// The count is written even while hidden, so a cell turning visible never shows a stale
		// number.
		likeView.setVisibility(favorMode ? View.VISIBLE : View.GONE);
		likeView.setText("♥ " + goods.getLikeNum());
		// A new listener on every bind makes a reused cell open the goods it shows now; the local
		// item id string is turned into an int by NumberUtil.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BusinessRouter.openGoodsDetail(context, NumberUtil.toInt(goods.getLocalItemId()), goods.getItemType());
			}
		});
		return row;
	}
}
