/*
 * Binds circle feed entries to a multi-type list. Each entry is either a live-show advert card or
 * a user post. The constructor maps item types 0 to 5 onto layouts, with types 1 to 3 sharing one
 * layout. In convert, type 5 fills the advert with a row of artist tiles sized to fit. Every other
 * type first fills a shared header (avatar, name, badge, topic, like count and state) and then a
 * type-specific body. Image posts go through setImg, which loads the first resource bitmap
 * asynchronously and shapes the RatioImageView to the bitmap's proportions.
 */
package cn.zenrorio.dudumusic.adapter.circle;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.entity.circle.LiveAdvertisingEntity;
import cn.zenrorio.dudumusic.entity.live.LiveRewardArtistInfoEntity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.FlowLayout;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ImagesUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class CircleDynamicAdapter extends BaseMultiItemQuickAdapter<CircleDynamicInfoEntity, BaseViewHolder> {
    /**
     * The value each entity returns from getItemType selects the layout inflated for it. The
     * layout item_circle_dynamic serves picture, video and single-video posts, so convert must set
     * or hide the duration label for each of those types.
     */
    public CircleDynamicAdapter(List<CircleDynamicInfoEntity> data) {
        super(data);
        addItemType(0, R.layout.item_circle_dynamic_content);
        addItemType(1, R.layout.item_circle_dynamic);
        addItemType(2, R.layout.item_circle_dynamic);
        addItemType(3, R.layout.item_circle_dynamic);
        addItemType(4, R.layout.item_circle_dynamic_activity);
        addItemType(5, R.layout.item_circle_dynamic_show);
    }

    private void setImg(String url, RatioImageView imgView) {
        // Holders are recycled, so the tag records which URL this view should show now. The
        // callbacks below compare against it so that a late result for an earlier item cannot
        // overwrite the current one.
        imgView.setTag(R.id.dynamic_img, url);
        ImagesUtils.getInstance().getImgPhoto(mContext, url)
                .observeOn(AndroidSchedulers.mainThread())//指定在主线程
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        // Drops the bitmap if the view has since been rebound to a different URL.
                        if (!TextUtils.equals(url, (String) imgView.getTag(R.id.dynamic_img))) {
                            return;
                        }
                        float bitmapWidth = bitmap.getWidth();
                        float bitmapHeight = bitmap.getHeight();
                        // Worked examples of the width-to-height ratio: 1200x800 gives 1.5, which
                        // is shown square. 600x900 gives 0.667, which is below 0.8 and becomes
                        // 3:3.75. 800x900 gives 0.889, so the view uses 800:900 directly.
                        float ratio = bitmapWidth / bitmapHeight;
                        // Wide images are shown square, very narrow ones are capped at 4:5
                        if (ratio >= 1) {
                            imgView.setWidthRatio(1);
                            imgView.setHeightRatio(1);
                        } else if (ratio < 0.8f) {
                            imgView.setWidthRatio(3);
                            imgView.setHeightRatio(3.75f);
                        } else {
                            imgView.setWidthRatio(bitmapWidth);
                            imgView.setHeightRatio(bitmapHeight);
                        }
                        imgView.setImageBitmap(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On load failure the same stale check applies; otherwise the view falls
                        // back to a square placeholder.
                        if (!TextUtils.equals(url, (String) imgView.getTag(R.id.dynamic_img))) {
                            return;
                        }
                        imgView.setWidthRatio(1);
                        imgView.setHeightRatio(1);
                        imgView.setImageResource(R.drawable.find_banner_default);
                    }
                });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircleDynamicInfoEntity item) {
        if (item.getItemType() == 5) {
            LiveAdvertisingEntity liveInfo = item.getAdvertising();
            // A live_status of 0 hides the live icon and shows the advert's top tip. Any other
            // value shows the fixed "live now" text instead.
            if (liveInfo.getLive_status() == 0) {
                helper.setVisible(R.id.live_icon_iv, false);
                helper.setText(R.id.show_time_tv, liveInfo.getTop_tip());
                helper.setText(R.id.show_title_tv, "我们在这里直播");
            } else {
                helper.setVisible(R.id.live_icon_iv, true);
                helper.setText(R.id.show_time_tv, "正在直播…");
                helper.setText(R.id.show_title_tv, "进入现场");
            }

            FlowLayout artistLayout = helper.getView(R.id.live_artist_layout);
            // The FlowLayout survives rebinding, so old artist tiles must be removed or they would
            // pile up on each bind.
            artistLayout.removeAllViews();
            // Tile width is half the screen minus 54dp, split into 3 columns when there are more
            // than 4 artists and otherwise 2, including when the list is null. Example: a 1080px
            // screen at density 3 gives (540 - 162) / 2 = 189px for 4 artists, or 126px for 5.
            float artistItemWidth = (BaseUtils.getScreenWidth(mContext) / 2f - BaseUtils.dp2px(mContext, 54f)) / ((liveInfo.getArtists() != null && liveInfo.getArtists().size() > 4) ? 3 : 2);
            if (liveInfo.getArtists() != null)
            for (LiveRewardArtistInfoEntity artistInfo : liveInfo.getArtists()) {
                View artistItemView = View.inflate(mContext, R.layout.view_dynamic_live_artist, null);
                artistItemView.setLayoutParams(new ViewGroup.LayoutParams((int) artistItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                CustomTextView nameTv = artistItemView.findViewById(R.id.artist_name_tv);
                // PK shows hide every artist name and leave only the photos.
                if (liveInfo.isIs_pk()) {
                    nameTv.setVisibility(View.GONE);
                } else {
                    nameTv.setVisibility(View.VISIBLE);
                    nameTv.setText(artistInfo.getName());
                }
                ImageView artistPhoto = artistItemView.findViewById(R.id.artist_photo);
                // Only the first image of each artist is shown, with the user placeholder.
                ViewUtil.loadImg(mContext, artistInfo.getImage().get(0), artistPhoto, R.drawable.userpic);
                artistLayout.addView(artistItemView);
            }

            helper.setText(R.id.show_shop_tv, liveInfo.getName());
        } else {
            // Every non-advert type shares this header.
            ViewUtil.loadImg(mContext, item.getArtistimage(), (ImageView) helper.getView(R.id.artist_photo),
                    R.drawable.userpic, DiskCacheStrategy.ALL);
            // Registering the like view lets the adapter's child-click listener receive taps on
            // it.
            helper.setText(R.id.artist_name, item.getArtistname())
                    .addOnClickListener(R.id.dynamic_like_tv);

            // The type string is compared with the enum constant's name. In this holder API
            // setGone(id, true) makes the view visible. Artists get a fixed badge; other users get
            // their fan-level icon, or no badge when getIronFans is null.
            if (item.getType().equals(UserRoleType.艺人.toString())) {
                helper.setGone(R.id.big_v_iv, true);
                helper.setImageResource(R.id.big_v_iv, R.drawable.icon_circle_dynamic_big_v);
            } else {
                if (item.getIronFans() != null) {
                    helper.setGone(R.id.big_v_iv, true);
                    ViewUtil.loadImg(mContext, item.getIronFans().getIcon(), (ImageView) helper.getView(R.id.big_v_iv)
                            , R.drawable.icon_fans);
                } else {
                    helper.setGone(R.id.big_v_iv, false);
                }
            }

            if (TextUtils.isEmpty(item.getTopic_name())) {
                helper.setGone(R.id.topic_tv, false);
            } else {
                helper.setGone(R.id.topic_tv, true)
                        .setText(R.id.topic_tv, item.getTopic_name())
                        .addOnClickListener(R.id.topic_tv);
            }
            // Appending "" makes the count a string, which keeps the int from reaching the
            // resource-id overload of setText.
            helper.setText(R.id.dynamic_like_tv, item.getNicecount() + "");
            RTextView likeTv = helper.getView(R.id.dynamic_like_tv);
            // A cannice of -1 shows the like view unselected; any other value shows it selected.
            if (item.getCannice() == -1) {
                likeTv.setSelected(false);
            } else {
                likeTv.setSelected(true);
            }
            switch (item.getItemType()) {
                case 0://文字
                    // Text posts use a separate layout that has no image or duration views.
                    helper.setText(R.id.dynamic_content, item.getContent());
                    break;
                case 1://图片
                    // Picture posts hide the duration label and always show a caption, using fixed
                    // fallback text when the content is null or empty.
                    helper.setGone(R.id.dynamic_type_tv, false);
                    setImg(item.getResource().get(0), (RatioImageView) helper.getView(R.id.dynamic_img));
                    if (item.getContent() == null || item.getContent().equals("")) {
                        helper.setText(R.id.dynamic_content, "发布了一组图片")
                                .setGone(R.id.dynamic_content, true);
                    } else {
                        helper.setText(R.id.dynamic_content, item.getContent())
                                .setGone(R.id.dynamic_content, true);
                    }
                    break;
                case 2://视频
                    // The duration string is parsed as a double and scaled by 1000 before
                    // formatting, so "12.5" is passed as 12500.
                    helper.setGone(R.id.dynamic_type_tv, true)
                            .setText(R.id.dynamic_type_tv, TimeUtils.getTime((int) (Double.parseDouble(item.getResource_list().get(0).getDuration()) * 1000)));
                    // The unselected state sets this label apart from single-video and activity
                    // posts, which mark it selected.
                    helper.getView(R.id.dynamic_type_tv).setSelected(false);
                    setImg(item.getResource().get(0), (RatioImageView) helper.getView(R.id.dynamic_img));
                    if (item.getContent() == null || item.getContent().equals("")) {
                        // Unlike picture and single-video posts, a video post with no text hides
                        // its caption instead of showing fallback text.
                        helper.setGone(R.id.dynamic_content, false);
                    } else {
                        helper.setText(R.id.dynamic_content, item.getContent())
                                .setGone(R.id.dynamic_content, true);
                    }
                    break;
                case 3://单独视频
                    // The duration is written and shown only when a resource entry exists.
                    if (item.getResource_list() != null && item.getResource_list().size() > 0)
                        helper.setText(R.id.dynamic_type_tv, TimeUtils.getTime((int) (Double.parseDouble(item.getResource_list().get(0).getDuration()) * 1000)));
                    // The label stays visible only when a resource entry exists to give it a
                    // duration.
                    helper.setGone(R.id.dynamic_type_tv, item.getResource_list() != null && item.getResource_list().size() > 0);
                    helper.getView(R.id.dynamic_type_tv).setSelected(true);
                    setImg(item.getResource().get(0), (RatioImageView) helper.getView(R.id.dynamic_img));

                    if (item.getContent() == null || item.getContent().equals("")) {
                        helper.setText(R.id.dynamic_content, "发布了一段视频")
                                .setGone(R.id.dynamic_content, true);
                    } else {
                        helper.setText(R.id.dynamic_content, item.getContent())
                                .setGone(R.id.dynamic_content, true);
                    }
                    break;
                case 4://活动
                    // Only a resourcetype of 3 shows a duration, and only when a resource entry
                    // exists; all other activity posts hide the label.
                    if (item.getResourcetype() == 3) {
                        if (item.getResource_list() != null && item.getResource_list().size() > 0) {
                            helper.setText(R.id.dynamic_type_tv, TimeUtils.getTime((int) (Double.parseDouble(item.getResource_list().get(0).getDuration()) * 1000)))
                                    .setGone(R.id.dynamic_type_tv, true);
                        } else {
                            helper.setGone(R.id.dynamic_type_tv, false);
                        }
                        helper.getView(R.id.dynamic_type_tv).setSelected(true);
                    } else {
                        helper.setGone(R.id.dynamic_type_tv, false);
                    }
                    // Activity posts without their own resources fall back to the first activity's
                    // shop image.
                    if (item.getResource() != null && item.getResource().size() > 0) {
                        setImg(item.getResource().get(0), (RatioImageView) helper.getView(R.id.dynamic_img));
                    } else {
                        setImg(item.getActivity().get(0).getShop_image(), (RatioImageView) helper.getView(R.id.dynamic_img));
                    }
                    // Shop name and start time both come from the first activity entry, with a
                    // fixed suffix added after the time.
                    helper.setText(R.id.dynamic_activity_content, item.getActivity().get(0).getShopname())
                            .setText(R.id.dynamic_activity_time, item.getActivity().get(0).getStarttime() + " 开始");
                    break;
            }
        }

    }
}
