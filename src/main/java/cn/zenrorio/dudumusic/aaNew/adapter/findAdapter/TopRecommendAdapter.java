/*
 * Binds top recommend entries and picks a layout variant from the item's type string: shop and
 * shop history rows, artist rows, an entry showing the stored user's avatar, and an add entry.
 * Picture entries show a prompt badge when notice_count is above zero. When a show_id is also
 * present, the ring behind the picture pulses. The pulse is a ValueAnimator that initShowAnimator
 * builds once per ring view and keeps in that view's tag, so later binds of the recycled view
 * restart or cancel the same animator instead of creating another.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.findAdapter;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.findEntity.TopRecommendEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopRecommendAdapter extends BaseQuickAdapter<TopRecommendEntity, BaseViewHolder> {

    public TopRecommendAdapter(int layoutResId, @Nullable List<TopRecommendEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopRecommendEntity item) {
        // A switch on a String calls equals on it, so a null type throws NullPointerException. A
        // type that matches no case leaves the recycled row as its previous binding left it.
        switch (item.getType()) {
            // Shop row: hides the attention layout and the small icon, shows the picture block
            // with the shop ring background, and puts the name in content_tv.
            case "shop": {
                helper.setGone(R.id.attention_layout, false)
                        .setGone(R.id.recommend_img_layout, true)
                        .setGone(R.id.recommend_icon, false)
                        .setText(R.id.content_tv, item.getName());
                helper.setGone(R.id.recommend_img_bg, true)
                        .setBackgroundRes(R.id.recommend_img_bg, R.drawable.top_recommend_shop_bg);
                // Only the first URL of the image list is used, so the item needs at least one
                // entry; get(0) on an empty list throws IndexOutOfBoundsException.
                ViewUtil.loadImg(mContext, item.getImage().get(0), (ImageView) helper.getView(R.id.recommend_img), R.drawable.find_banner_default);
                // A positive notice count shows the prompt badge in the shop colour. Zero or a
                // negative count hides the badge and stops the pulse.
                if (item.getNotice_count() > 0) {
                    ((RRelativeLayout) helper.getView(R.id.recommend_prompt_layout)).getHelper().setBackgroundColorNormal(Color.parseColor("#33C3C2"));
                    helper.setGone(R.id.recommend_prompt_layout, true);
                    // The pulse runs only when a show_id is present as well. With notices but no
                    // show_id, the badge still shows, but any animator left on the recycled ring
                    // is cancelled.
                    if (!TextUtils.isEmpty(item.getShow_id())) {
                        // The tag holds the animator built earlier for this ring view. start() on
                        // a running ValueAnimator restarts it from the beginning, so no second
                        // animator is attached.
                        if (helper.getView(R.id.recommend_img_bg).getTag() != null) {
                            ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).start();
                        } else {
                            initShowAnimator(helper.getView(R.id.recommend_img_bg));
                        }
                    } else if (helper.getView(R.id.recommend_img_bg).getTag() != null) {
                        ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).cancel();
                    }
                } else {
                    // The cancel is needed because the ring view may be recycled from a row whose
                    // pulse is still running.
                    if (helper.getView(R.id.recommend_img_bg).getTag() != null) {
                        ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).cancel();
                    }
                    helper.setGone(R.id.recommend_prompt_layout, false);
                }
                break;
            }
            // Shop history rows are bound exactly like shop rows, including the background, prompt
            // colour and pulse rules.
            case "shopHistory": {
                helper.setGone(R.id.attention_layout, false)
                        .setGone(R.id.recommend_img_layout, true)
                        .setGone(R.id.recommend_icon, false)
                        .setText(R.id.content_tv, item.getName());
                helper.setGone(R.id.recommend_img_bg, true)
                        .setBackgroundRes(R.id.recommend_img_bg, R.drawable.top_recommend_shop_bg);
                ViewUtil.loadImg(mContext, item.getImage().get(0), (ImageView) helper.getView(R.id.recommend_img), R.drawable.find_banner_default);
                if (item.getNotice_count() > 0) {
                    ((RRelativeLayout) helper.getView(R.id.recommend_prompt_layout)).getHelper().setBackgroundColorNormal(Color.parseColor("#33C3C2"));
                    helper.setGone(R.id.recommend_prompt_layout, true);
                    if (!TextUtils.isEmpty(item.getShow_id())) {
                        if (helper.getView(R.id.recommend_img_bg).getTag() != null) {
                            ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).start();
                        } else {
                            initShowAnimator(helper.getView(R.id.recommend_img_bg));
                        }
                    } else if (helper.getView(R.id.recommend_img_bg).getTag() != null) {
                        ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).cancel();
                    }
                } else {
                    if (helper.getView(R.id.recommend_img_bg).getTag() != null) {
                        ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).cancel();
                    }
                    helper.setGone(R.id.recommend_prompt_layout, false);
                }
                break;
            }
            // This entry hides the ring and the prompt badge, shows the small icon, and uses a
            // fixed label instead of an item name.
            case "artistUser": {
                helper.setGone(R.id.attention_layout, false)
                        .setGone(R.id.recommend_img_bg, false)
                        .setGone(R.id.recommend_img_layout, true)
                        .setGone(R.id.recommend_icon, true)
                        .setGone(R.id.recommend_prompt_layout, false)
                        .setText(R.id.content_tv, "我");
                // The ring is hidden here, but its animator would keep running after recycling, so
                // it is cancelled.
                if (helper.getView(R.id.recommend_img_bg).getTag() != null) {
                    ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).cancel();
                }
                // The picture comes from element 2 of the stored user info array rather than from
                // the item, and userpic is passed instead of the banner drawable.
                ViewUtil.loadImg(mContext, SPUtils.getUserInfo(mContext)[2], (ImageView) helper.getView(R.id.recommend_img), R.drawable.userpic);
                break;
            }
            case "add": {
                // Only the attention layout and the label are set here, and any pulse is cancelled.
                // Other views keep whatever the row's previous binding left.
                helper.setGone(R.id.attention_layout, true)
                        .setGone(R.id.recommend_img_layout, false)
                        .setText(R.id.content_tv, "添加关注");
                if (helper.getView(R.id.recommend_img_bg).getTag() != null) {
                    ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).cancel();
                }
                break;
            }
            // Artist rows follow the shop logic but use the artist ring background and a different
            // prompt colour.
            case "artist": {
                helper.setGone(R.id.attention_layout, false)
                        .setGone(R.id.recommend_img_layout, true)
                        .setGone(R.id.recommend_icon, false)
                        .setText(R.id.content_tv, item.getName());
                helper.setGone(R.id.recommend_img_bg, true).setBackgroundRes(R.id.recommend_img_bg, R.drawable.top_recommend_artist_bg);
                ViewUtil.loadImg(mContext, item.getImage().get(0), (ImageView) helper.getView(R.id.recommend_img), R.drawable.find_banner_default);
                if (item.getNotice_count() > 0) {
                    ((RRelativeLayout) helper.getView(R.id.recommend_prompt_layout)).getHelper().setBackgroundColorNormal(Color.parseColor("#FF4747"));
                    helper.setGone(R.id.recommend_prompt_layout, true);
                    if (!TextUtils.isEmpty(item.getShow_id())) {
                        if (helper.getView(R.id.recommend_img_bg).getTag() != null) {
                            ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).start();
                        } else {
                            initShowAnimator(helper.getView(R.id.recommend_img_bg));
                        }
                    } else if (helper.getView(R.id.recommend_img_bg).getTag() != null) {
                        ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).cancel();
                    }
                } else {
                    if (helper.getView(R.id.recommend_img_bg).getTag() != null) {
                        ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).cancel();
                    }
                    helper.setGone(R.id.recommend_prompt_layout, false);
                }
                break;
            }
        }

    }

    /**
     * 圆圈放大动画
     */
    private void initShowAnimator(View view) {
        // Animates the ring's edge length from 62dp to 66dp, converted to pixels for the current
        // density; each half cycle takes 500 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(BaseUtils.dp2px(mContext, 62), BaseUtils.dp2px(mContext, 66));
        valueAnimator.setDuration(500);
        // INFINITE with REVERSE grows and then shrinks the ring forever, one full pulse per
        // second, until a later bind calls cancel() through the view tag.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Width and height take the same animated value, so the ring stays square.
                // setLayoutParams requests a new layout on every frame.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                layoutParams.width = (int) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
            }
        });
        // Storing the animator in the tag is what lets convert find it on later binds of the same
        // view. The tag must hold nothing else, because convert casts any non-null tag to
        // ValueAnimator.
        view.setTag(valueAnimator);
        valueAnimator.start();
    }
}
