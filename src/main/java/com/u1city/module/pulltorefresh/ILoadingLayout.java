package com.u1city.module.pulltorefresh;

/** Texts of a pull-to-refresh header or footer. */
public interface ILoadingLayout {
	/**
	 * In LoadingLayout, a null or empty label hides the last-updated line.
	 */
	void setLastUpdatedLabel(CharSequence label);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
