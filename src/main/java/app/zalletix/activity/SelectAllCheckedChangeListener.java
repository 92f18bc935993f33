package app.zalletix.activity;

import android.widget.CompoundButton;

/** "All" ticked or unticked by the customer in SelectReturnGoodsActivity: every goods follows. */
class SelectAllCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final SelectReturnGoodsActivity owner;

	SelectAllCheckedChangeListener(SelectReturnGoodsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// a goods row sets "all" to match the rows: then the rows are left as they are
		if (isChecked == owner.isAllChecked(owner.order.getItemList(), true)) {
			return;
		}
		// Ticks or unticks every row by position. The checkedMap keys match the item list's
		// indexes, as the adapter builds them.
		for (int i = 0; i < owner.order.getItemList().length; i++) {
			owner.checkedMap.put(i, isChecked);
		}
		owner.goodsAdapter.notifyDataSetChanged();
	}
}
