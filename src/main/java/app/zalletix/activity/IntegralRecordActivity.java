/*
 * Lists the user's exchange records page by page. Each ExchageRecordModel is bound into a row with
 * its type picture, status image, points, code and date. loadData asks ApiClient for a page only
 * when a session is logged in, always with the same pageCallback, and stores the refreshing flag
 * in a field. Each row's action image carries its position as a tag, so one shared listener can
 * tell rows apart. showExchangeDialog opens a new ExchangeRecordDialog with a type and text.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.ExchageRecordModel;
import com.android.laidianyi.widget.ExchangeRecordDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.common.AppLogger;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ViewHolderUtil;
import com.umeng.analytics.MobclickAgent;

public class IntegralRecordActivity extends BaseListActivity implements View.OnClickListener {
    private LayoutInflater inflater;
    private ExchangeRecordDialog exchangeRecordDialog;
    private DisplayImageOptions imageOptions = ImageOptionsFactory.create(R.drawable.ic_new_default);
    /**
     * One listener for all rows; it finds the row from the tag_index tag set in getItemView.
     */
    private View.OnClickListener actionClickListener = new ExchangeRecordClickListener(this);
    /**
     * Holds the flag from the latest loadData call after that call returns.
     */
    boolean refreshing = false;
    /**
     * Built once and reused for every page request.
     */
    private ResultCallBack pageCallback = new ExchangeRecordPageCallback(this, IntegralRecordActivity.this);

    private void setupTitleBar() {
        ((TextView) findViewById(R.id.title_bar_text)).setText("兑换记录");
        findViewById(R.id.iv_left).setOnClickListener(IntegralRecordActivity.this);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated with the inflater set in initView, so initView must run before the
        // list binds any row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.integral_exchange_record_item, null);
        }
        ExchageRecordModel curModel = (ExchageRecordModel) getDataList().get(position);
        if (curModel != null) {
            ImageView typeImage = ViewHolderUtil.get(convertView, R.id.record_type_image);
            ImageView action = ViewHolderUtil.get(convertView, R.id.record_action);
            ImageView statusImage = ViewHolderUtil.get(convertView, R.id.record_status);
            TextView pointsText = ViewHolderUtil.get(convertView, R.id.points_text);
            TextView dateText = ViewHolderUtil.get(convertView, R.id.date_text);
            TextView codeText = ViewHolderUtil.get(convertView, R.id.code_text);
            TextView titleText = ViewHolderUtil.get(convertView, R.id.title_text);
            TextView detailText = ViewHolderUtil.get(convertView, R.id.record_detail_text);


            // 设置当前查看的位置
            action.setTag(R.id.tag_index, position);
            action.setOnClickListener(actionClickListener);

            // Method 0 shows the code and hides the detail text, and 1 does the opposite; other
            // values keep the visibility the recycled row already had.
            if (!StringUtil.isEmpty(curModel.getExchageMethod() + "")) {
                if (curModel.getExchageMethod() == 0) {
                    detailText.setVisibility(View.GONE);
                    codeText.setVisibility(View.VISIBLE);
                } else if (curModel.getExchageMethod() == 1) {
                    detailText.setVisibility(View.VISIBLE);
                    codeText.setVisibility(View.GONE);
                }
            }

            // Types 1 and 3 get fixed drawables and type 4 loads the record's picture; other types
            // leave the image as it was.
            if (curModel.getExchangeType() == 1) {
                typeImage.setImageResource(R.drawable.ic_advanced_member);
            } else if (curModel.getExchangeType() == 3){
                typeImage.setImageResource(R.drawable.ic_ic_relet);
            } else if (curModel.getExchangeType() == 4){
                ImageLoader.getInstance().displayImage(curModel.getPicUrl(), typeImage, imageOptions);
            }

            StringUtil.setText(titleText,curModel.getTitle());
            StringUtil.setPairText(pointsText, "积分", curModel.getPointNum() + "");
            StringUtil.setPrefixText(codeText, "券号：", curModel.getExchageCode(), false);
            // An empty creation time leaves just the label.
            if (!StringUtil.isEmpty(curModel.getCreated()))
                dateText.setText("兑换时间：" + curModel.getCreated());
            else
                dateText.setText("兑换时间：");

            // 设置兑换状态
            int type = curModel.getExchangeType();
            int status = curModel.getExchageStatus();
            AppLogger.debug("api1", type + ":" + status);
            // Statuses 0 to 3 each pick a status drawable; any other value keeps the previous
            // image.
            if (status == 0) {
                statusImage.setImageResource(R.drawable.ic_for_use);
            } else if (status == 1) {
                statusImage.setImageResource(R.drawable.ic_for_received);
            } else if (status == 2) {
                statusImage.setImageResource(R.drawable.ic_used);
            } else if (status == 3) {
                statusImage.setImageResource(R.drawable.ic_expired);
            }
        }

        return convertView;
    }

    /**
     * A new dialog is created on each call, replacing the earlier reference.
     */
    protected void showExchangeDialog(int type, String info) {
        exchangeRecordDialog = new ExchangeRecordDialog(this);
        exchangeRecordDialog.showCode(type, info);
    }

    @Override
    protected void loadData(boolean refreshing) {
        this.refreshing = refreshing;
        // Without a logged-in session no request is sent, and the list stays as it is.
        if (AppSession.isLoggedIn()) {
            ApiClient.getInstance().getExchangeRecordList(AppSession.customer.getCustomerId(), pageIndex, pageCallback);
        }
    }

    @Override
    public void initView() {
        super.initView();
        setupTitleBar();

        initListView();
        // 使用自己定义的Inflater
        inflater = LayoutInflater.from(this);
        // 设置提示文字
        setEmptyHint(R.array.empty_hint_default);

        ((ImageView) findViewById(R.id.moduleIcon)).setImageResource(R.drawable.icon_no_integralrecord);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finishAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_exchange_record_list, R.layout.item_footer_last_load);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().cancelRequests(IntegralRecordActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(IntegralRecordActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(IntegralRecordActivity.this);
        // Rebuilds the session when it is missing, since loadData needs AppSession.customer.
        if (AppSession.customer == null) {
            AppSession.init(IntegralRecordActivity.this);
        }
    }

}
