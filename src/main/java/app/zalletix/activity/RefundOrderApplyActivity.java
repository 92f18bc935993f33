/*
 * Runs the screen where a customer applies for, or edits, a return of goods or a refund of money
 * on an order. The "ReasonType" extra picks one of four cases: 0 is a new return, 1 a new refund,
 * 2 an edited return and 3 an edited refund. getRefundMode folds these into goods mode (0) or
 * money mode (1), which sets the labels, the picture section, the reason list that is requested
 * and the submit path. initView reads the intent and builds the views; initData then loads the
 * reasons and either the refund account (new cases) or the current refund status (edits), and in
 * goods mode it fills in the goods summary. On submit, the reason and the account are checked;
 * with no pictures held the request goes straight to submitRefundGoods or submitRefundMoney, while
 * with pictures the method starts their uploads and does not submit itself.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.common.RefundAccountForm;
import com.android.laidianyi.model.OrderGoodsModel;
import com.android.laidianyi.model.OrderModel;
import com.android.laidianyi.model.RefundAccountModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.AppLogger;
import com.u1city.module.common.photo.PhotoPicker;
import com.u1city.module.common.photo.PhotoPickerDialog;
import com.u1city.module.util.BitmapUtil;
import com.u1city.module.util.ClickGuard;
import com.u1city.module.util.CollectionUtil;
import com.u1city.module.util.NumberUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.widget.ExactlyGridView;
import com.u1city.module.widget.ExactlyListView;
import com.u1city.module.widget.ListPickerDialog;
import com.u1city.module.widget.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * onClick below dispatches on the view id for every click target registered here: the back button,
 * the reason row, the submit button and the goods detail toggle.
 */
public class RefundOrderApplyActivity extends BaseActivity implements View.OnClickListener {

    private ExactlyListView goodsListView;
    private View footerView;
    private View goodsExpandView;
    private PhotoPicker photoPicker;
    private PhotoPickerDialog photoPickerDialog;
    private ListPickerDialog reasonDialog;
    LoadingDialog loadingDialog;
    RefundAccountForm accountSelector;
    TextView reasonText;
    /**
     * 0 = new return, 1 = new refund, 2 = edit return, 3 = edit refund, as the titles in initView
     * show; any other value falls into goods mode and gets no title.
     */
    int reasonType;
    private TextView titleText;
    private TextView reasonLabel;
    private EditText remarkEdit;
    private TextView paymentText;
    private TextView refundAmountLabel;
    private TextView submitButton;
    /**
     * Picked pictures, read back by the keys 0 through size-1 in submitApplication; picUrls holds
     * the URL strings that submitRefundGoods joins with commas.
     */
    SparseArray bitmaps;
    ArrayList picUrls;
    private LinearLayout picSection;
    private View picDivider;
    private ExactlyGridView picGridView;
    PicGridAdapter picAdapter;
    /**
     * 当前选择的原因对应的 id
     */
    private int selectedReasonId;

    OrderModel order;

    private RefundAccountModel refundAccount;

    private LinearLayout refundAccountLayout;

    private LinearLayout goodsLayout;

    private LinearLayout detailToggleLayout;

    private TextView expectedRefundText;

    private TextView detailToggleText;
    /**
     * Always two decimals, e.g. 90 gives "90.00" and 12.5 gives "12.50".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    int pendingCount = 0;
    /**
     * Only submitRefundGoods sends this. It stays "0" for new returns and for type 3, and takes
     * the order's goods id for type 2.
     */
    private String reasonCode = "0";
    RefundAccountModel newRefundAccount = new RefundAccountModel();

    int uploadCount = 0;

    private ClickGuard submitGuard = new ClickGuard();
    /**
     * Keys are reason ids and values are reason texts, as selectReasonByText reads them;
     * reasonList holds the texts shown in the picker, and showReasonPicker needs both to be
     * non-empty.
     */
    SparseArray reasonMap = new SparseArray();
    List reasonList = new ArrayList();
    View.OnClickListener addPhotoListener = new AddPhotoClickListener(this);
    View.OnClickListener removePhotoListener = new RemovePhotoClickListener(this);

    @Override
    protected void onCreate(Bundle savedState) {
        // This action is the one onReceiveBroadCast checks; the filter is handed over before
        // super.onCreate, which receives the content and title layouts.
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFUND_ACCOUNT_UPDATE_SUCCESS");
        setIntentFilter(filter);
        super.onCreate(savedState, R.layout.refund_order_apply, R.layout.title_refund_apply);

    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);

        if ("REFUND_ACCOUNT_UPDATE_SUCCESS".equals(intent.getAction())) {
            // New applications (types 0 and 1) reload the account, and everything from 2 up
            // reloads the status; loadRefundStatus sends no request for values other than 2 and 3.
            if (this.reasonType < 2) {
                loadRefundAccount();
            } else {
                loadRefundStatus();
            }
        }
    }


    private void uploadPhoto(Bitmap bmp) {

        // Both are initialised before AppSession.customer is read for the file name.
        AppSession.init(this);
        ApiClient.getInstance().init(this);

        // For example, account "u1" at time 12345 gives "u1_12345_self_photo.jpg".
        final String imageName = AppSession.customer.getAccount() + "_" + new Date().getTime() + "_self_photo.jpg";

        ApiClient.getInstance().uploadImage(BitmapUtil.toBase64(bmp), imageName, new PhotoUploadCallback(this, this));

    }

    private void selectReasonByText(String text) {
        if (text != null) {
            // The scan covers the whole map, so with duplicate texts the last match wins; with no
            // match or null text, selectedReasonId keeps its earlier value (0 at first).
            for (int i = 0; i < reasonMap.size(); i++) {
                if (text.equals(reasonMap.valueAt(i))) {
                    selectedReasonId = reasonMap.keyAt(i);
                }
            }
        }
    }

    private void initGoodsViews() {

        goodsLayout = (LinearLayout) findViewById(R.id.refund_apply_price);
        detailToggleLayout = (LinearLayout) findViewById(R.id.refund_apply_goods);
        expectedRefundText = (TextView) findViewById(R.id.refund_apply_expected);
        detailToggleText = (TextView) findViewById(R.id.refund_apply_toggle);
        goodsListView = (ExactlyListView) findViewById(R.id.refund_apply_order_goods);

        goodsExpandView = findViewById(R.id.refund_apply_expand);

        // Inflated without a parent and added as a footer; initData calls initGoodsViews only
        // while goodsLayout is null, so the footer is added once.
        footerView = LayoutInflater.from(this).inflate(R.layout.refund_apply_order_footer, null);

        goodsListView.addFooterView(footerView);

        detailToggleLayout.setOnClickListener(this);
    }

    private void bindOrderInfo() {
        goodsLayout.setVisibility(View.VISIBLE);

        findViewById(R.id.refund_apply_pic_divider).setVisibility(View.GONE);

        // Index 7 of this prefix is the ￥ sign, so the coloured part starts at the currency sign.
        String refundText = "预计退款金额：￥" + priceFormat.format(calculateRefundAmount());
        SpannableStringBuilder refundSpan = StringUtil.colorText(refundText, "#f25d56", 7);
        expectedRefundText.setText(refundSpan);

        OrderGoodsModel[] items = order.getItemList();
        if (items != null) {
            // With a null or empty item array no adapter is set.
            if (items.length > 0) {
                goodsListView.setAdapter(new GoodsListAdapter(this, this, Arrays.asList(items)));
            }
        }

        TextView footerPaymentText = (TextView) footerView.findViewById(R.id.social_confirm_payment);

        String paymentText = "订单优惠：￥" + order.getCouponValue() + "，实付款：￥" + order.getPayment();

        // start is the index of the comma before "实付款"; the second ￥ sits at start + 5. For
        // example, a coupon value "10" gives start 8, and the second colouring begins at 13.
        int start = ("订单优惠：￥" + order.getCouponValue()).length();

        SpannableStringBuilder paymentSpan = StringUtil.colorText(paymentText, "#f25d56", 5, start);
        StringUtil.colorText(paymentSpan, "#f25d56", start + 5);
        footerPaymentText.setText(paymentSpan);
    }

    /**
     * Sums (product price − average coupon discount) × quantity over all items, using the selected
     * count for type 0 and the return count for type 2; other types add nothing. Example: price
     * 50, discount 5, 2 selected gives 90.
     */
    private double calculateRefundAmount() {
        double amount = 0;
        OrderGoodsModel[] goods = order.getItemList();
        if (goods != null) {
            for (int i = 0; i < goods.length; i++) {
                OrderGoodsModel good = goods[i];
                double price = good.getProductPrice() - good.getAvgCouponDiscountFee();
                if (reasonType == 0) {
                    amount += price * good.getSeletedNum();
                } else if (reasonType == 2) {
                    amount += price * good.getReturnNum();
                }
            }
        }
        return amount;
    }

    private void loadPictures() {
        String urls[] = order.getPicInfoList();
        if (urls != null) {
            for (int i = 0; i < urls.length; i++) {
                // Each URL is loaded asynchronously, and its index i is passed to the listener
                // with it.
                ImageLoader.getInstance().loadImage(urls[i], new PicLoadListener(this, i));
            }
        }
    }

    private void initPaymentViews() {

        findViewById(R.id.refund_apply_reason_layout).setOnClickListener(this);

        submitButton = (TextView) findViewById(R.id.refund_apply_form_submit);
        submitButton.setOnClickListener(this);

        reasonText = (TextView) findViewById(R.id.refund_apply_reason_text);

        reasonLabel = (TextView) findViewById(R.id.refund_apply_reason_label);
        remarkEdit = (EditText) findViewById(R.id.refund_apply_remark);
        paymentText = (TextView) findViewById(R.id.refund_apply_payment_text);
        refundAmountLabel = (TextView) findViewById(R.id.refund_apply_refund_label);

        refundAccountLayout = (LinearLayout) findViewById(R.id.refund_apply_account_layout);

        // The payment is shown as the order returns it, not through priceFormat.
        paymentText.setText("￥" + order.getPayment());
    }

    private void initPhotoPicker() {
        photoPicker = new PhotoPicker(this, "/LDY");
        // Cropping is on; camera and gallery results come back through onActivityResult, which
        // forwards them to this picker.
        photoPicker.setCropEnabled(true);
        photoPicker.setOnPhotoPickedListener(new PhotoPickCallback(this));
    }

    private void initTitleBar() {

        titleText = (TextView) findViewById(R.id.common_title_text);
        titleText.setTextSize(20);

        ImageButton backButton = (ImageButton) findViewById(R.id.common_title_back_button);
        backButton.setOnClickListener(this);
    }

    private void initPictureViews() {
        // A fresh map and list on each initView call, so pictures from an earlier setup are not
        // kept.
        bitmaps = new SparseArray();
        picUrls = new ArrayList();

        picGridView = (ExactlyGridView) findViewById(R.id.refund_apply_mood_picture_grid);
        picAdapter = new PicGridAdapter(this);

        picGridView.setAdapter(picAdapter);

        picSection = (LinearLayout) findViewById(R.id.refund_apply_picture_section);
        picDivider = findViewById(R.id.refund_apply_picture_divider);

    }

    private void initAccountViews() {
        // The account section is shown in every mode.
        refundAccountLayout.setVisibility(View.VISIBLE);
        accountSelector = new RefundAccountForm(this);

    }

    private void loadRefundAccount() {
        ApiClient.getInstance().getRefundAccount(AppSession.customer.getCustomerId() + "", new RefundAccountCallback(this, this));
    }


    /**
     * 先上传已选图片，没有图片时直接提交
     */
    private void submitApplication() {
        // Both are reset before any upload starts, so state left from an earlier submit attempt
        // does not carry into this one.
        uploadCount = 0;
        picUrls.clear();
        if (bitmaps.size() > 0) {
            for (int i = 0; i < bitmaps.size(); i++) {
                // Each stored bitmap is uploaded, and submitByType is not called from here in this
                // branch.
                uploadPhoto((Bitmap) bitmaps.get(i));
            }
        } else if (bitmaps.size() == 0) {
            submitByType();
        }
    }

    final String getRefundTypeCode() {
        // "2" only when editing a refund and "0" otherwise; submitRefundGoods works out its own
        // code the same way for type 2.
        return reasonType == 3 ? "2" : "0";
    }

    private void submitRefundMoney() {

        // The reason id is resolved from the displayed text at submit time, so a prefilled saved
        // reason also maps to an id.
        selectReasonByText(reasonText.getText().toString());

        ApiClient.getInstance().submitRefundMoney(AppSession.customer.getCustomerId() + "", order.getTid(), selectedReasonId + "",
                remarkEdit.getText().toString().trim(), getRefundTypeCode(), order.getMoneyId(), refundAccount, new SubmitMoneyCallback(this, this));

    }

    private void submitRefundGoods() {
        String refundType = "0";
        if (reasonType == 2) {
            refundType = "2";
        }

        // Builds {"ItemInfo":[{"itemOrderId":…, "itemNum":"2"}, …]}, one entry per order item;
        // itemNum is the selected count for type 0 and the return count for the other types.
        ArrayList infoList = new ArrayList();
        for (int i = 0; i < order.getItemList().length; i++) {
            HashMap infoMap = new HashMap();
            infoMap.put("itemOrderId", order.getItemList()[i].getItemOrderId());

            if (reasonType == 0) {
                infoMap.put("itemNum", order.getItemList()[i].getSeletedNum() + "");
            } else {
                infoMap.put("itemNum", order.getItemList()[i].getReturnNum() + "");
            }

            infoList.add(infoMap);
        }
        HashMap hashMap = new HashMap();
        hashMap.put("ItemInfo", infoList);
        String itemInfo = JSON.toJSONString(hashMap);


        // Joins the URLs with commas and no trailing comma: ["a","b"] gives "a,b", and no pictures
        // gives "".
        StringBuffer picInfoBuilder = new StringBuffer();
        for (int i = 0; i < picUrls.size(); i++) {
            picInfoBuilder.append((String) picUrls.get(i));
            if (i != picUrls.size() - 1) {
                picInfoBuilder.append(",");
            }
        }

        String picInfo = picInfoBuilder.toString();
        AppLogger.debug("api4", "picInfo:" + picInfo);
        AppLogger.debug("api4", "urlList.size():" + picUrls.size());

        selectReasonByText(reasonText.getText().toString());

        ApiClient.getInstance().submitRefundGoods(AppSession.customer.getCustomerId(), order.getTid(), selectedReasonId + "",
                remarkEdit.getText().toString().trim(), itemInfo, picInfo,
                refundType, reasonCode + "", order.getTmallShopId(), refundAccount, new SubmitGoodsCallback(this, this));
    }

    /**
     * 0 为退货，1 为退款
     */
    final int getRefundMode() {
        // Types 0 and 2 map to 0 and types 1 and 3 map to 1; any other value stays 0, so the
        // result is always 0 or 1.
        int mode = 0;
        if (reasonType == 0) {
            mode = 0;
        } else if (reasonType == 1) {
            mode = 1;
        } else if (reasonType == 2) {
            mode = 0;
        } else if (reasonType == 3) {
            mode = 1;
        }
        return mode;
    }


    private void showReasonPicker() {
        // Until the reasons have been loaded, a tap on the reason row does nothing.
        if (CollectionUtil.isEmpty(reasonList) || reasonMap.size() <= 0) {
            return;
        }

        String title = getRefundMode() == 0 ? "请选择退货原因" : "请选择退款原因";

        // The dialog is built once; title, items and initial selection are fixed from the first
        // opening. For edits it preselects the saved reason by its position in the listed items.
        if (reasonDialog == null) {
            reasonDialog = new ListPickerDialog(this);
            reasonDialog.getTitleView().setText(title);
            reasonDialog.setItems(reasonList);
            reasonDialog.setOnItemSelectListener(new ReasonSelectListener(this));
            if (reasonType == 2 || reasonType == 3) {
                String reason = order.getBackReason();
                int position = reasonList.indexOf(reason);
                if (position != -1) {
                    reasonDialog.getPickerView().setSelected(position);
                }
            }
        }

        reasonDialog.show();
    }

    private void loadRefundStatus() {
        // Edits of a return query mode 0 with the goods id, and edits of a refund query mode 1
        // with the money id.
        int mode = 0;
        String id = null;
        if (reasonType == 2) {
            id = order.getGoodsId();
            mode = 0;
        } else if (reasonType == 3) {
            id = order.getMoneyId();
            mode = 1;
        } else {
            return;
        }
        ApiClient.getInstance().getRefundDetail(order.getCustomerId(), mode, id, new RefundStatusCallback(this, this));
    }

    final void submitByType() {
        // getRefundMode only returns 0 or 1, so the default branch is never taken.
        int mode = getRefundMode();
        switch (mode) {
            case 0:
                submitRefundGoods();
                break;
            case 1:
                submitRefundMoney();
                break;
            default:
                break;
        }
    }

    public void showPhotoPickerDialog() {
        // Created on first use and reused afterwards, sharing the single photoPicker.
        if (photoPickerDialog == null) {
            photoPickerDialog = new PhotoPickerDialog(this, photoPicker);
        }
        photoPickerDialog.show();

    }

    public void showPhotoOptionDialog(final int position) {
        // show() runs first so the dialog window exists; setting the content view afterwards
        // replaces its default layout with the custom one.
        final AlertDialog photoDialog = new AlertDialog.Builder(this).create();
        photoDialog.show();
        photoDialog.getWindow().setContentView(R.layout.t_dialog_show_image);
        // The dialog is full width and as tall as its content.
        photoDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView removeOption = (TextView)photoDialog.getWindow().findViewById(R.id.camera_type);
        // The position is handed over so the remove option acts on the picture that was tapped.
        removeOption.setOnClickListener(new RemovePhotoOptionListener(this, position, photoDialog));

        TextView keepOption = (TextView)photoDialog.getWindow().findViewById(R.id.SDCard_type);
        keepOption.setOnClickListener(new KeepPhotoOptionListener(this, photoDialog));
    }

    public void showSubmitSuccessDialog(final String message, final String toastHint) {
        final AlertDialog successDialog = new AlertDialog.Builder(this).create();
        successDialog.show();
        successDialog.getWindow().setContentView(R.layout.goodsdetial_model);
        successDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView dialogText = (TextView)successDialog.getWindow().findViewById(R.id.content);
        // Types 2 and 3 are edits, so they get the short "saved" text; new applications get the
        // longer "submitted" message.
        if (reasonType > 1) {
            dialogText.setText("修改成功");
        } else {
            dialogText.setText("申请提交成功，商家会尽快为您处理，请耐心等待~");
        }
        dialogText = (TextView)successDialog.getWindow().findViewById(R.id.common_confirm_button);
        dialogText.setOnClickListener(new SubmitSuccessListener(this, message, successDialog));
    }

    public void loadReasonList() {
        // The list is requested for the current mode, and its result feeds reasonMap and
        // reasonList.
        ApiClient.getInstance().getReasonList(AppSession.customer.getCustomerId(), getRefundMode(), new ReasonListCallback(this, this));
    }

    @Override
    public void initData() {
        super.initData();

        // Reasons are requested first; the account or status request follows on the same split as
        // onReceiveBroadCast.
        loadReasonList();

        if (reasonType < 2) {
            loadRefundAccount();
        } else {
            loadRefundStatus();
        }

        // The goods summary and refund estimate exist only in goods mode; the null check keeps the
        // view setup to a single run if initData is called again.
        if (getRefundMode() == 0) {
            if (goodsLayout == null) {
                initGoodsViews();
            }
            bindOrderInfo();
        }

    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        // reasonType and order are read here, and every later step in this class depends on them.
        reasonType = NumberUtil.toInt(intent.getStringExtra("ReasonType"));
        order = (OrderModel) intent.getSerializableExtra("OrderModel");

        loadingDialog = new LoadingDialog(this);

        initTitleBar();//顶部

        initPaymentViews();//主要内容(包含退款退货等的description)

        initPictureViews();//图片

        initPhotoPicker();

        // Goods mode shows the picture grid and return wording, and money mode hides the pictures
        // and uses refund wording.
        if (getRefundMode() == 0) {
            reasonLabel.setText("退货原因：");
            reasonText.setText("请选择退货原因");
            remarkEdit.setHint("请填写退货说明");
            picGridView.setVisibility(View.VISIBLE);
            picSection.setVisibility(View.VISIBLE);
            picDivider.setVisibility(View.VISIBLE);
        } else if (getRefundMode() == 1) {
            reasonLabel.setText("退款原因：");
            reasonText.setText("请选择退款原因");
            remarkEdit.setHint("请填写退款说明");
            picGridView.setVisibility(View.GONE);
            picSection.setVisibility(View.GONE);
            picDivider.setVisibility(View.GONE);
            refundAmountLabel.setText("退款金额：");
        }

        if (this.reasonType == 0) {
            titleText.setText("申请退货");
            submitButton.setText("提交申请");
            reasonCode = "0";
        } else if (this.reasonType == 1) {
            titleText.setText("申请退款");
            submitButton.setText("提交申请");
        } else if (this.reasonType == 2) {
            titleText.setText("修改申请");
            submitButton.setText("保存修改");
            // For edits the saved remark and reason are prefilled, so the reason text no longer
            // equals the placeholder and submit passes the reason check without reopening the
            // picker.
            StringUtil.setText(remarkEdit, order.getBackRemark());
            StringUtil.setText(reasonText, order.getBackReason());
            reasonCode = order.getGoodsId();
            loadPictures();
        } else if (reasonType == 3) {
            titleText.setText("修改申请");
            submitButton.setText("保存修改");
            StringUtil.setText(remarkEdit, order.getRefundRemark());
            StringUtil.setText(reasonText, order.getRefundReason());
            this.loadPictures();
        }

        initAccountViews();
    }

    /**
     * 添加照片回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the photo picker along with the request code.
        photoPicker.handleActivityResult(data, requestCode);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.common_title_back_button:
                finishAnimation();
                break;
            case R.id.refund_apply_reason_layout:
                showReasonPicker();
                break;
            case R.id.refund_apply_form_submit:
                // Rapid repeat taps are dropped before anything else runs.
                if (submitGuard.isFastClick()) {
                    break;
                }
                // The loading dialog goes up before the checks, and each failing branch dismisses
                // it; on success it stays shown while the upload or submit runs.
                loadingDialog.show();
                // The reason counts as unselected while its text still equals the placeholder that
                // initView set.
                if ("请选择退货原因".equals(reasonText.getText().toString())) {
                    ToastUtil.show(this, "请选择退货原因");
                    loadingDialog.dismiss();
                    break;
                }
                if ("请选择退款原因".equals(reasonText.getText().toString())) {
                    ToastUtil.show(this, "请选择退款原因");
                    loadingDialog.dismiss();
                    break;
                }
                // The account is collected from the form and kept in refundAccount, which both
                // submit methods send.
                refundAccount = accountSelector.collectRefundAccount();
                if (accountSelector.validate(refundAccount)) {
                    submitApplication();
                } else {
                    loadingDialog.dismiss();
                }
                break;
            case R.id.refund_apply_goods:
                // Toggles the goods list, the expand view, the arrow icon and the label together,
                // using the list's current visibility as the state.
                if (goodsListView.getVisibility() == View.VISIBLE) {
                    goodsListView.setVisibility(View.GONE);
                    detailToggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.commodity_arrow, 0);
                    detailToggleText.setText("详情");
                    goodsExpandView.setVisibility(View.GONE);
                } else {
                    goodsListView.setVisibility(View.VISIBLE);
                    detailToggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.commodity_arrow_expand, 0);
                    detailToggleText.setText("收起");
                    goodsExpandView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
