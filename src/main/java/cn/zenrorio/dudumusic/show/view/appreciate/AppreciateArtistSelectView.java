/*
 * Holds a set of artist tiles inside an inflated container view. setData passes that container,
 * the artist list and the is_check flag to a new AppreciateArtistManager, and callers then reach
 * that manager through getArtistManager.
 */
package cn.zenrorio.dudumusic.show.view.appreciate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.ArtistEntity;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.manager.AppreciateArtistManager;

import java.util.List;

public class AppreciateArtistSelectView extends LinearLayout implements ViewInit {

    private ViewGroup artistContainer;

    private AppreciateArtistManager artistManager;
    private List<ArtistEntity> artistList;

    public AppreciateArtistSelectView(Context context) {
        super(context);
        init();
    }

    public AppreciateArtistSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppreciateArtistSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AppreciateArtistSelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        LayoutInflater.from(getContext()).inflate(R.layout.view_show_appreciate_artist_select, this);
        // This is the container handed to the manager in setData; every constructor runs init
        // first, so it is always set before setData can be called.
        artistContainer = (ViewGroup) findViewById(R.id.appreciate_artist_select_container);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Each call builds a fresh manager over the same container and replaces the one held here.
     */
    public void setData(List<ArtistEntity> artistList, boolean is_check) {
        this.artistList = artistList;

        artistManager = new AppreciateArtistManager(getContext(), artistList, artistContainer, is_check);
    }

    /**
     * Returns null until setData has run.
     */
    public AppreciateArtistManager getArtistManager() {
        return artistManager;
    }
}
