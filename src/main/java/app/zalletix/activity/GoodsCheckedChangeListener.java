/*
 * Records each checkbox's state in checkedMap under the Integer tag set on that box, then
 * recomputes the select-all box from the order's items through isAllChecked.
 */
package app.zalletix.activity;

import android.widget.CompoundButton;

/** A goods ticked or unticked in SelectReturnGoodsActivity; "all" follows. */
class GoodsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final SelectReturnGoodsActivity owner;

	GoodsCheckedChangeListener(SelectReturnGoodsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.checkedMap.put((Integer) buttonView.getTag(), isChecked);
		owner.selectAllBox.setChecked(owner.isAllChecked(owner.order.getItemList(), true));
	}
}
