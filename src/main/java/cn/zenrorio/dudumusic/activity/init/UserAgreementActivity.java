package cn.zenrorio.dudumusic.activity.init;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;

/**
 * The user agreement, opened from the older login and sign-up pages: the agreement web page under
 * a back bar.
 */
public class UserAgreementActivity extends BaseActivity {

    private View backBtn;
    private WebView webView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_user_agreement);
        backBtn = findViewById(R.id.user_agreement_back);
        webView = (WebView) findViewById(R.id.user_agreement_webview);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ServerTypeConstant.USER_AGREEMENT_HTTP);
    }

    @Override
    public void setClickListener() {
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            doFinishAction();
        }
    }

    @Override
    public void processNetData(String url, String data) {
    }
}
