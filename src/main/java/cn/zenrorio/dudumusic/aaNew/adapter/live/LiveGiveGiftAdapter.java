/*
 * Renders live-room gift history rows, one per LiveGiftHistoryEntity, but exposes only a
 * fixed-size window of the backing list. getItemCount and getItem together map row positions onto
 * the slice that starts at curIndex * pageSize, so the adapter never reports more than pageSize
 * rows however long the list grows. convert reads msgtype to decide how to cast the entry's value
 * and which views to fill for VP, SONG and AWARD messages. Each branch sets the visibility of the
 * count view, the artist line and gift_show_name_v itself, because one recycled row can be bound
 * to any of the three types.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.TypedValue;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.live.LiveGiftHistoryEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMGiftMsgEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgAwardInfoEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgSongEntity;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 直播间 显示送礼
 */
public class LiveGiveGiftAdapter extends BaseQuickAdapter<LiveGiftHistoryEntity, BaseViewHolder> {
    //当前的列表id
    private int curIndex = 0;
    //当前的列表展示的数量
    private int pageSize = 2;

    public LiveGiveGiftAdapter(@Nullable List<LiveGiftHistoryEntity> data) {
        super(R.layout.item_live_gift_show, data);
    }

    /**
     * Size of the current window: pageSize while more items lie beyond it, otherwise whatever is
     * left. With 5 items and pageSize 2, curIndex 0 gives 2 (5 > 2), and curIndex 2 gives 5 - 4 =
     * 1. An empty list at curIndex 0 gives 0.
     */
    @Override
    public int getItemCount() {
        return getData().size() > (curIndex + 1) * pageSize ? pageSize : getData().size() - (curIndex * pageSize);
    }

    /**
     * Shifts the row position by the window start, so with curIndex 1 and pageSize 2, row 0 reads
     * list index 2. It relies on getItemCount to keep position inside the window.
     */
    @Nullable
    @Override
    public LiveGiftHistoryEntity getItem(int position) {
        //返回固定索引的数据
        return getData().get(position + (curIndex * pageSize));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveGiftHistoryEntity item) {
        // Fetched once up front because both the VP and the AWARD branches restyle this same view.
        CustomTextView giftCountTv = helper.getView(R.id.gift_count_tv);
        // A msgtype other than the three cases below falls through without touching any view of
        // the row.
        switch (item.getMsgtype()) {
            // Text size is set back to 28sp here because an AWARD bind on the same recycled view
            // may have left it at 18sp.
            case "VP":
                //是虚拟礼物
                giftCountTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                // The cast assumes every VP entry carries an IMGiftMsgEntity as its value; any
                // other type throws ClassCastException.
                IMGiftMsgEntity giftEntity = (IMGiftMsgEntity) item.getValue();
                ViewUtil.loadImg(mContext, giftEntity.getUserimage(), (ImageView) helper.getView(R.id.user_photo), R.drawable.userpic);
                ViewUtil.loadImg(mContext, giftEntity.getVpimage(), (ImageView) helper.getView(R.id.gift_img_iv));
                // Shows the count, hides the artist line, and shows gift_show_name_v only when
                // userrole equals UserRoleType.歌手 or 艺人. userrole must be non-null, since equals
                // is called on it.
                helper.setText(R.id.user_name_tv, giftEntity.getUsername())
                        .setText(R.id.gift_name_tv, "送出" + giftEntity.getVpname())
                        .setText(R.id.gift_count_tv, "x " + giftEntity.getCount())
                        .setGone(R.id.gift_count_tv, true)
                        .setGone(R.id.song_artist_name_tv, false)
                        .setGone(R.id.gift_show_name_v, giftEntity.getUserrole().equals(UserRoleType.歌手.toString()) || giftEntity.getUserrole().equals(UserRoleType.艺人.toString()));
                break;
            case "SONG":
                //是赠送歌曲
                IMMsgSongEntity songMsgEntity = (IMMsgSongEntity) item.getValue();
                ViewUtil.loadImg(mContext, songMsgEntity.getUserimage(), (ImageView) helper.getView(R.id.user_photo), R.drawable.userpic);
                ViewUtil.loadImg(mContext, songMsgEntity.getSongimage(), (ImageView) helper.getView(R.id.gift_img_iv));
                // The artist line is rebuilt on each bind in a fixed order: reset, three addPiece
                // calls, then display. Piece sizes come from text_size_10sp in pixels, truncated
                // to int by the cast.
                BabushkaText babushkaText = helper.getView(R.id.song_artist_name_tv);
                babushkaText.reset();
                babushkaText.addPiece(BaseUtils.builderPiece("点了 ", Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
                // Only the first artist is read, so the artists list must hold at least one entry
                // or get(0) throws IndexOutOfBoundsException.
                babushkaText.addPiece(BaseUtils.builderPiece(songMsgEntity.getArtists().get(0).getArtistname(), Color.parseColor("#FFFFBF00"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
                babushkaText.addPiece(BaseUtils.builderPiece("  的", Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
                babushkaText.display();
                // Song rows hide the count view entirely, so its text and size are left as a
                // previous bind set them.
                helper.setText(R.id.user_name_tv, songMsgEntity.getUsername())
                        .setText(R.id.gift_name_tv, songMsgEntity.getSongname())
                        .setGone(R.id.song_artist_name_tv, true)
                        .setGone(R.id.gift_count_tv, false)
                        .setGone(R.id.gift_show_name_v, songMsgEntity.getUserrole().equals(UserRoleType.歌手.toString()) || songMsgEntity.getUserrole().equals(UserRoleType.艺人.toString()));
                break;
            case "AWARD":
                //赞赏
                IMMsgAwardInfoEntity awardMsgEntity = (IMMsgAwardInfoEntity) item.getValue();
                ViewUtil.loadImg(mContext, awardMsgEntity.getUserimage(), (ImageView) helper.getView(R.id.user_photo), R.drawable.userpic);
                ViewUtil.loadImg(mContext, awardMsgEntity.getAwardimage(), (ImageView) helper.getView(R.id.gift_img_iv));
                // In this branch gift_name_tv is filled as a BabushkaText with the artist name as
                // its own piece, not through setText as in the other two branches.
                BabushkaText babushkaText1 = helper.getView(R.id.gift_name_tv);
                babushkaText1.reset();
                babushkaText1.addPiece(BaseUtils.builderPiece("赞赏了", Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
                babushkaText1.addPiece(BaseUtils.builderPiece(awardMsgEntity.getArtistname(), Color.parseColor("#FFFFBF00"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
                babushkaText1.display();
                // When the id from UserInfoUtils.getArtistId() equals the award's artistid, the
                // total amount is shown after a ¥ sign at 18sp; otherwise the count is shown at
                // 28sp. getArtistId() must not return null, since equals is called on it.
                if (UserInfoUtils.getArtistId().equals(awardMsgEntity.getArtistid())) {
                    giftCountTv.setText("¥" + awardMsgEntity.getTotalAmount());
                    giftCountTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    giftCountTv.setText("x " + awardMsgEntity.getCount());
                    giftCountTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                }
                helper.setText(R.id.user_name_tv, awardMsgEntity.getUsername())
                        .setGone(R.id.gift_count_tv, true)
                        .setGone(R.id.song_artist_name_tv, false)
                        .setGone(R.id.gift_show_name_v, awardMsgEntity.getUserrole().equals(UserRoleType.歌手.toString()) || awardMsgEntity.getUserrole().equals(UserRoleType.艺人.toString()));
                break;
        }
    }
}
