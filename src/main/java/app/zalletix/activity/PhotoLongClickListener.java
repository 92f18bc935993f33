package app.zalletix.activity;

import android.view.View;

import com.android.laidianyi.widget.SaveImageDialog;

/** A long press on the photo shown offers to save it to the phone. */
class PhotoLongClickListener implements View.OnLongClickListener {
	private final ShopGuideNewActivity owner;

	PhotoLongClickListener(ShopGuideNewActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View v) {
		new SaveImageDialog(owner, "photo").setListener(owner).show();
		// Returning true consumes the press, so no click follows the long press.
		return true;
	}
}
