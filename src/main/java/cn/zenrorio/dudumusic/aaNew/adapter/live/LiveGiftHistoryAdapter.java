/*
 * Binds each entry of a live room's gift history to one item_gift_history row, and the entry's
 * message type decides how the row is filled: an award (AWARD), a song request (SONG), a gift (VP)
 * or a PK tool use (USEKIT). Each branch casts the entry's value to its message entity and loads
 * the sender avatar and item image. It then builds the content line as coloured pieces on a
 * BabushkaText and sets the VIP badge, fan-club badge, count and role marker. The fan-club badge
 * compares each sender's clubs against artistId, which the owner supplies through setArtistId.
 * Song artists pass through getRemoveList before they are joined into text.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveGiftHistoryEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMGiftMsgEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgAwardInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgLivePkTipsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgSongEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.SongArtistEntity;
import cn.zenrorio.dudumusic.aaNew.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 功能描述： 礼物历史
 */
public class LiveGiftHistoryAdapter extends BaseQuickAdapter<LiveGiftHistoryEntity, BaseViewHolder> {

    /**
     * Artist whose fan club is searched for in each sender's fan_clubs list; while it is unset
     * (null), no club id equals it, so no fan-club badge is shown.
     */
    private String artistId;

    /**
     * Every row uses the same layout; the message type only changes which of its views are filled,
     * shown or hidden.
     */
    public LiveGiftHistoryAdapter(@Nullable List<LiveGiftHistoryEntity> data) {
        super(R.layout.item_gift_history, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveGiftHistoryEntity item) {
        // Dispatches on the message type string; each case casts getValue() to that type's entity,
        // so a value of another class throws ClassCastException. Types outside the four cases bind
        // nothing.
        switch (item.getMsgtype()) {
            case "AWARD":
                IMMsgAwardInfoEntity msgAwardInfoEntity = (IMMsgAwardInfoEntity) item.getValue();
                // The avatar falls back to the userpic drawable while loading or on failure; the
                // award image is loaded without a placeholder.
                ViewUtil.loadImg(mContext, msgAwardInfoEntity.getUserimage(), (ImageView) helper.getView(R.id.user_photo), R.drawable.userpic);
                ViewUtil.loadImg(mContext, msgAwardInfoEntity.getAwardimage(), (ImageView) helper.getView(R.id.gift_img_iv));
                BabushkaText babushkaText = helper.getView(R.id.gift_content_tv);
                // reset clears the pieces from whatever row this holder showed before; without it
                // a reused holder would add the new text after the old.
                babushkaText.reset();
                // When the award went to the signed-in artist (their id equals the award's
                // artistid) the text reads as addressed to the viewer and no name follows;
                // otherwise the artist's name is appended in #FFFFBF00. getDimension returns
                // pixels as a float, which the int cast truncates.
                babushkaText.addPiece(BaseUtils.builderPiece(UserInfoUtils.getArtistId(mContext).equals(msgAwardInfoEntity.getArtistid()) ? "赞赏了你" : "赞赏了", Color.parseColor("#A3FFFFFF"), (int)
                        mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                if (!UserInfoUtils.getArtistId(mContext).equals(msgAwardInfoEntity.getArtistid())) {
                    babushkaText.addPiece(BaseUtils.builderPiece(msgAwardInfoEntity.getArtistname(), Color.parseColor("#FFFFBF00"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                }
                // The message piece is added only when content is non-empty, wrapped in the quoted
                // prefix.
                if (!TextUtils.isEmpty(msgAwardInfoEntity.getContent())) {
                    babushkaText.addPiece(BaseUtils.builderPiece("；ta的留言是：“" + msgAwardInfoEntity.getContent() + " ”", Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                }
                babushkaText.display();
                // The VIP icon is shown only when the first vip entry has is_show_vip == 1; later
                // entries are not checked. Both outcomes set visibility explicitly because holders
                // are reused across rows.
                if (msgAwardInfoEntity.getVip() != null && msgAwardInfoEntity.getVip().size() > 0 && msgAwardInfoEntity.getVip().get(0).getIs_show_vip() == 1) {
                    helper.setGone(R.id.user_vip_iv, true);
                    ViewUtil.loadImg(mContext, msgAwardInfoEntity.getVip().get(0).getIcon(), (ImageView) helper.getView(R.id.user_vip_iv));
                } else {
                    helper.setGone(R.id.user_vip_iv, false);
                }
                // Linear search for the club whose id equals artistId; the first match wins.
                // Example: clubs with ids "7" and "12" and artistId "12" give position 1.
                if (msgAwardInfoEntity.getFans_clubs() != null && msgAwardInfoEntity.getFans_clubs().size() > 0) {
                    int fansClubPosition = -1;
                    for (int i = 0; i < msgAwardInfoEntity.getFans_clubs().size(); i++) {
                        if (msgAwardInfoEntity.getFans_clubs().get(i).getId().equals(artistId)) {
                            fansClubPosition = i;
                            break;
                        }
                    }
                    // The badge needs a match, that club's status == 1 and the global
                    // isShowFansClub switch; otherwise the whole layout is hidden, as it also is
                    // when the list is null or empty.
                    if (fansClubPosition != -1 && msgAwardInfoEntity.getFans_clubs().get(fansClubPosition).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                        helper.setGone(R.id.fans_club_layout, true).setText(R.id.fans_club_name_tv, msgAwardInfoEntity.getFans_clubs().get(fansClubPosition).getClub_name());
                        // The level icon URL is derived from the matched club's status and level.
                        ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(msgAwardInfoEntity.getFans_clubs().get(fansClubPosition).getStatus(), msgAwardInfoEntity.getFans_clubs().get(fansClubPosition).getLevel()), (ImageView) helper.getView(R.id.fans_club_level_iv));
                    } else {
                        helper.setGone(R.id.fans_club_layout, false);
                    }
                } else {
                    helper.setGone(R.id.fans_club_layout, false);
                }
                // The count shows as, for example, "x 3  " with two trailing spaces;
                // gift_show_name_v is visible only when the sender's role string equals
                // UserRoleType.歌手 or UserRoleType.艺人.
                helper.setText(R.id.user_name_tv, msgAwardInfoEntity.getUsername())
                        .setGone(R.id.gift_count_tv, true)
                        .setText(R.id.gift_count_tv, "x " + msgAwardInfoEntity.getCount() + "  ")
                        .setGone(R.id.gift_show_name_v, msgAwardInfoEntity.getUserrole().equals(UserRoleType.歌手.toString()) ||
                                msgAwardInfoEntity.getUserrole().equals(UserRoleType.艺人.toString()));
                break;
            case "SONG":
                IMMsgSongEntity imMsgSongEntity = (IMMsgSongEntity) item.getValue();
                // Song rows put the song cover in the gift image slot.
                ViewUtil.loadImg(mContext, imMsgSongEntity.getUserimage(), (ImageView) helper.getView(R.id.user_photo), R.drawable.userpic);
                ViewUtil.loadImg(mContext, imMsgSongEntity.getSongimage(), (ImageView) helper.getView(R.id.gift_img_iv));
                BabushkaText songBabushkaText = helper.getView(R.id.gift_content_tv);
                songBabushkaText.reset();
                songBabushkaText.addPiece(BaseUtils.builderPiece("点了", Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                // Artist names are joined in list order after duplicates are removed: artists A,
                // B, A give "A 、B". An empty artist list yields an empty highlighted piece.
                StringBuffer songNameBuffer = new StringBuffer();
                List<SongArtistEntity> songArtistEntityList = getRemoveList(imMsgSongEntity.getArtists());
                for (int i = 0; i < songArtistEntityList.size(); i++) {
                    SongArtistEntity artist = songArtistEntityList.get(i);
                    if (i == 0) {
                        songNameBuffer.append(artist.getArtistname());
                    } else {
                        songNameBuffer.append(" 、" + artist.getArtistname());
                    }
                }
                songBabushkaText.addPiece(BaseUtils.builderPiece(songNameBuffer.toString(), Color.parseColor("#FFFFBF00"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                // The song name follows the artists in the plain colour, then the optional
                // message.
                songBabushkaText.addPiece(BaseUtils.builderPiece(" 的 " + imMsgSongEntity.getSongname(), Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                if (!TextUtils.isEmpty(imMsgSongEntity.getContent())) {
                    songBabushkaText.addPiece(BaseUtils.builderPiece("；ta的留言是：“" + imMsgSongEntity.getContent() + " ”", Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                }
                songBabushkaText.display();
                // Same VIP and fan-club rules as the award row, checked against this entity's own
                // lists.
                if (imMsgSongEntity.getVip() != null && imMsgSongEntity.getVip().size() > 0 && imMsgSongEntity.getVip().get(0).getIs_show_vip() == 1) {
                    helper.setGone(R.id.user_vip_iv, true);
                    ViewUtil.loadImg(mContext, imMsgSongEntity.getVip().get(0).getIcon(), (ImageView) helper.getView(R.id.user_vip_iv));
                } else {
                    helper.setGone(R.id.user_vip_iv, false);
                }
                if (imMsgSongEntity.getFans_clubs() != null && imMsgSongEntity.getFans_clubs().size() > 0) {
                    int fansClubPosition = -1;
                    for (int i = 0; i < imMsgSongEntity.getFans_clubs().size(); i++) {
                        if (imMsgSongEntity.getFans_clubs().get(i).getId().equals(artistId)) {
                            fansClubPosition = i;
                            break;
                        }
                    }
                    if (fansClubPosition != -1 && imMsgSongEntity.getFans_clubs().get(fansClubPosition).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                        helper.setGone(R.id.fans_club_layout, true).setText(R.id.fans_club_name_tv, imMsgSongEntity.getFans_clubs().get(fansClubPosition).getClub_name());
                        ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(imMsgSongEntity.getFans_clubs().get(fansClubPosition).getStatus(), imMsgSongEntity.getFans_clubs().get(fansClubPosition).getLevel()), (ImageView) helper.getView(R.id.fans_club_level_iv));
                    } else {
                        helper.setGone(R.id.fans_club_layout, false);
                    }
                } else {
                    helper.setGone(R.id.fans_club_layout, false);
                }
                // Song rows carry no count, so the count view is hidden rather than left showing a
                // previous row's number.
                helper.setText(R.id.user_name_tv, imMsgSongEntity.getUsername())
                        .setGone(R.id.gift_count_tv, false)
                        .setGone(R.id.gift_show_name_v, imMsgSongEntity.getUserrole().equals(UserRoleType.歌手.toString()) ||
                                imMsgSongEntity.getUserrole().equals(UserRoleType.艺人.toString()));
                break;
            case "VP":
                IMGiftMsgEntity giftMsgEntity = (IMGiftMsgEntity) item.getValue();
                ViewUtil.loadImg(mContext, giftMsgEntity.getUserimage(), (ImageView) helper.getView(R.id.user_photo), R.drawable.userpic);
                // Gift rows show the gift's image in the item slot.
                ViewUtil.loadImg(mContext, giftMsgEntity.getVpimage(), (ImageView) helper.getView(R.id.gift_img_iv));
                // This first pass sets plain content, count and role marker; the team-name check
                // below then either sets them again or replaces the content with coloured pieces.
                helper.setText(R.id.user_name_tv, giftMsgEntity.getUsername())
                        .setGone(R.id.gift_count_tv, true)
                        .setText(R.id.gift_content_tv, "送出" + giftMsgEntity.getVpname())
                        .setText(R.id.gift_count_tv, "x " + giftMsgEntity.getCount() + "  ")
                        .setGone(R.id.gift_show_name_v, giftMsgEntity.getUserrole().equals(UserRoleType.歌手.toString()) ||
                                giftMsgEntity.getUserrole().equals(UserRoleType.艺人.toString()));

                if (giftMsgEntity.getVip() != null && giftMsgEntity.getVip().size() > 0 && giftMsgEntity.getVip().get(0).getIs_show_vip() == 1) {
                    helper.setGone(R.id.user_vip_iv, true);
                    ViewUtil.loadImg(mContext, giftMsgEntity.getVip().get(0).getIcon(), (ImageView) helper.getView(R.id.user_vip_iv));
                } else {
                    helper.setGone(R.id.user_vip_iv, false);
                }
                if (giftMsgEntity.getFans_clubs() != null && giftMsgEntity.getFans_clubs().size() > 0) {
                    int fansClubPosition = -1;
                    for (int i = 0; i < giftMsgEntity.getFans_clubs().size(); i++) {
                        if (giftMsgEntity.getFans_clubs().get(i).getId().equals(artistId)) {
                            fansClubPosition = i;
                            break;
                        }
                    }
                    if (fansClubPosition != -1 && giftMsgEntity.getFans_clubs().get(fansClubPosition).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                        helper.setGone(R.id.fans_club_layout, true).setText(R.id.fans_club_name_tv, giftMsgEntity.getFans_clubs().get(fansClubPosition).getClub_name());
                        ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(giftMsgEntity.getFans_clubs().get(fansClubPosition).getStatus(), giftMsgEntity.getFans_clubs().get(fansClubPosition).getLevel()), (ImageView) helper.getView(R.id.fans_club_level_iv));
                    } else {
                        helper.setGone(R.id.fans_club_layout, false);
                    }
                } else {
                    helper.setGone(R.id.fans_club_layout, false);
                }
                // Without a team name the gift is shown as plain "送出" text; with one, the line
                // names the receiving PK team instead.
                if (TextUtils.isEmpty(giftMsgEntity.getTeamName())) {
                    helper.setText(R.id.gift_content_tv, "送出" + giftMsgEntity.getVpname())
                            .setText(R.id.gift_count_tv, "x " + giftMsgEntity.getCount() + "  ")
                            .setGone(R.id.gift_show_name_v, giftMsgEntity.getUserrole().equals(UserRoleType.歌手.toString()) ||
                                    giftMsgEntity.getUserrole().equals(UserRoleType.艺人.toString()));

                } else {
                    // In the team branch the count text is refreshed, while its visibility relies
                    // on the setGone(true) made above.
                    helper.setGone(R.id.gift_show_name_v, giftMsgEntity.getUserrole().equals(UserRoleType.歌手.toString()) ||
                                    giftMsgEntity.getUserrole().equals(UserRoleType.艺人.toString()))
                            .setText(R.id.gift_count_tv, "x " + giftMsgEntity.getCount() + "  ");
                    BabushkaText contentBabushkaText = helper.getView(R.id.gift_content_tv);
                    contentBabushkaText.reset();
                    contentBabushkaText.addPiece(BaseUtils.builderPiece("送给 ", Color.parseColor("#A3FFFFFF"), (int)
                            mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                    // Team code 1 picks the red team colour; any other code picks blue.
                    contentBabushkaText.addPiece(BaseUtils.builderPiece(giftMsgEntity.getTeamName(), giftMsgEntity.getTeamCode() == 1 ?
                            ContextCompat.getColor(mContext, R.color.pk_live_team_red_color) : ContextCompat.getColor(mContext, R.color.pk_live_team_blue_color), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                    contentBabushkaText.addPiece(BaseUtils.builderPiece(" " + giftMsgEntity.getVpname(), Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                    contentBabushkaText.display();
                }
                break;
            case "USEKIT":
                // Tool-use rows reuse the avatar, VIP and fan-club handling but show the tool
                // image and never a count.
                IMMsgLivePkTipsEntity msgLivePkTipsEntity = (IMMsgLivePkTipsEntity) item.getValue();
                ViewUtil.loadImg(mContext, msgLivePkTipsEntity.getUserimage(), (ImageView) helper.getView(R.id.user_photo), R.drawable.userpic);
                ViewUtil.loadImg(mContext, msgLivePkTipsEntity.getLkitimage(), (ImageView) helper.getView(R.id.gift_img_iv));

                if (msgLivePkTipsEntity.getVip() != null && msgLivePkTipsEntity.getVip().size() > 0 && msgLivePkTipsEntity.getVip().get(0).getIs_show_vip() == 1) {
                    helper.setGone(R.id.user_vip_iv, true);
                    ViewUtil.loadImg(mContext, msgLivePkTipsEntity.getVip().get(0).getIcon(), (ImageView) helper.getView(R.id.user_vip_iv));
                } else {
                    helper.setGone(R.id.user_vip_iv, false);
                }
                if (msgLivePkTipsEntity.getFans_clubs() != null && msgLivePkTipsEntity.getFans_clubs().size() > 0) {
                    int fansClubPosition = -1;
                    for (int i = 0; i < msgLivePkTipsEntity.getFans_clubs().size(); i++) {
                        if (msgLivePkTipsEntity.getFans_clubs().get(i).getId().equals(artistId)) {
                            fansClubPosition = i;
                            break;
                        }
                    }
                    if (fansClubPosition != -1 && msgLivePkTipsEntity.getFans_clubs().get(fansClubPosition).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                        helper.setGone(R.id.fans_club_layout, true).setText(R.id.fans_club_name_tv, msgLivePkTipsEntity.getFans_clubs().get(fansClubPosition).getClub_name());
                        ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(msgLivePkTipsEntity.getFans_clubs().get(fansClubPosition).getStatus(), msgLivePkTipsEntity.getFans_clubs().get(fansClubPosition).getLevel()), (ImageView) helper.getView(R.id.fans_club_level_iv));
                    } else {
                        helper.setGone(R.id.fans_club_layout, false);
                    }
                } else {
                    helper.setGone(R.id.fans_club_layout, false);
                }

                // The count view is hidden here and its text is never set for this type.
                helper.setText(R.id.user_name_tv, msgLivePkTipsEntity.getUsername())
                        .setGone(R.id.gift_count_tv, false)
                        .setGone(R.id.gift_show_name_v, msgLivePkTipsEntity.getUserrole().equals(UserRoleType.歌手.toString()) ||
                                msgLivePkTipsEntity.getUserrole().equals(UserRoleType.艺人.toString()));
                BabushkaText contentBabushkaText = helper.getView(R.id.gift_content_tv);
                contentBabushkaText.reset();
                // The line reads: prefix, team name in its team colour, the entity's content, then
                // on a new line the gift content in #FFFFBF00.
                contentBabushkaText.addPiece(BaseUtils.builderPiece("对 ", Color.parseColor("#A3FFFFFF"), (int)
                        mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                contentBabushkaText.addPiece(BaseUtils.builderPiece(msgLivePkTipsEntity.getTeamName(), msgLivePkTipsEntity.getTeamCode() == 1 ?
                        ContextCompat.getColor(mContext, R.color.pk_live_team_red_color) : ContextCompat.getColor(mContext, R.color.pk_live_team_blue_color), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                contentBabushkaText.addPiece(BaseUtils.builderPiece(" " + msgLivePkTipsEntity.getContent(), Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                contentBabushkaText.addPiece(BaseUtils.builderPiece("\n" + msgLivePkTipsEntity.getGiftContent(), Color.parseColor("#FFFFBF00"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                contentBabushkaText.display();

                break;
            default:
                break;
        }
    }

    // 去除重复数据
    private List<SongArtistEntity> getRemoveList(List<SongArtistEntity> poiLst) {
        // Keeps the first occurrence of each artist in the original order; HashSet.add returns
        // false for an element already present, so duplicates are judged by SongArtistEntity's
        // equals and hashCode. A null list throws NullPointerException in the loop.
        Set<SongArtistEntity> set = new HashSet<>();
        List<SongArtistEntity> newList = new ArrayList<>();
        for (SongArtistEntity cd : poiLst) {
            if (set.add(cd)) {
                newList.add(cd);
            }
        }
        return newList;
    }


    /**
     * Rows already bound keep their fan-club badge until they are bound again, so a new id only
     * shows after a rebind such as notifyDataSetChanged.
     */
    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }
}
