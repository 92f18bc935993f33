package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.u1city.module.common.ResultCallBack;

/** The server's collect answer: U1CityWebViewNewActivity keeps whether the goods are collected and shows it. */
class U1CityWebViewNewCollectCallback extends ResultCallBack {
	private final U1CityWebViewNewActivity owner;

	U1CityWebViewNewCollectCallback(Context context, U1CityWebViewNewActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// fastjson's getBooleanValue gives false when isCollect is missing, so such an answer
		// shows not collected.
		owner.isCollection = JSON.parseObject(result).getBooleanValue("isCollect");
		owner.setCollectIcon(owner.isCollection);
	}
}
