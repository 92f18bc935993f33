/*
 * Lets the user choose which items of an order to return. loadOrder takes the OrderModel from the
 * intent and keeps only items with a returnable quantity (num minus returnNum above 0). Each kept
 * item's selected quantity is preset to that remainder, and the filtered array replaces the
 * order's item list. checkedMap holds a check state per index of that filtered array and is read
 * by isAllChecked, getSelectedCount and buildReturnOrder. Submit builds a new order from the
 * checked items and opens RefundOrderApplyActivity, and this screen finishes when the
 * ORDER_REFUND_APPLY_SUCCESS broadcast arrives.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.model.OrderGoodsModel;
import com.android.laidianyi.model.OrderModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.u1city.module.util.ImageOptionsUtil;
import com.u1city.module.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectReturnGoodsActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView goodsList;
	private Button submitButton;
	CheckBox selectAllBox;

	OrderModel order = null;
	ReturnGoodsAdapter goodsAdapter;
	DisplayImageOptions imageOptions = ImageOptionsUtil
			.getOptions(R.drawable.bg_figure_default);

	/**
	 * Maps an item index in order.getItemList() to a Boolean check flag. Every reader unboxes the
	 * value directly, so an index with no entry throws.
	 */
	Map checkedMap = new HashMap();

	DecimalFormat priceFormat = new DecimalFormat("0.00");

	private void initTitle() {
		findViewById(R.id.topbar_back_btn).setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.topbar_title_name);
		titleText.setText("选择退货商品");
		titleText.setTextSize(20);
	}

	CompoundButton.OnCheckedChangeListener checkListener = new GoodsCheckedChangeListener(this);

	/**
	 * Returns false if any item with a selected quantity has a checked flag equal to
	 * !checked, so the flag chooses whether checked or unchecked entries break "all".
	 * Items with quantity 0 are skipped. A missing map entry throws on unboxing.
	 */
	boolean isAllChecked(OrderGoodsModel[] goodsList, boolean checked) {
		boolean isAllChecked = true;
		for (int i = 0; i < goodsList.length; i++) {
			if (goodsList[i].getSeletedNum() > 0) {
				Object obj = checkedMap.get(i);
				if ((Boolean) obj == !checked)
					isAllChecked = false;
			}
		}
		return isAllChecked;
	}

	View.OnClickListener clickListener = new GoodsNumClickListener(this);

	/**
	 * Expects a "model_order" extra and mutates that OrderModel in place. Example: an item with
	 * num 3 and returnNum 1 is kept with a selected quantity of 2, while an item with num 2 and
	 * returnNum 2 is dropped.
	 */
	private void loadOrder() {
		order = (OrderModel) getIntent().getSerializableExtra(
				"model_order");
		List<OrderGoodsModel> refundGoods = new ArrayList<OrderGoodsModel>();
		for (int i = 0; i < order.getItemList().length; i++) {
			OrderGoodsModel goods = order.getItemList()[i];
			int refundNum = goods.getNum() - goods.getReturnNum();
			if (refundNum > 0) {
				goods.setSeletedNum(refundNum);
				refundGoods.add(goods);
			}
		}
		// When nothing is returnable, the list becomes an empty array rather than null, so submit
		// reports "没有可退货的商品".
		OrderGoodsModel[] orderGoodsList = new OrderGoodsModel[0];
		if (refundGoods.size() != 0)
			orderGoodsList = refundGoods
					.toArray(new OrderGoodsModel[refundGoods.size()]);
		order.setItemList(orderGoodsList);
		stopLoading();
	}

	/**
	 * 生成当前退货的订单
	 */
	private OrderModel buildReturnOrder() {

		// Only the coupon value, tid, shop id and payment are copied from the source order; every
		// other field keeps the new model's default.
		OrderModel returnOrder = new OrderModel();
		returnOrder.setCouponValue(order.getCouponValue());
		returnOrder.setTid(order.getTid());
		returnOrder.setTmallShopId(order.getTmallShopId());
		returnOrder.setPayment(order.getPayment());

		OrderGoodsModel[] goodsList = order.getItemList();
		if (goodsList != null && goodsList.length > 0) {
			ArrayList<OrderGoodsModel> refundGoods = new ArrayList<OrderGoodsModel>();
			for (int i = 0; i < goodsList.length; i++) {
				// Indexes line up with checkedMap because both refer to the filtered array set by
				// loadOrder.
				if ((Boolean) checkedMap.get(i)) {
					refundGoods.add(goodsList[i]);
				}
			}
			returnOrder.setItemList(refundGoods
					.toArray(new OrderGoodsModel[refundGoods.size()]));
		}
		return returnOrder;
	}

	/**
	 * Walks indexes 0 to checkedMap.size() minus 1 and adds up the selected quantities of the
	 * checked items. Example: with {0: true, 1: false} and selected quantities 2 and 1, the result
	 * is 2.
	 */
	private int getSelectedCount() {
		int selectedCount = 0;
		for (int i = 0; i < checkedMap.size(); i++) {
			if ((Boolean) checkedMap.get(i)) {
				selectedCount = selectedCount
						+ order.getItemList()[i].getSeletedNum();
			}
		}
		return selectedCount;
	}

	@Override
	public void initData() {
		super.initData();
		stopLoading();
	}

	@Override
	public void initView() {
		super.initView();
		// Must run before the adapter is built, because the adapter gets the filtered item array.
		loadOrder();
		initTitle();
		goodsList = (ListView) findViewById(R.id.lvReturnGoods);
		selectAllBox = (CheckBox) findViewById(R.id.cbSelectAll);
		submitButton = (Button) findViewById(R.id.btnSubmitReturned);
		submitButton.setOnClickListener(this);

		if (order.getItemList() != null) {
			goodsAdapter = new ReturnGoodsAdapter(
					this, order.getItemList());
			goodsList.setAdapter(goodsAdapter);
		}

		selectAllBox.setOnCheckedChangeListener(new SelectAllCheckedChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back_btn:
			finishAnimation();
			break;
		case R.id.btnSubmitReturned:
			if (order.getItemList() == null || order.getItemList().length == 0) {
				ToastUtil.show(this, "没有可退货的商品");
				return;
			}
			// A zero total, from nothing checked or only zero quantities checked, stops submission
			// with a toast.
			if (getSelectedCount() <= 0) {
				ToastUtil.show(this, "未选择需要退货的商品及数量");
				return;
			}

			Intent intent = new Intent();
			intent.putExtra("ReasonType", "0"); // 退货
			intent.putExtra("OrderModel", buildReturnOrder());
			intent.setClass(this, RefundOrderApplyActivity.class);
			startActivity(intent, false);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Listens for the refund-apply success action that onReceiveBroadCast uses to close this
		// screen.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ORDER_REFUND_APPLY_SUCCESS");
		setIntentFilter(intentFilter);
		super.onCreate(savedInstanceState, R.layout.activity_select_return_goods,
				R.layout.topbar_back);
	}

	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		super.onReceiveBroadCast(context, intent);
		String action = intent.getAction();
		if ("ORDER_REFUND_APPLY_SUCCESS".equals(action)) {
			this.finish();
		}
	}
}
