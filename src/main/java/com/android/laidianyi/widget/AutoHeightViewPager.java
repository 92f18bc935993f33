/*
 * A ViewPager that sizes its height to its tallest child: it measures normally, then re-measures
 * every child with unbounded height and takes the largest result.
 */
package com.android.laidianyi.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可根据子View自适应高度的viewpager
 */
public class AutoHeightViewPager extends ViewPager {

	private String simpleName = AutoHeightViewPager.class.getSimpleName();
	public AutoHeightViewPager(Context context) {
		super(context);
	}

	public AutoHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	 @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	        int count = this.getChildCount();
	        int maxHeight = 0;
	        for (int i = 0; i < count; ++i) {
	            View v = this.getChildAt(i);
	            // An UNSPECIFIED height lets each child report its full content height instead of
	            // the pager's constraint.
	            v.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	            if(v.getMeasuredHeight()>maxHeight){
	            	maxHeight = v.getMeasuredHeight();
	            }
	        }

	        // With no children, or only zero-height ones, the height from the normal measure pass
	        // is kept.
	        if (maxHeight > 0) {
	            setMeasuredDimension(getMeasuredWidth(), maxHeight);
	        }
	    }
}
