package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.u1city.module.common.ResultCallBack;

/** The server's collect answer: U1CityWebViewActivity keeps whether the goods are collected and shows it. */
class U1CityWebViewCollectCallback extends ResultCallBack {
	private final U1CityWebViewActivity owner;

	U1CityWebViewCollectCallback(Context context, U1CityWebViewActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// fastjson's getBooleanValue gives false when isCollect is missing, so such an answer
		// shows not collected.
		owner.isStore = JSON.parseObject(result).getBooleanValue("isCollect");
		owner.setCollectIcon(owner.isStore);
	}
}
