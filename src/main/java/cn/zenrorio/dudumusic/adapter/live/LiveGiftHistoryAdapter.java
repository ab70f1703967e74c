/*
 * Renders a live room's gift history as rows whose contents depend on each entry's msgtype:
 * USEKIT, VP, SONG or AWARD, each cast from getValue to its own message entity. Every case fills
 * the same views: avatar, item image, user level, VIP icon, fans-club badge, name, count, auth
 * badge and a content line built from coloured pieces. The fans-club badge depends on artistId, so
 * setArtistId has to be called before rows bind, or the list refreshed afterwards. Auth icons load
 * asynchronously in showAuthIcon. A tag written at the start of convert lets it drop bitmaps that
 * arrive after the row has been bound to another entry.
 */
package cn.zenrorio.dudumusic.adapter.live;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.live.LiveGiftHistoryEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMGiftMsgEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgAwardInfoEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgLivePkTipsEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgSongEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.SongArtistEntity;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiveGiftHistoryAdapter extends BaseQuickAdapter<LiveGiftHistoryEntity, BaseViewHolder>{

    /**
     * Artist whose fans club is matched against each sender's clubs. While it is null, no club id
     * equals it, so every fans-club badge stays hidden.
     */
    private String artistId;

    /**
     * Every entry inflates item_gift_history whatever its msgtype, so all four cases work on the
     * same view ids.
     */
    public LiveGiftHistoryAdapter(@Nullable List<LiveGiftHistoryEntity> data) {
        super(R.layout.item_gift_history, data);
    }

    /**
     * Returns the artists without repeats, keeping the first occurrence of each in its original
     * order; for example, [A, B, A] gives [A, B]. Whether two entries repeat is decided by
     * SongArtistEntity's equals and hashCode through the HashSet. artistList must not be null,
     * since the for-each iterates it directly.
     */
    private List<SongArtistEntity> getRemoveList(List<SongArtistEntity> artistList) {
        Set<SongArtistEntity> set = new HashSet<>();
        List<SongArtistEntity> newList = new ArrayList<SongArtistEntity>();
        for (SongArtistEntity cd : artistList) {
            // Set.add returns false for an element already present, so only first sightings reach
            // newList.
            if (set.add(cd)) {
                newList.add(cd);
            }
        }
        return newList;
    }

    /**
     * Only rows bound after this call use the new id. Rows already on screen keep their fans-club
     * badge until they are rebound.
     */
    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    /**
     * Holders are recycled, so each case sets every conditional view (VIP icon, fans-club layout,
     * count, auth badge) to shown or hidden explicitly. Otherwise a view shown for one entry would
     * stay visible on the next entry bound to the same holder.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveGiftHistoryEntity item) {
        // Marks the badge with the bound item so a late auth icon only lands on its own row.
        helper.getView(R.id.gift_show_name_v).setTag(R.id.gift_show_name_v, item);
        // Each cast depends on msgtype matching the class stored in getValue, and a mismatch
        // throws ClassCastException. Any other msgtype matches no case and sets nothing, so the
        // row keeps what its previous bind wrote.
        switch (item.getMsgtype()) {
            case "USEKIT":
                IMMsgLivePkTipsEntity useKitEntity = (IMMsgLivePkTipsEntity) item.getValue();

                ViewUtil.loadImg(mContext, useKitEntity.getUserimage(), (ImageView) helper.getView(R.id.user_photo), R.drawable.userpic);
                ViewUtil.loadImg(mContext, useKitEntity.getLkitimage(), (ImageView) helper.getView(R.id.gift_img_iv));
                helper.setImageResource(R.id.user_level_iv, ViewUtil.getUserLevelImg(useKitEntity.getUserlevel()));

                // Only the first VIP entry counts. Its icon shows when is_show_vip is 1. Any other
                // value, a null list or an empty list hides the icon.
                if (null != useKitEntity.getVip() && useKitEntity.getVip().size() > 0 && useKitEntity.getVip().get(0).getIs_show_vip() == 1) {
                    helper.setGone(R.id.user_vip_iv,true);
                    ViewUtil.loadImg(mContext, useKitEntity.getVip().get(0).getIcon(), (ImageView) helper.getView(R.id.user_vip_iv));
                } else {
                    helper.setGone(R.id.user_vip_iv,false);
                }
                /* 粉丝团 */
                if (null != useKitEntity.getFans_clubs() && useKitEntity.getFans_clubs().size() > 0) {
                    // Linear search for the first club whose id equals artistId; check stays -1
                    // when none does. With club ids ["5", "9"] and artistId "9", check ends at 1.
                    int check = -1;
                    for (int i = 0; i < useKitEntity.getFans_clubs().size(); i++) {
                        if (useKitEntity.getFans_clubs().get(i).getId().equals(artistId)) {
                            check = i;
                            break;
                        }
                    }
                    // The badge needs a matching club, a status of 1 and ViewUtil.isShowFansClub()
                    // returning true. If any of the three fails, the layout is hidden.
                    if (check != -1 && useKitEntity.getFans_clubs().get(check).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                        helper.setGone(R.id.fans_club_layout, true)
                                .setText(R.id.fans_club_name_tv, useKitEntity.getFans_clubs().get(check).getClub_name());
                        // The level icon URL is built from the matched club's status and level,
                        // and the club name goes into fans_club_name_tv.
                        ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(useKitEntity.getFans_clubs().get(check).getStatus(), useKitEntity.getFans_clubs().get(check).getLevel()), (ImageView) helper.getView(R.id.fans_club_level_iv));
                    } else {
                        helper.setGone(R.id.fans_club_layout, false);
                    }
                } else {
                    helper.setGone(R.id.fans_club_layout, false);
                }

                // A kit use has no quantity, so the count view is hidden for this type.
                helper.setText(R.id.user_name_tv, useKitEntity.getUsername())
                        .setGone(R.id.gift_count_tv, false);
                // The role check takes precedence over the auth icon: a 歌手 or 艺人 sender gets the
                // big_v drawable even when auth_icon is set. Otherwise, a non-empty auth_icon
                // shows the badge and fills it once the download finishes. With neither, the badge
                // is hidden.
                if (useKitEntity.getUserrole().equals(UserRoleType.歌手.toString()) || useKitEntity.getUserrole().equals(UserRoleType.艺人.toString())) {
                    helper.setGone(R.id.gift_show_name_v, true)
                            .setImageResource(R.id.gift_show_name_v, R.drawable.big_v);
                } else if (!TextUtils.isEmpty(useKitEntity.getAuth_icon())) {
                    helper.setGone(R.id.gift_show_name_v, true);
                    // The badge is made visible here, before the bitmap arrives, so until then it
                    // shows whatever image the recycled view last held.
                    showAuthIcon(helper, item, useKitEntity.getAuth_icon());
                } else {
                    helper.setGone(R.id.gift_show_name_v, false);
                }

                // The content is built from styled pieces: "对 ", then the team name, then the
                // content, then giftContent on a second line in its own colour. The team name uses
                // the red team colour when teamCode is 1 and the blue one for any other code.
                BabushkaText use_kit_content_tv = (BabushkaText) helper.getView(R.id.gift_content_tv);
                // reset is called before adding pieces because this view is reused across rows and
                // still holds the pieces of whichever entry bound it last.
                use_kit_content_tv.reset();
                // getDimension returns a float pixel size, and the int cast drops the fraction to
                // give the piece's text size.
                use_kit_content_tv.addPiece(BaseUtils.builderPiece("对 ", Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                use_kit_content_tv.addPiece(BaseUtils.builderPiece(useKitEntity.getTeamName(), useKitEntity.getTeamCode() == 1 ? ContextCompat.getColor(mContext, R.color.pk_live_team_red_color) : ContextCompat.getColor(mContext, R.color.pk_live_team_blue_color), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                use_kit_content_tv.addPiece(BaseUtils.builderPiece(" " + useKitEntity.getContent(), Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                use_kit_content_tv.addPiece(BaseUtils.builderPiece("\n" + useKitEntity.getGiftContent(), Color.parseColor("#FFFFBF00"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                use_kit_content_tv.display();
                break;
            // VP is a sent gift. This chain sets its text and count once. The team-gift branch
            // below then decides the final content and badge.
            case "VP":
                IMGiftMsgEntity giftMsgEntity = (IMGiftMsgEntity) item.getValue();

                ViewUtil.loadImg(mContext, giftMsgEntity.getUserimage(), (ImageView) helper.getView(R.id.user_photo), R.drawable.userpic);
                ViewUtil.loadImg(mContext, giftMsgEntity.getVpimage(), (ImageView) helper.getView(R.id.gift_img_iv));

                // Both team branches below set gift_show_name_v again, so the visibility they set
                // is the one that shows.
                helper.setText(R.id.user_name_tv, giftMsgEntity.getUsername())
                        .setGone(R.id.gift_count_tv, true)
                        .setImageResource(R.id.user_level_iv, ViewUtil.getUserLevelImg(giftMsgEntity.getUserlevel()))
                        .setText(R.id.gift_content_tv, "送出" + giftMsgEntity.getVpname())
                        .setText(R.id.gift_count_tv, "x " + giftMsgEntity.getCount() + "  ")
                        .setGone(R.id.gift_show_name_v, giftMsgEntity.getUserrole().equals(UserRoleType.歌手.toString()) || giftMsgEntity.getUserrole().equals(UserRoleType.艺人.toString()));
                // The VIP icon and fans-club badge follow the same rules as in USEKIT, using this
                // entity's lists.
                if (null != giftMsgEntity.getVip() && giftMsgEntity.getVip().size() > 0 && giftMsgEntity.getVip().get(0).getIs_show_vip() == 1) {
                    helper.setGone(R.id.user_vip_iv,true);
                    ViewUtil.loadImg(mContext, giftMsgEntity.getVip().get(0).getIcon(), (ImageView) helper.getView(R.id.user_vip_iv));
                } else {
                    helper.setGone(R.id.user_vip_iv,false);
                }
                /* 粉丝团 */
                if (null != giftMsgEntity.getFans_clubs() && giftMsgEntity.getFans_clubs().size() > 0) {
                    // This uses the same first-match search against artistId as in USEKIT; -1
                    // means no club matched.
                    int check = -1;
                    for (int i = 0; i < giftMsgEntity.getFans_clubs().size(); i++) {
                        if (giftMsgEntity.getFans_clubs().get(i).getId().equals(artistId)) {
                            check = i;
                            break;
                        }
                    }
                    if (check != -1 && giftMsgEntity.getFans_clubs().get(check).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                        helper.setGone(R.id.fans_club_layout, true)
                                .setText(R.id.fans_club_name_tv, giftMsgEntity.getFans_clubs().get(check).getClub_name());
                        ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(giftMsgEntity.getFans_clubs().get(check).getStatus(), giftMsgEntity.getFans_clubs().get(check).getLevel()), (ImageView) helper.getView(R.id.fans_club_level_iv));
                    } else {
                        helper.setGone(R.id.fans_club_layout, false);
                    }
                } else {
                    helper.setGone(R.id.fans_club_layout, false);
                }
                /* 团礼 */
                if (TextUtils.isEmpty(giftMsgEntity.getTeamName())) {
                    helper.setText(R.id.gift_content_tv, "送出" + giftMsgEntity.getVpname())
                            .setText(R.id.gift_count_tv, "x " + giftMsgEntity.getCount() + "  ");
                    if (giftMsgEntity.getUserrole().equals(UserRoleType.歌手.toString()) || giftMsgEntity.getUserrole().equals(UserRoleType.艺人.toString())) {
                        helper.setGone(R.id.gift_show_name_v, true)
                                .setImageResource(R.id.gift_show_name_v, R.drawable.big_v);
                    } else if (!TextUtils.isEmpty(giftMsgEntity.getAuth_icon())) {
                        helper.setGone(R.id.gift_show_name_v, true);
                        showAuthIcon(helper, item, giftMsgEntity.getAuth_icon());
                    } else {
                        helper.setGone(R.id.gift_show_name_v, false);
                    }
                } else {
                    // For a team gift only the count keeps its plain text; the content is rebuilt
                    // as pieces further down.
                    helper.setText(R.id.gift_count_tv, "x " + giftMsgEntity.getCount() + "  ");
                    if (giftMsgEntity.getUserrole().equals(UserRoleType.歌手.toString()) || giftMsgEntity.getUserrole().equals(UserRoleType.艺人.toString())) {
                        helper.setGone(R.id.gift_show_name_v, true)
                                .setImageResource(R.id.gift_show_name_v, R.drawable.big_v);
                    } else if (!TextUtils.isEmpty(giftMsgEntity.getAuth_icon())) {
                        helper.setGone(R.id.gift_show_name_v, true);
                        showAuthIcon(helper, item, giftMsgEntity.getAuth_icon());
                    } else {
                        helper.setGone(R.id.gift_show_name_v, false);
                    }
                    // The pieces are "送给 ", then the team name coloured by teamCode as in USEKIT,
                    // then the gift name. They replace the plain "送出" text set in the chain above.
                    BabushkaText gift_content_tv = (BabushkaText) helper.getView(R.id.gift_content_tv);
                    if (gift_content_tv != null) {
                        gift_content_tv.reset();
                        gift_content_tv.addPiece(BaseUtils.builderPiece("送给 ", Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                        gift_content_tv.addPiece(BaseUtils.builderPiece(giftMsgEntity.getTeamName(), giftMsgEntity.getTeamCode() == 1 ? ContextCompat.getColor(mContext, R.color.pk_live_team_red_color) : ContextCompat.getColor(mContext, R.color.pk_live_team_blue_color), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                        gift_content_tv.addPiece(BaseUtils.builderPiece(" " + giftMsgEntity.getVpname(), Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                        gift_content_tv.display();
                    }
                }
                break;
            // SONG is a song request. The count is hidden, and the content names the artists, the
            // song and an optional message.
            case "SONG":
                IMMsgSongEntity songMsgEntity = (IMMsgSongEntity) item.getValue();

                ViewUtil.loadImg(mContext, songMsgEntity.getUserimage(), (ImageView) helper.getView(R.id.user_photo), R.drawable.userpic);
                ViewUtil.loadImg(mContext, songMsgEntity.getSongimage(), (ImageView) helper.getView(R.id.gift_img_iv));
                helper.setImageResource(R.id.user_level_iv, ViewUtil.getUserLevelImg(songMsgEntity.getUserlevel()));

                BabushkaText gift_content_tv = (BabushkaText) helper.getView(R.id.gift_content_tv);
                gift_content_tv.reset();
                gift_content_tv.addPiece(BaseUtils.builderPiece("点了", Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                StringBuffer buffer1 = new StringBuffer();
                // Duplicate artists are dropped before joining, so each artist is named once.
                List<SongArtistEntity> newList = getRemoveList(songMsgEntity.getArtists());
                // Names after the first are prefixed with " 、". For example, [A, B, A] after
                // de-duplication becomes "A 、B", and an empty artist list yields an empty piece.
                for (int i = 0; i < newList.size(); i++) {
                    SongArtistEntity artistEntity = newList.get(i);
                    if (i == 0) {
                        buffer1.append(artistEntity.getArtistname());
                    } else {
                        buffer1.append(" 、" + artistEntity.getArtistname());
                    }
                }
                gift_content_tv.addPiece(BaseUtils.builderPiece(buffer1.toString(), Color.parseColor("#FFFFBF00"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                gift_content_tv.addPiece(BaseUtils.builderPiece(" 的 "+songMsgEntity.getSongname(), Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                // The message piece is added only when content is non-empty; with null or "" the
                // line ends at the song name.
                if (!TextUtils.isEmpty(songMsgEntity.getContent())) {
                    gift_content_tv.addPiece(BaseUtils.builderPiece("；ta的留言是：“" + songMsgEntity.getContent() + " ”", Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                }
                gift_content_tv.display();

                // The VIP rules are the same as in the other cases, applied after the content line
                // here; the order has no effect on the result.
                if (null != songMsgEntity.getVip() && songMsgEntity.getVip().size() > 0 && songMsgEntity.getVip().get(0).getIs_show_vip() == 1) {
                    helper.setGone(R.id.user_vip_iv,true);
                    ViewUtil.loadImg(mContext, songMsgEntity.getVip().get(0).getIcon(), (ImageView) helper.getView(R.id.user_vip_iv));
                } else {
                    helper.setGone(R.id.user_vip_iv,false);
                }
                /* 粉丝团 */
                if (null != songMsgEntity.getFans_clubs() && songMsgEntity.getFans_clubs().size() > 0) {
                    // This uses the same club search and status check as in the other cases.
                    int check = -1;
                    for (int i = 0; i < songMsgEntity.getFans_clubs().size(); i++) {
                        if (songMsgEntity.getFans_clubs().get(i).getId().equals(artistId)) {
                            check = i;
                            break;
                        }
                    }
                    if (check != -1 && songMsgEntity.getFans_clubs().get(check).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                        helper.setGone(R.id.fans_club_layout, true)
                                .setText(R.id.fans_club_name_tv, songMsgEntity.getFans_clubs().get(check).getClub_name());
                        ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(songMsgEntity.getFans_clubs().get(check).getStatus(), songMsgEntity.getFans_clubs().get(check).getLevel()), (ImageView) helper.getView(R.id.fans_club_level_iv));
                    } else {
                        helper.setGone(R.id.fans_club_layout, false);
                    }
                } else {
                    helper.setGone(R.id.fans_club_layout, false);
                }

                // A song request carries no count, so the count view is hidden as in USEKIT.
                helper.setText(R.id.user_name_tv, songMsgEntity.getUsername())
                        .setGone(R.id.gift_count_tv, false);
                if (songMsgEntity.getUserrole().equals(UserRoleType.歌手.toString()) || songMsgEntity.getUserrole().equals(UserRoleType.艺人.toString())) {
                    helper.setGone(R.id.gift_show_name_v, true)
                            .setImageResource(R.id.gift_show_name_v, R.drawable.big_v);
                } else if (!TextUtils.isEmpty(songMsgEntity.getAuth_icon())) {
                    helper.setGone(R.id.gift_show_name_v, true);
                    showAuthIcon(helper, item, songMsgEntity.getAuth_icon());
                } else {
                    helper.setGone(R.id.gift_show_name_v, false);
                }
                break;
            // AWARD is a tip, and its wording depends on whether the tipped artist is the
            // signed-in user.
            case "AWARD":
                IMMsgAwardInfoEntity awardInfoEntity = (IMMsgAwardInfoEntity) item.getValue();

                ViewUtil.loadImg(mContext, awardInfoEntity.getUserimage(), (ImageView) helper.getView(R.id.user_photo), R.drawable.userpic);
                ViewUtil.loadImg(mContext, awardInfoEntity.getAwardimage(), (ImageView) helper.getView(R.id.gift_img_iv));
                helper.setImageResource(R.id.user_level_iv, ViewUtil.getUserLevelImg(awardInfoEntity.getUserlevel()));

                BabushkaText gift_content_1_tv = (BabushkaText) helper.getView(R.id.gift_content_tv);
                gift_content_1_tv.reset();
                // When UserInfoUtils.getArtistId() equals the award's artistid, the text reads
                // "赞赏了你" and no name piece follows. Otherwise "赞赏了" is followed by the artist name
                // in its own colour. The next line repeats the same comparison to decide that.
                gift_content_1_tv.addPiece(BaseUtils.builderPiece(UserInfoUtils.getArtistId().equals(awardInfoEntity.getArtistid()) ? "赞赏了你" : "赞赏了", Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                if (!UserInfoUtils.getArtistId().equals(awardInfoEntity.getArtistid())) {
                    gift_content_1_tv.addPiece(BaseUtils.builderPiece(awardInfoEntity.getArtistname(), Color.parseColor("#FFFFBF00"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                }
                // The message piece follows the same rule as in SONG: it is added only for
                // non-empty content.
                if (!TextUtils.isEmpty(awardInfoEntity.getContent())) {
                    gift_content_1_tv.addPiece(BaseUtils.builderPiece("；ta的留言是：“" + awardInfoEntity.getContent() + " ”", Color.parseColor("#A3FFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                }
                gift_content_1_tv.display();

                // The VIP and fans-club blocks repeat the shared rules: only the first VIP entry
                // counts, and the badge needs a club matching artistId with status 1.
                if (null != awardInfoEntity.getVip() && awardInfoEntity.getVip().size() > 0 && awardInfoEntity.getVip().get(0).getIs_show_vip() == 1) {
                    helper.setGone(R.id.user_vip_iv,true);
                    ViewUtil.loadImg(mContext, awardInfoEntity.getVip().get(0).getIcon(), (ImageView) helper.getView(R.id.user_vip_iv));
                } else {
                    helper.setGone(R.id.user_vip_iv,false);
                }
                /* 粉丝团 */
                if (null != awardInfoEntity.getFans_clubs() && awardInfoEntity.getFans_clubs().size() > 0) {
                    int check = -1;
                    for (int i = 0; i < awardInfoEntity.getFans_clubs().size(); i++) {
                        if (awardInfoEntity.getFans_clubs().get(i).getId().equals(artistId)) {
                            check = i;
                            break;
                        }
                    }
                    if (check != -1 && awardInfoEntity.getFans_clubs().get(check).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                        helper.setGone(R.id.fans_club_layout, true)
                                .setText(R.id.fans_club_name_tv, awardInfoEntity.getFans_clubs().get(check).getClub_name());
                        ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(awardInfoEntity.getFans_clubs().get(check).getStatus(), awardInfoEntity.getFans_clubs().get(check).getLevel()), (ImageView) helper.getView(R.id.fans_club_level_iv));
                    } else {
                        helper.setGone(R.id.fans_club_layout, false);
                    }
                } else {
                    helper.setGone(R.id.fans_club_layout, false);
                }

                // Awards show their count in the same "x " + count + two spaces format as VP.
                helper.setText(R.id.user_name_tv, awardInfoEntity.getUsername())
                        .setGone(R.id.gift_count_tv, true)
                        .setText(R.id.gift_count_tv, "x " + awardInfoEntity.getCount() + "  ");
                // The badge is chosen as in the other cases: a role of 歌手 or 艺人 gets big_v first,
                // then a non-empty auth_icon, and otherwise the badge is hidden.
                if (awardInfoEntity.getUserrole().equals(UserRoleType.歌手.toString()) || awardInfoEntity.getUserrole().equals(UserRoleType.艺人.toString())) {
                    helper.setGone(R.id.gift_show_name_v, true)
                            .setImageResource(R.id.gift_show_name_v, R.drawable.big_v);
                } else if (!TextUtils.isEmpty(awardInfoEntity.getAuth_icon())) {
                    helper.setGone(R.id.gift_show_name_v, true);
                    showAuthIcon(helper, item, awardInfoEntity.getAuth_icon());
                } else {
                    helper.setGone(R.id.gift_show_name_v, false);
                }
                break;
        }
    }

    /**
     * Sets the auth icon once it loads, if the badge still shows the same item. A failed load
     * leaves the badge as it is.
     */
    private void showAuthIcon(BaseViewHolder helper, LiveGiftHistoryEntity item, String url) {
        // The bitmap from getImgPhoto goes through RxSchedulers.io_main() before the consumers
        // run. The success consumer then sets it on the holder's view.
        ViewUtil.getImgPhoto(mContext, url)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Throwable {
                        // This is a reference comparison with the tag set at the start of convert.
                        // If the holder has been bound to another entry since, the tag differs and
                        // the bitmap is dropped. A slow download therefore can't overwrite a newer
                        // row's badge.
                        if (helper.getView(R.id.gift_show_name_v).getTag(R.id.gift_show_name_v) == item) {
                            helper.setImageBitmap(R.id.gift_show_name_v, bitmap);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                    }
                });
    }
}
