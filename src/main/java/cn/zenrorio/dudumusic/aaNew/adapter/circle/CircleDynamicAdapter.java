/*
 * Binds circle posts into list rows by item type, with separate layouts for text-only, media,
 * activity and live entries. Type 5 rows fill a live banner and rebuild a FlowLayout of artist
 * avatars whose widths are derived from the screen width. Every other type fills a shared header
 * (avatar, name, badge, topic, like count and like state), and then a per-type switch sets the
 * text, the duration label and the cover image. Covers go through setImg, which loads the bitmap
 * asynchronously, picks a RatioImageView ratio from its shape and drops results whose URL no
 * longer matches the view's tag. Like and topic taps are reported through the base adapter's
 * child-click callback.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.circle;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.circle.LiveAdvertisingEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveRewardArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.FlowLayout;
import cn.zenrorio.dudumusic.aaNew.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ImagesUtils;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.bumptech.glide.load.engine.i;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rx.android.b.a_2;
import rx.c.c;

public class CircleDynamicAdapter extends BaseMultiItemQuickAdapter<CircleDynamicInfoEntity, BaseViewHolder> {

    /**
     * Types 1 to 3 share item_circle_dynamic, so the duration label and content visibility must be
     * reset for each type. Types 0, 4 and 5 each have their own layout.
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

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircleDynamicInfoEntity item) {

        // Live rows use none of the header fields, so they branch off before any header binding.
        if (item.getItemType() == 5) {
            //直播
            LiveAdvertisingEntity advertising = item.getAdvertising();
            // Live status 0 shows the advertising's top tip with the live icon hidden. Any other
            // status shows the in-progress texts with the icon visible.
            if (advertising.getLive_status() == 0) {
                helper.setVisible(R.id.live_icon_iv, false)
                        .setText(R.id.show_time_tv, advertising.getTop_tip())
                        .setText(R.id.show_title_tv, "我们在这里直播");
            } else {
                helper.setVisible(R.id.live_icon_iv, true).setText(R.id.show_time_tv, "正在直播…")
                        .setText(R.id.show_title_tv, "进入现场");
            }

            FlowLayout flowLayout = helper.getView(R.id.live_artist_layout);
            // The layout is cleared first because a recycled row would otherwise keep the previous
            // post's artist views and append new ones after them.
            flowLayout.removeAllViews();

            //艺人占据的布局宽度
            float layoutArea = (float) BaseUtils.getScreenWidth(mContext) / 2 - BaseUtils.dp2px(mContext, 54f);
            //item宽度
            float itemWidth = advertising.getArtists().size() > 4 ? layoutArea / 3 : layoutArea / 2;

            // Each artist view gets a fixed width: half the screen minus 54 dp, split three ways
            // when there are more than four artists and two ways otherwise. On a 1080 px screen
            // where 54 dp is 162 px, the area is 540 - 162 = 378 px, so five artists get 126 px
            // each and three artists get 189 px each.
            for (LiveRewardArtistInfoEntity entity : advertising.getArtists()) {

                View view = View.inflate(mContext, R.layout.view_dynamic_live_artist, null);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (itemWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(params);
                CustomTextView nameTv = view.findViewById(R.id.artist_name_tv);

                // PK rows show photos only. Other rows show each photo with the artist's name.
                if (advertising.isIs_pk()) {
                    nameTv.setVisibility(View.GONE);
                } else {
                    nameTv.setVisibility(View.VISIBLE);
                    nameTv.setText(entity.getName());
                }

                // Only the first image of each artist is used, so each artist needs at least one
                // image.
                ViewUtil.loadImg(mContext, entity.getImage().get(0), (ImageView) view.findViewById(R.id.artist_photo), R.drawable.userpic);

                flowLayout.addView(view);
            }

            helper.setText(R.id.show_shop_tv, advertising.getName());
        } else {
            // The avatar and name are set, and taps on the like count view go to the child-click
            // callback.
            ViewUtil.loadImg(mContext, item.getArtistimage(), (ImageView) helper.getView(R.id.artist_photo), R.drawable.userpic, i.a);
            helper.setText(R.id.artist_name, item.getArtistname()).addOnClickListener(R.id.dynamic_like_tv);

            // No null guard is applied to the type here, so non-live posts need one. Artists get
            // the big-V drawable, otherwise an iron-fans icon if present, otherwise the badge is
            // hidden.
            if (item.getType().equals(UserRoleType.艺人.toString())) {
                helper.setGone(R.id.big_v_iv, true).setImageResource(R.id.big_v_iv, R.drawable.icon_circle_dynamic_big_v);
            } else {
                if (item.getIronFans() != null) {
                    helper.setGone(R.id.big_v_iv, true);
                    ViewUtil.loadImg(mContext, item.getIronFans().getIcon(), (ImageView) helper.getView(R.id.big_v_iv), R.drawable.icon_fans);
                } else {
                    helper.setGone(R.id.big_v_iv, false);
                }
            }

            if (TextUtils.isEmpty(item.getTopic_name())) {
                helper.setGone(R.id.topic_tv, false);
            } else {
                helper.setGone(R.id.topic_tv, true)
                        .setText(R.id.topic_tv, item.getTopic_name())
                        .addOnClickListener(R.id.topic_tv)
                ;
            }

            helper.setText(R.id.dynamic_like_tv, item.getNicecount() + "");

            RTextView like = helper.getView(R.id.dynamic_like_tv);

            // A cannice value of -1 is the only not-liked value. Any other value marks the like
            // view as selected.
            if (item.getCannice() == -1) {
                like.setSelected(false);
            } else {
                like.setSelected(true);
            }

            switch (item.getItemType()) {
                // Type 0 has its own content layout, so only the text is set.
                case 0:
                    //文字
                    helper.setText(R.id.dynamic_content, item.getContent());
                    break;
                // An image post with no text still shows a fixed caption, and its cover is the
                // first resource.
                case 1:
                    //图片
                    helper.setGone(R.id.dynamic_type_tv, false);
                    setImg(item.getResource().get(0), (RatioImageView) helper.getView(R.id.dynamic_img));
                    if (item.getContent() != null && !item.getContent().equals("")) {

                        helper.setText(R.id.dynamic_content, item.getContent())
                                .setGone(R.id.dynamic_content, true);
                    } else {
                        helper.setText(R.id.dynamic_content, "发布了一组图片").setGone(R.id.dynamic_content, true);
                    }
                    break;
                // The duration comes from the first resource_list entry as a decimal string of
                // seconds, converted to milliseconds: "12.5" becomes 12500 before
                // TimeUtils.getTime. The label is deselected here and selected for video, so the
                // shared view's state is reset on every bind.
                case 2:
                    //音频
                    helper.setGone(R.id.dynamic_type_tv, true)
                            .setText(R.id.dynamic_type_tv, TimeUtils.getTime((int) (Double.parseDouble(item.getResource_list().get(0).getDuration()) * 1000)));
                    helper.getView(R.id.dynamic_type_tv).setSelected(false);
                    setImg(item.getResource().get(0), (RatioImageView) helper.getView(R.id.dynamic_img));

                    if (item.getContent() != null && !item.getContent().equals("")) {
                        helper.setText(R.id.dynamic_content, item.getContent())
                                .setGone(R.id.dynamic_content, true);
                    } else {
                        helper.setGone(R.id.dynamic_content, false);
                    }
                    break;
                // Video shows the duration label only when resource_list has entries. It shows a
                // fixed caption when the text is empty.
                case 3:
                    //视频
                    if (item.getResource_list() != null && item.getResource_list().size() > 0) {
                        helper.setText(R.id.dynamic_type_tv, TimeUtils.getTime((int) (Double.parseDouble(item.getResource_list().get(0).getDuration()) * 1000)));
                    }
                    helper.setGone(R.id.dynamic_type_tv, item.getResource_list() != null && item.getResource_list().size() > 0);
                    helper.getView(R.id.dynamic_type_tv).setSelected(true);
                    setImg(item.getResource().get(0), (RatioImageView) helper.getView(R.id.dynamic_img));
                    if (item.getContent() != null && !item.getContent().equals("")) {
                        helper.setText(R.id.dynamic_content, item.getContent())
                                .setGone(R.id.dynamic_content, true);
                    } else {
                        helper.setText(R.id.dynamic_content, "发布了一段视频").setGone(R.id.dynamic_content, true);
                    }
                    break;
                case 4:
                    //活动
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

                    // The cover comes from the first resource and falls back to the first
                    // activity's shop image.
                    if (item.getResource() != null && item.getResource().size() > 0) {
                        setImg(item.getResource().get(0), (RatioImageView) helper.getView(R.id.dynamic_img));
                    } else {
                        setImg(item.getActivity().get(0).getShop_image(), (RatioImageView) helper.getView(R.id.dynamic_img));
                    }

                    // The shop name and start time always come from the first activity, so
                    // activity posts need a non-empty activity list.
                    helper.setText(R.id.dynamic_activity_content, item.getActivity().get(0).getShopname())
                            .setText(R.id.dynamic_activity_time, item.getActivity().get(0).getStarttime() + " 开始");


                    break;
                default:
                    break;

            }
        }
    }


    /**
     * Records the URL in the view's tag under R.id.dynamic_img, then loads the bitmap through
     * ImagesUtils. Both callbacks return early if the tag no longer holds this URL, so a slow load
     * cannot overwrite a row that was rebound to another post.
     */
    private void setImg(final String url, final RatioImageView imgView) {

        imgView.setTag(R.id.dynamic_img, url);
        ImagesUtils.getInstance().getImgPhoto(mContext, url)
                .observeOn(a_2.a())
                .subscribe(new c<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        if (!TextUtils.equals(url, (String) imgView.getTag(R.id.dynamic_img))) {
                            return;
                        }

                        float imgWidth = bitmap.getWidth();
                        float imgHeight = bitmap.getHeight();

                        float imgRatio = imgWidth / imgHeight;

                        // Wide and square images are shown 1:1, tall ones below 0.8 as 3:3.75, and
                        // the rest at their own ratio. For example, 1600x900 (1.78) gives 1:1,
                        // 600x1000 (0.6) gives 3:3.75, and 900x1000 (0.9) keeps 900:1000.
                        if (imgRatio >= 1f) {
                            imgView.setWidthRatio(1);
                            imgView.setHeightRatio(1);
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
                        if (!TextUtils.equals(url, (String) imgView.getTag(R.id.dynamic_img))) {
                            return;
                        }
                        // On a failed load, the default banner is shown square, again only if the
                        // view still wants this URL.
                        imgView.setWidthRatio(1);
                        imgView.setHeightRatio(1);
                        imgView.setImageResource(R.drawable.find_banner_default);
                    }
                });
    }
}
