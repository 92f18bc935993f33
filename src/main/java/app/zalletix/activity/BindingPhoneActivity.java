/*
 * Walks a logged-in customer through binding a phone number in two steps on one screen. The phone
 * step requests an SMS code through ApiClient.sendVerifyCode and keeps any VerifyCode the server
 * returns. The verify button checks the entry locally and then swaps the phone layout for the
 * password layout. The password step validates the new password, encrypts it and calls bindPhone
 * with the phone and code; success sets RESULT_OK and closes the screen. After the code step
 * passes, codeVerified makes both the title back button and the hardware back key ask for
 * confirmation before leaving.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15246.App;
import app.zalletix.a15246.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.PasswordTextWatcher;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.EncryptUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.widget.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引导绑定手机
 *
 */
public class BindingPhoneActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private LinearLayout phoneStepLayout;
    private LinearLayout passwordStepLayout;
    ClearEditText phoneEdit;
    private ClearEditText codeEdit;
    Button getCodeButton;
    private Button verifyButton;
    EditText passwordEdit;
    Button submitButton;
    private ImageView hidePasswordIcon;
    private ImageView showPasswordIcon;
    TextView tipText;

    /**
     * Set once the verify step passes and never cleared. From then on, back navigation opens the
     * abandon dialog instead of closing.
     */
    private boolean codeVerified = false;
    /**
     * Holds the code echoed by the send-code response. It is empty until a send succeeds, and
     * while it is empty the local comparison in the verify step is skipped.
     */
    String verifyCode = "";

    private void initPasswordViews() {
        // The password step's container uses the code_step id.
        passwordStepLayout = (LinearLayout) findViewById(R.id.code_step);
        passwordEdit = (EditText) findViewById(R.id.password);
        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        hidePasswordIcon = (ImageView) findViewById(R.id.password_hide_icon);
        hidePasswordIcon.setOnClickListener(this);
        showPasswordIcon = (ImageView) findViewById(R.id.password_show_icon);
        showPasswordIcon.setOnClickListener(this);
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(passwordEdit, this));
    }

    private void initPhoneViews() {
        phoneStepLayout = (LinearLayout) findViewById(R.id.phone_step);
        phoneEdit = (ClearEditText) findViewById(R.id.binding_phone_et);
        codeEdit = (ClearEditText) findViewById(R.id.phone_code_et);
        getCodeButton = (Button) findViewById(R.id.get_code_btn);
        verifyButton = (Button) findViewById(R.id.verify_btn);
        getCodeButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        tipText = (TextView) findViewById(R.id.error_msg_tv);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int count) {
                // The get-code button follows whether the phone field has any text: empty disables
                // it and any character enables it. The number's format is only checked on click.
                if (charSequence.length() == 0)
                    getCodeButton.setEnabled(false);
                else
                    getCodeButton.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initTitleBar() {
        findViewById(R.id.left_image_btn).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("绑定手机号");
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        initTitleBar();
        initPhoneViews();
        initPasswordViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_btn://获取验证码
                String phone = phoneEdit.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtil.show(App.getInstance(), "请输入手机号码");
                    break;
                }
                // Only the length is checked. An 11-character entry passes, while 10 or 12
                // characters show the bad-number toast.
                if (phone.length() != 11) {
                    ToastUtil.show(App.getInstance(), "手机号码不正确");
                    break;
                }
                // Disabled while the request is in flight; sendCodeCallback re-enables it on both
                // success and failure.
                getCodeButton.setEnabled(false);
                startLoading();
                // Sends the phone number with type 0, the campaign id from resources and the
                // multi-store id.
                ApiClient.getInstance().sendVerifyCode(phone, 0, getString(R.string.campaign_id), AppSession.getMoreStoreId(), sendCodeCallback);
                break;
            case R.id.verify_btn://验证
                phone = phoneEdit.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtil.show(this, "请输入手机号码");
                    break;
                }
                if (phone.length() != 11) {
                    ToastUtil.show(this, "手机号码不正确");
                    break;
                }
                if (StringUtil.isBlank(codeEdit.getText().toString())) {
                    ToastUtil.show(this, "请输入验证码");
                    break;
                }
                // The comparison is exact against the stored code. With no stored code, any
                // non-blank entry passes, and the entered code is still sent with bindPhone.
                if (!verifyCode.isEmpty() && !verifyCode.equals(codeEdit.getText().toString())) {
                    ToastUtil.show(this, "验证码错误");
                    break;
                }
                codeVerified = true;
                phoneStepLayout.setVisibility(View.GONE);
                passwordStepLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.left_image_btn:
                if (codeVerified)
                    showAbandonDialog();
                else
                    finishAnimation();
                break;
            case R.id.password_hide_icon:
                // Switches to visible-password input. setInputType resets the cursor, so the
                // selection is put back at the end, measured on the trimmed text.
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showPasswordIcon.setVisibility(View.VISIBLE);
                hidePasswordIcon.setVisibility(View.GONE);
                passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
                break;
            case R.id.password_show_icon:
                // Switches back to masked input, with the same cursor restore as the show case.
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                hidePasswordIcon.setVisibility(View.VISIBLE);
                showPasswordIcon.setVisibility(View.GONE);
                passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
                break;
            case R.id.submit_btn:
                String password = passwordEdit.getText().toString().trim();
                if (password.isEmpty()) {
                    ToastUtil.show(this, "请输入密码");
                    break;
                }
                // PasswordTextWatcher.isValidPassword decides validity; the toast describes the
                // rule as 6 to 16 digits or letters.
                if (!PasswordTextWatcher.isValidPassword(password)) {
                    ToastUtil.show(this, "登录密码为6至16位数字或字母");
                    break;
                }
                startLoading();
                // Stays disabled until bindPhone answers, which blocks a second submit. It is
                // re-enabled only on failure, because success closes the screen.
                submitButton.setEnabled(false);
                submitPassword();
                break;
            default:
        }
    }

    private void submitPassword() {
        // The phone and code are sent as typed, the fourth argument is a single space, and the
        // password is trimmed and then encrypted with EncryptUtil.
        ApiClient.getInstance().bindPhone(AppSession.customer.getCustomerId(), phoneEdit.getText().toString(),
                codeEdit.getText().toString(), " ", EncryptUtil.encrypt(passwordEdit.getText().toString().trim()),
                new ResultCallBack(this) {
                    @Override
                    public void onSuccess(String t) {
                        stopLoading();
                        // RESULT_OK tells the calling screen that the phone was bound.
                        setResult(RESULT_OK);
                        finishAnimation();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        submitButton.setEnabled(true);
                        stopLoading();
                    }
                });
    }

    private void showAbandonDialog() {
        // The dialog is shown before its window content is set, so the custom two-button layout
        // replaces the content AlertDialog installs when it is created.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_two_button);
        ((TextView) dialog.getWindow().findViewById(R.id.title_tv))
                .setText("设置密码后即可使用账号密码登录确定要放弃？");
        dialog.getWindow().findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm closes the whole screen without binding; cancel only dismisses the
                // dialog.
                finishAnimation();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false skips the default back handling, so the screen stays open until the
        // dialog's confirm button is used. Before verification, back behaves normally.
        if (codeVerified && keyCode == KeyEvent.KEYCODE_BACK) {
            showAbandonDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ResultCallBack sendCodeCallback = new ResultCallBack(this) {

        @Override
        public void onSuccess(String t) {
            stopLoading();
            getCodeButton.setEnabled(true);
            try {
                JSONObject jsonObject = new JSONObject(t);
                // optString returns an empty string when the key is absent, which turns off the
                // local code check.
                verifyCode = jsonObject.optString("VerifyCode");
            } catch (JSONException e) {
                // If parsing fails, verifyCode keeps its previous value.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            stopLoading();
            getCodeButton.setEnabled(true);
        }

    };

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_binding_phone, R.layout.include_title_white);
    }
}
