/*
 * Binds article cards with an image, column name, title and share text. After layout it limits the
 * detail text by the title's line count: one line when the title wraps, two lines otherwise.
 */
package cn.zenrorio.dudumusic.adapter;

import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.artist.ArtistDetailsArticleEntity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ArtistHomepageArticleAdapter extends BaseQuickAdapter<ArtistDetailsArticleEntity, BaseViewHolder> {
    public ArtistHomepageArticleAdapter(@Nullable List<ArtistDetailsArticleEntity> data) {
        super(R.layout.item_artist_homepage_articles, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ArtistDetailsArticleEntity item) {
        ViewUtil.loadImg(mContext, item.getBackground_image(), helper.getView(R.id.article_iv));
        helper.setText(R.id.article_subtitle_tv, item.getSpecial_column_name())
                .setText(R.id.article_title_tv, item.getTitle())
                .setText(R.id.article_details_tv, item.getShare_content());

        CustomTextView tv = helper.getView(R.id.article_title_tv);
        CustomTextView tv2 = helper.getView(R.id.article_details_tv);
        // Line count is known only after layout, so the check runs in a pre-draw listener rather
        // than directly in convert.
        tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 标题超过一行时，详情只显示一行
                if(tv.getLineCount() > 1) {
                    tv2.setMaxLines(1);
                } else {
                    tv2.setMaxLines(2);
                }

                // The listener removes itself, so it runs once per bind. Returning false cancels
                // this draw pass, so the next frame is drawn with the new maxLines.
                tv.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });


    }
}
