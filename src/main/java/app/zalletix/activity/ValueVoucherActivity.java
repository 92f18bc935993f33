/*
 * Lists the welfare coupons of the signed-in customer in a pull-to-refresh list with an image
 * header. loadData fetches pages of 20 and appends them to the base class's adapter; the first
 * non-empty page also supplies the header image. getItemView builds each row from a
 * CashAddValueCouponModel: a share tip in HTML, an amount line resized with spans, a title, a
 * usage range and a date range. Any tap on the row, its rule link, its range text or its share
 * text passes the row's model to shareHelper, which is set up in onCreate and also receives new
 * intents.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15246.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.api.ApiResponseListener;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.common.ShareHelper;
import com.android.laidianyi.model.CashAddValueCouponModel;
import com.android.laidianyi.widget.ExchangeRecordDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.common.StatsHelper;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.ImageOptionsUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ViewHolderUtil;
import com.u1city.module.widget.BaseDialog;

import java.util.ArrayList;

public class ValueVoucherActivity extends BaseListActivity implements OnClickListener {

    /**
     * titleText and valueText are bound in the dialog's init in initView, and showPrompt needs
     * them set.
     */
    TextView titleText = null;
    TextView valueText = null;
    BaseDialog couponDialog = null;
    ImageView icon;
    Button actionButton;
    static final String TAG = ValueVoucherActivity.class.getSimpleName();
    private View headerView;
    private ImageView headerImage;
    /**
     * Makes sure the header image is set only once, from the first non-empty page.
     */
    private boolean loaded = false;
    private DisplayImageOptions imageOptions = ImageOptionsUtil.getOptions(R.drawable.bg_card_default);

    /**
     * Built while the activity is being constructed; onCreate and onNewIntent pass their events on
     * to it.
     */
    ShareHelper shareHelper = new ShareHelper(this);
    private StatsHelper statsHelper = new StatsHelper();

    /**
     * Swaps every dash for a dot, so "YYYY-MM-DD" becomes "YYYY.MM.DD"; a null argument throws.
     */
    private String formatDate(String s){
        return s.replace("-", ".");
    }

    /**
     * A code of 0 hides the title line and any other code shows it, then msg fills the value line
     * and the dialog opens; both views come from couponDialog, so initView must run first.
     */
    final void showPrompt(int code, String msg) {

        if (code == 0){
            titleText.setVisibility(View.GONE);
        }
        else{
            titleText.setVisibility(View.VISIBLE);
        }
        valueText.setText(msg);
        couponDialog.show();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        // Rows are recycled: a reused view keeps the text and listeners of its last use until they
        // are overwritten below.
        if(v == null){
            v = LayoutInflater.from(this).inflate(R.layout.act_activity_value_voucher_item, null);
        }

        TextView tvShare = ViewHolderUtil.get(v, R.id.tvShare);
        TextView tvShare2 = ViewHolderUtil.get(v, R.id.tvShare2);
        TextView tvValue = ViewHolderUtil.get(v, R.id.tv_Value);
        TextView tvTitle = ViewHolderUtil.get(v, R.id.tv_CouponName);
        TextView tvRange = ViewHolderUtil.get(v, R.id.tv_RangeTips);
        TextView tvDate = ViewHolderUtil.get(v, R.id.tv_Date);
        TextView tvRule = ViewHolderUtil.get(v, R.id.tv_Rule);
        // Setting the paint flags replaces any flags already there with underline only.
        tvRule.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        RelativeLayout content = ViewHolderUtil.get(v, R.id.layout_Item);

        // Rows are read straight from the base adapter's model list, so position is taken to
        // already exclude the header row.
        final CashAddValueCouponModel model = (CashAddValueCouponModel) adapter.getModels().get(position);
        if (model != null){

            String tip = "<font color='#FFFFFF'>已有 "+ model.getAlreadyIncrementCoupon() +"/" +model.getTotalIncrementCoupon() + "人领取福利，每次增值</font><font color='#FCC46B'>" +
                model.getShareAddValue() + "元</font>";

            tvShare.setText(Html.fromHtml(tip));

            // The total shows as "?" until at least one person has claimed, then it shows
            // getTotalIncrementValue.
            String totalValue = "?";
            if (model.getAlreadyIncrementCoupon() != 0)
                totalValue = model.getTotalIncrementValue() +"";

            // The cast to int drops any fraction of the coupon value, so 9.9 shows as 9.
            String str =    "<font color='#FFFFFF' style='font-size:75px;'>"+((int)model.getCouponValue())+"</font><font color='#ffffff' style='font-size:24px;'> + </font><font color='#FAE96F' style='font-size:75px;'>"+ totalValue +"</font><font color='#ffffff' style='font-size:30px'>元</font>";
            tvValue.setText(Html.fromHtml(str));

            // the amount gets the large size, the trailing currency unit the small one
            int strLen = tvValue.getText().length();
            Spannable sp = new SpannableString(tvValue.getText());

            // If the rendered text has 7 characters, characters 0 to 5 get 37 dip and character 6
            // gets 15 dip; an empty text would make strLen - 1 negative and setSpan would throw.
            sp.setSpan(new AbsoluteSizeSpan(37, true), 0, strLen - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(15, true), strLen - 1, strLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvValue.setText(sp);

            if(!StringUtil.isEmpty(model.getTitle())){
                tvTitle.setText(model.getTitle());
            } else {
                tvTitle.setText("");
            }

            if(!StringUtil.isEmpty(model.getUseRangeTips())){
                // A non-empty applicable category takes priority over the range tip: the fixed
                // text is shown with an icon on the right, and the tip itself is not shown.
                if(!StringUtil.isEmpty(model.getApplicableCategory())){
                    tvRange.setText("指定类目商品可用");
                    Drawable drawable= getResources().getDrawable(R.drawable.ico_wrongmark);
                    // Bounds start at 1, not 0, so the icon is one pixel smaller in each direction
                    // than its minimum size.
                    drawable.setBounds(1, 1, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvRange.setCompoundDrawablePadding(10);
                    tvRange.setCompoundDrawables(null, null, drawable, null);
                } else {
                    // The drawables are cleared here and below so a recycled row that had the
                    // category icon does not keep it.
                    tvRange.setCompoundDrawables(null, null, null, null);
                    tvRange.setText(model.getUseRangeTips());
                }
            } else {
                tvRange.setCompoundDrawables(null, null, null, null);
                tvRange.setText("");
            }

            // Only two cases are handled: both dates present gives "start - end", both missing
            // gives the fixed "valid forever" text; if exactly one is missing, tvDate keeps what
            // the recycled view already showed.
            if(!StringUtil.isEmpty(model.getStartTime())
                    && !StringUtil.isEmpty(model.getEndTime())){
                tvDate.setText(formatDate(model.getStartTime())+ " - " + formatDate(model.getEndTime()));
            } else if(StringUtil.isEmpty(model.getStartTime())
                    && StringUtil.isEmpty(model.getEndTime())){
                tvDate.setText("永久有效,兑完即止");
            }

        }

        // All four listeners capture the same final model, so any of these taps shares this row's
        // coupon, and they are set even when model is null.
        tvShare2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.share(model);
            }
        });

        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.share(model);
            }
        });

        tvRule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.share(model);
            }
        });

        tvRange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.share(model);
            }
        });
        return v;
    }

    private ExchangeRecordDialog codeDialog;

    /**
     * A new dialog is built on each call and replaces the reference to the previous one.
     */
    protected void showCodeDialog(int type, String code) {

        codeDialog = new ExchangeRecordDialog(this);
        codeDialog.showCode(type,code);

    }

    @Override
    protected void loadData(final boolean isRefresh) {

        // Requests page pageIndex with 20 items and type 2 for the signed-in customer; the
        // customer id is sent as a string.
        ApiClient.getInstance().getCashAddValueCoupons(AppSession.customer.getCustomerId()+"", 2, pageIndex, 20,
                new ApiResponseListener<ArrayList<CashAddValueCouponModel>>(this, isRefresh) {
            @Override
            public void onSuccess(ArrayList<CashAddValueCouponModel> result) {
                // A null reply leaves the list as it is; an empty list is still passed to the
                // adapter.
                if (result == null) {
                    return;
                }
                if (!loaded && result.size() >0){
                    CashAddValueCouponModel model = result.get(0);

                    ImageLoader.getInstance().displayImage(model.getImgHigh(), headerImage, imageOptions);
                    loaded = true;
                }
                // Pages are appended, so the adapter grows with each page that is loaded.
                adapter.addModels(result);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();

        TextView textView = (TextView) findViewById(R.id.tvTitle);
        textView.setText("福利券");
        textView.setTextSize(20);

        findViewById(R.id.ib_Back).setOnClickListener(this);
        headerView = LayoutInflater.from(this).inflate(R.layout.act_activity_value_voucher_header, null);
        headerImage = (ImageView) headerView.findViewById(R.id.ivValueVoucher);

        // Background drawable for the header image view; the remote image from loadData is drawn
        // over it as its content.
        headerImage.setBackgroundResource(R.drawable.bg_logo_card);

        ((ListView) ((PullToRefreshListView) pullToRefreshView).getRefreshableView()).addHeaderView(headerView);
        // The header is added to the inner ListView before initListView.
        setEmptyHint(R.array.empty_hint_default);
        initListView();

        // The dialog's init binds titleText and valueText through the dialog's own findViewById;
        // it is called right after construction so the fields are set before showPrompt can run.
        couponDialog = new BaseDialog(this,R.layout.act_activity_value_voucher_prompt,R.style.CustomDialog) {
            @Override
            public void init() {
                titleText = (TextView) findViewById(R.id.activity_verify_order_code_text);
                valueText = (TextView) findViewById(R.id.activity_verify_order_value_text);
            }
        };
        // Touching outside the dialog does not close it.
        couponDialog.setCanceledOnTouchOutside(false);
        couponDialog.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_Back:
                finishAnimation();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // shareHelper gets the saved state before the base class's onCreate runs with the layouts,
        // so it is ready before any row can be tapped.
        shareHelper.onCreate(savedInstanceState,1);
        super.onCreate(savedInstanceState, R.layout.act_activity_value_voucher_list, R.layout.act_title_bar);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes new intents on to shareHelper.
        shareHelper.onNewIntent(intent);
    }
}
