/*
 * Renders the live room's message list. Each row shows either a styled line of text and inline
 * images built from one IM message, or, for shop entries, a shop name with an optional picture.
 * convert switches on the message type, sets which child views are visible and sets the row
 * background. It then passes the message to one builder, which resets the BabushkaText, appends
 * pieces in a fixed order (level icon, fan-club badge, VIP icon, name with role mark, then the
 * action text), displays it and attaches a click handler. The fan-club badge depends on the
 * artistId field, and clicks go to the OpenUserDialog listener; both are set from outside through
 * the two setters. Comment rows with a theme image also fetch a bitmap and swap it in as the
 * background later.
 */
package cn.zenrorio.dudumusic.adapter.live;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.UserVipEntity;
import cn.zenrorio.dudumusic.entity.live.IMMsgOpenTipsCardEntity;
import cn.zenrorio.dudumusic.entity.live.LiveFansClubsEntity;
import cn.zenrorio.dudumusic.entity.live.LiveTipsCardPrizeEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMGiftMsgEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgAwardInfoEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgBaseEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgCommentEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgEnterValueEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgJoinFansClubEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgLivePkTipsEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgSongEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.SongArtistEntity;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ImagesUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Items are IMMsgBaseEntity objects whose getValue() holds a payload specific to the type. Each
 * builder casts that payload to the class matching the msgtype, so a payload of another class for
 * that type throws ClassCastException during binding.
 */
public class LiveMsgAdapter extends BaseQuickAdapter<IMMsgBaseEntity, BaseViewHolder> {

    /**
     * Listener for clicks on a message line. It may stay null, in which case clicks do nothing. It
     * is read when the click happens, not when the row is bound, so setting it later still affects
     * rows already on screen.
     */
    private OpenUserDialog openUserDialog;
    /**
     * Compared against each sender's fan-club ids to pick the one club badge to show. If it is
     * left null, equals(null) is false for every club, so no badge appears. Changing it does not
     * refresh bound rows; they use the new id only when rebound.
     */
    private String artistId;


    /**
     * Every row uses the single layout item_live_content_barrage, whatever its message type. The
     * types differ only in which of its child views are shown and how the text is built.
     */
    public LiveMsgAdapter(@Nullable List<IMMsgBaseEntity> data) {
        super(R.layout.item_live_content_barrage, data);
    }

    /**
     * Removes repeated artists and keeps the order of first appearance. The HashSet records what
     * has been seen, and add returns false for a repeat, so the repeat is skipped. For [A, B, A]
     * the result is [A, B]. Repeats are judged by SongArtistEntity's equals and hashCode. The
     * input must be non-null, since the for-each throws NullPointerException otherwise, and the
     * input list itself is not modified.
     */
    private List<SongArtistEntity> getRemoveList(List<SongArtistEntity> list) {
        Set<SongArtistEntity> set = new HashSet<>();
        List<SongArtistEntity> newList = new ArrayList<>();
        for (SongArtistEntity s: list){
            if (set.add(s)){
                newList.add(s);
            }
        }
        return newList;
    }


    /**
     * Called by the adapter for each row it binds, including reused rows. Every branch must
     * therefore set all the visibility, background and text it depends on rather than rely on
     * layout defaults. With this holder, setGone(id, true) shows a view and setGone(id, false)
     * sets it GONE.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, IMMsgBaseEntity item) {
        BabushkaText bt_content = (BabushkaText) helper.getView(R.id.content_bt);
        RLinearLayout rl = (RLinearLayout) helper.getView(R.id.live_content_layout);
        // Clearing the tag first means a theme bitmap still loading for a comment this row showed
        // before will find a different tag and be ignored. Only the COMMENT branch sets the tag
        // again.
        rl.setTag(null);
        // getMsgtype() must be non-null, because a switch on a null String throws
        // NullPointerException. A type matched by no case changes nothing further, so the row
        // keeps the visibility, background and text of its previous binding.
        switch (item.getMsgtype()) {
            case "COMMENT":
                helper.setGone(R.id.content_bt, true);
                helper.setGone(R.id.shop_name, false);
                helper.setGone(R.id.shop_img, false);
                // The COMMENT payload is cast here, not inside the builder, because its
                // theme-image fields are needed for the background before the text is built.
                IMMsgCommentEntity valueEntity = (IMMsgCommentEntity) item.getValue();
                if (!TextUtils.isEmpty(valueEntity.getThemeImage())) {
                    // The theme image loads asynchronously and becomes the layout background only
                    // once the bitmap arrives. The message text below is built right away and does
                    // not wait for it. The four stretch values from the message go with the bitmap
                    // into the nine-patch. A bitmap that arrives after the row was rebound is
                    // dropped.
                    rl.setTag(valueEntity);
                    // The default background goes on before the fetch starts, so a reused row
                    // never shows the previous message's theme while this one loads. It also
                    // remains in place if the fetch fails.
                    rl.setBackgroundResource(R.drawable.bg_live_msg_normal);
                    ViewUtil.getImgPhoto(mContext, valueEntity.getThemeImage()).compose(RxSchedulers.io_main()).subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) throws Throwable {
                            // The check compares references, not contents. A different comment
                            // entity with equal fields therefore still counts as a rebind, and so
                            // does the empty-string tag or the null tag set for other message
                            // types.
                            if (rl.getTag() != valueEntity)
                                return;
                            // The four values are passed in left, top, right, bottom order. The
                            // resulting drawable replaces the default background set before the
                            // fetch.
                            helper.getView(R.id.live_content_layout).setBackground(ImagesUtils.changeAndCopyBitmapToNinePatch(bitmap, mContext, valueEntity.getLeftNum(),
                                    valueEntity.getTopNum(), valueEntity.getRightNum(), valueEntity.getBottomNum()));
                        }
                    }, new Consumer<Throwable>() {
                        // Errors are consumed with no action, so the default background stays.
                        // Supplying this consumer also keeps RxJava from routing the error to its
                        // global error handler, which it does when a subscription has no error
                        // callback.
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
                } else {
                    // An empty-string tag marks a comment with no theme image. Any fetch still
                    // pending from the row's earlier binding compares against this tag and is
                    // dropped.
                    rl.setTag("");
                    rl.setBackgroundResource(R.drawable.bg_live_msg_normal);
                }
                // The text is built whether or not a theme image exists, from the cast payload
                // rather than from the base item.
                initCommentMsg(bt_content, valueEntity);
                break;
            // This and the following text types share the same three visibility calls and the
            // plain background; only the builder differs, and each of those builders casts
            // item.getValue() itself.
            case "GET_KIT_PRIZE":
                helper.setGone(R.id.content_bt, true);
                helper.setGone(R.id.shop_name, false);
                helper.setGone(R.id.shop_img, false);
                rl.setBackgroundResource(R.drawable.bg_live_msg_normal);
                // The prize builder receives the base item and reads its payload as
                // IMMsgOpenTipsCardEntity.
                initOpenTipsCardMsg(bt_content, item);
                break;
            case "VP":
                helper.setGone(R.id.content_bt, true);
                helper.setGone(R.id.shop_name, false);
                helper.setGone(R.id.shop_img, false);
                rl.setBackgroundResource(R.drawable.bg_live_msg_normal);
                initGiftMsg(bt_content, item);
                break;
            case "AWARD":
                helper.setGone(R.id.content_bt, true);
                helper.setGone(R.id.shop_name, false);
                helper.setGone(R.id.shop_img, false);
                rl.setBackgroundResource(R.drawable.bg_live_msg_normal);
                initAwardGiftMsg(bt_content, item);
                break;
            case "USEKIT":
                helper.setGone(R.id.content_bt, true);
                helper.setGone(R.id.shop_name, false);
                helper.setGone(R.id.shop_img, false);
                rl.setBackgroundResource(R.drawable.bg_live_msg_normal);
                initUseKitMsg(bt_content, item);
                break;
            case "ENTRY":
                helper.setGone(R.id.content_bt, true);
                helper.setGone(R.id.shop_name, false);
                helper.setGone(R.id.shop_img, false);
                rl.setBackgroundResource(R.drawable.bg_live_msg_normal);
                initUserEnterLive(bt_content, item);
                break;
            case "SONG":
                helper.setGone(R.id.content_bt, true);
                helper.setGone(R.id.shop_name, false);
                helper.setGone(R.id.shop_img, false);
                rl.setBackgroundResource(R.drawable.bg_live_msg_normal);
                initSongMsg(bt_content, item);
                break;
            case "LIKE":
                helper.setGone(R.id.content_bt, true);
                helper.setGone(R.id.shop_name, false);
                helper.setGone(R.id.shop_img, false);
                rl.setBackgroundResource(R.drawable.bg_live_msg_normal);
                initLikeMsg(bt_content, item);
                break;
            // The only case that hides the styled text and shows shop_name, with its own
            // bg_live_msg_shop background. Its data comes straight from the base item's shop
            // fields, not from getValue(), and it attaches no click listener.
            case "shop":
                helper.setGone(R.id.content_bt, false);
                helper.setGone(R.id.shop_name, true);
                helper.setText(R.id.shop_name,item.getShopName());
                rl.setBackgroundResource(R.drawable.bg_live_msg_shop);
                // The name's left margin depends on the picture: 8dp when there is no picture and
                // 4dp after the picture when there is one. It is set on every bind because the
                // LayoutParams object belongs to the reused view.
                if(TextUtils.isEmpty(item.getShopImg())){
                    helper.setGone(R.id.shop_img, false);
                    ((LinearLayout.LayoutParams) helper.getView(R.id.shop_name).getLayoutParams()).leftMargin= BaseUtils.dp2px(mContext,8);
                }else{
                    helper.setGone(R.id.shop_img, true);
                    // The picture is loaded into shop_img with find_banner_default passed as the
                    // drawable resource argument.
                    ViewUtil.loadImg(mContext,item.getShopImg(), (ImageView) helper.getView(R.id.shop_img), R.drawable.find_banner_default);
                    ((LinearLayout.LayoutParams) helper.getView(R.id.shop_name).getLayoutParams()).leftMargin= BaseUtils.dp2px(mContext,4);
                }
                break;
            // Handled like the other text types. The artist name shown comes from the payload, not
            // from the artistId field.
            case "JOIN_FANS_CLUB_USER":
                helper.setGone(R.id.content_bt, true);
                helper.setGone(R.id.shop_name, false);
                helper.setGone(R.id.shop_img, false);
                rl.setBackgroundResource(R.drawable.bg_live_msg_normal);
                initJoinFansClubMsg(bt_content, item);
                break;
        }

    }

    /**
     * Builds the level icon, an optional fan-club badge, an optional VIP icon, and the sender's
     * name with a role mark or auth icon, then " 加入了", the artist name and " 的粉丝团". The artist
     * text uses the six-digit #FFBF00; Color.parseColor treats a six-digit color as fully opaque,
     * so it matches #FFFFBF00 used elsewhere.
     */
    private void initJoinFansClubMsg(BabushkaText bt_content, IMMsgBaseEntity e) {
        IMMsgJoinFansClubEntity entity = (IMMsgJoinFansClubEntity) e.getValue();
        // reset comes before any addPiece, and display comes after the last one; every builder
        // here keeps this order.
        bt_content.reset();
        //等级
        bt_content.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18),
                ContextCompat.getDrawable(mContext, ViewUtil.getUserLevelImg(entity.getUserlevel()))));
        //粉丝团
        int index = -1;
        if (entity.getFans_clubs() != null && entity.getFans_clubs().size() > 0) {
            // Finds the first club whose id equals artistId, and the break ignores later matches.
            // For clubs with ids "7" and "9" and artistId "9", index becomes 1. A club with a null
            // id throws here, since equals is called on getId().
            for (int i = 0; i < entity.getFans_clubs().size(); i++) {
                if (entity.getFans_clubs().get(i).getId().equals(artistId)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                // The badge shows only when that club's status is 1 and ViewUtil.isShowFansClub()
                // is true. A matching club with any other status adds nothing, not even the
                // spacer. Because status must be 1 here, getFansClubLevelIconUrl always receives 1
                // as its first argument.
                if (entity.getFans_clubs().get(index).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                    // A white one-space piece separates the level icon from the badge; the same
                    // spacer pattern comes before the VIP and auth icons. getDimension returns
                    // pixels as a float, and the int cast drops the fraction.
                    bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                    bt_content.addPiece(BaseUtils.builderViewImgPiece(" ",
                            ViewUtil.getFansClubLevelIconUrl(entity.getFans_clubs().get(index).getStatus(),
                                    entity.getFans_clubs().get(index).getLevel()),
                            entity.getFans_clubs().get(index).getClub_name()));
                }
            }
        }
        //vip等级
        if (entity.getVip() != null && entity.getVip().size() > 0 && entity.getVip().get(0).getIs_show_vip() == 1) {
            // Only the first VIP entry is checked; its is_show_vip must be 1 for the icon to
            // appear. A null or empty list skips the spacer and the icon.
            bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            bt_content.addPiece(BaseUtils.builderUrlImgPiece(" ", entity.getVip().get(0).getIcon()));
        }

        //名字
        if (entity.getUserrole().equals(UserRoleType.歌手.toString()) || entity.getUserrole().equals(UserRoleType.艺人.toString())) {
            // Senders whose role string equals UserRoleType.歌手 or UserRoleType.艺人 get their name
            // padded with a trailing space and the 14dp big_v drawable, and their auth icon is not
            // shown. getUserrole() must be non-null or the equals call throws.
            bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getUsername() + " ", Color.parseColor("#FFADE7E7"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            bt_content.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 14),
                    ContextCompat.getDrawable(mContext, R.drawable.big_v)));
        } else {
            // Other roles get the name with no trailing space, followed by the auth icon only when
            // getAuth_icon() is non-empty. The 14 passed with the icon is the size argument of
            // builderUrlImgPiece.
            bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getUsername(), Color.parseColor("#FFADE7E7"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            if (!TextUtils.isEmpty(entity.getAuth_icon())) {
                bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFADE7E7"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                bt_content.addPiece(BaseUtils.builderUrlImgPiece(" ", entity.getAuth_icon(),
                        14));
            }
        }
        // The action text is white, while the artist name and the closing words both use the
        // highlight color.
        bt_content.addPiece(BaseUtils.builderPiece(" 加入了", Color.parseColor("#FFFFFFFF"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getArtist_name(), Color.parseColor("#FFBF00"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        bt_content.addPiece(BaseUtils.builderPiece(" 的粉丝团", Color.parseColor("#FFBF00"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        bt_content.display();
        // A click opens the dialog for the sender, using the sender's token and role, not the
        // artist's.
        setOnClick(bt_content, entity.getUsertoken(), entity.getUserrole());
    }

    /**
     * Same header as the other builders. After the name it differs: " 赞赏了" in white, the artist
     * name in #FFFFBF00, and then the quoted message only when it exists.
     */
    private void initAwardGiftMsg(BabushkaText bt_content, IMMsgBaseEntity e) {
        IMMsgAwardInfoEntity entity = (IMMsgAwardInfoEntity) e.getValue();
        bt_content.reset();
        //等级
        bt_content.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18),
                ContextCompat.getDrawable(mContext, ViewUtil.getUserLevelImg(entity.getUserlevel()))));
        //粉丝团
        int index = -1;
        if (entity.getFans_clubs() != null && entity.getFans_clubs().size() > 0) {
            for (int i = 0; i < entity.getFans_clubs().size(); i++) {
                // Same lookup as the other builders, so artistId must already be set when this row
                // binds for the badge to be found.
                if (entity.getFans_clubs().get(i).getId().equals(artistId)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                if (entity.getFans_clubs().get(index).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                    bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                    bt_content.addPiece(BaseUtils.builderViewImgPiece(" ",
                            ViewUtil.getFansClubLevelIconUrl(entity.getFans_clubs().get(index).getStatus(),
                                    entity.getFans_clubs().get(index).getLevel()),
                            entity.getFans_clubs().get(index).getClub_name()));
                }
            }
        }
        //vip等级
        if (entity.getVip() != null && entity.getVip().size() > 0 && entity.getVip().get(0).getIs_show_vip() == 1) {
            bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            bt_content.addPiece(BaseUtils.builderUrlImgPiece(" ", entity.getVip().get(0).getIcon()));
        }

        //名字
        if (entity.getUserrole().equals(UserRoleType.歌手.toString()) || entity.getUserrole().equals(UserRoleType.艺人.toString())) {
            bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getUsername() + " ", Color.parseColor("#FFADE7E7"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            bt_content.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 14),
                    ContextCompat.getDrawable(mContext, R.drawable.big_v)));
        } else {
            bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getUsername(), Color.parseColor("#FFADE7E7"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            if (!TextUtils.isEmpty(entity.getAuth_icon())) {
                bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFADE7E7"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                bt_content.addPiece(BaseUtils.builderUrlImgPiece(" ", entity.getAuth_icon(),
                        14));
            }
        }
        bt_content.addPiece(BaseUtils.builderPiece(" 赞赏了", Color.parseColor("#FFFFFFFF"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getArtistname(), Color.parseColor("#FFFFBF00"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        // Null or empty content omits the whole quoted part rather than showing empty quotation
        // marks.
        if (!TextUtils.isEmpty(entity.getContent())) {
            bt_content.addPiece(BaseUtils.builderPiece(" Ta 说：“" + entity.getContent() + "”", Color.parseColor("#FFFFFFFF"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        }
        bt_content.display();
        setOnClick(bt_content, entity.getUsertoken(), entity.getUserrole());

    }

    /**
     * Entry notice: the shared header, then " : " in the name color and "来了" in white. The payload
     * has no message content, so nothing follows these two pieces.
     */
    private void initUserEnterLive(BabushkaText bt_content, IMMsgBaseEntity e) {
        IMMsgEnterValueEntity entity = (IMMsgEnterValueEntity) e.getValue();
        bt_content.reset();
        //等级
        bt_content.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18),
                ContextCompat.getDrawable(mContext, ViewUtil.getUserLevelImg(entity.getUserlevel()))));
        //粉丝团
        int index = -1;
        if (entity.getFans_clubs() != null && entity.getFans_clubs().size() > 0) {
            for (int i = 0; i < entity.getFans_clubs().size(); i++) {
                if (entity.getFans_clubs().get(i).getId().equals(artistId)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                if (entity.getFans_clubs().get(index).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                    bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                    bt_content.addPiece(BaseUtils.builderViewImgPiece(" ",
                            ViewUtil.getFansClubLevelIconUrl(entity.getFans_clubs().get(index).getStatus(),
                                    entity.getFans_clubs().get(index).getLevel()),
                            entity.getFans_clubs().get(index).getClub_name()));
                }
            }
        }
        //vip等级
        if (entity.getVip() != null && entity.getVip().size() > 0 && entity.getVip().get(0).getIs_show_vip() == 1) {
            bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            bt_content.addPiece(BaseUtils.builderUrlImgPiece(" ", entity.getVip().get(0).getIcon()));
        }


        //名字
        if (entity.getUserrole().equals(UserRoleType.歌手.toString()) || entity.getUserrole().equals(UserRoleType.艺人.toString())) {
            bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getUsername() + " ", Color.parseColor("#FFADE7E7"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            bt_content.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 14),
                    ContextCompat.getDrawable(mContext, R.drawable.big_v)));
        } else {
            bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getUsername(), Color.parseColor("#FFADE7E7"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            if (!TextUtils.isEmpty(entity.getAuth_icon())) {
                bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFADE7E7"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                bt_content.addPiece(BaseUtils.builderUrlImgPiece(" ", entity.getAuth_icon(),
                        14));
            }
        }
        // The separator uses the same fixed name color as the name rather than white.
        bt_content.addPiece(BaseUtils.builderPiece(" : ", Color.parseColor("#FFADE7E7"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        bt_content.addPiece(BaseUtils.builderPiece("来了", Color.parseColor("#FFFFFFFF"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        bt_content.display();
        setOnClick(bt_content, entity.getUsertoken(), entity.getUserrole());
    }


    /**
     * Replaces any listener left on the reused view, so each click reports the token and role
     * captured at this bind. The listener field is read at click time; if it is null the click is
     * ignored.
     */
    private void setOnClick(BabushkaText bt_content, String token, String role) {
        bt_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openUserDialog != null)
                    openUserDialog.openUserDialog(token, role);
            }
        });
    }

    /**
     * Song request line: the header, " 点了", the artist names without repeats, " 的 ", the song name
     * in #FFFBC5FF, and an optional quoted note.
     */
    private void initSongMsg(BabushkaText bt_content, IMMsgBaseEntity e) {
        IMMsgSongEntity entity = (IMMsgSongEntity) e.getValue();
        bt_content.reset();
        //等级
        bt_content.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18),
                ContextCompat.getDrawable(mContext, ViewUtil.getUserLevelImg(entity.getUserlevel()))));
        //粉丝团
        int index = -1;
        if (entity.getFans_clubs() != null && entity.getFans_clubs().size() > 0) {
            for (int i = 0; i < entity.getFans_clubs().size(); i++) {
                if (entity.getFans_clubs().get(i).getId().equals(artistId)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                if (entity.getFans_clubs().get(index).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                    bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                    bt_content.addPiece(BaseUtils.builderViewImgPiece(" ",
                            ViewUtil.getFansClubLevelIconUrl(entity.getFans_clubs().get(index).getStatus(),
                                    entity.getFans_clubs().get(index).getLevel()),
                            entity.getFans_clubs().get(index).getClub_name()));
                }
            }
        }
        //vip等级
        if (entity.getVip() != null && entity.getVip().size() > 0 && entity.getVip().get(0).getIs_show_vip() == 1) {
            bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            bt_content.addPiece(BaseUtils.builderUrlImgPiece(" ", entity.getVip().get(0).getIcon()));
        }

        //名字
        if (entity.getUserrole().equals(UserRoleType.歌手.toString()) || entity.getUserrole().equals(UserRoleType.艺人.toString())) {
            bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getUsername() + " ", Color.parseColor("#FFADE7E7"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            bt_content.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 14),
                    ContextCompat.getDrawable(mContext, R.drawable.big_v)));
        } else {
            bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getUsername(), Color.parseColor("#FFADE7E7"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            if (!TextUtils.isEmpty(entity.getAuth_icon())) {
                bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFADE7E7"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                bt_content.addPiece(BaseUtils.builderUrlImgPiece(" ", entity.getAuth_icon(),
                        14));
            }
        }
        bt_content.addPiece(BaseUtils.builderPiece(" 点了", Color.parseColor("#FFFFFFFF"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        StringBuffer sb = new StringBuffer();
        // getArtists() must be non-null, because getRemoveList iterates it directly.
        List<SongArtistEntity> newList = getRemoveList(entity.getArtists());
        // Names are joined with " 、", with no separator before the first. For artists [A, B, A],
        // de-duplication gives [A, B] and the text becomes "A 、B". An empty list leaves the buffer
        // empty, so the next piece is a lone space.
        for (int i = 0; i < newList.size(); i++) {
            SongArtistEntity songArtistEntity = newList.get(i);
            if (i == 0) {
                sb.append(songArtistEntity.getArtistname());
            } else {
                sb.append(" 、" + songArtistEntity.getArtistname());
            }
        }
        bt_content.addPiece(BaseUtils.builderPiece(" " + sb, Color.parseColor("#FFFFBF00"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        bt_content.addPiece(BaseUtils.builderPiece(" 的 ", Color.parseColor("#FFFFFFFF"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        // The song name has no leading space because " 的 " already ends with one.
        bt_content.addPiece(BaseUtils.builderPiece(entity.getSongname(), Color.parseColor("#FFFBC5FF"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        // The note starts with "。" so that it follows on from the song name. It is skipped when
        // the content is null or empty.
        if (!TextUtils.isEmpty(entity.getContent())) {
            bt_content.addPiece(BaseUtils.builderPiece("。Ta 说：“" + entity.getContent() + "”", Color.parseColor("#FFFFFFFF"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        }
        bt_content.display();
        setOnClick(bt_content, entity.getUsertoken(), entity.getUserrole());
    }


    /**
     * A like has no sender profile in its payload, so the line starts from defaults: level 1, role
     * UserRoleType.普通用户 and an empty name. Only a like from the logged-in user, matched by token,
     * uses the local level, role and nickname instead. This builder adds no fan-club, VIP or auth
     * piece.
     */
    private void initLikeMsg(BabushkaText bt_content, IMMsgBaseEntity e) {
        int userlevel = 1;
        String userRole = UserRoleType.普通用户.toString();
        String username = "";
        // getFrom_usertoken() must be non-null, since equals is called on it. A like from someone
        // else renders as the level-1 icon, a name piece that is a single space, and " [点了个赞]".
        if (e.getFrom_usertoken().equals(UserInfoUtils.getUserToken())) {
            userlevel = UserInfoUtils.getUserLevel();
            userRole = UserInfoUtils.getUserRole();
            username = UserInfoUtils.getNickName();
        }
        bt_content.reset();
        //等级
        bt_content.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18),
                ContextCompat.getDrawable(mContext, ViewUtil.getUserLevelImg(userlevel))));
        //名字
        if (userRole.equals(UserRoleType.歌手.toString()) || userRole.equals(UserRoleType.艺人.toString())) {
            bt_content.addPiece(BaseUtils.builderPiece(" " + username + " ", Color.parseColor("#FFADE7E7"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            bt_content.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 14),
                    ContextCompat.getDrawable(mContext, R.drawable.big_v)));
        } else {
            bt_content.addPiece(BaseUtils.builderPiece(" " + username, Color.parseColor("#FFADE7E7"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        }
        bt_content.addPiece(BaseUtils.builderPiece(" [点了个赞]", Color.parseColor("#FFFFFFFF"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        bt_content.display();
        // The click uses the message's sender token with the role worked out above, so another
        // user's like opens the dialog with the default role.
        setOnClick(bt_content, e.getFrom_usertoken(), userRole);
    }

    /**
     * Kit-use line: the shared header, " 对", an optional team name, " 使用了", the kit name in
     * #FFFBC5FF, and then the payload's suffix appended as it is.
     */
    private void initUseKitMsg(BabushkaText bt_content, IMMsgBaseEntity e) {
        IMMsgLivePkTipsEntity entity = (IMMsgLivePkTipsEntity) e.getValue();
        bt_content.reset();
        //等级
        bt_content.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18),
                ContextCompat.getDrawable(mContext, ViewUtil.getUserLevelImg(entity.getUserlevel()))));
        //粉丝团
        int index = -1;
        if (entity.getFans_clubs() != null && entity.getFans_clubs().size() > 0) {
            for (int i = 0; i < entity.getFans_clubs().size(); i++) {
                if (entity.getFans_clubs().get(i).getId().equals(artistId)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                if (entity.getFans_clubs().get(index).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                    bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                    bt_content.addPiece(BaseUtils.builderViewImgPiece(" ",
                            ViewUtil.getFansClubLevelIconUrl(entity.getFans_clubs().get(index).getStatus(),
                                    entity.getFans_clubs().get(index).getLevel()),
                            entity.getFans_clubs().get(index).getClub_name()));
                }
            }
        }
        //vip等级
        if (entity.getVip() != null && entity.getVip().size() > 0 && entity.getVip().get(0).getIs_show_vip() == 1) {
            bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            bt_content.addPiece(BaseUtils.builderUrlImgPiece(" ", entity.getVip().get(0).getIcon()));
        }

        //名字
        if (entity.getUserrole().equals(UserRoleType.歌手.toString()) || entity.getUserrole().equals(UserRoleType.艺人.toString())) {
            bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getUsername() + " ", Color.parseColor("#FFADE7E7"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            bt_content.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 14),
                    ContextCompat.getDrawable(mContext, R.drawable.big_v)));
        } else {
            bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getUsername(), Color.parseColor("#FFADE7E7"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            if (!TextUtils.isEmpty(entity.getAuth_icon())) {
                bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFADE7E7"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                bt_content.addPiece(BaseUtils.builderUrlImgPiece(" ", entity.getAuth_icon(),
                        14));
            }
        }
        bt_content.addPiece(BaseUtils.builderPiece(" 对", Color.parseColor("#FFFFFFFF"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        // The team name is red when teamCode is 1 and blue for any other value, including 0. An
        // empty team name drops this piece, but " 对" before it stays.
        if (!TextUtils.isEmpty(entity.getTeamName())) {
            bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getTeamName(),
                    entity.getTeamCode() == 1 ?
                            ContextCompat.getColor(mContext, R.color.pk_live_team_red_color) :
                            ContextCompat.getColor(mContext, R.color.pk_live_team_blue_color),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        }
        bt_content.addPiece(BaseUtils.builderPiece(" 使用了", Color.parseColor("#FFFFFFFF"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getKitname(), Color.parseColor("#FFFBC5FF"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        // getSuffix() is added with no leading space and in white.
        bt_content.addPiece(BaseUtils.builderPiece(entity.getSuffix(), Color.parseColor("#FFFFFFFF"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        bt_content.display();
        setOnClick(bt_content, entity.getUsertoken(), entity.getUserrole());
    }

    /**
     * There are two layouts, chosen by sender. The logged-in user's own result gets a short
     * congratulation without the header; anyone else's gets the full header and " 打开锦囊卡，获得". In
     * both, several prize names are separated by "、" and a single name stands alone. With no
     * prizes, the own-user line is empty. getPrizes() must be non-null.
     */
    private void initOpenTipsCardMsg(BabushkaText bt_content, IMMsgBaseEntity e) {
        IMMsgOpenTipsCardEntity entity = (IMMsgOpenTipsCardEntity) e.getValue();
        bt_content.reset();
        if (entity.getUsertoken().equals(UserInfoUtils.getUserToken())) {
            // With more than one prize there is one fixed prefix, then each name in #FFFFCC02 with
            // "、" between. Three prizes give name0、name1、name2, with no separator after the last.
            if (entity.getPrizes().size() > 1) {
                bt_content.addPiece(BaseUtils.builderPiece("恭喜您获得", Color.parseColor("#FFFFFFFF"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                for (int i = 0; i < entity.getPrizes().size(); i++) {
                    bt_content.addPiece(BaseUtils.builderPiece(entity.getPrizes().get(i).getName(), Color.parseColor("#FFFFCC02"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                    if (i != entity.getPrizes().size() - 1) {
                        bt_content.addPiece(BaseUtils.builderPiece("、", Color.parseColor("#FFFFFFFF"),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                    }
                }
            } else if (entity.getPrizes().size() > 0) {
                // With exactly one prize, the prefix depends on its type: TMoney, coupon, and
                // discount or voucher each pick a wording. Any other type adds no prefix and
                // leaves just the name. getType() must be non-null for the String switch.
                switch (entity.getPrizes().get(0).getType()) {
                    case "TMoney":
                        bt_content.addPiece(BaseUtils.builderPiece("恭喜您获得", Color.parseColor("#FFFFFFFF"),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                        break;
                    case "coupon":
                        bt_content.addPiece(BaseUtils.builderPiece("恭喜您获得一张", Color.parseColor("#FFFFFFFF"),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                        break;
                    case "discount":
                    case "voucher":
                        bt_content.addPiece(BaseUtils.builderPiece("恭喜您获得一次", Color.parseColor("#FFFFFFFF"),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                        break;
                }
                bt_content.addPiece(BaseUtils.builderPiece(entity.getPrizes().get(0).getName(), Color.parseColor("#FFFFCC02"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            }
        } else {
            //等级
            bt_content.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18),
                    ContextCompat.getDrawable(mContext, ViewUtil.getUserLevelImg(entity.getUserlevel()))));
            //粉丝团
            int index = -1;
            // This fan-club lookup runs only for other users' lines; the own-user branch above
            // shows no badge or name at all.
            if (entity.getFans_clubs() != null && entity.getFans_clubs().size() > 0) {
                for (int i = 0; i < entity.getFans_clubs().size(); i++) {
                    if (entity.getFans_clubs().get(i).getId().equals(artistId)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    if (entity.getFans_clubs().get(index).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                        bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                        bt_content.addPiece(BaseUtils.builderViewImgPiece(" ",
                                ViewUtil.getFansClubLevelIconUrl(entity.getFans_clubs().get(index).getStatus(),
                                        entity.getFans_clubs().get(index).getLevel()),
                                entity.getFans_clubs().get(index).getClub_name()));
                    }
                }
            }
            //vip等级
            if (entity.getVip() != null && entity.getVip().size() > 0 && entity.getVip().get(0).getIs_show_vip() == 1) {
                bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                bt_content.addPiece(BaseUtils.builderUrlImgPiece(" ", entity.getVip().get(0).getIcon()));
            }

            //名字
            if (entity.getUserrole().equals(UserRoleType.歌手.toString()) || entity.getUserrole().equals(UserRoleType.艺人.toString())) {
                bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getUsername() + " ", Color.parseColor("#FFADE7E7"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                bt_content.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 14),
                        ContextCompat.getDrawable(mContext, R.drawable.big_v)));
            } else {
                bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getUsername(), Color.parseColor("#FFADE7E7"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                if (!TextUtils.isEmpty(entity.getAuth_icon())) {
                    bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFADE7E7"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                    bt_content.addPiece(BaseUtils.builderUrlImgPiece(" ", entity.getAuth_icon(),
                            14));
                }
            }
            bt_content.addPiece(BaseUtils.builderPiece(" 打开锦囊卡，获得", Color.parseColor("#FFFFFFFF"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));

            // Same separator rule as the own-user branch. With no prizes, the line ends at " 获得".
            if (entity.getPrizes().size() > 1) {
                for (int i = 0; i < entity.getPrizes().size(); i++) {
                    bt_content.addPiece(BaseUtils.builderPiece(entity.getPrizes().get(i).getName(), Color.parseColor("#FFFFCC02"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                    if (i != entity.getPrizes().size() - 1) {
                        bt_content.addPiece(BaseUtils.builderPiece("、", Color.parseColor("#FFFFFFFF"),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                    }
                }
            } else if (entity.getPrizes().size() > 0) {
                bt_content.addPiece(BaseUtils.builderPiece(entity.getPrizes().get(0).getName(), Color.parseColor("#FFFFCC02"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            }
        }
        bt_content.display();
        // The click handler is attached in both branches, so the user's own line opens the dialog
        // with their own token.
        setOnClick(bt_content, entity.getUsertoken(), entity.getUserrole());
    }


    /**
     * Gift line. With a non-empty team name the verb is " 送给", followed by the team in its color;
     * otherwise it is " 送出". The gift name follows in #FFFBC5FF, and a heat change is appended for
     * two gift types.
     */
    private void initGiftMsg(BabushkaText bt_content, IMMsgBaseEntity e) {
        IMGiftMsgEntity entity = (IMGiftMsgEntity) e.getValue();
        bt_content.reset();
        //等级
        bt_content.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18),
                ContextCompat.getDrawable(mContext, ViewUtil.getUserLevelImg(entity.getUserlevel()))));
        //粉丝团
        int index = -1;
        if (entity.getFans_clubs() != null && entity.getFans_clubs().size() > 0) {
            for (int i = 0; i < entity.getFans_clubs().size(); i++) {
                if (entity.getFans_clubs().get(i).getId().equals(artistId)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                if (entity.getFans_clubs().get(index).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                    bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                    bt_content.addPiece(BaseUtils.builderViewImgPiece(" ",
                            ViewUtil.getFansClubLevelIconUrl(entity.getFans_clubs().get(index).getStatus(),
                                    entity.getFans_clubs().get(index).getLevel()),
                            entity.getFans_clubs().get(index).getClub_name()));
                }
            }
        }

        //vip等级
        if (entity.getVip() != null && entity.getVip().size() > 0 && entity.getVip().get(0).getIs_show_vip() == 1) {
            bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            bt_content.addPiece(BaseUtils.builderUrlImgPiece(" ", entity.getVip().get(0).getIcon()));
        }

        //名字
        if (entity.getUserrole().equals(UserRoleType.歌手.toString()) || entity.getUserrole().equals(UserRoleType.艺人.toString())) {
            bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getUsername() + " ", Color.parseColor("#FFADE7E7"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            bt_content.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 14),
                    ContextCompat.getDrawable(mContext, R.drawable.big_v)));
        } else {
            bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getUsername(), Color.parseColor("#FFADE7E7"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            if (!TextUtils.isEmpty(entity.getAuth_icon())) {
                bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFADE7E7"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                bt_content.addPiece(BaseUtils.builderUrlImgPiece(" ", entity.getAuth_icon(),
                        14));
            }
        }
        if (!TextUtils.isEmpty(entity.getTeamName())) {
            bt_content.addPiece(BaseUtils.builderPiece(" 送给", Color.parseColor("#FFFFFFFF"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            // teamCode 1 picks the red team color; any other value picks the blue one.
            if (entity.getTeamCode() == 1) {
                bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getTeamName(), ContextCompat.getColor(mContext, R.color.pk_live_team_red_color),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            } else {
                bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getTeamName(), ContextCompat.getColor(mContext, R.color.pk_live_team_blue_color),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            }
        } else {
            bt_content.addPiece(BaseUtils.builderPiece(" 送出", Color.parseColor("#FFFFFFFF"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        }
        bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getVpname(), Color.parseColor("#FFFBC5FF"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        //pk增加分数
        if ((entity.getHotPoints() > 0 && entity.getGiftType() == 3)
                || (entity.getHotPoints() > 0 && entity.getGiftType() == 4)) {
            // Both conditions require positive hot points. giftType 3 reads as an increase and 4
            // as a decrease, and the color follows teamCode like the team name does. For hotPoints
            // 50, giftType 4 and teamCode 2, the piece is ",热度减少了50" in the blue team color. Zero
            // or negative points, or any other type, add nothing.
            bt_content.addPiece(BaseUtils.builderPiece(entity.getGiftType() == 3 ?
                            ",热度增加了" + entity.getHotPoints() : ",热度减少了" + entity.getHotPoints()
                    , entity.getTeamCode() == 1 ? ContextCompat.getColor(mContext, R.color.pk_live_team_red_color)
                            : ContextCompat.getColor(mContext, R.color.pk_live_team_blue_color),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        }
        bt_content.display();
        setOnClick(bt_content, entity.getUsertoken(), entity.getUserrole());
    }


    /**
     * Unlike the other builders, this takes the already cast payload and lets the message set its
     * own colors: usernameColor for the name, and fontColor for the separator and content. They
     * default to #FFADE7E7 and white when empty or null.
     */
    private void initCommentMsg(BabushkaText bt_content, IMMsgCommentEntity entity) {
        bt_content.reset();
        int usenameColor;
        if (TextUtils.isEmpty(entity.getUsernameColor())) {
            usenameColor = Color.parseColor("#FFADE7E7");
        } else {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // malformed color in the message makes the bind fail.
            usenameColor = Color.parseColor(entity.getUsernameColor());
        }
        int commentColor;
        if (TextUtils.isEmpty(entity.getFontColor())) {
            commentColor = Color.parseColor("#FFFFFFFF");
        } else {
            commentColor = Color.parseColor(entity.getFontColor());
        }
        //等级
        bt_content.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18),
                ContextCompat.getDrawable(mContext, ViewUtil.getUserLevelImg(entity.getUserlevel()))));
        //粉丝团
        int index = -1;
        if (entity.getFans_clubs() != null && entity.getFans_clubs().size() > 0) {
            for (int i = 0; i < entity.getFans_clubs().size(); i++) {
                // Same first-match lookup as the other builders; the badge and spacer below keep
                // fixed colors regardless of the message's own colors.
                if (entity.getFans_clubs().get(i).getId().equals(artistId)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                if (entity.getFans_clubs().get(index).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                    bt_content.addPiece(BaseUtils.builderPiece(" ", Color.parseColor("#FFFFFFFF"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                    bt_content.addPiece(BaseUtils.builderViewImgPiece(" ",
                            ViewUtil.getFansClubLevelIconUrl(entity.getFans_clubs().get(index).getStatus(),
                                    entity.getFans_clubs().get(index).getLevel()),
                            entity.getFans_clubs().get(index).getClub_name()));
                }
            }
        }
        //vip等级
        if (entity.getVip() != null && entity.getVip().size() > 0 && entity.getVip().get(0).getIs_show_vip() == 1) {
            // This spacer uses the comment color rather than white, as does the auth spacer below;
            // a space draws no glyph either way.
            bt_content.addPiece(BaseUtils.builderPiece(" ", commentColor,
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            bt_content.addPiece(BaseUtils.builderUrlImgPiece(" ", entity.getVip().get(0).getIcon()));
        }

        if (entity.getUserrole().equals(UserRoleType.艺人.toString())
                || entity.getUserrole().equals(UserRoleType.歌手.toString())) {
            bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getUsername() + " ", usenameColor,
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            bt_content.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 14),
                    ContextCompat.getDrawable(mContext, R.drawable.big_v)));
        } else {
            bt_content.addPiece(BaseUtils.builderPiece(" " + entity.getUsername(), usenameColor,
                    (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
            //认证
            if (!TextUtils.isEmpty(entity.getAuth_icon())) {
                bt_content.addPiece(BaseUtils.builderPiece(" ", commentColor,
                        (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                bt_content.addPiece(BaseUtils.builderUrlImgPiece(" ", entity.getAuth_icon(),
                        14));
            }
        }
        bt_content.addPiece(BaseUtils.builderPiece(" : ", commentColor,
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        // The content is passed as received, in the message's font color, right after the " : "
        // separator.
        bt_content.addPiece(BaseUtils.builderPiece(entity.getContent(), commentColor,
                (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        bt_content.display();
        setOnClick(bt_content, entity.getUsertoken(), entity.getUserrole());
    }


    /**
     * Can be called before or after rows are bound, since the listeners read this field only when
     * clicked.
     */
    public void setOpenUserDialog(OpenUserDialog mopenUserDialog) {
        openUserDialog = mopenUserDialog;
    }

    /**
     * Rows already on screen keep the badge chosen with the previous value until they are bound
     * again.
     */
    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    /**
     * Receives the clicked sender's token and role string. For a like from another user, the role
     * is the default chosen in initLikeMsg.
     */
    public interface OpenUserDialog {
        void openUserDialog(String token, String usertype);
    }


}
