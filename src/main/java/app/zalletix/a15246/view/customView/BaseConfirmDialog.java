/*
 * Builds a confirmation dialog with a middle frame that callers fill with their own view or
 * layout, framed by cancel and confirm buttons. The caller sets the buttons' text, colour, size
 * and click handling through the setters. The constructor inflates the layout, finds the frame and
 * buttons and sizes the window, so content and listeners can be set any time after construction.
 */
package app.zalletix.a15246.view.customView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import app.zalletix.a15246.R;

import com.u1city.module.util.DimensUtil;
import com.u1city.module.widget.BaseDialog;

public class BaseConfirmDialog extends BaseDialog {
    private FrameLayout contentFl;
    private Button cancelBtn;
    private Button confirmBtn;

    public BaseConfirmDialog(Activity context) {
        super(context);
        setCancelable(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_base_confirm, null);
        setContentView(view);

        contentFl = (FrameLayout) view.findViewById(R.id.dialog_base_confirm_content_fl);
        cancelBtn = (Button) view.findViewById(R.id.dialog_base_cancel_btn);
        confirmBtn = (Button) view.findViewById(R.id.dialog_base_confirm_btn);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The window width is 310 dp converted to pixels for this screen, and the height follows
        // the content.
        attributes.width = DimensUtil.dpToPx(context, 310);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(attributes);
    }

    /**
     * Handles no clicks itself; button clicks reach only the listeners passed to
     * setConfirmListener and setCancelListener.
     */
    @Override
    public void onClick(View v) {
    }

    public void setBaseDialogContentView(View contentView) {
        contentFl.removeAllViews();
        contentFl.addView(contentView);
    }

    /**
     * Inflates into the frame and attaches, so unlike the View overload it adds beside any
     * existing children rather than replacing them.
     */
    public void setBaseDialogContentView(int resId) {
        LayoutInflater.from(getContext()).inflate(resId, contentFl);
    }

public void setButtonTextSize(float size){
    cancelBtn.setTextSize(size);
    confirmBtn.setTextSize(size);
}
    public void setConfirmTextColor(int color) {
        confirmBtn.setTextColor(color);
    }

    public void setCancelTextColor(int color) {
        cancelBtn.setTextColor(color);
    }

    public void setConfirmText(String text) {
        confirmBtn.setText(text);
    }

    public void setCancelText(String text) {
        cancelBtn.setText(text);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmBtn.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }
}
