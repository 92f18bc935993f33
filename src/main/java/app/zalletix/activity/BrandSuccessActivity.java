/*
 * Sets a fixed title and, when the session holds a customer with a guide, a line naming the
 * guide's store and the guide. Both the back button and the done button close the screen with the
 * library's finish animation.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.GuideModel;

/** The customer has joined the guide's brand: says so, with the guide the customer now belongs to. */
public class BrandSuccessActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_brand_success, R.layout.include_title);
	}

	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.title_tv)).setText("加入成功");
		findViewById(R.id.left_image_btn).setOnClickListener(this);
		findViewById(R.id.brand_success_done).setOnClickListener(this);
		// With no customer or no guide, the text stays as the layout set it.
		GuideModel guider = AppSession.customer == null ? null : AppSession.customer.getGuider();
		if (guider != null) {
			((TextView) findViewById(R.id.brand_success_text)).setText(
					"您已成为" + guider.getStoreName() + "导购" + guider.getGuiderName() + "的会员");
		}
	}

	@Override
	public void onClick(View v) {
		finishAnimation();
	}
}
