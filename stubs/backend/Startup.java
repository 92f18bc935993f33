package backend;

import com.alibaba.fastjson.JSONObject;

/** Start-up endpoints: the version check against the newest version held for the platform, and the start-up settings. */
class Startup {
	private final Server server;

	Startup(Server server) {
		this.server = server;
	}

	void register() {
		server.on("checkVersion", form -> {
			JSONObject release = server.data.getJSONObject("releases").getJSONObject(form.get("Platform"));
			if (release == null) {
				throw new Server.ApiError("10001", "不支持的平台");
			}
			String current = form.get("Version");
			JSONObject info = new JSONObject(true);
			info.put("version", release.getString("version"));
			info.put("description", release.getString("description"));
			info.put("url", server.getFileUrl(release.getString("file")));
			if (compare(current, release.getString("minVersion")) < 0) {
				info.put("updateType", "forced");
			} else if (compare(current, release.getString("version")) < 0) {
				info.put("updateType", "choose");
			} else {
				info.put("updateType", "none");
			}
			return info;
		});
		server.on("getStartupConfig", form -> server.data.getJSONObject("startupConfig"));
	}

	/** Compares dotted version numbers part by part. */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
			int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}
}
