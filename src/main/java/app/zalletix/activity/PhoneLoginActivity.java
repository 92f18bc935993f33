/*
 * Signs a customer in with a phone number and password. initView wires the buttons, onClick checks
 * the input, and login sends the encrypted password to ApiClient. The activity closes when the
 * answer is a success. The login button is disabled while a request is pending and re-enabled on
 * either outcome.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.api.ApiResponseCallback;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.PasswordTextWatcher;
import com.u1city.module.util.EncryptUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ToastUtil;

public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleView,forgotPasswordView;
	private ImageButton closeButton;
	private EditText phoneEdit,passwordEdit;
	Button loginButton;
	private ImageView showPasswordButton,hidePasswordButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_phone_login, R.layout.title_bar);
	}
	@Override
	public void initData() {
		// This is cleared before the base initData runs.
		setFirstLoading(false);
		super.initData();
	}
	@Override
	public void initView() {
		titleView=(TextView) findViewById(R.id.tv_title_bar_text);
		titleView.setText("登录");
		
		closeButton=(ImageButton) findViewById(R.id.ib_title_bar_return);
		closeButton.setOnClickListener(this);
		
		loginButton=(Button) findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);
		
		forgotPasswordView=(TextView) findViewById(R.id.forgot_password);
		forgotPasswordView.setOnClickListener(this);
		
		phoneEdit=(EditText) findViewById(R.id.user_phone);
		passwordEdit=(EditText) findViewById(R.id.user_password);
		showPasswordButton=(ImageView) findViewById(R.id.show_password);
        showPasswordButton.setOnClickListener(this);
        hidePasswordButton=(ImageView) findViewById(R.id.hide_password);
        hidePasswordButton.setOnClickListener(this);
        // The watcher is attached to the password field with this activity.
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(passwordEdit, PhoneLoginActivity.this));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.login_button:
            // Both inputs are trimmed first, so a password of " abc " is sent as "abc".
            String phone = phoneEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();

            // The checks run in order: empty phone, then empty password, then a phone that is not
            // a mobile number. Only the first failing check shows a toast.
            if (StringUtil.isEmpty(phone)) {
                ToastUtil.show(this, "手机号码不能为空");
            }else if(StringUtil.isEmpty(password)){
                ToastUtil.show(this,"请输入密码");
            }else if(!StringUtil.isEmpty(phone)&&!StringUtil.isMobileNumber(phone)){
                ToastUtil.show(this,"手机号码不正确");
            }else{
            	// The button is disabled until the answer, which prevents duplicate logins.
            	loginButton.setEnabled(false);
            	startLoading();
                login(phone, password);
            }
            break;
        case R.id.show_password:
            // The visible and hidden modes swap which eye icon shows. The cursor is then placed
            // after the trimmed text, because changing the input type can move it.
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            hidePasswordButton.setVisibility(View.VISIBLE);
            showPasswordButton.setVisibility(View.GONE);
            passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
            break;
        case R.id.hide_password:
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showPasswordButton.setVisibility(View.VISIBLE);
            hidePasswordButton.setVisibility(View.GONE);
            passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
            break;
        case R.id.forgot_password:
            startActivity(new Intent(PhoneLoginActivity.this, ForgetPwdActivity.class));
            break;
        case R.id.ib_title_bar_return:
        	finish();
        	break;
    	default:
			break;
		}
	}
	private void login(String phone,String password) {
        // The validation code comes from a string resource and the device id from AppSession; both
        // are sent along with the encrypted password.
        String validationCode = getString(R.string.validation_code);
        String device = AppSession.getDeviceId();


        ApiClient.getInstance().login("", phone,
                1,
                EncryptUtil.encrypt(password), validationCode, device,
                new ApiResponseCallback(this) {

                    @Override
                    protected void processSuccess(String responseMessage) {
                    	//登录成功
                        loginButton.setEnabled(true);
                        
                        // The button is re-enabled before finish closes the screen.
                        finish();
                        
                    }

                    @Override
                    protected void processFailure(int code, String message) {
                        // The default failure handling runs first, and then the button is enabled
                        // again so the user can retry.
                        super.processFailure(code, message);
                        loginButton.setEnabled(true);
                    }

                });
    }
	
}
