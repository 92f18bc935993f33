package com.android.laidianyi.maputil;

import android.content.Context;

import java.io.File;

/** Where the map keeps its offline data: the app's external "amap" folder, else one in its own files. */
public final class MapStorageUtils {
	private MapStorageUtils() {
	}

	public static String getMapStorageDir(Context context) {
		File dir = context.getExternalFilesDir("amap");
		// Null when external storage is unavailable; the folder then goes under the app's internal
		// files.
		if (dir == null) {
			dir = new File(context.getFilesDir(), "amap");
		}
		dir.mkdirs();
		return dir.getPath();
	}
}
