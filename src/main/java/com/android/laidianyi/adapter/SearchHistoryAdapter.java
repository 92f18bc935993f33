/*
 * Shows the keyword list SearchHistoryManager returns when the adapter is made. The list is not
 * fetched again, so the adapter shows later changes only when they are made to this same list
 * object and followed by a refresh.
 */
package com.android.laidianyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.common.SearchHistoryManager;

import java.util.List;

/** The search history, one keyword a row; a tapped row goes to the click listener with the keyword as its tag. */
public class SearchHistoryAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<String> historyList;
	private View.OnClickListener historyClickListener;

	public SearchHistoryAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		historyList = SearchHistoryManager.getInstance(context).getHistory();
	}

	public void setHistoryClickListener(View.OnClickListener listener) {
		historyClickListener = listener;
	}

	/**
	 * Returns the very list the rows are drawn from, not a copy.
	 */
	public List<String> getHistoryList() {
		return historyList;
	}

	public void clearList() {
		historyList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return historyList.size();
	}

	@Override
	public Object getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: inflater.inflate(R.layout.item_search_history, parent, false));
		row.setText(historyList.get(position));
		row.setTag(historyList.get(position));
		// The listener is read at bind time, so it must be set before rows are drawn; rows already
		// drawn keep the old one until they are bound again.
		row.setOnClickListener(historyClickListener);
		return row;
	}
}
