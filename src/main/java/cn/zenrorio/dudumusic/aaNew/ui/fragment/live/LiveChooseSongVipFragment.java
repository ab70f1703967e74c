/*
 * Shows the artist song list for the VIP request channel. It reads the list entity from the
 * arguments, displays the first artist's photo, name and time window, and binds that artist's
 * songs to a RecyclerView. Taps act only when the grab status is 5, where a song with no users is
 * selected or deselected and reported to the hosting LiveChooseSongVipActivity. No quota or VIP
 * checks happen here; the fragment tracks only the tapped position, and refreshSelect and
 * refreshData let the activity redraw rows or swap the data.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveChooseSongVipAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongArtistEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongListEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LiveChooseSongVipActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 直播预约 - 在线点歌 - VIP 特权点歌
 */
public class LiveChooseSongVipFragment extends BaseTableFragment {

    private RoundImageView artistPhotoIv;
    private CustomTextView artistNameTv;
    private RTextView chooseSongTimeTv;
    private RecyclerView chooseSongListRv;

    private LiveChooseSongListEntity liveSongData;//点歌界面初始数据
    private LiveChooseSongArtistEntity artistEntity;
    private LiveChooseSongVipAdapter adapter;
    private LiveChooseSongEntity chooseSongEntity;
    /**
     * Position last reported to the activity; -1 is sent with a null song when nothing is
     * selected.
     */
    private int selectSongPosition = -1;//初始为-1即无选择的情况

    @Override
    protected int getLayout() {
        return R.layout.fragment_choose_song_vip;
    }

    /**
     * Needs the views found by findViewById and must run before setListener, which registers on
     * the adapter built here.
     */
    @Override
    protected void initData() {
        liveSongData = getArguments().getParcelable("liveSongData");

        // Only the first artist's songs are listed, so an empty artist list throws here.
        artistEntity = liveSongData.getArtists().get(0);

        ViewUtil.loadImg(mContext,artistEntity.getArtistImage(),artistPhotoIv);
        artistNameTv.setText(artistEntity.getArtistName()+"的点歌单");
        chooseSongTimeTv.setText(liveSongData.getStarttime()+" ～ "+liveSongData.getEndtime());

        // The adapter renders the artist's own song entities, so flipping setSelect on them
        // changes the drawn row.
        adapter = new LiveChooseSongVipAdapter(artistEntity.getSongs());
        chooseSongListRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(chooseSongListRv);

    }

    @Override
    public void processLogic() {
    }

    @Override
    protected void findViewById() {
        artistPhotoIv = mContentView.findViewById(R.id.artist_photo_iv);
        artistNameTv = mContentView.findViewById(R.id.artist_name_tv);
        chooseSongTimeTv = mContentView.findViewById(R.id.choose_song_time_tv);
        chooseSongListRv = mContentView.findViewById(R.id.choose_song_list_rv);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Statuses 0 to 4 only show an error toast, and status 2 offers no further channel
                // here. Only status 5 changes the selection, and other values do nothing.
                switch (liveSongData.getCanGrabStatus()){
                    case 0:
                        BaseUtils.toastErrorShow(mContext,"点歌功能未开启");
                        break;
                    case 1:
                        BaseUtils.toastErrorShow(mContext,"点歌关闭");
                        break;
                    case 2:
                        BaseUtils.toastErrorShow(mContext,"点歌已满");
                        break;
                    case 3:
                        BaseUtils.toastErrorShow(mContext,"本节歌曲已不可点");
                        break;
                    case 4:
                        BaseUtils.toastErrorShow(mContext,"点歌尚未开始");
                        break;
                    case 5:
                        // A song whose users list is non-empty is already taken, so the tap is
                        // ignored.
                        if (artistEntity.getSongs().get(position).getUsers() != null && artistEntity.getSongs().get(position).getUsers().size() != 0) {
                            return;
                        }
                        // Tapping a selected song resets the position to -1 and tells the
                        // activity. Tapping an unselected one makes it the reported position, then
                        // flips its flag and redraws its row.
                        if(artistEntity.getSongs().get(position).isSelect()){
                            //移除变色的歌
                            selectSongPosition = -1;
                            ((LiveChooseSongVipActivity)mContext).setSelectSong(selectSongPosition,null);
                        }else {
                            //变色被选择的歌
                            selectSongPosition = position;
                            ((LiveChooseSongVipActivity)mContext).setSelectSong(selectSongPosition,artistEntity.getSongs().get(position));
                            artistEntity.getSongs().get(position).setSelect(!artistEntity.getSongs().get(position).isSelect());
                            adapter.notifyItemChanged(position);
                        }
                        break;
                }

            }
        });

        // Any scroll of the list hides the activity's search layout.
        chooseSongListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //取消显示搜索布局
                ((LiveChooseSongVipActivity)mContext).isShowFindSongLayout(false);
            }
        });

    }

    @Override
    public void isVisibleToUser(boolean isVisible) {
    }

    @Override
    public void isGoneToUser(boolean isGone) {
    }

    @Override
    public void onLazyLoad() {
    }

    public String getActivityId(){
        return liveSongData.getActivityId();
    }

    //重置
    public void refreshSelect(int position){
        // -1 stands for no selection, so no row is redrawn.
        if (position != -1) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Swaps in the new list data and hands the adapter the first artist's songs; it neither
     * notifies the activity nor changes selectSongPosition.
     */
    public void refreshData(LiveChooseSongListEntity chooseSongListData){
        this.liveSongData = chooseSongListData;
        artistEntity = liveSongData.getArtists().get(0);
        adapter.setNewData(artistEntity.getSongs());
    }
}
