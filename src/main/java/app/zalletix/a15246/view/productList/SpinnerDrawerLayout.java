/*
 * Builds the filter drawer for the product list. It inflates a drawer layout into a parent
 * RelativeLayout, fills a category list from a GoodsScreenAdapter with every group expanded, and
 * reports the chosen categories to a SelectCategory listener. setGoodsGroups must run first,
 * because it inflates the view and sets allSelectIcon and screenAdapter, which the other methods
 * use. The allSelected flag and its check icon track the "all" choice. The all row and the reset
 * button both select everything in the adapter, and the OK button passes the adapter's
 * createString result to the listener.
 */
package app.zalletix.a15246.view.productList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.zalletix.a15246.R;
import app.zalletix.a15246.model.javabean.productList.GoodsGroupBean;
import app.zalletix.a15246.view.customView.ExactlyExpandableListView;

import com.dodola.rocoo.Hack;
import com.u1city.module.common.LogUtil;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshScrollView;

import java.util.List;

public class SpinnerDrawerLayout implements View.OnClickListener {


    private static final String TAG = "SpinnerDrawerLayout";
    private final LayoutInflater inflater;
    private Context context;
    private ImageView allSelectIcon;
    private List<GoodsGroupBean> goodsGroups;
    /**
     * Starts true, so "all" is the state until something clears it.
     */
    private boolean allSelected = true;
    private SelectCategory selectCategory;
    private RelativeLayout parentLayout;
    private GoodsScreenAdapter screenAdapter;
    private View drawerView;

    /**
     * Receives the adapter's createString text each time OK is pressed.
     */
    public interface SelectCategory {
        void getSelectValue(String value);
    }

    public SpinnerDrawerLayout(Context context, RelativeLayout layout) {
        this.context = context;
        parentLayout = layout;
        inflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void setGoodsGroups(List<GoodsGroupBean> goodsGroups) {
        this.goodsGroups = goodsGroups;
        // A new list gets a new adapter, and its drawer view replaces the one shown before.
        screenAdapter = null;
        addDrawerView();
    }

    private void addDrawerView() {
        View view = inflater.inflate(R.layout.goods_menu_drawerlayout,
                null);

        view.findViewById(R.id.activity_goods_secondary_right_all_rl)
                .setOnClickListener(this);
        PullToRefreshScrollView mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.activity_goods_secondary_PullToRefreshScrollView_ps);
        // Pulling is turned off, so this view only scrolls the menu.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        Button resetBt = (Button) view.findViewById(R.id.goods_popuwindow_reset_bt);
        resetBt.setOnClickListener(this);
        Button okBt = (Button) view.findViewById(R.id.goods_popuwindow_ok_bt);
        okBt.setOnClickListener(this);

        allSelectIcon = (ImageView) view
                .findViewById(R.id.goods_popuwindow_all_iv);
        ExactlyExpandableListView mExpandablelist = (ExactlyExpandableListView) view
                .findViewById(R.id.activity_goods_secondary_right_epd);
        mExpandablelist.setVisibility(View.VISIBLE);

        // setGoodsGroups nulls the adapter before calling this, so a new adapter is built for
        // every new list.
        if (screenAdapter == null) {
            screenAdapter = new GoodsScreenAdapter(context, this, goodsGroups);
        }

        mExpandablelist.setAdapter(screenAdapter);
        mExpandablelist.setGroupIndicator(null);

        // 设置子条目接听点击
        mExpandablelist.setOnChildClickListener(screenAdapter);

        // Every group is expanded when the drawer is inflated, so all children are shown at once.
        int groupCount = screenAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mExpandablelist.expandGroup(i);
        }
        // The previous drawer is removed before the new one is added, so repeated setGoodsGroups
        // calls do not stack views. On the first call drawerView is still null.
        parentLayout.removeView(drawerView);
        drawerView = view;
        parentLayout.addView(view);

    }

    /**
     * Only the flag and the icon change here; the adapter's own selections are left as they are.
     */
    private void clearAllSelected() {
        allSelected = false;
        allSelectIcon.setImageResource(R.color.white);
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Passing true only redraws the check icon through selectAll(false) and leaves the adapter as
     * it is; passing false clears the flag and the icon.
     */
    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
        if (allSelected) {
            selectAll(false);
        } else {
            clearAllSelected();
        }
    }


    public void setSelectCategory(SelectCategory selectCategory) {
        this.selectCategory = selectCategory;
    }

    /**
     * With isSelected true, which is the case for the all row and the reset button, the adapter is
     * also told to select everything.
     */
    public void selectAll(boolean isSelected) {
        allSelected = true;
        allSelectIcon.setImageResource(R.drawable.goods_ic_gou);
        if (isSelected) {
            screenAdapter.setAllSelect(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_goods_secondary_right_all_rl:
                selectAll(true);
                break;
            case R.id.goods_popuwindow_reset_bt:
                selectAll(true);

                break;

            case R.id.goods_popuwindow_ok_bt:
                // A listener must have been set through setSelectCategory before OK is pressed,
                // because it is called here without a null check.
                String stringCrater = screenAdapter.createString();

                LogUtil.debug(TAG, "GetBrandItemList stringCrater=" + stringCrater);
                selectCategory.getSelectValue(stringCrater);
                break;

        }
    }
}
