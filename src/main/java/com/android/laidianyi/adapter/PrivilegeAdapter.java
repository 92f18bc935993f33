/*
 * Copies the VIP level list in setModels and binds each level to a recycled row. Three customer
 * figures set by the caller feed every row. The setters do not refresh the list, so call them
 * before setModels, whose notifyDataSetChanged redraws the rows with the new figures.
 */
package com.android.laidianyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.model.AllPrivilegeModel;
import com.android.laidianyi.model.CurrentPrivilegeModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.util.ImageOptionsUtil;
import com.u1city.module.util.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;

/** The VIP levels: what each takes and gives; the levels the customer has reached are marked. */
public class PrivilegeAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * setModels copies the caller's entries into this list, so later changes to the caller's list
	 * do not show here.
	 */
	private final List<AllPrivilegeModel> levels = new ArrayList<AllPrivilegeModel>();
	private int currentVIPLevel;
	private int totalPointNum;
	private int currentGrowthValue;

	public PrivilegeAdapter(Context context) {
		this.context = context;
	}

	public void setCurrentVIPLevel(int currentVIPLevel) {
		this.currentVIPLevel = currentVIPLevel;
	}

	public void setTotalPointNum(int totalPointNum) {
		this.totalPointNum = totalPointNum;
	}

	public void setCurrentGrowthValue(int currentGrowthValue) {
		this.currentGrowthValue = currentGrowthValue;
	}

	public void setModels(List<AllPrivilegeModel> models) {
		levels.clear();
		levels.addAll(models);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return levels.size();
	}

	@Override
	public Object getItem(int position) {
		return levels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_privilege_level, parent, false);
		}
		AllPrivilegeModel level = levels.get(position);
		// Image, name and condition are set on every bind, so a recycled row never keeps an old
		// level's text; growth value 350 of 500 with 1200 points of 1000 reads 成长值 350/500  积分
		// 1200/1000.
		ImageLoader.getInstance().displayImage(level.getPicUrl(), (ImageView) ViewHolderUtil.get(convertView, R.id.level_image),
				ImageOptionsUtil.getOptions(R.drawable.default_image));
		((TextView) ViewHolderUtil.get(convertView, R.id.level_name)).setText(level.getPrivilegeVIPLevelName());
		((TextView) ViewHolderUtil.get(convertView, R.id.level_condition)).setText("成长值 " + currentGrowthValue + "/"
				+ level.getReachGrowthValue() + "  积分 " + totalPointNum + "/" + level.getReachConsumptionPoint());
		// Marks every level at or below the customer's current level: with current level 2, levels
		// 1 and 2 show the marker and level 3 hides it.
		ViewHolderUtil.get(convertView, R.id.level_reached).setVisibility(
				level.getPrivilegeVIPLevel() <= currentVIPLevel ? View.VISIBLE : View.GONE);
		StringBuilder titles = new StringBuilder();
		if (level.getPrivilegeList() != null) {
			for (CurrentPrivilegeModel privilege : level.getPrivilegeList()) {
				// Puts 、 between titles, so A, B and C become A、B、C; a null list leaves the text
				// empty, which also clears a recycled row.
				titles.append(titles.length() > 0 ? "、" : "").append(privilege.getTitle());
			}
		}
		((TextView) ViewHolderUtil.get(convertView, R.id.level_privileges)).setText(titles);
		return convertView;
	}
}
