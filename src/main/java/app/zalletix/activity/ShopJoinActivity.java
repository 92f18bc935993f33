/*
 * Shows a shop passed in the launching intent and lets the logged-in customer join it. initView
 * replaces the default shop with the parcel under "EXTRA_TMALLSHOP_MESSAGE" and turns the join
 * button into a disabled "已加入" state when the shop type is 1; initData then fills logo, name and
 * URL. joinShop sends the customer id with the shop summary, and JoinShopCallback handles the
 * reply.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15246.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.TmallShopModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.util.StringUtil;
import com.u1city.module.widget.RoundedImageView;

/**
 * 加入门店
 */
public class ShopJoinActivity extends BaseActivity {
    /**
     * Replaced in initView by the intent parcel, which must be present since shop.getShopType is
     * called right after.
     */
    private TmallShopModel shop = new TmallShopModel();
    private DisplayImageOptions imageOptions = ImageOptionsFactory.create(R.drawable.shop_logo_holder2);
    private View.OnClickListener clickListener = new ShopJoinClickListener(this);

    public void joinShop() {
        ApiClient.getInstance().joinShop(AppSession.customer.getCustomerId(), shop.getShopSummary(),
                new JoinShopCallback(this,this));
    }

    @Override
    public void initData() {
        if (shop != null) {
            RoundedImageView shopImg = (RoundedImageView) findViewById(R.id.shop_logo_iv);
            // The logo value gets the suffix "_150x150q90.jpg" appended, so a logo value L is
            // requested as L_150x150q90.jpg.
            ImageLoader.getInstance().displayImage(shop.getShopLogo()
                    + "_150x150q90.jpg", shopImg, imageOptions);
            if (!StringUtil.isEmpty(shop.getShopName())) {
                ((TextView) findViewById(R.id.shop_name_tv)).setText(shop.getShopName());
            }
            if (!StringUtil.isEmpty(shop.getShopUrl())) {
                ((TextView) findViewById(R.id.shop_url_tv)).setText(shop.getShopUrl());
            }
        }
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_bar_title)).setText("门店介绍");
        shop = getIntent().getParcelableExtra("EXTRA_TMALLSHOP_MESSAGE");
        findViewById(R.id.title_bar_back_btn).setOnClickListener(clickListener);
        TextView btn = (TextView) findViewById(R.id.btn_join_shop);
        btn.setOnClickListener(clickListener);
        // Type 1 makes the button non-clickable and gives it the joined background and label;
        // other types keep it active.
        if (shop.getShopType() == 1) {
            btn.setClickable(false);
            btn.setBackgroundResource(R.drawable.join_shop_ok);
            btn.setText("已加入");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shop_join,
                R.layout.activity_shop_introduce);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    finishAnimation();
                }
                break;
        }
        return false;
    }


}
