/*
 * Shows one hot-show card. The show entity travels in the fragment's arguments Bundle and is read
 * back in initData. setListener then fills the image, name, time, address and today badge, and
 * makes the whole card open the show page. initData reads the "hotShow" key with no null check, so
 * the Bundle from getHotShowData must be set as the fragment's arguments.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.os.Bundle;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.artist.ArtistHotShowEntity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

/**
 * 热门演出
 */
public class ArtistHotShowFragment extends BaseFragment {

    private RImageView showImg;
    private CustomTextView name;
    private RTextView description;
    private RTextView today;
    private RTextView adds;

    private ArtistHotShowEntity data;

    /**
     * Wraps the entity as a Parcelable under "hotShow", the same key that initData reads back.
     */
    public static Bundle getHotShowData(ArtistHotShowEntity artistHotShowEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("hotShow", artistHotShowEntity);
        return bundle;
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
    protected void initData() {
        data = getArguments().getParcelable("hotShow");
    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void setListener() {
        GlideConfig.with(mContext).centerCrop().load(data.getImage()).into(showImg);
        name.setText(data.getShop_name());
        description.setText(data.getShow_time());
        // When the show is not today, the badge is set to GONE rather than INVISIBLE, so it takes
        // no space in the card layout.
        if (data.isIs_today()) {
            today.setVisibility(View.VISIBLE);
        } else {
            today.setVisibility(View.GONE);
        }
        adds.setText(data.getAddress());
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the show page with the show id, the show time and the fixed source tag
                // "OTHER".
                JumpPageManager.jumpToNormalShow(mContext, data.getShow_id(), data.getShow_time(), "OTHER");
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.item_recommend_show;
    }
}
