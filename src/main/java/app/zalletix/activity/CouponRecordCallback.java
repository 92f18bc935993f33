package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.u1city.module.common.ResultCallBack;

/** The use record of NewVouchersDetailActivity's coupon: the pictures of its QR and bar codes. */
class CouponRecordCallback extends ResultCallBack {
	private final NewVouchersDetailActivity owner;

	CouponRecordCallback(Context context, NewVouchersDetailActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// A missing key leaves that url null.
		JSONObject record = JSON.parseObject(result);
		// The keys are case-sensitive: "qrCodeUrl", but "barCodeUrl".
		owner.qrCodeUrl = record.getString("qrCodeUrl");
		owner.barcodeUrl = record.getString("barCodeUrl");
	}

	/** Without a record the code dialog shows the number alone. */
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
