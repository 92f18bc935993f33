/*
 * Stand-in for the chat SDK, which this build does not have: there is no chat service to connect to. The manager is
 * never connected, and every request to chat tells the customer that chat is unavailable (a toast) and reports the
 * failure to the listener given. It never pretends that a conversation was opened.
 */
package com.android.laidianyi.common.im;

import android.content.Context;
import android.widget.Toast;

import com.android.laidianyi.R;

/** The app's chat with shop guides and businesses (a stand-in: not connected). */
public final class ImManager {
	/**
	 * This is the reason given to listeners, for the log; the customer sees the im_unavailable
	 * text.
	 */
	private static final String UNAVAILABLE = "chat service unavailable";
	private static ImManager instance;

	private ImManager() {
	}

	/**
	 * Synchronized, so simultaneous first calls still create one instance.
	 */
	public static synchronized ImManager getInstance() {
		if (instance == null) {
			instance = new ImManager();
		}
		return instance;
	}

	/** Never connected: there is no chat service. */
	public boolean isConnected() {
		return false;
	}

	/** Would open the chat with a person (null: the customer's guide); says that chat is unavailable. */
	public void startChat(Context context, String targetId) {
		showUnavailable(context);
	}

	/** Would open the conversation with the business; says that chat is unavailable and tells the listener so. */
	public void openConversation(Context context, ImConversationListener listener) {
		// The customer is told before the listener reacts; a null listener gets only the toast.
		showUnavailable(context);
		if (listener != null) {
			listener.onFailed(UNAVAILABLE);
		}
	}

	private static void showUnavailable(Context context) {
		// Toast needs a thread with a Looper, normally the UI thread.
		Toast.makeText(context, R.string.im_unavailable, Toast.LENGTH_SHORT).show();
	}
}
