/*
 * Shows the customer's shopping cart for one business as a pull-to-refresh list that has two
 * modes: checkout, and edit, where rows show quantity controls and the bottom button deletes.
 * initView reads the business id from the launching intent. loadData fetches cart items through
 * ApiClient only while a user is logged in, and onResume and the refresh broadcast clear the
 * select-all flag and total before reloading. The select-all and edit toggles send broadcasts that
 * this same activity receives in onReceiveBroadCast, which redraws the rows so getItemView
 * reapplies isEditing and isFullChecked. Row, dialog, footer and network events go to listener and
 * callback objects built with this activity.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.BusinessRouter;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.ShoppingCartCouponModel;
import com.android.laidianyi.model.ShoppingCartGoodsInfoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.common.LogUtil;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.CollectionUtil;
import com.u1city.module.util.NumberUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.util.ViewUtil;
import com.u1city.module.widget.ExactlyListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShoppingCartActivity extends BaseListActivity implements View.OnClickListener {
    /**
     * Log tag passed to every LogUtil.debug call in this class.
     */
    public String tag = ShoppingCartActivity.class.getSimpleName();

    private String businessId;

    /**
     * While true, getItemView shows the quantity editor instead of the "X" count label, and the
     * bottom button deletes instead of checking out.
     */
    private boolean isEditing = false;
    /**
     * Each row bind forces its checkbox to this value, so any redraw overwrites per-row checks; it
     * is cleared on resume, on the refresh broadcast and on entering edit mode.
     */
    private boolean isFullChecked = false;

    /**
     * 0购物车为初始状态 1点击编辑按钮 2点击全选按钮
     */
    private int operationType = 0;

    /**
     * The same placeholder drawable is used while images load and for rows that have no picture
     * URL.
     */
    DisplayImageOptions displayImageOptions = ImageOptionsFactory.create(R.drawable.bg_no_logo_3);
    double totalPrice = 0.00;
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    List cartItems = new ArrayList();
    /**
     * checkout concatenates these with joinStrings, so any separators must already be inside the
     * elements.
     */
    LinkedList selectedIds = new LinkedList();
    List offShelfGoods;
    List cartItemList = new ArrayList();
    List checkedItems = new ArrayList();
    /**
     * onClick refuses both delete and checkout while selectedCount is zero and shows a toast
     * instead.
     */
    int selectedCount, quantity;

    /**
     * Hidden in initView; it holds a second goods list with its own adapter, item click listener
     * and delete button.
     */
    View footerView;

    private ExactlyListView footerListView;

    FooterGoodsAdapter footerAdapter;

    private LinearLayout bottomBar;
    private TextView checkoutButton;

    /**
     * 购物车选择商品
     */
    final String buildCartParams(List cartItems, int memberType) {
        // Builds form-style pairs joined by '&': cart ids 7 and 9 with memberType 1 give
        // storeCartItems[0].cartItemId=7&storeCartItems[0].checked=true&storeCartItems[1].cartItemId=9&storeCartItems[1].checked=true&tmallShopId=
        // followed by businessId. An empty list returns an empty string with no shop id, even when
        // memberType is 1.
        StringBuffer buffer = new StringBuffer();
        if (CollectionUtil.isEmpty(cartItems)) {
            return buffer.toString();
        }
        for (int i = 0; i < cartItems.size(); i++) {
            if (i > 0) {
                buffer.append(String.format("&"));
            }
            // Only the %s is substituted; the index is concatenated straight into the pattern.
            buffer.append(String.format("storeCartItems[" + i + "].cartItemId=%s", ((ShoppingCartGoodsInfoModel) cartItems.get(i)).getItemCartId() + ""));
            buffer.append(String.format("&storeCartItems[" + i + "].checked=true"));
        }
        if (memberType == 1) {
            buffer.append(String.format("&tmallShopId=" + businessId));
        }
        return buffer.toString();
    }

    /**
     * 删除购物车商品
     */
    private void deleteGoods(String cartIds) {
        // Needs AppSession.customer to be non-null; DeleteGoodsCallback handles the server reply.
        ApiClient.getInstance().deleteCartItems(AppSession.customer.getCustomerId() + "", cartIds, new DeleteGoodsCallback(this, this));
    }

    void deleteCheckedGoods() {
        StringBuffer buffer = new StringBuffer();
        // Joins cart ids with commas and no trailing comma: ids 4, 5 and 6 give "4,5,6", a single
        // id gives "4", and an empty list sends an empty string.
        for (int i = 0; i < checkedItems.size(); i++) {
            buffer.append(((ShoppingCartGoodsInfoModel) checkedItems.get(i)).getItemCartId());
            if (checkedItems.size() > 1) {
                if (i < checkedItems.size() - 1) {
                    buffer.append(",");
                }
            }
        }
        LogUtil.debug(tag, buffer.toString());
        deleteGoods(buffer.toString());
    }

    private void showDeleteConfirmDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // An AlertDialog builds its own layout the first time it is shown, so the custom layout is
        // set after show() to replace it.
        dialog.show();
        dialog.setContentView(R.layout.shopping_cart_delete_goods_dialog);
        dialog.setCanceledOnTouchOutside(true);
        // The cancel view gets ConfirmCartDeleteListener and the ok view gets CancelCartDeleteListener;
        // the ids and the listener names are crossed, so check both before swapping them.
        dialog.getWindow().findViewById(R.id.dialogCancelTv).setOnClickListener(new ConfirmCartDeleteListener(this, dialog));
        dialog.getWindow().findViewById(R.id.dialogOkTv).setOnClickListener(new CancelCartDeleteListener(this, dialog));
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so every view below is reset on each call; an empty value empties
            // its view.
            convertView = LayoutInflater.from(this).inflate(R.layout.shopping_cart_goods_item, null);
        }
        // The adapter index is used as is here, unlike onItemClick, which subtracts the leading
        // list rows first.
        ShoppingCartGoodsInfoModel goodsModel = (ShoppingCartGoodsInfoModel) adapter.getItem(position);
        LogUtil.debug(tag, "model:" + goodsModel.toString());
        ShoppingCartCouponModel[] shoppingCartCouponModels = goodsModel.getCouponList();
        CheckBox cb = (CheckBox) ViewUtil.findView(convertView, R.id.goods_checked_cb);
        ImageView goodsPicView = (ImageView) ViewUtil.findView(convertView, R.id.shopping_cart_goods_pic);
        TextView goodsName = (TextView) ViewUtil.findView(convertView, R.id.shopping_cart_goods_name);
        TextView attributes = (TextView) ViewUtil.findView(convertView, R.id.shopping_cart_goods_attributes);
        TextView goodsPrice = (TextView) ViewUtil.findView(convertView, R.id.shopping_cart_goods_money);
        TextView numberTv = (TextView) ViewUtil.findView(convertView, R.id.shopping_cart_goods_number_tv);
        LinearLayout quantityLayout = (LinearLayout) ViewUtil.findView(convertView, R.id.shopping_cart_modify_option_layout);
        ImageView quantitySubtract = (ImageView) ViewUtil.findView(convertView, R.id.shopping_cart_modify_quantity_subtract);
        ImageView quantityAdd = (ImageView) ViewUtil.findView(convertView, R.id.shopping_cart_modify_quantity_add);
        TextView quantityCount = (TextView) ViewUtil.findView(convertView, R.id.shopping_cart_goods_quantity_count);
        ExactlyListView couponListView = (ExactlyListView) ViewUtil.findView(convertView, R.id.shopping_cart_coupon_list);
        TextView goodsStockTv = (TextView) ViewUtil.findView(convertView, R.id.shopping_cart_goods_count_tip);
        //设置优惠券适配器
        CouponListAdapter couponListAdapter = new CouponListAdapter(this, shoppingCartCouponModels);
        couponListView.setAdapter(couponListAdapter);
        // The tip appears only when stock is below the cart quantity: stock "2" with quantity "3"
        // shows 仅剩2件, while stock "3" with quantity "3" hides it.
        if (NumberUtil.toInt(goodsModel.getStoreCount()) < NumberUtil.toInt(goodsModel.getItemNum())) {
            goodsStockTv.setVisibility(View.VISIBLE);
            goodsStockTv.setText("仅剩" + goodsModel.getStoreCount() + "件");
        } else {
            goodsStockTv.setVisibility(View.GONE);
        }
        if (isEditing) {
            //编辑状态下，显示修改商品状态、数量
            quantityLayout.setVisibility(View.VISIBLE);
            numberTv.setVisibility(View.GONE);
        } else {
            //非编辑状态下，隐藏修改商品状态、数量，显示商品数量
            quantityLayout.setVisibility(View.GONE);
            numberTv.setVisibility(View.VISIBLE);
        }
        // The row's listener is attached before setChecked below, so the check state reaches this
        // row's goods.
        cb.setOnCheckedChangeListener(new CartItemCheckListener(this, goodsModel));
        //是否全选商品
        if (isFullChecked) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }

        // cancelDisplayTask stops a pending load for the recycled view's former URL, which could
        // otherwise replace the placeholder after it is set.
        if (!StringUtil.isEmpty(goodsModel.getPicUrl())) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(goodsModel.getPicUrl(), goodsPicView, displayImageOptions);
        } else {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(goodsPicView);
            goodsPicView.setImageResource(R.drawable.bg_no_logo_3);
        }
        if (!StringUtil.isEmpty(goodsModel.getTitle())) {
            goodsName.setText(goodsModel.getTitle());
        } else {
            goodsName.setText("");
        }
        if (!StringUtil.isEmpty(goodsModel.getSkuProperty())) {
            attributes.setText(goodsModel.getSkuProperty());
            LogUtil.debug(tag, "goodsModel:" + attributes);
        } else {
            attributes.setText("");
        }
        // The price is shown as the model gives it, with ￥ in front: "19.90" becomes ￥19.90.
        if (!StringUtil.isEmpty(goodsModel.getMemberPrice())) {
            goodsPrice.setText("￥" + goodsModel.getMemberPrice());
        } else {
            goodsPrice.setText("");
        }
        // The same quantity feeds two views: "X3" for the label shown outside edit mode and "3"
        // for the editor's count.
        if (!StringUtil.isEmpty(goodsModel.getItemNum())) {
            numberTv.setText("X" + goodsModel.getItemNum());
        } else {
            numberTv.setText("");
        }
        if (!StringUtil.isEmpty(goodsModel.getItemNum())) {
            quantityCount.setText(goodsModel.getItemNum() + "");
        } else {
            quantityCount.setText("");
        }

        // Both listeners are rebound on every bind with this row's count view and goods model, so
        // a recycled row never changes its former goods.
        quantitySubtract.setOnClickListener(new QuantityDecreaseListener(this, quantityCount, goodsModel));
        quantityAdd.setOnClickListener(new QuantityIncreaseListener(this, quantityCount, goodsModel));

        return convertView;
    }

    /**
     * Concatenates with no separator: ["1,", "2"] gives "1,2", and an empty list gives "". Each
     * element must be a String, or the cast throws ClassCastException.
     */
    public String joinStrings(List strings) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < strings.size(); i++) {
            stringBuffer.append((String) strings.get(i));
        }
        return stringBuffer.toString();
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // When no user is logged in, nothing is requested and the list keeps its current contents.
        if (AppSession.isLoggedIn()) {
            ApiClient.getInstance().getCartItems(AppSession.customer.getCustomerId() + "", businessId, new CartLoadCallback(this, this, isRefresh));
        }
    }

    public void showCouponDialog() {
        // show() comes before setContentView for the same reason as in the delete dialog.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setContentView(R.layout.cart_item_coupon_dialog_layout);
        ListView couponListView = (ListView) dialog.getWindow().findViewById(R.id.coupon_list_view);
        CouponDialogAdapter couponDialogAdapter = new CouponDialogAdapter(this);
        couponListView.setAdapter(couponDialogAdapter);
        ImageView dialogCloseIv = (ImageView) dialog.getWindow().findViewById(R.id.dialog_close_iv);
        dialogCloseIv.setOnClickListener(new CloseDialogListener(this, dialog));
        TextView dialogConfirmTv = (TextView) dialog.getWindow().findViewById(R.id.dialog_confirm_tv);
        dialogConfirmTv.setOnClickListener(new ConfirmDialogListener(this, dialog));
    }

    public void checkout() {
        // Sends the concatenated selectedIds for settlement; CheckoutCallback handles the reply.
        ApiClient.getInstance().settleCartItems(AppSession.customer.getCustomerId() + "", joinStrings(selectedIds), new CheckoutCallback(this, this));
    }


    public void handleOffShelfGoods() {
        // It reloads and shows the toast only while the empty-cart view is not visible.
        if (emptyView.getVisibility() != View.VISIBLE) {
            refresh(true);
            ToastUtil.show(this, "所选商品已下架");
        }
    }

    RelativeLayout emptyView;
    LinearLayout emptyLayout;

    @Override
    public void initView() {
        super.initView();
        // The id can be null if the extra is missing; loadData, buildCartParams and the open-store
        // link all use it.
        businessId = getIntent().getStringExtra("businessId");
        TextView titleNameTv = (TextView) findViewById(R.id.shop_base_list_tv_title_name);
        titleNameTv.setText("购物车");
        titleNameTv.setTextSize(20);
        findViewById(R.id.shop_base_list_btn_back).setOnClickListener(this);
        editButton = (TextView) findViewById(R.id.base_list_btn_add_store);
        editButton.setText("编辑");
        editButton.setVisibility(View.VISIBLE);
        editButton.setTextSize(14);
        findViewById(R.id.base_list_btn_add_store).setOnClickListener(this);

        // The header carries the link to the business's store and the tip text view.
        View headerView = LayoutInflater.from(this).inflate(R.layout.shopping_cart_header_item, null);
        headerView.findViewById(R.id.move_goods_to_big_market_tv).setOnClickListener(this);
        headerTipView = (TextView) headerView.findViewById(R.id.header_tip_view);
        ((PullToRefreshListView) pullToRefreshView).getRefreshableView().addHeaderView(headerView);
        footerView = LayoutInflater.from(this).inflate(R.layout.shopping_cart_footer_item, null);
        ((PullToRefreshListView) pullToRefreshView).getRefreshableView().addFooterView(footerView);
        // The footer is attached but hidden until other code makes it visible.
        footerView.setVisibility(View.GONE);
        footerListView = (ExactlyListView) footerView.findViewById(R.id.footer_goods_list);
        footerAdapter = new FooterGoodsAdapter(this);
        footerListView.setAdapter(footerAdapter);
        footerListView.setOnItemClickListener(new GoodsItemClickListener(this));
        TextView footerDeleteBtn = (TextView) footerView.findViewById(R.id.footer_delete_button);
        footerDeleteBtn.setOnClickListener(this);
        setFooter(new LinearLayout(this));
        initListView();
        ((PullToRefreshListView) pullToRefreshView).getRefreshableView().setOnItemClickListener(this);
        findViewById(R.id.shopping_cart_all_check_layout).setOnClickListener(this);
        fullCheckBox = (CheckBox) findViewById(R.id.shopping_cart_all_checkbox);
        totalPriceView = (TextView) findViewById(R.id.cart_price_total);
        // The total starts at ￥0.00, shown bold in red.
        totalPriceView.setText(Html.fromHtml("合计：<font color='#f25d56'><B>￥0.00</B></font>"));
        bottomBar = (LinearLayout) findViewById(R.id.cart_total_money_layout);
        checkoutButton = (TextView) findViewById(R.id.cart_checkout);
        checkoutButton.setOnClickListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.cart_inner_layout);
        TextView emptyTipView = (TextView) findViewById(R.id.shopping_cart_empty_tv);
        emptyTipView.setText(Html.fromHtml("<font color='#444444' >" + "购物车还是空的哦~" + "</font>" + "<font color='#999999'><br><br>" + "快去挑选几件喜欢的宝贝吧~" + "</font>"));
        emptyView = (RelativeLayout) findViewById(R.id.shopping_cart_no_data_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopping_cart_all_check_layout:
                // The edit button's label is set again to match the current mode.
                if (isEditing) {
                    editButton.setText("完成");
                } else {
                    editButton.setText("编辑");
                }
                // The toggle follows the checkbox's visible state, not isFullChecked, so the two
                // end up equal after this branch.
                if (fullCheckBox.isChecked()) {
                    isFullChecked = false;
                    fullCheckBox.setChecked(false);
                } else {
                    isFullChecked = true;
                    fullCheckBox.setChecked(true);
                }
                LogUtil.debug(tag, "fullCheckedCb.isChecked():" + fullCheckBox.isChecked());
                LogUtil.debug(tag, "isFullChecked:" + isFullChecked);

                operationType = 2;

                // onReceiveBroadCast in this activity receives this and redraws the rows, which
                // applies the new isFullChecked to every checkbox.
                Intent intent = new Intent();
                intent.setAction("CHECKBOX_IS_FULL_CHECKED");
                sendBroadcast(intent);
                break;
            case R.id.cart_checkout:
                // The checkout button doubles as the delete button while editing.
                if (isEditing) {
                    //打开删除对话框前先判断被选中的checkbox个数是否为 0
                    if (selectedCount == 0) {
                        ToastUtil.show(this, "请选择要删除的商品哦~");
                    } else {
                        showDeleteConfirmDialog();
                    }
                    LogUtil.debug(tag, "cartItemList.size():" + cartItemList.size());
                } else {
                    if (selectedCount == 0) {
                        ToastUtil.show(this, "请选择要结算的商品哦~");
                        return;
                    }
                    checkout();
                }
                break;
            case R.id.shop_base_list_btn_back:
                finishAnimation();
                break;
            case R.id.base_list_btn_add_store:

                // Entering edit mode hides the totals bar with INVISIBLE, keeping its space, and
                // clears select-all. Leaving it reloads the cart from the server.
                if (!isEditing) {
                    editButton.setText("完成");
                    isEditing = true;
                    operationType = 1;
                    bottomBar.setVisibility(View.INVISIBLE);
                    checkoutButton.setText("删除");
                    isFullChecked = false;
                } else {
                    editButton.setText("编辑");
                    isEditing = false;
                    operationType = 1;
                    bottomBar.setVisibility(View.VISIBLE);
                    checkoutButton.setText("去结算");
                    refresh(true);
                    adapter.notifyDataSetChanged();
                }
                // The select-all box is synced after both branches; when leaving edit mode,
                // isFullChecked keeps whatever value it had.
                if (isFullChecked) {
                    fullCheckBox.setChecked(true);
                } else {
                    fullCheckBox.setChecked(false);
                }
                Intent intentEdit = new Intent();
                intentEdit.setAction("EDIT_OR_SAVE_SHOPPING_CART_GOODS_INGO");
                sendBroadcast(intentEdit);

                break;
            case R.id.move_goods_to_big_market_tv:
                // The business id string is converted to an int for the store route.
                BusinessRouter.openStore(this, NumberUtil.toInt(businessId), "");
                break;

            case R.id.footer_delete_button:

                // Deletes the goods held in checkedItems through deleteGoods.
                deleteCheckedGoods();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These are the three actions onReceiveBroadCast handles; the first two are sent by
        // onClick in this activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("EDIT_OR_SAVE_SHOPPING_CART_GOODS_INGO");
        filter.addAction("CHECKBOX_IS_FULL_CHECKED");
        filter.addAction("REFRESH_SHOPPING_CART");
        setIntentFilter(filter);

        // The base activity gets both the content layout and the title layout.
        super.onCreate(savedInstanceState, R.layout.shopping_cart_activity, R.layout.title_shopping_cart);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ApiClient requests tied to this activity are cancelled after the base teardown.
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Two list rows come before the first adapter item, so position 2 maps to item 0; with 5
        // items, position 7 gives 7-2=5, which is past the end and returns early.
        if (position < 2 || position - 2 >= adapter.getCount()) {
            return;
        }
        ShoppingCartGoodsInfoModel goodsModel = (ShoppingCartGoodsInfoModel) adapter.getItem(position - 2);
        BusinessRouter.openGoodsDetail(this, NumberUtil.toInt(goodsModel.getLocalItemId()), NumberUtil.toInt(goodsModel.getItemType()));
    }

    TextView totalPriceView, headerTipView, editButton;
    CheckBox fullCheckBox;

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        String action = intent.getAction();
        if ("EDIT_OR_SAVE_SHOPPING_CART_GOODS_INGO".equals(action)) {
            adapter.notifyDataSetChanged();

        } else if ("CHECKBOX_IS_FULL_CHECKED".equals(action)) {
            adapter.notifyDataSetChanged();

        } else if ("REFRESH_SHOPPING_CART".equals(action)) {
            // Applies the same reset and reload as onResume.
            isFullChecked = false;
            totalPrice = 0.00;
            refresh(true);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen clears select-all and the running total, then reloads the
        // cart.
        isFullChecked = false;
        totalPrice = 0.00;
        refresh(true);
        adapter.notifyDataSetChanged();
    }

}
