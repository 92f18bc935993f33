package app.zalletix.activity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.GuideModel;
import com.u1city.module.common.ResultCallBack;

/** The guide the code belongs to is shown for joining; a refused code's reason shows under the input. */
class GuiderCodeRequestCallback extends ResultCallBack {
	private final GuiderCodeActivity owner;

	GuiderCodeRequestCallback(Context context, GuiderCodeActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.openBrandJoin(JSON.parseObject(result, GuideModel.class));
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// super.onFailure is not called, so the refusal reason shows only under the input.
		owner.hintView.setText(strMsg);
		owner.hintView.setVisibility(View.VISIBLE);
	}
}
