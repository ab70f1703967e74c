/*
 * Binds one song-request line of a payment order: the title is the artist name followed by the
 * song name in 《》, and the price is passed through BaseUtils.deleteMantissa.
 */
package cn.zenrorio.dudumusic.adapter.orderProductsAdapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongEntity;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 支付的点歌订单详情
 */
public class SongOrderProductsAdapter extends BaseQuickAdapter<LiveChooseSongEntity, BaseViewHolder> {

    public SongOrderProductsAdapter(@Nullable List<LiveChooseSongEntity> data) {
        super(R.layout.item_pay_order_details, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveChooseSongEntity item) {


        StringBuffer stringBuffer = new StringBuffer();

        if (!TextUtils.isEmpty(item.getArtistname())) {
            stringBuffer.append(item.getArtistname());
        }

        // The leading space is appended even without an artist, so a missing artist gives "
        // 《name》"; with both fields empty the title is an empty string.
        if (!TextUtils.isEmpty(item.getName())) {
            stringBuffer.append(" 《");
            stringBuffer.append(item.getName());
            stringBuffer.append("》");
        }

        helper.setText(R.id.food_name_tv, stringBuffer.toString());

        // The price is shown as given, with no quantity factor applied.
        helper.setText(R.id.food_price, "¥" + BaseUtils.deleteMantissa(item.getPrice()));

    }
}
