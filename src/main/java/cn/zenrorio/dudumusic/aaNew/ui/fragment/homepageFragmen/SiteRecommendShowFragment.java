/*
 * Shows one recommended show as a card: image, shop name, play time, address and a "today" badge.
 * The entity travels in the arguments Bundle built by getRecommendShowData, is read back in
 * initData, and is bound to the views in setListener. Tapping anywhere on the card opens the
 * normal show page for its show id with the source "OTHER".
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.homepageFragmen;

import android.os.Bundle;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.RecommendActivityEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.RTextView;

public class SiteRecommendShowFragment extends BaseNewFragment {
    private RecommendActivityEntity data;

    private RatioImageView showImg;
    private CustomTextView name;
    private RTextView description;
    private RTextView today;
    private RTextView adds;

    /**
     * Pass the result as this fragment's arguments; initData reads the same "recommendData" key,
     * so the two must stay in step.
     */
    public static Bundle getRecommendShowData(RecommendActivityEntity data){
        Bundle bundle = new Bundle();
        bundle.putParcelable("recommendData",data);
        return bundle;
    }

    @Override
    protected void initData() {
        // getArguments() returns null if the fragment was created without that bundle.
        data = getArguments().getParcelable("recommendData");
    }

    @Override
    protected void findViewById() {
        showImg = mContentView.findViewById(R.id.show_img);
        name = mContentView.findViewById(R.id.name);
        description = mContentView.findViewById(R.id.description);
        today = mContentView.findViewById(R.id.today);
        adds = mContentView.findViewById(R.id.adds);
    }

    @Override
    protected void setListener() {
        // Binding here relies on data having been set in initData before setListener runs.
        GlideConfig.with(mContext)
                .centerCrop()
                .load(data.getImage())
                .into(showImg);

        name.setText(data.getShopname());
        description.setText(data.getPlaytime());

        // The badge is GONE rather than hidden when the show is not today, so it takes no space.
        if (data.isIs_taday()){
            today.setVisibility(View.VISIBLE);
        }else {
            today.setVisibility(View.GONE);
        }

        adds.setText(data.getAddress());

        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//跳转普通单场页
                JumpPageManager.jumpToNormalShow(mContext,data.getShow_id(),"OTHER");
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.item_recommend_show;
    }

    @Override
    public void processLogic() {

    }
}
