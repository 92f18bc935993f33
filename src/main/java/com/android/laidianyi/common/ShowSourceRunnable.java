package com.android.laidianyi.common;

/** Hands a page's source from the script thread to the handler's loader on the UI thread. */
class ShowSourceRunnable implements Runnable {
    private final JavaScriptHandler handler;
    private final int sourceType;
    private final String source;

    ShowSourceRunnable(JavaScriptHandler handler, int sourceType, String source) {
        this.handler = handler;
        this.sourceType = sourceType;
        this.source = source;
    }

    @Override
    public void run() {
        // handler.sourceLoader is read when this runs, not when it is posted, so the loader
        // current at that moment is called.
        handler.sourceLoader.onSourceLoaded(sourceType, source);
    }
}
