/*
 * Hosts a MovieEmbedView by adding it, tagged MOVIE_EMBED_TAG, directly onto the window's decor
 * root view in initView. The data, network and click hooks are empty.
 */
package cn.zenrorio.dudumusic.common.view.albumshow;

import android.os.Bundle;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.activity.BaseActivity;

public class MovieEmbedActivity extends BaseActivity {

    public static final String MOVIE_EMBED_TAG = "movieEmbedView";
    private ViewGroup rootView;
    private MovieEmbedView movieEmbedView;
    @Override
    public void initView() {
        rootView = (ViewGroup) getWindow().getDecorView().getRootView();
        movieEmbedView = new MovieEmbedView(this);
        movieEmbedView.setTag(MOVIE_EMBED_TAG);
        rootView.addView(movieEmbedView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void processNetData(String methodName, String data) {

    }

    @Override
    public void setClickListener() {

    }

}
