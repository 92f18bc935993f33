/*
 * Lets a customer type or scan a guide code and submit it for their account. initView sets up a
 * title bar with a scan icon, a confirm button that starts disabled, a CodeInputHelper over the
 * root layout and a broadcast receiver for a close action. Tapping the scan icon opens
 * CustomCaptureActivity; its result is reduced to a code, put into the input and, when a customer
 * is logged in, submitted at once through ApiClient with GuiderCodeRequestCallback. The receiver
 * is registered in initView and removed in onDestroy.
 */
package app.zalletix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.GuideModel;
import com.u1city.module.util.CodeInputHelper;
import com.u1city.module.util.PreferenceUtil;
import com.u1city.module.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class GuiderCodeActivity extends BaseActivity implements
		View.OnClickListener
{
	private ImageButton backButton;
	TextView hintView;
	Button confirmButton;
	CodeInputHelper codeInputHelper;

	/**
	 * The guide model goes in under EXTRA_GUIDE_MESSAGE, so its type must be one that
	 * Intent.putExtra accepts.
	 */
	final void openBrandJoin(GuideModel guide)
	{
		Intent intent = new Intent(this, BrandJoinActivity.class);
		intent.putExtra("EXTRA_GUIDE_MESSAGE", guide);
		startActivity(intent);
	}

	/**
	 * Registered in initView for ACTION_CLOSE_GUIDER_CODE and unregistered in onDestroy.
	 */
	BroadcastReceiver closeReceiver = new GuiderCodeCloseReceiver(this);

	private void initTitleBar()
	{
		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		TextView titleView = (TextView) findViewById(R.id.titleView);
		titleView.setTextSize(20);
		titleView.setText("导购码");

		ImageView rightImage = (ImageView) findViewById(R.id.rightImage);
		rightImage.setImageDrawable(getResources().getDrawable(
				R.drawable.scan_code));
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setOnClickListener(this);

		setFirstLoading(false);
	}

	public void submitCode()
	{
		// Trimmed before sending, so spaces around a typed or scanned code never reach the
		// request; the customer id is read from AppSession at submit time.
		String guideCode = codeInputHelper.getCode().trim();
		String customerId = AppSession.getCustomerId();

		ApiClient.getInstance().submitGuiderCode(guideCode, customerId, new GuiderCodeRequestCallback(this,this));
	}

	@Override
	public void initView()
	{
		initTitleBar();

		hintView = (TextView) findViewById(R.id.hintView);

		confirmButton = (Button) findViewById(R.id.confirmButton);
		confirmButton.setOnClickListener(this);
		// Starts disabled; a scan that yields a usable code enables it in onActivityResult.
		confirmButton.setEnabled(false);

		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
		codeInputHelper = new CodeInputHelper(this, rootLayout, new GuiderCodeInputCallback(this));
		codeInputHelper.init();

		rootLayout.setOnTouchListener(new GuiderCodeTouchListener(this));

		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("ACTION_CLOSE_GUIDER_CODE");
		// Registered here rather than in onCreate, so the unregisterReceiver call in onDestroy
		// depends on initView having run.
		registerReceiver(closeReceiver, myIntentFilter);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == Activity.RESULT_OK)
		{
			// Only RESULT_OK reaches this point, and the scanner must then return a "code" extra,
			// since it is used without a null check.
			String code = intent.getStringExtra("code");

			// 扫描出含有参数的url
			if (code.contains("code="))
			{
				// Keeps everything after the first "code=": a scanned value ending in
				// "?code=ABC123" becomes "ABC123".
				code = code.substring(code.indexOf("code=") + 5);
				MobclickAgent.onEvent(this,"addShopByCode");
				codeInputHelper.setCode(code.trim());
				
				// Submits straight away only for a logged-in customer; otherwise the code is just
				// filled in and the confirm button is enabled for later.
				if (AppSession.customer != null)
				{
					submitCode();
				}
				
				confirmButton.setEnabled(true);
			} else
			{
				// 导购码为6位
				if (code.length() == 6)
				{
					// Reached only for a plain value of exactly six characters, counted before
					// trimming; any other length shows an error toast instead.
					MobclickAgent.onEvent(this,"codeLoginByCode");
					codeInputHelper.setCode(code.trim());
					
					if (AppSession.customer != null)
					{
						submitCode();
					}
					
					confirmButton.setEnabled(true);
				} 
				else
				{
					ToastUtil.show(this, "导购码错误");
				}
			}
		}
	}

	/** 返回监听 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Acts once per press: auto-repeat events carry a non-zero repeat count and are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			Intent intent = new Intent();
			setResult(Activity.RESULT_CANCELED, intent);
			finishAnimation();
		}
		return false;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.backButton:
			finishAnimation();
			break;
		case R.id.confirmButton:
			submitCode();
			break;
		case R.id.rightImage:
			if (hintView.getVisibility() == View.VISIBLE)
			{
				hintView.setVisibility(View.GONE);
			}

			PreferenceUtil.putString(this, "TwoCode", "Codes");

			Intent intent = new Intent(this, CustomCaptureActivity.class);

			// Request code 0; onActivityResult checks only the result code, not this value.
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, R.layout.activity_guidercode,
		R.layout.title_bar_common);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(closeReceiver);
	}
}
