/*
 * Lists the stores where a coupon record can be used, sorted and measured by the server from the
 * user's position, and opens a map screen for a tapped store. onCreate seeds the coordinates from
 * the App's cached values and starts location updates before the base class builds the screen;
 * onLocationChanged overwrites them afterwards. loadData sends the record id from the intent, the
 * business id of the customer's store and the current coordinates, and appends the reply to the
 * base adapter. Location updates are stopped in onDestroy.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15246.App;
import app.zalletix.a15246.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.api.ApiResponseListener;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.common.LocationHelper;
import com.android.laidianyi.common.LocationListener;
import com.android.laidianyi.model.SubbranchInfoModel;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ViewHolderUtil;

import java.util.ArrayList;

public class VoucherApplyStoreActivity extends BaseListActivity implements OnClickListener,
        LocationListener {

    private LocationHelper locationHelper = new LocationHelper();
    private String cityName;
    /**
     * Both start at 0 and are replaced by the App's cached values in initLocation, then by each
     * location update.
     */
    private double longitude = 0d;
    private double latitude = 0d;
    private String recordId;

    /**
     * The listener is registered before startLocation so no update is missed, and the cached
     * values give loadData a position even before the first fix.
     */
    private void initLocation() {
        locationHelper.setLocationListener(this);

        latitude = App.getInstance().latitude;
        longitude = App.getInstance().longitude;
        cityName = App.getInstance().cityName;
        locationHelper.startLocation(this);
    }

    @Override
    public View getItemView(int position, View view, ViewGroup parent) {


        // The model is read before the view is inflated; every field below is either set or
        // cleared, so a recycled row never shows the previous store's text.
        SubbranchInfoModel model = (SubbranchInfoModel) adapter.getItem(position);

        if(view == null){
            view = LayoutInflater.from(this).inflate(R.layout.act_activity_apply_store_item, null);
        }

        TextView tvName = ViewHolderUtil.get(view, R.id.tvName);

        TextView tvDistance = ViewHolderUtil.get(view, R.id.tvDistance);

        TextView tvAddress = ViewHolderUtil.get(view, R.id.tvAddress);

        if(!StringUtil.isEmpty(model.getDistance())){
            // The distance string is parsed as a double before formatting; a non-numeric string
            // makes Double.parseDouble throw.
            tvDistance.setText(StringUtil.formatDistance(Double.parseDouble(model.getDistance())));
        } else {
            tvDistance.setText("");
        }

        if(!StringUtil.isEmpty(model.getStoreName())){
            tvName.setText(model.getStoreName());
        } else {
            tvName.setText("");
        }

        if(!StringUtil.isEmpty(model.getAddress())){
            tvAddress.setText(model.getAddress());
        } else {
            tvAddress.setText("");
        }

        return view;
    }

    @Override
    public void onLocationChanged(double latitude, double longitude, String cityName) {
        // Only the stored coordinates change; a reload already on its way keeps the position it
        // was sent with.
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityName = cityName;
    }

    @Override
    protected void loadData(final boolean isRefresh) {
        // Signed-out users get no request, since AppSession.customer would be needed below.
        if(!AppSession.isLoggedIn()){
        	return;
        }
        ApiClient.getInstance().getCouponApplyStores(recordId,
                AppSession.customer.getStoreInfo().getBusinessId(),longitude,latitude,new ApiResponseListener<ArrayList<SubbranchInfoModel>>(this,isRefresh) {
                    @Override
                    public void onSuccess(ArrayList<SubbranchInfoModel> result) {

                        // A null or empty reply leaves the current rows untouched.
                        if(result==null || result.isEmpty()){
                            return;
                        }

                        adapter.addModels(result);
                        adapter.notifyDataSetChanged();

                    }

                });
    }

    @Override
    public void initView() {
        super.initView();
        // A missing extra leaves recordId null, and loadData sends it as it is.
        recordId = getIntent().getStringExtra("recordId");
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTextSize(20);
        tvTitle.setText("适用门店");
        findViewById(R.id.ib_Back).setOnClickListener(this);

        View view = LayoutInflater.from(this).inflate(R.layout.act_activity_apply_store_item_header, null);
        ((ListView) ((PullToRefreshListView) pullToRefreshView).getRefreshableView()).addHeaderView(view);

        initListView();

        ((ListView) ((PullToRefreshListView) pullToRefreshView).getRefreshableView()).setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_Back:
                finishAnimation();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the base class's onCreate, so the coordinates are set before the first load.
        initLocation();
        super.onCreate(savedInstanceState, R.layout.act_activity_apply_store_list, R.layout.act_title_bar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationHelper.stopLocation();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id){
        super.onItemClick(parent,view,position,id);

        // the first two rows are headers, not stores
        if(position < 2 || position - 2 >= adapter.getCount()){
            return;
        }


        // Example: list position 2 is adapter row 0; position 1 and positions at or beyond
        // getCount() + 2 return above without opening anything.
        SubbranchInfoModel model = (SubbranchInfoModel) adapter.getItem(position - 2);
        Intent intent = new Intent();
        intent.setClass(this, SubbranchMapActivity.class);
        Bundle bundle = new Bundle();
        // The store model is passed as a Serializable under the key the map screen reads.
        bundle.putSerializable("detail_subbranch_info", model);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
