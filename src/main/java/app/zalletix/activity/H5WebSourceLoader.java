package app.zalletix.activity;

import com.android.laidianyi.common.WebSourceLoader;

/** Shows the title the page hands back (source type 1) in H5DetailActivity's title bar, for the screen's own pages only. */
class H5WebSourceLoader implements WebSourceLoader {
	private final H5DetailActivity owner;

	H5WebSourceLoader(H5DetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSourceLoaded(int sourceType, String source) {
		// Titles from outside pages are ignored, so the title bar keeps its own text for them.
		if (sourceType == 1 && owner.isOwnPage()) {
			owner.titleView.setText(source);
		}
	}
}
