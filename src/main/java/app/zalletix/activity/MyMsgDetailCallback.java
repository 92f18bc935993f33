/*
 * Parses the message detail JSON by key and writes its title, time, sender, type label and body
 * into the owner's views. It then rebuilds the picture column and shows the related number and
 * link rows only when they have values. It ends with a broadcast.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.maputil.BusinessRouter;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.DimensUtil;

import app.zalletix.R;

/**
 * The message the server answers (and has marked read): its texts, pictures, related number and link go into
 * MyMsgDetailActivity's views; the message list is told to reload so that it shows the message as read.
 */
class MyMsgDetailCallback extends ResultCallBack {
	private final MyMsgDetailActivity owner;

	MyMsgDetailCallback(Context context, MyMsgDetailActivity owner) {
		super(context, true);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		JSONObject message = JSON.parseObject(result);
		owner.titleText.setText(message.getString("title"));
		owner.timeText.setText(message.getString("created"));
		owner.senderText.setText(message.getString("messageFrom"));
		// typeLabel maps the raw type, and unknown or missing types read as system messages.
		owner.typeText.setText(typeLabel(message.getString("messageType")));
		owner.detailText.setText(message.getString("content"));

		JSONArray pictures = message.getJSONArray("picUrls");
		// Cleared first, so a second answer replaces the pictures instead of adding to them.
		owner.imageLayout.removeAllViews();
		// A missing picUrls array gives null, which the loop condition treats as having no
		// pictures.
		for (int i = 0; pictures != null && i < pictures.size(); i++) {
			ImageView image = new ImageView(owner);
			image.setAdjustViewBounds(true);
			// Each picture fills the width at a fixed height of 160 dp.
			image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DimensUtil.dpToPx(owner, 160)));
			owner.imageLayout.addView(image);
			ImageLoader.getInstance().displayImage(pictures.getString(i), image, ImageOptionsFactory.create(R.drawable.bg_go_back));
		}
		// Hidden when no picture was added.
		owner.imageLayout.setVisibility(owner.imageLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);

		String linkId = message.getString("linkId");
		owner.extraText.setText("关联单号：" + linkId);
		// Hidden when linkId is null or empty, so the prefix never shows alone.
		owner.extraText.setVisibility(linkId == null || linkId.length() == 0 ? View.GONE : View.VISIBLE);

		final String linkUrl = message.getString("linkUrl");
		owner.linkText.setText(linkUrl);
		// The button row hides when linkUrl is null or empty. The click listener is set either way
		// and opens linkUrl through BusinessRouter.
		owner.buttonLayout.setVisibility(linkUrl == null || linkUrl.length() == 0 ? View.GONE : View.VISIBLE);
		owner.actionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BusinessRouter.open(owner, 2, null, null, linkUrl);
			}
		});

		// Sent after the views are filled, on every successful answer.
		owner.sendBroadcast(new Intent("REFRESH_MSG_LIST"));
	}

	/**
	 * Maps "income" and "trade" to their own labels; anything else, null included, gets the system
	 * label.
	 */
	private static String typeLabel(String messageType) {
		if ("income".equals(messageType)) {
			return "收益消息";
		}
		if ("trade".equals(messageType)) {
			return "交易消息";
		}
		return "系统消息";
	}
}
