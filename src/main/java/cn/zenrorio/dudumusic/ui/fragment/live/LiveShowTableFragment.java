/*
 * Shows the artist lineup of the current show as a list and lets the user open an artist's detail
 * dialog or follow an artist from a row. initData binds the adapter to dataList, so processLogic
 * and refresh only replace the list contents and notify. Each row acts on the first artist of its
 * entry only. A successful follow updates the row in place and broadcasts a "refreshfollow" event.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveShowTableAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShowTableEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.dialog.LiveTableArtistDialog;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LiveShowTableFragment extends BaseFragment {
    private RecyclerView liveShowTableRv;
    private LiveShowTableAdapter adapter;
    private LiveTableArtistDialog artistDialog;
    private List<LiveShowTableEntity> dataList;
    private String shopId;

    @Override
    protected void findViewById() {
        liveShowTableRv = (RecyclerView)mContentView.findViewById(R.id.live_show_table_rv);
    }

    @Override
    protected String getTCAgentName() {
        return "本场阵容";
    }

    @Override
    protected void initData() {

        shopId = getArguments().getString("shopId");
        dataList = new ArrayList<>();
        // initData uses liveShowTableRv, so findViewById must have run before it.
        adapter = new LiveShowTableAdapter(dataList,shopId);
        liveShowTableRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(liveShowTableRv);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()){
                    case R.id.artist_photo:
                        artistDialog = new LiveTableArtistDialog(mContext,dataList.get(position).getArtist().get(0),shopId);
                        artistDialog.setLiveArtistLike(new LiveTableArtistDialog.LiveArtistLike() {
                            @Override
                            public void like() {
                                // The dialog's like callback redraws only the clicked row.
                                adapter.notifyItemChanged(position);
                            }
                        });
                        artistDialog.show();
                        break;

                    case R.id.attention_artist_tv:
                        LiveArtistInfoEntity artistInfo = dataList.get(position).getArtist().get(0);
                        // A follow is sent only while cannice is 0 or below; after success it is
                        // set to 1, so further taps on the same row do nothing.
                        if(artistInfo.getCannice()<=0){
                            HttpUtil.like(mContext,artistInfo.get_id(),artistInfo.getName(),5,"",new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity baseEntity) {
                                    if(baseEntity.getResult()==1){
                                        artistInfo.setCannice(1);
                                        // Subscribers to the "refreshfollow" topic are told that a
                                        // follow happened, with 1 as the payload.
                                        RxEventBus.getDefault().send("refreshfollow",1);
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
    protected int getLayout() {
        return R.layout.fragment_live_show_table;
    }



    @Override
    public void onResume() {
        isUpPageTitle=true;
        super.onResume();
    }

    @Override
    public void processLogic() {
        rxManager.add(HttpRetrofit.getPrefixServer().getLiveShowTableInfo(UserInfoUtils.getUserToken(),shopId)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<LiveShowTableEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<LiveShowTableEntity>> entity) {
                            // Null data leaves the current list untouched, and the empty error
                            // handler means a failed request also keeps the old contents.
                            if(entity.getData()!=null){
                                dataList.clear();
                                dataList.addAll(entity.getData());
                                adapter.notifyDataSetChanged();
                            }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    @Override
    protected void setListener() {
    }

    /**
     * Reloads by running processLogic again; each call adds another subscription to rxManager.
     */
    public void refresh(){
        processLogic();
    }
}
