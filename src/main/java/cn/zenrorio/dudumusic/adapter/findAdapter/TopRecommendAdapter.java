/*
 * Renders the top recommendation strip by the item's string type: an "add follow" tile, shop and
 * shop-history tiles, the user's own tile, and artist tiles. Shop and artist tiles with notices
 * show a coloured prompt badge. When a show id is also present, the tile's background pulses
 * through a ValueAnimator. The animator lives in the background view's tag, so each later bind of
 * a recycled holder can restart or cancel it instead of stacking new animators. A type outside
 * these cases leaves the views as the last binding set them.
 */
package cn.zenrorio.dudumusic.adapter.findAdapter;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.findEntity.TopRecommendEntity;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopRecommendAdapter extends BaseQuickAdapter<TopRecommendEntity, BaseViewHolder> {
    public TopRecommendAdapter(@Nullable List<TopRecommendEntity> data) {
        super(R.layout.item_top_recommend, data);
    }

    private void initShowAnimator(View recommendBg) {
        // The size swings between 62dp and 66dp over 500ms each way and reverses forever, so one
        // full pulse takes a second.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(BaseUtils.dp2px(mContext, 62), BaseUtils.dp2px(mContext, 66));
        valueAnimator.setDuration(500);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams heightParams = recommendBg.getLayoutParams();
                // Width and height take the same value, which keeps the background square while it
                // pulses.
                heightParams.width = heightParams.height = (int) animation.getAnimatedValue();
                recommendBg.setLayoutParams(heightParams);
            }
        });
        // Keeping the animator in the tag is what lets convert find it on later binds.
        recommendBg.setTag(valueAnimator);
        valueAnimator.start();
    }

    @Override
    protected void convert(BaseViewHolder helper, TopRecommendEntity item) {
        switch (item.getType()) {
            case "add":
                helper.setGone(R.id.attention_layout, true)
                        .setGone(R.id.recommend_img_layout, false)
                        .setText(R.id.content_tv, "添加关注");
                // A recycled holder may still run a pulse from an earlier shop or artist, so it is
                // stopped here.
                if (helper.getView(R.id.recommend_img_bg).getTag() != null)
                    ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).cancel();
                break;
            // Shop history entries bind the same way as shops.
            case "shopHistory":
            case "shop":
                helper.setGone(R.id.attention_layout, false)
                        .setGone(R.id.recommend_img_layout, true)
                        .setGone(R.id.recommend_icon, false)
                        .setText(R.id.content_tv, item.getName());
                helper.setGone(R.id.recommend_img_bg, true).setBackgroundRes(R.id.recommend_img_bg, R.drawable.top_recommend_shop_bg);
                ViewUtil.loadImg(mContext, item.getImage().get(0), (ImageView) helper.getView(R.id.recommend_img), R.drawable.find_banner_default);
                // A positive notice count shows the prompt in the shop colour. The pulse runs only
                // when a show id is present; otherwise any running pulse is cancelled.
                if (item.getNotice_count() > 0) {
                    RRelativeLayout recommendPromptLayout = helper.getView(R.id.recommend_prompt_layout);
                    recommendPromptLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#33C3C2"));
                    helper.setGone(R.id.recommend_prompt_layout, true);
                    if (!TextUtils.isEmpty(item.getShow_id())) {
                        // Reuses the stored animator when there is one, so each background view
                        // holds at most one.
                        if (helper.getView(R.id.recommend_img_bg).getTag() != null)
                            ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).start();
                        else
                            initShowAnimator(helper.getView(R.id.recommend_img_bg));
                    } else if (helper.getView(R.id.recommend_img_bg).getTag() != null) {
                        ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).cancel();
                    }
                } else {
                    // With no notices, the pulse is stopped and the prompt hidden.
                    if (helper.getView(R.id.recommend_img_bg).getTag() != null)
                        ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).cancel();
                    helper.setGone(R.id.recommend_prompt_layout, false);
                }
                break;
            case "artistUser":
                // The user's own tile hides the background and prompt, shows the icon, and uses
                // fixed text with the signed-in user's head image from UserInfoUtils.
                helper.setGone(R.id.attention_layout, false)
                        .setGone(R.id.recommend_img_bg, false)
                        .setGone(R.id.recommend_img_layout, true)
                        .setGone(R.id.recommend_icon, true)
                        .setGone(R.id.recommend_prompt_layout, false)
                        .setText(R.id.content_tv, "我");
                if (helper.getView(R.id.recommend_img_bg).getTag() != null)
                    ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).cancel();
                ViewUtil.loadImg(mContext, UserInfoUtils.getUserHeadImage(), (ImageView) helper.getView(R.id.recommend_img), R.drawable.userpic);
                break;
            case "artist":
                helper.setGone(R.id.attention_layout, false)
                        .setGone(R.id.recommend_img_layout, true)
                        .setGone(R.id.recommend_icon, false)
                        .setText(R.id.content_tv, item.getName());
                helper.setGone(R.id.recommend_img_bg, true).setBackgroundRes(R.id.recommend_img_bg, R.drawable.top_recommend_artist_bg);
                ViewUtil.loadImg(mContext, item.getImage().get(0), (ImageView) helper.getView(R.id.recommend_img), R.drawable.find_banner_default);
                // Artists follow the shop logic, but with their own background drawable and prompt
                // colour.
                if (item.getNotice_count() > 0) {
                    RRelativeLayout recommendPromptLayout = helper.getView(R.id.recommend_prompt_layout);
                    recommendPromptLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FF4747"));
                    helper.setGone(R.id.recommend_prompt_layout, true);
                    if (!TextUtils.isEmpty(item.getShow_id())) {
                        if (helper.getView(R.id.recommend_img_bg).getTag() != null)
                            ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).start();
                        else
                            initShowAnimator(helper.getView(R.id.recommend_img_bg));
                    } else if (helper.getView(R.id.recommend_img_bg).getTag() != null) {
                        ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).cancel();
                    }

                } else {
                    if (helper.getView(R.id.recommend_img_bg).getTag() != null)
                        ((ValueAnimator) helper.getView(R.id.recommend_img_bg).getTag()).cancel();
                    helper.setGone(R.id.recommend_prompt_layout, false);
                }
                break;
        }
    }
}
