/*
 * Shows the lineup of a shop's live show and lets the user open an artist's detail dialog or
 * follow the artist from a row. initData reads the shop id, binds the adapter to liveShowTableRv
 * and wires the row child clicks, so findViewById must already have run. processLogic loads the
 * lineup and replaces the list contents, and refresh reloads it the same way. Each row acts on the
 * first artist of its entry only.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveShowTableAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveShowTableEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LiveTableArtistDialog;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class LiveShowTableFragment extends BaseNewFragment {

    private RecyclerView liveShowTableRv;

    private String shopId;
    private LiveShowTableAdapter adapter;
    /**
     * The same instance the adapter was given, so loads clear and refill it rather than replace
     * it.
     */
    private List<LiveShowTableEntity> dataList;
    private LiveTableArtistDialog artistDialog;

    @Override
    protected void initData() {
        shopId = getArguments().getString("shopId");

        dataList = new ArrayList<>();

        adapter = new LiveShowTableAdapter(dataList, shopId);

        liveShowTableRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(liveShowTableRv);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.artist_photo:

                        // Each tap builds a new dialog, and its like callback redraws only this
                        // row.
                        artistDialog = new LiveTableArtistDialog(mContext, dataList.get(position).getArtist().get(0), shopId);
                        artistDialog.setLiveArtistLike(new LiveTableArtistDialog.LiveArtistLike() {
                            @Override
                            public void like() {

                                adapter.notifyItemChanged(position);
                            }
                        });

                        artistDialog.show();

                    break;
                    case R.id.attention_artist_tv:

                        LiveArtistInfoEntity artistInfo = dataList.get(position).getArtist().get(0);

                        // A follow is attempted only when cannice is 0 or below. On result 1 the
                        // flag is set to 1 locally, a refreshfollow event carrying 1 goes out on
                        // the event bus and the row is redrawn. Other results do nothing.
                        if (artistInfo.getCannice() <= 0){
                            HttpUtil.like(mContext, artistInfo.get_id(), artistInfo.getName(), 5, "", new c<BaseEntity>() {
                                @Override
                                public void call(BaseEntity baseEntity) {
                                    if (baseEntity.getResult() == 1) {
                                        artistInfo.setCannice(1);
                                        RxEventBus.getDefault().send("refreshfollow", 1);

                                        adapter.notifyItemChanged(position);
                                    }
                                }
                            });
                        }

                    break;
                }
            }
        });

    }

    @Override
    protected void findViewById() {

        liveShowTableRv = mContentView.findViewById(R.id.live_show_table_rv);

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void processLogic() {

        rxManager.add(HttpRetrofit.getPrefixServer().getLiveShowTableInfo(UserInfoUtils.getUserToken(mContext), shopId)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<List<LiveShowTableEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<LiveShowTableEntity>> listBaseEntity) {

                        dataList.clear();
                        // Each load replaces the whole list, so calling refresh again does not
                        // duplicate rows.
                        dataList.addAll(listBaseEntity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    // Load errors are ignored, and the list shown before stays as it was.
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));

    }

    /**
     * Public way to reload the lineup; it repeats the request made by processLogic.
     */
    public void refresh(){

        processLogic();
    }

    @Override
    public void onResume() {
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_show_table;
    }

    @Override
    protected String getTCAgentName() {
        return "本场阵容";
    }
}
