/*
 * Shows a shopping guide's profile, passed in as the EXTRA_GUIDE_MESSAGE parcelable, and binds the
 * customer to that guide. The join button calls submitJoinRequest, which registers with the guide
 * using the customer's account and encrypted password. On success that request chains into
 * submitAuth, which binds the guide with the customer's mobile, auth status, verify code and shop
 * id. When the bind succeeds, BrandSuccessActivity opens and the ACTION_CLOSE_GUIDER_CODE
 * broadcast is sent. Back, from either the title button or the back key, finishes with a
 * slide-left transition.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15246.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.GuideModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.AppLogger;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.EncryptUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.widget.RoundedImageView;

/**
 * 品牌加盟绑定导购员
 *
 */
public class BrandJoinActivity extends BaseActivity {

    /**
     * initView replaces this with the intent extra. getParcelableExtra returns null when the extra
     * is missing, which is why initData tests for null.
     */
    GuideModel guide = new GuideModel();
    private DisplayImageOptions imageOptions = ImageOptionsFactory.create(R.drawable.tenant_detail_icon_msguide);

    /**
     * The second request of the join chain. It reads every value from AppSession.customer and its
     * store info, so both must be set.
     */
    public void submitAuth() {
        String guiderId = guide.getGuiderId();
        String cellNumber = AppSession.customer.getMobile();
        String authStatus = AppSession.customer.getAuthStatus();
        AppLogger.debug(TAG, "authStatus:" + authStatus);
        String verifyCode = AppSession.customer.getVerifyCode();
        String shopId = AppSession.customer.getStoreInfo().getTmallShopId();

        ApiClient.getInstance().bindGuider(guiderId, cellNumber, authStatus, verifyCode, shopId,
                new ResultCallBack(this) {
                    @Override
                    public void onSuccess(String result) {
                        stopLoading();
                        Intent intent = new Intent(BrandJoinActivity.this,BrandSuccessActivity.class);
                        BrandJoinActivity.this.startActivity(intent);
                        // Broadcasts after the success screen starts so receivers of
                        // ACTION_CLOSE_GUIDER_CODE can react. This activity is not finished here.
                        sendCloseGuideBroadcast();
                    }
                });
    }

    public void submitJoinRequest() {

        String storeId = AppSession.getMoreStoreId();
        // Sends the guide id, the customer account, the fixed value 0, the stored password
        // encrypted with EncryptUtil, the campaign id from resources and the multi-store id.
        ApiClient.getInstance().joinGuider(guide.getGuiderId(), AppSession.customer.getAccount(), 0,
                EncryptUtil.encrypt(AppSession.customer.getPassword()), getString(R.string.campaign_id), storeId, new ResultCallBack(this) {

                    @Override
                    public void onSuccess(String result) {
                        stopLoading();
                        // The bind request is only sent after the join request succeeds; on
                        // failure the chain stops in the base callback.
                        BrandJoinActivity.this.submitAuth();
                    }
                });
    }

    public void sendCloseGuideBroadcast() {
        Intent intent = new Intent();
        intent.setAction("ACTION_CLOSE_GUIDER_CODE");
        sendBroadcast(intent);
    }

    @Override
    public void initData() {
        if (guide != null) {
            RoundedImageView imageView = (RoundedImageView) findViewById(R.id.credit_code_icon);
            // The _150x150q90.jpg suffix is appended to the guide's picUrl as it stands.
            ImageLoader.getInstance().displayImage(guide.getPicUrl() + "_150x150q90.jpg",
                    imageView, imageOptions);
            if (!StringUtil.isEmpty(guide.getGuiderName()))
                ((TextView) findViewById(R.id.name_tv)).setText(guide.getGuiderName());
            String message = "";
            // The "來自：" prefix always appears; the store name follows it only when present.
            if (!StringUtil.isEmpty(guide.getStoreName())) {
                message = "來自：" + guide.getStoreName();
            } else {
                message = "來自：";
            }
            ((TextView) findViewById(R.id.store_name_tv)).setText(message);
            if (!StringUtil.isEmpty(guide.getDescription())) {
                ((TextView) findViewById(R.id.text_description_tv)).setText(guide.getDescription());
            }

        }

    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("导购介绍");
        guide = getIntent().getParcelableExtra("EXTRA_GUIDE_MESSAGE");
        View.OnClickListener backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title back button uses the same finish-and-slide behaviour as the back key
                // in onKeyDown.
                finish();
                overridePendingTransition(R.anim.activity_out_left, R.anim.activity_in_left);
            }
        };
        findViewById(R.id.left_image_btn).setOnClickListener(backClickListener);

        findViewById(R.id.add_shopping_guide_go_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitJoinRequest();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.add_shopping_guide, R.layout.include_title);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeat from a held key. Every key returns false and the
        // base class is never called, so keys other than back are not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.activity_out_left, R.anim.activity_in_left);
        }
        return false;
    }
}
