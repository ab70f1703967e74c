/*
 * Lists the performers that can be chosen for a reward, each with a photo, a name, an optional
 * introduction and a selected mark. convert stores the position of any row it draws as selected in
 * oldSelectPosition. setSelectPosition then uses that field to unselect the previous row and
 * select the new one, refreshing both rows.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveRewardArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @description: 直播间赏金模块选择演出者
 */
public class LiveRewardArtistAdapter extends BaseQuickAdapter<LiveRewardArtistInfoEntity, BaseViewHolder> {

    /**
     * Position of the row last seen or set as selected. It stays 0 until convert draws a selected
     * row or setSelectPosition changes it.
     */
    private int oldSelectPosition;

    public LiveRewardArtistAdapter(@Nullable List<LiveRewardArtistInfoEntity> data) {
        super(R.layout.item_live_reward_artist, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveRewardArtistInfoEntity item) {
        // Only the first entry of the image list is shown, so the list needs at least one entry.
        ViewUtil.loadImg(mContext, item.getImage().get(0), (ImageView) helper.getView(R.id.artist_photo_iv));
        helper.setText(R.id.artist_name_tv, item.getName());
        // An empty or null introduction hides the line. With this library's setGone, false hides
        // the view and true shows it.
        if (TextUtils.isEmpty(item.getIntroduce())){
            helper.setGone(R.id.artist_sign_tv, false);
        }else {
            helper.setGone(R.id.artist_sign_tv, true)
                    .setText(R.id.artist_sign_tv, item.getIntroduce());
        }
        // Keeps the field in step with data that arrives already marked as selected.
        if (item.isSelect()){
            oldSelectPosition = helper.getAdapterPosition();
        }
        // The check icon and the photo's background frame both show only on the selected row.
        helper.setGone(R.id.select_iv, item.isSelect())
                .setGone(R.id.artist_photo_bg_layout, item.isSelect());
    }

    public void setSelectPosition(int selectPosition) {
        // Re-selecting the current row is a no-op. Otherwise the old row is unselected and
        // refreshed before the new row is marked.
        if (selectPosition != oldSelectPosition){
            getData().get(oldSelectPosition).setSelect(false);
            notifyItemChanged(oldSelectPosition);
            oldSelectPosition = selectPosition;
            getData().get(oldSelectPosition).setSelect(true);
            notifyItemChanged(oldSelectPosition);
        }
    }
}
