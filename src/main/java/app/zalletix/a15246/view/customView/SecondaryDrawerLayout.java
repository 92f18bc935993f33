/*
 * Fills a container with a drawer of checkable brand rows, plus an "all" row, a reset button and
 * an OK button whose click goes to the caller's listener. setData keeps the full list and shows
 * its first page. The scroll listener appends the next page of up to pageSize brands when the last
 * row comes into view, passing it through a Handler so the adapter refresh runs after onScroll
 * returns. Checking a brand clears the "all" state, and unchecking the last checked one restores
 * it. "All" or reset unchecks every loaded brand. Call setData before any toggle or click, since
 * the adapter is created there.
 */
package app.zalletix.a15246.view.customView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15246.R;
import app.zalletix.a15246.model.javabean.productList.GoodsAllBrandBean;

import com.u1city.module.common.LogUtil;
import com.u1city.module.util.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;

public class SecondaryDrawerLayout implements View.OnClickListener {

    /**
     * Full list, filled only when setData gets more than pageSize items; otherwise it stays empty
     * and no paging happens.
     */
    private List<GoodsAllBrandBean> allBrands;
    /**
     * Brands loaded so far, and the only list the adapter sees; it grows one page at a time.
     */
    private List<GoodsAllBrandBean> visibleBrands;
    private final LayoutInflater inflater;
    private SpinnerAdapter adapter;
    private RelativeLayout container;
    private ImageView allCheckIv;
    private boolean allChecked = true;
    /**
     * pageCount is the number of whole pages in allBrands, e.g. 45 brands give 2.
     */
    private int pageCount, pageSize = 20;
    private Context context;
    private ListView goodsListView;
    private View.OnClickListener okListener;

    public class LvListener implements AbsListView.OnScrollListener {
        public List<GoodsAllBrandBean> getData(int startPosition, int pageSize) {
            LogUtil.error("MainActivity", "onReceiveBroadCast startPosition----->" + startPosition + ";pageSize=" + pageSize);
            if (allBrands == null || allBrands.size() == 0) {
                return allBrands;
            }
            return allBrands.subList(startPosition, startPosition + pageSize);
        }

        /**
         * Blocks further loads from the stream of onScroll calls until the posted page has been
         * appended.
         */
        boolean finishLoad = true;
        int currentPage;
        int nextPage;
        /**
         * Bound to the looper of the thread that builds the listener, so the append and refresh
         * run there after the current scroll callback.
         */
        Handler handle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                List<GoodsAllBrandBean> datas = (List<GoodsAllBrandBean>) msg.obj;
                visibleBrands.addAll(datas);
                adapter.notifyDataSetChanged();
                LogUtil.error("MainActivity", "onReceiveBroadCast startPosition--handle--->");
                finishLoad = true;
            }
        };

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Log.e("MainActivity", "onReceiveBroadCast firstVisibleItem----->" + firstVisibleItem + ";totalItemCount=" + totalItemCount);
            int lastItemPosition = goodsListView.getLastVisiblePosition() + 1;
            // Fires only once the last loaded row is on screen; an empty list gives totalItemCount
            // 0 and never loads.
            if (lastItemPosition == totalItemCount && totalItemCount > 0) {
                // Worked example with 45 brands and pageSize 20: pageCount is 2 and lastPageNum 5,
                // so maxPage is 3. With 20 rows loaded, currentPage is 1 and page 2 loads rows 20
                // to 40. With 40 rows, page 3 loads the 5 remaining rows. With 45, currentPage is
                // 3 and nextPage 4 passes maxPage, so loading stops.
                int remainder = totalItemCount % pageSize;
                currentPage = remainder == 0 ? totalItemCount / pageSize : (totalItemCount / pageSize + 1);
                nextPage = currentPage + 1;
                int lastPageNum = allBrands.size() - pageCount * pageSize;
                int maxPage = getLastPage(lastPageNum);
                LogUtil.error("MainActivity", "onReceiveBroadCast maxPage1----->" + pageCount + ";lastPage=" + maxPage + ";lastIndex=" + lastPageNum);
                if (nextPage <= maxPage && finishLoad) {
                    finishLoad = false;
                    // A partial last page loads only the remainder, to keep subList in range;
                    // pageSize itself stays, so later page arithmetic and setData use it whole.
                    int loadSize = pageSize;
                    if (nextPage == maxPage && lastPageNum > 0) {
                        loadSize = lastPageNum;
                    }
                    LogUtil.error("MainActivity", "onReceiveBroadCast maxPage2----->" + pageCount + ";lastPage=" + maxPage + ";lastIndex=" + lastPageNum);
                    List<GoodsAllBrandBean> data = getData(totalItemCount, loadSize);
                    handle.sendMessage(handle.obtainMessage(123, data));
                }
            }
        }

        /**
         * A partial tail, if any, counts as one extra page after the whole ones.
         */
        private int getLastPage(int lastPageNum) {
            return lastPageNum > 0 ? pageCount + 1 : pageCount;
        }
    }

    public SecondaryDrawerLayout(Context context, RelativeLayout container, final View.OnClickListener okListener) {
        this.context = context;
        this.container = container;
        inflater = LayoutInflater.from(context);
        this.okListener = okListener;
        allBrands = new ArrayList<GoodsAllBrandBean>();
        visibleBrands = new ArrayList<GoodsAllBrandBean>();
        initView();
    }

    /**
     * A null list leaves both lists as they were; the adapter is created and attached on the first
     * call only.
     */
    public void setData(List<GoodsAllBrandBean> list) {
        LogUtil.debug("setData", "onReceiveBroadCast-----------lv---------->" + goodsListView + ";size=" + (list == null ? 0 : list.size()));
        if (list != null) {
            allBrands.clear();
            visibleBrands.clear();
            if (list.size() > pageSize) {
                allBrands.addAll(list);
                visibleBrands.addAll(list.subList(0, pageSize));
            } else {
                visibleBrands.addAll(list);
            }
        }
        // Integer division counts only whole pages; the remainder is handled as lastPageNum in
        // onScroll.
        pageCount = allBrands.size() / pageSize;
        if (adapter == null) {
            adapter = new SpinnerAdapter();
            goodsListView.setAdapter(adapter);
            LogUtil.debug("setData", "onReceiveBroadCast-----------lv.setAdapter(adapter);---------->");

        }
    }

    private void initView() {
        View drawerView = inflater.inflate(R.layout.goods_listview_drawerlayout, null);
        drawerView.findViewById(R.id.activity_goods_secondary_right_all_rl).setOnClickListener(this);
        Button resetBtn = (Button) drawerView.findViewById(R.id.goods_popuwindow_reset_bt);
        Button okBtn = (Button) drawerView.findViewById(R.id.goods_popuwindow_ok_bt);
        resetBtn.setOnClickListener(this);
        okBtn.setOnClickListener(okListener);
        allCheckIv = (ImageView) drawerView.findViewById(R.id.goods_popuwindow_all_iv);
        goodsListView = (ListView) drawerView.findViewById(R.id.activity_goods_secondary_right_lv);
        // The scroll listener reads this instance's lists, pageSize and adapter, so it can only
        // load after setData has run.
        goodsListView.setOnScrollListener(new LvListener());
        goodsListView.setVisibility(View.VISIBLE);
        container.addView(drawerView);
    }

    // 点击某个品牌,列表更改勾选
    public void toggleBrand(int position) {
        // Positions index the loaded brands only, so the scan below sees just those rows.
        GoodsAllBrandBean item = (GoodsAllBrandBean) adapter.getItem(position);
        item.toggle();
        int brandCount = adapter.getCount();
        boolean isUnCheck = true;// 没有勾选品牌
        for (int i = 0; i < brandCount; i++) {
            item = (GoodsAllBrandBean) adapter.getItem(i);
            if (item.isChecked()) {
                isUnCheck = false;
            }
        }
        if (isAllChecked()) {// 先检查全部按钮状态，如果原来是勾上的，则去掉
            setAllChecked(false);
        }
        if (isUnCheck) {// 全部品牌没有一个勾选则勾上全部品牌
            // Passes false because no brand is checked anyway; only the all flag and icon change.
            clearAllChecks(false);
        }
        adapter.notifyDataSetChanged();
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    // 去掉全部方法
    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        this.allChecked = false;
        allCheckIv.setImageResource(R.color.white);
    }

    // 勾上全部品牌
    public void clearAllChecks(boolean unCheckAllBrands) {
        // 勾上全部按钮
        allChecked = true;
        allCheckIv.setImageResource(R.drawable.goods_ic_gou);
        if (unCheckAllBrands) {
            // 取消勾选所有品牌
            int brandCount = adapter.getCount();
            // Only loaded brands are unchecked; rows not yet paged in keep their state.
            for (int i = 0; i < brandCount; i++) {
                GoodsAllBrandBean item = (GoodsAllBrandBean) adapter.getItem(i);
                item.setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public SpinnerAdapter getAdapter() {
        return adapter;
    }

    public class SpinnerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return visibleBrands.size();
        }

        @Override
        public Object getItem(int position) {
            return visibleBrands.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsAllBrandBean brand = (GoodsAllBrandBean) getItem(position);

            if (convertView == null) {
                // A recycled row keeps its old content, so every field and the click listener are
                // set again below.
                convertView = inflater.inflate(R.layout.item_child, null);
            }
            TextView titleTv = (TextView) ViewHolderUtil.get(convertView, R.id.item_child_title_tv);
            ImageView gouIv = (ImageView) ViewHolderUtil.get(convertView, R.id.item_child_gou_iv);
            View rl = ViewHolderUtil.get(convertView, R.id.item_child_layout_rl);
            titleTv.setText(brand.getBrandName());
            if (brand.isChecked()) {
                gouIv.setImageResource(R.drawable.goods_ic_gou);
                titleTv.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                gouIv.setImageResource(R.color.white);
                titleTv.setTextColor(context.getResources().getColor(R.color.normal_text_color));
            }
            // Each bind gets a new listener carrying this row's position, since a recycled row may
            // have shown another position before.
            rl.setOnClickListener(new BrandClickListener(position));
            return convertView;
        }

    }

    class BrandClickListener implements View.OnClickListener {
        private int position;

        BrandClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            toggleBrand(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The all row and the reset button act the same: mark "all" and uncheck every loaded
            // brand.
            case R.id.activity_goods_secondary_right_all_rl:
                // 取消所有组选择，把所有组置为全选状态
                clearAllChecks(true);
                break;
            case R.id.goods_popuwindow_reset_bt:
                // 取消所有组选择，把所有组置为全选状态
                clearAllChecks(true);
                break;
            default:
                break;
        }

    }
}
