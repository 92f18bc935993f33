package app.zalletix.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** A download the page starts goes to an app that can open the file's address. */
class H5DownloadListener implements DownloadListener {
	private final H5DetailActivity owner;

	H5DownloadListener(H5DetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// The web view downloads nothing itself; the address goes to whatever app can view it.
		owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
