/*
 * Shows the song-request list of one live event for the first artist in a parcelled list entity,
 * and lets the user pick a song while requests are open. initData reads the "liveSongData" and
 * "isVip" arguments, fills the artist header and time range, and binds the adapter. setListener
 * uses that adapter, so it must run after initData. A chosen song is reported to the hosting
 * LiveChooseSongVipActivity, which can push new data back through refreshData and refreshSelect.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveChooseSongVipAdapter;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongArtistEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongListEntity;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.LiveChooseSongVipActivity;
import cn.zenrorio.dudumusic.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LiveChooseSongVipFragment extends BaseTableFragment {


    private LiveChooseSongListEntity liveSongData;
    private LiveChooseSongArtistEntity artistEntity;
    private LiveChooseSongEntity chooseSongEntity;
    /**
     * Index of the chosen song row; -1 means no song is chosen.
     */
    private int selectSongPosition = -1;

    private RoundImageView artistPhotoIv;
    private CustomTextView artistNameTv;
    private RTextView chooseSongTimeTv;
    private RecyclerView chooseSongListRv;
    private LiveChooseSongVipAdapter adapter;
    /**
     * Read from the arguments; when false, songs flagged as VIP-only open a prompt instead of
     * being chosen.
     */
    private boolean isVip;

    @Override
    protected void findViewById() {
        artistPhotoIv = mContentView.findViewById(R.id.artist_photo_iv);
        artistNameTv = mContentView.findViewById(R.id.artist_name_tv);
        chooseSongTimeTv = mContentView.findViewById(R.id.choose_song_time_tv);
        chooseSongListRv = mContentView.findViewById(R.id.choose_song_list_rv);
    }

    public String getActivityId() {
        // Throws a NullPointerException if called before initData has set liveSongData.
        return liveSongData.getActivityId();
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_choose_song_vip;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void isVisibleToUser(boolean isUserBottom) {

    }

    @Override
    public void isGoneToUser(boolean isBottom) {

    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void initData() {
        // Needs non-null arguments; if "isVip" is absent, getBoolean returns false and the user is
        // treated as non-VIP.
        liveSongData  = getArguments().getParcelable("liveSongData");
        isVip = getArguments().getBoolean("isVip");
        // Only the first artist is shown, so an empty artist list throws IndexOutOfBoundsException
        // here.
        artistEntity = liveSongData.getArtists().get(0);
        ViewUtil.loadImg(mContext, artistEntity.getArtistImage(), artistPhotoIv);
        artistNameTv.setText(artistEntity.getArtistName() + "的点歌单");

        chooseSongTimeTv.setText(liveSongData.getStarttime() + " ～ " + liveSongData.getEndtime());

        // The grab status is handed to the adapter once, at construction; refreshData replaces
        // only the song list.
        adapter = new LiveChooseSongVipAdapter(artistEntity.getSongs(),liveSongData.getCanGrabStatus());
        chooseSongListRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(chooseSongListRv);
    }

    public void refreshData(LiveChooseSongListEntity data) {
        // Replacing liveSongData means later clicks check the new grab status, and the first
        // artist is read again from the new data.
        liveSongData = data;
        artistEntity = liveSongData.getArtists().get(0);
        adapter.setNewData(artistEntity.getSongs());
    }

    public void refreshSelect(int position) {
        // -1 is the no-selection value, so no row needs redrawing.
        if(position != -1)
            adapter.notifyItemChanged(position);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Status values 0 to 4 each show an error toast and block choosing; only 5 allows
                // it, and any other value makes the click do nothing.
                switch (liveSongData.getCanGrabStatus()) {
                    case 0:
                        BaseUtils.toastErrorShow(mContext, "点歌功能未开启");
                        break;
                    case 1:
                        BaseUtils.toastErrorShow(mContext, "点歌关闭");
                        break;
                    case 2:
                        BaseUtils.toastErrorShow(mContext, "点歌已满");
                        break;
                    case 3:
                        BaseUtils.toastErrorShow(mContext, "本节歌曲已不可点");
                        break;
                    case 4:
                        BaseUtils.toastErrorShow(mContext, "点歌尚未开始");
                        break;
                    case 5:
                        // Only a non-VIP user tapping a VIP-only song gets the prompt; VIP users
                        // and ordinary songs fall through to the check below.
                        if (!isVip && artistEntity.getSongs().get(position).isIs_vip()) {
                            PromptDialog promptDialog = new PromptDialog(mContext);
                            promptDialog.setMessage(
                                    "您选择的歌曲为VIP专享歌曲，点击下方按钮查看VIP特权");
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
                                    // Opens the link of the user's first VIP entry when there is
                                    // at least one, otherwise the member banner URL, both under
                                    // the same page title.
                                    if (UserInfoUtils.getUserVip() != null &&
                                            UserInfoUtils.getUserVip().size() > 0) {
                                        startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("会员中心", UserInfoUtils.getUserVip().get(0).getLink()));
                                    } else {
                                        startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("会员中心", UserInfoUtils.getUserMemberBannerUrl()));
                                    }
                                    promptDialog.dismiss();
                                }
                            });
                            promptDialog.show();
                        } else if (artistEntity.getSongs().get(position).getUsers() == null ||
                                artistEntity.getSongs().get(position).getUsers().size() == 0) {
                            // Tapping the chosen song again reports position -1 and a null song to
                            // the activity, leaving the stored position at -1.
                            if (artistEntity.getSongs().get(position).isSelect()) {
                                selectSongPosition = -1;
                                ((LiveChooseSongVipActivity) mContext).setSelectSong(-1, null);
                            } else {
                                // For example, tapping row 3 stores 3, passes that song to the
                                // activity, sets its select flag to true and redraws row 3 only.
                                selectSongPosition = position;
                                ((LiveChooseSongVipActivity) mContext).setSelectSong(position, artistEntity.getSongs().get(position));
                                artistEntity.getSongs().get(position).setSelect(!artistEntity.getSongs().get(position).isSelect());
                                adapter.notifyItemChanged(position);
                            }
                        }
                        break;
                }
            }
        });

        // Every scroll callback tells the activity to hide its find-song layout; the cast assumes
        // the fragment is hosted by LiveChooseSongVipActivity, otherwise it throws
        // ClassCastException.
        chooseSongListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ((LiveChooseSongVipActivity) mContext).isShowFindSongLayout(false);
            }
        });
    }
}
