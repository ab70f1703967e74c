/*
 * Shows a ranking teaser from a HomePageRankingEntity passed to setData: an introduction text, a
 * title image and up to three round thumbnails. Images load over the network through
 * SyncCommonLocalLoadImage. Each ImageView's tag records the URL it was last asked to show, so
 * binding the same URL again does not reload it. Thumbnail views are created once, kept in
 * imageViewList and reused by position on later binds.
 */
package cn.zenrorio.dudumusic.homepage.view.select;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.homepage.entity.HomePageRankingEntity;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RankingRecommendView extends LinearLayout implements ViewInit {

    private ViewGroup rootView;
    private TextView tvIntroduce;
    private ViewGroup imageContainer;
    private HomePageRankingEntity homePageRankingEntity;
    private ImageView ivTitle;
    /**
     * Caps how many thumbnails initImageContainer adds, however many URLs the entity holds.
     */
    private final int MAX_IMAGE_COUNT = 3;
    private List<RoundImageView> imageViewList;

    public RankingRecommendView(Context context) {
        super(context);
        init();
    }

    public RankingRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RankingRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RankingRecommendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.view_ranking_recommend, this);
        tvIntroduce = findViewById(R.id.select_ranking_recommend_introduce);
        imageContainer = findViewById(R.id.select_rankding_recommend_img_block);
        ivTitle = findViewById(R.id.select_ranking_recommend_title_img);
    }

    @Override
    public void initData() {
        // Created in initData, which every constructor reaches through init, so the cache exists
        // before any setData call.
        imageViewList = new ArrayList<>();
    }

    @Override
    public void initListener() {

    }

    public void setData(HomePageRankingEntity homePageRankingEntity) {
        // A null entity is ignored and leaves the previous content on screen.
        if (homePageRankingEntity == null) return;
        this.homePageRankingEntity = homePageRankingEntity;
        tvIntroduce.setText(homePageRankingEntity.getIntroduce());
        // Reloads the title image only when the URL differs from the tag. The placeholder goes in
        // first so no earlier image shows while the new one loads.
        if (ivTitle.getTag() == null || !ivTitle.getTag().equals(homePageRankingEntity.getTitleImage())) {
            ivTitle.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.zhanweitu));
            ivTitle.setTag(homePageRankingEntity.getTitleImage());
            SyncCommonLocalLoadImage.getInstance().loadNetImage(homePageRankingEntity.getTitleImage(), ivTitle, ViewUtil.dipToPix(getContext(), 50), ViewUtil.dipToPix(getContext(), 20), 2, 0);
        }
        initImageContainer();
    }


    private void initImageContainer() {
        // Detaching the cached views first lets them be added again below, because a view that
        // still has a parent cannot be added elsewhere. It also clears the thumbnails when the new
        // entity has no images.
        imageContainer.removeAllViews();
        if (homePageRankingEntity.getImage() == null || homePageRankingEntity.getImage().size() == 0) return;
        int index = 0;
        for (String url : homePageRankingEntity.getImage()) {
            ImageView imageView = getImageViewFromCache(index++);
            if (imageView.getTag() == null || !imageView.getTag().equals(url)) {
                imageView.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.zhanweitu));
                imageView.setTag(url);
                SyncCommonLocalLoadImage.getInstance().loadNetImage(url, imageView, ViewUtil.dipToPix(getContext(), 100), ViewUtil.dipToPix(getContext(), 100), 3, R.drawable.zhanweitu);
            }
            imageContainer.addView(imageView);
            // index was already advanced for this image, so the loop stops right after the third
            // add. With five URLs, thumbnails 0, 1 and 2 are added, index reaches 3 and the loop
            // breaks.
            if (index == MAX_IMAGE_COUNT) break;
        }
    }

    /**
     * Returns the cached view for a position, or creates one sized 28 by 28 dp, vertically centred
     * with 2 dp side margins, and appends it. Callers ask for positions in order from 0, so a new
     * view always lands at the requested index.
     */
    private RoundImageView getImageViewFromCache(int index) {
        RoundImageView imageView;
        if (index < imageViewList.size()) {
            imageView = imageViewList.get(index);
        } else {
            imageView = new RoundImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(ViewUtil.dipToPix(getContext(), 28), ViewUtil.dipToPix(getContext(), 28));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = ViewUtil.dipToPix(getContext(), 2);
            layoutParams.rightMargin = ViewUtil.dipToPix(getContext(), 2);
            imageView.setLayoutParams(layoutParams);
            imageViewList.add(imageView);
        }
        return imageView;
    }
}
