/*
 * Logs a user in with a phone number and an SMS code. initView prefills the phone field from the
 * "telNo" extra and wires the buttons, and onClick checks the input before calling sendSmsCode or
 * loginByCode. Both methods call ApiClient with a callback object that receives this activity. The
 * package-private members, such as the buttons, verifyCode, showBindDialog, handleLoginError and
 * hideKeyboard, are reachable from those classes in the same package. The bind dialog's buttons
 * and the login errors are handled by separate listener and callback classes.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AgreementDialogHelper;
import com.android.laidianyi.common.AppSession;
import com.u1city.module.util.CodeCountDownTimer;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.widget.ClearEditText;

import org.json.JSONObject;

/**
 * 动态登录
 */
public class DynamicLoginActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llContainer;
    private ClearEditText etPhone, etCode;
    /**
     * Package-private, so classes in this package that hold the activity can reach these buttons.
     */
    Button btnGetCode, btnLogin;
    /**
     * Starts empty. While it stays empty, the local code comparison in onClick is skipped and any
     * non-empty code goes to the server.
     */
    String verifyCode = "";// 验证码
    private String telNo;

    /**
     * 隐藏键盘
     */
    final void hideKeyboard() {
        // The code field is used only for its context and window token. isActive is checked before
        // asking the input method to hide.
        InputMethodManager manager = (InputMethodManager) etCode.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        boolean isOpen = manager.isActive();
        if (isOpen) {
            // 隐藏键盘
            manager.hideSoftInputFromWindow(etCode.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 登录
     *
     * @param phone
     * @param code
     */
    private void loginByCode(String phone, String code) {
        // startLoading shows progress before the asynchronous call. Login type 2 sends the phone,
        // the code and the session token, and LoginCallback also receives the phone and code.
        startLoading();
        String token = AppSession.getToken();
        ApiClient.getInstance().login("", phone, 2, "", code, token, new LoginCallback(this, this, phone, code));
    }


    /**
     * 显示登录确认对话框
     *
     * @param response
     */
    final void showBindDialog(JSONObject response, String phone, String code) {
        // The custom layout is set after show, and both buttons are looked up in it. The confirm
        // listener gets the response, phone and code, while the give-up listener gets the phone
        // and response.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_login_confirm);
        dialog.getWindow().findViewById(R.id.gotologin).setOnClickListener(new BindDialogConfirmListener(this, response, phone, code));
        dialog.getWindow().findViewById(R.id.giveup).setOnClickListener(new BindDialogCancelListener(this, phone, response));
    }

    private void initViews() {
        llContainer = (LinearLayout) findViewById(R.id.llContainer);
        // 初始化手机号码EditView
        etPhone = (ClearEditText) findViewById(R.id.etResigterTelephone);
        etPhone.setText(telNo);

        etCode = (ClearEditText) findViewById(R.id.code);
        // 获取验证码
        btnGetCode = (Button) findViewById(R.id.getCode);
        // 登录
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnGetCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    /**
     * 交由AgreementDialogHelper处理返回数据
     *
     * @param response
     */
    final void handleLoginError(JSONObject response, String phone, String code) {
        // Hands the server response, phone and code to AgreementDialogHelper with a one-space
        // string, false and two empty strings as fixed arguments; the outcome goes to
        // LoginErrorCallback.
        AgreementDialogHelper
                .handleResponse(this, new LoginErrorCallback(this), " ", response, phone, code, false, "", "");
    }

    /**
     * 获取短信验证码
     *
     * @param phone
     */
    public void sendSmsCode(String phone) {
        // 获取验证码按钮倒计时
        new CodeCountDownTimer(btnGetCode).start();
        // The button countdown starts before the request is sent, so it runs whatever the reply.
        // The request carries type 2 and the session token, and SendSmsCallback receives the
        // activity.
        startLoading();
        String loadingDataMsg = getString(R.string.loading_data);
        String token = AppSession.getToken();
        ApiClient.getInstance().sendVerifyCode(
                phone,
                2,
                loadingDataMsg,
                token,
                new SendSmsCallback(this, this));
    }

    private Intent intent;

    @Override
    public void initView() {
        // "telNo" is read before initViews so the phone field can be prefilled from it.
        intent = getIntent();
        telNo = intent.getStringExtra("telNo");
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("短信验证码登录");
        View right_icon = findViewById(R.id.right_icon);
        right_icon.setOnClickListener(this);
        super.initView();
        setFirstLoading(false);
        initViews();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_icon:// 返回
                hideKeyboard();
                finishAnimation();
                break;
            case R.id.getCode: {// 请求验证码
                // The trimmed phone must be non-empty and exactly 11 characters long. Only the
                // length is checked, not which characters are used.
                String phone = etPhone.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtil.show(this, "请输入手机号码");
                    break;
                } else if (phone.length() != 11) {
                    ToastUtil.show(this, "手机号码不正确");
                    break;
                }
                // The button is disabled at once so repeated taps cannot fire more requests while
                // this one is being sent.
                btnGetCode.setEnabled(false);
                startLoading();
                sendSmsCode(phone);
                break;
            }
            case R.id.btn_login: {// 登录
                String phone = etPhone.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtil.show(this, "请输入手机号码");
                    break;
                } else if (phone.length() != 11) {
                    ToastUtil.show(this, "手机号码不正确");
                    break;
                }
                // The code is not trimmed, unlike the phone. When verifyCode is set, the input
                // must equal it exactly, so "123456" passes against "123456" but "123456 " is
                // rejected.
                String codeStr = etCode.getText().toString();
                if (StringUtil.isEmpty(codeStr)) {
                    ToastUtil.show(this, "请输入验证码");
                    break;
                } else if (!verifyCode.isEmpty() && !verifyCode.equals(etCode.getText().toString())) {
                    ToastUtil.show(this, "验证码错误");
                    break;
                }
                loginByCode(phone, codeStr);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_dynamic_login,
                R.layout.actionbar_return_title);
    }
}
