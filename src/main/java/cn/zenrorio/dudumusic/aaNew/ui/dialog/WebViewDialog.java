/*
 * Dialog whose only content is a full-width web view, 300 dp tall, that loads the URL given at
 * construction.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomWebView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;

public class WebViewDialog extends BaseDialog {
    private String url;

    public WebViewDialog(Context context, String url) {
        super(context);
        this.url = url;
    }


    @Override
    public View onCreateView() {
        CustomWebView inflate = new CustomWebView(mContext);
        // The height is fixed at 300 dp, converted to pixels by dp2px, so the dialog size does not
        // depend on the loaded page.
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtils.dp2px(mContext,300)));
        // Loading starts as the view is built, which is why the URL is taken in the constructor.
        inflate.loadUrl(url);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {

    }
}
