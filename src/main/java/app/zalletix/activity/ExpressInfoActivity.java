/*
 * Shows where a returned item should be mailed and, when present, the courier details of the
 * return shipment, for the order in the "orderModel" extra. initView finds the views and ends by
 * calling loadExpressInfo, which asks ApiClient for the data by customer id, tid and goods id.
 * ExpressInfoLoadCallback receives the activity. showReceiverInfo and showExpressInfo render a
 * loaded ExpressInfoModel into the receiver block and the courier block.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.model.ExpressInfoModel;
import com.android.laidianyi.model.OrderModel;
import com.u1city.module.util.StringUtil;

/**
 * 邮寄信息
 */
public class ExpressInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvReceiverName, tvReceiverPhone, tvReceiverAddress, tvReceiverRemark;
    private View vExpressDivider, layoutExpressInfo;
    private TextView tvExpressName, tvExpressNo, tvRemark;
    private OrderModel orderModel;

    /**
     * 获得快递信息
     */
    private void loadExpressInfo() {
        // orderModel must be non-null here, which needs the extra. The customer id is turned into
        // a string by concatenating it with "".
        ApiClient.getInstance().getReturnExpressInfo(orderModel.getCustomerId() + "", orderModel.getTid(),
                orderModel.getGoodsId(), new ExpressInfoLoadCallback(this,this));
    }

    /**
     * 设置高亮
     *
     * @param textView
     * @param value    内容
     * @param label    标签
     * @param color    色值
     */
    private void setHighlightText(TextView textView, String value, String label, String color) {
        // With a value, the label and value are joined, and colorText also gets the label length,
        // which is 3 for "备注：". With an empty value, only the label is shown.
        if (!StringUtil.isEmpty(value)) {
            textView.setText(StringUtil.colorText(label + value, color,
                    label.length()));
        } else {
            textView.setText(label);
        }
    }

    /**
     * 显示收货人信息
     *
     * @param expressInfoModel
     */
    final void showReceiverInfo(ExpressInfoModel expressInfoModel) {
        StringUtil.setText(tvReceiverName, expressInfoModel.getReceiverName());
        StringUtil.setText(tvReceiverPhone, expressInfoModel.getReceiverMobile());
        StringUtil.setText(tvReceiverAddress, expressInfoModel.getReceiverAddress());
        // The remark line is hidden when the remark is empty; otherwise it is shown with the
        // "退货说明：" prefix.
        if (StringUtil.isEmpty(expressInfoModel.getReceiverRemark())) {
            tvReceiverRemark.setVisibility(View.GONE);
        } else {
            tvReceiverRemark.setVisibility(View.VISIBLE);
            StringUtil.setText(tvReceiverRemark,"退货说明：" + expressInfoModel.getReceiverRemark());
        }
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        View backButton = findViewById(R.id.right_icon);
        backButton.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("邮寄信息");
        tvTitle.setTextSize(20);
    }

    /**
     * 显示快递信息
     *
     * @param expressInfoModel
     */
    final void showExpressInfo(ExpressInfoModel expressInfoModel) {
        // The courier block and its divider are hidden when there is no model or no tracking
        // number, even if a name or remark exists. Otherwise all three lines are drawn in the same
        // colour.
        if (expressInfoModel == null || StringUtil.isEmpty(expressInfoModel.getExpressNo())) {
            vExpressDivider.setVisibility(View.GONE);
            layoutExpressInfo.setVisibility(View.GONE);
        } else {
            layoutExpressInfo.setVisibility(View.VISIBLE);
            vExpressDivider.setVisibility(View.VISIBLE);
            setHighlightText(tvExpressName, expressInfoModel.getExpressName(), "退货快递：", "#444444");
            setHighlightText(tvExpressNo, expressInfoModel.getExpressNo(), "快递单号：", "#444444");
            setHighlightText(tvRemark, expressInfoModel.getRemark(), "备注：", "#444444");
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitleBar();
        // orderModel is read here before loadExpressInfo, at the end of this method, uses it.
        orderModel = (OrderModel) getIntent().getSerializableExtra("orderModel");
        tvReceiverName = (TextView) findViewById(R.id.tv_name);
        tvReceiverPhone = (TextView) findViewById(R.id.tv_tel);
        tvReceiverAddress = (TextView) findViewById(R.id.tv_address);
        tvReceiverRemark = (TextView) findViewById(R.id.tv_remark);
        tvRemark = (TextView) findViewById(R.id.tv_expressRemark);
        vExpressDivider = findViewById(R.id.layout_express_divider);
        tvExpressName = (TextView) findViewById(R.id.tv_express_name);
        layoutExpressInfo = findViewById(R.id.layout_express_info);
        tvExpressNo = (TextView) findViewById(R.id.tv_express_no);
        loadExpressInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_icon:
                // Closes the screen through the base class's animated finish.
                finishAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_express_info,
                R.layout.actionbar_return);
    }
}
