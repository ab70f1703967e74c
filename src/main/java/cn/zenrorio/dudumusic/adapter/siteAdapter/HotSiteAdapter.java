/*
 * Binds venue entries into item_hot_site rows for the hot venue list nested in the site home page.
 * Each bind sets the divider, the optional introduction, the poster, name and address, shows the
 * distance only while location permission is granted, and rebuilds the row of recommendation tags
 * from scratch. Because rows are recycled, every view one entry can change is set back for entries
 * that lack the data, which is why each check has an else branch.
 */
package cn.zenrorio.dudumusic.adapter.siteAdapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.RecommendTagEntity;
import cn.zenrorio.dudumusic.entity.ShopEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RTextViewHelper;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotSiteAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {

    /**
     * The row layout is fixed to item_hot_site, so callers pass only the data list.
     */
    public HotSiteAdapter(@NonNull List<ShopEntity> data) {
        super(R.layout.item_hot_site, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopEntity item) {

        //分割线
        if (helper.getLayoutPosition()!=0){
            // Rows after the first show their divider; the row at position 0 hides it.
            helper.setGone(R.id.line,true);
        }else {
            helper.setGone(R.id.line,false);
        }

        // A null introduction and an empty one both hide the description view, instead of leaving
        // a blank line.
        if (item.getIntroduce()!=null&&!item.getIntroduce().equals("")){
            helper.setText(R.id.description,item.getIntroduce())
                    .setGone(R.id.description,true);
        }else {
            helper.setGone(R.id.description,false);
        }
        // A venue without images shows no poster.
        if (item.getImage()!=null&&item.getImage().size()>0){
            GlideConfig.with(mContext)
                    .centerCrop()
                    .load(item.getImage().get(0))
                    .into((ImageView) helper.getView(R.id.shop_img));
        } else {
            ((ImageView) helper.getView(R.id.shop_img)).setImageDrawable(null);
        }
        helper.setText(R.id.name,item.getName())
                .setText(R.id.adds,item.getAddress());
        // The distance is shown and filled only when the location permission group is granted;
        // without it the view is hidden and the entry's distance is never read.
        if (!PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_LOCATION)){
            helper.setGone(R.id.distance,false);
        }else {
            helper.setGone(R.id.distance,true)
                    .setText(R.id.distance,item.getDistance());
        }

        //设置商家标签
        LinearLayout recommend_tag_layout = helper.getView(R.id.recommend_tag_layout);
        // A recycled row still holds the tags inflated for its previous entry, so they are removed
        // first; otherwise tags would pile up with each bind.
        if (recommend_tag_layout.getChildCount()>0){
            recommend_tag_layout.removeAllViews();
        }

        if (item.getRecommend_tags()!=null&&item.getRecommend_tags().size()>0){
            recommend_tag_layout.setVisibility(View.VISIBLE);
            for (RecommendTagEntity recommendTag : item.getRecommend_tags()){
                // A tag missing its style or its name is skipped, so the tag row can be visible
                // yet empty when every tag is incomplete.
                if (recommendTag.getStyle()==null||recommendTag.getName()==null){
                    continue;
                }

                RTextView rTextView = (RTextView) View.inflate(mContext, R.layout.view_recommend_tag,null);
                rTextView.setText(recommendTag.getName());
                RTextViewHelper rTextViewHelper = rTextView.getHelper();
                // The option_style_N styles set a text colour and a 0.5dp border, the styleN
                // styles set a text colour and a filled background; any other style string keeps
                // the look of view_recommend_tag as inflated.
                switch (recommendTag.getStyle()){
                    case "option_style_1":
                        rTextViewHelper.setTextColorNormal(Color.parseColor("#CCFF4747"));
                        rTextViewHelper.setBorderColorNormal(Color.parseColor("#66FF4747"));
                        rTextViewHelper.setBorderWidthNormal(BaseUtils.dp2px(mContext,0.5f));
                        break;
                    case "option_style_2":
                        rTextViewHelper.setTextColorNormal(Color.parseColor("#CC3A81FF"));
                        rTextViewHelper.setBorderColorNormal(Color.parseColor("#663A81FF"));
                        rTextViewHelper.setBorderWidthNormal(BaseUtils.dp2px(mContext,0.5f));
                        break;
                    case "option_style_3":
                        rTextViewHelper.setTextColorNormal(Color.parseColor("#CCA947FF"));
                        rTextViewHelper.setBorderColorNormal(Color.parseColor("#66A947FF"));
                        rTextViewHelper.setBorderWidthNormal(BaseUtils.dp2px(mContext,0.5f));
                        break;
                    case "style1":
                        rTextViewHelper.setTextColorNormal(Color.parseColor("#FFFFFF"));
                        rTextViewHelper.setBackgroundColorNormal(Color.parseColor("#FFBF00"));
                        break;
                    case "style2":
                        rTextViewHelper.setTextColorNormal(Color.parseColor("#FFFFFF"));
                        rTextViewHelper.setBackgroundColorNormal(Color.parseColor("#FF9723"));
                        break;
                    case "style3":
                        rTextViewHelper.setTextColorNormal(Color.parseColor("#FFFFFF"));
                        rTextViewHelper.setBackgroundColorNormal(Color.parseColor("#CCFF4747"));
                        break;
                }
                // The view is added before its layout params are read: inflating with a null
                // parent leaves it without params, and LinearLayout.addView supplies
                // LinearLayout.LayoutParams, which the cast below depends on.
                recommend_tag_layout.addView(rTextView);

                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) rTextView.getLayoutParams();
                // Each tag is 18dp tall with a 4dp gap on its right, both turned into pixels for
                // the current screen by BaseUtils.dp2px.
                layoutParams.height=BaseUtils.dp2px(mContext,18);
                layoutParams.setMargins(0,0,BaseUtils.dp2px(mContext,4),0);
                rTextView.setLayoutParams(layoutParams);
            }
        }else {
            // An entry without tags hides the whole tag row.
            recommend_tag_layout.setVisibility(View.GONE);
        }



    }
}
