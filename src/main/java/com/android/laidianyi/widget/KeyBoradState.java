/*
 * A FrameLayout that reports soft keyboard changes to a registered listener by watching its own
 * size: onMeasure compares the last measured height with the new height limit, and onSizeChanged
 * compares the shape before and after a resize. Nothing is reported until
 * setOnSoftKeyboardListener has been called.
 */
package com.android.laidianyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.u1city.module.common.AppLogger;

public class KeyBoradState extends FrameLayout {

	public KeyBoradState(Context context) {
		super(context);
	}

	public KeyBoradState(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private SoftKeyboardListener softKeyboardListener;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (softKeyboardListener != null) {
			// Read before super.onMeasure, so this is still the height from the previous pass;
			// moving it after the super call would compare the new height with itself.
			int measuredHeight = getMeasuredHeight();
			int specSize = MeasureSpec.getSize(heightMeasureSpec);
			// specSize 是获得当前界面没有隐藏键盘之后的高度，measureHeight
			// 是隐藏之后的高度，如果获得当前的specSize大于measureHeight，，说明隐藏了
			if (measuredHeight > specSize) {
				AppLogger.debug("", "---q--1---KeyBoradState--------getState---------if--------");
				 softKeyboardListener.onKeyboardStateChecked();
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		AppLogger.info("onSizeChanged ", "=>onResize called! w=" + w + ",h=" + h
				+ ",oldw=" + oldw + ",oldh=" + oldh);
		if (softKeyboardListener != null) {
			// Shown is inferred when the view goes from taller than wide to wider than tall, e.g.
			// 1080x1920 to 1080x900; the reverse counts as hidden, and a resize that keeps the
			// same shape reports nothing.
			if (w > h && oldw < oldh) {// 键盘显示
				AppLogger.info("onSizeChanged ", "键盘显示=>onResize called! w=" + w + ",h=" + h
						+ ",oldw=" + oldw + ",oldh=" + oldh);	
				softKeyboardListener.onKeyboardShown();
			} else if (w < h && oldw > oldh) {// 键盘隐藏
				AppLogger.info("onSizeChanged ", "键盘隐藏=>onResize called! w=" + w + ",h=" + h
						+ ",oldw=" + oldw + ",oldh=" + oldh);	
				softKeyboardListener.onKeyboardHidden();
			}
		}
	}

	public final void setOnSoftKeyboardListener(
			SoftKeyboardListener softKeyboardListener) {
		this.softKeyboardListener = softKeyboardListener;
	}

}
