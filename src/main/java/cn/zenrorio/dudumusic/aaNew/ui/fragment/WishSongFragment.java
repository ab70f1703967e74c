/*
 * Shows one artist's wish songs in a vertical list. findViewById looks up the list views from the
 * content view. initData builds the song list, reads the artist id and binds the adapter.
 * onLazyLoad then fetches the artist's wish songs with that id and the user token, and appends the
 * results. Both earlier steps must run before onLazyLoad, because it uses artistId, songs and
 * adapter.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.WishSongEntity;
import cn.zenrorio.dudumusic.aaNew.entity.WishSongListEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.adapter.WishSongAdapter;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class WishSongFragment extends BaseTableFragment {
    private String artistId;
    private RecyclerView mSongListRv;
    private SmartRefreshLayout mSongListSr;
    private List<WishSongEntity> songs;
    private WishSongAdapter adapter;


    @Override
    public void onLazyLoad() {


        // The subscription is added to rxManager, which keeps hold of it after this method
        // returns.
        rxManager.add(HttpRetrofit
                .getPrefixServer().getArtistWishSongData(artistId, UserInfoUtils.getUserToken(mContext))
                .compose(RxSchedulers.<BaseEntity<WishSongListEntity>>io_main())
                .subscribe(new c<BaseEntity<WishSongListEntity>>() {
                    @Override
                    public void call(BaseEntity<WishSongListEntity> entity) {
                            // Appends to the list that was handed to the adapter, then notifies
                            // the adapter so the rows are redrawn.
                            songs.addAll(entity.getData().getSongs());
                            adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable entityBaseEntity) {

                    }
                }));

    }

    @Override
    protected void initData() {

        songs = new ArrayList<>();
        // The fragment must be created with arguments that carry an "artistId" string. Without
        // arguments, getArguments() returns null and this line throws.
        artistId = getArguments().getString("artistId");
        adapter = new WishSongAdapter(songs,artistId);
        mSongListRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Binding is done after the layout manager is set, so the list is ready before any data
        // arrives.
        adapter.bindToRecyclerView(mSongListRv);

        // The view is inflated with no parent and set as the adapter's empty view. Its text reads
        // "no songs for now".
        View view = View.inflate(mContext, R.layout.view_live_gift_history_empty, null);
        CustomTextView tv = (CustomTextView) view.findViewById(R.id.empty_tv);
        tv.setText("暂时没有歌曲");
        adapter.setEmptyView(view);
    }

    @Override
    protected void findViewById() {
        mSongListRv = (RecyclerView)mContentView. findViewById(R.id.song_list_rv);
        mSongListSr = (SmartRefreshLayout)mContentView. findViewById(R.id.song_list_sr);
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_wish_song_list;
    }


    @Override
    public void processLogic() {

    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {

    }


}
