/*
 * Lists special-sale goods for the logged-in customer's store as a paged list and formats each
 * row's member and market prices. The constructor builds the price formatter, the image options
 * and one click listener shared by every row. initView sets the title, the back button and a
 * starting page index of 0, which loadData passes to ApiClient along with a SpecialSalesCallback.
 * onResume and onPause report to the Umeng analytics agent, and onResume reinitialises AppSession
 * when it has no customer.
 */
package app.zalletix.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.GoodsModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class SpecialSalesActivity extends BaseListActivity implements View.OnClickListener {

    /**
     * Always two decimals: 12.5 formats as "12.50".
     */
    private DecimalFormat priceFormat;
    private DisplayImageOptions imageOptions;
    /**
     * A single listener instance serves every row; rows tell themselves apart through the position
     * tag set in getItemView.
     */
    private View.OnClickListener itemClickListener;

    private TextView titleView;
    private ImageButton backButton;

    public SpecialSalesActivity() {
        priceFormat = new DecimalFormat("0.00");
        imageOptions = ImageOptionsFactory.create(R.drawable.bg_no_logo_3);

        itemClickListener = new GoodsClickListener(this);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // The model is read from the data list by position before the row view is inflated or
        // reused.
        GoodsModel model = (GoodsModel) getDataList().get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.special_sales_list_item, null);
        }

        ImageView goodsPictureView = (ImageView) ViewUtil.findView(convertView, R.id.special_sales_goods_picture_iv);
        TextView titleView = (TextView) ViewUtil.findView(convertView, R.id.shop_base_list_tv_title_name);
        TextView memberPriceView = (TextView) ViewUtil.findView(convertView, R.id.special_sales_member_price_tv);
        TextView marketPriceView = (TextView) ViewUtil.findView(convertView, R.id.special_sales_market_price_tv);
        RelativeLayout container = (RelativeLayout) ViewUtil.findView(convertView, R.id.base_list_item_outside);
        ImageView arrowImageView = (ImageView) ViewUtil.findView(convertView, R.id.special_sales_arrow_iv);

        // The row position is stored under base_linear_id on the view that carries the shared
        // click listener.
        container.setTag(R.id.base_linear_id, position);
        container.setOnClickListener(itemClickListener);

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(model.getPicUrl(), goodsPictureView, imageOptions);

        StringUtil.setText(titleView, model.getGoodsName());

        double memberPrice = model.getMemberPrice();
        double marketPrice = model.getPrice();
        // This replaces the paint flags on every bind, striking through the market price whether
        // or not it is shown.
        marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Both prices appear only when a real discount exists: member 80 and market 100 show
        // ￥80.00 and a struck ￥100.00, while member 0, or member 100 with market 100, shows only
        // ￥100.00.
        if (memberPrice > 0 && marketPrice > memberPrice) {
            memberPriceView.setText("￥" + priceFormat.format(memberPrice));
            marketPriceView.setText("￥" + priceFormat.format(marketPrice));
        } else {
            memberPriceView.setText("￥" + priceFormat.format(marketPrice));
            marketPriceView.setText("");
        }

        return convertView;
    }

    @Override
    protected void loadData(boolean isRefresh) {
        if (AppSession.isLoggedIn()) {
            // Needs AppSession.customer and its store info to be non-null; onResume restores the customer
            // when missing.
            ApiClient.getInstance().getSpecialSalesGoods(AppSession.customer.getCustomerId(), AppSession.customer.getStoreInfo().getStoreId(), pageIndex, new SpecialSalesCallback(this, this, isRefresh));
        }
    }

    @Override
    public void initView() {
        super.initView();
        initListView();

        titleView = (TextView) findViewById(R.id.shop_base_list_tv_title_name);
        titleView.setText("特卖场");
        backButton = (ImageButton) findViewById(R.id.shop_base_list_btn_back);
        backButton.setOnClickListener(this);
        // Paging starts at index 0, and loadData sends pageIndex with each request.
        pageIndex = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_base_list_btn_back:
                finishAnimation();
                break;

            default:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.special_sales_activity, R.layout.title_special_sales);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests for this activity are cancelled once the base teardown has run.
        com.android.laidianyi.api.ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume are paired so the analytics agent can track time on this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Rebuilds the session when it has no customer; loadData reads the customer and its store
        // info.
        if(AppSession.customer == null){
            AppSession.init(this);
        }
    }
}
