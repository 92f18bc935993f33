/*
 * Reuses the inherited scan screen, adding a custom title bar that reads "扫码" and a back icon
 * whose clicks go to CaptureBackClickListener.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.google.zxing.client.android.CaptureActivity;

/**
 * 自定义扫码页面
 */
public class CustomCaptureActivity extends CaptureActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The custom title feature has to be requested before super.onCreate sets the content
		// view. setFeatureInt then installs the title layout, so the title and icon views can only
		// be found after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.actionbar_return_title);
		TextView tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("扫码");
		tvTitle.setVisibility(View.VISIBLE);
		View rightIcon = findViewById(R.id.right_icon);
		rightIcon.setOnClickListener(new CaptureBackClickListener(this));
	}
}
