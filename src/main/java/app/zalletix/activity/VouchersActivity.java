/*
 * Shows a user's vouchers in a two-page pager (current, then history) under a header whose title
 * names the coupon category taken from the launching intent's "CouponType" extra. initView wires
 * the header, fills the shared fragments list before the pager adapter is created, and places a
 * tab cursor image. Tapping the title opens a filter popup whose rows get listener objects built
 * with one shared refresh intent. Returning from any started activity refreshes both fragments.
 * The ShareHelper field exists from construction and is given onCreate and onNewIntent calls
 * alongside the base class.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.laidianyi.common.ShareHelper;
import com.android.laidianyi.fragment.CurrentVouchersFragment;
import com.android.laidianyi.fragment.HistoryVouchersFragment;
import com.u1city.module.common.AppLogger;
import com.u1city.module.util.PreferenceUtil;
import com.u1city.module.util.StringUtil;

import java.util.ArrayList;

public class VouchersActivity extends BaseActivity implements View.OnClickListener {

    protected RadioGroup radioGroup;
    protected RadioButton currentRadio;
    protected RadioButton historyRadio;
    protected ImageView cursorImage;

    ViewPager viewPager;

    private VouchersPagerAdapter pagerAdapter;
    int tabWidth;
    int cursorWidth;
    int cursorOffset;

    private CurrentVouchersFragment currentFragment;
    private HistoryVouchersFragment historyFragment;
    /**
     * Holds the pager's pages in tab order; initView fills it before the adapter is created with
     * this activity.
     */
    ArrayList fragments = new ArrayList();
    String[] tabTitles = new String[] { "当前", "历史" };

    /**
     * Category code from the intent, matched against the filter rows: 0 all, 1 cash, 3 discount, 4
     * gift, 5 welfare. No branch in this class handles 2 or any other value.
     */
    int couponType;

    TextView titleView;

    /**
     * Created during field initialisation with this activity, so it already exists when onCreate
     * calls helper.onCreate ahead of super.onCreate.
     */
    ShareHelper helper = new ShareHelper(this);
    int pageIndex = 0;
    RelativeLayout fuInfoLayout;

    /**
     * The dialog is shown before its window content is replaced, because the window is only built
     * once shown. Only the cancel view gets a listener, and that listener is handed the dialog.
     */
    private void showConfirmDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alert_dialog_confirm_layout);

        window.findViewById(R.id.call_cancel_text).setOnClickListener(
                new DismissConfirmDialogListener(this,
                        alertDialog));
    }

    private void showFilterPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_voucher_list_filter, null);

        PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // A background drawable is set together with outside-touchable and focusable so that
        // touches outside the popup can close it on platform versions that need a background for
        // this.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        // Anchored under the title view and shifted 12 pixels down.
        window.showAsDropDown(titleView, 0, 12);

        LinearLayout allLayout = (LinearLayout) view.findViewById(R.id.voucher_filter_all_layout);
        LinearLayout cashLayout = (LinearLayout) view.findViewById(R.id.voucher_filter_cash_layout);
        LinearLayout discountLayout = (LinearLayout) view.findViewById(R.id.voucher_filter_discount_layout);
        LinearLayout giftLayout = (LinearLayout) view.findViewById(R.id.voucher_filter_gift_layout);
        LinearLayout welfareLayout = (LinearLayout) view.findViewById(R.id.voucher_filter_welfare_layout);

        TextView textAll = (TextView) view.findViewById(R.id.voucher_filter_all_text);
        TextView textCash = (TextView) view.findViewById(R.id.voucher_filter_cash_text);
        TextView textDiscount = (TextView) view.findViewById(R.id.voucher_filter_discount_text);
        TextView textGift = (TextView) view.findViewById(R.id.voucher_filter_gift_text);
        TextView textWelfare = (TextView) view.findViewById(R.id.voucher_filter_welfare_text);

        // 设置过滤条件
        switch (couponType) {
            // Marks the row of the active category as selected. A couponType outside 0, 1, 3, 4
            // and 5 leaves every row unselected.
            case 0:
                textAll.setSelected(true);
                break;
            case 1:
                textCash.setSelected(true);
                break;
            case 3:
                textDiscount.setSelected(true);
                break;
            case 4:
                textGift.setSelected(true);
                break;
            case 5:
                textWelfare.setSelected(true);
                break;
        }

        // Taps on the popup's root layout, outside the rows, go to a listener that holds the
        // window.
        LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.layout);
        parentLayout.setOnClickListener(new ClosePopupListener(this, window));

        // One intent with action ACTION_REFRESH_VOUCHERS is shared by all five row listeners.
        // VouchersDetailActivity broadcasts the same action from its onDestroy.
        final Intent intent = new Intent();
        intent.setAction("ACTION_REFRESH_VOUCHERS");
        // Only the "all" row's listener receives textAll as well as the four category texts.
        allLayout.setOnClickListener(new FilterAllListener(this,
                textAll, textCash, textDiscount, textGift, textWelfare, window, intent));

        cashLayout.setOnClickListener(new FilterCashListener(this,
                textCash, textDiscount, textGift, textWelfare, window, intent));

        discountLayout.setOnClickListener(new FilterDiscountListener(this,
                textCash, textDiscount, textGift, textWelfare, window, intent));

        giftLayout.setOnClickListener(new FilterGiftListener(this,
                textCash, textDiscount, textGift, textWelfare, window, intent));

        welfareLayout.setOnClickListener(new FilterWelfareListener(this,
                textCash, textDiscount, textGift, textWelfare, window, intent));
    }

    public ShareHelper getHelper() {
        return helper;
    }

    public void showFuGuideDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.fu_guide_dialog);
        // The guide covers the whole window. setLayout must run after
        // show(), since the window is only fully built then.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        window.findViewById(R.id.confirm_layout).setOnClickListener(
                new DismissFuGuideDialogListener(this, alertDialog));
    }

    @Override
    public void initView() {
        super.initView();


        // 添加header点击事件
        TextView rightView = (TextView) findViewById(R.id.widget_header_right_text);
        rightView.setVisibility(View.VISIBLE);
        rightView.setBackgroundResource(R.drawable.icon_hx_code);
        rightView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.header_title);
        fuInfoLayout = (RelativeLayout) findViewById(R.id.fu_info_layout);
        View infoButton = findViewById(R.id.voucher_info_button);
        infoButton.setOnClickListener(this);

        // A missing extra defaults to 0, the "all" category. Only case 5 makes fuInfoLayout
        // visible. A value with no case leaves the title text and fuInfoLayout as the layout file
        // sets them.
        couponType = getIntent().getIntExtra("CouponType", 0);
        switch (couponType) {
            case 0:
                titleView.setText("全部");
                fuInfoLayout.setVisibility(View.GONE);
                break;
            case 1:
                titleView.setText("代金券");
                fuInfoLayout.setVisibility(View.GONE);
                break;
            case 3:
                titleView.setText("优惠券");
                fuInfoLayout.setVisibility(View.GONE);
                break;
            case 4:
                titleView.setText("礼品券");
                fuInfoLayout.setVisibility(View.GONE);
                break;
            case 5:
                titleView.setText("福利券");
                fuInfoLayout.setVisibility(View.VISIBLE);

                // The guide dialog appears only when the stored isFirstShowFuOverView flag reads
                // false.
                boolean isFirst = PreferenceUtil.getBoolean(this, "isFirstShowFuOverView");
                AppLogger.debug("api5", "isFirstShowFuOverView"+isFirst);
                if(!StringUtil.isEmpty(""+isFirst)){
                    if(!isFirst) {
                        showFuGuideDialog();
                    }
                }

                break;

        }

        // 添加tilte右边图标
        Drawable drawable = getResources().getDrawable(R.drawable.arrow);
        // setCompoundDrawables draws the drawable with the bounds it already has, so they must be
        // set first. Here they are the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, drawable, null);
        // 设置tilte文字的大小
        titleView.setTextSize(20);

        titleView.setOnClickListener(this);

        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.fragment_viewpager);

        // The fragments are added in tab order. Index 0 is current and index 1 is history, which
        // matches the VouchersTabClickListener indices below.
        currentFragment = new CurrentVouchersFragment();
        historyFragment = new HistoryVouchersFragment();
        fragments.add(currentFragment);
        fragments.add(historyFragment);

        pagerAdapter = new VouchersPagerAdapter(this, getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        radioGroup = (RadioGroup) findViewById(R.id.vouchers_radiogroup);
        currentRadio = (RadioButton) findViewById(R.id.vouchers_btn_current);
        historyRadio = (RadioButton) findViewById(R.id.vouchers_btn_history);

        // Each tab button gets its page index: 0 for current and 1 for history, matching the order
        // of the fragments list.
        currentRadio.setOnClickListener(new VouchersTabClickListener(this, 0));
        historyRadio.setOnClickListener(new VouchersTabClickListener(this, 1));

        cursorImage = (ImageView) findViewById(R.id.vouchers_cursor_img);

        // Fixed cursor width in pixels. It is used only to centre the cursor within the first tab.
        cursorWidth = 160;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        // Centres the cursor in the left half of the screen. For a 1080-pixel-wide display this
        // gives (540 - 160) / 2 = 190 pixels from the left edge. A display narrower than 320
        // pixels gives a negative offset.
        cursorOffset = (displayMetrics.widthPixels / 2 - cursorWidth) / 2;

        Matrix cursorMatrix = new Matrix();
        cursorMatrix.postTranslate(cursorOffset, 0);

        cursorImage.setImageMatrix(cursorMatrix);

        // Page 0 is selected before the page-change listener is attached, so this initial
        // selection never reaches VouchersPageChangeListener.
        viewPager.setCurrentItem(0);

        viewPager.setOnPageChangeListener(new VouchersPageChangeListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppLogger.info(TAG, "onActivityResult");

        // Both lists refresh on every result, whatever the requestCode or resultCode. For example,
        // the 11 set by VouchersDetailActivity is never checked.
        currentFragment.refresh(true);
        historyFragment.refresh(true);
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.backButton: {
                finishAnimation();
            }
            break;
            case R.id.widget_header_right_text: {
                intent = new Intent(this, H5DetailActivity.class);
                intent.putExtra("type", "4");

                startActivity(intent, false);
            }
            break;
            case R.id.header_title: {
                showFilterPopup();
            }
            break;
            case R.id.voucher_info_button: {
                showConfirmDialog();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The share helper receives the saved state before the base onCreate, which is given the
        // content layout and the header layout.
        helper.onCreate(savedInstanceState, 1);

        super.onCreate(savedInstanceState, R.layout.activity_vouchers, R.layout.t_header_type4);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        helper.onNewIntent(intent);
    }




}
