package cn.zenrorio.dudumusic.homepage;

import android.content.Context;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.entity.ArtistLabelCategoryEntity;
import cn.zenrorio.dudumusic.domain.PopupItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The city filter of the older home page: the "city" category of the label answer, and its cities
 * as popup items with "whole country" last.
 */
public class HomePageDataUtils {

    /** the first category whose key is "city", null when there is none */
    public static ArtistLabelCategoryEntity getCityLabels(List<ArtistLabelCategoryEntity> labels) {
        if (labels == null) {
            return null;
        }
        for (ArtistLabelCategoryEntity entity : labels) {
            if ("city".equals(entity.getKey())) {
                return entity;
            }
        }
        return null;
    }

    /** one popup item per city, then "whole country"; empty when there are no cities */
    public static ArrayList<PopupItemInfo> toPopupItems(ArtistLabelCategoryEntity cityCategory, Context context) {
        ArrayList<PopupItemInfo> list = new ArrayList<>();
        if (cityCategory == null || cityCategory.getItems() == null || cityCategory.getItems().isEmpty() || context == null) {
            return list;
        }
        for (String cityName : cityCategory.getItems()) {
            list.add(new PopupItemInfo(cityName));
        }
        list.add(new PopupItemInfo(context.getResources().getString(R.string.find_whole_country)));
        return list;
    }
}
