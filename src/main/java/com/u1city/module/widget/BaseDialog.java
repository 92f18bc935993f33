package com.u1city.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog without title. With a layout id its content is set at once; subclasses find their views in init(),
 * which callers call themselves after building the dialog.
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

	public BaseDialog(Context context) {
		super(context);
		// requestWindowFeature must come before any content is set, which is why it precedes
		// setContentView in every constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public BaseDialog(Context context, int layoutResId) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 0 means no layout; the content is then set later by the subclass or caller.
		if (layoutResId != 0) {
			setContentView(layoutResId);
		}
	}

	public BaseDialog(Context context, int layoutResId, int theme) {
		// theme is a style resource id.
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (layoutResId != 0) {
			setContentView(layoutResId);
		}
	}

	/** Finds the content's views; empty here. */
	public void init() {
	}

	/**
	 * Does nothing here; this dialog registers itself on no view.
	 */
	@Override
	public void onClick(View v) {
	}
}
