/*
 * Binds a user's homepage posts into one row layout that switches between a nine-image grid, a
 * ratio-sized single image, a video cover and a text-only block, chosen by item type. convert
 * fills the shared header, counters and tags first, then the content switch picks which views are
 * visible. setImg loads single images asynchronously and sizes the view to the bitmap.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.userHomepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.aaNew.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.aaNew.ui.view.nineGridImageview.ItemImageClickListener;
import cn.zenrorio.dudumusic.aaNew.ui.view.nineGridImageview.NineGridImageView;
import cn.zenrorio.dudumusic.aaNew.ui.view.nineGridImageview.NineGridImageViewAdapter;
import cn.zenrorio.dudumusic.aaNew.utils.ImagesUtils;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UserDynamicAdapter extends BaseQuickAdapter<CircleDynamicInfoEntity, BaseViewHolder> {


    public UserDynamicAdapter(@Nullable List<CircleDynamicInfoEntity> data) {
        super(R.layout.item_user_homepage_dynamic, data);
    }

    /**
     * The artist's first image and, for image and video posts, the first resource are read
     * unchecked, so those lists must be non-empty. createdate is parsed with the pattern
     * yyyy-MM-dd HH:mm, formatted by TimeUtils.dynamicTime and shown after a dot. Counts are
     * concatenated into strings so setText does not treat them as resource ids. Like shows as
     * selected when cannice is above -1, and collect when favorited is above 0.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, CircleDynamicInfoEntity entity) {
        //头像
        ViewUtil.loadImg(mContext, entity.getArtist().getImage().get(0), (ImageView) holder.getView(R.id.user_photo_image));
        //名称
        holder.setText(R.id.user_name_tv, entity.getArtistname())
                //动态时间
                .setText(R.id.dynamic_time_tv, "· " + TimeUtils.dynamicTime(TimeUtils.stringToLong(entity.getCreatedate(), "yyyy-MM-dd HH:mm")))
                //评论数
                .setText(R.id.comment_number_tv, "" + entity.getCommentcount())
                //点赞数
                .setText(R.id.like_tv, entity.getNicecount() + "")
                //收藏数
                .setText(R.id.collect_tv, entity.getFavorited_count() + "")
                .addOnClickListener(R.id.like_tv)
                .addOnClickListener(R.id.collect_tv)
                .addOnClickListener(R.id.topic_tv)
                .addOnClickListener(R.id.share_iv)
                .addOnClickListener(R.id.more);

        //设置是否点赞
        holder.getView(R.id.like_tv).setSelected(entity.getCannice() > -1);

        //设置是否收藏
        holder.getView(R.id.collect_tv).setSelected(entity.getFavorited() > 0);

        //处理vip
        if (entity.getVip() != null && entity.getVip().size() > 0 && entity.getVip().get(0).getIs_show_vip() == 1) {
            // The VIP icon is visible only when the first vip entry has is_show_vip 1. Otherwise
            // it is hidden, so a recycled row drops the previous icon.
            holder.setGone(R.id.user_vip_iv, true);
            ViewUtil.loadImg(mContext, entity.getVip().get(0).getIcon(), (ImageView) holder.getView(R.id.user_vip_iv));
        } else {
            holder.setGone(R.id.user_vip_iv, false);
        }

        //处理认证
        if (entity.getType().equals(UserRoleType.艺人.toString())) {
            // Here the post's type is compared, not a userrole, and only UserRoleType.艺人 gets the
            // fixed badge. The name colour is left unchanged.
            holder.setGone(R.id.user_tag_iv, true)
                    .setImageResource(R.id.user_tag_iv,R.drawable.icon_circle_dynamic_big_v);
        } else {
            //处理粉丝标签
            if (entity.getIronFans() != null) {
                // Otherwise the iron-fans icon fills the same tag view, with icon_fans as
                // fallback. Without iron-fans data the tag is hidden.
                holder.setGone(R.id.user_tag_iv, true);
                ViewUtil.loadImg(mContext, entity.getIronFans().getIcon(),
                        (ImageView) holder.getView(R.id.user_tag_iv), R.drawable.icon_fans);
            } else {
                holder.setGone(R.id.user_tag_iv, false);
            }
        }

        //话题名字
        if (TextUtils.isEmpty(entity.getTopic_name())) {
            // A null or empty topic name hides the topic label; otherwise the label shows the
            // name.
            holder.setGone(R.id.topic_tv, false);

        } else {
            holder.setGone(R.id.topic_tv, true)
                    .setText(R.id.topic_tv, entity.getTopic_name())
                    .addOnClickListener(R.id.topic_tv);
        }


        //*****************************************************
        //--------------处理动态内容----------------
        switch (entity.getItemType()) {
            //图片动态
            case 1:
                // An image post with no text still shows "发布了一组图片", so the content line is never
                // blank.
                if (entity.getContent() == null || entity.getContent().equals("")) {
                    holder.setText(R.id.dynamic_content_tv, "发布了一组图片")
                            .setGone(R.id.dynamic_content_tv, true);
                } else {
                    holder.setText(R.id.dynamic_content_tv, entity.getContent())
                            .setGone(R.id.dynamic_content_tv, true);
                }

                // More than one resource uses the nine-grid view and hides the single-image
                // layout, play icon, duration label and text-only block. A single resource goes
                // through setImg instead.
                if (entity.getResource().size() > 1) {
                    holder.setGone(R.id.dynamic_single_img_layout, false)
                            .setGone(R.id.dynamic_img, true)
                            .setGone(R.id.pure_text_layout,false)
                            .setGone(R.id.dynamic_content_tv,true)
                            .setGone(R.id.video_player_img,false)
                            .setGone(R.id.dynamic_video_time_tv,false);
                    NineGridImageView gv = holder.getView(R.id.dynamic_img);
                    //设置布局
                    gv.setVisibility(View.VISIBLE);
                    // A new grid adapter and click listener are attached on every bind. Each image
                    // loads with the banner drawable as placeholder, and a tap opens the whole URL
                    // list at the tapped index.
                    gv.setAdapter(new NineGridImageViewAdapter<String>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, String s) {
                            ViewUtil.loadImg(mContext, s, imageView, R.drawable.find_banner_default);
                        }
                    });

                    gv.setItemImageClickListener(new ItemImageClickListener<String>() {
                        @Override
                        public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                            ViewUtil.OpenBigImg(mContext, list, index, 0);
                        }
                    });
                    gv.setImagesData(entity.getResource());

                } else {
                    holder.setGone(R.id.dynamic_single_img_layout, true)
                            .setGone(R.id.dynamic_img, false)
                            .setGone(R.id.video_player_img,false)
                            .setGone(R.id.pure_text_layout,false)
                            .setGone(R.id.dynamic_content_tv,true)
                            .setGone(R.id.dynamic_video_time_tv,false);

                    RatioImageView imgView = holder.getView(R.id.single_dynamic_img);

                    // The single image's shape follows its bitmap's aspect ratio, worked out in
                    // setImg.
                    setImg(entity.getResource().get(0), imgView);
                }


                break;

            //视频动态
            case 3:
                // Video posts reuse the single-image layout as the cover, with the play icon and
                // duration label made visible.
                holder.setGone(R.id.dynamic_single_img_layout, true)
                        .setGone(R.id.dynamic_img, false)
                        .setGone(R.id.pure_text_layout,false)
                        .setGone(R.id.dynamic_content_tv,true)
                        .setGone(R.id.video_player_img,true)
                        .setGone(R.id.dynamic_video_time_tv,true);

                if (entity.getResource_list() != null && entity.getResource_list().size() > 0) {
                    // The duration string is parsed as seconds and scaled to milliseconds: "12.5"
                    // becomes 12500. A non-numeric string makes parseDouble throw
                    // NumberFormatException.
                    int time = (int) (Double.parseDouble(entity.getResource_list().get(0).getDuration()) * 1000);
                    holder.setText(R.id.dynamic_video_time_tv, TimeUtils.getTime(time));
                }

                setImg(entity.getResource().get(0), (RatioImageView) holder.getView(R.id.single_dynamic_img));

                // Empty text falls back to "发布了一段视频".
                if (entity.getContent() == null || entity.getContent().equals("")) {
                    holder.setText(R.id.dynamic_content_tv, "发布了一段视频");
                } else {
                    holder.setText(R.id.dynamic_content_tv, entity.getContent());
                }
                break;

            // Every other item type is shown as text only. The content and artist name go into the
            // text block, and the shared content line is hidden.
            default:
                holder.setGone(R.id.dynamic_single_img_layout, false)
                        .setGone(R.id.pure_text_layout,true)
                        .setGone(R.id.dynamic_content_tv,false)
                        .setGone(R.id.dynamic_img,false)
                        .setGone(R.id.video_player_img,false)
                        .setGone(R.id.dynamic_video_time_tv,false);
                holder.setText(R.id.content_tv, entity.getContent()).setText(R.id.content_name,entity.getArtistname());
                break;
        }

        //---------动态内容结束--------//

    }

    //按图片宽高比设置显示比例
    private void setImg(String url, RatioImageView imgView) {
        // The pending load for this view is kept in a tag keyed by single_dynamic_img.
        // Unsubscribing it first stops a slow load started for a recycled row's earlier post from
        // landing on the new one.
        Object previous = imgView.getTag(R.id.single_dynamic_img);
        if (previous instanceof Subscription) {
            ((Subscription) previous).unsubscribe();
        }
        // Bitmap results are observed on the Android main thread, where view changes must be made.
        Subscription subscription = ImagesUtils.getInstance().getImgPhoto(mContext, url).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                float width = bitmap.getWidth();
                float height = bitmap.getHeight();

                // The ratio is clamped to a band. 1920x1080 (1.78) and 3000x1000 (3.0) both give
                // 16:9. 600x1000 (0.6) gives 3 to 3.75, which is 4:5. 1000x1200 (0.83) keeps its
                // own 1000:1200.
                float scale = width / height;
                if (scale >= 16.0f / 9.0f) {
                    imgView.setWidthRatio(16.0f);
                    imgView.setHeightRatio(9.0f);
                } else if (scale < 0.8f) {
                    imgView.setWidthRatio(3.0f);
                    imgView.setHeightRatio(3 / 0.8f);
                } else {
                    imgView.setWidthRatio(width);
                    imgView.setHeightRatio(height);
                }


                imgView.setImageBitmap(bitmap);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // If loading fails, the view falls back to 16:9 and shows the default banner
                // drawable.
                imgView.setWidthRatio(16.0f);
                imgView.setHeightRatio(9.0f);
                imgView.setImageResource(R.drawable.find_banner_default);
            }
        });
        // The subscription is stored so the next setImg call on this view can cancel it.
        imgView.setTag(R.id.single_dynamic_img, subscription);
    }
}
