/*
 * Lets the user edit the courier and tracking number of a return shipment for an order, then
 * submits them through ApiClient. initView reads the order and any existing express record from
 * the intent, fills the fields, and requests the courier list. Tapping the courier name opens a
 * picker. Choosing "其它" reveals a free-text courier field, and any other choice hides it. On
 * submit, the visibility of that field decides the source of the courier: the typed name is sent
 * with id 0, or the picked name is matched to an id in expressList.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15246.R;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.ExpressInfoModel;
import com.android.laidianyi.model.ExpressListModel;
import com.android.laidianyi.model.OrderModel;
import com.u1city.module.util.CollectionUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.widget.ClearEditText;
import com.u1city.module.widget.OnOptionSelectedListener;
import com.u1city.module.widget.ListPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class ModifyExpressInfoActivity extends BaseActivity implements
		View.OnClickListener, OnOptionSelectedListener {
	private TextView expressNameView;
	private ClearEditText expressNoInput;
	private ClearEditText remarkInput;
	private TextView otherExpressLabel;
	private ClearEditText otherExpressInput;
	private View otherExpressContainer;
	/**
	 * Raw list of courier names shown in the picker; the "其它" entry is appended once, when the
	 * picker is first built.
	 */
	List expressNames = new ArrayList();
	/**
	 * Courier records that findExpressId searches to turn a picked name into its id; while this is
	 * empty every lookup yields 0.
	 */
	List<ExpressListModel> expressList = new ArrayList();
	private OrderModel orderModel;
	private ExpressInfoModel expressInfo;
	/**
	 * Created lazily on the first tap and then reused, so its items are fixed at the moment it is
	 * built.
	 */
	private ListPickerDialog expressPicker;

	private void initViews() {
		expressNameView = (TextView) findViewById(R.id.tv_express_name);
		expressNoInput = (ClearEditText) findViewById(R.id.et_express_no);
		remarkInput = (ClearEditText) findViewById(R.id.et_express_remark);
		otherExpressLabel = (TextView) findViewById(R.id.tv_express_name_other_label);
		otherExpressInput = (ClearEditText) findViewById(R.id.et_other_express_name);
		otherExpressContainer = findViewById(R.id.rl_other_express_container);
		expressNameView.setOnClickListener(this);
		findViewById(R.id.bt_submit).setOnClickListener(this);

		// Fields are prefilled only when an existing express record was passed in; otherwise they
		// keep their layout defaults.
		if (expressInfo != null) {
			StringUtil.setText(expressNameView, expressInfo.getExpressName());
			StringUtil.setText(expressNoInput, expressInfo.getExpressNo());
			StringUtil.setText(remarkInput, expressInfo.getRemark());
		}
	}

	private void initTitleBar() {

		TextView textViewCenterTitle = (TextView) findViewById(R.id.tv_titlebar);
		textViewCenterTitle.setText("编辑退货物流");
		textViewCenterTitle.setTextSize(20.0f);

		findViewById(R.id.ib_back).setOnClickListener(this);
	}

	@Override
	public void initView() {
		super.initView();

		// 设置标题栏
		initTitleBar();
		// The extras must be read before initViews, because initViews prefills the fields from
		// expressInfo.
		orderModel = (OrderModel) getIntent().getSerializableExtra("orderModel");
		expressInfo = (ExpressInfoModel) getIntent().getSerializableExtra("expressInfoModel");
		initViews();
		loadExpressList();
	}

	private void submitExpress() {
		// Without an order there is no trade id or goods id to send, so the submit silently does
		// nothing.
		if (orderModel == null)
			return;

		String expName = expressNameView.getText().toString().trim();
		String expNo = expressNoInput.getText().toString().trim();

		int expId = 0;
		// When the other-courier input is visible, its typed name replaces the picked "其它" label
		// and the id stays 0; otherwise the picked name is looked up in expressList.
		if (otherExpressInput.getVisibility() == View.VISIBLE) {
			expName = otherExpressInput.getText().toString().trim();
		} else {
			expId = findExpressId(expName);
		}

		// This check runs after the name source is chosen, so an empty other-courier field gives
		// the select-courier toast even though the name view shows "其它".
		if (StringUtil.isEmpty(expName)) {
			ToastUtil.show(this, "请选择快递！");
			return;
		}
		if (StringUtil.isEmpty(expNo)) {
			ToastUtil.show(getApplicationContext(), "请填写快递单号！");
			return;
		}

		String remark = remarkInput.getText().toString().trim();
		String goodsId = orderModel.getGoodsId();
		String tradeId = orderModel.getTid();

		ApiClient.getInstance().submitReturnExpress(AppSession.customer.getCustomerId(), tradeId, expName, expNo, remark, expId, goodsId, new SubmitExpressCallback(this, this));
	}

	/**
	 * Linear scan in which the first exact, case-sensitive name match wins; an empty name, an
	 * empty list or no match gives 0. Example: with [{"A",3},{"B",7}], "B" returns 7 and "C"
	 * returns 0.
	 */
	private int findExpressId(String expName) {
		int expId = 0;
		if (StringUtil.isEmpty(expName) || CollectionUtil.isEmpty(expressList))
			return expId;

		for (int i = 0; i < expressList.size(); i++) {
			ExpressListModel item = expressList.get(i);
			if (!expName.equals(item.getExpName()))
				continue;
			expId = item.getExpressId();
			break;
		}
		return expId;
	}

	private void loadExpressList() {
		ApiClient.getInstance().getExpressList("" + AppSession.getBusinessId(this),
				new LoadExpressListCallback(this, this));
	}

	private void showExpressPicker() {
		if (expressPicker == null) {
			expressPicker = new ListPickerDialog(this);
			// The append sits inside the null check, so "其它" is added only once, however often the
			// picker is shown.
			expressNames.add("其它");
			expressPicker.setItems(expressNames);
			expressPicker.setOnItemSelectListener(this);
		}
		expressPicker.show();
	}

	@Override
	public void onOptionSelected(String value) {
		StringUtil.setText(expressNameView, value);
		// Choosing "其它" shows the container, the input and the label together. Any other choice
		// clears the typed text before hiding them, so no leftover name is kept and submitExpress
		// falls back to the id lookup.
		if ("其它".equals(value)) {
			otherExpressContainer.setVisibility(View.VISIBLE);
			otherExpressInput.setVisibility(View.VISIBLE);
			otherExpressLabel.setVisibility(View.VISIBLE);
		} else {
			otherExpressInput.setText("");
			otherExpressContainer.setVisibility(View.GONE);
			otherExpressInput.setVisibility(View.GONE);
			otherExpressLabel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finishAnimation();
			break;
		case R.id.tv_express_name:
			showExpressPicker();
			break;
		case R.id.bt_submit:
			submitExpress();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base onCreate receives both the content layout and the title bar layout.
		super.onCreate(savedInstanceState, R.layout.activity_modify_express_info, R.layout.title_bar);
	}


}
