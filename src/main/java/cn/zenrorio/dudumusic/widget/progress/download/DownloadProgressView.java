/*
 * ProgressBar subclass whose constructors each run init, which calls initView, initData and
 * initListener in that order. All three steps have empty bodies, so the bar behaves like a plain
 * ProgressBar.
 */
package cn.zenrorio.dudumusic.widget.progress.download;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class DownloadProgressView extends ProgressBar {

    public DownloadProgressView(Context context) {
        super(context);
        init();
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        initView();
        initData();
        initListener();
    }

    private void initListener() {

    }

    private void initData() {

    }

    private void initView() {

    }
}
