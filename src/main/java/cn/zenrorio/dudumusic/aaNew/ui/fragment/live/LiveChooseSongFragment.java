/*
 * Drives the regular song-request list for a live booking. It reads a song-list entity and a VIP
 * flag from the arguments, shows the first artist's photo, name and time window, and binds that
 * artist's songs to a RecyclerView. Item taps branch on the entity's grab status, and only status
 * 5 can select a song. Each selection is pushed to the hosting LiveChooseSongActivity, together
 * with a remaining count that refreshes its bottom bar. The fragment keeps a selection count,
 * derives the remaining count from it, and lets the activity reset both later through
 * refreshSelect and refreshData.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveChooseSongAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.UserVipEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongArtistEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongListEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LiveChooseSongActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播预约 - 在线点歌
 */
public class LiveChooseSongFragment extends BaseTableFragment {

    private RoundImageView artistPhotoIv;
    private CustomTextView artistNameTv;
    private RTextView chooseSongTimeTv;
    private RecyclerView chooseSongListRv;

    private LiveChooseSongListEntity liveSongData;//点歌界面初始数据
    private LiveChooseSongArtistEntity artistEntity;
    private LiveChooseSongAdapter adapter;
    /**
     * Created empty in initData and handed out as the same list object by getChooseSongList.
     */
    private List<LiveChooseSongEntity> chooseSongList;
    /**
     * Always recomputed as getCanGrabNumber() minus alreadyChooseSongNumber; for example, 3
     * allowed and 1 chosen gives 2, which is the value the activity's bottom bar receives.
     */
    private int canChooseSongNumber;
    /**
     * Taps set it only to 0 or 1. setAlreadyChooseSongNumber can store other values, which the
     * next refreshSelect without a full reset folds into canChooseSongNumber.
     */
    private int alreadyChooseSongNumber = 0;
    private boolean isVip;
    /**
     * Holds the latest dialog so its own click handlers can dismiss it; each new prompt replaces
     * the previous one.
     */
    private PromptDialog promptDialog;

    @Override
    protected int getLayout() {
        return R.layout.fragment_choose_song;
    }

    /**
     * Needs the views found by findViewById and must run before setListener, which registers on
     * the adapter created here.
     */
    @Override
    protected void initData() {
        chooseSongList = new ArrayList<>();

        // The caller must supply the list entity under the key liveSongData, or the calls below
        // fail on null; a missing isVip key reads as false.
        liveSongData = getArguments().getParcelable("liveSongData");

        isVip = getArguments().getBoolean("isVip");

        // Only the first artist is shown, so an empty artist list throws here.
        artistEntity = liveSongData.getArtists().get(0);

        //计算可点歌曲数
        canChooseSongNumber = liveSongData.getCanGrabNumber()-alreadyChooseSongNumber;

        ViewUtil.loadImg(mContext,artistEntity.getArtistImage(),artistPhotoIv);
        artistNameTv.setText(artistEntity.getArtistName()+"的点歌单");
        chooseSongTimeTv.setText(liveSongData.getStarttime()+" ～ "+liveSongData.getEndtime());

        // The adapter renders the artist's own song entities, so later setSelect calls on them
        // change what the rows show.
        adapter = new LiveChooseSongAdapter(artistEntity.getSongs(),isVip);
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
                // Statuses 0, 1, 3 and 4 only show an error toast, status 2 may offer the VIP
                // channel, and only status 5 changes the selection; any other value does nothing.
                switch (liveSongData.getCanGrabStatus()){
                    case 0:
                        BaseUtils.toastErrorShow(mContext,"点歌功能未开启");
                        break;
                    case 1:
                        BaseUtils.toastErrorShow(mContext,"点歌关闭");
                        break;
                    case 2:
                        // Offered only to VIP users whose remaining VIP quota, as reported by the
                        // activity, is above zero; everyone else just sees the list-full toast.
                        if (isVip && ((LiveChooseSongActivity)mContext).getVipCanChooseSongCount()>0) {
                            promptDialog = new PromptDialog(mContext);
                            promptDialog.setMessage("通用点歌已满，VIP特权点歌通道仍可用，是否使用特权点歌通道？");
                            promptDialog.setButtonNum(2);
                            promptDialog.setButtonText("取消", "进入特权通道");
                            promptDialog.setPositiveClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    promptDialog.dismiss();
                                }
                            });
                            // The negative handler opens the VIP choosing screen through the
                            // activity, while the positive one only closes the dialog.
                            promptDialog.setNegativeClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((LiveChooseSongActivity)mContext).startVipChooseSongActivity();
                                    promptDialog.dismiss();
                                }
                            });
                            promptDialog.show();
                        }else{
                            BaseUtils.toastErrorShow(mContext,"点歌已满");
                        }
                        break;
                    case 3:
                        BaseUtils.toastErrorShow(mContext,"本节歌曲已不可点");
                        break;
                    case 4:
                        BaseUtils.toastErrorShow(mContext,"点歌尚未开始");
                        break;
                    case 5:
                        // A non-VIP user tapping a VIP-only song gets a prompt instead, and the
                        // return leaves the selection untouched.
                        if (!isVip && artistEntity.getSongs().get(position).isIs_vip()){
                            promptDialog = new PromptDialog(mContext);
                            promptDialog.setMessage("您选择的歌曲为VIP专享歌曲，点击下方按钮查看VIP特权");
                            promptDialog.setButtonNum(2);
                            promptDialog.setButtonText("取消", "查看VIP特权");
                            promptDialog.setPositiveClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    promptDialog.dismiss();
                                }
                            });
                            promptDialog.setNegativeClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Prefers the link of the first stored VIP entry and falls
                                    // back to the stored member banner URL when that list is null
                                    // or empty.
                                    if (SPUtils.getUserVip(mContext)!=null && SPUtils.getUserVip(mContext).size()>0) {
                                        startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("会员中心", SPUtils.getUserVip(mContext).get(0).getLink()));
                                    }else{
                                        startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("会员中心", SPUtils.getUserMemberBannerUrl(mContext)));
                                    }
                                    promptDialog.dismiss();
                                }
                            });
                            promptDialog.show();
                            return;
                        }
                        // A song whose users list is non-empty cannot be chosen, so the tap is
                        // ignored.
                        if (artistEntity.getSongs().get(position).getUsers() != null && artistEntity.getSongs().get(position).getUsers().size() != 0) {
                            return;
                        }
                        // Only one pick is counted. Tapping a selected song resets the count to 0,
                        // and tapping another sets it to 1, so with 3 allowed the activity
                        // receives 3 or 2.
                        if(artistEntity.getSongs().get(position).isSelect()){
                            alreadyChooseSongNumber = 0;//取消选择后恢复可选数量
                            canChooseSongNumber = liveSongData.getCanGrabNumber()-alreadyChooseSongNumber;
                            //移除变色的歌
                            ((LiveChooseSongActivity)mContext).setSelectSong(-1,null);
                            ((LiveChooseSongActivity)mContext).refreshBottomControlLayoutStatus(canChooseSongNumber,liveSongData.getActivityId());
                        }else {
                            alreadyChooseSongNumber = 1;//选择后减少可选数量
                            canChooseSongNumber = liveSongData.getCanGrabNumber()-alreadyChooseSongNumber;
                            //变色被选择的歌
                            ((LiveChooseSongActivity)mContext).setSelectSong(position,artistEntity.getSongs().get(position));
                            ((LiveChooseSongActivity)mContext).refreshBottomControlLayoutStatus(canChooseSongNumber,liveSongData.getActivityId());
                            // Flips the entity's flag after the activity has been told, then
                            // redraws just that row.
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
                ((LiveChooseSongActivity)mContext).isShowFindSongLayout(false);
            }
        });

    }

    @Override
    public void onLazyLoad() {
        // Checks that a host of the expected type is attached before pushing the current remaining
        // count to its bottom bar.
        if (mContext!=null && mContext instanceof LiveChooseSongActivity) {
            //刷新布置按钮状态
            ((LiveChooseSongActivity) mContext).refreshBottomControlLayoutStatus(canChooseSongNumber, liveSongData.getActivityId());
        }
    }

    @Override
    public void isVisibleToUser(boolean isVisible) {
        // Re-sends the remaining count on each visibility change so the bottom bar matches this
        // page; the host must be a LiveChooseSongActivity for the cast to succeed.
        if (mContext!=null) {
            //刷新bottom按钮状态
            ((LiveChooseSongActivity) mContext).refreshBottomControlLayoutStatus(canChooseSongNumber, liveSongData.getActivityId());
        }
    }

    @Override
    public void isGoneToUser(boolean isGone) {
        Context mContext = this.mContext;
    }


    public List<LiveChooseSongEntity> getChooseSongList(){
        return chooseSongList;
    }

    public String getActivityId(){
        return liveSongData.getActivityId();
    }

    //重置或删除一条
    public void refreshSelect(int position,boolean isAllRefresh){
        // With isAllRefresh the count returns to 0; otherwise the stored value, possibly set
        // through setAlreadyChooseSongNumber, is kept. The remaining count is recomputed in both
        // cases before the row at position is redrawn.
        if (isAllRefresh){
            alreadyChooseSongNumber = 0;
        }
        canChooseSongNumber = liveSongData.getCanGrabNumber()-alreadyChooseSongNumber;
        adapter.notifyItemChanged(position);
    }

    /**
     * Replaces the whole data set: clears the pick count, adopts the new VIP flag and the first
     * artist, sends the full allowance to the bottom bar, then gives the adapter the new songs.
     */
    public void refreshData(LiveChooseSongListEntity chooseSongListData,boolean isVip){
        alreadyChooseSongNumber = 0;
        this.isVip = isVip;
        this.liveSongData = chooseSongListData;
        artistEntity = liveSongData.getArtists().get(0);
        canChooseSongNumber = liveSongData.getCanGrabNumber()-alreadyChooseSongNumber;
        //刷新底部布置状态
        ((LiveChooseSongActivity) mContext).refreshBottomControlLayoutStatus(canChooseSongNumber, liveSongData.getActivityId());
        adapter.setNewData(artistEntity.getSongs());
    }

    /**
     * Takes effect only at the next recomputation, such as refreshSelect, because
     * canChooseSongNumber is not updated here.
     */
    public void setAlreadyChooseSongNumber(int alreadyChooseSongNumber){
        this.alreadyChooseSongNumber = alreadyChooseSongNumber;
    }

}
