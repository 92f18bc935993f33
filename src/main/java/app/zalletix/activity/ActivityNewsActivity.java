/*
 * Lists store news articles in a pull-to-refresh list. loadData asks ApiClient for a page of
 * articles for the logged-in customer and their store's shop id. The CallBack passes the raw
 * response to the base class's onLoadDataSuccess, which fills the ArticleListAdapter set up in
 * initView. Tapping a row opens the article through BusinessRouter. Analytics sessions open in
 * onResume and close in onPause, and requests tied to this activity are cancelled in onDestroy.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15246.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.BusinessRouter;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.ArticleInfoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.common.AppLogger;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店热讯
 * @className ActivityNewsActivity
 *
 */
public class ActivityNewsActivity extends BaseListActivity implements View.OnClickListener {
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	private ListView listView;
	private LayoutInflater inflater;

	protected void showArticleInfo(JSONObject jobj) {
		JSONObject detail = null;
		try {
			detail = new JSONObject(jobj.getString("Result").toString());

			if (detail != null) {
				AppLogger.debug("ActivityNewsActivity", "result:" + detail);
				AppLogger.debug("ActivityNewsActivity", "title:" + detail.optString("title"));

				detail.optString("picUrl");
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
    @Override
    protected void loadData(final boolean refresh) {
        // With no logged-in session nothing is requested and the list stays as it is. pageIndex is
        // kept by the base list class.
        if (AppSession.isLoggedIn())
          ApiClient.getInstance().getArticleList(AppSession.customer.getCustomerId(), AppSession.customer.getStoreInfo().getTmallShopId(), pageIndex, 0, new CallBack(this, refresh));
    }
    private class CallBack extends ResultCallBack {

        /**
         * The refresh flag from loadData arrives here as showProgress, so refresh loads ask the
         * callback for a progress indicator.
         */
        CallBack(Context context, boolean showProgress) {
            super(context, showProgress);
        }

        @Override
        public void onSuccess(final String t) {
            // The base list class parses and appends the response; this callback adds nothing else
            // on success.
            onLoadDataSuccess(t);
        }
    }
    boolean needRefresh=false;
	@Override
	public void initView() {
		super.initView();
		inflater = LayoutInflater.from(this);
		findViewById(R.id.main_content).setBackgroundColor(Color.parseColor("#f4f4f4"));
		findViewById(R.id.left_image_btn).setOnClickListener(this);
		((TextView)findViewById(R.id.title_tv)).setText("门店热讯");
		// The pull-to-refresh wrapper comes from the base class; the inner ListView is what
		// receives the adapter, divider and click listener.
		listView = ((PullToRefreshListView) pullToRefreshView).getRefreshableView();
        listView.setDividerHeight(10);
		listView.setOnItemClickListener(this);
		adapter = new ArticleListAdapter(this, this);
		listView.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image_btn:
			finishAnimation();
			break;
		}
	}
	DisplayImageOptions displayOptions = ImageOptionsFactory.create(R.drawable.bg_go_back);
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_activity_news, R.layout.include_title_white);
		Intent intent = getIntent();
		if (intent != null) {
			// Records whether the caller asked for a refresh through this extra; it stays false
			// when the extra is absent.
			needRefresh=intent.getBooleanExtra("EXTRA_HAS_TO_CALL_REFREASH", false);
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ApiClient.getInstance().cancelRequests(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
        // Re-initialises the session when no customer is held, because loadData reads the customer
        // and store info from it.
        if (AppSession.customer == null)
            AppSession.init(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// Subtracting one turns the list position into an adapter index, so a tap at position 3
		// reads adapter item 2. The check keeps positions past the last item away from getItem.
		if (position - 1 < adapter.getCount()) {
			ArticleInfoModel info = (ArticleInfoModel)adapter.getItem(position - 1);
			if (info != null) {
				BusinessRouter.openArticle(this, info,true);
			}
		}
	}
}
