/*
 * setData swaps in an order's goods array and mode, then refreshes the list; a null array becomes
 * empty, so getCount returns 0. setIntegralOrder and setIntegralOrderNum do not refresh, so they
 * take effect on the next draw. Call them before setData for the first draw to use them.
 */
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
import com.android.laidianyi.model.OrderGoodsModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

/**
 * The goods of an order: picture, title, SKU, price (points for a points order) and quantity. Mode 0 shows the
 * ordered quantity (order detail), mode 1 the returned quantity (return detail).
 */
public class GoodsItemAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final DisplayImageOptions imageOptions = ImageOptionsFactory.create(R.drawable.bg_figure_default);
	private final DecimalFormat priceFormat = new DecimalFormat("0.00");
	/**
	 * Starts empty, so the list can draw before any data arrives.
	 */
	private OrderGoodsModel[] items = new OrderGoodsModel[0];
	/**
	 * 1 shows the returned quantity, and any other value shows the ordered quantity, the same as
	 * 0.
	 */
	private int mode;
	/**
	 * A single points figure for the whole order: with 200, every row of a points order shows
	 * 200积分, whatever that goods' own price is.
	 */
	private int integralOrderNum;
	private boolean integralOrder;

	public GoodsItemAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the array it is given, so later changes to it show on the next redraw.
	 */
	public void setData(OrderGoodsModel[] items, int mode) {
		this.items = items == null ? new OrderGoodsModel[0] : items;
		this.mode = mode;
		notifyDataSetChanged();
	}

	public void setIntegralOrderNum(int integralOrderNum) {
		this.integralOrderNum = integralOrderNum;
	}

	public void setIntegralOrder(boolean integralOrder) {
		this.integralOrder = integralOrder;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public OrderGoodsModel getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row is not cleared, because every field is written again below.
		View row = convertView != null ? convertView : inflater.inflate(R.layout.item_order_goods, parent, false);
		OrderGoodsModel item = items[position];
		ImageLoader.getInstance().displayImage(item.getPicPath(), (ImageView) row.findViewById(R.id.order_goods_pic), imageOptions);
		((TextView) row.findViewById(R.id.order_goods_title)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.order_goods_sku)).setText(item.getProductSKU());
		((TextView) row.findViewById(R.id.order_goods_price)).setText(integralOrder
				? integralOrderNum + "积分" : "￥" + priceFormat.format(item.getProductPrice()));
		((TextView) row.findViewById(R.id.order_goods_num)).setText("x" + (mode == 1 ? item.getReturnNum() : item.getNum()));
		return row;
	}
}
