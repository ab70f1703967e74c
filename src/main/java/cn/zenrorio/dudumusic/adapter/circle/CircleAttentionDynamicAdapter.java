/*
 * Binds circle dynamic posts into a multi-type list: text, image, video and activity posts share
 * one layout, and song posts use their own. Each bind fills the header that every type shares
 * (author, relative time, VIP and badge icons, avatar, topic). A switch on the item type then
 * shows the views that type needs and hides the rest, and the bottom bar is set last. Single
 * pictures go through setImg, which sizes the view to the bitmap's shape when it arrives. Like and
 * collect taps go to the DynamicClick listener; share, topic and song play taps use the base
 * adapter's child-click mechanism.
 */
package cn.zenrorio.dudumusic.adapter.circle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.circle.CircleActivityEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.interfaces.DynamicClick;
import cn.zenrorio.dudumusic.ui.view.FindItemBottomView;
import cn.zenrorio.dudumusic.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.ui.view.nineGridImageview.ItemImageClickListener;
import cn.zenrorio.dudumusic.ui.view.nineGridImageview.NineGridImageView;
import cn.zenrorio.dudumusic.ui.view.nineGridImageview.NineGridImageViewAdapter;
import cn.zenrorio.dudumusic.util.ImagesUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 关注动态adapter
 */
public class CircleAttentionDynamicAdapter extends BaseMultiItemQuickAdapter<CircleDynamicInfoEntity, BaseViewHolder> {

    /**
     * Receives like and collect taps from the bottom bar of every row, with the index of the post
     * in the data list.
     */
    private DynamicClick attentionDynamicClick;

    /**
     * The item type comes from each entity's getItemType. Types 0, 1, 3 and 4 inflate the same
     * layout, so one recycled view can carry any of those posts, which is why every case below
     * resets the views the other cases may have shown.
     */
    public CircleAttentionDynamicAdapter(List<CircleDynamicInfoEntity> data) {
        super(data);
        addItemType(0, R.layout.item_circle_attention_dynamic_img);//文字
        addItemType(1, R.layout.item_circle_attention_dynamic_img);//多图
        addItemType(2, R.layout.item_circle_attention_dynamic_song);//歌曲
        addItemType(3, R.layout.item_circle_attention_dynamic_img);//视频
        addItemType(4, R.layout.item_circle_attention_dynamic_img);//活动
    }

    private boolean isArtistHomePage;

    public void setArtistHomePage(boolean artistHomePage) {
        isArtistHomePage = artistHomePage;
    }

    public void setAttentionDynamicClick(DynamicClick attentionDynamicClick) {
        this.attentionDynamicClick = attentionDynamicClick;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircleDynamicInfoEntity item) {
        // createdate must match the pattern yyyy-MM-dd HH:mm, and the parsed value is handed to
        // TimeUtils.dynamicTime for the displayed text. The share control is only registered, so
        // its taps reach the base adapter's child-click listener.
        helper.setText(R.id.name, item.getArtistname())
                .setText(R.id.time, TimeUtils.dynamicTime(TimeUtils.stringToLong(item.getCreatedate(), "yyyy-MM-dd HH:mm")))
                .addOnClickListener(R.id.share);

        // Only the first VIP entry counts: the icon is shown when that entry's is_show_vip equals
        // 1, and hidden for a null list, an empty list or any other flag value.
        if (item.getVip() != null && item.getVip().size() > 0 && item.getVip().get(0).getIs_show_vip() == 1) {
            helper.setGone(R.id.user_vip_iv, true);
            ViewUtil.loadImg(mContext, item.getVip().get(0).getIcon(), helper.getView(R.id.user_vip_iv));
        } else {
            helper.setGone(R.id.user_vip_iv, false);
        }

        // An artist author takes precedence and gets the fixed big-V drawable. Otherwise an
        // iron-fans record supplies a remote icon, with icon_fans passed as the default, and with
        // neither the badge is hidden.
        if (item.getType() != null && item.getType().equals(UserRoleType.艺人.toString())) {
            helper.setGone(R.id.big_v_iv, true)
                    .setImageResource(R.id.big_v_iv, R.drawable.icon_circle_dynamic_big_v);
        } else if (item.getIronFans() != null) {
            helper.setGone(R.id.big_v_iv, true);
            ViewUtil.loadImg(mContext, item.getIronFans().getIcon(), helper.getView(R.id.big_v_iv), R.drawable.icon_fans);
        } else {
            helper.setGone(R.id.big_v_iv, false);
        }
        // Song rows leave the private tag alone; all other types set its visibility from
        // isIs_private.
        if (item.getItemType() != 2) {
            helper.setGone(R.id.dynamic_private_iv, item.isIs_private());//是否显示隐私标签
        }
        //头像
        ViewUtil.loadImg(mContext, item.getArtistimage(), helper.getView(R.id.head_portrait), R.drawable.userpic);

        //话题
        if (TextUtils.isEmpty(item.getTopic_name())) {
            helper.setGone(R.id.topic_tv, false);
        } else {
            helper.setGone(R.id.topic_tv, true)
                    .setText(R.id.topic_tv, item.getTopic_name())
                    .addOnClickListener(R.id.topic_tv);
        }
        switch (item.getItemType()) {
            case 0://文字
                // A text post hides every media and activity view, so nothing from a previous
                // image, video or activity post on the same recycled row shows through.
                helper.setText(R.id.dynamic_text, item.getContent())//动态文字
                        .setGone(R.id.dynamic_text, true)
                        .setGone(R.id.single_dynamic_img, false)//单图显示
                        .setGone(R.id.dynamic_img, false)//多图显示
                        .setGone(R.id.play_icon, false)//视频播放暂停
                        .setGone(R.id.video_time_tv, false)//视频时长
                        .setGone(R.id.dynamic_activity_name, false)//活动名称
                        .setGone(R.id.dynamic_activity_time, false)//活动时间
                        .setGone(R.id.dynamic_activity_address, false);//活动地址
                // Null and empty addresses both hide the address line. The same check repeats in
                // cases 1 to 3, and case 4 uses TextUtils.isEmpty to the same effect.
                if (item.getAddress() == null || item.getAddress().equals("")) {
                    helper.setGone(R.id.adds_text, false);
                } else {
                    helper.setGone(R.id.adds_text, true).setText(R.id.adds_text, item.getAddress());
                }
                break;
            case 1://图片
                helper.setGone(R.id.play_icon, false)//视频播放暂停
                        .setGone(R.id.video_time_tv, false)//视频时长
                        .setGone(R.id.dynamic_activity_name, false)//活动名称
                        .setGone(R.id.dynamic_activity_time, false)//活动时间
                        .setGone(R.id.dynamic_activity_address, false);//活动地址
                // More than one resource URL uses the nine-grid, and exactly one uses the single
                // ratio image. The resource list must be non-null, and the single-image branch
                // reads index 0, so an empty list throws.
                if (item.getResource().size() > 1) {//多张图片
                    helper.setGone(R.id.single_dynamic_img, false);
                    NineGridImageView nineGridImageView = helper.getView(R.id.dynamic_img);
                    nineGridImageView.setVisibility(View.VISIBLE);
                    // A fresh grid adapter is attached on every bind; it loads each URL into its
                    // cell with find_banner_default passed as the default image.
                    nineGridImageView.setAdapter(new NineGridImageViewAdapter<String>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, String s) {
                            ViewUtil.loadImg(mContext, s, imageView, R.drawable.find_banner_default);
                        }
                    });

                    nineGridImageView.setItemImageClickListener(new ItemImageClickListener<String>() {
                        @Override
                        public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                            // Opens the full-size viewer on the whole URL list, starting at the
                            // tapped index.
                            ViewUtil.OpenBigImg(mContext, list, index, 0);
                        }
                    });
                    nineGridImageView.setImagesData(item.getResource());
                } else {//单张图片
                    RatioImageView ratioImageView = helper.getView(R.id.single_dynamic_img);
                    helper.setGone(R.id.single_dynamic_img, true)
                            .setGone(R.id.dynamic_img, false);
                    setImg(item.getResource().get(0), ratioImageView);
                }
                if (item.getAddress() == null || item.getAddress().equals("")) {
                    helper.setGone(R.id.adds_text, false);
                } else {
                    helper.setGone(R.id.adds_text, true).setText(R.id.adds_text, item.getAddress());
                }
                if (item.getContent() == null || item.getContent().equals("")) {
                    helper.setGone(R.id.dynamic_text, false);
                } else {
                    helper.setGone(R.id.dynamic_text, true).setText(R.id.dynamic_text, item.getContent());
                }
                break;
            case 2://歌曲
                GlideConfig.with(mContext)
                        .error(R.drawable.find_banner_default)//请求失败时显示的图形
                        .placeholder(R.drawable.find_banner_default)//请求成功前显示的图片
                        .centerCrop()
                        .load(item.getThumbnail())
                        .into((ImageView) helper.getView(R.id.song_img));
                // Play and pause taps on the song are only registered here and are handled by the
                // base adapter's child-click listener.
                helper.addOnClickListener(R.id.dynamic_song_play_pause);
                if (item.getAddress() == null || item.getAddress().equals("")) {
                    helper.setGone(R.id.adds_text, false);
                } else {
                    helper.setGone(R.id.adds_text, true).setText(R.id.adds_text, item.getAddress());
                }
                if (item.getContent() == null || item.getContent().equals("")) {
                    helper.setGone(R.id.dynamic_text, false);
                } else {
                    helper.setGone(R.id.dynamic_text, true).setText(R.id.dynamic_text, item.getContent());
                }
                break;
            case 3://视频
                // A video post shows its thumbnail in the single image view with the play icon
                // over it; the nine-grid and activity views are hidden.
                RatioImageView singleDynamicImg = helper.getView(R.id.single_dynamic_img);
                setImg(item.getThumbnail(), singleDynamicImg);
                helper.setGone(R.id.single_dynamic_img, true)
                        .setGone(R.id.dynamic_img, false)
                        .setGone(R.id.play_icon, true)
                        .setGone(R.id.dynamic_activity_name, false)//活动名称
                        .setGone(R.id.dynamic_activity_time, false)//活动时间
                        .setGone(R.id.dynamic_activity_address, false);//活动地址
                // The duration label appears only when playTime is non-null and non-empty.
                if (!TextUtils.isEmpty(item.getPlayTime())) {
                    helper.setGone(R.id.video_time_tv, true)
                            .setText(R.id.video_time_tv, item.getPlayTime());
                } else {
                    helper.setGone(R.id.video_time_tv, false);
                }
                if (item.getAddress() == null || item.getAddress().equals("")) {
                    helper.setGone(R.id.adds_text, false);
                } else {
                    helper.setGone(R.id.adds_text, true).setText(R.id.adds_text, item.getAddress());
                }
                if (item.getContent() == null || item.getContent().equals("")) {
                    helper.setGone(R.id.dynamic_text, false);
                } else {
                    helper.setGone(R.id.dynamic_text, true).setText(R.id.dynamic_text, item.getContent());
                }
                break;
            case 4://活动
                // An activity post hides adds_text and puts the address in the activity address
                // line instead.
                helper.setGone(R.id.play_icon, false)//视频播放暂停
                        .setGone(R.id.video_time_tv, false)//视频时长
                        .setGone(R.id.dynamic_img, false)//多图显示
                        .setGone(R.id.dynamic_activity_name, true)//活动名称
                        .setGone(R.id.dynamic_activity_time, true)//活动时间
                        .setGone(R.id.adds_text, false);
                // Only the first activity entry is used, so the activity list must be non-null and
                // non-empty or this line throws.
                CircleActivityEntity circle = item.getActivity().get(0);
                // The first resource URL, if any, becomes the cover through setImg, which also
                // makes the view visible; with no resources the cover is hidden.
                if (item.getResource() != null && item.getResource().size() > 0) {
                    RatioImageView ratioImageView = helper.getView(R.id.single_dynamic_img);
                    setImg(item.getResource().get(0), ratioImageView);
                } else {
                    helper.setGone(R.id.single_dynamic_img, false);
                }
                // The start time string is shown unchanged with the suffix " 开始" appended.
                helper.setText(R.id.dynamic_activity_name, circle.getShopname())//活动名称
                        .setText(R.id.dynamic_activity_time, circle.getStarttime() + " 开始");//活动时间

                if (TextUtils.isEmpty(item.getAddress())) {
                    helper.setGone(R.id.dynamic_activity_address, false);
                } else {
                    helper.setGone(R.id.dynamic_activity_address, true)
                            .setText(R.id.dynamic_activity_address, item.getAddress());//活动地址
                }

                if (TextUtils.isEmpty(item.getContent())) {
                    helper.setGone(R.id.dynamic_text, false);
                } else {
                    helper.setGone(R.id.dynamic_text, true).setText(R.id.dynamic_text, item.getContent());
                }
                break;
        }
        // The bottom bar is set up the same way for every type, with isFull false and the like
        // control enabled.
        FindItemBottomView findItemBottomView = helper.getView(R.id.bottom_view);
        findItemBottomView.isFull(false);
        findItemBottomView.isShowLike(true);

        // A cannice above -1 marks the post as liked, so -1 is the not-liked value, and favorited
        // above 0 marks it as collected. For example, cannice 0 with nicecount 12 calls
        // setLike(true, 12).
        findItemBottomView.setLike(item.getCannice() > -1, item.getNicecount());
        findItemBottomView.setCollect(item.getFavorited() > 0, item.getFavorited_count());
        findItemBottomView.setCommentNumber(item.getCommentcount());

        findItemBottomView.setOnClick(new FindItemBottomView.FindItemBottomOnClick() {
            @Override
            public void onLike() {
                // The position is read at click time, so it reflects inserts or removals made
                // after binding, less the header rows, so it indexes the data list.
                // setAttentionDynamicClick must be called before any like or collect tap, because
                // the listener is used without a null check.
                attentionDynamicClick.like(helper.getAdapterPosition() - getHeaderLayoutCount());
            }

            @Override
            public void onCollect() {
                attentionDynamicClick.collect(helper.getAdapterPosition() - getHeaderLayoutCount());
            }
        });
    }

    /**
     * Shows the view at once and tags it with the requested URL under the single_dynamic_img key
     * before loading. Both callbacks run on the main thread and first compare that tag with their
     * own URL. When a recycled view has since been given another URL, a late result for the old
     * one is dropped instead of overwriting the newer image.
     */
    private void setImg(String url, RatioImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setTag(R.id.single_dynamic_img, url);
        ImagesUtils.getInstance().getImgPhoto(mContext, url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> {
                            if (!TextUtils.equals(url, (String) imageView.getTag(R.id.single_dynamic_img))) {
                                return;
                            }
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();

                            // The view's ratio comes from the bitmap's width over height. A value
                            // of at least 16/9 becomes 16:9, a value below 0.8 becomes 3:3.75
                            // (itself 0.8), and anything between keeps the bitmap's own
                            // proportions. For example, 2000x1000 gives 2.0 and becomes 16:9,
                            // 600x1000 gives 0.6 and becomes 3:3.75, and 1200x1000 gives 1.2 and
                            // stays 1200:1000.
                            float ratio = width / (float) height;
                            if (ratio >= 16 / 9f) {
                                //16：9 的样式显示
                                imageView.setWidthRatio(16);
                                imageView.setHeightRatio(9);
                            } else if (ratio < 0.8f) {
                                //3：3.75 的样式显示
                                imageView.setWidthRatio(3);
                                imageView.setHeightRatio(3.75f);
                            } else {
                                imageView.setWidthRatio(width);
                                imageView.setHeightRatio(height);
                            }
                            imageView.setImageBitmap(bitmap);
                        },
                        t -> {
                            // A failed load for the still-current URL falls back to a 16:9 box
                            // showing find_banner_default.
                            if (!TextUtils.equals(url, (String) imageView.getTag(R.id.single_dynamic_img))) {
                                return;
                            }
                            imageView.setWidthRatio(16);
                            imageView.setHeightRatio(9);
                            imageView.setImageResource(R.drawable.find_banner_default);
                        }
                );
    }
}
