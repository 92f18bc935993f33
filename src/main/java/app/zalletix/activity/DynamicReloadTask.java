package app.zalletix.activity;

/** Runs a moment after the page opens: when the opener asked for it, the dynamics load again from the first page. */
class DynamicReloadTask implements Runnable {
	private final ShopGuideNewActivity owner;

	DynamicReloadTask(ShopGuideNewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Without the opener's flag, this does nothing.
		if (owner.needRefresh) {
			owner.dynamicPage = 1;
			owner.loadDynamicList(true);
		}
	}
}
