/*
 * Binds a user's dynamic posts into item_user_homepage_dynamic rows, covering the author avatar,
 * name, relative post time, counts, badges and one of three media layouts chosen by item type.
 * Type 3 shows a video image with its duration, type 1 shows a nine-grid or a single image with a
 * clamped aspect ratio, and any other type shows a text-only block. Single images go through
 * setImg, which loads the bitmap asynchronously, sizes the RatioImageView from it and keeps the
 * subscription on the view so a rebind can cancel it. Taps on like, collect, topic, share and more
 * go to the adapter's child-click listener.
 */
package cn.zenrorio.dudumusic.adapter.userHomepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.ui.view.nineGridImageview.ItemImageClickListener;
import cn.zenrorio.dudumusic.ui.view.nineGridImageview.NineGridImageView;
import cn.zenrorio.dudumusic.ui.view.nineGridImageview.NineGridImageViewAdapter;
import cn.zenrorio.dudumusic.util.ImagesUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

public class UserDynamicAdapter extends BaseQuickAdapter<CircleDynamicInfoEntity, BaseViewHolder> {


    public UserDynamicAdapter(@Nullable List<CircleDynamicInfoEntity> data) {
        super(R.layout.item_user_homepage_dynamic, data);
    }

    /**
     * Loads url through ImagesUtils and clamps the view's aspect ratio between 0.8 and 16:9 before
     * showing the bitmap. On failure it shows the banner placeholder at 16:9.
     */
    private void setImg(String url, RatioImageView imageView) {
        // Results are observed on the main thread because view setters must run on the UI thread.
        // A load still running for the view's previous item is cancelled first.
        Object previous = imageView.getTag(R.id.single_dynamic_img);
        if (previous instanceof Disposable) {
            ((Disposable) previous).dispose();
        }
        Disposable disposable = ImagesUtils.getInstance().getImgPhoto(mContext, url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        float imgWidth = bitmap.getWidth();
                        float imgHeight = bitmap.getHeight();
                        // Width over height decides the shape, so 1920x1080 gives about 1.78 and
                        // 1000x1000 gives 1.0.
                        float ratio = imgWidth / imgHeight;
                        // The 9.0f forces float division, since 16/9 in integers would be 1. At or
                        // above 16:9 the view is capped at 16:9, so 3000x1000 (ratio 3) gets 16:9.
                        if (ratio >= 16 / 9.0f) {
                            imageView.setWidthRatio(16);
                            imageView.setHeightRatio(9);
                        } else if (ratio < 0.8f) {
                            imageView.setWidthRatio(3);
                            imageView.setHeightRatio(3.75f);
                        } else {
                            imageView.setWidthRatio(imgWidth);
                            imageView.setHeightRatio(imgHeight);
                        }
                        imageView.setImageBitmap(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        imageView.setWidthRatio(16);
                        imageView.setHeightRatio(9);
                        imageView.setImageResource(R.drawable.find_banner_default);
                    }
                });
        // Keeping the subscription under this tag key is what lets the next setImg call on the
        // same reused view find and dispose it.
        imageView.setTag(R.id.single_dynamic_img, disposable);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircleDynamicInfoEntity item) {

        // The avatar is the first image of the nested artist entity.
        ViewUtil.loadImg(mContext, item.getArtist().getImage().get(0), (ImageView) helper.getView(R.id.user_photo_image));
        helper.setText(R.id.user_name_tv, item.getArtistname())
                .setText(R.id.dynamic_time_tv, "· " + TimeUtils.dynamicTime(TimeUtils.stringToLong(item.getCreatedate(), "yyyy-MM-dd HH:mm")))
                .setText(R.id.comment_number_tv, "" + item.getCommentcount())
                .setText(R.id.like_tv, "" + item.getNicecount())
                .setText(R.id.collect_tv, "" + item.getFavorited_count())
                .addOnClickListener(R.id.like_tv)
                .addOnClickListener(R.id.collect_tv)
                .addOnClickListener(R.id.topic_tv)
                .addOnClickListener(R.id.share_iv)
                .addOnClickListener(R.id.more);

        // Like is selected whenever getCannice() is above -1, so a value of 0 selects it. Collect
        // is selected only when getFavorited() is positive.
        helper.getView(R.id.like_tv).setSelected(item.getCannice() > -1 ? true : false);
        helper.getView(R.id.collect_tv).setSelected(item.getFavorited() > 0 ? true : false);

        // The VIP badge follows the same rule as the user lists: a non-null, non-empty list whose
        // first entry has is_show_vip equal to 1.
        if (item.getVip()!=null&&item.getVip().size()>0&&item.getVip().get(0).getIs_show_vip()==1){
            helper.setGone(R.id.user_vip_iv,true);
            ViewUtil.loadImg(mContext,item.getVip().get(0).getIcon(), (ImageView) helper.getView(R.id.user_vip_iv));
        }else {
            helper.setGone(R.id.user_vip_iv,false);
        }

        // Only a type equal to UserRoleType.艺人 gets the big-V tag. Other types get the iron-fans
        // icon with R.drawable.icon_fans as fallback, or no tag at all.
        if (item.getType().equals(UserRoleType.艺人.toString())) {
            helper.setGone(R.id.user_tag_iv, true)
                    .setImageResource(R.id.user_tag_iv, R.drawable.icon_circle_dynamic_big_v);
        } else {
            if (item.getIronFans() != null) {
                helper.setGone(R.id.user_tag_iv, true);
                ViewUtil.loadImg(mContext, item.getIronFans().getIcon(), (ImageView) helper.getView(R.id.user_tag_iv), R.drawable.icon_fans);
            } else {
                helper.setGone(R.id.user_tag_iv, false);
            }
        }

        // The topic label is hidden when the topic name is null or empty.
        if (TextUtils.isEmpty(item.getTopic_name())) {
            helper.setGone(R.id.topic_tv, false);
        } else {
            helper.setGone(R.id.topic_tv, true)
                    .setText(R.id.topic_tv, item.getTopic_name())
                    .addOnClickListener(R.id.topic_tv);
        }


        // Every branch sets visibility for all six media views. That way a reused row switching
        // from video to plain text, for example, hides the earlier layout.
        switch (item.getItemType()) {
            // video
            case 3:
                helper.setGone(R.id.dynamic_single_img_layout, true)
                        .setGone(R.id.dynamic_img, false)
                        .setGone(R.id.pure_text_layout, false)
                        .setGone(R.id.dynamic_content_tv, true)
                        .setGone(R.id.video_player_img, true)
                        .setGone(R.id.dynamic_video_time_tv, true);

                if (item.getResource_list() != null && item.getResource_list().size() > 0) {
                    // The duration string is multiplied by 1000 and truncated to int, so "12.5"
                    // becomes 12500 for TimeUtils.getTime. When the list is null or empty, the
                    // label keeps its earlier text.
                    helper.setText(R.id.dynamic_video_time_tv, TimeUtils.getTime((int) (Double.parseDouble(item.getResource_list().get(0).getDuration()) * 1000)));
                }

                // The first resource URL is loaded as the single image of a video row.
                setImg(item.getResource().get(0), helper.getView(R.id.single_dynamic_img));
                // Null or empty content falls back to the fixed caption "发布了一段视频".
                if (item.getContent() != null && !item.getContent().equals("")) {
                    helper.setText(R.id.dynamic_content_tv, item.getContent());
                } else {
                    helper.setText(R.id.dynamic_content_tv, "发布了一段视频");
                }
                break;
            // text with images
            case 1:
                if (item.getContent() != null && !item.getContent().equals("")) {
                    helper.setText(R.id.dynamic_content_tv, item.getContent())
                            .setGone(R.id.dynamic_content_tv, true);
                } else {
                    helper.setText(R.id.dynamic_content_tv, "发布了一组图片")
                            .setGone(R.id.dynamic_content_tv, true);
                }

                // More than one resource uses the nine-grid, and exactly one uses the single ratio
                // image.
                if (item.getResource().size() > 1) {
                    helper.setGone(R.id.dynamic_single_img_layout, false)
                            .setGone(R.id.dynamic_img, true)
                            .setGone(R.id.pure_text_layout, false)
                            .setGone(R.id.dynamic_content_tv, true)
                            .setGone(R.id.video_player_img, false)
                            .setGone(R.id.dynamic_video_time_tv, false);
                    NineGridImageView<String> nineGridImageView = helper.getView(R.id.dynamic_img);
                    nineGridImageView.setVisibility(View.VISIBLE);
                    // A new adapter and click listener are set on each bind, so the grid shows and
                    // opens the current item's images. Tapping image i opens the full list at
                    // index i through ViewUtil.OpenBigImg.
                    nineGridImageView.setAdapter(new NineGridImageViewAdapter<String>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, String s) {
                            ViewUtil.loadImg(mContext, s, imageView, R.drawable.find_banner_default);
                        }
                    });
                    nineGridImageView.setItemImageClickListener(new ItemImageClickListener<String>() {
                        @Override
                        public void onItemImageClick(Context context, ImageView imageView, int i, List<String> list) {
                            ViewUtil.OpenBigImg(mContext, list, i, 0);
                        }
                    });
                    nineGridImageView.setImagesData(item.getResource());


                } else {
                    helper.setGone(R.id.dynamic_single_img_layout, true)
                            .setGone(R.id.dynamic_img, false)
                            .setGone(R.id.video_player_img, false)
                            .setGone(R.id.pure_text_layout, false)
                            .setGone(R.id.dynamic_content_tv, true)
                            .setGone(R.id.dynamic_video_time_tv, false);
                    RatioImageView img = helper.getView(R.id.single_dynamic_img);
                    setImg(item.getResource().get(0), img);
                }
                break;
            // plain text
            default:
                // Plain-text rows hide all media and the main content line, and fill the pure-text
                // block with the content and the author name instead.
                helper.setGone(R.id.dynamic_single_img_layout, false)
                        .setGone(R.id.pure_text_layout, true)
                        .setGone(R.id.dynamic_content_tv, false)
                        .setGone(R.id.dynamic_img, false)
                        .setGone(R.id.video_player_img, false)
                        .setGone(R.id.dynamic_video_time_tv, false);

                helper.setText(R.id.content_tv, item.getContent())
                        .setText(R.id.content_name, item.getArtistname());
                break;
        }


    }
}
