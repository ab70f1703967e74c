/*
 * Lists the wish songs for one artist, whose id comes from the "artistId" argument. initData
 * builds an empty song list, hands it to the adapter together with the artist id and sets an empty
 * view. onLazyLoad then fetches the songs for that artist and the current user token and appends
 * them to that same list. Because the adapter holds this list, onLazyLoad depends on initData
 * having run first.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.WishSongAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.WishSongEntity;
import cn.zenrorio.dudumusic.entity.WishSongListEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 点歌列表
 */

public class WishSongFragment extends BaseTableFragment {

    private List<WishSongEntity> songs;
    private RecyclerView mSongListRv;
    private WishSongAdapter adapter;
    private SmartRefreshLayout mSongListSr;
    private String artistId;

    @Override
    protected void findViewById() {
        mSongListRv = (RecyclerView) mContentView.findViewById(R.id.song_list_rv);
        mSongListSr = (SmartRefreshLayout) mContentView.findViewById(R.id.song_list_sr);
    }

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    @Override
    protected void initData() {
        // This list instance is shared with the adapter, so later loads change it in place rather
        // than replacing it.
        songs = new ArrayList<>();

        artistId = getArguments().getString("artistId");

        adapter = new WishSongAdapter(songs,artistId);

        mSongListRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(mSongListRv);

        // The adapter shows this view while the list has no items, which also covers a failed
        // request because the error handler adds nothing.
        View emptyView = View.inflate(mContext, R.layout.view_live_gift_history_empty, null);
        CustomTextView emptyTv = (CustomTextView) emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText("暂时没有歌曲");
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onLazyLoad() {
        rxManager.add(HttpRetrofit.getPrefixServer().getArtistWishSongData(artistId, UserInfoUtils.getUserToken())
                .compose(RxSchedulers.<BaseEntity<WishSongListEntity>>io_main())
                .subscribe(new Consumer<BaseEntity<WishSongListEntity>>() {
                    @Override
                    public void accept(BaseEntity<WishSongListEntity> data) {
                        // Appends to the existing items, so each call of onLazyLoad adds the
                        // response's songs after any already loaded, then refreshes the whole
                        // list.
                        songs.addAll(data.getData().getSongs());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    // Errors are consumed without any action, leaving the list as it was.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_wish_song_list;
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void processLogic() {

    }

}
