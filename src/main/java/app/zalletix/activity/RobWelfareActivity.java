/*
 * Lists cash coupons for the signed-in customer, 20 per page, on the list supplied by
 * BaseListActivity. loadData requests the page at pageIndex and passes results to
 * CouponLoadCallback. Each row shows the coupon value, remaining count and title. Tapping a row
 * opens the coupon's detail for a result, and a result code of 11 refreshes the list.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.CashCouponModel;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 领取优惠券页面
 */
public class RobWelfareActivity  extends BaseListActivity implements View.OnClickListener
{
	/**
	 * Set in initView; getItemView needs it before any row is inflated.
	 */
	private LayoutInflater inflater;

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent)
	{
		CashCouponModel model = (CashCouponModel) adapter.getItem(position);
		// Rows are inflated only when no recycled view is given. Each branch below therefore
		// resets the background, padding and size, so a recycled row never keeps the previous
		// coupon's look.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.rob_welfare_list_item, null);
		}
		View couponsCon =  com.u1city.module.util.ViewHolderUtil.get(convertView, R.id.coupons_con);
		if(model.getCouponType() == 1){
			couponsCon.setBackgroundResource(R.drawable.bg_coupon_type1);
		}else{
			couponsCon.setBackgroundResource(R.drawable.bg_coupon_type_other);
		}

		TextView couponValueText = com.u1city.module.util.ViewHolderUtil.get(convertView, R.id.coupons_vlaue);//优惠劵的价值
		// Values above 100 get smaller text and more top padding, and 10000 or more shrinks
		// further; values up to 100 get the layout's own size and padding (36sp, none) back.
		if(model.getCouponValue() > 100 && model.getCouponValue() <10000){
			couponValueText.setPadding(0,30, 0, 0);
			couponValueText.setTextSize(55);
		}else if(model.getCouponValue() >= 10000){
			couponValueText.setPadding(0,35, 0, 0);
			couponValueText.setTextSize(45);
		}else{
			couponValueText.setPadding(0,0, 0, 0);
			couponValueText.setTextSize(36);
		}
		// The "0" pattern drops the fraction using half-even rounding, so 50.5 shows 50 and 51.5
		// shows 52.
		DecimalFormat df=new DecimalFormat("0");
		couponValueText.setText("" + df.format(model.getCouponValue()));

		TextView lastSurplus = com.u1city.module.util.ViewHolderUtil.get(convertView, R.id.last_surplus);//优惠劵剩余多少张
		lastSurplus.setText("剩余："+model.getRemainNum());
		TextView couponsCondition = com.u1city.module.util.ViewHolderUtil.get(convertView, R.id.coupons_condition);//优惠劵名称
		couponsCondition.setText(model.getTitle());

		return convertView;
	}

	@Override
	protected void loadData(boolean initial)
	{
		// The initial flag is passed through to the callback unchanged.
		ApiClient.getInstance().getCashCouponList("" + AppSession.customer.getCustomerId() , pageIndex, 20, new CouponLoadCallback(this,this,initial));
	}

	@Override
	public void initView()
	{
        super.initView();
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("抢福利");
        title.setTextSize(20);
        findViewById(R.id.iv_leftTv).setOnClickListener(this);
		inflater = LayoutInflater.from(this);
		// The item click goes to this activity, whose onItemClick maps list positions to adapter
		// items.
		ListView listView = ((PullToRefreshListView) pullToRefreshView).getRefreshableView();
		listView.setOnItemClickListener(this);
		setEmptyHint(R.array.empty_hint_default);
		initListView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 11) {
			refresh(true);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Any click finishes the screen; the only listener registered here is on the back arrow.
		finishAnimation();
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle, R.layout.gift_list, R.layout.top_custom_title);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ApiClient.getInstance().cancelRequests(RobWelfareActivity.this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		super.onItemClick(parent, view, position, id);
		// Positions are offset by one: position 0 is skipped and position n opens adapter item
		// n-1, so tapping position 3 opens item 2.
		if (position >= 1 && (position - 1) < adapter.getCount())
		{
			CashCouponModel model = (CashCouponModel) adapter.getItem(position - 1);

			Intent intent = new Intent(this, VouchersDetailActivity.class);
			intent.putExtra("CashCouponModel", model);
			// The request code is 1, but onActivityResult checks only the result code, refreshing
			// when it is 11.
			startActivityForResult(intent, 1, false);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Rebuilds the session when its customer is null.
        if (AppSession.customer == null) {
			AppSession.init(this);
		}

	}

}
