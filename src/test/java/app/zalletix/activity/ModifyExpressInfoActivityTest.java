/*
 * Tests entering a return's courier and tracking number. The test opens a return's detail the way
 * a push opens it, clicks through to the express editor, picks a courier in the list picker and
 * submits. It then checks the shipment stored on the server's "returnGoods" entry and the detail's
 * refreshed text. It also edits the server's data directly to change the return's status between
 * submits. The refund-account test reuses returnDetail, and the package-visible choose and
 * withText are open to the other tests in this package.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.u1city.module.widget.ListPickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ModifyExpressInfoActivityTest extends ServerTest {

	/** A return's detail, opened as a push about it opens it, once it has loaded. */
	static ReimbursedGoodsDetailsActivity returnDetail(String goodsId) throws Exception {
		// Marks the launch as a push, which is how the detail is reached here, with the return's
		// goodsId.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReimbursedGoodsDetailsActivity.class)
				.putExtra("isPush", true).putExtra("goodsId", goodsId);
		// visible() attaches the window so views can be clicked. The helper returns only after the
		// detail's order field has loaded.
		final ReimbursedGoodsDetailsActivity detail = Robolectric.buildActivity(ReimbursedGoodsDetailsActivity.class, intent).setup().visible().get();
		waitFor(() -> detail.order != null);
		return detail;
	}

	/** The express editor as the agreed return's detail opens it, with the couriers loaded. */
	private static ModifyExpressInfoActivity editor(ReimbursedGoodsDetailsActivity detail) throws Exception {
		// The edit entry is clicked only once expressInfo has loaded. shadowOf then hands back the
		// intent the detail started instead of launching it, and the editor is built from that
		// intent so it gets the same extras.
		waitFor(() -> detail.expressInfo != null);
		detail.findViewById(R.id.return_express_edit_text2).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		final ModifyExpressInfoActivity editor = Robolectric.buildActivity(ModifyExpressInfoActivity.class, intent).setup().visible().get();
		waitFor(() -> !editor.expressList.isEmpty());
		return editor;
	}

	private static void pick(ModifyExpressInfoActivity editor, int position) {
		editor.findViewById(R.id.tv_express_name).performClick();
		choose(position);
	}

	/** Picks the option at the position in the list picker that is showing. */
	static void choose(int position) {
		// The cast assumes the list picker is the latest dialog; any other dialog makes it throw
		// ClassCastException.
		ListPickerDialog picker = (ListPickerDialog) ShadowDialog.getLatestDialog();
		picker.getPickerView().setSelected(position);
		withText(picker.getWindow().getDecorView(), "确定").performClick();
	}

	/** The first view showing this text in a window's views. */
	static View withText(View view, String text) {
		// Searches depth-first, checking a view before its children. It returns null when nothing
		// matches, and the loop never runs for a view that is not a ViewGroup.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private JSONObject shipment(String goodsId) {
		// Gives null while the return has no returnExpress object yet, which the assertNull below
		// relies on.
		return server.find("returnGoods", "goodsId", goodsId).getJSONObject("returnExpress");
	}

	@Test
	public void aCourierFromTheServersListAndANumberAreStoredOnTheReturnAndItsDetailShowsThem() throws Exception {
		login(1);
		final ReimbursedGoodsDetailsActivity detail = returnDetail("7002");
		final ModifyExpressInfoActivity editor = editor(detail);
		// Picker position 1 ends up stored as expressId 2, as asserted after submitting.
		pick(editor, 1);
		assertEquals("圆通速递", ((TextView) editor.findViewById(R.id.tv_express_name)).getText().toString());

		// Submitting without a number shows the missing-number toast and stores nothing on the
		// return.
		editor.findViewById(R.id.bt_submit).performClick();
		assertEquals("请填写快递单号！", ShadowToast.getTextOfLatestToast());
		assertNull(shipment("7002"));

		((EditText) editor.findViewById(R.id.et_express_no)).setText("YT20261120");
		((EditText) editor.findViewById(R.id.et_express_remark)).setText("周一寄出");
		editor.findViewById(R.id.bt_submit).performClick();
		waitFor(editor::isFinishing);
		assertEquals(2, shipment("7002").getIntValue("expressId"));
		assertEquals("YT20261120", shipment("7002").getString("expressNo"));
		// A successful submit also moves the return to status 2.
		assertEquals(2, server.find("returnGoods", "goodsId", "7002").getIntValue("returnGoodsStatus"));
		waitFor(() -> "快递单号：YT20261120".equals(((TextView) detail.findViewById(R.id.return_express_no)).getText().toString()));
	}

	@Test
	public void anotherCourierIsTypedInAndAReturnNoLongerAgreedIsRefused() throws Exception {
		login(1);
		final ReimbursedGoodsDetailsActivity detail = returnDetail("7002");
		final ModifyExpressInfoActivity editor = editor(detail);
		// Position expressList.size() is one past the last courier. It selects the picker's extra
		// entry, which shows the free-text courier field.
		pick(editor, editor.expressList.size());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.et_other_express_name).getVisibility());
		((EditText) editor.findViewById(R.id.et_other_express_name)).setText("德邦物流");
		((EditText) editor.findViewById(R.id.et_express_no)).setText("DB001");

		// Status 3 makes the server refuse the shipment, and the editor stays open.
		server.find("returnGoods", "goodsId", "7002").put("returnGoodsStatus", 3);
		editor.findViewById(R.id.bt_submit).performClick();
		waitFor(() -> "退货申请当前状态不能填写物流".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertFalse(editor.isFinishing());

		// Back at status 1 the same submit is accepted. A typed-in courier is stored by name with
		// expressId 0.
		server.find("returnGoods", "goodsId", "7002").put("returnGoodsStatus", 1);
		editor.findViewById(R.id.bt_submit).performClick();
		waitFor(editor::isFinishing);
		assertEquals("德邦物流", shipment("7002").getString("expressName"));
		assertEquals(0, shipment("7002").getIntValue("expressId"));
		waitFor(() -> "快递单号：DB001".equals(((TextView) detail.findViewById(R.id.return_express_no)).getText().toString()));
	}
}
