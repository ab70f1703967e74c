/*
 * Builds a row of selectable artist item views inside a container and tracks which one is
 * selected. The constructor stores its inputs and runs init at once. init hides the container and
 * returns when the list is null, empty or has a single entry; otherwise initData adds one view per
 * artist, and all of them share one click listener. That listener clears the selected state of
 * every view, marks the clicked view, and copies its id and entity into the selection fields;
 * initData may click the first view to preselect it. Because a one-artist list builds no views,
 * the getters answer such a list straight from the list.
 */
package cn.zenrorio.dudumusic.show.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.entity.ArtistEntity;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.view.appreciate.AppreciateArtistSelectItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc：欣赏界面选择艺人管理
 */
public class AppreciateArtistManager implements ViewInit {

    private Context context;

    private List<ArtistEntity> artistList;
    private ViewGroup artistContainer;
    private ArrayList<AppreciateArtistSelectItemView> artistItemViewList;
    private String selectedArtistId;
    private ArtistEntity selectedArtist;
    /**
     * When true, initData clicks the first item, and getSelectedArtist returns the lone artist of
     * a one-item list.
     */
    private boolean needSelectFirst;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (AppreciateArtistSelectItemView view : artistItemViewList) {
                view.setSelected(false);
            }
            v.setSelected(true);
            selectedArtistId = ((AppreciateArtistSelectItemView) v).getArtistId();
            selectedArtist = ((AppreciateArtistSelectItemView) v).getArtist();
        }
    };

    public AppreciateArtistManager(Context context, List<ArtistEntity> artistList, ViewGroup artistContainer, boolean needSelectFirst) {
        this.context = context;
        this.artistList = artistList;
        this.artistContainer = artistContainer;
        this.needSelectFirst = needSelectFirst;
        artistItemViewList = new ArrayList<>();
        init();
    }

    public AppreciateArtistManager(Context context, List<ArtistEntity> artistList, ViewGroup artistContainer) {
        this(context, artistList, artistContainer, true);
    }

    /**
     * A one-artist list returns that artist's id whatever needSelectFirst is; otherwise the result
     * stays null until an item is clicked.
     */
    public String getSelectedArtistId() {
        if (artistList != null && 1 == artistList.size()) {
            return artistList.get(0).get_id();
        }
        return selectedArtistId;
    }

    /**
     * Unlike the id getter, this checks needSelectFirst, so a lone artist with the flag set to
     * false gives null.
     */
    public ArtistEntity getSelectedArtist() {
        if (artistList != null && 1 == artistList.size() && needSelectFirst) {
            return artistList.get(0);
        }
        return selectedArtist;
    }

    @Override
    public void init() {
        if (artistList == null || 0 == artistList.size() || 1 == artistList.size()) {
            artistContainer.setVisibility(View.GONE);
            return;
        }
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        for (ArtistEntity artistEntity : artistList) {
            AppreciateArtistSelectItemView itemView = new AppreciateArtistSelectItemView(context);
            itemView.setData(artistEntity);
            itemView.setOnClickListener(onClickListener);
            artistItemViewList.add(itemView);
            artistContainer.addView(itemView);
        }
        if (needSelectFirst && artistItemViewList.size() > 0) {
            artistItemViewList.get(0).performClick();
        }
    }

    @Override
    public void initListener() {

    }

}
