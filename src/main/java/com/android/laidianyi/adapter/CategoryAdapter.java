package com.android.laidianyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.u1city.module.model.GoodsTypeModel;

import java.util.List;

/**
 * The goods categories of a shop as an expandable list: a row per category (GoodsTypeModel), under it a row per
 * sub-category (GoodsTypeModel.SubGoodsTypeModel). The list is the caller's: it shows what the list holds when the
 * caller changes it and calls notifyDataSetChanged.
 */
public class CategoryAdapter extends BaseExpandableListAdapter {
	private final List goodsTypes;

	/** The screens make it before their onCreate, so rows are inflated with the list's own context. */
	public CategoryAdapter(Context context, List goodsTypes) {
		// The context is not kept; rows use the list's own context.
		this.goodsTypes = goodsTypes;
	}

	@Override
	public int getGroupCount() {
		// A null list shows as an empty list rather than failing.
		return goodsTypes == null ? 0 : goodsTypes.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A category with null sub-categories shows with no rows under it.
		List subTypes = getGroup(groupPosition).getSubGoodsTypes();
		return subTypes == null ? 0 : subTypes.size();
	}

	@Override
	public GoodsTypeModel getGroup(int groupPosition) {
		return (GoodsTypeModel) goodsTypes.get(groupPosition);
	}

	@Override
	public GoodsTypeModel.SubGoodsTypeModel getChild(int groupPosition, int childPosition) {
		// No null check: the list asks only for children that getChildrenCount counted.
		return getGroup(groupPosition).getSubGoodsTypes().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, so they change when the list does.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids need only be unique within their group, so the position suffices.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Positional ids are not stable across changes of the list.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false because the list adds the row itself.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_group, parent, false);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.category_group_name);
		nameView.setText(getGroup(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_child, parent, false);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.category_child_name);
		nameView.setText(getChild(groupPosition, childPosition).getName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Sub-category rows can be tapped, so a child click listener gets them.
		return true;
	}
}
