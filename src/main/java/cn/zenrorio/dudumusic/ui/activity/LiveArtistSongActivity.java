/*
 * Shows the performance song list grouped under sticky artist headers. The request for the shop's
 * songs flattens every artist's songs into dataList and copies the artist's name, image and times
 * onto each song, so each row carries what its header needs. The PowerfulStickyDecoration built in
 * initData gets group names and header views from dataList by row position, and the adapter is
 * given the same list. processLogic and setListener use dataList, adapter and decoration, so
 * initData has to run before them.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveArtistSongAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveArtistSongDataEntity;
import cn.zenrorio.dudumusic.entity.live.LiveArtistSongEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.ui.widget.stickyDecoration.PowerGroupListener;
import cn.zenrorio.dudumusic.ui.widget.stickyDecoration.PowerfulStickyDecoration;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LiveArtistSongActivity extends BaseActivity {
    private RecyclerView artistSongListRv;
    private LiveArtistSongAdapter adapter;
    /**
     * One list shared by the adapter and the decoration's group callbacks; the request handler
     * appends to it and never clears it.
     */
    private List<LiveArtistSongDataEntity> dataList;
    private PowerfulStickyDecoration decoration;
    private PowerGroupListener groupListener;
    private String shopid;

    @Override
    protected int getLayout() {
        return R.layout.activity_live_artist_song;
    }

    @Override
    protected void findViewById() {
        artistSongListRv = findViewById(R.id.artist_song_list_rv);
    }

    @Override
    protected void processLogic() {
        // Sends the shop id together with the user's token.
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getLiveSongList(shopid, UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<LiveArtistSongEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<LiveArtistSongEntity>> baseEntity) {
                        // Flatten each artist's songs into one list, copying the artist info onto every song
                        for (LiveArtistSongEntity entity : baseEntity.getData()) {
                            // Example: artist A with songs s1 and s2 and artist B with song s3
                            // give dataList [s1, s2, s3], where s1 and s2 carry A's name, image
                            // and times and s3 carries B's.
                            for (LiveArtistSongDataEntity dataEntity : entity.getSongs()) {
                                dataEntity.setArtist_id(entity.getArtist_id());
                                dataEntity.setArtist_name(entity.getArtist_name());
                                dataEntity.setArtist_image(entity.getArtist_image());
                                dataEntity.setStarttime(entity.getStarttime());
                                dataEntity.setEndtime(entity.getEndtime());
                                dataList.add(dataEntity);
                            }
                        }
                        // The adapter was given this same list, so a data-set refresh is enough to
                        // show the new rows.
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure is only logged, and the list stays as it was.
                        Log.i("", "call: ");
                    }
                }));
    }

    @Override
    protected String getTCAgentName() {
        return "艺人演出歌单";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        shopid = getIntent().getExtras().getString("shopId");
        setToolBarTitle("演出歌单");

        dataList = new ArrayList<>();
        decoration = PowerfulStickyDecoration.Builder
                .init(groupListener = new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Joins the artist name with the start and end times formatted as HH:mm,
                        // for example the name followed by "20:00 ～ 21:00"; two time slots of the
                        // same artist therefore get different names.
                        return dataList.get(position).getArtist_name() + TimeUtils.getNormalDateByUTC(dataList.get(position).getStarttime(), "HH:mm") + " ～ " + TimeUtils.getNormalDateByUTC(dataList.get(position).getEndtime(), "HH:mm");
                    }

                    @Override
                    public View getGroupView(final int position) {
                        // A fresh header view is inflated on each call; because caching is enabled
                        // below, the image callback asks the decoration to redraw once the photo
                        // has arrived.
                        final View liveSongListHead = View.inflate(mContext, R.layout.item_live_artist_song_head, null);
                        RoundImageView artistPhotoIv = liveSongListHead.findViewById(R.id.artist_photo);
                        CustomTextView artistNameTv = liveSongListHead.findViewById(R.id.artist_name_tv);
                        CustomTextView showTimeTv = liveSongListHead.findViewById(R.id.show_time_tv);

                        LiveArtistSongDataEntity entity = dataList.get(position);
                        // Shows the userpic drawable until the photo loads; both callbacks return
                        // false, so Glide still updates the image view itself.
                        ViewUtil.loadImg(mContext,entity.getArtist_image(),artistPhotoIv, R.drawable.userpic, new RequestListener() {
                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                // Redraw the cached sticky header once the artist photo has loaded
                                decoration.notifyRedraw(artistSongListRv, liveSongListHead, position);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }
                        });
                        artistNameTv.setText(entity.getArtist_name());
                        // Uses the same HH:mm time span as the group name.
                        showTimeTv.setText(TimeUtils.getNormalDateByUTC(entity.getStarttime(), "HH:mm") + " ～ " + TimeUtils.getNormalDateByUTC(entity.getEndtime(), "HH:mm"));
                        return liveSongListHead;
                    }
                }).setGroupHeight(BaseUtils.dp2px(mContext, 56))
                .setCacheEnable(true)
                .build();

        // The adapter is given dataList, the same list that the request handler fills.
        adapter = new LiveArtistSongAdapter(dataList);
    }

    @Override
    protected void setListener() {
        // The decoration draws its headers over this RecyclerView using the positions in dataList.
        artistSongListRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(artistSongListRv);
        artistSongListRv.addItemDecoration(decoration);
    }
}
