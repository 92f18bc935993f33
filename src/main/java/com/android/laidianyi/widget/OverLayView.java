/*
 * A view that, once given a PopupWindow, dismisses it and hides itself on any touch; it consumes
 * every touch event whether or not a popup is set, so views beneath it get none.
 */
package com.android.laidianyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public class OverLayView extends View {
    private PopupWindow popupWindow;

    public OverLayView(Context context) {
        super(context);
    }

    public OverLayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OverLayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a popup the view stays visible and still swallows touches.
        if(popupWindow !=null){
            popupWindow.dismiss();
            this.setVisibility(View.GONE);
        }
        return true;
    }
}
