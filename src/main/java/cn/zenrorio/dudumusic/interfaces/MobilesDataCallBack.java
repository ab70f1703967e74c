/*
 * Delivers, in one callback, the list of phone numbers that remain after filtering.
 */
package cn.zenrorio.dudumusic.interfaces;

import cn.zenrorio.dudumusic.entity.MobilesEntity;

import java.util.List;

public interface MobilesDataCallBack {

    /**
     * 过滤完手机号码调用此接口返回剩余的手机号码集合
     * @param filterMobilesList 过滤之后的手机号码集合
     */
    void onCallBack(List<MobilesEntity> filterMobilesList);
}
