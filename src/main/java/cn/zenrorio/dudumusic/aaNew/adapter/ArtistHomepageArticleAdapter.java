/*
 * Binds article entities to item_artist_homepage_articles rows with a background image, column
 * name, title and share text. After layout it caps the share text at one line when the title wraps
 * and at two lines otherwise.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.artist.ArtistDetailsArticleEntity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ArtistHomepageArticleAdapter extends BaseQuickAdapter<ArtistDetailsArticleEntity, BaseViewHolder> {

    public ArtistHomepageArticleAdapter(@Nullable List<ArtistDetailsArticleEntity> data) {
        super(R.layout.item_artist_homepage_articles, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ArtistDetailsArticleEntity item) {
        ViewUtil.loadImg(mContext, item.getBackground_image(), (ImageView) helper.getView(R.id.article_iv));
        helper.setText(R.id.article_subtitle_tv, item.getSpecial_column_name())
                .setText(R.id.article_title_tv, item.getTitle())
                .setText(R.id.article_details_tv, item.getShare_content());
        final CustomTextView titleTv = helper.getView(R.id.article_title_tv);
        final CustomTextView detailsTv = helper.getView(R.id.article_details_tv);
        // The line count is only known after layout, so the check runs in a pre-draw pass. The
        // listener removes itself so it runs once per bind, and returning false skips this frame
        // so the new maxLines is drawn in the next one. A two-line title gives one detail line.
        titleTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (titleTv.getLineCount() > 1)
                    detailsTv.setMaxLines(1);
                else
                    detailsTv.setMaxLines(2);
                titleTv.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }
}
