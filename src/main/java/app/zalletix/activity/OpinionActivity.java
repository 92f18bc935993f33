/*
 * A feedback form: initView binds the back button, the submit button and three input fields, and
 * initData does nothing. On submit, the trimmed inputs are validated and either a toast explains
 * the first problem found or the feedback goes to ApiClient. The request carries the customer id,
 * the contact details and device information, and its result is handled by OpinionSubmitCallback.
 */
package app.zalletix.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.zalletix.a15246.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ToastUtil;

/**
 * desc : 意见反馈界面
 */
public class OpinionActivity extends BaseActivity implements View.OnClickListener {
	private Button submitButton;
	private EditText opinionEdit;
	private EditText qqEdit;
	private EditText phoneEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.opinion_layout,
				R.layout.turntoapp);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		super.initView();
		TextView text = (TextView) findViewById(R.id.top_title);
		text.setText("意见反馈");
		text.setTextSize(20);
		ImageButton topbackImageButton = (ImageButton) findViewById(R.id.top_back_loc);
		topbackImageButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.opinion_submit);
		submitButton.setOnClickListener(this);

		opinionEdit = (EditText) findViewById(R.id.opinion_edit);
		qqEdit = (EditText) findViewById(R.id.qq_edit);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_loc:
			finishAnimation();
			break;
		case R.id.opinion_submit:
			if (!submitButton.isClickable()) {
				ToastUtil.show(this, "正在提交数据,请稍后重试.");
			}

			submitOpinion();
			break;
		}
	}

	/**
	 * 意见反馈提交
	 */
	private void submitOpinion() {
		// Rules in order: opinion is required, QQ or phone must be present, and a given phone must
		// pass isMobileNumber, while QQ is not checked. With opinion "slow", QQ empty and phone
		// "123", the format toast is shown.
		String opinion = opinionEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String qq = qqEdit.getText().toString().trim();
		// This is read before validation, so AppSession.customer must be non-null even when a
		// toast ends the submission.
		int customerId = AppSession.customer.getCustomerId();

		if (StringUtil.isEmpty(opinion)) {
			ToastUtil.show(this, "请输入您的宝贵意见.");
		} else if (StringUtil.isEmpty(qq) && StringUtil.isEmpty(phone)) {
			ToastUtil.show(this, "请输入您的QQ或者手机号码.");
		} else if (!StringUtil.isEmpty(phone) && !StringUtil.isMobileNumber(phone)) {
			ToastUtil.show(this, "手机号码格式不正确.");
		} else {
			String deviceInfo = android.os.Build.MODEL;
			String devicePlatformType = "android";
			String devicePlatformVersion = android.os.Build.VERSION.RELEASE;
			// If the package lookup throws, version stays null and the request is still sent with
			// it.
			String version = null;
			try {
				version = getPackageManager().getPackageInfo(getPackageName(),
						PackageManager.GET_ACTIVITIES).versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The platform type is always the literal "android", and the version fields come from
			// Build.VERSION.RELEASE and the package info.
			ApiClient.getInstance().submitOpinion(customerId, opinion, phone, qq, deviceInfo,
					devicePlatformType, devicePlatformVersion, version,
					new OpinionSubmitCallback(this, this));
		}
	}
}
