/*
 * Parses the server's answer as a list of stores and, if any came back, copies the first one into
 * ShopGuideNewActivity's fields and views, its saved preferences and its share model. The owner's
 * avatarUrl is set here and read again for the share image, so it must be assigned before the
 * share step.
 */
package app.zalletix.activity;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.SubbranchInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.NumberUtil;
import com.u1city.module.util.PreferenceUtil;
import com.u1city.module.util.StringUtil;

import java.util.List;

import app.zalletix.R;
import app.zalletix.a15246.App;

/**
 * The stores of the guide's business, nearest first: the nearest one fills the header (name, address, distance,
 * picture) and what the page shares, and its name and distance are kept for the next visit.
 */
class NearbyStoresCallback extends ResultCallBack {
	private final ShopGuideNewActivity owner;

	NearbyStoresCallback(Activity context, ShopGuideNewActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		List<SubbranchInfoModel> stores = JSON.parseArray(result, SubbranchInfoModel.class);
		// A null or empty list leaves the header, the preferences and the share model as they
		// were.
		if (stores == null || stores.isEmpty()) {
			return;
		}
		SubbranchInfoModel store = stores.get(0);
		owner.subbranchInfo = store;
		owner.storeNameView.setText(store.getStoreName());
		owner.storeNameLoaded = true;
		owner.storeAddressView.setText(store.getAddress());
		String distance = NumberUtil.toDouble(store.getDistance()) > 0
				? StringUtil.formatDistance(NumberUtil.toDouble(store.getDistance())) : "";
		((TextView) owner.findViewById(R.id.shop_guide_distance)).setText(distance);
		PreferenceUtil.putString(owner, "storeName", store.getStoreName());
		PreferenceUtil.putString(owner, "distance", distance);
		String[] pictures = store.getPicUrl();
		// With no pictures avatarUrl becomes empty, so the share image below falls back to the
		// app's default image URL.
		owner.avatarUrl = pictures != null && pictures.length > 0 ? pictures[0] : "";
		ImageLoader.getInstance().displayImage(owner.avatarUrl, owner.storeAvatar, owner.avatarOptions);
		owner.shareModel.setTitle(store.getStoreName());
		owner.shareModel.setSummary(store.getAddress());
		owner.shareModel.setImageurl(StringUtil.isEmpty(owner.avatarUrl) ? App.getInstance().getDefaultImageUrl()
				: owner.avatarUrl);
		owner.shareModel.setTargeturl("http://shop.example/store?storeId=" + store.getStoreId());
	}
}
