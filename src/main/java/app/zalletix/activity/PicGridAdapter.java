/*
 * Draws RefundOrderApplyActivity's bitmaps map as grid cells keyed by position, with one extra
 * trailing cell. Picture cells carry their position as tag and use the owner's
 * removePhotoListener; the last cell uses addPhotoListener.
 */
package app.zalletix.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/** The pictures of a return request in RefundOrderApplyActivity, then a cell that adds one. */
class PicGridAdapter extends BaseAdapter {
	private final RefundOrderApplyActivity owner;

	PicGridAdapter(RefundOrderApplyActivity owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// The extra cell is the add cell, so an empty map still yields one cell and three pictures
		// give four.
		return owner.bitmaps.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no picture behind it, so its position returns null.
		return position < owner.bitmaps.size() ? owner.bitmaps.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new cell and ignores convertView, so a recycled cell's hidden add
		// label and tag never carry over to another position.
		View cell = owner.getLayoutInflater().inflate(R.layout.item_refund_picture, parent, false);
		ImageView picture = (ImageView) cell.findViewById(R.id.refund_picture_image);
		TextView add = (TextView) cell.findViewById(R.id.refund_picture_add);
		if (position < owner.bitmaps.size()) {
			picture.setImageBitmap((Bitmap) owner.bitmaps.get(position));
			add.setVisibility(View.GONE);
			// The tag gives the owner's remove listener the position of the tapped picture.
			cell.setTag(position);
			cell.setOnClickListener(owner.removePhotoListener);
		} else {
			cell.setOnClickListener(owner.addPhotoListener);
		}
		return cell;
	}
}
