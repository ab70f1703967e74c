package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.LivePlaybackAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.ticket.TicketLivePlayback;
import cn.zenrorio.dudumusic.entity.ticket.TicketLivePlaybackList;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播回放: the recorded parts of the show a ticket was bought for. Opened from the ticket detail
 * with the ticket's "id" once its playback is ready; shows the playback title and each recorded
 * part (cover and length).
 */
public class LivePlaybackActivity extends BaseActivity {
    private RecyclerView livePlaybackRv;

    private LivePlaybackAdapter adapter;
    private final List<TicketLivePlaybackList> dataList = new ArrayList<>();
    private String ticketId;

    @Override
    protected int getLayout() {
        return R.layout.activity_live_playback;
    }

    @Override
    protected void findViewById() {
        livePlaybackRv = findViewById(R.id.live_playback_rv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("直播回放");
        ticketId = getIntent().getExtras().getString("id");
        adapter = new LivePlaybackAdapter(dataList);
        livePlaybackRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(livePlaybackRv);
    }

    @Override
    protected void processLogic() {
        showLoading();
        rxManager.add(HttpRetrofit.getPrefixServer().getTicketPlaybackData(ticketId, UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<TicketLivePlayback>>() {
                    @Override
                    public void accept(BaseEntity<TicketLivePlayback> entity) {
                        showLoadingComplete();
                        if (entity.getResult() == 1 && entity.getData() != null) {
                            if (entity.getData().getTitle() != null) {
                                setToolBarTitle(entity.getData().getTitle());
                            }
                            if (entity.getData().getList() != null) {
                                adapter.setNewData(entity.getData().getList());
                            }
                        } else {
                            showErrorToast(entity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showLoadingError();
                    }
                }));
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected String getTCAgentName() {
        return "直播回放";
    }
}
