/*
 * Lists recommended topics or artists that the user can tick. It keeps a caller-supplied list of
 * ticked ids in step with each item's favorited flag. isSelect toggles one row and updates that
 * list. isTopic picks which of two image layouts and which count suffix a row uses.
 */
package cn.zenrorio.dudumusic.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.GuiDeRecommendEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GuiDeRecommendAdapter extends BaseQuickAdapter<GuiDeRecommendEntity, BaseViewHolder> {

    /**
     * This list is shared with the caller: the adapter adds and removes ids in the very list
     * passed in, so the caller sees the current selection.
     */
    private List<String> selectDataId;
    private boolean isTopic=true;//显示时是否为话题


    public GuiDeRecommendAdapter(@Nullable List<GuiDeRecommendEntity> data, List<String> selectDataId) {
        super(R.layout.item_attention_topic_data, data);
        this.selectDataId = selectDataId;
    }

    //移除选中的话题或者艺人
    private void removeSelectData(int pos) {
        // The loop stops right after removing, which keeps the for-each iterator from throwing
        // ConcurrentModificationException. Only the first matching id is removed, so any duplicate
        // of it stays.
        for (String dataId : selectDataId) {
            if (dataId.equals(getData().get(pos).get_id())) {
                selectDataId.remove(dataId);
                break;
            }
        }
    }

    /**
     * Favorited 0 becomes 1 and the id is appended. Any other value counts as selected and is
     * reset to 0 with its id removed. Only the given row is redrawn.
     */
    public void isSelect(int pos) {
        if (getData().get(pos).getFavorited() == 0) {
            getData().get(pos).setFavorited(1);
            selectDataId.add(getData().get(pos).get_id());
        } else {
            getData().get(pos).setFavorited(0);
            removeSelectData(pos);
        }
        notifyItemChanged(pos);
    }

    /**
     * Only stores the flag. Rows already bound keep their old layout until the adapter redraws
     * them.
     */
    public void setTopic(boolean topic) {
        isTopic = topic;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GuiDeRecommendEntity item) {

        if(isTopic){
            helper.setGone(R.id.data_img_layout,true).setGone(R.id.artist_data_img_layout,false);
            //判断是否为点击状态
            if (item.getFavorited() == 1) {
                helper.setImageResource(R.id.check_iv, R.drawable.icon_select);
            } else {
                helper.setImageResource(R.id.check_iv, R.drawable.icon_not_select);
            }

            //显示图片
            if (!TextUtils.isEmpty(item.getImage())) {
                // Topic rows with no image fall back to the default banner drawable. Artist rows
                // below set no fallback, so they keep whatever image the recycled view held.
                ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.data_img),R.drawable.find_banner_default,DiskCacheStrategy.ALL);
            } else {
                helper.setImageResource(R.id.data_img, R.drawable.find_banner_default);
            }

        }else{
            helper.setGone(R.id.data_img_layout,false).setGone(R.id.artist_data_img_layout,true);
            //判断是否为点击状态
            if (item != null && item.getFavorited() == 1) {
                helper.setImageResource(R.id.artist_check_iv, R.drawable.icon_select);
            } else {
                helper.setImageResource(R.id.artist_check_iv, R.drawable.icon_not_select);
            }
            if(item!=null){
                if (!TextUtils.isEmpty(item.getImage())) {
                    ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.data_artist_img),R.drawable.find_banner_default,DiskCacheStrategy.ALL);
                }
            }
            // An empty icon clears the mark image so a recycled row shows no stale mark.
            if(item!=null&&!TextUtils.isEmpty(item.getIcon())){
                ViewUtil.loadImg(mContext,item.getIcon(), (ImageView)helper.getView(R.id.artist_mark_img));
            } else {
                ((ImageView) helper.getView(R.id.artist_mark_img)).setImageDrawable(null);
            }
        }
        //设置界面显示
        if(item!=null){
            // The count suffix follows the mode; for example, count 12 shows "12 人加入" for topics
            // and "12 粉丝" for artists.
            helper.setText(R.id.topic_name_tv, item.getName())
                    .setText(R.id.topic_number_people_tv, isTopic?item.getCount() + " 人加入":(item.getCount() + " 粉丝"));
        }
    }

}
