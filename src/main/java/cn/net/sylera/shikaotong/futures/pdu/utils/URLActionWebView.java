/*
 * Keeps link clicks inside this view. Both constructors install a client that loads each requested
 * URL in this same view.
 */
package cn.net.sylera.shikaotong.futures.pdu.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view that opens the links it is given in place.
 */
public class URLActionWebView extends WebView {

    public URLActionWebView(Context context) {
        super(context);
        init();
    }

    public URLActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // True marks the navigation as handled, since loadUrl above has already started
                // it.
                return true;
            }
        });
    }
}
