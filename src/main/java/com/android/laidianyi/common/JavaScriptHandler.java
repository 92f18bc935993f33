/*
 * Lets a WebView page report data to native code: getTitle makes the page call showSource with its
 * title, and showSource, which runs off the UI thread, ignores empty text and posts the rest to
 * the activity's UI thread.
 */
package com.android.laidianyi.common;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.u1city.module.util.StringUtil;

public class JavaScriptHandler {
    static final String TAG = JavaScriptHandler.class.getName();
    private static final int SOURCE_TYPE_TITLE = 1;

    private Activity activity;
    private WebView webView;

    WebSourceLoader sourceLoader;

    public JavaScriptHandler(WebView webView, Activity activity){
        this.webView = webView;
        this.activity = activity;
    }

    public void getTitle() {
        if (webView != null) {
            // The DOM expression is left unquoted so the page evaluates it; with no title element
            // the script throws and showSource is never called.
            webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_TITLE + ", " + "document.getElementsByTagName('title')[0].innerHTML" + ");");
        }
    }

    public void setWebSourceLoader(WebSourceLoader sourceLoader) {
        this.sourceLoader = sourceLoader;
    }

    @JavascriptInterface
    public void showSource(int sourceType, String source){
        if(StringUtil.isEmpty(source) || (sourceLoader == null) || (webView == null)){
            return;
        }
        activity.runOnUiThread(new ShowSourceRunnable(this, sourceType, source));
    }



}
