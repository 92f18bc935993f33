/*
 * A LoadingDialog whose initDialog hands its icon, tip text and button views to
 * NewVouchersDetailActivity, which fills them in. The button only dismisses the dialog.
 */
package app.zalletix.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.u1city.module.widget.LoadingDialog;

import app.zalletix.a15246.R;

/** The tip dialog of NewVouchersDetailActivity: an icon, the tip and a button that closes it. */
class ShareLoadingDialog extends LoadingDialog {
	private final NewVouchersDetailActivity owner;

	ShareLoadingDialog(Context context, NewVouchersDetailActivity owner, int layoutResId, int themeResId) {
		super(context, layoutResId, themeResId);
		this.owner = owner;
	}

	@Override
	public void initDialog() {
		// These assignments overwrite the owner's fields with this dialog's views, so each new
		// dialog rebinds them when it is set up.
		owner.messageIcon = (TextView) findViewById(R.id.tip_icon);
		owner.tipText = (TextView) findViewById(R.id.tip_text);
		owner.actionButton = (Button) findViewById(R.id.tip_button);
		owner.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
