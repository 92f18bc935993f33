/*
 * Adapts ShopGuideNewActivity's photoList to its list view, reusing an old row view when one is
 * given and loading each photo's URL through the shared ImageLoader with the owner's photoOptions.
 * A tap stores the row's position as the owner's currentPhotoIndex before the viewer is built and
 * shown, so the viewer can start at that photo.
 */
package app.zalletix.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.laidianyi.model.PhotoModel;
import com.android.laidianyi.widget.PhotoViewerPopup;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.zalletix.R;

/** The guide's album (owner.photoList), a photo a row; a tapped photo opens the viewer at it. */
class PhotoAdapter extends BaseAdapter {
	private final ShopGuideNewActivity owner;

	PhotoAdapter(ShopGuideNewActivity owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.photoList.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.photoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The row layout's root must be an ImageView, since both a recycled view and a fresh
		// inflate are cast to it directly.
		ImageView view = (ImageView) (convertView != null ? convertView
				: owner.layoutInflater.inflate(R.layout.item_guide_photo, parent, false));
		ImageLoader.getInstance().displayImage(((PhotoModel) owner.photoList.get(position)).getUrl(), view,
				owner.photoOptions);
		// A new listener is attached on every bind, replacing the one from the view's earlier
		// position, so a recycled view opens the photo it now shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				owner.currentPhotoIndex = position;
				owner.showPhotoViewer();
				// A fresh popup is made for each tap and kept in owner.popup, where
				// PhotoItemClickListener dismisses it.
				owner.popup = new PhotoViewerPopup(owner.photoViewer);
				owner.popup.showAtLocation(owner.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			}
		});
		return view;
	}
}
