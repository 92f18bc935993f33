package app.zalletix.activity;

/** Hides H5DetailActivity's zoom controls and lets its web view go. */
class H5HideZoomRunnable implements Runnable {
	private final H5DetailActivity owner;

	H5HideZoomRunnable(H5DetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.hideZoomControls();
	}
}
