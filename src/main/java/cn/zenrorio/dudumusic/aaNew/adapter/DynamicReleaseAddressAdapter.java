/*
 * Shows Baidu map points of interest as rows of item_dynamic_release_address, each with the place
 * name and its address.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DynamicReleaseAddressAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    public DynamicReleaseAddressAdapter(@Nullable List<PoiInfo> data) {
        super(R.layout.item_dynamic_release_address, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, PoiInfo item) {
        // Reads the public name and address fields of PoiInfo directly.
        helper.setText(R.id.address_name,item.name)
                .setText(R.id.specific_address,item.address);
    }
}
