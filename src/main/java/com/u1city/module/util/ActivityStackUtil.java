/*
 * Keeps a static list of open activities, each with its tag and group, held through weak
 * references so the list never keeps an activity alive.
 */
package com.u1city.module.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Remembers open activities under a tag and a group, without keeping them alive. */
public final class ActivityStackUtil {
	private static final List<Entry> ENTRIES = new ArrayList<Entry>();

	private ActivityStackUtil() {
	}

	private static final class Entry {
		final WeakReference<Activity> activity;
		final String tag;
		final int group;

		Entry(Activity activity, String tag, int group) {
			this.activity = new WeakReference<Activity>(activity);
			this.tag = tag;
			this.group = group;
		}
	}

	/**
	 * Synchronized on the class, so calls from different threads do not change the list at the
	 * same time.
	 */
	public static synchronized void addActivity(Activity activity, String tag, int group) {
		for (Iterator<Entry> it = ENTRIES.iterator(); it.hasNext();) {
			Activity remembered = it.next().activity.get();
			// Entries of collected activities and any earlier entry for this same activity are
			// dropped, so an activity appears at most once.
			if (remembered == null || remembered == activity) {
				it.remove();
			}
		}
		ENTRIES.add(new Entry(activity, tag, group));
	}
}
