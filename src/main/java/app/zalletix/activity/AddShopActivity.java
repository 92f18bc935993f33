/*
 * Lets a customer add a store by typing or scanning a store code. The code is typed into the
 * KeyboardInputHelper field or filled in from a scan result in onActivityResult. submitShop sends
 * it to ApiClient to look up the matching store. ShopCodeCallback parses the reply into a
 * TmallShopModel and forwards it to ShopJoinActivity, or shows a toast on failure. The submit
 * button starts disabled and is enabled in onActivityResult after a usable scan.
 */
package app.zalletix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15246.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.TmallShopModel;
import com.u1city.module.common.AppLogger;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.KeyboardInputHelper;
import com.u1city.module.util.PreferenceUtil;
import com.u1city.module.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 添加门店
 * @ClassName AddShopActivity
 *
 */
public class AddShopActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton backButton;
	TextView tipView;
	Button submitButton;
	KeyboardInputHelper inputHelper;
	
	/**
	 * The submitted code is written into the model's shop address before the model goes onto the
	 * intent, so ShopJoinActivity receives the code in that field. A null model opens nothing.
	 */
	final void goToShopJoin(String shopTitle,TmallShopModel tmallShop){
		if(tmallShop != null){
		      Intent intent = new Intent(this,ShopJoinActivity.class);
		      tmallShop.setShopAddress(shopTitle);
		      intent.putExtra("EXTRA_TMALLSHOP_MESSAGE", tmallShop);
		      this.startActivity(intent, true);
		}
		
	}
	 
	 /**
	  * Sends the trimmed input text. AppSession.customer must be set, and onActivityResult checks
	  * this before calling.
	  */
	 public void submitShop(){
		 String  code = inputHelper.getText().trim();
		 ApiClient.getInstance().getShopByCode(code, AppSession.customer.getCustomerId(), new ShopCodeCallback(this,code));
	 }
	    
	    
	   private class ShopCodeCallback extends ResultCallBack {
			/**
			 * Keeps the code as it was when the request was made, so a later edit to the field
			 * does not change what reaches goToShopJoin.
			 */
			private String shopCode = "";
			ShopCodeCallback(Context context,String code) {
				super(context, true);
				this.shopCode = code;
			}

			@Override
			public void onSuccess(String result) {
				JSONObject jobj =null;
				try {
				 // A malformed reply raises JSONException, which is ignored. jobj stays null and
				 // the callback returns without opening anything.
				 jobj = JSON.parseObject(result);
					}
				  catch (JSONException ex) {}	
				if(jobj == null)
					return;
				 TmallShopModel tmallShopModel = JSON.toJavaObject(jobj,TmallShopModel.class);
				 if(tmallShopModel != null)
				  goToShopJoin(shopCode,tmallShopModel);
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Error 20008 shows the no-store-with-this-code message and 20002 shows the
				// already-registered message. Any other error shows the server's own message text.
				if (errorNo == 20008) {
					ToastUtil.show(AddShopActivity.this, "没有此代码的门店");
				} else if (errorNo == 20002) {
					ToastUtil.show(AddShopActivity.this, "该门店已注册");
				} else {
					ToastUtil.show(AddShopActivity.this, strMsg);
				}
			}
		}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		backButton = (ImageButton) findViewById(R.id.left_image_btn);
		backButton.setOnClickListener(this);
		TextView titleTV = (TextView) findViewById(R.id.title_tv);
		titleTV.setTextSize(20);
		titleTV.setText("添加门店");
		ImageView imageButton = (ImageView) findViewById(R.id.right_image_btn);
		imageButton.setImageDrawable(getResources().getDrawable(R.drawable.ing_scan));
		imageButton.setVisibility(View.VISIBLE);
		imageButton.setOnClickListener(this);
		tipView = (TextView)findViewById(R.id.tip_tv);
		submitButton = (Button)findViewById(R.id.submmit_btn);
		submitButton.setOnClickListener(this);
		submitButton.setEnabled(false);
		LinearLayout rootLayout = (LinearLayout)findViewById(R.id.root_view);
		
	    inputHelper = new KeyboardInputHelper( this, rootLayout,new KeyboardInputHelper.SoftKeyboardListener() {
			
			@Override
			public void softKeyboardClose() {
			}
			
			@Override
			public void softKeyboardActive() {
			}
		});
	inputHelper.init();
	
	// A touch-down anywhere on the root layout hides the soft keyboard. Returning true consumes
	// every touch event, so the layout's own touch handling never runs.
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				inputHelper.hideKeyboard();
			
			}
			return true;
		}
	};
	rootLayout.setOnTouchListener(touchListener);
		backButton.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK is treated as a scan, because the request code is not checked. The scanner
		// must put its text in the "code" extra.
		if (resultCode == RESULT_OK) {
			String scanResult = data.getStringExtra("code");
			AppLogger.debug(TAG, "scanResult:" + scanResult);
			// The text after "code=" is taken, skipping its five characters, then trimmed. For
			// example "x?code= 123456" yields "123456". Text without "code=" is accepted only when
			// it is exactly six characters long; anything else shows the wrong-code toast.
			if (scanResult.contains("code=")) {
				int start = scanResult.indexOf("code=");
				String guiderCode = scanResult.substring(start + 5);
				MobclickAgent.onEvent(this, "addShopByCode");
				inputHelper.setText(guiderCode.trim());
				if (AppSession.customer != null) {
					submitShop();
				}
				submitButton.setEnabled(true);
			} else if (scanResult.length() == 6) {
				MobclickAgent.onEvent(this, "codeLoginByCode");
				inputHelper.setText(scanResult.trim());
				if (AppSession.customer != null) {
					submitShop();
				}
				submitButton.setEnabled(true);
			} else {
				ToastUtil.show(this, "门店码错误");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_image_btn:
			// Stores the TwoCode preference before the scanner opens with request code 0.
			PreferenceUtil.putString(AddShopActivity.this, "TwoCode", "TwoCode");
			Intent intent = new Intent(AddShopActivity.this, CustomCaptureActivity.class);
			// 跳转到二维码扫描页面
			startActivityForResult(intent, 0);
			break;
		case R.id.left_image_btn:
			finishAnimation();
			break;
		case R.id.submmit_btn:
			submitShop();
			break;
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_add_shop, R.layout.include_title);
	
	}
}
