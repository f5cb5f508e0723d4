package cn.net.sylera.shikaotong.futures.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.sylera.shikaotong.futures.pdu.utils.URLActionWebView;
import cn.net.sylera.shikaotong.futures.widgets.ScrollableHelper;

/**
 * 网页介绍页：model 为 "html" 时显示 html，为 "url" 时打开 url
 */
public class ShoppingGuideWebviewFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
    private URLActionWebView webView;

    public static ShoppingGuideWebviewFragment newInstance(String html, String url, String model) {
        ShoppingGuideWebviewFragment fragment = new ShoppingGuideWebviewFragment();
        Bundle args = new Bundle();
        args.putString("html", html);
        args.putString("url", url);
        args.putString("model", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new URLActionWebView(getActivity());
        Bundle args = getArguments();
        if ("html".equals(args.getString("model"))) {
            webView.loadDataWithBaseURL(null, args.getString("html"), "text/html", "utf-8", null);
        } else if ("url".equals(args.getString("model"))) {
            webView.loadUrl(args.getString("url"));
        }
        return webView;
    }

    @Override
    public View getScrollableView() {
        return webView;
    }
}
