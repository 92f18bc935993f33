/*
 * Runs a settings screen with clear data, feedback, version check, logout, about, system messages
 * and password change. The update row is throttled to one request per 3 seconds and sends the app
 * name, the installed versionName, "android" and the device id to the version check.
 * showUpdateDialog shows either a dialog with "update later" or a dialog with only "update now",
 * depending on updateType. Clearing data and logging out each go through a confirmation dialog
 * whose buttons are separate listener classes. Customer info is requested again on every resume,
 * and initData starts SettingInitTask.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.u1city.module.util.StringUtil;
import com.u1city.module.update.AppVersionInfo;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;

import java.io.File;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private Button logoutButton;

    TextView versionText;

    ImageView notifyIcon;

    private PushAgent pushAgent;
    TextView updateText;
    AppVersionInfo versionInfo;
    private SettingInitTask loadTask;
    String tempPath = "";
    /**
     * Time of the last accepted update-row click in milliseconds; 0 lets the first click through.
     */
    private long lastUpdateClick = 0;


    /**
     * Needs versionInfo to be set first. "choose" and "check" allow putting the update off; any
     * other type offers only the update-now button. Example message: version "2.1" with
     * description "fixes" gives "版本号：2.1\n\nfixes". Taps outside the dialog don't close it.
     */
    final void showUpdateDialog(String updateType) {
        String msg = "版本号：" + versionInfo.getVersion() + "\n";
        if (!StringUtil.isEmpty(versionInfo.getDescription()))
            msg += "\n" + versionInfo.getDescription();

        if (updateType.equals("choose") || updateType.equals("check")) {
            new AlertDialog.Builder(this)
                    .setTitle("版本升级")
                    .setMessage(msg)
                    .setPositiveButton("立即升级", new UpdateNowClickListener(this))
                    .setNegativeButton("下次再说", new UpdateLaterClickListener(this)).show()
                    .setCanceledOnTouchOutside(false);
        } else {
            new AlertDialog.Builder(this).setTitle("版本升级").setMessage(msg)
                    .setPositiveButton("立即升级", new ForceUpdateClickListener(this)).show()
                    .setCanceledOnTouchOutside(false);
        }
    }

    private void showDeleteConfirm() {
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("确定删除数据？")
                .setPositiveButton("确定", new DeleteConfirmClickListener(this))
                .setNegativeButton("取消", new DeleteCancelClickListener(this)).show();
    }

    private void showLogoutConfirm() {
        new AlertDialog.Builder(this).setTitle("确定退出登录？")
                .setIcon(R.drawable.ic_dialog_logout)
                .setNegativeButton("取消", new LogoutCancelClickListener(this))
                .setPositiveButton("确定", new LogoutConfirmClickListener(this)).create()
                .show();
    }

    /**
     * 移除webview cookies
     */
    @SuppressWarnings("deprecation")
    final void clearCookies() {
        // CookieSyncManager.createInstance must be called before CookieManager is used on older
        // Android releases; the deprecation warning is suppressed for that reason.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * Reads versionName from this package's PackageInfo; NameNotFoundException is left for
     * callers, which catch and print it.
     */
    private String getVersionName() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(
                this.getPackageName(), 0);
        return packageInfo.versionName;
    }

    /**
     * This is the only place pushAgent is assigned, so logPushStatus needs disablePush to have run
     * first.
     */
    final void disablePush() {
        pushAgent = PushAgent.getInstance(this);
        pushAgent.disable(unregisterCallback);
    }

    public IUmengUnregisterCallback unregisterCallback = new PushUnregisterCallback(
            this);
    public Handler handler = new Handler();

    final void logPushStatus() {
        String status = String.format("enabled:%s  isRegistered:%s  DeviceToken:%s", pushAgent.isEnabled(), pushAgent.isRegistered(), pushAgent.getRegistrationId());
    }

    /**
     * Reads AppSession.customer and its store info, so both must be present; the result goes to
     * CustomerInfoCallback.
     */
    protected void requestCustomerInfo() {
        ApiClient.getInstance().getCustomerInfo(AppSession.customer.getCustomerId() + "",
                AppSession.customer.getStoreInfo().getStoreId() + "", new CustomerInfoCallback(this, this));
    }

    /**
     * Opens the package installer on a file Uri with the APK MIME type, then finishes this screen.
     */
    protected void installApk(File apkFile) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri data = Uri.fromFile(apkFile);
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        startActivity(intent);
        finish();
    }

    /**
     * 请求升级版本
     */
    public void requestUpdate(final String currentVersion) {
        String appName = getString(R.string.app_name);
        String pushID = AppSession.getDeviceId();

        ApiClient.getInstance().checkVersion(appName, currentVersion, "android", pushID, new UpdateCheckCallback(this, this));
    }

    /**
     * The horizontal progress dialog is shown before the task starts and is handed to
     * ClearDataTask, which gets this dialog.
     */
    protected void clearCache() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在删除...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        new ClearDataTask(this, pd).execute();
    }

    /**
     * Same pattern as clearCache, but the download runs on its own thread, which gets the progress
     * dialog.
     */
    protected void downloadUpdate() {
        final ProgressDialog updatePd = new ProgressDialog(this);
        updatePd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        updatePd.setMessage("正在下载更新");
        updatePd.setCanceledOnTouchOutside(false);
        updatePd.show();

        new DownloadUpdateThread(this, updatePd).start();
    }

    @Override
    public void initData() {
        loadTask = new SettingInitTask(this);
        loadTask.execute();
    }

    @Override
    public void initView() {
        super.initView();
        AppSession.init(this);
        TextView titleText = (TextView) findViewById(R.id.topbar_title_name);
        titleText.setText("设置");
        titleText.setTextSize(20);
        ((TextView) findViewById(R.id.aboutText)).setText("关于" + getString(R.string.app_name));
        findViewById(R.id.topbar_back_btn).setOnClickListener(this);

        findViewById(R.id.clearCacheButton).setOnClickListener(this);

        versionText = (TextView) findViewById(R.id.tvVersion);
        findViewById(R.id.messageButton).setOnClickListener(this);
        notifyIcon = (ImageView) findViewById(R.id.shockNotifyIcon);

        findViewById(R.id.opinionButton).setOnClickListener(this);
        logoutButton = (Button) findViewById(R.id.logoutButton);
        logoutButton.setOnClickListener(this);

        RelativeLayout updateButton = (RelativeLayout) findViewById(R.id.updateButton);
        updateText = (TextView) findViewById(R.id.tvUpdate);
        updateButton.setOnClickListener(this);

        findViewById(R.id.aboutButton).setOnClickListener(this);

        //密码修改
        findViewById(R.id.modifyPwdButton).setOnClickListener(this);
        setFirstLoading(false);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.topbar_back_btn:
                finishAnimation();
                break;
            case R.id.clearCacheButton:
                showDeleteConfirm();
                break;
            case R.id.opinionButton:
                intent = new Intent(this, OpinionActivity.class);
                startActivity(intent, false);
                break;
            case R.id.updateButton://用户点击立即更新
                // Example: a click at 10000 ms is accepted, one at 12000 ms is ignored (2000 is
                // not above 3000), and one at 13001 ms is accepted. Ignored clicks do not move
                // lastUpdateClick.
                if (System.currentTimeMillis() - lastUpdateClick > 3000) {
                    lastUpdateClick = System.currentTimeMillis();
                    try {
                        // If the version name cannot be read, the exception is printed and no
                        // request is sent.
                        requestUpdate(getVersionName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.logoutButton:
                showLogoutConfirm();
                break;
            case R.id.aboutButton:
                try {
                    String version = getVersionName();
                    intent = new Intent(this, AboutActivity.class);
                    intent.putExtra("version", version);
                    startActivity(intent, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.messageButton:
                intent = new Intent(this, SystemMsgActivity.class);
                startActivity(intent, false);
                break;
            case R.id.modifyPwdButton:
                intent = new Intent(this, ModifyPwdActivity.class);
                startActivity(intent, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_setting,
                R.layout.topbar_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the customer data is refreshed after
        // returning from any sub-screen.
        requestCustomerInfo();
    }
}
