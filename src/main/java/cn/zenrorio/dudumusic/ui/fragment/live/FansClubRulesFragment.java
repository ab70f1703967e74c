/*
 * Shows the fan club rules page by loading the URL passed in the "ruleUrl" argument into a web
 * view, and keeps any links followed from that page inside the same view.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.view.CustomWebView;

/**
 * 粉丝团规则
 *
 */
public class FansClubRulesFragment extends BaseFragment {
    private CustomWebView ruleWebView;
    private WebSettings mWebSettings;
    private String ruleUrl;

    @Override
    protected void findViewById() {
        ruleWebView = (CustomWebView) mContentView.findViewById(R.id.rule_web_view);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // The arguments must be non-null; the URL is read here and used in processLogic.
        ruleUrl = getArguments().getString("ruleUrl");
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_fans_club_rules;
    }

    @Override
    public void processLogic() {
        ruleWebView.loadUrl(ruleUrl);
        ruleWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The link is loaded into this view instead of being handed to another app.
                // Returning true tells the WebView the load has already been handled.
                view.loadUrl(url);
                return true;
            }
        });

    }
}
