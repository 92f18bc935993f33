/*
 * Shows the owner's data list of GoodsModel as rows with picture, name and member price. It keeps
 * no list of its own, so whatever SubbranchInfoActivity puts in getDataList appears after
 * notifyDataSetChanged.
 */
package app.zalletix.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.laidianyi.model.GoodsModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.util.ViewHolderUtil;

/** The goods of the store shown by SubbranchInfoActivity: picture, title and price. */
class SubbranchAdapter extends BaseAdapter {
	private final SubbranchInfoActivity owner;

	SubbranchAdapter(SubbranchInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of throwing.
		return owner.getDataList() == null ? 0 : owner.getDataList().size();
	}

	@Override
	public Object getItem(int position) {
		return owner.getDataList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A row is inflated only when the list offers no recycled one.
		if (view == null) {
			view = LayoutInflater.from(owner).inflate(R.layout.item_subbranch_goods, parent, false);
		}
		// Takes the goods at this position from the owner's list. Its member price is shown with
		// two decimals, so 12.5 appears as ￥12.50.
		GoodsModel goods = (GoodsModel) getItem(position);
		ImageLoader.getInstance().displayImage(goods.getPicUrl(), (ImageView) ViewHolderUtil.get(view, R.id.goods_picture),
				owner.imageOptions);
		((TextView) ViewHolderUtil.get(view, R.id.goods_title)).setText(goods.getGoodsName());
		((TextView) ViewHolderUtil.get(view, R.id.goods_price)).setText(String.format("￥%.2f", goods.getMemberPrice()));
		return view;
	}
}
