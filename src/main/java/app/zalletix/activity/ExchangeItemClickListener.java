/*
 * Opens IntegralExchangeProDetailActivity with the tapped item passed as the integralExchange
 * extra.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.laidianyi.model.IntegralExchangeModel;

/** A row of the items on offer for points opens that item's detail. */
class ExchangeItemClickListener implements AdapterView.OnItemClickListener {
	private final IntegralExchangeActivity owner;

	ExchangeItemClickListener(IntegralExchangeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header views count as list positions, so they are subtracted first: with one header,
		// position 3 is item 2. Taps on a header or past the last item do nothing.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index >= 0 && index < owner.getItemCount()) {
			Intent intent = new Intent(owner, IntegralExchangeProDetailActivity.class);
			intent.putExtra("integralExchange", (IntegralExchangeModel) owner.getDataList().get(index));
			owner.startActivity(intent, false);
		}
	}
}
