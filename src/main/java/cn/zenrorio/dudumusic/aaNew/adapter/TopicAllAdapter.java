/*
 * Shows topics as selectable chips with at most one selection, tracked by adapter position in
 * selectPosition. changeSelectTopic toggles or moves the selection and refreshes the affected
 * rows. getSelectTopic maps the position back to its entity, or returns null when nothing is
 * chosen.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopicAllAdapter extends BaseQuickAdapter<TopicEntity, BaseViewHolder> {
    private String topicId;

    /**
     * -1 means no topic is selected.
     */
    private int selectPosition = -1;

    public TopicAllAdapter(@Nullable List<TopicEntity> data) {
        super(R.layout.item_topic, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TopicEntity item) {
        RTextView topicTv = helper.getView(R.id.topic_tv);

        helper.setText(R.id.topic_tv, item.getTitle());
        // The selected state is recomputed from the position on every bind, so recycled views drop
        // stale highlighting.
        if (helper.getAdapterPosition() == selectPosition) {
            topicTv.setSelected(true);
        } else {
            topicTv.setSelected(false);
        }
    }

    public void changeSelectTopic(int position) {
       // Choosing the selected topic again clears it; otherwise the old row is refreshed to
       // unselect and the new one to select, e.g. moving from 2 to 5 notifies 2, then 5.
       if (position==selectPosition){
           selectPosition=-1;
           notifyItemChanged(position);
       }else {
           if (selectPosition!=-1){
               notifyItemChanged(selectPosition);
           }
           this.selectPosition=position;
           notifyItemChanged(selectPosition);
       }
    }

    public TopicEntity getSelectTopic(){
        TopicEntity selectTopic = null;
        // Returns null whenever selectPosition is -1.
        if (selectPosition!=-1){
            selectTopic = getData().get(selectPosition);
        }
        return selectTopic;
    }
}
