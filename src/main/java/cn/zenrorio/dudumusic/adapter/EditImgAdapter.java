/*
 * Lists picked local media for editing, loading each item's path into the row image and exposing a
 * delete icon per row.
 */
package cn.zenrorio.dudumusic.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 图片编辑
 */
public class EditImgAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public EditImgAdapter(@Nullable List<LocalMedia> data) {
        super(R.layout.item_edit_img, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LocalMedia item) {
        ViewUtil.loadImg(mContext, item.getPath(), (ImageView) helper.getView(R.id.img_iv));
        // Taps on the delete icon reach the adapter's child click listener with the row position.
        // The adapter itself removes nothing.
        helper.addOnClickListener(R.id.delete_iv);
    }
}
