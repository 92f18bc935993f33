/*
 * Shows one shop with a header (logo, name, fan count, four tabs), a pull-to-refresh list, a
 * search box and a category drawer. Tabs 0 to 2 each keep their own goods list, page counter and
 * total. Each is filled page by page by loadGoods, and the shared tabIndex field decides which set
 * the refresh, load-more and item-click paths touch. Tab 3 swaps in a nearby-store adapter with no
 * paging here. Keyword searches and drawer category picks both go to SearchActivity through
 * openSearch. initView must run before initData, because initData uses the list view, businessId
 * and location that initView sets up.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zalletix.a15246.App;
import app.zalletix.a15246.R;

import com.android.laidianyi.adapter.CategoryAdapter;
import com.android.laidianyi.adapter.GoodsAdapter;
import com.android.laidianyi.adapter.NearbyStoreAdapter;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.common.BusinessInfoLoader;
import com.android.laidianyi.common.ShareHelper;
import com.android.laidianyi.model.GoodsModel;
import com.android.laidianyi.model.U1CityShareModel;
import com.android.laidianyi.maputil.BusinessRouter;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.widget.KeyBoardStateListener;
import com.android.laidianyi.widget.KeyBoradState;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.JsonHttpResponseHandler;
import com.u1city.module.model.GoodsTypeModel;
import com.u1city.module.model.GoodsTypeModel.SubGoodsTypeModel;
import com.u1city.module.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.u1city.module.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.NumberUtil;
import com.u1city.module.util.PreferenceUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.widget.ClearEditText;
import com.u1city.module.widget.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A single PullToRefreshListView serves all four tabs. onClick swaps its adapter, and refreshList
 * swaps its item-click listener to match the current tab.
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener {
    PullToRefreshListView pullRefreshList;
    GoodsAdapter firstGoodsAdapter;
    GoodsAdapter secondGoodsAdapter;
    GoodsAdapter thirdGoodsAdapter;
    /**
     * Built from businessId as a string, so businessId must already be read from the intent. The
     * fourth tab has no list, page or total fields in this class.
     */
    NearbyStoreAdapter fourthGoodsAdapter;
    /**
     * Created once in addFooter and shared by every tab. The last-item listener shows it when a
     * tab has nothing more to load, and scrolling or switching to tab 3 hides it.
     */
    public TextView footerText;
    /**
     * Holds 0 to 3. Every listener reads this field at event time rather than capturing it, so it
     * must be set before selectTab or refreshList runs.
     */
    int tabIndex = 0;

    /**
     * Each adapter is built over one of these same list instances. Clearing or adding here changes
     * what the adapter shows after notifyDataSetChanged.
     */
    List firstGoodsList = Collections.synchronizedList(new ArrayList());
    List secondGoodsList = Collections.synchronizedList(new ArrayList());
    List thirdGoodsList = Collections.synchronizedList(new ArrayList());
    /**
     * Each page counter starts at 1 and advances only after a non-empty reply. Pull-to-refresh
     * resets it to 1, which makes the next reply clear the list first. For example, page 1
     * returning five items leaves five rows and page 2 as the next request.
     */
    int firstPage = 1;
    int secondPage = 1;
    int thirdPage = 1;

    /**
     * A total of 0 is treated as unknown by the last-item listener, which then keeps asking for
     * another page.
     */
    int firstTotal = 0;
    int secondTotal = 0;
    int thirdTotal = 0;

    InputMethodManager inputMethodManager;
    RelativeLayout headerLayout;
    private ImageButton backButton;
    ClearEditText searchEdit;
    private ImageView menuButton;
    private ImageView shareButton;
    private LinearLayout cartLayout;
    TextView cartBadgeText;
    private DrawerLayout drawerLayout;

    // Category
    ExpandableListView categoryList;
    private LinearLayout drawerContentLayout;
    // ShopHeader
    ImageView contactButton;
    RoundedImageView logoImage;
    TextView nameText;
    TextView countText;
    private TextView tabFirst;
    private TextView tabSecond;
    private TextView tabThird;
    private TextView tabFourth;
    private TextView businessText;
    /**
     * Read from the intent extra in initView, with 0 as the default. It is passed to every
     * request, the store adapter, the cart, search and the share link.
     */
    private int businessId = 0;

    /**
     * These start as "0" and are replaced in initView from the stored "CurrentLocation" value.
     * They are sent with each goods request.
     */
    private String latitude = "0";
    private String longitude = "0";

    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * Constructed with this activity at field init. onCreate and onNewIntent forward their bundle
     * and intent to it.
     */
    private ShareHelper shareHelper = new ShareHelper(this);
    /**
     * Filled by the shop-data reply. The share click does nothing while the title or summary is
     * still empty.
     */
    String shareImageUrl = "";
    String shareTitle = "";
    String shareSummary = "";
    String serviceUrl = "";

    /**
     * The same list instance feeds categoryAdapter and is handed whole to SearchActivity, so it is
     * refilled in place rather than replaced.
     */
    List goodsTypes = Collections.synchronizedList(new ArrayList());
    CategoryAdapter categoryAdapter = new CategoryAdapter(this, goodsTypes);

    /**
     * Greys out all four tabs, then highlights the chosen one; an index outside 0 to 3 leaves all
     * four grey. The closing refreshList reads tabIndex, not this argument, so callers set
     * tabIndex first.
     */
    private void selectTab(int index) {
        tabFirst.setTextColor(Color.GRAY);
        tabSecond.setTextColor(Color.GRAY);
        tabThird.setTextColor(Color.GRAY);
        tabFourth.setTextColor(Color.GRAY);

        tabFirst.setBackgroundResource(R.drawable.shop_second_title_text);
        tabSecond.setBackgroundResource(R.drawable.shop_second_title_text);
        tabThird.setBackgroundResource(R.drawable.shop_second_title_text);
        tabFourth.setBackgroundResource(R.drawable.shop_second_title_text);
        switch (index) {
            case 0:
                tabFirst.setTextColor(Color.RED);
                tabFirst.setBackgroundResource(R.drawable.shop_second_title_focus);
                break;
            case 1:
                tabSecond.setTextColor(Color.RED);
                tabSecond.setBackgroundResource(R.drawable.shop_second_title_focus);
                break;
            case 2:
                tabThird.setTextColor(Color.RED);
                tabThird.setBackgroundResource(R.drawable.shop_second_title_focus);
                break;
            case 3:
                tabFourth.setTextColor(Color.RED);
                tabFourth.setBackgroundResource(R.drawable.shop_second_title_focus);
                break;
        }
        refreshList();
    }

    /**
     * Index -1 is ignored. A child pick with a non-empty subtype list searches by parent and child
     * id, using the parent name when the child is named "全部". A group click (subIndex -1) opens
     * search only when the group's total is 0 or less; otherwise nothing happens here and the
     * group just expands. Ids go through Integer.parseInt, so a non-numeric id throws
     * NumberFormatException.
     */
    private void selectCategory(int index, int subIndex) {
        if (index > -1) {
            GoodsTypeModel model = (GoodsTypeModel) goodsTypes.get(index);
            if (model != null) {
                int parentId = Integer.parseInt(model.getId());
                String name = model.getName();
                if (subIndex > -1 && model.getSubGoodsTypes() != null && model.getSubGoodsTypes().size() > 0) {
                    SubGoodsTypeModel subTempModel = (SubGoodsTypeModel) model.getSubGoodsTypes().get(subIndex);
                    int childId = Integer.parseInt(subTempModel.getId());
                    String typeName = !subTempModel.getName().equals("全部") ? subTempModel.getName() : name;
                    if (drawerLayout != null) {
                        drawerLayout.closeDrawer(drawerContentLayout);
                    }
                    openSearch(parentId, childId, typeName, "");
                } else if (model.getTotal() <= 0) {
                    if (drawerLayout != null) {
                        drawerLayout.closeDrawer(drawerContentLayout);
                    }
                    openSearch(parentId, 0, name, "");
                }
            }
        }
    }

    /**
     * Registers refresh, last-item and scroll listeners on the shared list. Each branches on
     * tabIndex, and tab 3 matches none of the load-more branches.
     */
    public void setListeners() {
        pullRefreshList.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting the page to 1 makes loadGoods clear that tab's list before adding the
                // reply. In tab 3 no page is reset and the reply is not stored, but refreshList
                // still ends the refresh.
                if (tabIndex == 0) {
                    firstPage = 1;
                } else if (tabIndex == 1) {
                    secondPage = 1;
                } else if (tabIndex == 2) {
                    thirdPage = 1;
                }
                loadGoods(false, tabIndex);
            }

        });
        pullRefreshList.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                if (tabIndex == 0) {
                    // Loads more while fewer items are held than the total, or when the total is
                    // unknown (0). Otherwise it shows the "no more" footer.
                    if (firstGoodsList.size() < firstTotal || firstTotal == 0) {
                        firstGoodsAdapter.showFooter();
                        footerText.setVisibility(View.GONE);
                        loadGoods(false, tabIndex);
                    } else {
                        footerText.setVisibility(View.VISIBLE);
                        firstGoodsAdapter.hideFooter();
                    }
                } else if (tabIndex == 1) {
                    if (secondGoodsList.size() < secondTotal || secondTotal == 0) {
                        secondGoodsAdapter.showFooter();
                        footerText.setVisibility(View.GONE);
                        loadGoods(false, tabIndex);
                    } else {
                        footerText.setVisibility(View.VISIBLE);
                        secondGoodsAdapter.hideFooter();
                    }
                } else if (tabIndex == 2) {
                    if (thirdGoodsList.size() < thirdTotal || thirdTotal == 0) {
                        thirdGoodsAdapter.showFooter();
                        footerText.setVisibility(View.GONE);
                        loadGoods(false, tabIndex);
                    } else {
                        footerText.setVisibility(View.VISIBLE);
                        thirdGoodsAdapter.hideFooter();
                    }
                }

            }

        });
        pullRefreshList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Hides the "no more" footer as soon as the first row scrolls off the top. Only
                // the last-item listener shows it again.
                if (firstVisibleItem > 0) {
                    footerText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The loader writes into businessText. It runs on start and again on every registered
     * broadcast.
     */
    public void loadBusinessInfo() {
        new BusinessInfoLoader().load(this, businessText, businessId);
    }

    /**
     * Keyword searches pass 0, 0 and an empty type name; category searches pass an empty keyword.
     * The full category list goes along as a Serializable extra.
     */
    public void openSearch(int parentId, int childId, String typeName, String keyword) {
        Intent intent = new Intent();
        intent.setClass(this, SearchActivity.class);
        intent.putExtra("businessId", businessId);
        intent.putExtra("parentTypeId", parentId);
        intent.putExtra("childTypeId", childId);
        intent.putExtra("typeName", typeName);
        intent.putExtra("keyWord", keyword);
        intent.putExtra("goodsType", (Serializable) goodsTypes);

        startActivity(intent);

    }

    /**
     * The footer starts hidden and is added once from initView, after the shop header and before
     * initData sets any adapter.
     */
    private void addFooter() {
        footerText = new TextView(this);
        footerText.setGravity(Gravity.CENTER);
        footerText.setText("亲，没有更多内容了");
        footerText.setPadding(0, 15, 0, 15);
        footerText.setTextColor(Color.parseColor("#999999"));
        footerText.setVisibility(View.GONE);
        ListView list = pullRefreshList.getRefreshableView();
        list.addFooterView(footerText);
    }

    /**
     * On the first call this adds the empty-state header, so the list then has the shop header
     * followed by the empty header; emptyImage and emptyText are null until then. The empty views
     * are shown only when tab 0, 1 or 2 has no items, and never in tab 3. onRefreshComplete ends
     * any pull-to-refresh indicator after each load or tab switch.
     */
    final void refreshList() {
        if (!headerAdded) {
            addEmptyHeader();
        }
        emptyImage.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);

        if (tabIndex == 0) {
            if (firstGoodsList.size() == 0) {
                emptyImage.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
            }
            pullRefreshList.setOnItemClickListener(firstTabListener);
            firstGoodsAdapter.notifyDataSetChanged();
        }
        if (tabIndex == 1) {
            if (secondGoodsList.size() == 0) {
                emptyImage.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
            }
            pullRefreshList.setOnItemClickListener(secondTabListener);
            secondGoodsAdapter.notifyDataSetChanged();
        }
        if (tabIndex == 2) {
            if (thirdGoodsList.size() == 0) {
                emptyImage.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
            }
            pullRefreshList.setOnItemClickListener(thirdTabListener);
            thirdGoodsAdapter.notifyDataSetChanged();

        }

        if (tabIndex == 3) {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            // The store tab has no item-click handling here, so any earlier tab's listener is
            // cleared.
            pullRefreshList.setOnItemClickListener(null);
            fourthGoodsAdapter.notifyDataSetChanged();
        }
        pullRefreshList.onRefreshComplete();
    }

    /**
     * List positions count the header rows, so they are subtracted first. With two headers, a tap
     * at position 2 maps to index 0; the footer row maps to index size and fails the bounds check.
     */
    AdapterView.OnItemClickListener secondTabListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView list = pullRefreshList.getRefreshableView();
            int pos = position - list.getHeaderViewsCount();
            if (pos > -1 && pos < secondGoodsList.size()) {
                GoodsModel model = (GoodsModel) secondGoodsList.get(pos);
                if (model != null) {
                    Intent intent = new Intent();
                    intent.setClass(ShopActivity.this, ProductDetailActivity.class);
                    intent.putExtra("itemId", model.getGoodsId());
                    intent.putExtra("ItemType", String.valueOf(model.getItemType()));
                    startActivity(intent);
                }
            }
        }
    };
    /**
     * Same mapping as secondTabListener, over the third tab's list.
     */
    AdapterView.OnItemClickListener thirdTabListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView list = pullRefreshList.getRefreshableView();
            int pos = position - list.getHeaderViewsCount();
            if (pos > -1 && pos < thirdGoodsList.size()) {
                GoodsModel model = (GoodsModel) thirdGoodsList.get(pos);
                if (model != null) {
                    Intent intent = new Intent();
                    intent.setClass(ShopActivity.this, ProductDetailActivity.class);
                    intent.putExtra("itemId", model.getGoodsId());
                    intent.putExtra("ItemType", String.valueOf(model.getItemType()));
                    startActivity(intent);
                }
            }
        }
    };
    /**
     * A model id of "0" opens the plain product detail. Any other id is parsed as a group-buy id
     * and opens the group-shopping detail, throwing if it is not numeric. An empty id only shows a
     * toast.
     */
    AdapterView.OnItemClickListener firstTabListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView list = pullRefreshList.getRefreshableView();
            int pos = position - list.getHeaderViewsCount();
            if (pos > -1 && pos < firstGoodsList.size()) {
                GoodsModel model = (GoodsModel) firstGoodsList.get(pos);
                if (model != null) {
                    if (!StringUtil.isEmpty(model.getId())) {
                        if ("0".equals(model.getId())) {
                            Intent intent = new Intent();
                            intent.setClass(ShopActivity.this, ProductDetailActivity.class);
                            intent.putExtra("itemId", model.getGoodsId());
                            intent.putExtra("ItemType", String.valueOf(model.getItemType()));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ShopActivity.this, GroupShoppingGoodsDetailActivity.class);
                            intent.putExtra("GroupShoppingId", Integer.parseInt(model.getId()));
                            intent.putExtra("GroupShoppingGoodsId", model.getGoodsId());
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(ShopActivity.this, "推荐团购id获取为空!!!", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    };

    /**
     * Makes sure the empty-state header is inflated and added at most once, however often
     * refreshList runs.
     */
    private boolean headerAdded = false;

    private void addEmptyHeader() {
        headerAdded = true;
        View view = LayoutInflater.from(this).inflate(R.layout.empty_header, null);
        emptyImage = (ImageView) view.findViewById(R.id.empty_image);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        ListView list = pullRefreshList.getRefreshableView();
        list.addHeaderView(view);
    }

    /**
     * The four tab TextViews exist only after this runs, so selectTab cannot be called earlier.
     * pullRefreshList must already be found.
     */
    private void addListHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.shop_header, null);
        contactButton = (ImageView) view.findViewById(R.id.shop_contact);
        contactButton.setOnClickListener(this);
        logoImage = (RoundedImageView) view.findViewById(R.id.shop_logo);
        nameText = (TextView) view.findViewById(R.id.shop_name);
        countText = (TextView) view.findViewById(R.id.shop_fans);

        tabFirst = (TextView) view.findViewById(R.id.shop_first);
        tabFirst.setOnClickListener(this);
        tabSecond = (TextView) view.findViewById(R.id.shop_second);
        tabSecond.setOnClickListener(this);
        tabThird = (TextView) view.findViewById(R.id.shop_third);
        tabThird.setOnClickListener(this);
        tabFourth = (TextView) view.findViewById(R.id.shop_fourth);
        tabFourth.setOnClickListener(this);
        ListView list = pullRefreshList.getRefreshableView();
        list.addHeaderView(view);

    }

    /**
     * Builds the adapters over the tab lists and shows tab 0. It then loads tab 0's first page
     * with a progress indicator and requests business info and shop data.
     */
    @Override
    public void initData() {
        firstGoodsAdapter = new GoodsAdapter(this, firstGoodsList);
        secondGoodsAdapter = new GoodsAdapter(this, secondGoodsList);
        thirdGoodsAdapter = new GoodsAdapter(this, thirdGoodsList);
        fourthGoodsAdapter = new NearbyStoreAdapter(this, businessId + "");
        pullRefreshList.setAdapter(firstGoodsAdapter);
        loadGoods(true, tabIndex);
        loadBusinessInfo();
        loadShopData();

        // Only this action is filtered; its broadcast reaches onReceiveBroadCast, which reloads
        // the business info.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_SHOP_CAR_NUM");
        setIntentFilter(filter);
        registerBroadCast();
    }

    @Override
    public void initView() {
        businessId = getIntent().getIntExtra("businessId", 0);
        // The stored value is longitude first, then latitude: "120.1,30.2" gives longitude "120.1"
        // and latitude "30.2". The "0,0" default keeps both at "0".
        String longitude_latitude = PreferenceUtil.getString(this, "CurrentLocation", "0,0");
        String[] longitude_latitudeSplit = longitude_latitude.split(",");
        // A value without a comma splits into one element, so the "0" defaults stay.
        if (longitude_latitudeSplit != null && longitude_latitudeSplit.length > 1) {
            latitude = longitude_latitudeSplit[1];
            longitude = longitude_latitudeSplit[0];
        }

        headerLayout = (RelativeLayout) findViewById(R.id.title_header);

        backButton = (ImageButton) findViewById(R.id.header_back_button);
        backButton.setOnClickListener(this);
        final View mask = findViewById(R.id.search_mask_layout);

        // When the keyboard hides, the mask covers the screen and the search box loses focus. When
        // the keyboard shows, the mask is removed.
        KeyBoradState kb = (KeyBoradState) findViewById(R.id.shop_activity_root);
        kb.setOnSoftKeyboardListener(new KeyBoardStateListener() {
            @Override
            public void onHiddenKB(int kbHeight) {
                mask.setVisibility(View.VISIBLE);
                if (searchEdit != null) {
                    searchEdit.clearFocus();
                }
            }

            @Override
            public void onShowKB(int kbHeight) {
                mask.setVisibility(View.GONE);
            }
        });

        searchEdit = (ClearEditText) findViewById(R.id.search_edittext);// 搜索框输入内容

        // Tapping the mask clears the search focus and removes the mask until the keyboard next
        // hides.
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEdit != null) {
                    searchEdit.clearFocus();
                }
                mask.setVisibility(View.GONE);

                v.setVisibility(View.GONE);
            }
        });

        searchEdit.setOnEditorActionListener(editorActionListener);

        // This is where inputMethodManager is first set. editorActionListener skips hiding the
        // keyboard while it is null.
        showKeyboard(searchEdit);
        menuButton = (ImageView) findViewById(R.id.head_shop_category);
        menuButton.setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.shop_share);
        shareButton.setOnClickListener(this);


        // Must be found before addListHeader and addFooter, which both add views to it.
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.shop_list);

        // Header and footer go in before initData calls setAdapter, and the empty header follows
        // later from refreshList.
        addListHeader();
        addFooter();
        cartLayout = (LinearLayout) findViewById(R.id.shop_cart_layout);
        cartLayout.setOnClickListener(this);
        // Keeps the cart button drawn above the list, which shares its parent layout.
        cartLayout.bringToFront();//置顶

        businessText = (TextView) findViewById(R.id.shop_name_text);
        cartBadgeText = (TextView) findViewById(R.id.shop_cart_badge);
        cartBadgeText.setOnClickListener(this);

        // Must be set before initCategoryList, which calls requestDisallowInterceptTouchEvent on
        // it.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        initCategoryList();

        // Runs last because the listeners use pullRefreshList and footerText, both set above.
        setListeners();
    }

    /**
     * Any exception is printed and swallowed; if a lookup fails, the listeners after it are never
     * set. The adapter is attached later, when shop data arrives.
     */
    private void initCategoryList() {
        try {
            drawerLayout.requestDisallowInterceptTouchEvent(true);
            categoryList = (ExpandableListView) findViewById(R.id.shop_category_list);
            drawerContentLayout = (LinearLayout) findViewById(R.id.shop_drawer_content);

            categoryList.setGroupIndicator(null);//去掉默认带的箭头
            categoryList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v,
                                            int groupPosition, int childPosition, long id) {
                    // Returning true consumes the click; navigation happens through
                    // selectCategory.
                    selectCategory(groupPosition, childPosition);

                    return true;
                }
            });
            // Returning false lets ExpandableListView expand or collapse the group as usual after
            // selectCategory runs.
            categoryList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    selectCategory(groupPosition, -1);
                    return false;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fires on the search action or an Enter key-down. An empty trimmed keyword shows a toast
     * instead of searching. It always returns false, so the event is never consumed here.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (v.getWindowToken() != null && inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                String keyWord = searchEdit.getText().toString().trim();
                if (!StringUtil.isEmpty(keyWord)) {
                    openSearch(0, 0, "", keyWord);
                } else {
                    Toast.makeText(ShopActivity.this, "请输入要搜索的关键词", Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }
    };

    /**
     * Also stores the manager in a field for later keyboard hiding. SHOW_FORCED asks for the
     * keyboard as soon as the view is set up.
     */
    private void showKeyboard(final View edit) {
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
    }

    private void loadShopData() {
        // Only runs for a logged-in customer. The reply fills the shop header, the share texts, the contact address
        // and the drawer's categories.
        if (AppSession.isLoggedIn()) {
            ApiClient.getInstance().getBuyerInfo(AppSession.customer.getCustomerId() + "", businessId + "", new JsonHttpResponseHandler(ShopActivity.this) {
                @Override
                public void onSuccess(Context context, String json) {
                    com.alibaba.fastjson.JSONObject shop = com.alibaba.fastjson.JSON.parseObject(json);
                    nameText.setText(shop.getString("shopName"));
                    countText.setText(shop.getIntValue("fansNum") + "人关注");
                    ImageLoader.getInstance().displayImage(shop.getString("shopLogo"), logoImage, ImageOptionsFactory.create(R.drawable.shop_default));
                    shareTitle = shop.getString("shopName");
                    shareSummary = shop.getString("shopSummary");
                    shareImageUrl = shop.getString("shopLogo");
                    serviceUrl = shop.getString("serviceUrl");
                    // Refills the shared list in place so categoryAdapter and later search intents
                    // see the new categories. The adapter is set again on each reply.
                    goodsTypes.clear();
                    goodsTypes.addAll(com.alibaba.fastjson.JSON.parseArray(shop.getString("goodsTypes"), GoodsTypeModel.class));
                    categoryList.setAdapter(categoryAdapter);
                }
            });
        }
    }

    /**
     * Indexes 0 to 2 request their own page; any other index requests page 1 and stores nothing.
     * In the reply, a page of 1 (read at reply time) clears the list first. A null or empty page
     * leaves the counter unchanged, so the next scroll asks for the same page. refreshList then
     * redraws whichever tab is current, not necessarily index.
     */
    private void loadGoods(boolean isProgress, final int index) {
        int page = 1;
        if (index == 0) {
            page = firstPage;
        } else if (index == 1) {
            page = secondPage;
        } else if (index == 2) {
            page = thirdPage;
        }
        // Asks for five items per page with the stored location. isProgress chooses whether the
        // handler shows a progress indicator.
        ApiClient.getInstance().getShopGoods(AppSession.customer.getCustomerId(), businessId, page, 5, latitude, longitude, new JsonHttpResponseHandler(this, isProgress) {
            @Override
            public void onSuccess(Context mContext, String json) {

                ArrayList<GoodsModel> tempList = new ArrayList();
                switch (index) {
                    case 0:
                        if (firstPage == 1)
                            firstGoodsList.clear();
                        tempList = (ArrayList<GoodsModel>) com.alibaba.fastjson.JSON.parseArray(json, GoodsModel.class);
                        if (tempList != null && tempList.size() > 0) {
                            firstGoodsList.addAll(tempList);
                            firstPage++;
                        }
                        break;
                    case 1:
                        if (secondPage == 1)
                            secondGoodsList.clear();
                        tempList = (ArrayList<GoodsModel>) com.alibaba.fastjson.JSON.parseArray(json, GoodsModel.class);
                        if (tempList != null && tempList.size() > 0) {
                            secondGoodsList.addAll(tempList);
                            secondPage++;
                        }
                        break;
                    case 2:
                        if (thirdPage == 1)
                            thirdGoodsList.clear();
                        tempList = (ArrayList<GoodsModel>) com.alibaba.fastjson.JSON.parseArray(json, GoodsModel.class);
                        if (tempList != null && tempList.size() > 0) {
                            thirdGoodsList.addAll(tempList);
                            thirdPage++;
                        }
                        break;
                }
                refreshList();
            }
        });
    }

    /**
     * A tab click sets tabIndex, swaps the adapter, then calls selectTab, which refreshes. A tab
     * click does not request goods; tabs 1 and 2 get data only through refresh or last-item
     * loading.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.shop_first:
                tabIndex = 0;
                pullRefreshList.setAdapter(firstGoodsAdapter);
                selectTab(tabIndex);
                break;
            case R.id.shop_second:
                tabIndex = 1;
                pullRefreshList.setAdapter(secondGoodsAdapter);
                selectTab(tabIndex);
                break;
            case R.id.shop_third:
                tabIndex = 2;
                pullRefreshList.setAdapter(thirdGoodsAdapter);
                selectTab(tabIndex);
                break;
            case R.id.shop_fourth:
                tabIndex = 3;
                pullRefreshList.setAdapter(fourthGoodsAdapter);
                selectTab(tabIndex);
                footerText.setVisibility(View.GONE);
                break;
            // Nothing happens until the shop-data reply has supplied a service URL.
            case R.id.shop_contact:
                if (!StringUtil.isEmpty(serviceUrl)) {
                    BusinessRouter.open(this, 2, "0", "", serviceUrl);
                }
                break;
            case R.id.shop_cart_layout:
                // businessId goes as a string extra here, unlike the int extra openSearch sends.
                Intent it = new Intent();
                it.putExtra("businessId", businessId + "");
                it.setClass(this, ShoppingCartActivity.class);
                startActivity(it, false);
                break;
            case R.id.shop_cart_badge:
                // Sets stack-from-bottom and then clears it, so it always ends false, and hides
                // the badge.
                ListView list = pullRefreshList.getRefreshableView();
                if (!list.isStackFromBottom()) {
                    list.setStackFromBottom(true);
                }
                list.setStackFromBottom(false);
                cartBadgeText.setVisibility(View.GONE);
                break;
            case R.id.header_back_button:
                finishAnimation();
                break;
            case R.id.head_shop_category:
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.shop_share:
                String title = "";
                String summary = "";
                String shopUrl = "http://shop.example/home?tmallShopId=" + businessId;

                // Without both a title and a summary, sharing is skipped. A missing logo falls
                // back to the app's default image.
                if (StringUtil.isEmpty(this.shareTitle) || StringUtil.isEmpty(this.shareSummary)) {
                    break;
                }

                title = this.shareTitle;
                summary = this.shareSummary;

                String shareImage = shareImageUrl;
                if (StringUtil.isEmpty(shareImageUrl)) {
                    shareImage = App.getInstance().getDefaultImageUrl();  //保证有图片
                }


                U1CityShareModel model = new U1CityShareModel();
                model.setTitle(title);
                model.setSummary(summary);
                model.setImageurl(shareImage);
                model.setTargeturl(shopUrl);


                // The store's business id is converted with NumberUtil.toInt before comparing. For
                // any other shop, "&fromFound=1" is appended to the link.
                if (businessId == NumberUtil.toInt(AppSession.customer.getStoreInfo().getBusinessId())) {// 自己的店
                    model.setTargeturl(shopUrl);
                } else {// 其他店铺
                    model.setTargeturl(shopUrl + "&fromFound=1");
                }


                shareHelper.share(model, false);
                break;
        }
    }

    /**
     * Each matching broadcast reloads only the business info text; goods and shop data are not
     * refetched.
     */
    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        loadBusinessInfo();
    }

    /**
     * Passes the new intent to shareHelper after the base handling.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareHelper.onNewIntent(intent);
    }

    /**
     * shareHelper gets the saved state before the base onCreate, which is given the shop layout.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        shareHelper.onCreate(bundle, 2);
        super.onCreate(bundle, R.layout.shop_activity, 0);
    }
}
