package com.android.laidianyi.common;

/** Receives what a page hands to JavaScriptHandler.showSource, on the UI thread (source type 1: the page title). */
public interface WebSourceLoader {
    /**
     * Called on the UI thread, so implementations may touch views directly.
     */
    void onSourceLoaded(int sourceType, String source);
}
