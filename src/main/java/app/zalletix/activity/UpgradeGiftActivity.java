/*
 * Shows the upgrade gifts for a membership level in a staggered grid below a fixed header view.
 * initView reads the level from the launching intent, builds the title bar and attaches the header
 * and adapter. initData then asks the server for the gifts for the signed-in customer at that
 * level, stores the reply in gifts and tells the adapter to redraw. The back button finishes the
 * screen, and the action icon opens a loading dialog that is kept for reuse.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15246.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.api.ApiResponseListener;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.GiftModel;
import com.android.laidianyi.widget.LoadingDialog;
import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.u1city.module.util.ImageOptionsUtil;

import java.util.ArrayList;
import java.util.List;

public class UpgradeGiftActivity extends BaseActivity implements OnClickListener{
    private int vipLevel;
    private LoadingDialog loadingDialog;

    private StaggeredGridView gridView;
    private View headerView;

    /**
     * Replaced as a whole by each successful reply and stays null until the first reply arrives.
     */
    List gifts;
    GiftAdapter giftAdapter;
    /**
     * Display options with the default card drawable as placeholder.
     */
    final DisplayImageOptions imageOptions = ImageOptionsUtil.getOptions(R.drawable.bg_card_default);
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_upgrade_gift, R.layout.act_title_bar);
    }

    private void initTitleBar() {
        findViewById(R.id.ib_Back).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("升级礼包");
        tvTitle.setTextSize(20);

        ImageView imgBag = (ImageView) findViewById(R.id.ib_Action);
        imgBag.setVisibility(View.VISIBLE);
        imgBag.setImageResource(R.drawable.ico_cart);
        imgBag.setOnClickListener(this);
    }

    /**
     * The dialog is built and given its content layout on first use only, so later taps show the
     * same instance again.
     */
    private void showLoadingDialog(){
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setContentLayout(R.layout.load_data_failed);
        }
        loadingDialog.show();
    }


    @Override
    public void initData() {
        super.initData();
        // vipLevel must already have been read by initView, so this relies on initView running
        // first; if the intent carried no level, the request goes out with -1.
        ApiClient.getInstance().getUpgradeGifts(AppSession.customer.getCustomerId(), vipLevel, new ApiResponseListener<ArrayList< GiftModel>>(this) {
            @Override
            public void onSuccess(ArrayList< GiftModel> result) {
                gifts = result;
                // giftAdapter was created in initView, so it exists by the time this callback
                // runs.
                giftAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void initView() {
        super.initView();
        initTitleBar();

        // A missing extra gives -1.
        vipLevel = getIntent().getIntExtra("EXTRA_VIP_LEVEL",-1);

        inflater = LayoutInflater.from(this);

        gridView = (StaggeredGridView) findViewById(R.id.grid_view);
        headerView = LayoutInflater.from(this).inflate(R.layout.act_activity_me_order_associator_privilege_header, null);
        // The header goes on before setAdapter.
        gridView.addHeaderView(headerView);
        giftAdapter = new GiftAdapter(this, this);
        gridView.setAdapter(giftAdapter);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_Back:
                finishAnimation();
                break;
            case R.id.ib_Action:
                // Tapping the action icon only shows the loading dialog; it starts no request.
                showLoadingDialog();
                break;
        }
    }

}
