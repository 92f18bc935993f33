/*
 * Shows an order's item count and payment amount and starts payment when the pay row is tapped.
 * The order arrives as the "model_order" extra. If it is absent, no totals are shown and the pay
 * row gets no listener. The resumed flag, set in onResume, allows one pay call per resume.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.laidianyi.model.OrderModel;
import com.android.laidianyi.pay.PayHelper;

/**
 * 支付
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    private OrderModel order;

    private TextView totalItemsView;
    private TextView amountView;
    private LinearLayout payLayout;

    private PayHelper payHelper;

    private boolean resumed = false;

    /**
     * The PayHelper is created on first use. A payment starts only if onResume has run since the
     * last one. For example, a second tap before the activity resumes again does nothing.
     */
    void pay(int type, String orderTradeId) {
        if (payHelper == null) {
            payHelper = new PayHelper(this);
        }

        if (resumed) {
            resumed = false;
            payHelper.pay(type, orderTradeId, 0);
        }
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        super.initView();

        TextView title = (TextView) findViewById(R.id.tv_title_bar_text);
        title.setText("订单支付");
        title.setTextSize(20);

        // 返回按钮事件
        findViewById(R.id.ib_title_bar_return).setOnClickListener(this);

        order = (OrderModel) getIntent().getSerializableExtra("model_order");
        if (order != null) {
            totalItemsView = (TextView) findViewById(R.id.pay_total_items);
            amountView = (TextView) findViewById(R.id.pay_amount);

            // The pay row is wired only when an order exists, so onClick never reaches the order
            // without one.
            payLayout = (LinearLayout) findViewById(R.id.weixin_layout);
            payLayout.setOnClickListener(this);

            totalItemsView.setText("共购买"
                    + order.getTotalItemNum() + "件商品");
            amountView.setText(order.getPayment() + "元");

            setFirstLoading(false);
        }
    }

    /**
     * 按钮事件
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ib_title_bar_return:
                finishAnimation();
                break;

            case R.id.weixin_layout:
                // Payment type 2 is used with the order's Taobao trade id.
                pay(2, order.getTaobaoTradeId());

                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState, R.layout.activity_pay,
                R.layout.title_bar);

    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;
    }

}
