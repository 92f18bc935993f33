package app.zalletix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.u1city.module.util.StringUtil;

/**
 * A coupon as a list hands it over (OverdueVouchersActivity): its name, value and threshold, validity, the brands,
 * categories and goods it applies to, and where it can be used.
 */
public class CouponDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_coupon_detail, R.layout.act_title_bar);
	}

	@Override
	public void initView() {
		super.initView();
		Bundle extras = getIntent().getExtras();
		((TextView) findViewById(R.id.tvTitle)).setText(extras.getString("couponName"));
		findViewById(R.id.ib_Back).setOnClickListener(this);
		((TextView) findViewById(R.id.coupon_detail_value)).setText("￥" + (int) extras.getDouble("CouponValue"));
		((TextView) findViewById(R.id.coupon_detail_threshold)).setText("满" + String.valueOf(extras.get("FullMoneyMinusNum")) + "元可用");
		String start = extras.getString("StartTime");
		String end = extras.getString("EndTime");
		((TextView) findViewById(R.id.coupon_detail_validity)).setText(
				StringUtil.isEmpty(start) && StringUtil.isEmpty(end) ? "永久有效" : start + "-" + end);
		showRow(R.id.coupon_detail_brand, extras.getString("ApplicableBrand"));
		showRow(R.id.coupon_detail_category, extras.getString("ApplicableCategory"));
		showRow(R.id.coupon_detail_goods, extras.getString("ApplicableGoods"));
		StringUtil.setText((TextView) findViewById(R.id.coupon_detail_terminal), extras.getString("UseCouponTerminalTips"));
	}

	/** A row of what the coupon applies to, shown only when there is something. */
	private void showRow(int id, String names) {
		// append keeps the label the layout already has in front of the names.
		TextView row = (TextView) findViewById(id);
		row.append(names);
		row.setVisibility(StringUtil.isEmpty(names) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is given this listener, so any click here closes the screen.
		finishAnimation();
	}
}
