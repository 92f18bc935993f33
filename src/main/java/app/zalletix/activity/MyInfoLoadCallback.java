/*
 * Parses the profile answer and copies each field into the owner's form views. It keeps the
 * current avatar address in avatarUrl and decides whether the complete-your-info tip shows.
 */
package app.zalletix.activity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.MyInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.PreferenceUtil;
import com.u1city.module.util.StringUtil;

/** The customer's profile from the server, into the form; an incomplete one shows the tip unless it was closed. */
class MyInfoLoadCallback extends ResultCallBack {
	private final MyInfoActivity owner;

	MyInfoLoadCallback(Context context, MyInfoActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		MyInfoModel info = JSON.parseObject(result, MyInfoModel.class);
		owner.nicknameEdit.setText(info.getNickName());
		owner.fullNameEdit.setText(info.getFullName());
		// sent as "y" for 男 and "x" otherwise (MyInfoActivity.saveInfo)
		owner.sexText.setText("y".equals(info.getSex()) ? "男" : "x".equals(info.getSex()) ? "女" : "");
		// The region text is empty when the province is. Otherwise city and district are joined
		// in, even when they are empty.
		owner.regionText.setText(StringUtil.isEmpty(info.getProvince()) ? ""
				: info.getProvince() + " " + info.getCity() + " " + info.getDistrict());
		owner.addressEdit.setText(info.getAddress());
		owner.birthdayText.setText(info.getBirthDay());
		// avatarUrl is the field MyInfoAvatarUploadCallback also sets, so without a new upload it
		// holds the current logo.
		if (!StringUtil.isEmpty(info.getLogo())) {
			owner.avatarUrl = info.getLogo();
			ImageLoader.getInstance().displayImage(info.getLogo(), owner.avatarView, owner.avatarOptions);
		}
		// Any one of these six fields being empty marks the profile incomplete; city, district and
		// logo are not checked.
		boolean incomplete = StringUtil.isEmpty(info.getNickName()) || StringUtil.isEmpty(info.getFullName())
				|| StringUtil.isEmpty(info.getSex()) || StringUtil.isEmpty(info.getBirthDay())
				|| StringUtil.isEmpty(info.getProvince()) || StringUtil.isEmpty(info.getAddress());
		// The closed flag is stored per customer id as the string "true", and AppSession.customer
		// must be set here.
		boolean closed = "true".equals(PreferenceUtil.getString(owner,
				"closeCompleteMyInfoTag" + AppSession.customer.getCustomerId()));
		// The tip shows only when the profile is incomplete and this customer has not closed it.
		owner.completeInfoTip.setVisibility(incomplete && !closed ? View.VISIBLE : View.GONE);
	}
}
