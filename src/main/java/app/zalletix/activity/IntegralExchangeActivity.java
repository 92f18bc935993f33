/*
 * Shows the points-exchange list and runs exchanges through one reusable confirmation dialog. The
 * list has a header with the user's points and shortcut rows. loadData pages items from ApiClient
 * 20 at a time, getItemView binds each IntegralExchangeModel, and initView looks up the header and
 * dialog views once. A chosen row is held in selectedPosition. checkExchangeable checks that row's
 * stock and the user's points and shows the dialog, and the dialog's confirm button calls
 * exchangeItem. onDismiss restores the dialog's sections to their default visibility, so each
 * showing starts from the same state.
 */
package app.zalletix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.IntegralExchangeModel;
import com.android.laidianyi.model.IntegralExchangePageModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.common.AppLogger;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.NumberUtil;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

public class IntegralExchangeActivity extends BaseListActivity
        implements DialogInterface.OnDismissListener, View.OnClickListener {
    IntegralExchangePageModel pageModel;
    TextView pointsLabel;
    TextView couponCountText;
    /**
     * Holds the user's points as plain digits; checkExchangeable parses this text, so the
     * displayed value is also the value compared against an item's price.
     */
    TextView userPointsText;
    RelativeLayout dialogSuccessLayout;
    LinearLayout dialogInfoLayout;
    LinearLayout dialogInsufficientLayout;
    LinearLayout dialogBottomLayout;
    TextView dialogTipText;
    TextView dialogHintText;
    private TextView dialogInfoText;
    /**
     * Index into adapter.getModels() of the row being exchanged; -1 means no row has been chosen
     * yet.
     */
    int selectedPosition = -1;
    private TextView titleText;
    private TextView ruleText;
    private ImageButton backButton;
    private LinearLayout headerLayout;
    /**
     * Taken from the selected model, both in checkExchangeable and again when confirm is pressed.
     */
    int exchangeType = 0;
    /**
     * Built once in initView and reused for every exchange; each showing toggles its sections, and
     * onDismiss resets them.
     */
    BaseDialog exchangeDialog;
    private ImageView closeDialogBtn;
    private Button dialogCancelButton;
    private Button dialogConfirmButton;
    private Button dialogViewButton;
    private TextView dialogRulesLink;
    private Button dialogGotItButton;
    private DisplayImageOptions imageOptions = ImageOptionsFactory.create(R.drawable.ic_new_default);

    /**
     * Shows the loading state, then sends the exchange for one record; the customer id is turned
     * into a string by concatenation, and ExchangeCallback receives the result.
     */
    private void exchangeItem(String recordId) {
        startLoading();
        ExchangeCallback callback = new ExchangeCallback(this, this);
        ApiClient.getInstance().exchangeIntegral(AppSession.customer.getCustomerId() + "", recordId, callback);
    }

    /**
     * Decides what the dialog shows for the selected row. Stock passes when surplus is above zero
     * or -1, and then points decide. With 500 shown points and an item costing 300, the success
     * section stays visible and exchangeType comes from the model. With 200 points the success
     * section hides and the insufficient section shows. A surplus of 0 shows the sold-out toast
     * instead of the dialog. Any parse or index failure is caught and printed, and nothing is
     * shown.
     */
    final void checkExchangeable() {
        try {
            IntegralExchangeModel model = (IntegralExchangeModel) adapter.getModels().get(selectedPosition);
            AppLogger.debug("api1", "======" + model.toString());
            int userPoints = Integer.valueOf(userPointsText.getText().toString().trim());
            int repoNum = Integer.valueOf(model.getSurplusNum());
            // -1 表示数量无限制
            if (repoNum > 0 || repoNum == -1) {
                if (userPoints >= Integer.valueOf(model.getExchagePointNum())) {
                    dialogSuccessLayout.setVisibility(View.VISIBLE);
                    exchangeType = Integer.valueOf(model.getExchageType());
                } else {
                    dialogSuccessLayout.setVisibility(View.GONE);
                    dialogInsufficientLayout.setVisibility(View.VISIBLE);
                }
                exchangeDialog.show();
            } else {
                ToastUtil.show(IntegralExchangeActivity.this, "当前商品已兑换完，暂不可兑换！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ExchangeViewHolder holder;
        if (convertView == null) {
            holder = new ExchangeViewHolder(this);
            convertView = LayoutInflater.from(this).inflate(R.layout.integral_exchange_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.exchange_list_image);
            holder.pointsText = (TextView) convertView.findViewById(R.id.exchange_list_value);
            holder.surplusText = (TextView) convertView.findViewById(R.id.exchange_list_num);
            holder.titleText = (TextView) convertView.findViewById(R.id.exchange_list_title);
            holder.exchangeButton = (Button) convertView.findViewById(R.id.exchange_list_button);
            convertView.setTag(holder);
        } else {
            holder = (ExchangeViewHolder) convertView.getTag();
        }
        try {
            IntegralExchangeModel model = (IntegralExchangeModel) adapter.getModels().get(position);
            // Reset on every bind because convertView may come from another row.
            holder.exchangeButton.setBackgroundResource(R.drawable.ic_can_transparent);
            ImageLoader.getInstance().displayImage(model.getPicUrl(), holder.image, imageOptions);
            holder.pointsText.setText(model.getExchagePointNum() + "积分");
            // A surplus of "-1" reads as unlimited, a positive count is shown as is, and 0 or
            // below leaves the text empty; the string compare runs first, so -1 never reaches the
            // numeric branch.
            if ("-1".equals(model.getSurplusNum())) {
                holder.surplusText.setText("剩余: 无限制");
            } else if (Integer.valueOf(model.getSurplusNum()) > 0) {
                holder.surplusText.setText("剩余: " + model.getSurplusNum());
            } else {
                holder.surplusText.setText("");
            }
            holder.titleText.setText(model.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try so the button still gets a listener when binding fails; a new
        // listener on each bind carries the current position, because a recycled view's earlier
        // position would be stale.
        holder.exchangeButton.setOnClickListener(new ExchangeClickListener(this, position));
        return convertView;
    }

    @Override
    protected void loadData(boolean refresh) {
        ExchangeListPageCallback callback = new ExchangeListPageCallback(this, this, refresh);
        ApiClient.getInstance()
                .getIntegralExchangeList(AppSession.customer.getCustomerId() + "", pageIndex, 20, callback);
    }

    @Override
    public void initView() {
        super.initView();
        titleText = (TextView) findViewById(R.id.title_bar_text);
        titleText.setTextSize(20);
        titleText.setText("积分兑换");
        backButton = (ImageButton) findViewById(R.id.iv_left);
        backButton.setOnClickListener(this);

        // Inflated without a parent and added as a list header, so it scrolls with the items; its
        // coupon, order and shop rows are handled in onClick.
        View headView = LayoutInflater.from(this).inflate(R.layout.integral_exchange_header, null);
        pointsLabel = (TextView) headView.findViewById(R.id.tv_points_label);
        couponCountText = (TextView) headView.findViewById(R.id.tv_coupon_count);
        userPointsText = (TextView) headView.findViewById(R.id.tv_points);
        ruleText = (TextView) headView.findViewById(R.id.tv_rule);
        ruleText.setOnClickListener(this);
        headerLayout = (LinearLayout) headView.findViewById(R.id.ll_header);
        headerLayout.setOnClickListener(this);
        headView.findViewById(R.id.ll_coupon).setOnClickListener(this);
        headView.findViewById(R.id.ll_order).setOnClickListener(this);
        headView.findViewById(R.id.ll_shop).setOnClickListener(this);

        ((ListView) ((PullToRefreshListView) pullToRefreshView).getRefreshableView()).addHeaderView(headView);
        ((ListView) ((PullToRefreshListView) pullToRefreshView).getRefreshableView()).setFooterDividersEnabled(false);
        ((PullToRefreshListView) pullToRefreshView).setOnItemClickListener(new ExchangeItemClickListener(this));

        initListView();

        // The dialog's content is a separately inflated copy of the same layout, and every dialog
        // field below is looked up in that copy, so the fields point at the views actually
        // displayed.
        exchangeDialog = new ExchangeConfirmDialog(this, this, R.layout.integral_exchange_dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.integral_exchange_dialog, null);
        exchangeDialog.setContentView(dialogView);
        // The back key can close the dialog but a touch outside cannot; either way onDismiss
        // resets the sections.
        exchangeDialog.setCancelable(true);
        exchangeDialog.setCanceledOnTouchOutside(false);
        exchangeDialog.setOnDismissListener(this);
        dialogSuccessLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_exchange_success);
        closeDialogBtn = (ImageView) dialogView.findViewById(R.id.iv_close);
        closeDialogBtn.setOnClickListener(this);
        dialogConfirmButton = (Button) dialogView.findViewById(R.id.btn_confirm);
        dialogConfirmButton.setOnClickListener(this);

        dialogCancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
        dialogCancelButton.setOnClickListener(this);

        dialogInfoLayout = (LinearLayout) dialogView.findViewById(R.id.exchange_success_layout);
        dialogInfoText = (TextView) dialogView.findViewById(R.id.coupons_count);
        dialogViewButton = (Button) dialogView.findViewById(R.id.btn_view);
        dialogViewButton.setOnClickListener(this);
        TextView dialogSuccessHint = (TextView) dialogView.findViewById(R.id.tv_successful_hint);
        dialogSuccessHint
                .setText(Html.fromHtml("您获得的商品兑换券已放入<font color='#ffa72d'>[我的券]</font>中，到门店出示此券可兑换该商品。"));
        dialogInsufficientLayout = (LinearLayout) dialogView.findViewById(R.id.ll_points_insufficient);
        dialogRulesLink = (TextView) dialogView.findViewById(R.id.tv_rules_link);
        dialogRulesLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        dialogRulesLink.setOnClickListener(this);
        dialogBottomLayout = (LinearLayout) dialogView.findViewById(R.id.ll_btns);
        dialogGotItButton = (Button) dialogView.findViewById(R.id.btn_got_it);
        dialogGotItButton.setOnClickListener(this);
        TextView dialogHint = (TextView) dialogView.findViewById(R.id.tv_hint);
        dialogHint.setText(Html.fromHtml("该券已放入<font color='#ffa72d'>[我的券]</font>中，凭此券可到指定的门店中消费。"));
        Button applyStoreButton = (Button) dialogView.findViewById(R.id.btn_apply_store);
        applyStoreButton.setOnClickListener(this);
        dialogTipText = (TextView) dialogView.findViewById(R.id.tv_fail_tip);
        dialogHintText = (TextView) dialogView.findViewById(R.id.tv_exchange_hint);

        setEmptyHint(R.array.empty_hint_default);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_left:
                finishAnimation();
                break;
            case R.id.iv_close:
                exchangeDialog.dismiss();
                break;
            case R.id.btn_apply_store:
                exchangeDialog.dismiss();
                break;
            case R.id.btn_cancel:
                exchangeDialog.dismiss();
                break;
            case R.id.btn_confirm:
                // The dialog is dismissed before the request so its sections are reset.
                // exchangeType is read again here through NumberUtil.toInt rather than kept
                // from checkExchangeable.
                exchangeDialog.dismiss();
                // Uses selectedPosition unchanged since checkExchangeable, so the record sent is
                // the one whose stock and points were checked.
                IntegralExchangeModel model = (IntegralExchangeModel) adapter.getModels().get(selectedPosition);
                exchangeType = NumberUtil.toInt(model.getExchageType());
                exchangeItem(model.getRecordId());
                break;
            case R.id.btn_got_it:
                exchangeDialog.dismiss();
                break;
            case R.id.btn_view:
                exchangeDialog.dismiss();
                break;
            case R.id.ll_coupon:
                exchangeDialog.dismiss();
                intent = new Intent(this, H5DetailActivity.class);
                intent.putExtra("type", "5");
                startActivity(intent, false);
                break;
            case R.id.tv_rules_link:
                exchangeDialog.dismiss();
                intent = new Intent(this, H5DetailActivity.class);
                intent.putExtra("type", "5");
                startActivity(intent, false);
                break;
            case R.id.tv_rule:
                intent = new Intent(this, H5DetailActivity.class);
                intent.putExtra("type", "5");
                startActivity(intent, false);
                break;
            case R.id.ll_order:
                startActivity(new Intent(this, IntegralRecordActivity.class), false);
                break;
            case R.id.ll_shop:
                startActivity(new Intent(this, IntegralDetailActivity.class), false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the activity layout and the footer layout to the base list activity.
        super.onCreate(savedInstanceState, R.layout.activity_exchange_list, R.layout.item_footer_last_load_dot);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks ApiClient to cancel requests made with this activity, so their results do not
        // arrive after the screen is gone.
        ApiClient.getInstance().cancelRequests(IntegralExchangeActivity.this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialogSuccessLayout.setVisibility(View.VISIBLE);
        dialogInfoLayout.setVisibility(View.GONE);
        dialogInsufficientLayout.setVisibility(View.GONE);
        dialogBottomLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so Umeng analytics can time this screen.
        MobclickAgent.onPause(IntegralExchangeActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(IntegralExchangeActivity.this);
        // Rebuilds the session when it is missing, since loadData reads AppSession.customer for
        // the customer id.
        if (AppSession.customer == null) {
            AppSession.init(IntegralExchangeActivity.this);
        }
        // The list is requested again every time the screen returns to the foreground.
        refresh(true);
    }

}
