/*
 * Binds CircleDynamicInfoEntity posts into list rows through the base adapter's multi-item
 * support, picking a layout by item type. Each row first fills the shared header parts: name,
 * relative time, VIP badge, verification or fan badge, avatar and topic. A per-type switch then
 * shows or hides the text, image grid, single image, audio, video and activity views. Four types
 * share one layout and holders are recycled, so each branch sets the visibility of the views it
 * uses. Single images go through setImg, which loads a bitmap asynchronously, sizes a
 * RatioImageView from its aspect ratio and drops stale results by checking a view tag.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleActivityEntity;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.aaNew.interfaces.DynamicClick;
import cn.zenrorio.dudumusic.aaNew.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.aaNew.ui.view.nineGridImageview.ItemImageClickListener;
import cn.zenrorio.dudumusic.aaNew.ui.view.nineGridImageview.NineGridImageView;
import cn.zenrorio.dudumusic.aaNew.ui.view.nineGridImageview.NineGridImageViewAdapter;
import cn.zenrorio.dudumusic.aaNew.utils.ImagesUtils;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.view.FindItemBottomView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rx.android.b.a_2;
import rx.c.c;

/**
 * Rows are chosen by the value of getItemType(). The constructor maps each type to a layout, and
 * the base adapter calls convert for each row it binds.
 */
public class CircleAttentionDynamicAdapter extends BaseMultiItemQuickAdapter<CircleDynamicInfoEntity, BaseViewHolder> {
    //0文字、1图片、2播放音频、3播放视频、4发布带有门店信息的内容
    private DynamicClick attentionDynamicClick;
    private boolean isArtistHomePage;

    /**
     * Types 0, 1, 3 and 4 reuse the image layout and only type 2 gets the song layout. A recycled
     * image-layout holder may therefore arrive still showing views set up for another type.
     */
    public CircleAttentionDynamicAdapter(List<CircleDynamicInfoEntity> data) {
        super(data);

        addItemType(0, R.layout.item_circle_attention_dynamic_img);
        addItemType(1, R.layout.item_circle_attention_dynamic_img);
        addItemType(2, R.layout.item_circle_attention_dynamic_song);
        addItemType(3, R.layout.item_circle_attention_dynamic_img);
        addItemType(4, R.layout.item_circle_attention_dynamic_img);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircleDynamicInfoEntity item) {

        // The creation date is parsed with the pattern yyyy-MM-dd HH:mm into a long, which is
        // handed to TimeUtils.dynamicTime for display. Taps on the share button are reported
        // through the base adapter's child-click callback.
        helper.setText(R.id.name, item.getArtistname())
                .setText(R.id.time, TimeUtils.dynamicTime(TimeUtils.stringToLong(item.getCreatedate(), "yyyy-MM-dd HH:mm")))
                .addOnClickListener(R.id.share)
        ;

        // Only the first VIP entry is looked at. The badge shows when that entry's is_show_vip is
        // 1, and stays hidden for a null or empty list or for any other flag value.
        if (item.getVip() != null && item.getVip().size() > 0 && item.getVip().get(0).getIs_show_vip() == 1) {
            helper.setGone(R.id.user_vip_iv, true);
            ViewUtil.loadImg(mContext, item.getVip().get(0).getIcon(), (ImageView) helper.getView(R.id.user_vip_iv));
        } else {
            helper.setGone(R.id.user_vip_iv, false);
        }


        // Badge priority: an artist role gets the built-in big-V drawable, otherwise an iron-fans
        // icon is loaded into the same view when present, otherwise the view is hidden. A null
        // type falls through to the fan check.
        if (item.getType() != null && item.getType().equals(UserRoleType.艺人.toString())) {
            helper.setGone(R.id.big_v_iv, true).setImageResource(R.id.big_v_iv, R.drawable.icon_circle_dynamic_big_v);
        } else {
            if (item.getIronFans() != null) {
                helper.setGone(R.id.big_v_iv, true);
                ViewUtil.loadImg(mContext, item.getIronFans().getIcon(), (ImageView) helper.getView(R.id.big_v_iv), R.drawable.icon_fans);
            } else {
                helper.setGone(R.id.big_v_iv, false);
            }
        }

        ViewUtil.loadImg(mContext, item.getArtistimage(), (ImageView) helper.getView(R.id.head_portrait), R.drawable.userpic);

        // The topic label is only clickable when it is shown, and its tap goes to the same
        // child-click callback as share.
        if (TextUtils.isEmpty(item.getTopic_name())) {
            helper.setGone(R.id.topic_tv, false);
        } else {
            helper.setGone(R.id.topic_tv, true)
                    .setText(R.id.topic_tv, item.getTopic_name())
                    .addOnClickListener(R.id.topic_tv)
            ;
        }

        switch (item.getItemType()) {
            // The shared layout may be recycled from an image, video or activity row, so every
            // media and activity view is hidden here, leaving only the text and the address.
            case 0:
                //文字
                helper.setText(R.id.dynamic_text, item.getContent())
                        .setGone(R.id.dynamic_text, true)
                        .setGone(R.id.single_dynamic_img, false)
                        .setGone(R.id.dynamic_img, false)
                        .setGone(R.id.play_icon, false)
                        .setGone(R.id.video_time_tv, false)
                        .setGone(R.id.dynamic_activity_name, false)
                        .setGone(R.id.dynamic_activity_time, false)
                        .setGone(R.id.dynamic_activity_address, false)
                ;

                // Null and empty addresses both hide the address line. The same check repeats in
                // cases 1 to 3.
                if (item.getAddress() != null && !item.getAddress().equals("")) {
                    helper.setGone(R.id.adds_text, true)
                            .setText(R.id.adds_text, item.getAddress());
                } else {
                    helper.setGone(R.id.adds_text, false);
                }

                break;
            case 1:
                //图片
                helper.setGone(R.id.play_icon, false)
                        .setGone(R.id.video_time_tv, false)
                        .setGone(R.id.dynamic_activity_name, false)
                        .setGone(R.id.dynamic_activity_time, false)
                        .setGone(R.id.dynamic_activity_address, false)
                ;

                // Two or more images use the nine-grid view, while a single image uses the
                // RatioImageView sized by setImg. The else branch reads index 0, so an image post
                // needs at least one resource.
                if (item.getResource().size() > 1) {
                    helper.setGone(R.id.single_dynamic_img, false);
                    NineGridImageView nineGridImageView = helper.getView(R.id.dynamic_img);
                    nineGridImageView.setVisibility(View.VISIBLE);
                    // A new grid adapter and click listener are attached on every bind, so a
                    // recycled grid always renders and opens the current post's list.
                    nineGridImageView.setAdapter(new NineGridImageViewAdapter<String>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, String s) {
                            ViewUtil.loadImg(mContext, s, imageView, R.drawable.find_banner_default);
                        }
                    });
                    nineGridImageView.setItemImageClickListener(new ItemImageClickListener<String>() {
                        @Override
                        public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                            // Opens the image viewer over the whole list, starting at the index
                            // that was tapped.
                            ViewUtil.OpenBigImg(mContext, list, index, 0);
                        }
                    });
                    nineGridImageView.setImagesData(item.getResource());
                } else {
                    RatioImageView ratioImageView = helper.getView(R.id.single_dynamic_img);
                    helper.setGone(R.id.single_dynamic_img, true)
                            .setGone(R.id.dynamic_img, false);


                    setImg(item.getResource().get(0), ratioImageView);
                }

                if (item.getAddress() != null && !item.getAddress().equals("")) {
                    helper.setGone(R.id.adds_text, true)
                            .setText(R.id.adds_text, item.getAddress());
                } else {
                    helper.setGone(R.id.adds_text, false);
                }

                if (item.getContent() != null && !item.getContent().equals("")) {
                    helper.setGone(R.id.dynamic_text, true)
                            .setText(R.id.dynamic_text, item.getContent());
                } else {
                    helper.setGone(R.id.dynamic_text, false);
                }

                break;
            case 2:
                //音频
                GlideConfig.with(mContext)
                        .error(R.drawable.find_banner_default)
                        .placeholder(R.drawable.find_banner_default)
                        .centerCrop()
                        .load(item.getThumbnail())
                        .into((ImageView) helper.getView(R.id.song_img));

                // Taps on play/pause go to the child-click callback. The adapter itself does not
                // start playback.
                helper.addOnClickListener(R.id.dynamic_song_play_pause);

                if (item.getAddress() != null && !item.getAddress().equals("")) {
                    helper.setGone(R.id.adds_text, true)
                            .setText(R.id.adds_text, item.getAddress());
                } else {
                    helper.setGone(R.id.adds_text, false);
                }

                if (item.getContent() != null && !item.getContent().equals("")) {
                    helper.setGone(R.id.dynamic_text, true)
                            .setText(R.id.dynamic_text, item.getContent());
                } else {
                    helper.setGone(R.id.dynamic_text, false);
                }

                break;
            case 3:
                //视频

                RatioImageView ratioImageView = helper.getView(R.id.single_dynamic_img);

                // For video, the thumbnail rather than a resource drives the single image and its
                // ratio. The grid is hidden and the play icon is shown.
                setImg(item.getThumbnail(), ratioImageView);

                helper.setGone(R.id.single_dynamic_img, true)
                        .setGone(R.id.dynamic_img, false)
                        .setGone(R.id.play_icon, true)
                        .setGone(R.id.dynamic_activity_name, false)
                        .setGone(R.id.dynamic_activity_time, false)
                        .setGone(R.id.dynamic_activity_address, false)
                ;


                //视频时长
                if (TextUtils.isEmpty(item.getPlayTime())) {
                    helper.setGone(R.id.video_time_tv, false);
                } else {
                    helper.setGone(R.id.video_time_tv, true)
                            .setText(R.id.video_time_tv, item.getPlayTime());
                }

                if (item.getAddress() != null && !item.getAddress().equals("")) {
                    helper.setGone(R.id.adds_text, true)
                            .setText(R.id.adds_text, item.getAddress());
                } else {
                    helper.setGone(R.id.adds_text, false);
                }

                if (item.getContent() != null && !item.getContent().equals("")) {
                    helper.setGone(R.id.dynamic_text, true)
                            .setText(R.id.dynamic_text, item.getContent());
                } else {
                    helper.setGone(R.id.dynamic_text, false);
                }

                break;
            case 4:
                //活动
                helper.setGone(R.id.play_icon, false)
                        .setGone(R.id.video_time_tv, false)
                        .setGone(R.id.dynamic_img, false)
                        .setGone(R.id.dynamic_activity_name, true)
                        .setGone(R.id.dynamic_activity_time, true)
                        .setGone(R.id.adds_text, false)
                ;

                // Only the first activity is shown, so an activity post must carry a non-empty
                // activity list.
                final CircleActivityEntity activityEntity = item.getActivity().get(0);

                // With no resources, the image view is hidden entirely rather than showing a
                // placeholder.
                if (item.getResource() != null && item.getResource().size() > 0) {
                    setImg(item.getResource().get(0), (RatioImageView) helper.getView(R.id.single_dynamic_img));
                } else {
                    helper.setGone(R.id.single_dynamic_img, false);
                }


                helper.setText(R.id.dynamic_activity_name, activityEntity.getShopname())
                        .setText(R.id.dynamic_activity_time, activityEntity.getStarttime() + " 开始")
                ;

                // For activities, the address goes into the activity address line instead of
                // adds_text, which was hidden above.
                if (TextUtils.isEmpty(item.getAddress())) {
                    helper.setGone(R.id.dynamic_activity_address, false);
                } else {
                    helper.setGone(R.id.dynamic_activity_address, true)
                            .setText(R.id.dynamic_activity_address, item.getAddress())
                    ;
                }

                if (TextUtils.isEmpty(item.getContent())) {
                    helper.setGone(R.id.dynamic_text, false);
                } else {
                    helper.setGone(R.id.dynamic_text, true)
                            .setText(R.id.dynamic_text, item.getContent());
                }

                break;
            default:
                break;

        }

        // The bottom bar is reconfigured on every bind: non-full mode with the like button
        // visible.
        FindItemBottomView findItemBottomView = helper.getView(R.id.bottom_view);
        findItemBottomView.isFull(false);
        findItemBottomView.isShowLike(true);

        // A cannice value of -1 means not liked and any other value means liked. A favorited value
        // above zero counts as collected.
        findItemBottomView.setLike(item.getCannice() > -1, item.getNicecount());
        findItemBottomView.setCollect(item.getFavorited() > 0, item.getFavorited_count());
        findItemBottomView.setCommentNumber(item.getCommentcount());

        // A fresh listener is attached per bind and reads getAdapterPosition() at tap time. The
        // reported position therefore stays right after rows are inserted or removed above this
        // one.
        findItemBottomView.setOnClick(new FindItemBottomView.FindItemBottomOnClick() {
            @Override
            public void onLike() {
                attentionDynamicClick.like(helper.getAdapterPosition());
            }

            @Override
            public void onCollect() {
                attentionDynamicClick.collect(helper.getAdapterPosition());
            }
        });
    }

    /**
     * This must be set before any like or collect tap, because the bottom-bar callbacks call this
     * listener without a check.
     */
    public void setAttentionDynamicClick(DynamicClick attentionDynamicClick) {
        this.attentionDynamicClick = attentionDynamicClick;
    }


    /**
     * Makes the view visible, records the URL in the view's tag, then loads the bitmap through
     * ImagesUtils and applies the result in the callbacks below.
     */
    private void setImg(final String url, final RatioImageView imgView) {
        imgView.setVisibility(View.VISIBLE);
        // The tag records which URL this view currently wants. Both callbacks compare against it,
        // so a load that finishes after the holder was rebound to another post is dropped instead
        // of overwriting the newer image.
        imgView.setTag(R.id.single_dynamic_img, url);

        ImagesUtils.getInstance().getImgPhoto(mContext, url)
                .observeOn(a_2.a())
                .subscribe(new c<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        if (!TextUtils.equals(url, (String) imgView.getTag(R.id.single_dynamic_img))) {
                            return;
                        }

                        float imgWidth = bitmap.getWidth();
                        float imgHeight = bitmap.getHeight();

                        float imgRatio = imgWidth / imgHeight;

                        // The ratio is clamped into a band. For example, 2000x1000 (2.0) is capped
                        // to 16:9, 600x1000 (0.6) falls below 0.8 and becomes 3:3.75, and
                        // 1000x1000 (1.0) keeps its own 1000:1000.
                        if (imgRatio >= 16f / 9f) {
                            imgView.setWidthRatio(16);
                            imgView.setHeightRatio(9);
                        } else if (imgRatio < 0.8f) {
                            imgView.setWidthRatio(3);
                            imgView.setHeightRatio(3.75f);
                        } else {
                            imgView.setWidthRatio(imgWidth);
                            imgView.setHeightRatio(imgHeight);
                        }

                        imgView.setImageBitmap(bitmap);
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!TextUtils.equals(url, (String) imgView.getTag(R.id.single_dynamic_img))) {
                            return;
                        }
                        // On a failed load, the default banner is shown at 16:9, again only if the
                        // view still belongs to this URL.
                        imgView.setWidthRatio(16);
                        imgView.setHeightRatio(9);
                        imgView.setImageResource(R.drawable.find_banner_default);
                    }
                });
    }

    public void setArtistHomePage(boolean artistHomePage) {
        isArtistHomePage = artistHomePage;
    }
}
