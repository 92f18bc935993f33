/*
 * Adapts UpgradeGiftActivity's gifts list, read afresh on every call, into rows of picture, title
 * and points needed, loading pictures with the owner's image options.
 */
package app.zalletix.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.laidianyi.model.GiftModel;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Upgrade gifts: the screen's gifts as they are now (none until loaded), picture, name and points. */
class GiftAdapter extends BaseAdapter {
	private final Context context;
	private final UpgradeGiftActivity owner;

	GiftAdapter(Context context, UpgradeGiftActivity owner) {
		this.context = context;
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view asks for no items.
		return owner.gifts == null ? 0 : owner.gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when given; otherwise inflates item_gift without attaching it to
		// the parent.
		View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false);
		// The points text is the exchange point number followed by 积分, e.g. 500 shows as 500积分.
		GiftModel gift = (GiftModel) getItem(position);
		ImageLoader.getInstance().displayImage(gift.getPicUrl(), (ImageView) row.findViewById(R.id.gift_picture_iv), owner.imageOptions);
		((TextView) row.findViewById(R.id.gift_title_tv)).setText(gift.getTitle());
		((TextView) row.findViewById(R.id.gift_points_tv)).setText(gift.getExchangePointNum() + "积分");
		return row;
	}
}
