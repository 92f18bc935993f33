/*
 * Exercises the goods search screen against the seeded goods: keyword search and its history,
 * price and sales ordering, a search opened in a shop category with the drawer picking another, an
 * empty result and paging. The search helper does what the keyboard's search key does and relies
 * on the screen's enabled flag: it clears the flag before sending and waits until the screen sets
 * it again, so each wait is for that request's own answer. names reads the goods names in the
 * order the list holds them.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.common.SearchHistoryManager;
import com.android.laidianyi.model.GoodsModel;
import com.u1city.module.model.GoodsTypeModel;
import com.u1city.module.pulltorefresh.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchActivityTest extends ServerTest {

	/**
	 * Logging in before building means the requests the screen sends on creation already carry
	 * customer 1's session.
	 */
	private SearchActivity open(Intent intent) {
		login(1);
		return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	/** Searches as the keyboard's search key does; the answer sets enabled again. */
	private static void search(final SearchActivity search, String keyword) throws Exception {
		// Without clearing the flag first, the wait could end at once on the answer to an earlier
		// request.
		search.enabled = false;
		search.searchInput.setText(keyword);
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> search.enabled);
	}

	private static List<String> names(SearchActivity search) {
		List<String> names = new ArrayList<String>();
		// The data list is expected to hold GoodsModel objects; any other type would make the cast
		// fail.
		for (Object goods : search.getDataList()) {
			names.add(((GoodsModel) goods).getGoodsName());
		}
		return names;
	}

	@Test
	public void aKeywordFindsTheStoresGoodsAndStaysInTheHistoryUntilCleared() throws Exception {
		SearchActivity search = open(new Intent());
		search(search, "棉");
		assertEquals(List.of("纯棉圆领T恤", "全棉四件套", "记忆棉枕头"), names(search));
		assertEquals(View.VISIBLE, search.findViewById(R.id.historyLayout).getVisibility());

		// Focusing the input switches from the results to the history list, which holds the one
		// keyword searched.
		search.searchInput.requestFocus();
		assertEquals(View.VISIBLE, search.findViewById(R.id.lvResult).getVisibility());
		assertEquals(List.of("棉"), search.historyAdapter.getHistoryList());
		search.searchInput.setText("");
		// With the input empty, tapping the history row runs the "棉" search again, so the same
		// three goods come back.
		search.historyAdapter.getView(0, null, null).performClick();
		waitFor(() -> search.getItemCount() == 3);

		search.findViewById(R.id.btnClearHistory).performClick();
		assertTrue(SearchHistoryManager.getInstance(search).getHistory().isEmpty());
	}

	@Test
	public void thePriceOrderRisesThenFallsWhenTappedAgain() throws Exception {
		SearchActivity search = open(new Intent());
		// Index 2 of getCompoundDrawables is the right-hand drawable; a width above zero shows the
		// order arrow was given bounds before any search.
		assertTrue(((TextView) search.findViewById(R.id.orderButtonPc)).getCompoundDrawables()[2].getBounds().width() > 0);
		search(search, "棉");
		// The first tap on the price button orders by price one way and the second reverses it, as
		// the two asserted lists are mirror images.
		search.findViewById(R.id.orderButtonPc).performClick();
		waitFor(() -> search.enabled);
		assertEquals(List.of("纯棉圆领T恤", "记忆棉枕头", "全棉四件套"), names(search));
		search.findViewById(R.id.orderButtonPc).performClick();
		waitFor(() -> search.enabled);
		assertEquals(List.of("全棉四件套", "记忆棉枕头", "纯棉圆领T恤"), names(search));
		search.findViewById(R.id.orderButtonXl).performClick();
		waitFor(() -> search.enabled);
		assertEquals(List.of("记忆棉枕头", "全棉四件套", "纯棉圆领T恤"), names(search));
	}

	@Test
	public void aShopSearchOpensInItsCategoryAndTheDrawerPicksAnother() throws Exception {
		List<GoodsTypeModel> categories = JSON.parseArray(server.data.getJSONArray("categories").toJSONString(), GoodsTypeModel.class);
		// parentTypeId 1 with childTypeId 0 and an empty keyword lists the whole "服装" category,
		// three goods; the goodsType extra supplies the categories the drawer shows.
		final SearchActivity search = open(new Intent().putExtra("businessId", 1).putExtra("parentTypeId", 1)
				.putExtra("childTypeId", 0).putExtra("typeName", "服装").putExtra("keyWord", "")
				.putExtra("goodsType", (Serializable) new ArrayList<GoodsTypeModel>(categories)));
		waitFor(() -> search.getItemCount() == 3);
		assertEquals(List.of("纯棉圆领T恤", "修身牛仔裤", "羊毛针织开衫"), names(search));
		// The price button is hidden when the search is opened for a shop category.
		assertEquals(View.GONE, search.findViewById(R.id.orderButtonJg).getVisibility());

		search.findViewById(R.id.ivShowCategory).performClick();
		ExpandableListView drawer = (ExpandableListView) search.findViewById(R.id.leftDrawer);
		assertEquals(View.VISIBLE, search.findViewById(R.id.left_drawer).getVisibility());
		// getFlatListPosition depends on which groups are expanded, so group 1 must be expanded
		// before child 1 is turned into a flat position for the click.
		drawer.expandGroup(1);
		drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
		waitFor(() -> search.getItemCount() == 2);
		assertEquals("当前分类：床品", search.categoryText.getText().toString());
		assertEquals(List.of("全棉四件套", "记忆棉枕头"), names(search));
		// Picking a category loads its two goods, updates the category label and closes the
		// drawer.
		assertEquals(View.GONE, search.findViewById(R.id.left_drawer).getVisibility());
	}

	@Test
	public void aSearchWithNoHitShowsTheEmptyHint() throws Exception {
		SearchActivity search = open(new Intent());
		search(search, "羽绒服");
		assertEquals(0, search.getItemCount());
		assertEquals(View.VISIBLE, search.findViewById(R.id.list_empty_layout).getVisibility());
		assertEquals("没找到合适的商品", ((TextView) search.findViewById(R.id.tvEmpty)).getText().toString());
	}

	@Test
	public void aPullUpBringsTheNextPage() throws Exception {
		// Twenty-two copies of item 1001 with ids 9000 to 9021 plus the three seeded matches give
		// 25 hits: a first page of 20, then 5 on page 2.
		for (int i = 0; i < 22; i++) {
			// clone gives a separate object, so setting the copy's id leaves item 1001 itself
			// unchanged.
			JSONObject copy = (JSONObject) server.find("goods", "localItemId", "1001").clone();
			copy.put("localItemId", String.valueOf(9000 + i));
			server.data.getJSONArray("goods").add(copy);
		}
		final SearchActivity search = open(new Intent());
		search(search, "棉");
		assertEquals(20, search.getItemCount());
		PullToRefreshBase pull = (PullToRefreshBase) search.findViewById(R.id.list_pull_refresh_view);
		// Setting the mode to PULL_FROM_END before setRefreshing makes the refresh take the
		// load-more path, as a pull up would.
		pull.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pull.setRefreshing();
		waitFor(() -> search.getItemCount() == 25);
		assertEquals(2, search.getPageIndex());
	}
}
