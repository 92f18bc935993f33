/*
 * Progress dialog with two ways to get content. The plain constructor builds a padded spinner with
 * a loading label and blocks cancelling on an outside touch. The themed constructor inflates a
 * given layout through setContentLayout, and getContentView returns whichever root was set last.
 */
package com.u1city.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A modal progress spinner; subclasses may put their own content layout in it. */
public class LoadingDialog extends Dialog {
	private ViewGroup contentView;

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout box = new LinearLayout(context);
		box.setPadding(40, 40, 40, 40);
		box.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("加载中…");
		box.addView(text);
		setContentView(box);
		contentView = box;
		setCanceledOnTouchOutside(false);
	}

	public LoadingDialog(Context context, int layoutResId, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(layoutResId);
	}

	public void setContentLayout(int layoutResId) {
		// The layout is inflated without a parent, so its root's layout attributes are dropped;
		// the cast needs that root to be a ViewGroup, or it throws ClassCastException.
		contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResId, null);
		setContentView(contentView);
	}

	public ViewGroup getContentView() {
		return contentView;
	}

	public void initDialog() {
	}
}
