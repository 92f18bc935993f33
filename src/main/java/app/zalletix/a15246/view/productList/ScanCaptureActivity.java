/*
 * Scans a QR code or barcode, from the camera or from a photo, turns the result into a product
 * lookup and opens that product's detail page. Both capture callbacks feed setAnalysis, which
 * picks one of two paths. Text holding "customerId" is read as an ampersand-separated list of
 * key=value pairs and goes to getTwoCodeData. Any other text is treated as a barcode and goes to
 * getBarCodeData. Each path calls the API client with a callback that opens the detail screen on
 * success and shows the server's message as a toast on failure, while onClick routes the title
 * bar's back and photo icons.
 */
package app.zalletix.a15246.view.productList;

import android.os.Bundle;
import android.view.View;

import app.zalletix.a15246.R;
import app.zalletix.a15246.center.AdNavigator;

import butterknife.ButterKnife;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.baidu.mobstat.StatService;
import com.dodola.rocoo.Hack;
import com.google.zxing.client.android.CaptureActivity;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.LogUtil;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.StandardCallback;
import com.u1city.module.util.ActivityStackUtil;
import com.u1city.module.util.NumberUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ToastUtil;

public class ScanCaptureActivity extends CaptureActivity  implements View.OnClickListener{

    private static final String TAG = "ScanCaptureActivity";

    public ScanCaptureActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackUtil.addActivity(this, "captureacTag", 2);
        // The layout must be set before initTitle runs, because initTitle looks up the back and
        // photo icons inside it.
        setContentView(R.layout.activity_scan_capture);
        ButterKnife.bind(this);
        setToastMessage("没有找到二维码或条形码");//设置提示语
        setEnableRework(true);//是否实用重新扫描连续功能
        initTitle();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the statistics service counts time on this page
        // between resume and pause, under an empty page name.
        StatService.onPageStart(this, "");

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "");
    }
    private void initTitle() {
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.photo_iv).setOnClickListener(this);
    }
    @Override
    public void getCaptureData(String captureData) {
        LogUtil.debug(BaseActivity.TAG,"ProductInfoBean captureData1="+captureData);
        // Both camera and photo results go through the same parsing, and that parsing runs before
        // the superclass gets the data.
        setAnalysis(captureData);
        super.getCaptureData(captureData);
    }

    @Override
    public void getPhotoCaptureData(String photoCaptureData) {
        LogUtil.debug(BaseActivity.TAG,"ProductInfoBean captureData2="+photoCaptureData);
        setAnalysis(photoCaptureData);
        super.getPhotoCaptureData(photoCaptureData);
    }

    private void setAnalysis(String captureData ) {
        // Empty scan text starts no request and opens no screen.
        if (StringUtil.isEmpty(captureData))
            return;

        // The check looks for the bare word, not "customerId=", so any text that contains it goes
        // down the key=value path; text without it, such as a plain digit string, is sent as a
        // barcode.
        if (!captureData.contains("customerId")) {//判断是否是普通二维码
            if (!StringUtil.isEmpty(captureData))
                getBarCodeData(captureData);
            return;
        }

        // For example, "x?businessItemId=12&storeId=5&customerId=7" splits into
        // "x?businessItemId=12", "storeId=5" and "customerId=7".
        String[] split = captureData.split("&");
        String localItemId = "";
        String storeId = "";
        String customerId = "";
        String itemType = "";

        // Each segment fills at most one value, checked in this order, and the offsets added below
        // are the key lengths (15, 10, 8, 11) so the substring starts right after "=". In
        // "x?businessItemId=12", for instance, the key is found at index 2, so the value starts at
        // 17 and is "12".
        for (String s : split) {
            LogUtil.debug(BaseActivity.TAG,"ProductInfoBean split="+s);
            int indexLocalItemId = s.indexOf("businessItemId=");
            int indexItemType = s.indexOf("microShop=");
            int indexStoreId = s.indexOf("storeId=");
            int indexCustomerId = s.indexOf("customerId=");
            if (-1 != indexLocalItemId) {
                localItemId = s.substring(indexLocalItemId + 15, s.length());
            } else if (-1 != indexItemType) {
                itemType = s.substring(indexItemType + 10, s.length());
            } else if (-1 != indexStoreId) {
                storeId = s.substring(indexStoreId + 8, s.length());
            } else if (-1 != indexCustomerId) {
                customerId = s.substring(indexCustomerId + 11, s.length());
            }
        }
        if (StringUtil.isEmpty(storeId))
            storeId = "";

        // With no customerId in the code, the logged-in customer's id is used, so
        // AppSession.customer must be set.
        if (StringUtil.isEmpty(customerId))
            customerId = "" + AppSession.customer.getCustomerId();

        getTwoCodeData(localItemId, itemType, storeId, customerId);

        LogUtil.debug(BaseActivity.TAG,"ProductInfoBean localItemId="+localItemId+";storeId="+storeId+";customerId="+customerId);
        LogUtil.debug(BaseActivity.TAG,"ProductInfoBean itemType="+itemType);
    }

    private void getTwoCodeData(String localItemId ,String itemType,String storeId,String customerId) {

        // Computed here and held in a final local so the callback can read it after the request
        // returns.
        final int storeIdNum= NumberUtil.toInt(storeId);
        NumberUtil.toInt(itemType);
        ApiClient.getInstance().getItemInfo(customerId, localItemId,
                new StandardCallback(this, false, false) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onResult(ResponseData t) throws Exception {
                        LogUtil.debug("ScanCaptureActivity","ProductInfoBean GetItemInfo="+t.getResult().toString());
                         // A store id that parses to 0 opens the product without a store; any
                         // other value is passed on as a string.
                         if (storeIdNum==0)
                            AdNavigator.openProductDetail(ScanCaptureActivity.this,localItemId);
                        else
                            AdNavigator.openProductDetail(ScanCaptureActivity.this,localItemId,String.valueOf(storeIdNum));
                    }
                    @Override
                    public void onError(int code) {
                    }

                    @Override
                    public void onFailure(ResponseData t) {
                        // A toast appears only when the response carries a non-empty message, and
                        // the base handler still runs in every case.
                        if (t != null  && !StringUtil.isEmpty(t.getMessage())) {
                            ToastUtil.show(ScanCaptureActivity.this.getApplicationContext(),t.getMessage());
                        }
                        super.onFailure(t);
                    }
                });

    }

    private void getBarCodeData(String captureData ) {
        // The barcode lookup is always made for the logged-in customer, whose numeric id is turned
        // into a string by concatenation.
        ApiClient.getInstance().getItemInfoByBarCode(AppSession.customer.getCustomerId()+"", captureData,
                new StandardCallback(this, false, false) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onResult(ResponseData t) throws Exception {
                        LogUtil.debug("ScanCaptureActivity","ProductInfoBean GetItemInfoByBarCode="+t.getResult().toString());
                        // The detail page is opened with the item id the server returns, not with
                        // the scanned barcode.
                        String localItemId = t.getString("localItemId");
                        AdNavigator.openProductDetail(ScanCaptureActivity.this,localItemId);
                    }

                    @Override
                    public void onFailure(ResponseData t) {
                        if (t != null  && !StringUtil.isEmpty(t.getMessage())) {
                            ToastUtil.show(ScanCaptureActivity.this.getApplicationContext(),t.getMessage());
                        }
                        super.onFailure(t);
                    }

                    @Override
                    public void onError(int code) {

                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.photo_iv:
                photo();
                break;
        }
    }
}
