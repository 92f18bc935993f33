/*
 * Asks the server for one order's tracking steps and lists them, each row showing the step's text
 * above its time. The order id comes from the launching intent and the customer id from
 * AppSession. The list shows the empty view until steps arrive, and again when none come back.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.ExpressInfoModel;
import com.u1city.module.base.HttpCallback;

import java.util.List;

/** The whole tracking of a shipped order ("order_id"), newest step first; OrderDetailActivity shows only the newest. */
public class LogisticsDetailActivity extends BaseActivity implements View.OnClickListener {
	private ListView stepList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_logistics_detail, R.layout.title_bar);
	}

	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.title_tv)).setText("物流详情");
		findViewById(R.id.btn_back).setOnClickListener(this);
		stepList = (ListView) findViewById(R.id.logistics_list);
		// The empty view shows while no adapter is set and when the parsed list holds no steps.
		stepList.setEmptyView(findViewById(R.id.logistics_empty));
	}

	@Override
	public void initData() {
		super.initData();
		// AppSession.customer must already be set when this screen loads its data.
		ApiClient.getInstance().getLatestExpress(AppSession.customer.getCustomerId(), getIntent().getStringExtra("order_id"),
				new HttpCallback(this) {
					@Override
					public void onSuccess(Object content) {
						List<ExpressInfoModel> steps = JSON.parseArray((String) content, ExpressInfoModel.class);
						// simple_list_item_2 has text1 and text2, and text1 is the adapter's
						// field. getView overwrites both, so rows show the step's info and time
						// instead of the model's toString.
						stepList.setAdapter(new ArrayAdapter<ExpressInfoModel>(LogisticsDetailActivity.this,
								android.R.layout.simple_list_item_2, android.R.id.text1, steps) {
							@Override
							public View getView(int position, View convertView, ViewGroup parent) {
								View row = super.getView(position, convertView, parent);
								((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getExpressInfo());
								((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getExpressTime());
								return row;
							}
						});
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so any click here closes the screen.
		finishAnimation();
	}
}
