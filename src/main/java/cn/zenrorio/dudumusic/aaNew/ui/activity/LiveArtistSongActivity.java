/*
 * Loads the song lists of the artists performing at a shop and shows them as one flat list with a
 * header per performance. initData creates dataList, the header callbacks, the sticky decoration
 * and the adapter, which setListener and processLogic rely on. setListener attaches the layout
 * manager, adapter and decoration to the RecyclerView. processLogic fetches the nested response,
 * copies each artist's id, name, image and times onto every one of their songs, and appends them
 * to dataList. The adapter and the header callbacks both read dataList by position.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveArtistSongAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveArtistSongDataEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveArtistSongEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.stickyDecoration.PowerGroupListener;
import cn.zenrorio.dudumusic.aaNew.ui.widget.stickyDecoration.PowerfulStickyDecoration;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.o;
import com.bumptech.glide.request.a.p;
import com.bumptech.glide.request.f;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

/**
 * @describe 描述：艺人歌曲列表
 */
public class LiveArtistSongActivity extends BaseNewActivity {


    private RecyclerView artistSongListRv;
    private LiveArtistSongAdapter adapter;
    /**
     * The flat song list is shared by the adapter and groupListener and filled in place, so
     * positions in the list, the adapter and the headers match.
     */
    private List<LiveArtistSongDataEntity> dataList;
    private PowerGroupListener groupListener;
    private PowerfulStickyDecoration decoration;
    private String shopid;

    @Override
    protected void findViewById() {
        artistSongListRv = findViewById(R.id.artist_song_list_rv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle=getIntent().getExtras();
        // The caller must pass a bundle with shopId, since getExtras() is used unchecked.
        shopid = bundle.getString("shopId");

        setToolBarTitle("演出歌单");
        dataList=new ArrayList<>();

        // The header callbacks work per song position, reading the artist fields that processLogic
        // copied onto each song.
        groupListener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                // Songs of one performance get identical strings. An artist playing 20:00 to 21:30
                // yields the name followed by 20:00 ～ 21:30 for each of their songs, which tells
                // one performance's header name apart from the next.
                return dataList.get(position).getArtist_name() + TimeUtils.getNormalDateByUTC(dataList.get(position).getStarttime(), "HH:mm") + " ～ " + TimeUtils.getNormalDateByUTC(dataList.get(position).getEndtime(), "HH:mm");
            }

            @Override
            public View getGroupView(final int position) {
                // A fresh header view is inflated without a parent on each call.
                final View liveSongListHead = View.inflate(mContext, R.layout.item_live_artist_song_head, null);
                RoundImageView artistPhotoIv = liveSongListHead.findViewById(R.id.artist_photo);
                CustomTextView artistNameTv = liveSongListHead.findViewById(R.id.artist_name_tv);
                CustomTextView showTimeTv = liveSongListHead.findViewById(R.id.show_time_tv);
                final LiveArtistSongDataEntity entity = dataList.get(position);
                ViewUtil.loadImg(mContext, entity.getArtist_image(), artistPhotoIv, R.drawable.userpic, new f() {
                    @Override
                    public boolean onLoadFailed(@Nullable o e, Object model, p target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, p target, DataSource dataSource, boolean isFirstResource) {
                        // The photo loads asynchronously, after this view was already handed to
                        // the decoration, so the header at this position is redrawn once the image
                        // is ready.
                        decoration.notifyRedraw(artistSongListRv,liveSongListHead,position);//重点：刷新最新的数据
                        return false;
                    }
                });
                artistNameTv.setText(entity.getArtist_name());
                showTimeTv.setText(TimeUtils.getNormalDateByUTC(entity.getStarttime(), "HH:mm") + " ～ " + TimeUtils.getNormalDateByUTC(entity.getEndtime(), "HH:mm"));
                return liveSongListHead;
            }
        };
        decoration= PowerfulStickyDecoration.Builder
                .init(groupListener)
                .setGroupHeight(BaseUtils.dp2px(mContext, 56))
                .setCacheEnable(true)
                .build();

        // The adapter keeps this same list, so later appends need only notifyDataSetChanged.
        adapter=new LiveArtistSongAdapter(dataList);
    }

    @Override
    protected void setListener() {
        artistSongListRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(artistSongListRv);
        artistSongListRv.addItemDecoration(decoration);
    }

    @Override
    protected void processLogic() {
        // The request sends the shop id together with the current user's token.
        rxManager.add(HttpRetrofit.getPrefixServer().getLiveSongList(shopid, UserInfoUtils.getUserToken(mContext))
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<List<LiveArtistSongEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<LiveArtistSongEntity>> listBaseEntity) {

                        // Each artist's songs are appended in response order, so the songs of one
                        // performance stay next to each other in dataList.
                        for(LiveArtistSongEntity entity:listBaseEntity.getData()){
                            for(LiveArtistSongDataEntity dataEntity:entity.getSongs()){
                                dataEntity.setArtist_id(entity.getArtist_id());
                                dataEntity.setArtist_name(entity.getArtist_name());
                                dataEntity.setArtist_image(entity.getArtist_image());
                                dataEntity.setStarttime(entity.getStarttime());
                                dataEntity.setEndtime(entity.getEndtime());
                                dataList.add(dataEntity);
                            }
                        }
                        // One refresh is made after all songs are added, rather than one per song.
                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged, and the list stays as it was, which is empty
                        // on the first load.
                        Log.i("","call: ");
                    }
                }));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_live_artist_song;
    }

    @Override
    protected String getTCAgentName() {
        return "艺人演出歌单";
    }
}
