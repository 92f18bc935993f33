/*
 * Lets the logged-in customer change the login password by confirming an SMS code. initView loads
 * the session and reads the customer's mobile number before it builds the views, so the hint can
 * show the number masked. The send button starts a countdown on itself and requests a code of type
 * 1 for that number. Submit checks the code and the new password on the device, disables the
 * button, and sends the encrypted password with the typed code. The keyboard is opened on the code
 * field on every resume.
 */
package app.zalletix.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15246.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.PasswordTextWatcher;
import com.u1city.module.common.AppLogger;
import com.u1city.module.util.CodeCountDownTimer;
import com.u1city.module.util.EncryptUtil;
import com.u1city.module.util.ToastUtil;

public class ModifyPwdActivity  extends BaseActivity implements View.OnClickListener {
    Button submitButton;
	Button sendCodeButton;

	private EditText verifyCodeInput;
	private EditText newPasswordInput;
	private TextView hintText;
	/**
	 * Expected code kept on the activity; while it is empty, the local match check in onClick is
	 * skipped.
	 */
	String verifyCode = "";
	private String mobile;
	
	private void initViews() {
        verifyCodeInput = (EditText)findViewById(R.id.et_verify_code);
        newPasswordInput = (EditText)findViewById(R.id.et_new_pwd);
        sendCodeButton = (Button)findViewById(R.id.bt_send_verifycode);
        submitButton = (Button)findViewById(R.id.bt_submit_new_pwd);
        hintText = (TextView) findViewById(R.id.tv_tip);
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);
        
        // A length above 8 keeps substring(3, 7) and substring(7) in range; for example,
        // "12345678901" becomes "123****8901".
        if (mobile != null && mobile.length() > 8){
            AppLogger.debug(TAG, "sub:" + mobile.substring(3, 7));
        	String maskedMobile = mobile.substring(0, 3) +"****"+mobile.substring(7);
            hintText.setText("我们会向你注册的手机号码："+maskedMobile+"，发送一条验证短信，验证通过后，可修改登录密码。");
        }
        
        newPasswordInput.addTextChangedListener(new PasswordTextWatcher(newPasswordInput, this));
	}
	
    private void showKeyboard(View view) {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        
        // SHOW_FORCED opens the soft keyboard even though the user did not tap the field; onResume
        // calls this for the code input.
        inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
	
	private void initTitleBar() {
		TextView textViewCenterTitle = (TextView) findViewById(R.id.tv_titlebar);
		textViewCenterTitle.setText("修改登录密码");
		textViewCenterTitle.setTextSize(20.0f);

		findViewById(R.id.ib_back).setOnClickListener(this);
	}

	public void sendVerifyCode(String phoneNum, int type) {
		String imei = getString(R.string.imei);
		String sessionId = AppSession.getToken();

		ApiClient.getInstance().sendVerifyCode(phoneNum, type, imei, sessionId, new SendVerifyCodeCallback(this, this));
	}

	public void modifyPassword(String phoneNum, String pwd) {
		String imei = getString(R.string.imei);
		String sessionId = AppSession.getToken();

		// The code is read from the input at call time rather than passed in, so it must still
		// hold the value that was checked in onClick.
		ApiClient.getInstance().modifyPassword(phoneNum, pwd, verifyCodeInput.getText().toString().trim(), imei, sessionId, new ModifyPasswordCallback(this, this));
	}

	@Override
	public void initView() {
		super.initView();
		initTitleBar();

		// The session is initialised before the customer is read; with no customer, mobile stays
		// null and the default hint text is left unchanged.
		AppSession.init(this);
		if (AppSession.customer != null) {
			mobile = AppSession.customer.getMobile();
		}
		
		initViews();
		setFirstLoading(false);
	}
	 
	
	 
	 @Override
	 public void onClick(View v){
		 switch(v.getId()){
		 case R.id.bt_send_verifycode:
			 // The countdown starts before the request is made, so it runs whatever the outcome of
			 // the request.
			 new CodeCountDownTimer(sendCodeButton).start();
			 sendVerifyCode(mobile, 1);
			 break;
		 case R.id.bt_submit_new_pwd:
			 // This local variable shadows the field of the same name; the comparison below
			 // reaches the expected code through this.verifyCode.
			 String verifyCode = verifyCodeInput.getText().toString().trim();
			 String newPassword = newPasswordInput.getText().toString().trim();
			 if(verifyCode.isEmpty()){
				 ToastUtil.show(this, "请输入验证码");
				 break;
			 }
			 if(newPassword.isEmpty()){
				 ToastUtil.show(this, "请输入新密码");
				 break;
			 }
			 if(!this.verifyCode.isEmpty() && !verifyCode.equals(this.verifyCode)){
				 ToastUtil.show(this, "验证码错误");
				 break;
			 }
			 if (!PasswordTextWatcher.isValidPassword(newPassword)) {
				 ToastUtil.show(this, "登录密码为6至16位数字或字母或特殊符号");
				 break;
			 }
			 
			 // Disabling the button before sending stops repeated taps from firing a second
			 // request.
			 submitButton.setEnabled(false);
             // Only the password is encrypted with EncryptUtil; the mobile number and the code are
             // sent as they are.
             modifyPassword(mobile, EncryptUtil.encrypt(newPassword));
			 break;
			 
		 case R.id.ib_back:
			 finishAnimation();
			 break;
		 }
		 
	 }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_modify_pwd,
				R.layout.title_bar);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		showKeyboard(verifyCodeInput);
	}

    /**
     * Takes the tapped View, so it can be bound from a layout click attribute. Only the exact
     * TEXT|PASSWORD type switches to plain text with the open-eye icon; any other type, including
     * plain text, switches to hidden with the closed-eye icon.
     */
    public void toggleInputType(View view) {
        final ImageView img = (ImageView) view;
        final int type = newPasswordInput.getInputType();

        // 密码隐藏时切换为明文显示，否则切换为隐藏
        if (type == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT);
            img.setImageResource(R.drawable.ic_eye_normal_blue);
        } else {
            newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            img.setImageResource(R.drawable.ic_eye_close_blue);
        }
    }
}
