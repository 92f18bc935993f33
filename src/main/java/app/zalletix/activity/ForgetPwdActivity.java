/*
 * Resets a forgotten password in two steps on one screen. Step one checks the phone and SMS code,
 * and nextStep then swaps in step two for the new password. isCodeVerified records which step is
 * visible and decides what the back icon and back key do. A confirmed password goes with the phone
 * and the entered code to resetPassword, and loginWithNewPassword can log in with the phone and
 * the encrypted password. On step one, back leaves the screen, and the icon and key also open
 * PhoneLoginActivity.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.PasswordTextWatcher;
import com.u1city.module.util.CodeCountDownTimer;
import com.u1city.module.util.EncryptUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.widget.ClearEditText;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;

    private LinearLayout layoutStepOne, layoutStepTwo;
    private ClearEditText phoneInput, codeInput;
    Button btnGetCode;
    private Button btnNextStep;

    private EditText passwordInput;
    Button btnConfirm;
    private ImageView ivEyeOpen, ivEyeClosed;

    private Intent intent;
    private String telNo;

    /**
     * True only while step two is showing; it is set by nextStep and cleared whenever back returns
     * to step one.
     */
    private boolean isCodeVerified = false;// 验证码是否正确
    /**
     * Starts empty. While it stays empty, the local code comparison in nextStep is skipped.
     */
    String verifyCode = "";// 验证码

    private void initPasswordViews() {// 设置密码页面
        layoutStepTwo = (LinearLayout) findViewById(R.id.ll_forgetPassword2);
        passwordInput = (EditText) findViewById(R.id.etPassword);

        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(this);

        ivEyeOpen = (ImageView) findViewById(R.id.ivEyeOpen);
        ivEyeOpen.setOnClickListener(this);

        ivEyeClosed = (ImageView) findViewById(R.id.ivEyeClosed);
        ivEyeClosed.setOnClickListener(this);

        // The watcher follows every edit of the new-password field, with this activity as its
        // context.
        passwordInput.addTextChangedListener(new PasswordTextWatcher(passwordInput, this));
    }

    private void initPhoneViews() {// 手机号页面
        layoutStepOne = (LinearLayout) findViewById(R.id.llContainer);
        // 初始化手机号码EditView
        phoneInput = (ClearEditText) findViewById(R.id.etResigterTelephone);
        phoneInput.setText(telNo);

        codeInput = (ClearEditText) findViewById(R.id.code);
        // 获取验证码按钮
        btnGetCode = (Button) findViewById(R.id.getCode);
        // 下一步
        btnNextStep = (Button) findViewById(R.id.nextStep);
        btnGetCode.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
    }

    /**
     * Login type 1 sends the phone with the encrypted password, and ForgetPwdLoginCallback gets
     * the phone and the plain password. It is package-private, so helper classes in this package
     * can call it.
     */
    final void loginWithNewPassword(String phone, String password) {
        String loadingDataMsg = getString(R.string.loading_data);
        String token = AppSession.getToken();
        ApiClient.getInstance().login("", phone, 1, EncryptUtil.encrypt(password), loadingDataMsg, token,
                new ForgetPwdLoginCallback(this, this, phone, password));
    }

    private void initTitleBar() {
        View right_icon = findViewById(R.id.right_icon);
        right_icon.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("找回密码");
    }

    private void hideKeyboard() {
        // The code field is used only for its context and window token. isActive is checked before
        // asking the input method to hide.
        InputMethodManager manager = (InputMethodManager) codeInput.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        boolean isOpen = manager.isActive();
        if (isOpen) {
            manager.hideSoftInputFromWindow(codeInput.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 请求短信验证码
     *
     * @param phone
     * @param type
     */
    public void requestSmsCode(String phone, int type) {
        String loadingDataMsg = getString(R.string.loading_data);
        String token = AppSession.getToken();
        // The type comes from the caller; onClick passes 1.
        ApiClient.getInstance().sendVerifyCode(phone, type, loadingDataMsg, token, new SmsCodeCallback(this,this));
    }

    /**
     * 提交新密码
     *
     * @param phone    手机号
     * @param password 密码
     */
    public void submitNewPassword(String phone, String password) {
        // The code is read from the field at call time, untrimmed, and sent with the encrypted
        // password. ResetPasswordCallback gets the phone and the plain password.
        ApiClient.getInstance().resetPassword(phone, EncryptUtil.encrypt(password), codeInput.getText().toString(), new ResetPasswordCallback(this,this,phone,password));
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        intent = getIntent();
        // "telNo" is read before initPhoneViews so the phone field can be prefilled from it.
        telNo = intent.getStringExtra("telNo");
        initTitleBar();
        initPhoneViews();
        initPasswordViews();
    }

    @Override
    public void onBackPressed() {
        // From step two, system back restores step one, sets the confirm button's text to "下一步"
        // and clears the flag. From step one, it just finishes the screen.
        if (isCodeVerified) {// 已验证成功，返回验证页面
            layoutStepOne.setVisibility(View.VISIBLE);
            layoutStepTwo.setVisibility(View.GONE);
            btnConfirm.setText("下一步");
            isCodeVerified = false;
        } else {
            finishAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_icon:// 返回
                hideKeyboard();
                // Same return to step one as onBackPressed. From step one, the icon finishes the
                // screen and also opens PhoneLoginActivity through the base class's two-argument
                // startActivity.
                if (isCodeVerified) {// 已验证成功，返回验证页面
                    layoutStepOne.setVisibility(View.VISIBLE);
                    layoutStepTwo.setVisibility(View.GONE);
                    btnConfirm.setText("下一步");
                    isCodeVerified = false;
                } else {
                    finishAnimation();
                    startActivity(new Intent(this, PhoneLoginActivity.class), true);// 跳转登录页面
                }
                break;
//******************************  输入手机号页面 **********************************************
            case R.id.getCode: {// 请求验证码
                String phone = phoneInput.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtil.show(this, "请输入手机号码");
                    break;
                } else if (phone.length() == 11) {
                    btnGetCode.setEnabled(false);
                    startLoading();
                    new CodeCountDownTimer(btnGetCode).start();
                    requestSmsCode(phone, 1);
                    break;
                } else {
                    ToastUtil.show(this, "手机号码不正确");
                    break;
                }
            }
            case R.id.nextStep: {// 下一步，验证成功进入密码设置页面
                String phone = phoneInput.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtil.show(this, "请输入手机号码");
                    break;
                } else if (phone.length() != 11) {
                    ToastUtil.show(this, "手机号码不正确");
                    break;
                }
                // The code is not trimmed. When verifyCode is set, the code must match it exactly.
                // Passing only switches the layouts on this screen; the code itself is sent later
                // by submitNewPassword.
                String code = codeInput.getText().toString();
                if (StringUtil.isEmpty(code)) {
                    ToastUtil.show(this, "请输入验证码");
                    break;
                } else if (!verifyCode.isEmpty() && !verifyCode.equals(codeInput.getText().toString())) {
                    ToastUtil.show(this, "验证码错误");
                    break;
                }
                isCodeVerified = true;
                hideKeyboard();
                layoutStepOne.setVisibility(View.GONE);
                layoutStepTwo.setVisibility(View.VISIBLE);
                btnConfirm.setText("完成");
                break;
            }
//*************************   设置密码页面  *************************************************************
            case R.id.ivEyeOpen:// 显示密码
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ivEyeClosed.setVisibility(View.VISIBLE);
                ivEyeOpen.setVisibility(View.GONE);
                passwordInput.setSelection(passwordInput.getText().toString().trim().length()); //使光标始终显示在字符最后
                break;
            case R.id.ivEyeClosed:// 隐藏密码
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ivEyeOpen.setVisibility(View.VISIBLE);
                ivEyeClosed.setVisibility(View.GONE);
                passwordInput.setSelection(passwordInput.getText().toString().trim().length()); //使光标始终显示在字符最后
                break;
            case R.id.btnConfirm: {// 确定
                // The empty check uses the untrimmed text and validation uses the trimmed one. A
                // field of only spaces passes the first check, and isValidPassword then judges "".
                String password = passwordInput.getText().toString().trim();
                if (StringUtil.isEmpty(passwordInput.getText().toString())) {
                    ToastUtil.show(this, "请输入新密码");
                    break;
                } else if (!PasswordTextWatcher.isValidPassword(password)) {
                    ToastUtil.show(this, "登录密码为6至16位数字、字母或特殊字符");
                    break;
                }
                btnConfirm.setEnabled(false);
                startLoading();
                // The phone is read again from step one's field, still filled in while step two is
                // shown.
                submitNewPassword(phoneInput.getText().toString().trim(), password);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_forget_password,
                R.layout.actionbar_return_title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On step one, the back key finishes the screen, opens PhoneLoginActivity and returns
        // false. On step two, it falls through to the superclass's default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isCodeVerified) {
            finishAnimation();
            startActivity(new Intent(this, PhoneLoginActivity.class), true);// 跳转登录界面
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
