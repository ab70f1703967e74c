/*
 * Shows one artist's song list for a live-room song request and tracks a single pending pick.
 * initData reads a parcelled LiveChooseSongListEntity and a VIP flag from the arguments, fills the
 * RecyclerView with the first artist's songs, and computes the remaining picks as the grab limit
 * minus alreadyChooseSongNumber. Item clicks branch on the room's grab status: statuses 0, 1, 3
 * and 4 only show a toast, status 2 may offer the VIP channel, and status 5 selects or unselects a
 * song. Each count or selection change is pushed to the host. The host is LiveChooseSongActivity
 * when mContext is that activity, otherwise the parent LiveShopDetailChooseSongFragment, so the
 * fragment must sit inside one of those two.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveChooseSongAdapter;
import cn.zenrorio.dudumusic.entity.UserVipEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongArtistEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongListEntity;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.LiveChooseSongActivity;
import cn.zenrorio.dudumusic.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.fragment.shopFragment.LiveShopDetailChooseSongFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间点歌列表
 */
public class LiveChooseSongFragment extends BaseTableFragment {

    /*艺人头像*/
    private RoundImageView artistPhotoIv;
    /*艺人姓名*/
    private CustomTextView artistNameTv;
    /*点歌开始结束时间*/
    private RTextView chooseSongTimeTv;
    /*歌曲列表*/
    private RecyclerView chooseSongListRv;
    /*点歌歌曲列表列表适配器*/
    private LiveChooseSongAdapter adapter;
    /*直播间点歌信息*/
    private LiveChooseSongListEntity liveSongData;
    /*艺人信息*/
    private LiveChooseSongArtistEntity artistEntity;
    /*已选择的歌曲数，通用点歌*/
    private int alreadyChooseSongNumber = 0;
    /*还可选择的歌曲数，通用点歌*/
    private int canChooseSongNumber;
    /*当前用户是否是VIP*/
    private boolean isVip;
    /*提示弹窗*/
    private PromptDialog promptDialog;
    /*已选择的歌曲列表*/
    private List<LiveChooseSongEntity> chooseSongList;


    @Override
    protected void findViewById() {
        // These four views are written by initData and used by setListener, so the lookups must
        // run before either one; the layout from getLayout must contain every id.
        artistPhotoIv = mContentView.findViewById(R.id.artist_photo_iv);
        artistNameTv = mContentView.findViewById(R.id.artist_name_tv);
        chooseSongTimeTv = mContentView.findViewById(R.id.choose_song_time_tv);
        chooseSongListRv = mContentView.findViewById(R.id.choose_song_list_rv);
    }

    /**
     * 获取直播间id
     */
    public String getActivityId() {
        // Reads liveSongData, which stays null until initData or refreshData has run, so an
        // earlier call throws.
        return liveSongData.getActivityId();
    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * 获取已选择的歌曲列表
     */
    public List<LiveChooseSongEntity> getChooseSongList() {
        // Returns the list instance created in initData rather than a copy; this class only
        // creates it, so any entries come from callers that hold this reference.
        return chooseSongList;
    }

    @Override
    protected void initData() {
        chooseSongList = new ArrayList<>();
        // The arguments bundle must carry a "liveSongData" parcelable and an "isVip" boolean; a
        // missing bundle or entity makes the following lines throw.
        liveSongData = getArguments().getParcelable("liveSongData");
        isVip = getArguments().getBoolean("isVip");
        // Only the first artist is shown; an empty artist list throws here.
        artistEntity = liveSongData.getArtists().get(0);
        // alreadyChooseSongNumber starts at 0, so a grab number of 3 leaves 3 picks available.
        canChooseSongNumber = liveSongData.getCanGrabNumber() - alreadyChooseSongNumber;
        ViewUtil.loadImg(mContext, artistEntity.getArtistImage(), artistPhotoIv);
        artistNameTv.setText(artistEntity.getArtistName() + "的点歌单");
        chooseSongTimeTv.setText(liveSongData.getStarttime() + " ～ " + liveSongData.getEndtime());
        // The adapter gets the artist's own song list, and the click handler indexes
        // artistEntity.getSongs() by adapter position, so both must refer to the same list.
        adapter = new LiveChooseSongAdapter(artistEntity.getSongs(), liveSongData.getCanGrabStatus());
        chooseSongListRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(chooseSongListRv);
    }

    @Override
    protected int getLayout() {
        // Layout inflated into mContentView; it must hold the four ids looked up in findViewById.
        return R.layout.fragment_choose_song;
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void isVisibleToUser(boolean isVisible) {
        // The null check skips the update before a context exists. Otherwise the host's bottom bar
        // gets this fragment's remaining count and activity id, whether isVisible is true or
        // false.
        if (mContext != null) {
            /**
             * 判断父级是LiveChooseSongActivit还是LiveShopDetailChooseSongFragment
             */
            if (mContext instanceof LiveChooseSongActivity) {
                /**
                 * 为底部控制布局赋值
                 */
                ((LiveChooseSongActivity) mContext).refreshBottomControlLayoutStatus(canChooseSongNumber, liveSongData.getActivityId());
            } else {
                /**
                 * 为底部控制布局赋值
                 */
                ((LiveShopDetailChooseSongFragment) getParentFragment()).refreshBottomControlLayoutStatus(canChooseSongNumber, liveSongData.getActivityId());
            }
        }
    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    /**
     * Replaces the room data and VIP flag and resets the pick count to 0, so the remaining count
     * equals the full grab number. It then notifies the host and swaps the rows. It relies on the
     * adapter created in initData and has no mContext guard.
     */
    public void refreshData(LiveChooseSongListEntity data, boolean isVip) {
        alreadyChooseSongNumber = 0;
        this.isVip = isVip;
        this.liveSongData = data;
        artistEntity = liveSongData.getArtists().get(0);
        canChooseSongNumber = liveSongData.getCanGrabNumber() - alreadyChooseSongNumber;
        if (mContext instanceof LiveChooseSongActivity) {
            ((LiveChooseSongActivity) mContext).refreshBottomControlLayoutStatus(canChooseSongNumber, data.getActivityId());
        } else {
            ((LiveShopDetailChooseSongFragment) getParentFragment()).refreshBottomControlLayoutStatus(canChooseSongNumber, data.getActivityId());
        }
        // The adapter moves to the new artist's song list, which keeps click positions aligned
        // with artistEntity.getSongs().
        adapter.setNewData(artistEntity.getSongs());
        adapter.notifyDataSetChanged();
    }

    /**
     * With refreshChooseNumber true, the pick count is cleared; otherwise the value last set, for
     * example through setAlreadyChooseSongNumber, is kept. Then the remaining count is recomputed
     * and only the row at position is redrawn. The host is not notified here.
     */
    public void refreshSelect(int position, boolean refreshChooseNumber) {
        if (refreshChooseNumber) {
            alreadyChooseSongNumber = 0;
        }
        canChooseSongNumber = liveSongData.getCanGrabNumber() - alreadyChooseSongNumber;
        adapter.notifyItemChanged(position);
    }

    /**
     * Only stores the count; canChooseSongNumber is not recomputed until refreshSelect,
     * refreshData or a click recalculates it.
     */
    public void setAlreadyChooseSongNumber(int alreadyChooseSongNumber) {
        this.alreadyChooseSongNumber = alreadyChooseSongNumber;
    }

    @Override
    protected void setListener() {
        // Every tap first checks the room-wide grab status from liveSongData, so nothing changes
        // unless the status is 5.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                /**
                 * 点歌的可点歌状态（0.点歌功能没开启 1.关闭 2.通用点歌已满(vip) 3.本节歌曲已不可点
                 * 4.点歌未开始 5.点歌已开始（只在此状态可进行操作））
                 */
                switch (liveSongData.getCanGrabStatus()) {
                    // Statuses 0, 1, 3 and 4 only show an error toast and leave selection and
                    // counts unchanged.
                    case 0:
                        BaseUtils.toastErrorShow(mContext, "点歌功能未开启");
                        break;
                    case 1:
                        BaseUtils.toastErrorShow(mContext, "点歌关闭");
                        break;
                    // Status 2 offers the VIP channel only when the user is VIP and the host
                    // reports more than zero VIP picks; otherwise it shows a plain "full" toast.
                    case 2:
                        /**
                         * 如果此时是vip用户并且vip特权点歌通道可点的歌曲数大于0，则弹窗提示用户是否跳转到vip特权点歌
                         */
                        if (mContext instanceof LiveChooseSongActivity) {
                            if (isVip && ((LiveChooseSongActivity) mContext).getVipCanChooseSongCount() > 0) {
                                promptDialog = new PromptDialog(mContext);
                                promptDialog.setMessage("通用点歌已满，VIP特权点歌通道仍可用，是否使用特权点歌通道？");
                                promptDialog.setButtonNum(2);
                                promptDialog.setButtonText("取消", "进入特权通道");
                                // The positive handler only closes the dialog, and the negative
                                // handler asks the activity host to start the VIP song flow before
                                // closing.
                                promptDialog.setPositiveClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        promptDialog.dismiss();
                                    }
                                });
                                promptDialog.setNegativeClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((LiveChooseSongActivity) mContext).startVipChooseSongActivity();
                                        promptDialog.dismiss();
                                    }
                                });
                                promptDialog.show();
                            } else {
                                BaseUtils.toastErrorShow(mContext, "点歌已满");
                            }
                        } else {
                            // Same check as the activity branch, but the VIP count and the VIP
                            // flow come from the parent fragment.
                            if (isVip && ((LiveShopDetailChooseSongFragment) getParentFragment()).getVipCanChooseSongCount() > 0) {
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
                                promptDialog.setNegativeClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((LiveShopDetailChooseSongFragment) getParentFragment()).startVipChooseSongActivity();
                                        promptDialog.dismiss();
                                    }
                                });
                                promptDialog.show();
                            } else {
                                BaseUtils.toastErrorShow(mContext, "点歌已满");
                            }
                        }
                        break;
                    case 3:
                        BaseUtils.toastErrorShow(mContext, "本节歌曲已不可点");
                        break;
                    case 4:
                        BaseUtils.toastErrorShow(mContext, "点歌尚未开始");
                        break;
                    case 5:
                        /**
                         * 如果当前用户不是vip且选中歌曲是vip专享歌曲，则弹窗提示用户选中歌曲是vip专享点歌
                         */
                        if (!isVip && artistEntity.getSongs().get(position).isIs_vip()) {
                            // A non-VIP user tapping a song flagged VIP-only gets this dialog
                            // instead of a selection, and counts stay unchanged.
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
                                    // Opens the member centre with the link of the first VIP entry
                                    // when the user VIP list is non-empty; for a null or empty
                                    // list it falls back to the member banner URL.
                                    if (UserInfoUtils.getUserVip() != null && UserInfoUtils.getUserVip().size() > 0) {
                                        startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("会员中心", UserInfoUtils.getUserVip().get(0).getLink()));
                                    } else {
                                        startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("会员中心", UserInfoUtils.getUserMemberBannerUrl()));
                                    }
                                    promptDialog.dismiss();
                                }
                            });
                            promptDialog.show();
                        } else {
                            /**
                             * 只有未被点过的歌曲才可选择
                             */
                            if (artistEntity.getSongs().get(position).getUsers() == null || artistEntity.getSongs().get(position).getUsers().size() == 0) {
                                /**
                                 * 如果歌曲已被选择，则取消选择，否则选择歌曲
                                 */
                                if (artistEntity.getSongs().get(position).isSelect()) {
                                    // Unselecting resets the pick count to 0, so the remaining
                                    // count returns to the full grab number. The host is then told
                                    // that nothing is selected (position -1, null song).
                                    alreadyChooseSongNumber = 0;
                                    canChooseSongNumber = liveSongData.getCanGrabNumber() - alreadyChooseSongNumber;
                                    /**
                                     * 判断父级是LiveChooseSongActivit还是LiveShopDetailChooseSongFragment
                                     */
                                    if (mContext instanceof LiveChooseSongActivity) {
                                        ((LiveChooseSongActivity) mContext).setSelectSong(-1, null);
                                        // 为底部控制布局赋值
                                        ((LiveChooseSongActivity) mContext).refreshBottomControlLayoutStatus(canChooseSongNumber, liveSongData.getActivityId());
                                    } else {
                                        ((LiveShopDetailChooseSongFragment) getParentFragment()).setSelectSong(-1, null);
                                        ((LiveShopDetailChooseSongFragment) getParentFragment()).refreshBottomControlLayoutStatus(canChooseSongNumber, liveSongData.getActivityId());
                                    }
                                } else {
                                    // The count is set to 1 rather than incremented, so at most
                                    // one pick is tracked; a grab number of 3 leaves 2. The host
                                    // then receives the position and the song entity.
                                    alreadyChooseSongNumber = 1;
                                    canChooseSongNumber = liveSongData.getCanGrabNumber() - alreadyChooseSongNumber;
                                    /**
                                     * 判断父级是LiveChooseSongActivit还是LiveShopDetailChooseSongFragment
                                     */
                                    if (mContext instanceof LiveChooseSongActivity) {
                                        ((LiveChooseSongActivity) mContext).setSelectSong(position, artistEntity.getSongs().get(position));
                                        // 为底部控制布局赋值
                                        ((LiveChooseSongActivity) mContext).refreshBottomControlLayoutStatus(canChooseSongNumber, liveSongData.getActivityId());
                                    } else {
                                        ((LiveShopDetailChooseSongFragment) getParentFragment()).setSelectSong(position, artistEntity.getSongs().get(position));
                                        ((LiveShopDetailChooseSongFragment) getParentFragment()).refreshBottomControlLayoutStatus(canChooseSongNumber, liveSongData.getActivityId());
                                    }

                                    // This branch runs only when isSelect was false, so the toggle
                                    // marks the song selected; the single-row notify redraws it.
                                    artistEntity.getSongs().get(position).setSelect(!artistEntity.getSongs().get(position).isSelect());
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }
                        // The status-5 paths above are the only ones that change selection or
                        // counts, and only songs with a null or empty users list are selectable.
                        break;
                    default:
                        break;
                }
            }
        });

        /**
         * 设置RecyclerView滚动监听事件
         */
        chooseSongListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Called for every scroll step, so the host hides its find-song layout as soon as the
            // list moves; nothing here shows it again.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The superclass call runs before the host is told to hide the layout.
                super.onScrolled(recyclerView, dx, dy);
                /**
                 * 滚动时将找歌list布局隐藏
                 */
                if (mContext instanceof LiveChooseSongActivity) {
                    ((LiveChooseSongActivity) mContext).isShowFindSongLayout(false);
                } else {
                    ((LiveShopDetailChooseSongFragment) getParentFragment()).isShowFindSongLayout(false);
                }
            }
        });
    }
}
