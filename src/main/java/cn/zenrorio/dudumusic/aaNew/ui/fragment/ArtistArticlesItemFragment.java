/*
 * Shows one article's cover image as a tappable card that opens the article's detail screen.
 * Callers build the fragment arguments with getDataBundle. initData reads them back to load the
 * image with Glide, and forwards the article id when the card is clicked.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.os.Bundle;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.ui.activity.ArticleDetailsActivity;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ArtistArticlesItemFragment extends BaseNewFragment {


    @Override
    protected void findViewById() {

    }

    /**
     * The keys "imgPath" and "articleId" must match the ones initData reads; renaming either side
     * leaves the image path or the article id null.
     */
    public  static Bundle getDataBundle(String imgPath,String articleId) {
        Bundle bundle = new Bundle();
        bundle.putString("imgPath",imgPath);
        bundle.putString("articleId",articleId);
        return bundle;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_artist_articles_item;
    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void initData() {
        // The root view is cast to RImageView, so the layout's root must be that type or this
        // throws ClassCastException.
        GlideConfig.with(mContext)
                .load(getArguments().getString("imgPath"))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RImageView) mContentView);
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("articleId",getArguments().getString("articleId"));
                startActivity(ArticleDetailsActivity.class,bundle);

            }
        });
    }
}
