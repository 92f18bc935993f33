/*
 * Shows one group-buy goods item: initView sets the title bar and back button, initData requests
 * the item by two ids from the launching intent and fills picture, title and prices when the JSON
 * object arrives.
 */
package app.zalletix.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.ResultCallBack;

/** A goods item of a group buy (ShopActivity's first tab): its picture, title, group price and usual price. */
public class GroupShoppingGoodsDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passes the content layout and the title bar layout to BaseActivity's own onCreate
		// overload.
		super.onCreate(savedInstanceState, R.layout.activity_group_shopping_detail, R.layout.title_bar);
	}

	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.tv_titlebar)).setText("团购详情");
		findViewById(R.id.ib_back).setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		// GroupShoppingId defaults to 0 when missing; GroupShoppingGoodsId is read as a string.
		ApiClient.getInstance().getGroupShoppingGoodsDetail(getIntent().getIntExtra("GroupShoppingId", 0),
				getIntent().getStringExtra("GroupShoppingGoodsId"), new ResultCallBack(this, true) {
					@Override
					public void onSuccess(String result) {
						// Fields are read by name from an untyped JSON object: picUrl, title,
						// groupPrice and price.
						JSONObject goods = JSON.parseObject(result);
						ImageLoader.getInstance().displayImage(goods.getString("picUrl"),
								(ImageView) findViewById(R.id.group_goods_picture_iv),
								ImageOptionsFactory.create(R.drawable.list_default_image));
						((TextView) findViewById(R.id.group_goods_title_tv)).setText(goods.getString("title"));
						((TextView) findViewById(R.id.group_goods_group_price_tv)).setText("团购价￥" + goods.getString("groupPrice"));
						TextView priceView = (TextView) findViewById(R.id.group_goods_price_tv);
						priceView.setText("￥" + goods.getString("price"));
						// setFlags replaces all paint flags, so anti-aliasing is set again beside
						// the strike-through on the usual price.
						priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Only the back button is given this listener, so any click closes the screen.
		finishAnimation();
	}
}
