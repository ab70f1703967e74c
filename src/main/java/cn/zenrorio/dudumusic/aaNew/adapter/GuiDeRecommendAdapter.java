/*
 * Lists recommended entries that the user can tick, drawn as topic cards or as artist cards with a
 * mark icon depending on the isTopic flag. Ticking goes through isSelect, which flips the item's
 * favorited value between 0 and 1 and updates the caller-supplied selectDataId list to match by
 * adding or removing the item's id, then redraws that row. setTopic changes only the flag, so the
 * caller must set it before rows are bound or refresh the list itself afterwards.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.GuiDeRecommendEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GuiDeRecommendAdapter extends BaseQuickAdapter<GuiDeRecommendEntity, BaseViewHolder> {

    /**
     * Held by reference from the constructor: ids are added to and removed from the caller's own
     * list, so the caller reads the current selection straight from it.
     */
    private List<String> selectDataId;
    /**
     * Starts in topic mode; changing it through setTopic does not redraw rows already bound.
     */
    private boolean isTopic = true;

    public GuiDeRecommendAdapter(@Nullable List<GuiDeRecommendEntity> data, List<String> selectDataId) {
        super(R.layout.item_attention_topic_data, data);
        this.selectDataId = selectDataId;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GuiDeRecommendEntity item) {
        if (isTopic) {
            // setGone(id, true) shows a view, so topic mode shows the topic image layout and hides
            // the artist one, and the else branch swaps them.
            helper.setGone(R.id.data_img_layout, true).setGone(R.id.artist_data_img_layout, false);
            // Only favorited == 1 counts as ticked; any other value shows the unticked icon.
            if (item.getFavorited() == 1) {
                helper.setImageResource(R.id.check_iv, R.drawable.icon_select);
            } else {
                helper.setImageResource(R.id.check_iv, R.drawable.icon_not_select);
            }
            ViewUtil.loadImg(mContext, item.getImage(), helper.getView(R.id.data_img), R.drawable.find_banner_default, DiskCacheStrategy.ALL);
        } else {
            helper.setGone(R.id.data_img_layout, false).setGone(R.id.artist_data_img_layout, true);
            if (item != null && item.getFavorited() == 1) {
                helper.setImageResource(R.id.artist_check_iv, R.drawable.icon_select);
            } else {
                helper.setImageResource(R.id.artist_check_iv, R.drawable.icon_not_select);
            }
            ViewUtil.loadImg(mContext, item.getImage(), helper.getView(R.id.data_artist_img), R.drawable.find_banner_default, DiskCacheStrategy.ALL);
            ViewUtil.loadImg(mContext, item.getIcon(), helper.getView(R.id.artist_mark_img));
        }
        helper.setText(R.id.topic_name_tv, item.getName());
        // The count suffix depends on the mode: a count of 30 reads "30 人加入" for topics and "30
        // 粉丝" for artists.
        helper.setText(R.id.topic_number_people_tv, isTopic ? item.getCount() + " 人加入" : item.getCount() + " 粉丝");
    }

    /**
     * Toggles the row at a data index. A favorited value of 0 becomes 1 and the item's id is
     * appended to selectDataId; any other value becomes 0 and the id is removed. Calling it twice
     * on the same row therefore returns both the item and the list to where they started.
     */
    public void isSelect(int position) {
        if (getData().get(position).getFavorited() == 0) {
            getData().get(position).setFavorited(1);
            selectDataId.add(getData().get(position).get_id());
        } else {
            getData().get(position).setFavorited(0);
            removeSelectData(position);
        }

        notifyItemChanged(position);
    }

    /**
     * Removes the first id equal to the item's id. The break right after the removal ends the
     * for-each loop, so the iterator is not advanced again once the list has changed. If the id is
     * not in the list, nothing changes.
     */
    private void removeSelectData(int position) {
        for (String id : selectDataId) {
            if (id.equals(getData().get(position).get_id())) {
                selectDataId.remove(id);
                break;
            }
        }
    }

    public void setTopic(boolean topic) {
        isTopic = topic;
    }
}
