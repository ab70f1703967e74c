/*
 * Displays a web page from the given URL inside a dialog, using a web view that fills the width
 * and is 300 dp tall.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomWebView;
import cn.zenrorio.dudumusic.util.BaseUtils;

public class WebViewDialog extends BaseDialog {

    private String url;

    public WebViewDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    public View onCreateView() {
        CustomWebView customWebView = new CustomWebView(mContext);
        customWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtils.dp2px(mContext, 300.0F)));
        // Loading starts as soon as the view is built; setUiBeforeShow adds nothing, so no further
        // setup happens before showing.
        customWebView.loadUrl(url);
        return customWebView;
    }

    @Override
    public void setUiBeforeShow() {

    }
}
