/*
 * Puts the chosen option's text into RefundOrderApplyActivity's reasonText, which is all it
 * changes; no id is looked up here.
 */
package app.zalletix.activity;

import com.u1city.module.widget.OnOptionSelectedListener;

/** The reason picked in RefundOrderApplyActivity's reason list. */
class ReasonSelectListener implements OnOptionSelectedListener {
	private final RefundOrderApplyActivity owner;

	ReasonSelectListener(RefundOrderApplyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onOptionSelected(String value) {
		owner.reasonText.setText(value);
	}
}
