/*
 * Keeps the customer's search keywords in memory, loaded once from a JSON array under "keywords"
 * when the singleton is built, and writes the whole list back after each change. getInstance hands
 * out one shared manager per application context. addHistory trims the keyword, moves it to the
 * front and cuts the tail beyond MAX, and clearHistory empties the list; both then save.
 */
package com.android.laidianyi.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/** The keywords searched for, newest first (at most 10, each once), kept in the "search_history" preferences. */
public class SearchHistoryManager {
	private static final int MAX = 10;
	private static SearchHistoryManager instance;

	private final Context context;
	private final List<String> history = new ArrayList<String>();

	private SearchHistoryManager(Context context) {
		this.context = context;
		String json = prefs().getString("keywords", null);
		if (json != null) {
			history.addAll(JSON.parseArray(json, String.class));
		}
	}

	public static synchronized SearchHistoryManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		// Passing a different application context builds a new manager, which reloads the list
		// from that context's preferences.
		if (instance == null || instance.context != app) {
			instance = new SearchHistoryManager(app);
		}
		return instance;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
	}

	/** The live list: it changes as keywords are added or cleared. */
	public List<String> getHistory() {
		return history;
	}

	public void addHistory(String keyword) {
		if (keyword == null || keyword.trim().length() == 0) {
			return;
		}
		// Removing the trimmed keyword before inserting it keeps each keyword once; for example,
		// with ["b","a"], adding " a " gives ["a","b"].
		history.remove(keyword.trim());
		history.add(0, keyword.trim());
		// A loop, not a single remove, so a stored list longer than MAX is also cut down to MAX.
		while (history.size() > MAX) {
			history.remove(MAX);
		}
		save();
	}

	public void clearHistory() {
		history.clear();
		save();
	}

	private void save() {
		// commit() writes to disk on the calling thread before returning.
		prefs().edit().putString("keywords", JSON.toJSONString(history)).commit();
	}
}
