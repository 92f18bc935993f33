/*
 * Runs a product search screen in one of two modes. In the default mode it searches the store's
 * goods. In the category mode, entered when the launching intent carries a positive businessId, it
 * also shows a left drawer of goods types that came in the intent. initView wires the search box,
 * the history list, the result grid and the four order buttons. loadData, reached through the base
 * class's refresh and paging, reads the keyword from the search box and calls searchGoods or
 * searchGoodsByCategory depending on sourceMode. orderType, subOrderType, parentTypeId,
 * childTypeId and keyword are read on every load, and showHistory and showResults switch between
 * the history panel and the result panel.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.adapter.CategoryAdapter;
import com.android.laidianyi.adapter.FavorAdapter;
import com.android.laidianyi.adapter.SearchHistoryAdapter;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.common.SearchHistoryManager;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.common.AppLogger;
import com.u1city.module.model.GoodsTypeModel;
import com.u1city.module.pulltorefresh.PullToRefreshHeadableGridView;
import com.u1city.module.util.DimensUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.widget.ClearEditText;
import com.u1city.module.widget.HeadableGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseListActivity implements
        View.OnClickListener {
    // 区分搜索模式，值为0是默认模式,值为1是分类搜索模式
    int sourceMode = 0;

    ImageButton backButton;

    ClearEditText searchInput;
    ClearEditText keywordInput;
    ImageView iconView;

    TextView categoryText;
    ImageView categoryButton;

    // 历史记录
    private View footerView;
    private ListView historyList;
    SearchHistoryAdapter historyAdapter;
    private LinearLayout resultLayout;

    // 上面筛选按钮
    private LinearLayout optionsLayout;
    private View dividerView;

    TextView cancelButton;

    // 搜索框关键词
    String keyword = "";
    // 搜索结果类型
    int[] orderTypes = new int[]{0, 2, 3, 1};
    // 排序
    int[] orderButtonIds = new int[]{R.id.orderButtonZh, R.id.orderButtonXl,
            R.id.orderButtonJg, R.id.orderButtonPc};
    /**
     * Current order code, compared in loadData against orderTypes[3] to decide whether
     * subOrderType is sent.
     */
    int orderType = 0;
    /**
     * Sent to the server only while orderType equals orderTypes[3]; in every other case loadData
     * sends 0 in its place.
     */
    int subOrderType = 0;
    boolean enabled = true;
    // 店铺id
    int businessId = 0;
    // 父子分类id
    int parentTypeId = 0;
    int childTypeId = 0;
    // 分类名
    String typeName = "";
    // 店铺的商品分类
    private List goodsTypes = Collections.synchronizedList(new ArrayList());
    /**
     * Built on the initial empty list; initCategoryDrawer creates a new adapter over the list
     * taken from the intent.
     */
    private CategoryAdapter categoryAdapter = new CategoryAdapter(this,
            goodsTypes);
    // 侧滑抽屉的布局
    private DrawerLayout drawerLayout;
    // 分类listview
    private ExpandableListView categoryList;
    private LinearLayout drawerContent;

    private HeadableGridView gridView;
    private LayoutInflater inflater;

    /**
     * Applies a drawer pick, where -1 means nothing is chosen at that level. Group and subtype ids
     * are parsed with Integer.parseInt, so a non-numeric id throws. If a child is picked and the
     * group has sub-types, the child id is stored and the screen refreshes. Without a child, it
     * refreshes only when the group's total is 0 or less. Otherwise parentTypeId and typeName are
     * still updated, but no refresh runs.
     */
    final void selectCategory(int groupPosition, int childPosition) {
        if (groupPosition > -1) {
            GoodsTypeModel typeModel = (GoodsTypeModel) goodsTypes.get(groupPosition);
            if (typeModel != null) {
                parentTypeId = Integer.parseInt(typeModel.getId());//父分类id;
                typeName = typeModel.getName();
                /**
                 * 子菜单id != 全部 ==》显示子菜单名
                 * 子菜单id ==全部 ==》显示父菜单名
                 */

                if (childPosition > -1 && typeModel.getSubGoodsTypes() != null && typeModel.getSubGoodsTypes().size() > 0) {
                    GoodsTypeModel.SubGoodsTypeModel subTypeModel = (GoodsTypeModel.SubGoodsTypeModel) typeModel
                            .getSubGoodsTypes().get(childPosition);
                    childTypeId = Integer.parseInt(subTypeModel.getId());//子分类id
                    // A subtype named "全部" keeps the parent's name in the label, so picking "全部"
                    // under a group named "Shoes" shows the parent name "Shoes".
                    if (!subTypeModel.getName().equals("全部")) {
                        typeName = subTypeModel.getName();
                    }
                    if (drawerLayout != null) {
                        drawerLayout.closeDrawer(drawerContent);
                    }
                    categoryText.setVisibility(View.VISIBLE);
                    categoryText.setText(StringUtil.colorText("当前分类：" + typeName, "#f5463f", 5));
                    // refresh(true) restarts paging and ends in loadData, which sends the new
                    // parentTypeId and childTypeId.
                    refresh(true);
                } else if (typeModel.getTotal() <= 0) {
                    // total 该分类的 下面 所有商品数量
                    if (drawerLayout != null) {
                        drawerLayout.closeDrawer(drawerContent);
                    }
                    categoryText.setVisibility(View.VISIBLE);
                    categoryText.setText(StringUtil.colorText("当前分类：" + typeName, "#f5463f", 5));
                    refresh(true);
                }
            }
        }
    }

    /**
     * SHOW_FORCED raises the soft keyboard even though the view has not been tapped; initView uses
     * it so typing can start at once.
     */
    private void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    private View.OnClickListener buttonListener = new SearchOrderClickListener(this);

    /**
     * Hides the history list, reveals the result layout and drops the keyboard; loadData calls it
     * before every request.
     */
    private void showResults() {
        historyList.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    /**
     * The footer holds the clear-history button, so it is shown only while the adapter has at
     * least one history entry. An empty list or a null list hides it.
     */
    final void showHistory() {
        historyList.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        if (historyAdapter.getHistoryList() != null && historyAdapter.getHistoryList().size() > 0) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示空页面
     */
    private void showEmptyView() {
        ((ImageView) findViewById(R.id.ivEmpty))
                .setImageResource(R.drawable.img_search_error);
        ((TextView) findViewById(R.id.tvEmpty))
                .setText("没找到合适的商品，换个其他词试试吧～");
    }

    private View.OnClickListener historyListener = new SearchHistoryClickListener(this);

    private TextView.OnEditorActionListener editorListener = new SearchEditorActionListener(this);

    /**
     * Uses the search box's window token, so it closes the keyboard no matter which field opened
     * it. The isActive check skips the call when no input method is active.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) searchInput
                .getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(
                    searchInput.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Must run after businessId is read, because the price-order button's visibility depends on
     * it. All four order buttons share one listener, which tells them apart by view id.
     */
    private void bindButtons() {
        optionsLayout = (LinearLayout) findViewById(R.id.optionsLayout);
        dividerView = findViewById(R.id.dividerView);
        Button zhButton = (Button) findViewById(R.id.orderButtonZh);
        Button jgButton = (Button) findViewById(R.id.orderButtonJg);
        Button xlButton = (Button) findViewById(R.id.orderButtonXl);
        Button pcButton = (Button) findViewById(R.id.orderButtonPc);
        iconView = (ImageView) findViewById(R.id.iconView);

        //当businessId 大于0进行了店铺的判断所有"品牌汇"隐藏
        if (businessId > 0) {
            jgButton.setVisibility(View.GONE);
        }
        zhButton.setOnClickListener(buttonListener);
        jgButton.setOnClickListener(buttonListener);
        xlButton.setOnClickListener(buttonListener);
        pcButton.setOnClickListener(buttonListener);
        // The mark beside the price order is drawn at its own size.
        pcButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_prompt), null);
    }

    @Override
    public void initData() {
    }

    /**
     * The order of steps matters here. super.initView must come first, because it creates
     * pullToRefreshView. businessId is read before bindButtons, which checks it. The footer is
     * added before setAdapter, which older ListView versions require.
     */
    @Override
    public void initView() {
        super.initView();
        inflater = LayoutInflater.from(this);
        Intent intent = getIntent();
        businessId = intent.getIntExtra("businessId", 0);

        categoryButton = (ImageView) findViewById(R.id.ivShowCategory);
        categoryButton.setOnClickListener(this);
        categoryText = (TextView) findViewById(R.id.tvCategoryName);
        backButton = (ImageButton) findViewById(R.id.topbar_back_btn);
        backButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.ivCancelSearch);
        cancelButton.setOnClickListener(this);

        searchInput = (ClearEditText) findViewById(R.id.searchInput);
        searchInput.setOnEditorActionListener(editorListener);
        searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        // Asks for the keyboard at once; requestFocus on the same field follows further down.
        showKeyboard(searchInput);

        // pullToRefreshView comes from BaseListActivity and must already exist, so super.initView() has
        // to run before this cast.
        gridView = ((PullToRefreshHeadableGridView) pullToRefreshView).getRefreshableView();

        historyList = (ListView) findViewById(R.id.lvResult);
        //ListView 的footerview
        footerView = inflater.inflate(R.layout.product_search_history_cat_item,
                null);
        footerView.findViewById(R.id.btnClearHistory).setOnClickListener(this);
        historyList.addFooterView(footerView);

        historyAdapter = new SearchHistoryAdapter(this);
        historyAdapter.setHistoryClickListener(historyListener);
        historyList.setAdapter(historyAdapter);

        resultLayout = (LinearLayout) findViewById(R.id.historyLayout);
        keywordInput = (ClearEditText) findViewById(R.id.keywordInput);

        searchInput.requestFocus();

        // 上下line
        View lineView = new View(this);
        // The header is a full-width 2dp spacer above the first grid row.
        lineView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DimensUtil.dpToPx(this, 2.0F)));
        gridView.addHeaderView(lineView);

        // adapter is the base class's list adapter, so paging results from loadData end up in this
        // FavorAdapter.
        adapter = new FavorAdapter(this);
        gridView.setAdapter(adapter);

        showEmptyView();
        bindButtons();
        setEmptyHint(R.array.empty_hint_search);
        /**
         * 有businessId 表明进入的此界面分类搜索
         */
        if (businessId > 0) {
            parentTypeId = intent.getIntExtra("parentTypeId", 0);
            childTypeId = intent.getIntExtra("childTypeId", 0);
            typeName = intent.getStringExtra("typeName");
            // Prefills the search box, because loadData takes the keyword from searchInput rather
            // than from this field.
            keyword = intent.getStringExtra("keyWord");
            goodsTypes = (List) getIntent().getSerializableExtra("goodsType");
            // Switching to 1 makes loadData use the category endpoint with businessId and the
            // parent and child type ids.
            sourceMode = 1;
            backButton.setVisibility(View.VISIBLE);
            categoryButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(typeName)) {
                categoryText.setVisibility(View.VISIBLE);
                categoryText.setText(StringUtil.colorText("当前分类：" + typeName, "#f5463f", 5));
            }
            if (!StringUtil.isEmpty(keyword)) {
                searchInput.setText(keyword);
            }
            drawerLayout = (DrawerLayout) findViewById(R.id.searchDrawerLayout);
            initCategoryDrawer();
            refresh(true);
        }
    }

    /**
     * Called only in category mode, after drawerLayout has been found. Child and group clicks in
     * the drawer are handled by separate listener objects that get this activity. Setup errors
     * inside the try are printed and ignored, but the adapter lines after it still run.
     */
    private void initCategoryDrawer() {
        try {
            drawerLayout.requestDisallowInterceptTouchEvent(true);
            categoryList = (ExpandableListView) findViewById(R.id.leftDrawer);
            drawerContent = (LinearLayout) findViewById(R.id.left_drawer);
            categoryList.setGroupIndicator(null);
            categoryList
                    .setOnChildClickListener(new SearchCategoryChildClickListener(this));
            categoryList.setOnGroupClickListener(new SearchCategoryGroupClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        categoryAdapter = new CategoryAdapter(this, goodsTypes);
        categoryList.setAdapter(categoryAdapter);
    }

    @Override
    protected void onDataReload() {
        super.onDataReload();
    }

    /**
     * No request is sent unless AppSession reports a login. Worked example: with orderType 1,
     * which equals orderTypes[3], and subOrderType 2, finalOrderTypeIndex becomes 2; with
     * orderType 2 it stays 0. The page index comes from BaseListActivity.
     */
    @Override
    protected void loadData(boolean isRefresh) {
        // The result panel is shown first; the result callbacks decide what is visible once data
        // arrives.
        showResults();
        if (AppSession.isLoggedIn()) {
            int finalOrderTypeIndex = 0;
            if (orderType == orderTypes[3]) {
                finalOrderTypeIndex = subOrderType;
            }
            AppLogger.debug(TAG, "orderType:" + orderType + " -- finalOrderTypeIndex:"
                    + finalOrderTypeIndex);
            // The keyword is re-read on every page, so a later page uses whatever text is in the
            // box at that moment.
            keyword = searchInput.getText().toString();
            // 默认查询
            if (sourceMode == 0) {
                // Page size is fixed at 20; pageIndex is managed by BaseListActivity.
                ApiClient.getInstance().searchGoods(AppSession.customer.getCustomerId() + "", AppSession.customer.getStoreInfo().getStoreId(), keyword
                        , pageIndex, 20, orderType, finalOrderTypeIndex,
                        new SearchResultCallback(this, this, isRefresh));
            } else {
                //根据分类的id,商店的id,Index
                ApiClient.getInstance().searchGoodsByCategory(AppSession.customer.getCustomerId() + "", businessId, keyword
                        , pageIndex, 20, orderType, finalOrderTypeIndex, parentTypeId, childTypeId,
                        new CategorySearchResultCallback(this, this, isRefresh));
            }
        }
    }

    /**
     * Routes the back, drawer, cancel and clear-history clicks. Cancel closes the screen only in
     * default mode. In category mode it leaves the screen open, restores the back and category
     * buttons and drops focus from the search box.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_back_btn:
                finishAnimation();
                break;
            case R.id.ivShowCategory:
                hideKeyboard();
                if (drawerLayout != null) {
                    // drawerLayout is set only in category mode, so the category button does
                    // nothing in default mode.
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.ivCancelSearch:
                if (businessId > 0) {
                    cancelButton.setVisibility(View.GONE);
                    categoryButton.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                    hideKeyboard();
                    searchInput.clearFocus();
                } else
                    finishAnimation();
                break;
            case R.id.btnClearHistory:
                // Both the in-memory list and the stored history are cleared so the next
                // showHistory hides the footer.
                historyAdapter.clearList();
                SearchHistoryManager.getInstance(this).clearHistory();
                showHistory();
                break;
            default:
                break;
        }
    }

    /**
     * Grid rows come from the FavorAdapter set in initView, so this base-class hook returns null.
     */
    @Override
    public View getItemView(int position, View convertView,
                            ViewGroup parent) {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels network requests registered with this activity, so callbacks holding it do not
        // run after it is gone.
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_search, 0);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden after super.onBackPressed has already begun finishing the
        // activity.
        super.onBackPressed();
        hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // loadData and the search calls read AppSession.customer, so the session is rebuilt here
        // if that field has been lost.
        if (AppSession.customer == null) {
            AppSession.init(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
