/*
 * Runs a two-step phone flow that either registers a new account or, when the "type" extra is
 * "binding", binds a phone to the signed-in customer. The first step takes a phone number and a
 * verification code, the second a password. codeVerified records which step is shown and decides
 * what back does. The type read in initTitle changes the title, the submit text, the abandon
 * dialog text and which API call the submit makes; replies go to callback objects built with this
 * activity.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.BusinessRouter;
import com.android.laidianyi.maputil.PasswordTextWatcher;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.EncryptUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.widget.ClearEditText;

public class RegisterActivity extends BaseActivity implements OnClickListener {

    private TextView titleView;
    private TextView agreementView;
    private LinearLayout phoneStepLayout;
    ClearEditText phoneEdit;
    private ClearEditText codeEdit;
    Button getCodeButton;
    private Button nextButton;
    TextView tipView;

    private LinearLayout passwordStepLayout;
    EditText passwordEdit;
    Button submitButton;
    private ImageView showPasswordIcon;
    private ImageView hidePasswordIcon;

    /**
     * Set when the next-step checks pass and cleared by resetToPhoneStep; while true, back asks
     * before leaving.
     */
    private boolean codeVerified = false;
    /**
     * Not assigned in this class beyond its empty start; while empty, the next-step comparison is
     * skipped.
     */
    String verifyCode = "";
    /**
     * "binding" selects phone binding; any other value, null included, means registration.
     */
    String type;


    private ResultCallBack registerCallback = new RegisterCallback(this, this);

    private ResultCallBack sendCodeCallback = new SendCodeCallback(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_register, R.layout.register_title_bar);
    }

    /**
     * Takes the token from codeEdit's window, so it works whichever field has focus; it does
     * nothing when the input method is inactive.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) codeEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(codeEdit.getApplicationWindowToken(), 0);
        }
    }

    private void initAgreement() {
        String sellerId = getString(R.string.sellerId);
        // The agreement link appears only for sellerId "000" and no session token; otherwise
        // agreementView stays null.
        if (sellerId.equals("000")) {// 支持注册协议的商家
            String sessionId = AppSession.getToken();
            if (StringUtil.isEmpty(sessionId)) {
                findViewById(R.id.register_layout_reference_layout).setVisibility(View.VISIBLE);
                agreementView = (TextView) findViewById(R.id.register_layout_tv_agreement);
                agreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                agreementView.getPaint().setAntiAlias(true);
                agreementView.setOnClickListener(this);
                agreementView.setText("用户注册协议");
            }
        }
    }

    private void initPasswordStep() {
        passwordStepLayout = (LinearLayout) findViewById(R.id.register_password_step_layout);
        passwordEdit = (EditText) findViewById(R.id.register_layout_et_password);
        submitButton = (Button) findViewById(R.id.register_layout_bt_register);
        // Reads type, so initTitle must run first, as initView does.
        if ("binding".equals(type)) {
            submitButton.setText("完成绑定");
        }
        submitButton.setOnClickListener(this);
        showPasswordIcon = (ImageView) findViewById(R.id.register_layout_bt_show_icon);
        showPasswordIcon.setOnClickListener(this);
        hidePasswordIcon = (ImageView) findViewById(R.id.register_layout_bt_hide_icon);
        hidePasswordIcon.setOnClickListener(this);
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(passwordEdit, this));
    }

    private void initPhoneStep() {
        phoneStepLayout = (LinearLayout) findViewById(R.id.register_phone_step_layout);
        phoneEdit = (ClearEditText) findViewById(R.id.register_layout_et_phonenumber);
        codeEdit = (ClearEditText) findViewById(R.id.register_layout_et_code);
        getCodeButton = (Button) findViewById(R.id.register_layout_bt_get_code);
        nextButton = (Button) findViewById(R.id.register_layout_bt_next_step);
        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        tipView = (TextView) findViewById(R.id.register_layout_tv_tip);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
    }

    private void initTitle() {
        findViewById(R.id.head_lefttv_detail).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.head_text_detail);
        type = getIntent().getStringExtra("type");
        if ("binding".equals(type)) {
            titleView.setText("绑定手机");
        } else {
            titleView.setText("注册");
        }
    }

    private void bindPhone() {
        // Sends the session customer id, the raw phone and code text, a single space as fourth
        // argument and the trimmed, encrypted password.
        int customerId = AppSession.customer.getCustomerId();
        ApiClient.getInstance().bindPhone(customerId, phoneEdit.getText().toString(), codeEdit.getText().toString(), " ", EncryptUtil.encrypt(passwordEdit.getText().toString().trim()), new BindPhoneCallback(this, this));
    }

    /**
     * Both helpers finish this screen after starting the next one, so back does not return here.
     */
    final void goGuiderCode() {
        Intent intent = new Intent(RegisterActivity.this, GuiderCodeActivity.class);
        startActivity(intent);
        finish();
    }

    final void goMain() {
        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The password is cleared, so it must be typed again after returning to the first step.
     */
    final void resetToPhoneStep() {
        codeVerified = false;
        phoneStepLayout.setVisibility(View.VISIBLE);
        passwordStepLayout.setVisibility(View.GONE);
        passwordEdit.setText("");
    }

    /**
     * 退出对话框
     */
    private void showAbandonDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_layout);
        // Only binding replaces the title; registration keeps the text from dialog_layout.
        if ("binding".equals(type)) {
            ((TextView) dialog.getWindow().findViewById(R.id.head_text_detail)).setText("设置密码即可完成绑定，确定要放弃？");
        }
        dialog.getWindow().findViewById(R.id.dialog_layout_tv_confirm).setOnClickListener(new AbandonConfirmListener(this, dialog));
        dialog.getWindow().findViewById(R.id.dialog_layout_tv_cancel).setOnClickListener(new AbandonCancelListener(this, dialog));
    }

    final void showExistingMemberDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_hint_layout);
        TextView infoTitle = (TextView) dialog.getWindow().findViewById(R.id.head_text_detail);
        SpannableString ss = new SpannableString("手机号码" + phoneEdit.getText().toString() + "已经是会员账号，您可以直接登录！");
        // "手机号码" is 4 characters, so span 4 to 15 covers 11 characters, the phone when it has the
        // 11-character length the click checks demand; the text is not trimmed here.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA72D")), 4, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoTitle.setText(ss);
        dialog.getWindow().findViewById(R.id.dialog_layout_tv_confirm).setOnClickListener(new MemberConfirmListener(this, dialog));
        dialog.getWindow().findViewById(R.id.dialog_layout_tv_cancel).setOnClickListener(new MemberCancelListener(this));
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);

        // initTitle sets type before initPasswordStep reads it.
        initTitle();

        initAgreement();

        initPhoneStep();

        initPasswordStep();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_lefttv_detail:// 返回
                hideKeyboard();
                if (codeVerified) {// 已经进入设置密码时点击返回，提示放弃
                    showAbandonDialog();
                } else {
                    finishAnimation();
                }
                break;
            case R.id.register_layout_bt_get_code:// 获取验证码
                // The trimmed phone must be non-empty and exactly 11 characters; only the length
                // is checked, not digits.
                String phone = phoneEdit.getText().toString().trim();
                //  验证手机号
                if (phone.isEmpty()) {
                    ToastUtil.show(RegisterActivity.this, "请输入手机号码");
                    break;
                } else if (phone.length() != 11) {
                    ToastUtil.show(RegisterActivity.this, "手机号码不正确");
                    break;
                }
                // 发送验证码
                getCodeButton.setEnabled(false);
                // The button is disabled first and nothing in this class enables it again; code
                // type 0 and the sellerId resource as app id are sent.
                startLoading();
                String appId = getString(R.string.sellerId);
                String sessionId = AppSession.getToken();
                ApiClient.getInstance().sendVerifyCode(phone, 0, appId, sessionId, sendCodeCallback);

                break;
            case R.id.register_layout_bt_next_step:// 下一步
                // The phone checks repeat because this step can be reached without tapping
                // get-code.
                String phon = phoneEdit.getText().toString().trim();
                //  验证手机号
                if (phon.isEmpty()) {
                    ToastUtil.show(RegisterActivity.this, "请输入手机号码");
                    break;
                } else if (phon.length() != 11) {
                    ToastUtil.show(RegisterActivity.this, "手机号码不正确");
                    break;
                }

                // 验证验证码
                if (StringUtil.isBlank(codeEdit.getText().toString().trim())) {
                    ToastUtil.show(RegisterActivity.this, "请输入验证码");
                    break;
                }
                // The blank check trims but this comparison does not, so with verifyCode "1234" an
                // input of "1234 " is rejected; with verifyCode empty any non-blank code passes.
                if (!verifyCode.isEmpty() && !verifyCode.equals(codeEdit.getText().toString())) {
                    ToastUtil.show(RegisterActivity.this, "验证码错误");
                    break;
                }
                // Only the layouts switch; phone and code stay in their fields for the submit.
                codeVerified = true;
                hideKeyboard();
                phoneStepLayout.setVisibility(View.GONE);
                passwordStepLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.register_layout_bt_show_icon:// 显示密码
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                hidePasswordIcon.setVisibility(View.VISIBLE);
                showPasswordIcon.setVisibility(View.GONE);
                // Changing the input type resets the cursor, so it is moved to the trimmed length,
                // which never exceeds the text length.
                passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
                break;
            case R.id.register_layout_bt_hide_icon:// 隐藏密码
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showPasswordIcon.setVisibility(View.VISIBLE);
                hidePasswordIcon.setVisibility(View.GONE);
                passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
                break;
            case R.id.register_layout_bt_register: {// 注册
                // Trimmed before the empty and length checks and before encryption.
                String password = passwordEdit.getText().toString().trim();
                //  验证密码
                if (StringUtil.isEmpty(password)) {
                    ToastUtil.show(RegisterActivity.this, "请输入密码");
                    break;
                }
                // The rule itself is in PasswordTextWatcher.isValidPassword; the message states 6
                // to 16 characters.
                if (!PasswordTextWatcher.isValidPassword(password)) {
                    ToastUtil.show(RegisterActivity.this, "登录密码至少为6至16位");
                    break;
                }

                startLoading();
                // Disabled before the request so a second tap sends nothing; this class never
                // enables it again.
                submitButton.setEnabled(false);
                if ("binding".equals(type)) {
                    bindPhone();
                } else {
                    String shopId = getString(R.string.sellerId);
                    // This is the sessionId local declared in the get-code case; Java scopes it to
                    // the whole switch and it is assigned here before use.
                    sessionId = AppSession.getToken();
                    ApiClient.getInstance().register("", phoneEdit.getText().toString(), 0,
                            EncryptUtil.encrypt(password), codeEdit.getText().toString(), shopId, sessionId, registerCallback);
                }
                break;
            }
            case R.id.register_layout_tv_agreement:// 注册协议
                // Opens the agreement page through BusinessRouter with fixed arguments and title.
                BusinessRouter.open(this, 7, "0", "示例商城用户注册协议", "");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 重写返回键监听
        if (codeVerified && keyCode == KeyEvent.KEYCODE_BACK) {// 已经进入设置密码时点击返回，提示放弃
            // In the password step back asks before leaving; in the phone step it finishes without
            // finishAnimation, unlike the title back button; every key returns false.
            showAbandonDialog();
        } else if (!codeVerified && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
