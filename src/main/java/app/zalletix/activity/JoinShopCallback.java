package app.zalletix.activity;

import android.content.Context;
import android.widget.TextView;

import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.ToastUtil;

import app.zalletix.a15246.R;

/** The shop is joined: the join button shows it, as it does for a shop joined before. */
class JoinShopCallback extends ResultCallBack {
	private final ShopJoinActivity owner;

	JoinShopCallback(Context context, ShopJoinActivity owner) {
		super(context);
		this.owner = owner;
	}

	/**
	 * A successful join only changes the button; the screen stays open.
	 */
	@Override
	public void onSuccess(String result) {
		ToastUtil.show(owner, "加入成功");
		TextView btn = (TextView) owner.findViewById(R.id.btn_join_shop);
		// The button is made unclickable so this screen cannot send a second join request. The
		// drawable and text then mark the shop as joined.
		btn.setClickable(false);
		btn.setBackgroundResource(R.drawable.join_shop_ok);
		btn.setText("已加入");
	}
}
