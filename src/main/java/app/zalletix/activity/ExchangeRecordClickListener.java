package app.zalletix.activity;

import android.view.View;

import com.android.laidianyi.R;
import com.android.laidianyi.model.ExchageRecordModel;

/** The action of a record's row (its position is the view's tag_index) shows the record's code. */
class ExchangeRecordClickListener implements View.OnClickListener {
	private final IntegralRecordActivity owner;

	ExchangeRecordClickListener(IntegralRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The tag_index tag must hold the row's position as an Integer; it indexes the activity's
		// current data list.
		ExchageRecordModel record = (ExchageRecordModel) owner.getDataList().get((Integer) v.getTag(R.id.tag_index));
		owner.showExchangeDialog(record.getExchangeType(), record.getExchageCode());
	}
}
