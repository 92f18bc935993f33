/*
 * Binds each ArticleInfoModel in owner.dynamicItems to an item_guide_dynamic row, reusing recycled
 * rows. The list itself belongs to ShopGuideNewActivity, whose page callback fills it and then
 * calls notifyDataSetChanged.
 */
package app.zalletix.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.laidianyi.model.ArticleInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.zalletix.R;

/** The guide's dynamics (owner.dynamicItems), newest first: title, text, time and picture. */
class DynamicAdapter extends BaseAdapter {
	private final ShopGuideNewActivity owner;

	DynamicAdapter(ShopGuideNewActivity owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// The count and the items come straight from the owner's list, so after a notify the
		// adapter matches whatever the list currently holds.
		return owner.dynamicItems.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.dynamicItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated with the owner's inflater and is not attached, since the list
		// view does the attaching.
		View view = convertView != null ? convertView
				: owner.layoutInflater.inflate(R.layout.item_guide_dynamic, parent, false);
		ArticleInfoModel dynamic = (ArticleInfoModel) owner.dynamicItems.get(position);
		((TextView) view.findViewById(R.id.guide_dynamic_title)).setText(dynamic.getTitle());
		((TextView) view.findViewById(R.id.guide_dynamic_text)).setText(dynamic.getIntroduction());
		((TextView) view.findViewById(R.id.guide_dynamic_time)).setText(dynamic.getAddtime());
		// The picture loads asynchronously with the owner's photo options.
		ImageLoader.getInstance().displayImage(dynamic.getPicurl(), (ImageView) view.findViewById(R.id.guide_dynamic_pic),
				owner.photoOptions);
		return view;
	}
}
