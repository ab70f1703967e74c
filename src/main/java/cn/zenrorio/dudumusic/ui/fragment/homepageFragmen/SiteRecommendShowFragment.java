/*
 * Shows one recommended show as a tappable card. The static getRecommendShowData packs the entity
 * into an arguments bundle and initData reads it back. setListener then fills in the image, name,
 * play time, today badge and address, and makes the whole card open the show page.
 */
package cn.zenrorio.dudumusic.ui.fragment.homepageFragmen;

import android.os.Bundle;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.RecommendActivityEntity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

public class SiteRecommendShowFragment extends BaseFragment {

    private RecommendActivityEntity data;

    private RatioImageView showImg;
    private CustomTextView name;
    private RTextView description;
    private RTextView today;
    private RTextView adds;

    /**
     * Pairs with initData: both use the key "recommendData", so renaming one without the other
     * loses the data.
     */
    public static Bundle getRecommendShowData(RecommendActivityEntity recommendData){
        Bundle bundle=new Bundle();
        bundle.putParcelable("recommendData",recommendData);
        return bundle;
    }

    @Override
    protected void findViewById() {
        showImg=mContentView.findViewById(R.id.show_img);
        name=mContentView.findViewById(R.id.name);
        description=mContentView.findViewById(R.id.description);
        today=mContentView.findViewById(R.id.today);
        adds=mContentView.findViewById(R.id.adds);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_recommend_show;
    }

    @Override
    protected void initData() {
        // Expects arguments built by getRecommendShowData, because setListener uses data without
        // checking it.
        data=getArguments().getParcelable("recommendData");
    }

    @Override
    protected void setListener() {
        GlideConfig.with(mContext)
                .centerCrop()
                .load(data.getImage())
                .into(showImg);
        name.setText(data.getShopname());
        description.setText(data.getPlaytime());
        // The badge is set visible or gone in both branches, so a reused view never keeps a stale
        // state.
        if(data.isIs_taday()){
            today.setVisibility(View.VISIBLE);
        }else {
            today.setVisibility(View.GONE);
        }
        adds.setText(data.getAddress());

        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the show by its id, passing "OTHER" as the source tag.
                JumpPageManager.jumpToNormalShow(mContext,data.getShow_id(),"OTHER");
            }
        });
    }

    @Override
    public void processLogic() {

    }
}
