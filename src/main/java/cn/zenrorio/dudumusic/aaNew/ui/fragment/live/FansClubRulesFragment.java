/*
 * Shows the fan club rules page in a web view, loading the address passed in the "ruleUrl"
 * argument.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomWebView;

public class FansClubRulesFragment extends BaseNewFragment {

    private CustomWebView ruleWebView;
    private WebSettings mWebSettings;
    private String ruleUrl;

    @Override
    protected void initData() {
        // Requires an arguments Bundle; the value is read once here and loaded later in
        // processLogic.
        ruleUrl = getArguments().getString("ruleUrl");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void findViewById() {
        ruleWebView = mContentView.findViewById(R.id.rule_web_view);
    }

    @Override
    public void processLogic() {
        // The client is attached right after loadUrl. Links the user then follows from the page
        // open inside this same view rather than being handed to another app.
        ruleWebView.loadUrl(ruleUrl);
        ruleWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);   //使用当前WebView加载新的Url
                return true;    //返回true表示已自行处理该Url
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_fans_club_rules;
    }
}
