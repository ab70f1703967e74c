/*
 * Shows one label category in the filter popup: setData stores the category and a click listener,
 * then adds one ArtistLabelPopupItemView per item under the category name. The parent popup uses
 * the other public methods to clear, read or restore the selection of those item views, and it
 * reads the category key to pair it with the selected labels.
 */
package cn.zenrorio.dudumusic.artist.view.general;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.entity.ArtistLabelCategoryEntity;
import cn.zenrorio.dudumusic.iface.LabelClickListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;

/**
 * @详述：歌手分类
 */
public class ArtistLabelPopupCategoryView extends LinearLayout {

    private TextView tvCategoryName;
    private ViewGroup labelContainer;

    private ArtistLabelCategoryEntity categoryEntity;
    private LabelClickListener labelClickListener;

    public ArtistLabelPopupCategoryView(Context context) {
        super(context);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_popup_artist_filter_item, this);

        labelContainer = (ViewGroup) findViewById(R.id.artist_label_container);
        tvCategoryName = (TextView) findViewById(R.id.artist_label_category_name);
    }

    private void initData() {
        // Nothing is drawn until setData supplies a non-null category. Each call appends a new set
        // of item views and keeps the earlier ones.
        if (categoryEntity == null) { return;}
        tvCategoryName.setText(categoryEntity.getName());
        for (String label : categoryEntity.getItems()) {
            ArtistLabelPopupItemView itemView = new ArtistLabelPopupItemView(getContext());
            // Items are created with clickNeedClear false, so several labels in one category can
            // be selected at once.
            itemView.initData(label, false, labelClickListener);
            labelContainer.addView(itemView);
        }
    }

    private void initListener() {

    }

    public void setData(ArtistLabelCategoryEntity categoryEntity, LabelClickListener labelClickListener) {
        this.categoryEntity = categoryEntity;
        this.labelClickListener = labelClickListener;
        initData();
    }

    /**清空已选择的标签*/
    public void clearSelected() {
        for (int i = 0; i < labelContainer.getChildCount(); i++) {
            ArtistLabelPopupItemView itemView = (ArtistLabelPopupItemView) labelContainer.getChildAt(i);
            // Only the visible selection is cleared. Each item's confirmed copy is untouched, so
            // recoveryLabel can still bring back the last confirmed state.
            itemView.setSelect(false);
        }
    }

    /**得到已选择标签的字符串，标签之间用","拼接*/
    public String getSelectedLabel() {
        // Worked example: with "Pop" and "Rock" selected, the builder holds "Pop,Rock," before the
        // trailing comma is trimmed, which gives "Pop,Rock".
        StringBuilder labelSet = new StringBuilder();
        for (int i = 0; i < labelContainer.getChildCount(); i++) {
            ArtistLabelPopupItemView itemView = (ArtistLabelPopupItemView) labelContainer.getChildAt(i);
            if (itemView.isLabelSelected()) {
                labelSet.append(itemView.getLabel()).append(",");
            }
            // Reading the selection also records it as each item's confirmed state, and
            // recoveryLabel later restores that state.
            itemView.setRealSelected(itemView.isLabelSelected());
        }
        //删除最后一个","符号
        BaseUtil.deleteLastChar(labelSet);

        return labelSet.toString();
    }

    /**
     * 恢复数据
     */
    public void recoveryLabel() {
        for (int i = 0; i < labelContainer.getChildCount(); i++) {
            ((ArtistLabelPopupItemView)labelContainer.getChildAt(i)).recoveryLabel();
        }
    }

    /**获取该分类key*/
    public String getCategoryKey() {
        // Requires setData to have been called with a non-null category.
        return categoryEntity.getKey();
    }
}
