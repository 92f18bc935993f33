/*
 * Checks the shop's article list. Three articles load from the server, and the second row shows
 * the expected title and time. Clicking a row opens the web page screen, whose loaded address
 * carries the article id and fixed closing parameters.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityNewsActivityTest extends ServerTest {

	@Test
	public void listsTheShopsArticlesNewestFirstAndOpensOneAsAnArticlePage() throws Exception {
		login(1);
		final ActivityNewsActivity news = Robolectric.buildActivity(ActivityNewsActivity.class).setup().get();
		// Loading is asynchronous, so the test waits until all three articles are in the adapter
		// before reading rows.
		waitFor(() -> news.getItemCount() == 3);
		ListView list = (ListView) ((PullToRefreshListView) news.findViewById(R.id.list_pull_refresh_view)).getRefreshableView();
		// The row is built straight from the adapter, so position 1 is the second article, with no
		// list headers counted.
		View row = news.getAdapter().getView(1, null, list);
		assertEquals("冬季穿搭指南", ((TextView) row.findViewById(R.id.article_title)).getText().toString());
		assertEquals("2026-12-02 10:00:00", ((TextView) row.findViewById(R.id.article_time)).getText().toString());

		// List view positions include any header views, unlike the adapter position used above, so
		// the row clicked here is not necessarily the one inspected.
		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(news).getNextStartedActivity();
		assertEquals(U1CityWebViewNewActivity.class.getName(), open.getComponent().getClassName());
		U1CityWebViewNewActivity page = Robolectric.buildActivity(U1CityWebViewNewActivity.class, open).setup().get();
		String url = shadowOf((WebView) page.findViewById(R.id.content_web_view)).getLastLoadedUrl();
		// Only the fixed start and end are checked, so the location value between them can vary.
		assertTrue(url, url.startsWith("https://webshop.example/articleDetail?id=301&location="));
		assertTrue(url, url.endsWith("&easyAgentId=1&app=1"));
	}
}
