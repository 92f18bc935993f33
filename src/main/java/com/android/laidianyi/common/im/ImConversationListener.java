package com.android.laidianyi.common.im;

/** Hears how opening a conversation went. */
public interface ImConversationListener {
	/** The conversation could not be opened; the reason is for the log, the customer was already told. */
	void onFailed(String reason);
}
