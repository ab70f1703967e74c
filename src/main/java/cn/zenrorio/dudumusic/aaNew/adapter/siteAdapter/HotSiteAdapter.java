/*
 * Binds a shop to a row with an optional introduction, first image, name, address, distance and a
 * strip of styled recommend tags built during each bind. Each optional part is set both ways,
 * shown or hidden, because row views are reused across items and would otherwise keep the previous
 * shop's state. Distance only appears while the location permission group is granted, and tags are
 * inflated one by one from a single tag layout and colored by their style key.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.siteAdapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.RecommendTagEntity;
import cn.zenrorio.dudumusic.aaNew.entity.ShopEntity;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RTextViewHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotSiteAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {
    public HotSiteAdapter(int layoutResId, @Nullable List<ShopEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopEntity item) {
        //0:代表没有，1：代表有横线
        if (helper.getLayoutPosition() != 0) {
            helper.setGone(R.id.line, true);
        } else {
            helper.setGone(R.id.line, false);
        }
        //店铺简介
        if (item.getIntroduce() == null || item.getIntroduce().equals("")) {
            helper.setGone(R.id.description, false);
        } else {
            helper.setText(R.id.description, item.getIntroduce())
                    .setGone(R.id.description, true);
        }
        //店铺、节目图
        if (item.getImage() != null && item.getImage().size() > 0) {
            GlideConfig.with(mContext).centerCrop()
                    .load(item.getImage().get(0))
                    .into((ImageView) helper.getView(R.id.shop_img));
        } else {
            // With no image, the drawable is cleared so a reused row does not show the previous
            // shop's picture.
            helper.setImageDrawable(R.id.shop_img, null);
        }
        helper.setText(R.id.name, item.getName())
                .setText(R.id.adds, item.getAddress());
        // Without location access the distance view is hidden instead of showing a value that
        // cannot be meaningful.
        if (!PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_LOCATION)) {
            helper.setGone(R.id.distance, false);
        } else {
            helper.setGone(R.id.distance, true).setText(R.id.distance, item.getDistance());
        }

        //推荐标签
        LinearLayout recommendLayout = helper.getView(R.id.recommend_tag_layout);
        // Tags are rebuilt on every bind, so children left from an earlier shop must be removed
        // first or they would pile up.
        if (recommendLayout.getChildCount() > 0) {
            recommendLayout.removeAllViews();
        }
        if (item.getRecommend_tags() == null || item.getRecommend_tags().size() <= 0) {
            recommendLayout.setVisibility(View.GONE);
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
            List<RecommendTagEntity> recommend_tags = item.getRecommend_tags();
            for (RecommendTagEntity recommend_tag : recommend_tags) {
                // Tags missing a style or a name are skipped; if all are skipped the layout stays
                // visible but empty.
                if (recommend_tag.getStyle() == null || recommend_tag.getName() == null) {
                    continue;
                }
                RTextView textView = (RTextView) View.inflate(mContext, R.layout.view_recommend_tag, null);
                textView.setText(recommend_tag.getName());
                RTextViewHelper helper1 = textView.getHelper();

                // The option_style keys give colored text with a half-dp border, the style keys
                // give white text on a filled background, and any other key adds the tag with the
                // inflated layout's default look.
                switch (recommend_tag.getStyle()) {
                    case "option_style_1":
                        helper1.setTextColorNormal(Color.parseColor("#CCFF4747"));
                        helper1.setBorderColorNormal(Color.parseColor("#66FF4747"));
                        helper1.setBorderWidthNormal(BaseUtils.dp2px(mContext, 0.5f));
                        break;
                    case "option_style_2":
                        helper1.setTextColorNormal(Color.parseColor("#CC3A81FF"));
                        helper1.setBorderColorNormal(Color.parseColor("#663A81FF"));
                        helper1.setBorderWidthNormal(BaseUtils.dp2px(mContext, 0.5f));
                        break;
                    case "option_style_3":
                        helper1.setTextColorNormal(Color.parseColor("#CCA947FF"));
                        helper1.setBorderColorNormal(Color.parseColor("#66A947FF"));
                        helper1.setBorderWidthNormal(BaseUtils.dp2px(mContext, 0.5f));
                        break;
                    case "style1":
                        helper1.setTextColorNormal(Color.parseColor("#FFFFFF"));
                        helper1.setBackgroundColorNormal(Color.parseColor("#FFBF00"));
                        break;
                    case "style2":
                        helper1.setTextColorNormal(Color.parseColor("#FFFFFF"));
                        helper1.setBackgroundColorNormal(Color.parseColor("#FF9723"));
                        break;
                    case "style3":
                        helper1.setTextColorNormal(Color.parseColor("#FFFFFF"));
                        helper1.setBackgroundColorNormal(Color.parseColor("#CCFF4747"));
                        break;
                }
                // The tag was inflated without a parent, so it has no layout params until addView
                // supplies LinearLayout ones; only after that can the height be fixed at 18 dp
                // with a 4 dp gap to the right.
                recommendLayout.addView(textView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                params.height = BaseUtils.dp2px(mContext, 18);
                params.setMargins(0, 0, BaseUtils.dp2px(mContext, 4), 0);
                textView.setLayoutParams(params);
            }
        }
    }
}
