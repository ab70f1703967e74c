package cn.zenrorio.dudumusic.goods.iface;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;

/**
 * Callbacks from a goods row. The add and reduce calls pass the row's count text and image so the
 * handler can update them directly.
 */
public interface GoodsItemClickListener {
    /**
     * +按钮点击接口
     * @param goodsItemEntity
     * @param tvCount
     * @param img
     */
    void onAddListener(GoodsItemEntity goodsItemEntity, TextView tvCount, ImageView img);

    /**
     * -按钮点击接口
     * @param goodsItemEntity
     * @param tvCount
     * @param img
     */
    void onReduceListener(GoodsItemEntity goodsItemEntity,TextView tvCount,ImageView img);

    /**
     * 点击商品详情接口
     * @param goodsItemEntity
     */
    void onClickChooseListener(GoodsItemEntity goodsItemEntity);
}
