/*
 * Shows each description line numbered from 1, in list order, in a row whose layout root is used
 * directly as a TextView.
 */
package com.android.laidianyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.laidianyi.R;

import java.util.List;

/** The lines that describe a privilege, one row each. */
public class PrivilegeDetailAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> details;

	public PrivilegeDetailAdapter(Context context, List<String> details) {
		this.context = context;
		this.details = details;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast below needs item_privilege_detail's root view to be a TextView; a recycled row
		// is relabelled, so position 0 shows "1. " followed by the first line.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_privilege_detail, parent, false);
		}
		((TextView) convertView).setText((position + 1) + ". " + details.get(position));
		return convertView;
	}
}
