/*
 * Lists the customer's system messages in a pull-to-refresh list, filling the getItemView and
 * loadData hooks of BaseListActivity. loadData asks ApiClient for income, system and trade
 * messages, 20 per page, for the customer and guider held in AppSession. onCreate gives the base
 * class a REFRESH_MSG_LIST filter, and onReceiveBroadCast reloads with refresh(true). The right
 * title button opens a confirm dialog before clearing the messages, and tapping a row opens
 * MyMsgDetailActivity; both the tap and onDestroy broadcast ACTION_REFRESH_ME.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.MySysmessageInfoModel;
import com.android.laidianyi.widget.CustomConfirmDialog;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.ViewHolderUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的-系统通知
 *
 */
public class SystemMsgActivity extends BaseListActivity implements View.OnClickListener {

    ResultCallBack clearMessagesCallback = new ClearMessagesCallback(this, this);

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled: a view is inflated only when convertView is null, and its child views
        // are looked up through ViewHolderUtil.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(
                    R.layout.item_system_msg, null);
        }

        MySysmessageInfoModel info = (MySysmessageInfoModel) adapter.getItem(position);
        ImageView tag = (ImageView) ViewHolderUtil.get(convertView, R.id.msg_tag);
        TextView title = (TextView) ViewHolderUtil.get(convertView, R.id.title);
        TextView time = (TextView) ViewHolderUtil.get(convertView, R.id.createTime);
        title.setText(info.getTitle());
        time.setText(info.getCreated());
        // The msg_tag marker shows only for unread messages; both branches set visibility because
        // a recycled row keeps whatever state its previous item left.
        if (info.isRead()) {
            tag.setVisibility(View.GONE);
        } else {
            tag.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    protected void loadData(boolean isPullToRefresh) {
        // Requests page pageIndex with 20 items; AppSession.customer and its guider must be
        // non-null here, and onResume rebuilds the session when customer is null.
        ApiClient.getInstance().getMessageList(AppSession.customer.getCustomerId() + "",
                AppSession.customer.getGuider().getGuiderId() + "",
                "income,system,trade", pageIndex, 20, new MsgLoadCallback(this, this, isPullToRefresh));
    }

    @Override
    public void initView() {
        super.initView();
        TextView title = (TextView) findViewById(R.id.common_title_textView);
        title.setText("系统消息");
        title.setTextSize(20f);
        ImageButton back = (ImageButton) findViewById(R.id.common_back_imageButton);
        back.setOnClickListener(this);

        TextView rightButton = (TextView) findViewById(R.id.common_right_textView);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("清空");

        // initListView runs first, then the item click listener is set on the inner ListView of
        // pullToRefreshView.
        initListView();

        ListView listView = ((PullToRefreshListView) pullToRefreshView).getRefreshableView();
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_imageButton:
                finishAnimation();
                break;
            case R.id.common_right_textView:
                // The confirm dialog opens only when the list has items, so a tap on an empty list
                // does nothing.
                if (adapter.getCount() > 0) {
                    final CustomConfirmDialog cd = new CustomConfirmDialog(
                            SystemMsgActivity.this);
                    cd.setMessage("确定要删除消息吗？");
                    cd.setCancelText("取消");
                    cd.setConfirmText("确认");
                    cd.setConfirmListener(new ConfirmDeleteListener(this, cd));
                    cd.setCancelListener(new CancelDeleteListener(this, cd));
                    cd.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        // The filter is given to the base class before super.onCreate, which also takes the page
        // layout and the row layout.
        setIntentFilter(new IntentFilter("REFRESH_MSG_LIST"));
        super.onCreate(savedInstanceState, R.layout.a_system_msg,R.layout.list_item_layout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending requests tied to this activity are cancelled before the ACTION_REFRESH_ME
        // broadcast goes out.
        ApiClient.getInstance().cancelRequests(this);

        Intent i = new Intent("ACTION_REFRESH_ME");
        sendBroadcast(i);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Positions are offset by one row at 0, so position i maps to adapter item i - 1: position
        // 1 opens item 0, and position 0 or any position past the last item returns early.
        if (position < 1 || position - 1 >= adapter.getCount()) {
            return;
        }
        // 跳转到系统消息详情页面
        MySysmessageInfoModel info = (MySysmessageInfoModel) adapter
                .getItem(position - 1);
        Intent intent = new Intent();
        intent.putExtra("mySysmessageInfo", info);
        intent.setClass(this, MyMsgDetailActivity.class);
        startActivity(intent, false);

        // A plain refresh broadcast, which the refresh receivers get.
        intent = new Intent("ACTION_REFRESH_ME");
        sendBroadcast(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs finishAnimation, and the key still goes on to super, whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the MobclickAgent.onResume call in onResume for session statistics.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        refresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Rebuilds the session when it is null before the next list load, which reads
        // AppSession.customer.
        if (AppSession.customer == null) {
            AppSession.init(this);
        }
    }

}
