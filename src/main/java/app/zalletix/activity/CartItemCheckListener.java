package app.zalletix.activity;

import android.text.Html;
import android.widget.CompoundButton;

import com.android.laidianyi.model.ShoppingCartGoodsInfoModel;
import com.u1city.module.util.NumberUtil;

/**
 * Cart: a line checked or unchecked. The chosen lines, their ids (each with its comma, as checkout joins them without
 * one) and the total of the chosen lines follow.
 */
class CartItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final ShoppingCartActivity owner;
	private final ShoppingCartGoodsInfoModel model;

	CartItemCheckListener(ShoppingCartActivity owner, ShoppingCartGoodsInfoModel model) {
		this.owner = owner;
		this.model = model;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The line is already in that state, so a rebind or a repeated call changes nothing and no
		// id is added twice.
		if (isChecked == owner.checkedItems.contains(model)) {
			return;
		}
		if (isChecked) {
			owner.checkedItems.add(model);
			// The id keeps its comma so that checkout can join the ids as they are.
			owner.selectedIds.add(model.getItemCartId() + ",");
		} else {
			owner.checkedItems.remove(model);
			// The id is removed with the same comma it was added with.
			owner.selectedIds.remove(model.getItemCartId() + ",");
		}
		showTotal(owner);
	}

	/** Counts the chosen lines and shows their total, member price times quantity. */
	static void showTotal(ShoppingCartActivity owner) {
		owner.selectedCount = owner.checkedItems.size();
		// The total is rebuilt from all the chosen lines each time, not adjusted by the change.
		owner.totalPrice = 0;
		for (Object item : owner.checkedItems) {
			ShoppingCartGoodsInfoModel line = (ShoppingCartGoodsInfoModel) item;
			// For example, a member price of 12.5 and a quantity of 3 add 37.5.
			owner.totalPrice += NumberUtil.toDouble(line.getMemberPrice()) * NumberUtil.toInt(line.getItemNum());
		}
		// Formatted with the owner's priceFormat, inside red bold HTML.
		owner.totalPriceView.setText(Html.fromHtml("合计：<font color='#f25d56'><B>￥"
				+ owner.priceFormat.format(owner.totalPrice) + "</B></font>"));
	}

	/** Nothing is chosen any more (the chosen lines are gone from the cart). */
	static void clearSelection(ShoppingCartActivity owner) {
		// Both lists are cleared together so the lines and the ids stay in step, and the total
		// then shows 0.
		owner.checkedItems.clear();
		owner.selectedIds.clear();
		showTotal(owner);
	}
}
