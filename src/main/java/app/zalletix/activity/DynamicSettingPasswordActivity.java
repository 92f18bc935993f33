/*
 * Sets a login password for the phone passed in the intent, behind a back icon and back key that
 * both ask for confirmation first. The confirm button checks the password with
 * PasswordTextWatcher.isValidPassword. submitPassword then sends it encrypted through ApiClient,
 * and PasswordSubmitCallback gets the activity and the plain password. showSuccessDialog and
 * handlePasswordError are there for the outcome. The eye icons switch the field between hidden and
 * visible text.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AgreementDialogHelper;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.PasswordTextWatcher;
import com.u1city.module.util.EncryptUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态密码设置
 */
public class DynamicSettingPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPassword;
    /**
     * Package-private, so helper classes in this package that receive the activity can reach these
     * fields.
     */
    Button btnConfirm;
    String phone;
    /**
     * Parsed from the "cuastomerResponse" extra. If that string is not valid JSON, this stays null
     * and the exception is only printed.
     */
    JSONObject customerResponse;
    private ImageView ivEyeOpen;
    private ImageView ivEyeClosed;

    /**
     * 退出
     */
    private void showExitDialog() {
        // The layout is set after show, then each button gets its listener. The confirm listener
        // also receives the dialog; the cancel listener gets only the activity.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_confirm);
        dialog.getWindow().findViewById(R.id.gotologin)
                .setOnClickListener(new ExitDialogConfirmListener(this, dialog));
        dialog.getWindow().findViewById(R.id.giveup).setOnClickListener(new ExitDialogCancelListener(this));
    }

    /**
     * 提交密码
     *
     * @param password 密码
     */
    private void submitPassword(String password) {
        // The server gets only the encrypted password, with the phone, the loading text and the
        // token. The plain password goes only to the callback.
        String loadingDataMsg = getString(R.string.loading_data);
        String token = AppSession.getToken();
        ApiClient.getInstance().setPassword(phone,
                EncryptUtil.encrypt(password), loadingDataMsg,
                token, new PasswordSubmitCallback(this, this, password));
    }

    /**
     * 交由AgreementDialogHelper处理返回数据
     *
     * @param response
     */
    final void handlePasswordError(JSONObject response, String phone, String password) {
        // Hands the response, phone and password to AgreementDialogHelper with the same fixed
        // extra arguments used elsewhere; the outcome goes to PasswordErrorCallback.
        AgreementDialogHelper
                .handleResponse(this, new PasswordErrorCallback(this), " ", response, phone, password, false, "", "");
    }

    /**
     * 提交密码成功提示dialog
     *
     * @param password
     */
    final void showSuccessDialog(final String password) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow()
                .setContentView(R.layout.dialog_set_password_succeed);
        // The only button, giveup, gets SuccessDialogListener together with the plain password.
        dialog.getWindow().findViewById(R.id.giveup).setOnClickListener(new SuccessDialogListener(this,password));
    }

    @Override
    public void initView() {
        setFirstLoading(false);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("设置登录密码");
        View right_icon = findViewById(R.id.right_icon);
        right_icon.setOnClickListener(this);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(this);
        ivEyeOpen = (ImageView) findViewById(R.id.ivEyeOpen);
        ivEyeOpen.setOnClickListener(this);
        ivEyeClosed = (ImageView) findViewById(R.id.ivEyeClosed);
        ivEyeClosed.setOnClickListener(this);
        // "phone" is read after the views are set up; when the extra is missing it stays null and
        // is sent as such by submitPassword.
        phone = getIntent().getStringExtra("phone");
        try {
            customerResponse = new JSONObject(getIntent().getStringExtra(
                    "cuastomerResponse"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The watcher follows every edit of the field, with this activity as its context.
        etPassword.addTextChangedListener(new PasswordTextWatcher(etPassword, this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivEyeOpen:// 显示密码
                // Changing the input type can move the cursor, so setSelection puts it at the end
                // of the trimmed text. The two icons swap, so only the opposite action is offered.
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ivEyeClosed.setVisibility(View.VISIBLE);
                ivEyeOpen.setVisibility(View.GONE);
                etPassword.setSelection(etPassword.getText().toString().trim().length()); //使光标始终显示在字符最后
                break;
            case R.id.ivEyeClosed:// 隐藏密码
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ivEyeOpen.setVisibility(View.VISIBLE);
                ivEyeClosed.setVisibility(View.GONE);
                etPassword.setSelection(etPassword.getText().toString().trim().length()); //使光标始终显示在字符最后
                break;
            case R.id.btnConfirm: {// 确定
                // The trimmed password must be non-empty and pass isValidPassword. The message
                // describes the rule as 6 to 16 digits or letters.
                String password = etPassword.getText().toString().trim();
                if (StringUtil.isEmpty(password)) {
                    ToastUtil.show(this, "请输入密码");
                    break;
                } else if (!PasswordTextWatcher.isValidPassword(password)) {
                    ToastUtil.show(this, "登录密码为6至16位数字或字母");
                    break;
                }
                startLoading();
                // The button is disabled before submitting so a second tap cannot send another
                // request while this one is pending.
                btnConfirm.setEnabled(false);
                submitPassword(password);
                break;
            }
            case R.id.right_icon:// 退出
                showExitDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_dynamic_password,
                R.layout.actionbar_return_title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the exit dialog instead of leaving. false is returned for every key,
        // and no key is passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        return false;
    }
}
