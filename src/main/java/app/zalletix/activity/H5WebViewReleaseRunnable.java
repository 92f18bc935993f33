package app.zalletix.activity;

/** Destroys H5DetailActivity's web view once its zoom controls have timed out. */
class H5WebViewReleaseRunnable implements Runnable {
	private final H5DetailActivity owner;

	H5WebViewReleaseRunnable(H5DetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.webView != null) {
			owner.webView.destroy();
			// Setting it to null makes a second run do nothing.
			owner.webView = null;
		}
	}
}
