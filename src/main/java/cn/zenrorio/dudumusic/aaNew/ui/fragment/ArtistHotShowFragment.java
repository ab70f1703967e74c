/*
 * Renders one recommended show card from an ArtistHotShowEntity passed in as a Parcelable
 * argument. getHotShowData packs the entity, and initData unpacks it into the data field.
 * setListener then fills the image, the texts and the today badge, and wires a click that jumps to
 * the show page. setListener depends on data already being set; with a null entity every field
 * access throws NullPointerException.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.os.Bundle;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.artist.ArtistHotShowEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

public class ArtistHotShowFragment extends BaseNewFragment {

    private RImageView showImg;
    private CustomTextView name;
    private RTextView description;
    private RTextView today;
    private RTextView adds;
    private ArtistHotShowEntity data;

    @Override
    protected void findViewById() {
        showImg = (RImageView) mContentView.findViewById(R.id.show_img);
        name = (CustomTextView) mContentView.findViewById(R.id.name);
        description = (RTextView) mContentView.findViewById(R.id.description);
        today = (RTextView) mContentView.findViewById(R.id.today);
        adds = (RTextView) mContentView.findViewById(R.id.adds);
    }

    @Override
    protected void setListener() {

        GlideConfig.with(mContext)
                .centerCrop()
                .load(data.getImage())
                .into(showImg);
        name.setText(data.getShop_name());
        description.setText(data.getShow_time());
        // The today marker uses GONE rather than INVISIBLE, so it takes no space when the show is
        // not today.
        if (data.isIs_today()) {
            today.setVisibility(View.VISIBLE);
        } else {
            today.setVisibility(View.GONE);
        }
        adds.setText(data.getAddress());

        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the show id and show time, plus the fixed source tag "OTHER", to
                // JumpPageManager.
                JumpPageManager.jumpToNormalShow(mContext, data.getShow_id(), data.getShow_time(), "OTHER");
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

    /**
     * The "hotShow" key must match the one initData reads.
     */
    public static Bundle getHotShowData(ArtistHotShowEntity data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("hotShow",data);
        return bundle;
    }

    @Override
    protected void initData() {
        data = getArguments().getParcelable("hotShow");
    }

}
