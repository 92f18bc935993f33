/*
 * Tests the system message list and message detail screens for customer 1 against the test server:
 * order, read marks, paging, clearing and the detail's fields. The list shows the customer's
 * messages newest first; opening one starts the detail screen, which loads the message by id,
 * marks it read on the server and sends a broadcast that makes the list reload. The launch helper
 * logs in and waits for the first page. One test adds messages to the server data before launch so
 * that a second page exists.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.model.MySysmessageInfoModel;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SystemMsgActivityTest extends ServerTest {

	private SystemMsgActivity launch() throws Exception {
		login(1);
		final SystemMsgActivity list = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
		waitFor(() -> list.getItemCount() > 0);
		return list;
	}

	private static MySysmessageInfoModel row(SystemMsgActivity list, int i) {
		// Reads the model from the adapter rather than the ListView, so adapter indexes are used
		// without any header offset.
		return (MySysmessageInfoModel) list.getAdapter().getItem(i);
	}

	private static ListView listView(SystemMsgActivity list) {
		// The pull-to-refresh wrapper holds the ListView that takes item clicks and scroll events.
		return (ListView) ((PullToRefreshListView) list.findViewById(R.id.list_pull_refresh_view)).getRefreshableView();
	}

	@Test
	public void listsTheCustomersMessagesNewestFirstAndOpeningOneShowsItAndMarksItRead() throws Exception {
		final SystemMsgActivity list = launch();
		assertEquals(4, list.getItemCount());
		assertEquals("冬季新品上市", row(list, 0).getTitle());
		assertEquals("欢迎加入示例商城", row(list, 3).getTitle());
		View unread = list.getAdapter().getView(1, null, listView(list));
		assertEquals("返利已到账", ((TextView) unread.findViewById(R.id.title)).getText().toString());
		// An unread message shows its tag; the read one at index 3 hides it.
		assertEquals(View.VISIBLE, unread.findViewById(R.id.msg_tag).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(3, null, listView(list)).findViewById(R.id.msg_tag).getVisibility());

		// ListView position 2 maps to adapter item 1, the "返利已到账" message, because the list has
		// one leading row.
		listView(list).performItemClick(null, 2, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(MyMsgDetailActivity.class.getName(), open.getComponent().getClassName());
		final MyMsgDetailActivity detail = Robolectric.buildActivity(MyMsgDetailActivity.class, open).setup().get();
		// The detail fills its title only after the server replies.
		waitFor(() -> detail.titleText.getText().length() > 0);
		assertEquals("返利已到账", detail.titleText.getText().toString());
		assertEquals("收益消息", detail.typeText.getText().toString());
		assertEquals("您推荐的订单返利 12.00 元已到账。", detail.detailText.getText().toString());
		assertEquals("关联单号：T20261128003", detail.extraText.getText().toString());
		// This message has no link, so its button row stays hidden.
		assertEquals(View.GONE, detail.buttonLayout.getVisibility());
		// Opening the detail marks record 3 read on the server.
		assertTrue(server.find("messages", "recordId", 3).getBooleanValue("isRead"));

		// the detail's broadcast reloads the list, which now shows the message as read
		waitFor(() -> row(list, 1).isRead());
	}

	@Test
	public void aMessageWithPicturesAndALinkShowsThemAndTheLinkOpensInTheWebPage() throws Exception {
		final MyMsgDetailActivity detail = Robolectric.buildActivity(MyMsgDetailActivity.class,
				new Intent().putExtra("messageId", "4")).setup().get();
		waitFor(() -> detail.titleText.getText().length() > 0);
		assertEquals(1, detail.imageLayout.getChildCount());
		assertEquals(View.VISIBLE, detail.buttonLayout.getVisibility());
		assertEquals(View.GONE, detail.extraText.getVisibility());
		detail.actionText.performClick();
		Intent page = shadowOf(detail).getNextStartedActivity();
		assertEquals(H5DetailActivity.class.getName(), page.getComponent().getClassName());
		// The link opens the web page screen with type "2" and the message's URL.
		assertEquals("2", page.getStringExtra("type"));
		assertEquals("https://h5.example/winter", page.getStringExtra("url"));
	}

	@Test
	public void aWrongMessageIdShowsTheServersAnswer() throws Exception {
		final MyMsgDetailActivity detail = Robolectric.buildActivity(MyMsgDetailActivity.class,
				new Intent().putExtra("messageId", "x9")).setup().get();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("", detail.titleText.getText().toString());
	}

	@Test
	public void onlyTheListedTypesAreShownTwentyAPageAndTheNextPageIsAddedOnScrollingToTheEnd() throws Exception {
		// Adds 20 messages for customer 1; the first is of type "chat", which the list does not
		// show, and the other 19 are "trade".
		for (int i = 0; i < 20; i++) {
			JSONObject message = new JSONObject();
			message.put("recordId", 100 + i);
			message.put("customerId", 1);
			message.put("messageType", i == 0 ? "chat" : "trade");
			message.put("title", "订单消息" + i);
			message.put("created", "2026-10-01 10:" + (10 + i) + ":00");
			server.data.getJSONArray("messages").add(message);
		}
		final SystemMsgActivity list = launch();
		// The first page is capped at 20 of the 23 listed messages.
		assertEquals(20, list.getItemCount());
		PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.list_pull_refresh_view);
		// Reporting 22 visible of 22 total and then going idle counts as reaching the end, which
		// loads the next page.
		pull.onScroll(listView(list), 0, 22, 22);
		pull.onScrollStateChanged(listView(list), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The second page adds the remaining 3, for 23 in all.
		waitFor(() -> list.getItemCount() == 23);
		assertEquals("冬季新品上市", row(list, 0).getTitle());
		// The oldest trade message, "订单消息1" created at 10:11, comes last.
		assertEquals("订单消息1", row(list, 22).getTitle());
	}

	@Test
	public void clearingAsksFirstAndDeletesOnlyThisCustomersMessages() throws Exception {
		final SystemMsgActivity list = launch();
		TextView clear = (TextView) list.findViewById(R.id.common_right_textView);
		clear.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_cancel).performClick();
		// Cancelling leaves all five messages on the server.
		assertEquals(5, server.data.getJSONArray("messages").size());

		clear.performClick();
		TextView confirm = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm);
		assertEquals("确认", confirm.getText().toString());
		confirm.performClick();
		waitFor(() -> list.getItemCount() == 0);
		// Confirming deletes customer 1's four messages, and only the one message belonging to
		// another customer is left.
		assertEquals(1, server.data.getJSONArray("messages").size());
		// With no messages left, the list shows its empty layout.
		assertEquals(View.VISIBLE, list.findViewById(R.id.list_empty_layout).getVisibility());
	}
}
