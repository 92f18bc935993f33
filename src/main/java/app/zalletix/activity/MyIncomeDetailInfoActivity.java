/*
 * Shows one income record taken from the serialized "orderIncome" intent extra. initView builds a
 * pull-to-refresh list with a header, for the date, status text, fee and status image, and a
 * padding footer, and gives it a MyIncomeDetailAdapter. initData then writes the record into the
 * header views and keeps its item list in itemList. initData relies on dateText, statusText and
 * feeText assigned in initView, so initView must run first.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.OrderIncomeModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.zalletix.R;

public class MyIncomeDetailInfoActivity extends BaseActivity implements View.OnClickListener{

	private PullToRefreshListView listView;
	LinearLayout headerLayout;
	DisplayImageOptions displayOptions = ImageOptionsFactory.create(R.drawable.default_product);
	OrderIncomeModel orderIncome;//返利明细中的其中一项
	ArrayList itemList;
	private TextView dateText;
	private TextView statusText;
    private TextView feeText;
	/**
	 * The "0.00" pattern always prints two decimals; for example, 12.5 becomes "12.50".
	 */
	DecimalFormat moneyFormat = new DecimalFormat("0.00");//金额格式
	
	@Override
	public void initData() {
		super.initData();
		
		orderIncome=	(OrderIncomeModel)this.getIntent().getSerializableExtra("orderIncome");
		// Keeps only the text before the first space of the created value. A value with no space
		// is shown whole.
		dateText.setText(orderIncome.getCreated().split(" ")[0]);
		statusText.setText(orderIncome.getIncomeStatus());
		// The yuan sign is prefixed to the formatted amount, so an income fee of 12.5 is shown as
		// "￥12.50".
		feeText.setText("￥"+moneyFormat.format(orderIncome.getIncomeFee()));
		itemList=orderIncome.getOrderIncomeItemListModel();
		
		ImageView imageView = (ImageView) this.findViewById(R.id.statusImage);
		// Only these three status strings pick an image. Any other status leaves the image the
		// layout already set.
		if (orderIncome.getIncomeStatus().equals("已到账")) {
			imageView.setImageResource(R.drawable.image_areadyreceipt);//已到账
		}else if(orderIncome.getIncomeStatus().equals("未到账")){
			imageView.setImageResource(R.drawable.image_notarrived);//未到账
		}else if(orderIncome.getIncomeStatus().equals("已退货")){
			imageView.setImageResource(R.drawable.image_areadyrefund);//已退货
		}	
	}
	
	@Override
	public void initView() {
		super.initView();

		listView = (PullToRefreshListView) this.findViewById(R.id.list_pull_refresh_view);

		TextView titleText = (TextView) this.findViewById(R.id.title_text);
		titleText.setText("明细详情");
		titleText.setTextSize(20);

		this.findViewById(R.id.btnBack)
				.setOnClickListener(this);
		
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		LinearLayout header = (LinearLayout) layoutInflater.inflate(R.layout.item_myincome_detailheadview, null);
		ListView list = listView.getRefreshableView();
		// The header is added before setAdapter below, and the footer adds bottom padding below
		// the last item.
		list.addHeaderView(header);
		list.addFooterView(layoutInflater.inflate( R.layout.list_footer_padding, null));

		// These views belong to the inflated header. They are looked up through the list the
		// header was just added to.
		dateText = (TextView) list.findViewById(R.id.dateText);
		statusText = (TextView) list.findViewById(R.id.statusText);
		feeText = (TextView) list.findViewById(R.id.feeText);
		headerLayout = (LinearLayout) list.findViewById(R.id.headerLayout);
		
		listView.setAdapter(new MyIncomeDetailAdapter(this));
		this.setFirstLoading(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finishAnimation();
			break;
		

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,R.layout.activity_myincome_details, R.layout.title_bar_default);
	}
}
