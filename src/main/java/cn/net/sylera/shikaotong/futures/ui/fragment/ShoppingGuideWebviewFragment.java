package cn.net.sylera.shikaotong.futures.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.pdu.utils.URLActionWebView;
import cn.net.sylera.shikaotong.futures.widgets.ScrollableHelper;

/**
 * One intro page of a shopping guide (and the handouts page of a video): a web view that shows
 * html (model "html") or loads url (model "url"); any other model leaves it blank. The web view is
 * the container the guide's ScrollableLayout hands its scrolls to.
 */
public class ShoppingGuideWebviewFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
    private static final String ARG_HTML = "html";
    private static final String ARG_URL = "url";
    private static final String ARG_MODEL = "model";

    private URLActionWebView webView;

    public static ShoppingGuideWebviewFragment newInstance(String html, String url, String model) {
        ShoppingGuideWebviewFragment fragment = new ShoppingGuideWebviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HTML, html);
        args.putString(ARG_URL, url);
        args.putString(ARG_MODEL, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new URLActionWebView(getActivity());
        Bundle args = getArguments();
        String model = args == null ? null : args.getString(ARG_MODEL);
        if ("html".equals(model)) {
            webView.loadDataWithBaseURL(null, args.getString(ARG_HTML), "text/html", "utf-8", null);
        } else if ("url".equals(model)) {
            webView.loadUrl(args.getString(ARG_URL));
        }
        return webView;
    }

    @Override
    public View getScrollableView() {
        return webView;
    }
}
