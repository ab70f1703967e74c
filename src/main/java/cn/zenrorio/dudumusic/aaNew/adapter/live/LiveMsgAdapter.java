/*
 * Renders each live-room chat message as one row: convert picks a branch by the message's msgtype,
 * sets which of the shop label, shop image and rich-text view are visible, chooses the row
 * background, then hands the BabushkaText to a builder for that type. Most builders add pieces in
 * the same order (level icon, fan-club badge for the club whose id matches artistId, VIP icon,
 * user name with a big_v icon for the two artist roles, then the type's own text) before calling
 * display and binding a click. Callers set artistId and the OpenUserDialog listener, and the row
 * layout's tag guards asynchronously loaded comment backgrounds.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.live.FansClubTipsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.IMMsgOpenTipsCardEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveFansClubsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMGiftMsgEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgAwardInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgBaseEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgCommentEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgEnterValueEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgJoinFansClubEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgLivePkTipsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgSongEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.SongArtistEntity;
import cn.zenrorio.dudumusic.aaNew.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @ClassName LiveMsgAdapter
 * @Description 直播间消息
 */
public class LiveMsgAdapter extends BaseQuickAdapter<IMMsgBaseEntity, BaseViewHolder> {

    /**
     * Receives the sender's token and role when a message row is tapped; setOnClick reads it at
     * click time, so it may be set after rows are bound, and while it is null taps do nothing.
     */
    private OpenUserDialog openUserDialog;
    /**
     * Id compared with each message's fan-club ids to pick the one badge to show; while it is
     * null, String.equals returns false for every club, so no badge appears.
     */
    private String artistId;

    /**
     * Callback the host implements to open a user's card; both arguments come from the tapped
     * message, except for likes, where the role is the one computed in initLikeMsg.
     */
    public interface OpenUserDialog {
        void openUserDialog(String userToken, String userRole);
    }

    /**
     * Every message type shares the single row layout item_live_content_barrage; convert toggles
     * that layout's children per type instead of using separate view types.
     */
    public LiveMsgAdapter(@Nullable List<IMMsgBaseEntity> data) {
        super(R.layout.item_live_content_barrage, data);
    }

    /**
     * Called for each bound row, which may be a recycled one still showing a previous message, so
     * every branch re-sets visibility and background rather than relying on what the layout had.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, IMMsgBaseEntity item) {

        BabushkaText content_bt = helper.getView(R.id.content_bt);
        RLinearLayout liveContentLayout = helper.getView(R.id.live_content_layout);
        // Clearing the tag first means a theme image still loading for the message this row showed
        // before fails its identity check and cannot overwrite the new row's background.
        liveContentLayout.setTag(null);

        // The msgtype strings are matched exactly and case-sensitively; the shop type is
        // lower-case while every other case is upper-case.
        switch (item.getMsgtype()) {
            case "shop":
                // Shop rows hide the rich text and show only the shop name, optionally preceded by
                // the shop image.
                helper.setGone(R.id.content_bt, false)
                        .setGone(R.id.shop_name, true)
                        .setText(R.id.shop_name, item.getShopName());
                liveContentLayout.setBackgroundResource(R.drawable.bg_live_msg_shop);
                // The name's left margin depends on the image: 8dp when no image is shown and 4dp
                // when the image sits before the name, both converted with dp2px.
                if (TextUtils.isEmpty(item.getShopImg())) {
                    helper.setGone(R.id.shop_img, false);
                    // The margin is written into the view's existing LayoutParams object; the cast
                    // requires them to be LinearLayout params, otherwise it throws
                    // ClassCastException.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.shop_name).getLayoutParams();
                    layoutParams.leftMargin = BaseUtils.dp2px(mContext, 8);
                } else {
                    helper.setGone(R.id.shop_img, true);
                    // The shop image URL is loaded into shop_img with find_banner_default passed
                    // as the default drawable.
                    ViewUtil.loadImg(mContext, item.getShopImg(), helper.getView(R.id.shop_img), R.drawable.find_banner_default);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.shop_name).getLayoutParams();
                    layoutParams.leftMargin = BaseUtils.dp2px(mContext, 4);
                }
                break;

            case "COMMENT":
                helper.setGone(R.id.content_bt, true)
                        .setGone(R.id.shop_name, false)
                        .setGone(R.id.shop_img, false);

                // The value is cast to the comment entity, so a COMMENT message must carry that
                // type in getValue or this throws ClassCastException; the same pairing of msgtype
                // and value class holds for every other case and its builder.
                IMMsgCommentEntity valueEntity = (IMMsgCommentEntity) item.getValue();

                // Marks the row with this exact entity object so the Glide callback can tell
                // whether the row still shows this comment when the bitmap arrives.
                liveContentLayout.setTag(valueEntity);

                // A non-empty theme image is fetched as a Bitmap and applied later; until it
                // arrives the row keeps whatever background it already had, since this branch sets
                // none up front.
                if (!TextUtils.isEmpty(valueEntity.getThemeImage())) {
                    GlideConfig.with(mContext)
                            .asBitmap()
                            .load(valueEntity.getThemeImage())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // Reference comparison, not equals: if the row has been
                                    // rebound to another comment, or to a non-comment type that
                                    // set the tag to null, the late bitmap is dropped.
                                    if (liveContentLayout.getTag() != valueEntity)
                                        return;
                                    // The bitmap and the entity's four edge numbers are passed to
                                    // BaseUtil to build a stretchable nine-patch that replaces the
                                    // layout's background.
                                    liveContentLayout.setBackground(BaseUtil.changeAndCopyBitmapToNinePatch(resource, mContext, valueEntity.getLeftNum(), valueEntity.getTopNum(), valueEntity.getRightNum(), valueEntity.getBottomNum()));
                                }

                                // Left empty, so when Glide clears the request the row keeps its
                                // current background.
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                } else {
                    // Any tag other than the entity works here; the empty string likewise makes an
                    // earlier pending theme load for this row fail its identity check.
                    liveContentLayout.setTag("");
                    liveContentLayout.setBackgroundResource(R.drawable.bg_live_msg_normal);
                }

                // The text is built whether or not a theme image is still loading, so it shows at
                // once over the current background.
                initCommentMsg(content_bt, valueEntity);
                break;
            // Each remaining case shows only the rich text, hides both shop views, restores the
            // normal background and delegates to its builder; the background must be reset because
            // a recycled row may still carry a shop or themed background.
            case "ENTRY":
                helper.setGone(R.id.content_bt, true)
                        .setGone(R.id.shop_name, false)
                        .setGone(R.id.shop_img, false);
                liveContentLayout.setBackgroundResource(R.drawable.bg_live_msg_normal);
                initUserEnterLive(content_bt, item);
                break;
            case "VP":
                helper.setGone(R.id.content_bt, true)
                        .setGone(R.id.shop_name, false)
                        .setGone(R.id.shop_img, false);
                liveContentLayout.setBackgroundResource(R.drawable.bg_live_msg_normal);
                initGiftMsg(content_bt, item);
                break;
            case "AWARD":
                helper.setGone(R.id.content_bt, true)
                        .setGone(R.id.shop_name, false)
                        .setGone(R.id.shop_img, false);
                liveContentLayout.setBackgroundResource(R.drawable.bg_live_msg_normal);
                initAwardGiftMsg(content_bt, item);
                break;

            case "SONG":
                helper.setGone(R.id.content_bt, true)
                        .setGone(R.id.shop_name, false)
                        .setGone(R.id.shop_img, false);
                liveContentLayout.setBackgroundResource(R.drawable.bg_live_msg_normal);
                initSongMsg(content_bt, item);
                break;

            case "LIKE":
                helper.setGone(R.id.content_bt, true)
                        .setGone(R.id.shop_name, false)
                        .setGone(R.id.shop_img, false);
                liveContentLayout.setBackgroundResource(R.drawable.bg_live_msg_normal);
                initLikeMsg(content_bt, item);
                break;

            case "USEKIT":
                helper.setGone(R.id.content_bt, true)
                        .setGone(R.id.shop_name, false)
                        .setGone(R.id.shop_img, false);
                liveContentLayout.setBackgroundResource(R.drawable.bg_live_msg_normal);
                initUseKitMsg(content_bt, item);
                break;
            case "GET_KIT_PRIZE":
                helper.setGone(R.id.content_bt, true)
                        .setGone(R.id.shop_name, false)
                        .setGone(R.id.shop_img, false);
                liveContentLayout.setBackgroundResource(R.drawable.bg_live_msg_normal);
                initOpenTipsCardMsg(content_bt, item);
                break;
            case "JOIN_FANS_CLUB_USER":
                helper.setGone(R.id.content_bt, true)
                        .setGone(R.id.shop_name, false)
                        .setGone(R.id.shop_img, false);
                liveContentLayout.setBackgroundResource(R.drawable.bg_live_msg_normal);

                initJoinFansClubMsg(content_bt, item);

                break;
        }
    }

    /**
     * Builds the entry line: level icon, optional fan-club badge and VIP icon, the name, then a
     * separator and the arrival text. The fan-club, VIP and name steps recur in the other
     * builders, so a change to one of them usually needs the same change in all.
     */
    private void initUserEnterLive(BabushkaText babushkaText, IMMsgBaseEntity item) {
        IMMsgEnterValueEntity entity = (IMMsgEnterValueEntity) item.getValue();
        babushkaText.reset();
        // The level icon is an 18dp image piece whose drawable resource ViewUtil picks from the
        // numeric user level.
        babushkaText.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18), ContextCompat
                .getDrawable(mContext, ViewUtil.getUserLevelImg(entity.getUserlevel()))));

        // A null or empty club list skips the badge entirely.
        if (entity.getFans_clubs() != null && entity.getFans_clubs().size() > 0) {

            int index = -1;

            // Linear search for the first club whose id equals artistId; index stays -1 when none
            // matches, so a user in several clubs shows at most the badge of the current artist's
            // club.
            for (int i = 0; i < entity.getFans_clubs().size(); i++) {
                if (entity.getFans_clubs().get(i).getId().equals(artistId)) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                LiveFansClubsEntity clubsEntity = entity.getFans_clubs().get(index);
                // Even a matching club shows a badge only when its status is 1 and the fan-club
                // switch in ViewUtil is on; otherwise nothing, not even the spacer, is added.
                if (clubsEntity.getStatus() == 1 && ViewUtil.isShowFansClub()) {
                    // A one-space text piece separates the level icon from the badge; its size is
                    // the 14sp dimension, which getDimension returns in pixels and the int cast
                    // truncates, e.g. 38.5 becomes 38.
                    babushkaText.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));

                    // The badge is built from an icon URL derived from the club's status and
                    // level, plus the club name; get(index) here returns the same object already
                    // held in clubsEntity.
                    babushkaText.addPiece(BaseUtils.builderViewImgPiece(" ", ViewUtil.getFansClubLevelIconUrl(entity.getFans_clubs().get(index).getStatus(), entity
                            .getFans_clubs().get(index).getLevel()), entity.getFans_clubs().get(index).getClub_name()));

                }
            }
        }

        // Only the first VIP entry is consulted, and only when its show flag equals 1; a non-empty
        // list whose first entry has any other flag value shows no VIP icon.
        if (entity.getVip() != null && entity.getVip().size() > 0 && entity.getVip().get(0).getIs_show_vip() == 1) {
            babushkaText.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R
                    .dimen.text_size_14sp)));
            babushkaText.addPiece(BaseUtils
                    .builderUrlImgPiece(" ", entity.getVip().get(0).getIcon()));
        }

        // Roles are compared with the enum constants' toString values, so the match is exact; 歌手
        // and 艺人 get the name plus a trailing space and the 14dp big_v image, every other role
        // gets the name alone and the next piece supplies its own leading space.
        if (entity.getUserrole().equals(UserRoleType.歌手.toString()) || entity.getUserrole().equals(UserRoleType.艺人.toString())) {
            babushkaText.addPiece(BaseUtils.builderPiece(" " + entity.getUsername() + " ", Color.parseColor("#FFADE7E7"), (int) mContext
                    .getResources()
                    .getDimension(R
                            .dimen.text_size_14sp)));
            babushkaText.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 14), ContextCompat.getDrawable(mContext, R
                    .drawable.big_v)));
        } else {
            babushkaText.addPiece(BaseUtils.builderPiece(" " + entity.getUsername(), Color.parseColor("#FFADE7E7"), (int) mContext
                    .getResources()
                    .getDimension(R
                            .dimen.text_size_14sp)));
        }

        // The separator and the arrival text are separate pieces because they take different
        // colors: the separator uses the name color and the text uses #FFFFFFFF.
        babushkaText.addPiece(BaseUtils.builderPiece(" : ", Color.parseColor("#FFADE7E7"), (int) mContext.getResources().getDimension(R
                .dimen.text_size_14sp)));
        babushkaText.addPiece(BaseUtils.builderPiece("来了", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R
                .dimen.text_size_14sp)));

        // Called once after the last piece; every builder follows the same order of reset, then
        // addPiece calls, then display.
        babushkaText.display();

        // The listener is replaced on every bind, so a recycled row always reports the user of the
        // message it currently shows.
        setOnClick(babushkaText, entity.getUsertoken(), entity.getUserrole());

    }

    /**
     * Builds a comment row like the entry row, but with colors the comment may override and the
     * comment content in place of the fixed arrival text; the caller has already cast the value
     * and handled the themed background.
     */
    private void initCommentMsg(BabushkaText babushkaText, IMMsgCommentEntity item) {
        babushkaText.reset();
        int nameColor, stringColor;
        // An empty color string falls back to the default; a non-empty one goes to
        // Color.parseColor, which accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything it cannot parse.
        if (TextUtils.isEmpty(item.getUsernameColor())) {
            nameColor = Color.parseColor("#FFADE7E7");
        } else {
            nameColor = Color.parseColor(item.getUsernameColor());
        }
        if (TextUtils.isEmpty(item.getFontColor())) {
            stringColor = Color.parseColor("#FFFFFFFF");
        } else {
            stringColor = Color.parseColor(item.getFontColor());
        }

        babushkaText.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18), ContextCompat
                .getDrawable(mContext, ViewUtil.getUserLevelImg(item.getUserlevel()))));

        if (item.getFans_clubs() != null && item.getFans_clubs().size() > 0) {

            int index = -1;

            for (int i = 0; i < item.getFans_clubs().size(); i++) {
                if (item.getFans_clubs().get(i).getId().equals(artistId)) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                LiveFansClubsEntity clubsEntity = item.getFans_clubs().get(index);
                if (clubsEntity.getStatus() == 1 && ViewUtil.isShowFansClub()) {
                    babushkaText.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));

                    babushkaText.addPiece(BaseUtils.builderViewImgPiece(" ", ViewUtil.getFansClubLevelIconUrl(item.getFans_clubs().get(index).getStatus(), item
                            .getFans_clubs().get(index).getLevel()), item.getFans_clubs().get(index).getClub_name()));

                }
            }
        }

        if (item.getVip() != null && item.getVip().size() > 0 && item.getVip().get(0).getIs_show_vip() == 1) {
            // Unlike the other builders, the spacer before the VIP icon here takes the comment's
            // font color.
            babushkaText.addPiece(BaseUtils.builderPiece(" ", stringColor, (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            babushkaText.addPiece(BaseUtils
                    .builderUrlImgPiece(" ", item.getVip().get(0).getIcon()));
        }

        if (item.getUserrole().equals(UserRoleType.歌手.toString()) || item.getUserrole().equals(UserRoleType.艺人.toString())) {
            babushkaText.addPiece(BaseUtils.builderPiece(" " + item.getUsername() + " ", nameColor, (int) mContext.getResources()
                    .getDimension(R
                            .dimen.text_size_14sp)));
            babushkaText.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 14), ContextCompat.getDrawable(mContext, R
                    .drawable.big_v)));
        } else {
            babushkaText.addPiece(BaseUtils.builderPiece(" " + item.getUsername(), nameColor, (int) mContext.getResources()
                    .getDimension(R
                            .dimen.text_size_14sp)));
        }

        // The separator and the content both use the font color while the name uses the name
        // color; with neither color set, the name is drawn in #FFADE7E7 and the rest in #FFFFFFFF.
        babushkaText.addPiece(BaseUtils.builderPiece(" : ", stringColor, (int) mContext.getResources().getDimension(R
                .dimen.text_size_14sp)));

        babushkaText.addPiece(BaseUtils.builderPiece(item.getContent(), stringColor, (int) mContext.getResources().getDimension(R
                .dimen.text_size_14sp)));

        babushkaText.display();

        setOnClick(babushkaText, item.getUsertoken(), item.getUserrole());
    }

    /**
     * Builds a gift line: the sender header, a verb that depends on whether a team is named, the
     * gift name, and for two gift types a heat change tinted in the team's color.
     */
    private void initGiftMsg(BabushkaText babushkaText, IMMsgBaseEntity item) {
        IMGiftMsgEntity entity = (IMGiftMsgEntity) item.getValue();
        babushkaText.reset();
        babushkaText.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18), ContextCompat
                .getDrawable(mContext, ViewUtil.getUserLevelImg(entity.getUserlevel()))));

        if (entity.getFans_clubs() != null && entity.getFans_clubs().size() > 0) {

            int index = -1;

            for (int i = 0; i < entity.getFans_clubs().size(); i++) {
                if (entity.getFans_clubs().get(i).getId().equals(artistId)) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                LiveFansClubsEntity clubsEntity = entity.getFans_clubs().get(index);
                if (clubsEntity.getStatus() == 1 && ViewUtil.isShowFansClub()) {
                    babushkaText.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));

                    babushkaText.addPiece(BaseUtils.builderViewImgPiece(" ", ViewUtil.getFansClubLevelIconUrl(entity.getFans_clubs().get(index).getStatus(), entity
                            .getFans_clubs().get(index).getLevel()), entity.getFans_clubs().get(index).getClub_name()));

                }
            }

        }

        if (entity.getVip() != null && entity.getVip().size() > 0 && entity.getVip().get(0).getIs_show_vip() == 1) {
            babushkaText.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R
                    .dimen.text_size_14sp)));
            babushkaText.addPiece(BaseUtils
                    .builderUrlImgPiece(" ", entity.getVip().get(0).getIcon()));
        }

        if (entity.getUserrole().equals(UserRoleType.歌手.toString()) || entity.getUserrole().equals(UserRoleType.艺人.toString())) {
            babushkaText.addPiece(BaseUtils.builderPiece(" " + entity.getUsername() + " ", Color.parseColor("#FFADE7E7"), (int) mContext
                    .getResources()
                    .getDimension(R
                            .dimen.text_size_14sp)));
            babushkaText.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 14), ContextCompat.getDrawable(mContext, R
                    .drawable.big_v)));
        } else {
            babushkaText.addPiece(BaseUtils.builderPiece(" " + entity.getUsername(), Color.parseColor("#FFADE7E7"), (int) mContext
                    .getResources()
                    .getDimension(R.dimen.text_size_14sp)));
        }

        // An empty team name gives the plain ' 送出' form; otherwise ' 送给' is followed by the team
        // name in the team's color.
        if (TextUtils.isEmpty(entity.getTeamName())) {
            babushkaText.addPiece(
                    BaseUtils.builderPiece(" 送出", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R.dimen
                            .text_size_14sp)));
        } else {
            babushkaText.addPiece(
                    BaseUtils.builderPiece(" 送给", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R.dimen
                            .text_size_14sp)));
            // Team code 1 selects the red team color; every other code, including 0 or negative
            // values, falls through to blue.
            if (entity.getTeamCode() == 1) {
                babushkaText.addPiece(
                        BaseUtils.builderPiece(" " + entity.getTeamName(), ContextCompat.getColor(mContext, R.color.pk_live_team_red_color),
                                (int) mContext.getResources().getDimension(R.dimen
                                        .text_size_14sp)));
            } else {
                babushkaText.addPiece(
                        BaseUtils.builderPiece(" " + entity.getTeamName(), ContextCompat.getColor(mContext, R.color.pk_live_team_blue_color),
                                (int) mContext.getResources().getDimension(R.dimen
                                        .text_size_14sp)));
            }
        }

        // The gift name gets its own color and a leading space, since the piece before it ends
        // without one.
        babushkaText.addPiece(
                BaseUtils.builderPiece(" " + entity.getVpname(), Color.parseColor("#FFFBC5FF"), (int) mContext.getResources()
                        .getDimension(R.dimen
                                .text_size_14sp)));

        // Heat text is added only when hotPoints is positive and giftType is 3 or 4; type 3 reads
        // as an increase and 4 as a decrease, e.g. hotPoints 20 with type 4 gives ',热度减少了20' in
        // the team color. Other gift types, or zero points, add nothing.
        if ((entity.getHotPoints() > 0 && entity.getGiftType() == 3) || (entity.getHotPoints() > 0 && entity.getGiftType() == 4)) {
            babushkaText.addPiece(
                    BaseUtils.builderPiece(entity.getGiftType() == 3 ? ",热度增加了" + entity.getHotPoints() : ",热度减少了" + entity.getHotPoints(),
                            entity.getTeamCode() == 1 ? ContextCompat.getColor(mContext, R.color.pk_live_team_red_color) : ContextCompat
                                    .getColor
                                            (mContext, R.color.pk_live_team_blue_color),
                            (int) mContext.getResources().getDimension(R.dimen
                                    .text_size_14sp)));
        }

        babushkaText.display();

        setOnClick(babushkaText, entity.getUsertoken(), entity.getUserrole());
    }

    /**
     * Builds an award line: the sender header, ' 赞赏了', the artist name and, when the message has
     * content, that content quoted after ' Ta 说：'.
     */
    private void initAwardGiftMsg(BabushkaText babushkaText, IMMsgBaseEntity item) {
        IMMsgAwardInfoEntity entity = (IMMsgAwardInfoEntity) item.getValue();
        babushkaText.reset();
        babushkaText.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18), ContextCompat
                .getDrawable(mContext, ViewUtil.getUserLevelImg(entity.getUserlevel()))));

        if (entity.getFans_clubs() != null && entity.getFans_clubs().size() > 0) {

            int index = -1;

            for (int i = 0; i < entity.getFans_clubs().size(); i++) {
                if (entity.getFans_clubs().get(i).getId().equals(artistId)) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                LiveFansClubsEntity clubsEntity = entity.getFans_clubs().get(index);
                if (clubsEntity.getStatus() == 1 && ViewUtil.isShowFansClub()) {
                    babushkaText.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));

                    babushkaText.addPiece(BaseUtils.builderViewImgPiece(" ", ViewUtil.getFansClubLevelIconUrl(entity.getFans_clubs().get(index).getStatus(), entity
                            .getFans_clubs().get(index).getLevel()), entity.getFans_clubs().get(index).getClub_name()));

                }
            }
        }

        if (entity.getVip() != null && entity.getVip().size() > 0 && entity.getVip().get(0).getIs_show_vip() == 1) {
            babushkaText.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R
                    .dimen.text_size_14sp)));
            babushkaText.addPiece(BaseUtils
                    .builderUrlImgPiece(" ", entity.getVip().get(0).getIcon()));
        }

        if (entity.getUserrole().equals(UserRoleType.歌手.toString()) || entity.getUserrole().equals(UserRoleType.艺人.toString())) {
            babushkaText.addPiece(BaseUtils.builderPiece(" " + entity.getUsername() + " ", Color.parseColor("#FFADE7E7"), (int) mContext
                    .getResources()
                    .getDimension(R
                            .dimen.text_size_14sp)));
            babushkaText.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 14), ContextCompat.getDrawable(mContext, R
                    .drawable.big_v)));
        } else {
            babushkaText.addPiece(BaseUtils.builderPiece(" " + entity.getUsername(), Color.parseColor("#FFADE7E7"), (int) mContext
                    .getResources()
                    .getDimension(R
                            .dimen.text_size_14sp)));
        }

        babushkaText.addPiece(
                BaseUtils.builderPiece(" 赞赏了", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R.dimen
                        .text_size_14sp)));

        babushkaText.addPiece(
                BaseUtils.builderPiece(" " + entity.getArtistname(), Color.parseColor("#FFFFBF00"), (int) mContext.getResources()
                        .getDimension(R
                                .dimen.text_size_14sp)));

        // TextUtils.isEmpty is true for both null and empty content, so either case leaves the
        // line ending at the artist name.
        if (!TextUtils.isEmpty(entity.getContent())) {
            babushkaText.addPiece(
                    BaseUtils.builderPiece(" Ta 说：“" + entity.getContent() + "”", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources()
                            .getDimension(R
                                    .dimen.text_size_14sp)));
        }

        babushkaText.display();

        setOnClick(babushkaText, entity.getUsertoken(), entity.getUserrole());
    }

    /**
     * Builds a song-request line: the sender header, ' 点了', the distinct artist names joined with
     * ' 、', ' 的 ', the song name, and any attached message.
     */
    private void initSongMsg(BabushkaText babushkaText, IMMsgBaseEntity item) {
        IMMsgSongEntity entity = (IMMsgSongEntity) item.getValue();
        babushkaText.reset();
        babushkaText.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18), ContextCompat
                .getDrawable(mContext, ViewUtil.getUserLevelImg(entity.getUserlevel()))));
        if (entity.getFans_clubs() != null && entity.getFans_clubs().size() > 0) {

            int index = -1;

            for (int i = 0; i < entity.getFans_clubs().size(); i++) {
                if (entity.getFans_clubs().get(i).getId().equals(artistId)) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                LiveFansClubsEntity clubsEntity = entity.getFans_clubs().get(index);
                if (clubsEntity.getStatus() == 1 && ViewUtil.isShowFansClub()) {
                    babushkaText.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));

                    babushkaText.addPiece(BaseUtils.builderViewImgPiece(" ", ViewUtil.getFansClubLevelIconUrl(entity.getFans_clubs().get(index).getStatus(), entity
                            .getFans_clubs().get(index).getLevel()), entity.getFans_clubs().get(index).getClub_name()));

                }
            }
        }

        if (entity.getVip() != null && entity.getVip().size() > 0 && entity.getVip().get(0).getIs_show_vip() == 1) {
            babushkaText.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R
                    .dimen.text_size_14sp)));
            babushkaText.addPiece(BaseUtils
                    .builderUrlImgPiece(" ", entity.getVip().get(0).getIcon()));
        }

        if (entity.getUserrole().equals(UserRoleType.歌手.toString()) || entity.getUserrole().equals(UserRoleType.艺人.toString())) {
            babushkaText.addPiece(BaseUtils.builderPiece(" " + entity.getUsername() + " ", Color.parseColor("#FFADE7E7"), (int) mContext
                    .getResources()
                    .getDimension(R
                            .dimen.text_size_14sp)));
            babushkaText.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 14), ContextCompat.getDrawable(mContext, R
                    .drawable.big_v)));
        } else {
            babushkaText.addPiece(BaseUtils.builderPiece(" " + entity.getUsername(), Color.parseColor("#FFADE7E7"), (int) mContext
                    .getResources()
                    .getDimension(R
                            .dimen.text_size_14sp)));
        }

        babushkaText.addPiece(
                BaseUtils.builderPiece(" 点了", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R.dimen
                        .text_size_14sp)));

        // Collects the artist names; the first is appended bare and each later one gets the ' 、'
        // separator before it.
        StringBuffer stringBuffer = new StringBuffer();

        // Duplicates are removed first so an artist listed twice is named once, in first-seen
        // order; e.g. [A, B, A] becomes [A, B] and the loop below produces 'A 、B'.
        List<SongArtistEntity> removeList = getRemoveList(entity.getArtists());

        for (int i = 0; i < removeList.size(); i++) {
            SongArtistEntity songArtistEntity = removeList.get(i);
            if (i == 0) {
                stringBuffer.append(songArtistEntity.getArtistname());
            } else {
                stringBuffer.append(" 、" + songArtistEntity.getArtistname());
            }
        }

        // The joined names get one leading space; with an empty artist list this piece is just a
        // single space.
        babushkaText.addPiece(
                BaseUtils.builderPiece(" " + stringBuffer, Color.parseColor("#FFFFBF00"), (int) mContext.getResources()
                        .getDimension(R
                                .dimen.text_size_14sp)));

        babushkaText.addPiece(
                BaseUtils.builderPiece(" 的 ", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R.dimen
                        .text_size_14sp)));

        // The song name has no leading space because the preceding ' 的 ' piece already ends with
        // one.
        babushkaText.addPiece(
                BaseUtils.builderPiece(entity.getSongname(), Color.parseColor("#FFFBC5FF"), (int) mContext.getResources().getDimension(R
                        .dimen
                        .text_size_14sp)));

        // The attached message begins with '。' to close the song sentence, unlike the award line,
        // which begins its quote with a space.
        if (!TextUtils.isEmpty(entity.getContent())) {
            babushkaText.addPiece(
                    BaseUtils.builderPiece("。Ta 说：“" + entity.getContent() + "”", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources()
                            .getDimension(R
                                    .dimen.text_size_14sp)));
        }

        babushkaText.display();

        setOnClick(babushkaText, entity.getUsertoken(), entity.getUserrole());
    }

    /**
     * The stored listener is read at click time by setOnClick, so calling this after rows are
     * bound affects them too; passing null makes taps do nothing.
     */
    public void setOpenUserDialog(OpenUserDialog openUserDialog) {
        this.openUserDialog = openUserDialog;
    }

    //有序移除集合中重复的元素
    private List<SongArtistEntity> getRemoveList(List<SongArtistEntity> origin) {
        // HashSet.add returns false for an element already present, so only first occurrences
        // reach newList and the input order is kept; equality follows whatever equals and hashCode
        // SongArtistEntity has.
        Set<SongArtistEntity> tempSet = new HashSet<>();
        List<SongArtistEntity> newList = new ArrayList<>();
        for (SongArtistEntity object : origin) {
            if (tempSet.add(object)) {
                newList.add(object);
            }
        }
        return newList;
    }

    /**
     * Installs a fresh listener capturing this message's token and role; openUserDialog is looked
     * up when the tap happens, not when the listener is created.
     */
    private void setOnClick(BabushkaText babushkaText, String userToken, String userRole) {
        babushkaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openUserDialog != null)
                    openUserDialog.openUserDialog(userToken, userRole);
            }
        });
    }

    /**
     * Builds a like line. Only a like sent by the signed-in user shows real details, taken from
     * local storage rather than from the message; any other sender shows level 1, an empty name
     * and the ordinary role.
     */
    private void initLikeMsg(BabushkaText babushkaText, IMMsgBaseEntity item) {

        int level = 1;
        String uUsername = "";
        String uUserole = UserRoleType.普通用户.toString();
        // Compares the sender's token with the current user's token; on a match the stored level,
        // role and nickname replace the defaults above.
        if (item.getFrom_usertoken().equals(UserInfoUtils.getUserToken(mContext))) {
            level = SPUtils.getUserLevel(mContext);
            uUserole = UserInfoUtils.getUserRole(mContext);
            uUsername = UserInfoUtils.getNickName(mContext);
        }

        babushkaText.reset();
        babushkaText.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18), ContextCompat
                .getDrawable(mContext, ViewUtil.getUserLevelImg(level))));

        // Same role rule as the other builders but applied to the locally derived role, so for
        // another sender it is always the ordinary role and no big_v icon appears.
        if (uUserole.equals(UserRoleType.歌手.toString()) || uUserole.equals(UserRoleType.艺人.toString())) {
            babushkaText.addPiece(BaseUtils.builderPiece(" " + uUsername + " ", Color.parseColor("#FFADE7E7"), (int) mContext
                    .getResources()
                    .getDimension(R
                            .dimen.text_size_14sp)));
            babushkaText.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 14), ContextCompat.getDrawable(mContext, R
                    .drawable.big_v)));
        } else {
            babushkaText.addPiece(BaseUtils.builderPiece(" " + uUsername, Color.parseColor("#FFADE7E7"), (int) mContext
                    .getResources()
                    .getDimension(R
                            .dimen.text_size_14sp)));
        }



        // No fan-club badge or VIP icon is added for likes; the bracketed text follows the name
        // directly.
        babushkaText.addPiece(BaseUtils.builderPiece(" [点了个赞]", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R
                .dimen.text_size_14sp)));

        babushkaText.display();

        // The click reports the message's sender token with the role computed above, which is the
        // ordinary role unless the sender is the current user.
        setOnClick(babushkaText, item.getFrom_usertoken(), uUserole);
    }

    /**
     * Builds a kit-use line: the sender header, ' 对', the team name when present, ' 使用了', the kit
     * name, then the message's suffix.
     */
    private void initUseKitMsg(BabushkaText babushkaText, IMMsgBaseEntity item) {

        IMMsgLivePkTipsEntity entity = (IMMsgLivePkTipsEntity) item.getValue();
        babushkaText.reset();
        babushkaText.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18), ContextCompat
                .getDrawable(mContext, ViewUtil.getUserLevelImg(entity.getUserlevel()))));

        if (entity.getFans_clubs() != null && entity.getFans_clubs().size() > 0) {

            int index = -1;

            for (int i = 0; i < entity.getFans_clubs().size(); i++) {
                if (entity.getFans_clubs().get(i).getId().equals(artistId)) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                LiveFansClubsEntity clubsEntity = entity.getFans_clubs().get(index);
                if (clubsEntity.getStatus() == 1 && ViewUtil.isShowFansClub()) {
                    babushkaText.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));

                    babushkaText.addPiece(BaseUtils.builderViewImgPiece(" ", ViewUtil.getFansClubLevelIconUrl(entity.getFans_clubs().get(index).getStatus(), entity
                            .getFans_clubs().get(index).getLevel()), entity.getFans_clubs().get(index).getClub_name()));

                }
            }
        }

        if (entity.getVip() != null && entity.getVip().size() > 0 && entity.getVip().get(0).getIs_show_vip() == 1) {
            babushkaText.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R
                    .dimen.text_size_14sp)));

            babushkaText.addPiece(BaseUtils
                    .builderUrlImgPiece(" ", entity.getVip().get(0).getIcon()));
        }

        if (entity.getUserrole().equals(UserRoleType.歌手.toString()) || entity.getUserrole().equals(UserRoleType.艺人.toString())) {
            babushkaText.addPiece(BaseUtils.builderPiece(" " + entity.getUsername() + " ", Color.parseColor("#FFADE7E7"), (int) mContext
                    .getResources()
                    .getDimension(R
                            .dimen.text_size_14sp)));
            babushkaText.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 14), ContextCompat.getDrawable(mContext, R
                    .drawable.big_v)));
        } else {
            babushkaText.addPiece(BaseUtils.builderPiece(" " + entity.getUsername(), Color.parseColor("#FFADE7E7"), (int) mContext
                    .getResources()
                    .getDimension(R
                            .dimen.text_size_14sp)));
        }

        babushkaText.addPiece(BaseUtils.builderPiece(" 对", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R
                .dimen.text_size_14sp)));

        // With an empty team name ' 对' is followed directly by ' 使用了'; otherwise team code 1 picks
        // red and any other code blue.
        if (!TextUtils.isEmpty(entity.getTeamName())) {
            babushkaText.addPiece(BaseUtils.builderPiece(" " + entity.getTeamName(),
                    entity.getTeamCode() == 1 ? ContextCompat.getColor(mContext, R.color.pk_live_team_red_color) : ContextCompat.getColor(mContext, R
                            .color.pk_live_team_blue_color), (int) mContext.getResources().getDimension
                            (R.dimen.text_size_14sp)));
        }

        babushkaText.addPiece(BaseUtils.builderPiece(" 使用了", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R
                .dimen.text_size_14sp)));

        babushkaText.addPiece(BaseUtils.builderPiece(" " + entity.getKitname(), Color.parseColor("#FFFBC5FF"), (int) mContext.getResources()
                .getDimension(R
                        .dimen.text_size_14sp)));

        // The suffix is appended with no leading space, so any spacing before it must come from
        // the suffix text itself.
        babushkaText.addPiece(BaseUtils.builderPiece(entity.getSuffix(), Color.parseColor("#FFFFFFFF"), (int) mContext.getResources()
                .getDimension(R
                        .dimen.text_size_14sp)));

        babushkaText.display();

        setOnClick(babushkaText, entity.getUsertoken(), entity.getUserrole());

    }

    /**
     * Builds a tips-card prize line. For the signed-in user it is a short congratulation with no
     * user header; for anyone else it is the full header, ' 打开锦囊卡，获得' and the prize names.
     */
    private void initOpenTipsCardMsg(BabushkaText babushkaText, IMMsgBaseEntity item) {
        IMMsgOpenTipsCardEntity entity = (IMMsgOpenTipsCardEntity) item.getValue();
        babushkaText.reset();

        boolean isSelf = false;

        // isSelf is true only when the message's token equals the current user's token.
        if (entity.getUsertoken().equals(UserInfoUtils.getUserToken(mContext)))
            isSelf = true;

        if (isSelf) {
            // With more than one prize, one fixed prefix is followed by every prize name; e.g.
            // prizes X, Y, Z give '恭喜您获得X、Y、Z', since the separator is skipped after the last
            // index.
            if (entity.getPrizes().size() > 1) {
                babushkaText.addPiece(BaseUtils.builderPiece("恭喜您获得", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R
                        .dimen.text_size_14sp)));
                for (int i = 0; i < entity.getPrizes().size(); i++) {
                    babushkaText.addPiece(BaseUtils.builderPiece(entity.getPrizes().get(i).getName(), Color.parseColor("#FFFFCC02"), (int) mContext
                            .getResources().getDimension(R
                                    .dimen.text_size_14sp)));

                    if (i != entity.getPrizes().size() - 1) {
                        babushkaText.addPiece(BaseUtils.builderPiece("、", Color.parseColor("#FFFFFFFF"), (int) mContext
                                .getResources().getDimension(R
                                        .dimen.text_size_14sp)));
                    }
                }
            } else if (entity.getPrizes().size() > 0) {
                // With exactly one prize the prefix depends on its type: discount and voucher
                // share one prefix, coupon has another, TMoney a third; any other type adds no
                // prefix and the name stands alone.
                switch (entity.getPrizes().get(0).getType()) {
                    case "discount":
                    case "voucher":
                        babushkaText.addPiece(BaseUtils.builderPiece("恭喜您获得一次", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources()
                                .getDimension(R
                                        .dimen.text_size_14sp)));
                        break;
                    case "coupon":
                        babushkaText.addPiece(BaseUtils.builderPiece("恭喜您获得一张", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources()
                                .getDimension(R
                                        .dimen.text_size_14sp)));
                        break;
                    case "TMoney":
                        babushkaText.addPiece(BaseUtils.builderPiece("恭喜您获得", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources()
                                .getDimension(R
                                        .dimen.text_size_14sp)));
                        break;
                }

                // Prize names are drawn in #FFFFCC02 in both branches. With an empty prize list
                // neither branch adds anything, so the self row is displayed with no pieces.
                babushkaText.addPiece(BaseUtils.builderPiece(entity.getPrizes().get(0).getName(), Color.parseColor("#FFFFCC02"), (int) mContext
                        .getResources().getDimension(R
                                .dimen.text_size_14sp)));

            }
        } else {

            // For other users the header matches the other builders: level icon, fan-club badge,
            // VIP icon and name.
            babushkaText.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18), ContextCompat
                    .getDrawable(mContext, ViewUtil.getUserLevelImg(entity.getUserlevel()))));

            if (entity.getFans_clubs() != null && entity.getFans_clubs().size() > 0) {

                int index = -1;

                for (int i = 0; i < entity.getFans_clubs().size(); i++) {
                    if (entity.getFans_clubs().get(i).getId().equals(artistId)) {
                        index = i;
                        break;
                    }
                }

                if (index != -1) {
                    LiveFansClubsEntity clubsEntity = entity.getFans_clubs().get(index);
                    if (clubsEntity.getStatus() == 1 && ViewUtil.isShowFansClub()) {
                        babushkaText.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));

                        babushkaText.addPiece(BaseUtils.builderViewImgPiece(" ", ViewUtil.getFansClubLevelIconUrl(entity.getFans_clubs().get(index).getStatus(), entity
                                .getFans_clubs().get(index).getLevel()), entity.getFans_clubs().get(index).getClub_name()));

                    }
                }
            }

            if (entity.getVip() != null && entity.getVip().size() > 0 && entity.getVip().get(0).getIs_show_vip() == 1) {
                babushkaText.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R
                        .dimen.text_size_14sp)));
                babushkaText.addPiece(BaseUtils
                        .builderUrlImgPiece(" ", entity.getVip().get(0).getIcon()));
            }

            if (entity.getUserrole().equals(UserRoleType.歌手.toString()) || entity.getUserrole().equals(UserRoleType.艺人.toString())) {
                babushkaText.addPiece(BaseUtils.builderPiece(" " + entity.getUsername() + " ", Color.parseColor("#FFADE7E7"), (int) mContext
                        .getResources()
                        .getDimension(R
                                .dimen.text_size_14sp)));
                babushkaText.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 14), ContextCompat.getDrawable(mContext, R
                        .drawable.big_v)));
            } else {
                babushkaText.addPiece(BaseUtils.builderPiece(" " + entity.getUsername(), Color.parseColor("#FFADE7E7"), (int) mContext
                        .getResources()
                        .getDimension(R
                                .dimen.text_size_14sp)));
            }

            babushkaText.addPiece(BaseUtils.builderPiece(" 打开锦囊卡，获得", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension
                    (R
                            .dimen.text_size_14sp)));

            // The prize names are joined exactly as in the self branch; an empty prize list adds
            // no names after the fixed text.
            if (entity.getPrizes().size() > 1) {
                for (int i = 0; i < entity.getPrizes().size(); i++) {
                    babushkaText.addPiece(BaseUtils.builderPiece(entity.getPrizes().get(i).getName(), Color.parseColor("#FFFFCC02"), (int) mContext
                            .getResources().getDimension(R
                                    .dimen.text_size_14sp)));

                    if (i != entity.getPrizes().size() - 1) {
                        babushkaText.addPiece(BaseUtils.builderPiece("、", Color.parseColor("#FFFFFFFF"), (int) mContext
                                .getResources().getDimension(R
                                        .dimen.text_size_14sp)));
                    }
                }
            } else if (entity.getPrizes().size() > 0) {

                babushkaText.addPiece(BaseUtils.builderPiece(entity.getPrizes().get(0).getName(), Color.parseColor("#FFFFCC02"), (int) mContext
                        .getResources().getDimension(R
                                .dimen.text_size_14sp)));

            }
        }
        // Both the self and the other-user paths end at this single display call.
        babushkaText.display();

        // Even the self row is clickable and reports the current user's own token together with
        // the message's role.
        setOnClick(babushkaText, entity.getUsertoken(), entity.getUserrole());
    }

    /**
     * Builds a fan-club join line: the sender header, ' 加入了', the artist name, then ' 的粉丝团'.
     */
    private void initJoinFansClubMsg(BabushkaText babushkaText, IMMsgBaseEntity item) {

        IMMsgJoinFansClubEntity entity = (IMMsgJoinFansClubEntity) item.getValue();
        babushkaText.reset();
        babushkaText.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18), ContextCompat
                .getDrawable(mContext, ViewUtil.getUserLevelImg(entity.getUserlevel()))));

        if (entity.getFans_clubs() != null && entity.getFans_clubs().size() > 0) {

            int index = -1;

            for (int i = 0; i < entity.getFans_clubs().size(); i++) {
                if (entity.getFans_clubs().get(i).getId().equals(artistId)) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                // This message's club list holds FansClubTipsEntity rather than
                // LiveFansClubsEntity, but the artistId match and the status-1 rule are the same.
                FansClubTipsEntity clubsEntity = entity.getFans_clubs().get(index);
                if (clubsEntity.getStatus() == 1 && ViewUtil.isShowFansClub()) {
                    babushkaText.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));

                    babushkaText.addPiece(BaseUtils.builderViewImgPiece(" ", ViewUtil.getFansClubLevelIconUrl(entity.getFans_clubs().get(index).getStatus(), entity
                            .getFans_clubs().get(index).getLevel()), entity.getFans_clubs().get(index).getClub_name()));

                }
            }
        }

        if (entity.getVip() != null && entity.getVip().size() > 0 && entity.getVip().get(0).getIs_show_vip() == 1) {
            babushkaText.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R
                    .dimen.text_size_14sp)));
            babushkaText.addPiece(BaseUtils
                    .builderUrlImgPiece(" ", entity.getVip().get(0).getIcon()));
        }

        if (entity.getUserrole().equals(UserRoleType.歌手.toString()) || entity.getUserrole().equals(UserRoleType.艺人.toString())) {
            babushkaText.addPiece(BaseUtils.builderPiece(" " + entity.getUsername() + " ", Color.parseColor("#FFADE7E7"), (int) mContext
                    .getResources()
                    .getDimension(R
                            .dimen.text_size_14sp)));
            babushkaText.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 14), ContextCompat.getDrawable(mContext, R
                    .drawable.big_v)));
        } else {
            babushkaText.addPiece(BaseUtils.builderPiece(" " + entity.getUsername(), Color.parseColor("#FFADE7E7"), (int) mContext
                    .getResources()
                    .getDimension(R
                            .dimen.text_size_14sp)));
        }

        babushkaText.addPiece(BaseUtils.builderPiece(" 加入了", Color.parseColor("#FFFFFFFF"), (int) mContext.getResources().getDimension(R
                .dimen.text_size_14sp)));

        // '#FFBF00' has six digits, which parseColor reads as RRGGBB at full opacity; the artist
        // name and the club suffix share this color.
        babushkaText.addPiece(BaseUtils.builderPiece(" " + entity.getArtist_name(), Color.parseColor("#FFBF00"), (int) mContext.getResources()
                .getDimension(R
                        .dimen.text_size_14sp)));

        babushkaText.addPiece(BaseUtils.builderPiece(" 的粉丝团", Color.parseColor("#FFBF00"), (int) mContext.getResources()
                .getDimension(R
                        .dimen.text_size_14sp)));

        babushkaText.display();

        setOnClick(babushkaText, entity.getUsertoken(), entity.getUserrole());

    }

    /**
     * Set this before rows bind so their fan-club badges can match; this setter refreshes no rows,
     * so rows already bound keep their badges until they are bound again.
     */
    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }
}
