/*
 * A LinearLayout implementing ViewInit whose constructors all call init, which runs initView,
 * initData and initListener in that order. All three bodies are empty, so the view behaves like a
 * plain LinearLayout.
 */
package cn.zenrorio.dudumusic.artist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.iface.ViewInit;

public class ArtistDynamicMusicView extends LinearLayout implements ViewInit {

    /**
     * Every constructor ends in init, so setup runs whether the view is created from code or
     * inflated from XML.
     */
    public ArtistDynamicMusicView(Context context) {
        super(context);
        init();
    }

    public ArtistDynamicMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArtistDynamicMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ArtistDynamicMusicView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
